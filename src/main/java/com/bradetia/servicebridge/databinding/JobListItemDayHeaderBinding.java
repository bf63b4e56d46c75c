/*
 * Wraps the job_list_item_day_header layout, whose root is itself the one TextView, so there are
 * no child lookups and bind only checks for null and casts.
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

public final class JobListItemDayHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private JobListItemDayHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static JobListItemDayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobListItemDayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.job_list_item_day_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobListItemDayHeaderBinding bind(@NonNull View rootView) {
    // A null root fails at once with a NullPointerException whose message is just rootView, unlike
    // the missing-id messages of the other bindings.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    TextView view = (TextView) rootView;
    return new JobListItemDayHeaderBinding(view);
  }
}
