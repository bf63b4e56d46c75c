/*
 * Binds the job_frequency_list_item layout. inflate builds the tree and passes its root to bind,
 * which requires the children job_frequency_date and linearLayout10. bind throws, naming the first
 * one missing, rather than return an instance with a null field.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class JobFrequencyListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView jobFrequencyDate;

  @NonNull
  public final LinearLayout linearLayout10;

  private JobFrequencyListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView jobFrequencyDate, @NonNull LinearLayout linearLayout10) {
    this.rootView = rootView;
    this.jobFrequencyDate = jobFrequencyDate;
    this.linearLayout10 = linearLayout10;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobFrequencyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobFrequencyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. With attachToParent true, a null parent makes the
    // following addView throw NullPointerException.
    View root = inflater.inflate(R.layout.job_frequency_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobFrequencyListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If job_frequency_date is absent, the break happens with id still
    // equal to R.id.job_frequency_date, and linearLayout10 is never searched.
    missingId: {
      id = R.id.job_frequency_date;
      TextView jobFrequencyDate = ViewBindings.findChildViewById(rootView, id);
      if (jobFrequencyDate == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout; otherwise this cast throws
      // ClassCastException instead of the missing-view error.
      return new JobFrequencyListItemBinding((LinearLayout) rootView, jobFrequencyDate,
          linearLayout10);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
