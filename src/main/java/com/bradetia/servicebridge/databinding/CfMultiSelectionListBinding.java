/*
 * Binds the cf_multi_selection_list layout to typed fields: the root LinearLayout and three
 * TextViews. Both inflate overloads build the view tree and then hand it to bind. bind looks up
 * each child once and builds the holder. Callers can also call bind directly on a tree inflated
 * elsewhere.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Only bind calls the private constructor, so all three public fields are non-null in any instance
 * a caller holds.
 */
public final class CfMultiSelectionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView tvReq;

  @NonNull
  public final TextView valuesButton;

  private CfMultiSelectionListBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
      @NonNull TextView tvReq, @NonNull TextView valuesButton) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.tvReq = tvReq;
    this.valuesButton = valuesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CfMultiSelectionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfMultiSelectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater give the root
    // layout params for that parent, and the attaching happens separately below.
    View root = inflater.inflate(R.layout.cf_multi_selection_list, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CfMultiSelectionListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id is set before every lookup, so a break leaves it holding the first absent id. For
    // example, if tv_req is missing, label_text was found, id equals R.id.tv_req, and
    // values_button is never searched.
    missingId: {
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.tv_req;
      TextView tvReq = ViewBindings.findChildViewById(rootView, id);
      if (tvReq == null) {
        break missingId;
      }

      id = R.id.values_button;
      TextView valuesButton = ViewBindings.findChildViewById(rootView, id);
      if (valuesButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new CfMultiSelectionListBinding((LinearLayout) rootView, labelText, tvReq,
          valuesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
