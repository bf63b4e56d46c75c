/*
 * Wraps the fragment_capture_card_message_text_view layout, whose only content is a TextView at
 * the root, so the binding has no child fields and bind does no id lookups.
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

import java.util.Objects;

public final class FragmentCaptureCardMessageTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FragmentCaptureCardMessageTextViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaptureCardMessageTextViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaptureCardMessageTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; attaching is done just below.
    View root = inflater.inflate(R.layout.fragment_capture_card_message_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptureCardMessageTextViewBinding bind(@NonNull View rootView) {
    // With no children to find, the only checks are this null test and the cast below. The null
    // test throws NullPointerException with message rootView, and the cast throws
    // ClassCastException for a non-TextView root.
    Objects.requireNonNull(rootView, "rootView");

    return new FragmentCaptureCardMessageTextViewBinding((TextView) rootView);
  }
}
