/*
 * Binds the custom form layout: a FrameLayout root with an item list, a loading spinner and a sync
 * layout, each looked up by id. bind checks them one at a time in that order and either returns a
 * binding holding all four views or throws on the first one that cannot be found.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class FragmentCustomFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView customFormFragmentItemList;

  @NonNull
  public final ProgressBar customFormFragmentLoadingSpinner;

  @NonNull
  public final LinearLayout customFormFragmentSyncLayout;

  private FragmentCustomFormBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView customFormFragmentItemList,
      @NonNull ProgressBar customFormFragmentLoadingSpinner,
      @NonNull LinearLayout customFormFragmentSyncLayout) {
    this.rootView = rootView;
    this.customFormFragmentItemList = customFormFragmentItemList;
    this.customFormFragmentLoadingSpinner = customFormFragmentLoadingSpinner;
    this.customFormFragmentSyncLayout = customFormFragmentSyncLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added by hand, so bind works on the inflated root
    // whether or not it is attached.
    View root = inflater.inflate(R.layout.fragment_custom_form, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomFormBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it names the first view that was not
    // found. For example, if the list is found but the spinner is not, the message names the
    // spinner and the sync layout is never checked.
    missingId: {
      id = R.id.custom_form_fragment_item_list;
      RecyclerView customFormFragmentItemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (customFormFragmentItemList == null) {
        break missingId;
      }

      id = R.id.custom_form_fragment_loading_spinner;
      ProgressBar customFormFragmentLoadingSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (customFormFragmentLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.custom_form_fragment_sync_layout;
      LinearLayout customFormFragmentSyncLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customFormFragmentSyncLayout == null) {
        break missingId;
      }

      // Casting the root to FrameLayout assumes the layout's top element is one; any other type
      // throws a ClassCastException.
      return new FragmentCustomFormBinding((FrameLayout) rootView, customFormFragmentItemList,
          customFormFragmentLoadingSpinner, customFormFragmentSyncLayout);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
