/*
 * Binds the job_client layout, whose root is a CoordinatorLayout, and exposes twenty required
 * child views: eight Buttons, one ImageButton, a ScrollView and ten LinearLayouts. inflate builds
 * the tree from the layout resource and hands it to bind. bind looks each child up by id in a
 * fixed order and constructs the binding only if all are found. Any absent child ends binding with
 * a NullPointerException naming the first missing id, so every field of a returned binding is
 * non-null.
 */
package com.bradetia.servicebridge.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

@SuppressLint("NonConstantResourceId")
public final class JobClientBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout so getRoot hands it back without a cast by the caller.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Field names are the layout ids in camel case, so an id that already starts with a capital,
   * like LinearLayout03, keeps it.
   */
  @NonNull
  public final LinearLayout LinearLayout03;

  @NonNull
  public final Button btCancelEdit;

  @NonNull
  public final Button btDeleteNewJob;

  @NonNull
  public final Button btEeEdit;

  @NonNull
  public final Button btEeReopen;

  @NonNull
  public final Button btEeWonLost;

  @NonNull
  public final Button btSaveNewJob;

  @NonNull
  public final Button btSubmitEdit;

  @NonNull
  public final Button btSubmitNewJob;

  @NonNull
  public final LinearLayout hiddenFocus;

  @NonNull
  public final ImageButton ibtCrjobRefreshClc;

  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llCreatedJobView;

  @NonNull
  public final LinearLayout llCrjobBar;

  @NonNull
  public final LinearLayout llEeBar;

  @NonNull
  public final LinearLayout llJobTopBar;

  @NonNull
  public final LinearLayout llOrdinaryJobView;

  @NonNull
  public final LinearLayout llSubmitBar;

  @NonNull
  public final ScrollView svJobClientContainer;

  /**
   * Private; bind is its only caller, and the argument order matches the order of the lookups in
   * bind.
   */
  private JobClientBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout LinearLayout03, @NonNull Button btCancelEdit,
      @NonNull Button btDeleteNewJob, @NonNull Button btEeEdit, @NonNull Button btEeReopen,
      @NonNull Button btEeWonLost, @NonNull Button btSaveNewJob, @NonNull Button btSubmitEdit,
      @NonNull Button btSubmitNewJob, @NonNull LinearLayout hiddenFocus,
      @NonNull ImageButton ibtCrjobRefreshClc, @NonNull LinearLayout linearLayout12,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llCreatedJobView,
      @NonNull LinearLayout llCrjobBar, @NonNull LinearLayout llEeBar,
      @NonNull LinearLayout llJobTopBar, @NonNull LinearLayout llOrdinaryJobView,
      @NonNull LinearLayout llSubmitBar, @NonNull ScrollView svJobClientContainer) {
    this.rootView = rootView;
    this.LinearLayout03 = LinearLayout03;
    this.btCancelEdit = btCancelEdit;
    this.btDeleteNewJob = btDeleteNewJob;
    this.btEeEdit = btEeEdit;
    this.btEeReopen = btEeReopen;
    this.btEeWonLost = btEeWonLost;
    this.btSaveNewJob = btSaveNewJob;
    this.btSubmitEdit = btSubmitEdit;
    this.btSubmitNewJob = btSubmitNewJob;
    this.hiddenFocus = hiddenFocus;
    this.ibtCrjobRefreshClc = ibtCrjobRefreshClc;
    this.linearLayout12 = linearLayout12;
    this.linearLayout2 = linearLayout2;
    this.llCreatedJobView = llCreatedJobView;
    this.llCrjobBar = llCrjobBar;
    this.llEeBar = llEeBar;
    this.llJobTopBar = llJobTopBar;
    this.llOrdinaryJobView = llOrdinaryJobView;
    this.llSubmitBar = llSubmitBar;
    this.svJobClientContainer = svJobClientContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root comes back detached and without parent layout params.
   */
  @NonNull
  public static JobClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflater from adding the view, while parent still shapes its layout
    // params.
    View root = inflater.inflate(R.layout.job_client, parent, false);
    // Callers that set attachToParent must also pass a parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree from inflate or one inflated elsewhere. Each lookup casts to the class the
   * layout declares, so an id on a view of another class raises ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static JobClientBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.LinearLayout03;
      // findChildViewById searches rootView's descendants only and yields null when none has the
      // id, which is what triggers the break.
      LinearLayout LinearLayout03 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout03 == null) {
        break missingId;
      }

      id = R.id.bt_cancel_edit;
      Button btCancelEdit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btCancelEdit == null) {
        break missingId;
      }

      id = R.id.bt_delete_new_job;
      Button btDeleteNewJob = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btDeleteNewJob == null) {
        break missingId;
      }

      id = R.id.bt_ee_edit;
      Button btEeEdit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btEeEdit == null) {
        break missingId;
      }

      id = R.id.bt_ee_reopen;
      Button btEeReopen = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btEeReopen == null) {
        break missingId;
      }

      id = R.id.bt_ee_won_lost;
      Button btEeWonLost = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btEeWonLost == null) {
        break missingId;
      }

      id = R.id.bt_save_new_job;
      Button btSaveNewJob = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btSaveNewJob == null) {
        break missingId;
      }

      id = R.id.bt_submit_edit;
      Button btSubmitEdit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btSubmitEdit == null) {
        break missingId;
      }

      id = R.id.bt_submit_new_job;
      Button btSubmitNewJob = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btSubmitNewJob == null) {
        break missingId;
      }

      // Ids in this layout mix snake case and camel case; the R.id name is used exactly as
      // written, as with hiddenFocus and linearLayout12.
      id = R.id.hiddenFocus;
      LinearLayout hiddenFocus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hiddenFocus == null) {
        break missingId;
      }

      // This is the only ImageButton lookup; a plain Button with this id would fail the cast.
      id = R.id.ibt_crjob_refresh_clc;
      ImageButton ibtCrjobRefreshClc = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibtCrjobRefreshClc == null) {
        break missingId;
      }

      id = R.id.linearLayout12;
      LinearLayout linearLayout12 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout12 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_created_job_view;
      LinearLayout llCreatedJobView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCreatedJobView == null) {
        break missingId;
      }

      id = R.id.ll_crjob_bar;
      LinearLayout llCrjobBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobBar == null) {
        break missingId;
      }

      id = R.id.ll_ee_bar;
      LinearLayout llEeBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEeBar == null) {
        break missingId;
      }

      // The same id, ll_job_top_bar, is also bound by the attachments and custom-fields bindings,
      // each looking it up in its own tree.
      id = R.id.ll_job_top_bar;
      LinearLayout llJobTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobTopBar == null) {
        break missingId;
      }

      id = R.id.ll_ordinary_job_view;
      LinearLayout llOrdinaryJobView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llOrdinaryJobView == null) {
        break missingId;
      }

      id = R.id.ll_submit_bar;
      LinearLayout llSubmitBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSubmitBar == null) {
        break missingId;
      }

      // Last lookup: when only the scroll container is missing, all nineteen earlier views were
      // found and the message names sv_job_client_container.
      id = R.id.sv_job_client_container;
      ScrollView svJobClientContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svJobClientContainer == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after all twenty lookups succeed, so a wrong root
      // type is reported only when the children are complete.
      return new JobClientBinding((CoordinatorLayout) rootView, LinearLayout03, btCancelEdit,
          btDeleteNewJob, btEeEdit, btEeReopen, btEeWonLost, btSaveNewJob, btSubmitEdit,
          btSubmitNewJob, hiddenFocus, ibtCrjobRefreshClc, linearLayout12, linearLayout2,
          llCreatedJobView, llCrjobBar, llEeBar, llJobTopBar, llOrdinaryJobView, llSubmitBar,
          svJobClientContainer);
    }
    // Example: a layout lacking bt_ee_reopen and ll_submit_bar breaks at bt_ee_reopen, the fifth
    // lookup, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are always reported by exception, never by a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
