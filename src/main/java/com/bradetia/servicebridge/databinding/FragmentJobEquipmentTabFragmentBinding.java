/*
 * Binds a layout whose FrameLayout root holds one required FrameLayout, used as the spot where a
 * child fragment is placed. Both inflate overloads pass the new tree to bind. bind returns a
 * binding holding the root and that spot, or throws if the spot is absent, so a returned binding
 * never carries a null field.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class FragmentJobEquipmentTabFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout jobEquipmentTabFragmentFragmentSpot;

  private FragmentJobEquipmentTabFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout jobEquipmentTabFragmentFragmentSpot) {
    this.rootView = rootView;
    this.jobEquipmentTabFragmentFragmentSpot = jobEquipmentTabFragmentFragmentSpot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobEquipmentTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobEquipmentTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, and attaching happens below through addView. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_job_equipment_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobEquipmentTabFragmentBinding bind(@NonNull View rootView) {
    // A view with this ID anywhere among the root's descendants satisfies the lookup. Its absence
    // ends binding with an exception, not a null field.
    int id = R.id.job_equipment_tab_fragment_fragment_spot;
    FrameLayout jobEquipmentTabFragmentFragmentSpot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (jobEquipmentTabFragmentFragmentSpot == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Both the root and the spot are FrameLayouts. A root of any other type fails this cast with
    // ClassCastException.
    return new FragmentJobEquipmentTabFragmentBinding((FrameLayout) rootView,
        jobEquipmentTabFragmentFragmentSpot);
  }
}
