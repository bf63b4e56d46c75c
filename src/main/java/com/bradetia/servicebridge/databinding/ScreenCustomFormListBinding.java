/*
 * Gives typed access to the screen_custom_form_list layout, whose LinearLayout root also serves as
 * the public llCustomFormListPlace container. Inflation goes through the three-argument inflate
 * and then bind, so both entry points check and cast the root the same way.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenCustomFormListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCustomFormListPlace;

  private ScreenCustomFormListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCustomFormListPlace) {
    this.rootView = rootView;
    this.llCustomFormListPlace = llCustomFormListPlace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCustomFormListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCustomFormListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_custom_form_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCustomFormListBinding bind(@NonNull View rootView) {
    // The explicit check is needed because @NonNull is not enforced at runtime. A root that is not
    // a LinearLayout fails at the cast instead, with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so content added to it sits directly at the screen's top
    // level.
    LinearLayout llCustomFormListPlace = (LinearLayout) rootView;

    return new ScreenCustomFormListBinding((LinearLayout) rootView, llCustomFormListPlace);
  }
}
