/*
 * Wraps the root of the screen_job_attachments layout as a LinearLayout without binding any child
 * views. Callers get at children only through getRoot.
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

public final class ScreenJobAttachmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ScreenJobAttachmentsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenJobAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenJobAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the new root instead of parent; a true attachToParent then
    // needs a non-null parent, or the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.screen_job_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenJobAttachmentsBinding bind(@NonNull View rootView) {
    // Nothing else in bind touches rootView before the cast, so this explicit check is the only
    // thing that rejects a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout root is not a LinearLayout.
    return new ScreenJobAttachmentsBinding((LinearLayout) rootView);
  }
}
