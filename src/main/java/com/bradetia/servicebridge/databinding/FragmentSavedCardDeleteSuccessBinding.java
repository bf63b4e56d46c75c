/*
 * Wraps the ScrollView root of fragment_saved_card_delete_success and its OK button, built either
 * by inflating the layout or from an existing view. bind looks up the button by id and throws a
 * NullPointerException naming that id when the button is absent.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentSavedCardDeleteSuccessBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton savedCardDeleteSuccessFragmentOkButton;

  private FragmentSavedCardDeleteSuccessBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton savedCardDeleteSuccessFragmentOkButton) {
    this.rootView = rootView;
    this.savedCardDeleteSuccessFragmentOkButton = savedCardDeleteSuccessFragmentOkButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedCardDeleteSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller adds the root where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedCardDeleteSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added afterward, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_saved_card_delete_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedCardDeleteSuccessBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, skipping the return, and id still holds the id
    // that failed for the error message.
    missingId: {
      id = R.id.saved_card_delete_success_fragment_ok_button;
      MaterialButton savedCardDeleteSuccessFragmentOkButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (savedCardDeleteSuccessFragmentOkButton == null) {
        break missingId;
      }

      // rootView is cast to ScrollView without a check, so a root of another type throws
      // ClassCastException.
      return new FragmentSavedCardDeleteSuccessBinding((ScrollView) rootView, savedCardDeleteSuccessFragmentOkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
