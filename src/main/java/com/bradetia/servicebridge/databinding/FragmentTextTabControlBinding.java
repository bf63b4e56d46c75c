/*
 * Wraps the root LinearLayout of the fragment_text_tab_control layout so callers can inflate it or
 * adopt an already inflated view, then reach it through getRoot. No child views are looked up, so
 * bind only checks that a root was given and casts it to LinearLayout.
 */
package com.bradetia.servicebridge.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

@SuppressLint("NonConstantResourceId")
public final class FragmentTextTabControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentTextTabControlBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextTabControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextTabControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false so the inflater only uses it to build matching layout
    // params; the view is added by hand below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_text_tab_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextTabControlBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentTextTabControlBinding((LinearLayout) rootView);
  }
}
