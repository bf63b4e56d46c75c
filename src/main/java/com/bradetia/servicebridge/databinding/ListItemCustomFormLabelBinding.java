/*
 * Wraps the form label row layout, whose root is a single TextView that serves as both the root
 * and the label field. Both inflate overloads pass the inflated view to bind, which checks it for
 * null and casts it, without looking up any child view.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ListItemCustomFormLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView customFormLabelListItemLabelText;

  private ListItemCustomFormLabelBinding(@NonNull TextView rootView,
      @NonNull TextView customFormLabelListItemLabelText) {
    this.rootView = rootView;
    this.customFormLabelListItemLabelText = customFormLabelListItemLabelText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomFormLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFormLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false, so the parent only supplies layout
    // params; with attachToParent true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.list_item_custom_form_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFormLabelBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView, before the casts below run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a TextView; the label field and
    // getRoot then return the same object.
    TextView customFormLabelListItemLabelText = (TextView) rootView;

    return new ListItemCustomFormLabelBinding((TextView) rootView, customFormLabelListItemLabelText);
  }
}
