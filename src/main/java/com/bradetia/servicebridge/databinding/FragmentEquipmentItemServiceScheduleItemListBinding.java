/*
 * Binds the item-list layout, a FrameLayout root holding one FragmentContainerView. Both inflate
 * methods end in bind, which returns a binding only if that container is found and otherwise
 * throws a NullPointerException naming its id.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class FragmentEquipmentItemServiceScheduleItemListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView equipmentItemServiceScheduleItemListFragmentJobPartListFragmentSpot;

  /**
   * Takes both views by position and stores them without checks; bind supplies them only after the
   * lookup succeeded.
   */
  private FragmentEquipmentItemServiceScheduleItemListBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView equipmentItemServiceScheduleItemListFragmentJobPartListFragmentSpot) {
    this.rootView = rootView;
    this.equipmentItemServiceScheduleItemListFragmentJobPartListFragmentSpot = equipmentItemServiceScheduleItemListFragmentJobPartListFragmentSpot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquipmentItemServiceScheduleItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquipmentItemServiceScheduleItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the new root, not the parent.
    // Attaching, if requested, is the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_equipment_item_service_schedule_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquipmentItemServiceScheduleItemListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.equipment_item_service_schedule_item_list_fragment_job_part_list_fragment_spot;
      // A view under this id that is not a FragmentContainerView makes the cast throw
      // ClassCastException instead of the missing-view exception.
      FragmentContainerView equipmentItemServiceScheduleItemListFragmentJobPartListFragmentSpot = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleItemListFragmentJobPartListFragmentSpot == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other top element fails this cast after the child was
      // found.
      return new FragmentEquipmentItemServiceScheduleItemListBinding((FrameLayout) rootView,
          equipmentItemServiceScheduleItemListFragmentJobPartListFragmentSpot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With only one lookup, the message, when thrown, always names the container id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
