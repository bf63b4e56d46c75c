/*
 * Gives typed, non-null references to the views of the job_list layout, all resolved once when the
 * binding is made. Callers get an instance from one of the inflate methods, which build the view
 * tree from R.layout.job_list, or from bind on a tree built elsewhere. Both paths end in bind, the
 * only caller of the private constructor. bind looks up each required view by id in a fixed order
 * and wraps two of them in JobListItemDayTotalsBinding and JobListItemDayHeaderBinding, so their
 * own checks run as part of this one. If a required view is absent, no instance is made and a
 * NullPointerException names the first missing id.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Every field is final and set once by the constructor, so a binding keeps pointing at the views
 * it was made with.
 */
public final class JobListBinding implements ViewBinding {
  /**
   * This is the root passed to bind; it is cast to LinearLayout only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddNewJob;

  /**
   * This is a nested binding rather than a view: the footer's views are reached through its fields
   * and the footer itself through getRoot().
   */
  @NonNull
  public final JobListItemDayTotalsBinding jobListFragmentFixedDayFooterLayout;

  /**
   * This is also a nested binding; its only content is its root TextView, reached through
   * getRoot().
   */
  @NonNull
  public final JobListItemDayHeaderBinding jobListFragmentFixedDayHeader;

  @NonNull
  public final TextView jobListJumpAnytime;

  @NonNull
  public final LinearLayout jobListJumpLayout;

  @NonNull
  public final TextView jobListJumpToday;

  @NonNull
  public final LinearLayout lJobListTop;

  @NonNull
  public final LinearLayout llJobListBar;

  @NonNull
  public final LinearLayout llPbList;

  @NonNull
  public final LinearLayout llTheTopBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView lvJobList;

  @NonNull
  public final ProgressBar pbJobList;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final FrameLayout tvJobListFooterContainer;

  /**
   * The constructor is private, so an instance exists only after bind has found every required
   * view.
   */
  private JobListBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddNewJob,
      @NonNull JobListItemDayTotalsBinding jobListFragmentFixedDayFooterLayout,
      @NonNull JobListItemDayHeaderBinding jobListFragmentFixedDayHeader,
      @NonNull TextView jobListJumpAnytime, @NonNull LinearLayout jobListJumpLayout,
      @NonNull TextView jobListJumpToday, @NonNull LinearLayout lJobListTop,
      @NonNull LinearLayout llJobListBar, @NonNull LinearLayout llPbList,
      @NonNull LinearLayout llTheTopBar, @NonNull RecyclerView lvJobList,
      @NonNull ProgressBar pbJobList, @NonNull ProgressBar progressBar1,
      @NonNull TextView textView1, @NonNull FrameLayout tvJobListFooterContainer) {
    this.rootView = rootView;
    this.btnAddNewJob = btnAddNewJob;
    this.jobListFragmentFixedDayFooterLayout = jobListFragmentFixedDayFooterLayout;
    this.jobListFragmentFixedDayHeader = jobListFragmentFixedDayHeader;
    this.jobListJumpAnytime = jobListJumpAnytime;
    this.jobListJumpLayout = jobListJumpLayout;
    this.jobListJumpToday = jobListJumpToday;
    this.lJobListTop = lJobListTop;
    this.llJobListBar = llJobListBar;
    this.llPbList = llPbList;
    this.llTheTopBar = llTheTopBar;
    this.lvJobList = lvJobList;
    this.pbJobList = pbJobList;
    this.progressBar1 = progressBar1;
    this.textView1 = textView1;
    this.tvJobListFooterContainer = tvJobListFooterContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout params from the XML are
   * not applied.
   */
  @NonNull
  public static JobListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach false lets parent supply the root's layout params while
    // still returning the inflated root, which bind needs. LayoutInflater with attach true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.job_list, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobListBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so the code after
    // the block runs only when a view is missing.
    missingId: {
      id = R.id.btn_add_new_job;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // The cast throws ClassCastException if the view with this id is not a Button, since only
      // null counts as missing.
      Button btnAddNewJob = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewJob == null) {
        break missingId;
      }

      id = R.id.job_list_fragment_fixed_day_footer_layout;
      View jobListFragmentFixedDayFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobListFragmentFixedDayFooterLayout == null) {
        break missingId;
      }
      // Binding the footer here runs JobListItemDayTotalsBinding.bind. That call throws its own
      // NullPointerException naming an id inside the footer, before any later id here is checked.
      JobListItemDayTotalsBinding binding_jobListFragmentFixedDayFooterLayout = JobListItemDayTotalsBinding.bind(jobListFragmentFixedDayFooterLayout);

      id = R.id.job_list_fragment_fixed_day_header;
      View jobListFragmentFixedDayHeader = ViewBindings.findChildViewById(rootView, id);
      if (jobListFragmentFixedDayHeader == null) {
        break missingId;
      }
      // The header binding only casts the view, so a wrong type here fails with ClassCastException
      // rather than a missing-id message.
      JobListItemDayHeaderBinding binding_jobListFragmentFixedDayHeader = JobListItemDayHeaderBinding.bind(jobListFragmentFixedDayHeader);

      id = R.id.job_list_jump_anytime;
      TextView jobListJumpAnytime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListJumpAnytime == null) {
        break missingId;
      }

      id = R.id.job_list_jump_layout;
      LinearLayout jobListJumpLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobListJumpLayout == null) {
        break missingId;
      }

      id = R.id.job_list_jump_today;
      TextView jobListJumpToday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListJumpToday == null) {
        break missingId;
      }

      id = R.id.l_job_list_top;
      LinearLayout lJobListTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lJobListTop == null) {
        break missingId;
      }

      id = R.id.ll_job_list_bar;
      LinearLayout llJobListBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobListBar == null) {
        break missingId;
      }

      id = R.id.ll_pb_list;
      LinearLayout llPbList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPbList == null) {
        break missingId;
      }

      id = R.id.ll_the_top_bar;
      LinearLayout llTheTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTheTopBar == null) {
        break missingId;
      }

      id = R.id.lv_job_list;
      RecyclerView lvJobList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (lvJobList == null) {
        break missingId;
      }

      id = R.id.pb_job_list;
      ProgressBar pbJobList = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbJobList == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tv_job_list_footer_container;
      FrameLayout tvJobListFooterContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvJobListFooterContainer == null) {
        break missingId;
      }

      return new JobListBinding((LinearLayout) rootView, btnAddNewJob,
          binding_jobListFragmentFixedDayFooterLayout, binding_jobListFragmentFixedDayHeader,
          jobListJumpAnytime, jobListJumpLayout, jobListJumpToday, lJobListTop, llJobListBar,
          llPbList, llTheTopBar, lvJobList, pbJobList, progressBar1, textView1,
          tvJobListFooterContainer);
    }
    // getResourceName turns the numeric id into a package:type/name string. If every lookup
    // through ll_the_top_bar succeeds and lv_job_list is absent, the message ends with
    // id/lv_job_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
