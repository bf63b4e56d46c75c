/*
 * Binds the customer contact role list layout, whose single view is a RecyclerView that also
 * serves as the root. Both inflate overloads pass through bind, which only checks for null and
 * casts, so getRoot is the one way to reach the list.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class FragmentCustomerContactRoleListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentCustomerContactRoleListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerContactRoleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerContactRoleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the inflated root; the
    // optional attach is done by addView afterwards.
    View root = inflater.inflate(R.layout.fragment_customer_contact_role_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerContactRoleListBinding bind(@NonNull View rootView) {
    // Rejects a null view with a message naming rootView, even though the parameter is annotated
    // as non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole layout must be a RecyclerView for this cast to succeed.
    return new FragmentCustomerContactRoleListBinding((RecyclerView) rootView);
  }
}
