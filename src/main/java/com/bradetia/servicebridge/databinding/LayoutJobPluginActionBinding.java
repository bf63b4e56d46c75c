/*
 * Wraps a layout whose root is itself a TextView used as the action button. bind needs no child
 * lookup; inflate creates the view and then delegates to bind.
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

public final class LayoutJobPluginActionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView jobPluginLayoutActionButton;

  private LayoutJobPluginActionBinding(@NonNull TextView rootView,
      @NonNull TextView jobPluginLayoutActionButton) {
    this.rootView = rootView;
    this.jobPluginLayoutActionButton = jobPluginLayoutActionButton;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJobPluginActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJobPluginActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so bind gets the TextView root. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_job_plugin_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJobPluginActionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the button field are the same view object.
    TextView jobPluginLayoutActionButton = (TextView) rootView;

    return new LayoutJobPluginActionBinding((TextView) rootView, jobPluginLayoutActionButton);
  }
}
