/*
 * Binds the cf_section layout: a root LinearLayout with a Button, two nested LinearLayouts and a
 * TextView. The inflate overloads produce the tree and pass it to bind. bind finds the four
 * children in a fixed order. It returns a holder only if every one exists, and otherwise throws
 * with the first missing id's name.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class CfSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btRemoveSection;

  /**
   * The id name linearLayout1 also appears in the other bindings shown. Each lookup searches only
   * under its own rootView, so the ids do not clash across bindings.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout llCfSection;

  @NonNull
  public final TextView tvCfSection;

  private CfSectionBinding(@NonNull LinearLayout rootView, @NonNull Button btRemoveSection,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout llCfSection,
      @NonNull TextView tvCfSection) {
    this.rootView = rootView;
    this.btRemoveSection = btRemoveSection;
    this.linearLayout1 = linearLayout1;
    this.llCfSection = llCfSection;
    this.tvCfSection = tvCfSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CfSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater itself, so root is always the layout's own root.
    View root = inflater.inflate(R.layout.cf_section, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CfSectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id tracks the lookup in progress. For example, if bt_remove_section and linearLayout1 are
    // found but ll_cf_section is missing, id stays R.id.ll_cf_section and tv_cf_section is
    // skipped.
    missingId: {
      id = R.id.bt_remove_section;
      Button btRemoveSection = ViewBindings.findChildViewById(rootView, id);
      if (btRemoveSection == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_cf_section;
      LinearLayout llCfSection = ViewBindings.findChildViewById(rootView, id);
      if (llCfSection == null) {
        break missingId;
      }

      id = R.id.tv_cf_section;
      TextView tvCfSection = ViewBindings.findChildViewById(rootView, id);
      if (tvCfSection == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new CfSectionBinding((LinearLayout) rootView, btRemoveSection, linearLayout1,
          llCfSection, tvCfSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
