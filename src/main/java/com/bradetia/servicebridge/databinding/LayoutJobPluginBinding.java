/*
 * Wraps the job plugin layout: a LinearLayout root with an action TextView and a title TextView.
 * inflate delegates to bind, which finds each child by ID and throws if either is absent, so both
 * public fields are non-null in any instance.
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

public final class LayoutJobPluginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView jobPluginLayoutActionButton;

  @NonNull
  public final TextView jobPluginLayoutTitle;

  private LayoutJobPluginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView jobPluginLayoutActionButton, @NonNull TextView jobPluginLayoutTitle) {
    this.rootView = rootView;
    this.jobPluginLayoutActionButton = jobPluginLayoutActionButton;
    this.jobPluginLayoutTitle = jobPluginLayoutTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJobPluginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJobPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the returned root as the layout's LinearLayout,
    // which bind casts. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_job_plugin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJobPluginBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last ID looked up. On a null result, breaking out reaches the throw below with
    // that ID, so the message names the first child that is missing.
    missingId: {
      id = R.id.job_plugin_layout_action_button;
      TextView jobPluginLayoutActionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobPluginLayoutActionButton == null) {
        break missingId;
      }

      id = R.id.job_plugin_layout_title;
      TextView jobPluginLayoutTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobPluginLayoutTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. A view of another type would throw
      // ClassCastException instead of the missing-view error.
      return new LayoutJobPluginBinding((LinearLayout) rootView, jobPluginLayoutActionButton,
          jobPluginLayoutTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
