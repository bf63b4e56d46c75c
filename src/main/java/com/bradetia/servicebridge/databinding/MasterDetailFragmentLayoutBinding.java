/*
 * Binds a LinearLayout root holding two FrameLayout containers and two included top bars. bind
 * finds the containers directly. For each top bar it finds the included root by id and passes it
 * to TopBarBinding.bind, so the nested bindings are built as part of this one. TopBarBinding.bind
 * is called before the next lookup, so any exception it raises also stops construction. The lookup
 * order is detail container, detail top bar, master container, master top bar.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class MasterDetailFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout masterDetailFragmentDetailFragmentSpot;

  /**
   * Stored as a nested binding, not as a View, so the top bar's children are reached through this
   * field's own fields.
   */
  @NonNull
  public final TopBarBinding masterDetailFragmentDetailTopBar;

  @NonNull
  public final FrameLayout masterDetailFragmentMasterFragmentSpot;

  @NonNull
  public final TopBarBinding masterDetailFragmentMasterTopBar;

  /**
   * Private; receives nested bindings already built by bind, not raw views.
   */
  private MasterDetailFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout masterDetailFragmentDetailFragmentSpot,
      @NonNull TopBarBinding masterDetailFragmentDetailTopBar,
      @NonNull FrameLayout masterDetailFragmentMasterFragmentSpot,
      @NonNull TopBarBinding masterDetailFragmentMasterTopBar) {
    this.rootView = rootView;
    this.masterDetailFragmentDetailFragmentSpot = masterDetailFragmentDetailFragmentSpot;
    this.masterDetailFragmentDetailTopBar = masterDetailFragmentDetailTopBar;
    this.masterDetailFragmentMasterFragmentSpot = masterDetailFragmentMasterFragmentSpot;
    this.masterDetailFragmentMasterTopBar = masterDetailFragmentMasterTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MasterDetailFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static MasterDetailFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's root rather than parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.master_detail_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MasterDetailFragmentLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the missing view can be named after a break.
    int id;
    // A null lookup leaves this block for the throw below; the return inside is reached only when
    // all four ids are found.
    missingId: {
      id = R.id.master_detail_fragment_detail_fragment_spot;
      FrameLayout masterDetailFragmentDetailFragmentSpot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (masterDetailFragmentDetailFragmentSpot == null) {
        break missingId;
      }

      id = R.id.master_detail_fragment_detail_top_bar;
      // Fetched as plain View because only TopBarBinding.bind uses it; the null check runs first,
      // so that call never receives a missing view.
      View masterDetailFragmentDetailTopBar = ViewBindings.findChildViewById(rootView, id);
      if (masterDetailFragmentDetailTopBar == null) {
        break missingId;
      }
      // Binding the include right after its lookup means a fault in the detail top bar shows up
      // before the master views are searched.
      TopBarBinding binding_masterDetailFragmentDetailTopBar = TopBarBinding.bind(masterDetailFragmentDetailTopBar);

      id = R.id.master_detail_fragment_master_fragment_spot;
      FrameLayout masterDetailFragmentMasterFragmentSpot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (masterDetailFragmentMasterFragmentSpot == null) {
        break missingId;
      }

      id = R.id.master_detail_fragment_master_top_bar;
      View masterDetailFragmentMasterTopBar = ViewBindings.findChildViewById(rootView, id);
      if (masterDetailFragmentMasterTopBar == null) {
        break missingId;
      }
      // Same step as for the detail bar, applied to the master top bar's root.
      TopBarBinding binding_masterDetailFragmentMasterTopBar = TopBarBinding.bind(masterDetailFragmentMasterTopBar);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MasterDetailFragmentLayoutBinding((LinearLayout) rootView,
          masterDetailFragmentDetailFragmentSpot, binding_masterDetailFragmentDetailTopBar,
          masterDetailFragmentMasterFragmentSpot, binding_masterDetailFragmentMasterTopBar);
    }
    // Example: if the master top bar id is absent, the detail container, detail top bar and master
    // container succeed, id ends as R.id.master_detail_fragment_master_top_bar, and its name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
