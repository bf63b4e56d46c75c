/*
 * Wraps the screen_custom_form layout, whose root is an SBSoftKeyboardLayout, and exposes that
 * root both through getRoot and as the public field llCustomFormPlace. The inflate overloads build
 * the view tree and route it into bind, so both paths share the same null check and cast.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.SBSoftKeyboardLayout;

public final class ScreenCustomFormBinding implements ViewBinding {
  @NonNull
  private final SBSoftKeyboardLayout rootView;

  /**
   * This is the same object as rootView, not a child looked up by id, so a change made through
   * either reference affects both.
   */
  @NonNull
  public final SBSoftKeyboardLayout llCustomFormPlace;

  private ScreenCustomFormBinding(@NonNull SBSoftKeyboardLayout rootView,
      @NonNull SBSoftKeyboardLayout llCustomFormPlace) {
    this.rootView = rootView;
    this.llCustomFormPlace = llCustomFormPlace;
  }

  @Override
  @NonNull
  public SBSoftKeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCustomFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCustomFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_custom_form, parent, false);
    // A true flag needs a non-null parent; with a null parent this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCustomFormBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SBSoftKeyboardLayout llCustomFormPlace = (SBSoftKeyboardLayout) rootView;

    return new ScreenCustomFormBinding((SBSoftKeyboardLayout) rootView, llCustomFormPlace);
  }
}
