/*
 * Binds the cf_submit layout: a root LinearLayout with three Buttons, three nested LinearLayouts
 * and a TextView. Each inflate overload creates the tree and finishes in bind, or bind can wrap a
 * tree inflated elsewhere. bind resolves the seven ids in a fixed order. It returns a holder only
 * when all seven are present and otherwise throws, naming the first missing one.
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

/**
 * Only bind calls the private constructor, so all seven public fields are set and non-null.
 */
public final class CfSubmitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCustomFormEdit;

  @NonNull
  public final Button btCustomFormPrint;

  @NonNull
  public final Button btCustomFormSubmit;

  /**
   * Despite its bt prefix, btFormSubmit is a LinearLayout, not a Button, so callers must treat it
   * as a container.
   */
  @NonNull
  public final LinearLayout btFormSubmit;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView1;

  private CfSubmitBinding(@NonNull LinearLayout rootView, @NonNull Button btCustomFormEdit,
      @NonNull Button btCustomFormPrint, @NonNull Button btCustomFormSubmit,
      @NonNull LinearLayout btFormSubmit, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.btCustomFormEdit = btCustomFormEdit;
    this.btCustomFormPrint = btCustomFormPrint;
    this.btCustomFormSubmit = btCustomFormSubmit;
    this.btFormSubmit = btFormSubmit;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CfSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root. parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.cf_submit, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CfSubmitBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups go edit, print and submit buttons, then bt_form_submit, linearLayout1, linearLayout2
    // and textView1. If bt_custom_form_print is missing, id stays R.id.bt_custom_form_print and
    // the remaining five are never searched.
    missingId: {
      id = R.id.bt_custom_form_edit;
      Button btCustomFormEdit = ViewBindings.findChildViewById(rootView, id);
      if (btCustomFormEdit == null) {
        break missingId;
      }

      id = R.id.bt_custom_form_print;
      Button btCustomFormPrint = ViewBindings.findChildViewById(rootView, id);
      if (btCustomFormPrint == null) {
        break missingId;
      }

      id = R.id.bt_custom_form_submit;
      Button btCustomFormSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btCustomFormSubmit == null) {
        break missingId;
      }

      id = R.id.bt_form_submit;
      LinearLayout btFormSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btFormSubmit == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new CfSubmitBinding((LinearLayout) rootView, btCustomFormEdit, btCustomFormPrint,
          btCustomFormSubmit, btFormSubmit, linearLayout1, linearLayout2, textView1);
    }
    // The message carries the full package:type/entry name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
