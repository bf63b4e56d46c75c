/*
 * Holds typed references to the views of the customer tab layout: a LinearLayout root, three
 * TextViews for customer, location name and location address, two FrameLayout slots and an
 * AppBarLayout. The inflate overloads create the layout without attaching it, add it to the parent
 * themselves when asked, and hand the root to bind. bind looks up each child by id and builds the
 * instance through the private constructor. bind throws a NullPointerException naming the first id
 * it cannot find, so a caller gets either every view or an exception.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentCustomerTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customerTabFragmentCustomerText;

  @NonNull
  public final TextView customerTabFragmentLocationAddressText;

  @NonNull
  public final TextView customerTabFragmentLocationNameText;

  @NonNull
  public final FrameLayout tabFragmentFragmentSpot;

  @NonNull
  public final FrameLayout tabFragmentTabControlFragmentSpot;

  @NonNull
  public final AppBarLayout testBar;

  private FragmentCustomerTabBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customerTabFragmentCustomerText,
      @NonNull TextView customerTabFragmentLocationAddressText,
      @NonNull TextView customerTabFragmentLocationNameText,
      @NonNull FrameLayout tabFragmentFragmentSpot,
      @NonNull FrameLayout tabFragmentTabControlFragmentSpot, @NonNull AppBarLayout testBar) {
    this.rootView = rootView;
    this.customerTabFragmentCustomerText = customerTabFragmentCustomerText;
    this.customerTabFragmentLocationAddressText = customerTabFragmentLocationAddressText;
    this.customerTabFragmentLocationNameText = customerTabFragmentLocationNameText;
    this.tabFragmentFragmentSpot = tabFragmentFragmentSpot;
    this.tabFragmentTabControlFragmentSpot = tabFragmentTabControlFragmentSpot;
    this.testBar = testBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned View as the layout root rather than the parent,
    // which is what bind expects; when attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_customer_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerTabBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the view
    // that was missing, for the error message below.
    int id;
    // Each lookup breaks out on its first null result, and reaching the return means all six views
    // were found; e.g. if the address text is absent, id stays at
    // customer_tab_fragment_location_address_text and the remaining lookups are skipped.
    missingId: {
      id = R.id.customer_tab_fragment_customer_text;
      TextView customerTabFragmentCustomerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerTabFragmentCustomerText == null) {
        break missingId;
      }

      id = R.id.customer_tab_fragment_location_address_text;
      TextView customerTabFragmentLocationAddressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerTabFragmentLocationAddressText == null) {
        break missingId;
      }

      id = R.id.customer_tab_fragment_location_name_text;
      TextView customerTabFragmentLocationNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerTabFragmentLocationNameText == null) {
        break missingId;
      }

      id = R.id.tab_fragment_fragment_spot;
      FrameLayout tabFragmentFragmentSpot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabFragmentFragmentSpot == null) {
        break missingId;
      }

      id = R.id.tab_fragment_tab_control_fragment_spot;
      FrameLayout tabFragmentTabControlFragmentSpot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabFragmentTabControlFragmentSpot == null) {
        break missingId;
      }

      id = R.id.test_bar;
      AppBarLayout testBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (testBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentCustomerTabBinding((LinearLayout) rootView, customerTabFragmentCustomerText,
          customerTabFragmentLocationAddressText, customerTabFragmentLocationNameText,
          tabFragmentFragmentSpot, tabFragmentTabControlFragmentSpot, testBar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
