/*
 * Wraps a layout whose root is a single RecyclerView, and exposes it through getRoot. The inflate
 * overloads inflate the list layout, add it to the parent only when attachToParent is true, and
 * then pass the root to bind, which rejects a null root and casts it.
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

public final class FragmentJobTodoItemListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentJobTodoItemListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobTodoItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobTodoItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand; attachToParent set to true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_job_todo_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobTodoItemListBinding bind(@NonNull View rootView) {
    // bind throws a NullPointerException for a null root rather than creating an empty binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a RecyclerView; any other root type throws
    // ClassCastException.
    return new FragmentJobTodoItemListBinding((RecyclerView) rootView);
  }
}
