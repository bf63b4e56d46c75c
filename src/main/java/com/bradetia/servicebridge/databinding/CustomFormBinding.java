/*
 * Binds the custom_form layout: its hiddenFocus layout, a ScrollView and an SBSoftKeyboardLayout
 * container. inflate builds the tree from R.layout.custom_form and passes it to bind. bind checks
 * each of the three children in turn. It either returns a binding holding them with the
 * LinearLayout root or throws, naming the first one that is absent.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.SBSoftKeyboardLayout;

public final class CustomFormBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout hiddenFocus;

  public final SBSoftKeyboardLayout llCustomFormContainer;

  public final ScrollView svCustomForms;

  private CustomFormBinding(LinearLayout rootView, LinearLayout hiddenFocus,
      SBSoftKeyboardLayout llCustomFormContainer, ScrollView svCustomForms) {
    this.rootView = rootView;
    this.hiddenFocus = hiddenFocus;
    this.llCustomFormContainer = llCustomFormContainer;
    this.svCustomForms = svCustomForms;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CustomFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflated root get layout params that
    // match parent without being added to it twice.
    View root = inflater.inflate(R.layout.custom_form, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomFormBinding bind(View rootView) {
    int id;
    // Lookups run in a fixed order, so when several IDs are missing only the first one in this
    // order is reported.
    missingId: {
      id = R.id.hiddenFocus;
      LinearLayout hiddenFocus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hiddenFocus == null) {
        break missingId;
      }

      id = R.id.ll_custom_form_container;
      SBSoftKeyboardLayout llCustomFormContainer =
          (SBSoftKeyboardLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCustomFormContainer == null) {
        break missingId;
      }

      id = R.id.sv_custom_forms;
      ScrollView svCustomForms = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svCustomForms == null) {
        break missingId;
      }

      return new CustomFormBinding((LinearLayout) rootView, hiddenFocus, llCustomFormContainer,
          svCustomForms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
