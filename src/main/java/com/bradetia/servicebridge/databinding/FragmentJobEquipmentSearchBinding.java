/*
 * Binds a layout whose LinearLayout root holds a single required LinearLayout top bar. Inflation
 * goes through bind, which resolves that one child and either returns a binding with both views or
 * throws.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class FragmentJobEquipmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llJobTopBar;

  private FragmentJobEquipmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llJobTopBar) {
    this.rootView = rootView;
    this.llJobTopBar = llJobTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobEquipmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobEquipmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_job_equipment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobEquipmentSearchBinding bind(@NonNull View rootView) {
    // There is only one lookup, so the failure is handled inline without a labeled block.
    int id = R.id.ll_job_top_bar;
    LinearLayout llJobTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (llJobTopBar == null) {
      // The numeric ID is converted to its resource name for the message. A missing top bar
      // surfaces as a NullPointerException, not a null field.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root has to be a LinearLayout, or this cast throws ClassCastException.
    return new FragmentJobEquipmentSearchBinding((LinearLayout) rootView, llJobTopBar);
  }
}
