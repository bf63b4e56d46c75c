/*
 * Binds the screen_equipment_item layout, a LinearLayout root with one required child found under
 * ll_job_top_bar. inflate builds the tree and passes it to bind, which returns the binding or
 * throws, naming that id, when the child is missing.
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

public final class ScreenEquipmentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llJobTopBar;

  /**
   * Only bind calls this, and only after the child lookup has returned a view.
   */
  private ScreenEquipmentItemBinding(@NonNull LinearLayout rootView,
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
  public static ScreenEquipmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenEquipmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout root even when the caller asks to
    // attach; the manual add below covers attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_equipment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenEquipmentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set first so that the error path after the block can name it if the lookup fails.
      id = R.id.ll_job_top_bar;
      LinearLayout llJobTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llJobTopBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException.
      return new ScreenEquipmentItemBinding((LinearLayout) rootView, llJobTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
