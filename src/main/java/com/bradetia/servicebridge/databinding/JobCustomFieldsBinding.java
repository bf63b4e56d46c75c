/*
 * Binds the job_custom_fields layout, whose root must be an SBSoftKeyboardLayout. bind looks up
 * four child views by id and returns a binding only when all are found, throwing with the first
 * missing id otherwise. The root itself fills both rootView and llSoftKeyboardLayout, so those two
 * fields always hold the same object.
 */
package com.bradetia.servicebridge.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.SBSoftKeyboardLayout;

@SuppressLint("NonConstantResourceId")
public final class JobCustomFieldsBinding implements ViewBinding {
  @NonNull
  private final SBSoftKeyboardLayout rootView;

  @NonNull
  public final LinearLayout hiddenFocus;

  @NonNull
  public final LinearLayout llCustomFieldsContainer;

  @NonNull
  public final LinearLayout llJobTopBar;

  /**
   * Not looked up by id: bind fills it with the root itself, so it is the same instance getRoot
   * returns.
   */
  @NonNull
  public final SBSoftKeyboardLayout llSoftKeyboardLayout;

  @NonNull
  public final ScrollView scrollView1;

  private JobCustomFieldsBinding(@NonNull SBSoftKeyboardLayout rootView,
      @NonNull LinearLayout hiddenFocus, @NonNull LinearLayout llCustomFieldsContainer,
      @NonNull LinearLayout llJobTopBar, @NonNull SBSoftKeyboardLayout llSoftKeyboardLayout,
      @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.hiddenFocus = hiddenFocus;
    this.llCustomFieldsContainer = llCustomFieldsContainer;
    this.llJobTopBar = llJobTopBar;
    this.llSoftKeyboardLayout = llSoftKeyboardLayout;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public SBSoftKeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobCustomFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobCustomFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.job_custom_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobCustomFieldsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.hiddenFocus;
      LinearLayout hiddenFocus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hiddenFocus == null) {
        break missingId;
      }

      id = R.id.ll_custom_fields_container;
      LinearLayout llCustomFieldsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCustomFieldsContainer == null) {
        break missingId;
      }

      id = R.id.ll_job_top_bar;
      LinearLayout llJobTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobTopBar == null) {
        break missingId;
      }

      // Cast comes before the scrollView1 lookup, so a root that is not an SBSoftKeyboardLayout
      // throws ClassCastException here even when scrollView1 is also missing.
      SBSoftKeyboardLayout llSoftKeyboardLayout = (SBSoftKeyboardLayout) rootView;

      id = R.id.scrollView1;
      ScrollView scrollView1 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // Casts the root a second time for rootView, so both root fields get the same view.
      return new JobCustomFieldsBinding((SBSoftKeyboardLayout) rootView, hiddenFocus,
          llCustomFieldsContainer, llJobTopBar, llSoftKeyboardLayout, scrollView1);
    }
    // Example: with ll_job_top_bar absent, the block breaks at the third lookup, before the root
    // cast, so the message names ll_job_top_bar and no cast error occurs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
