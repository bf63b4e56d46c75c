/*
 * Binds the views of the screen_dashboard_jobs layout to typed final fields so callers reach them
 * without their own id lookups. Either inflate method builds the view tree from the layout and
 * hands its root to bind. bind looks up each required child by id in a fixed order. If all are
 * found, it builds the binding through the private constructor; otherwise it throws, naming the
 * first id it could not find. Because instances come only from bind, every public field holds a
 * non-null view from that lookup, and getRoot returns the same view the lookups ran against.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.SBSoftKeyboardLayout;
import com.bradetia.servicebridge.widget.CheckableImageView;
import com.google.android.material.button.MaterialButton;

public final class ScreenDashboardJobsBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout; a layout whose top view has another class
   * fails at that cast with ClassCastException before any field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once, in the constructor, from the local of the same name in
   * bind, so it can never be null: bind leaves the block before construction as soon as any lookup
   * returns null.
   */
  @NonNull
  public final LinearLayout LinearLayout02;

  @NonNull
  public final LinearLayout LinearLayout03;

  @NonNull
  public final LinearLayout LinearLayout05;

  @NonNull
  public final LinearLayout LinearLayout09;

  @NonNull
  public final Button btActionDetailView;

  /**
   * Declared as MaterialButton while the neighbouring action view is a plain Button; bind looks it
   * up under R.id.bt_action_list_View, whose mixed case the field name does not keep.
   */
  @NonNull
  public final MaterialButton btActionListView;

  @NonNull
  public final Button btBackSomeDetailView;

  @NonNull
  public final ImageView btBackSomeDetailViewBack;

  @NonNull
  public final Button btKeyboardNext;

  @NonNull
  public final Button btKeyboardPrev;

  @NonNull
  public final ImageView btnBackToDashboard;

  @NonNull
  public final ViewSwitcher dashboardJobsDetailBackFlipper;

  @NonNull
  public final ViewSwitcher dashboardJobsMasterBackFlipper;

  @NonNull
  public final MaterialButton dashboardJobsScreenDetailBatDoneAction;

  @NonNull
  public final ImageView dashboardJobsScreenDetailBatMoreAction;

  @NonNull
  public final FrameLayout dashboardScreenDetailsFragmentSpot;

  @NonNull
  public final FrameLayout dashboardScreenMasterFragmentSpot;

  @NonNull
  public final HorizontalScrollView hsvJob;

  @NonNull
  public final Button ibtnBarJobCf;

  @NonNull
  public final Button ibtnBarJobClient;

  @NonNull
  public final Button ibtnBarJobDetails;

  @NonNull
  public final Button ibtnBarJobEq;

  @NonNull
  public final Button ibtnBarJobGendoc;

  @NonNull
  public final Button ibtnBarJobNotes;

  @NonNull
  public final Button ibtnBarJobPics;

  @NonNull
  public final Button ibtnBarJobSignature;

  @NonNull
  public final Button ibtnBarJobSketch;

  @NonNull
  public final Button ibtnBarJobToDo2;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout llDetailFragmentBar;

  @NonNull
  public final LinearLayout llDetailFragmentJobBar;

  @NonNull
  public final LinearLayout llDetailTabs;

  @NonNull
  public final LinearLayout llKeyboardNavigation;

  @NonNull
  public final LinearLayout llListFragmentBar;

  @NonNull
  public final LinearLayout llNoMoreItems;

  /**
   * Declared with the app's own SBSoftKeyboardLayout class rather than a platform layout, so the
   * view under R.id.llSoftKeyboardLayout must be of that class or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final SBSoftKeyboardLayout llSoftKeyboardLayout;

  /**
   * Both tablet_job_top_action fields use CheckableImageView, so the views under those ids must be
   * of that class, not plain ImageView.
   */
  @NonNull
  public final CheckableImageView tabletJobTopActionFilter;

  @NonNull
  public final CheckableImageView tabletJobTopActionViewStyle;

  @NonNull
  public final TextView tvDashboardTitle;

  @NonNull
  public final TextView tvDetailBarTitle;

  /**
   * Private, so bind is the only caller, and it passes views only after each has been found; the
   * constructor itself checks nothing. Arguments are positional and many share a type, such as the
   * Button parameters, so reordering parameters or arguments still compiles but binds views to the
   * wrong fields.
   */
  private ScreenDashboardJobsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout02, @NonNull LinearLayout LinearLayout03,
      @NonNull LinearLayout LinearLayout05, @NonNull LinearLayout LinearLayout09,
      @NonNull Button btActionDetailView, @NonNull MaterialButton btActionListView,
      @NonNull Button btBackSomeDetailView, @NonNull ImageView btBackSomeDetailViewBack,
      @NonNull Button btKeyboardNext, @NonNull Button btKeyboardPrev,
      @NonNull ImageView btnBackToDashboard, @NonNull ViewSwitcher dashboardJobsDetailBackFlipper,
      @NonNull ViewSwitcher dashboardJobsMasterBackFlipper,
      @NonNull MaterialButton dashboardJobsScreenDetailBatDoneAction,
      @NonNull ImageView dashboardJobsScreenDetailBatMoreAction,
      @NonNull FrameLayout dashboardScreenDetailsFragmentSpot,
      @NonNull FrameLayout dashboardScreenMasterFragmentSpot,
      @NonNull HorizontalScrollView hsvJob, @NonNull Button ibtnBarJobCf,
      @NonNull Button ibtnBarJobClient, @NonNull Button ibtnBarJobDetails,
      @NonNull Button ibtnBarJobEq, @NonNull Button ibtnBarJobGendoc,
      @NonNull Button ibtnBarJobNotes, @NonNull Button ibtnBarJobPics,
      @NonNull Button ibtnBarJobSignature, @NonNull Button ibtnBarJobSketch,
      @NonNull Button ibtnBarJobToDo2, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout llDetailFragmentBar, @NonNull LinearLayout llDetailFragmentJobBar,
      @NonNull LinearLayout llDetailTabs, @NonNull LinearLayout llKeyboardNavigation,
      @NonNull LinearLayout llListFragmentBar, @NonNull LinearLayout llNoMoreItems,
      @NonNull SBSoftKeyboardLayout llSoftKeyboardLayout,
      @NonNull CheckableImageView tabletJobTopActionFilter,
      @NonNull CheckableImageView tabletJobTopActionViewStyle,
      @NonNull TextView tvDashboardTitle, @NonNull TextView tvDetailBarTitle) {
    // The root is stored separately from the child fields because it was not found by id; it is
    // the view bind received.
    this.rootView = rootView;
    this.LinearLayout02 = LinearLayout02;
    this.LinearLayout03 = LinearLayout03;
    this.LinearLayout05 = LinearLayout05;
    this.LinearLayout09 = LinearLayout09;
    this.btActionDetailView = btActionDetailView;
    this.btActionListView = btActionListView;
    this.btBackSomeDetailView = btBackSomeDetailView;
    this.btBackSomeDetailViewBack = btBackSomeDetailViewBack;
    this.btKeyboardNext = btKeyboardNext;
    this.btKeyboardPrev = btKeyboardPrev;
    this.btnBackToDashboard = btnBackToDashboard;
    this.dashboardJobsDetailBackFlipper = dashboardJobsDetailBackFlipper;
    this.dashboardJobsMasterBackFlipper = dashboardJobsMasterBackFlipper;
    this.dashboardJobsScreenDetailBatDoneAction = dashboardJobsScreenDetailBatDoneAction;
    this.dashboardJobsScreenDetailBatMoreAction = dashboardJobsScreenDetailBatMoreAction;
    this.dashboardScreenDetailsFragmentSpot = dashboardScreenDetailsFragmentSpot;
    this.dashboardScreenMasterFragmentSpot = dashboardScreenMasterFragmentSpot;
    this.hsvJob = hsvJob;
    this.ibtnBarJobCf = ibtnBarJobCf;
    this.ibtnBarJobClient = ibtnBarJobClient;
    this.ibtnBarJobDetails = ibtnBarJobDetails;
    this.ibtnBarJobEq = ibtnBarJobEq;
    this.ibtnBarJobGendoc = ibtnBarJobGendoc;
    this.ibtnBarJobNotes = ibtnBarJobNotes;
    this.ibtnBarJobPics = ibtnBarJobPics;
    this.ibtnBarJobSignature = ibtnBarJobSignature;
    this.ibtnBarJobSketch = ibtnBarJobSketch;
    this.ibtnBarJobToDo2 = ibtnBarJobToDo2;
    this.linearLayout2 = linearLayout2;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.llDetailFragmentBar = llDetailFragmentBar;
    this.llDetailFragmentJobBar = llDetailFragmentJobBar;
    this.llDetailTabs = llDetailTabs;
    this.llKeyboardNavigation = llKeyboardNavigation;
    this.llListFragmentBar = llListFragmentBar;
    this.llNoMoreItems = llNoMoreItems;
    this.llSoftKeyboardLayout = llSoftKeyboardLayout;
    this.tabletJobTopActionFilter = tabletJobTopActionFilter;
    this.tabletJobTopActionViewStyle = tabletJobTopActionViewStyle;
    this.tvDashboardTitle = tvDashboardTitle;
    this.tvDetailBarTitle = tvDetailBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object on every call, narrowed to LinearLayout through a covariant override
    // of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static ScreenDashboardJobsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout params from the XML are not generated against any
    // container; callers that need them must use the three-argument form with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenDashboardJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. With true, LayoutInflater
    // would return parent instead of the new root, and bind would then search the wrong tree.
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.screen_dashboard_jobs, parent, false);
    if (attachToParent) {
      // The add happens here instead of inside inflate; a true attachToParent with a null parent
      // throws NullPointerException at this call.
      parent.addView(root);
    }
    // The view is added to parent before bind runs, so if a required child is missing, the root
    // stays attached while the exception propagates.
    return bind(root);
  }

  @NonNull
  public static ScreenDashboardJobsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block gives one exit path for every failed lookup, so the error handling after
    // the block exists only once instead of after each check.
    missingId: {
      // id is assigned before each lookup so that, on break, it still holds the id that failed.
      // For example, if LinearLayout02 is found but LinearLayout03 is not, id equals
      // R.id.LinearLayout03 when control leaves the block, and no later lookup runs.
      id = R.id.LinearLayout02;
      // findChildViewById returns null when no view below rootView has the id. Its result is cast
      // to the declared local type, so a view of a different class under this id throws
      // ClassCastException instead of taking the break.
      LinearLayout LinearLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout02 == null) {
        break missingId;
      }

      id = R.id.LinearLayout03;
      LinearLayout LinearLayout03 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout03 == null) {
        break missingId;
      }

      id = R.id.LinearLayout05;
      LinearLayout LinearLayout05 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout05 == null) {
        break missingId;
      }

      id = R.id.LinearLayout09;
      LinearLayout LinearLayout09 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout09 == null) {
        break missingId;
      }

      id = R.id.bt_action_detail_view;
      Button btActionDetailView = ViewBindings.findChildViewById(rootView, id);
      if (btActionDetailView == null) {
        break missingId;
      }

      // The id resource is spelled bt_action_list_View with a capital V; renaming it in the layout
      // without changing this line leaves the lookup pointing at a removed id.
      id = R.id.bt_action_list_View;
      MaterialButton btActionListView = ViewBindings.findChildViewById(rootView, id);
      if (btActionListView == null) {
        break missingId;
      }

      id = R.id.bt_back_some_detail_view;
      Button btBackSomeDetailView = ViewBindings.findChildViewById(rootView, id);
      if (btBackSomeDetailView == null) {
        break missingId;
      }

      id = R.id.bt_back_some_detail_view_back;
      ImageView btBackSomeDetailViewBack = ViewBindings.findChildViewById(rootView, id);
      if (btBackSomeDetailViewBack == null) {
        break missingId;
      }

      id = R.id.bt_keyboard_next;
      Button btKeyboardNext = ViewBindings.findChildViewById(rootView, id);
      if (btKeyboardNext == null) {
        break missingId;
      }

      id = R.id.bt_keyboard_prev;
      Button btKeyboardPrev = ViewBindings.findChildViewById(rootView, id);
      if (btKeyboardPrev == null) {
        break missingId;
      }

      id = R.id.btn_back_to_dashboard;
      ImageView btnBackToDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToDashboard == null) {
        break missingId;
      }

      // Both ViewSwitcher lookups use ids ending in back_flipper. The declared type is
      // ViewSwitcher, so a ViewFlipper or other animator under these ids would not satisfy the
      // cast.
      id = R.id.dashboard_jobs_detail_back_flipper;
      ViewSwitcher dashboardJobsDetailBackFlipper = ViewBindings.findChildViewById(rootView, id);
      if (dashboardJobsDetailBackFlipper == null) {
        break missingId;
      }

      id = R.id.dashboard_jobs_master_back_flipper;
      ViewSwitcher dashboardJobsMasterBackFlipper = ViewBindings.findChildViewById(rootView, id);
      if (dashboardJobsMasterBackFlipper == null) {
        break missingId;
      }

      id = R.id.dashboard_jobs_screen_detail_bat_done_action;
      MaterialButton dashboardJobsScreenDetailBatDoneAction = ViewBindings.findChildViewById(rootView, id);
      if (dashboardJobsScreenDetailBatDoneAction == null) {
        break missingId;
      }

      id = R.id.dashboard_jobs_screen_detail_bat_more_action;
      ImageView dashboardJobsScreenDetailBatMoreAction = ViewBindings.findChildViewById(rootView, id);
      if (dashboardJobsScreenDetailBatMoreAction == null) {
        break missingId;
      }

      id = R.id.dashboard_screen_details_fragment_spot;
      FrameLayout dashboardScreenDetailsFragmentSpot = ViewBindings.findChildViewById(rootView, id);
      if (dashboardScreenDetailsFragmentSpot == null) {
        break missingId;
      }

      id = R.id.dashboard_screen_master_fragment_spot;
      FrameLayout dashboardScreenMasterFragmentSpot = ViewBindings.findChildViewById(rootView, id);
      if (dashboardScreenMasterFragmentSpot == null) {
        break missingId;
      }

      id = R.id.hsv_job;
      HorizontalScrollView hsvJob = ViewBindings.findChildViewById(rootView, id);
      if (hsvJob == null) {
        break missingId;
      }

      // The ten ibtn_bar_job lookups all target plain Button despite the ibtn prefix; an
      // ImageButton under one of these ids would fail the cast because ImageButton is not a
      // Button.
      id = R.id.ibtn_bar_job_cf;
      Button ibtnBarJobCf = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBarJobCf == null) {
        break missingId;
      }

      id = R.id.ibtn_bar_job_client;
      Button ibtnBarJobClient = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBarJobClient == null) {
        break missingId;
      }

      id = R.id.ibtn_bar_job_details;
      Button ibtnBarJobDetails = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBarJobDetails == null) {
        break missingId;
      }

      id = R.id.ibtn_bar_job_eq;
      Button ibtnBarJobEq = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBarJobEq == null) {
        break missingId;
      }

      id = R.id.ibtn_bar_job_gendoc;
      Button ibtnBarJobGendoc = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBarJobGendoc == null) {
        break missingId;
      }

      id = R.id.ibtn_bar_job_notes;
      Button ibtnBarJobNotes = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBarJobNotes == null) {
        break missingId;
      }

      id = R.id.ibtn_bar_job_pics;
      Button ibtnBarJobPics = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBarJobPics == null) {
        break missingId;
      }

      id = R.id.ibtn_bar_job_signature;
      Button ibtnBarJobSignature = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBarJobSignature == null) {
        break missingId;
      }

      id = R.id.ibtn_bar_job_sketch;
      Button ibtnBarJobSketch = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBarJobSketch == null) {
        break missingId;
      }

      id = R.id.ibtn_bar_job_to_do2;
      Button ibtnBarJobToDo2 = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBarJobToDo2 == null) {
        break missingId;
      }

      // The three linearLayout ids differ from the LinearLayout0x ids above only in case and
      // number; they are separate resources, so the two groups must not be swapped.
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.ll_detail_fragment_bar;
      LinearLayout llDetailFragmentBar = ViewBindings.findChildViewById(rootView, id);
      if (llDetailFragmentBar == null) {
        break missingId;
      }

      id = R.id.ll_detail_fragment_job_bar;
      LinearLayout llDetailFragmentJobBar = ViewBindings.findChildViewById(rootView, id);
      if (llDetailFragmentJobBar == null) {
        break missingId;
      }

      id = R.id.ll_detail_tabs;
      LinearLayout llDetailTabs = ViewBindings.findChildViewById(rootView, id);
      if (llDetailTabs == null) {
        break missingId;
      }

      id = R.id.ll_keyboard_navigation;
      LinearLayout llKeyboardNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llKeyboardNavigation == null) {
        break missingId;
      }

      id = R.id.ll_list_fragment_bar;
      LinearLayout llListFragmentBar = ViewBindings.findChildViewById(rootView, id);
      if (llListFragmentBar == null) {
        break missingId;
      }

      id = R.id.ll_no_more_items;
      LinearLayout llNoMoreItems = ViewBindings.findChildViewById(rootView, id);
      if (llNoMoreItems == null) {
        break missingId;
      }

      id = R.id.llSoftKeyboardLayout;
      SBSoftKeyboardLayout llSoftKeyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSoftKeyboardLayout == null) {
        break missingId;
      }

      id = R.id.tablet_job_top_action_filter;
      CheckableImageView tabletJobTopActionFilter = ViewBindings.findChildViewById(rootView, id);
      if (tabletJobTopActionFilter == null) {
        break missingId;
      }

      id = R.id.tablet_job_top_action_view_style;
      CheckableImageView tabletJobTopActionViewStyle = ViewBindings.findChildViewById(rootView, id);
      if (tabletJobTopActionViewStyle == null) {
        break missingId;
      }

      id = R.id.tv_dashboard_title;
      TextView tvDashboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDashboardTitle == null) {
        break missingId;
      }

      // This is the last lookup; adding a view to the layout as a required binding means adding a
      // step like this and a matching constructor parameter in the same position.
      id = R.id.tv_detail_bar_title;
      TextView tvDetailBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailBarTitle == null) {
        break missingId;
      }

      // Reached only after every check has passed, so each argument is a found view. The cast of
      // rootView is the only check on the root itself, and the argument order must match the
      // constructor's parameter order exactly.
      return new ScreenDashboardJobsBinding((LinearLayout) rootView, LinearLayout02, LinearLayout03,
          LinearLayout05, LinearLayout09, btActionDetailView, btActionListView, btBackSomeDetailView,
          btBackSomeDetailViewBack, btKeyboardNext, btKeyboardPrev, btnBackToDashboard,
          dashboardJobsDetailBackFlipper, dashboardJobsMasterBackFlipper,
          dashboardJobsScreenDetailBatDoneAction, dashboardJobsScreenDetailBatMoreAction,
          dashboardScreenDetailsFragmentSpot, dashboardScreenMasterFragmentSpot, hsvJob,
          ibtnBarJobCf, ibtnBarJobClient, ibtnBarJobDetails, ibtnBarJobEq, ibtnBarJobGendoc,
          ibtnBarJobNotes, ibtnBarJobPics, ibtnBarJobSignature, ibtnBarJobSketch, ibtnBarJobToDo2,
          linearLayout2, linearLayout4, linearLayout5, llDetailFragmentBar, llDetailFragmentJobBar,
          llDetailTabs, llKeyboardNavigation, llListFragmentBar, llNoMoreItems,
          llSoftKeyboardLayout, tabletJobTopActionFilter, tabletJobTopActionViewStyle,
          tvDashboardTitle, tvDetailBarTitle);
    }
    // getResourceName turns the failed id into package:type/entry form, e.g.
    // com.bradetia.servicebridge:id/hsv_job, so the message names the view rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. The message is the fixed prefix joined to the resource name,
    // so callers always see a NullPointerException, whichever view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
