/*
 * Binds the customer contact list layout, whose root view is itself a RecyclerView, so the binding
 * holds only that root and bind performs no child lookups. The inflate overloads inflate detached,
 * optionally add the view to the parent, then wrap it through bind.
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

public final class FragmentCustomerContactListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentCustomerContactListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_customer_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerContactListBinding bind(@NonNull View rootView) {
    // This explicit check turns a null argument into a NullPointerException that names the
    // parameter, instead of a failure later on.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a RecyclerView fails this cast with a ClassCastException.
    return new FragmentCustomerContactListBinding((RecyclerView) rootView);
  }
}
