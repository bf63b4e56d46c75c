/*
 * Wraps a layout whose root is a single TextView, so the binding holds only that root. The inflate
 * overloads inflate the option item layout, attach it to the parent only when asked, and then pass
 * the root to bind, which rejects a null root and casts it to TextView.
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

public final class FragmentJobTodoItemDetailsOptionItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FragmentJobTodoItemDetailsOptionItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobTodoItemDetailsOptionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobTodoItemDetailsOptionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand; attachToParent set to true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_job_todo_item_details_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobTodoItemDetailsOptionItemBinding bind(@NonNull View rootView) {
    // bind fails fast with a NullPointerException instead of creating a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a TextView; any other root type throws
    // ClassCastException.
    return new FragmentJobTodoItemDetailsOptionItemBinding((TextView) rootView);
  }
}
