/*
 * Binds the custom fields layout: a FrameLayout root holding one RecyclerView that is looked up by
 * id. The inflate overloads end in bind, which either returns a binding holding both views or
 * throws when the list cannot be found.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class FragmentCustomFieldsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView customFieldsFragmentList;

  private FragmentCustomFieldsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView customFieldsFragmentList) {
    this.rootView = rootView;
    this.customFieldsFragmentList = customFieldsFragmentList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so bind always receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_custom_fields, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomFieldsBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means the lookup failed, and id still holds the resource that
    // was not found.
    missingId: {
      id = R.id.custom_fields_fragment_list;
      RecyclerView customFieldsFragmentList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (customFieldsFragmentList == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast.
      return new FragmentCustomFieldsBinding((FrameLayout) rootView, customFieldsFragmentList);
    }
    // The resource name is put in the exception message so the absent view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
