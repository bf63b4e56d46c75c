/*
 * Wraps the tc_blocks layout, a LinearLayout root whose tree holds a list view, two progress bars,
 * two buttons, two image buttons, two text views and four nested layouts, and gives a typed field
 * for each. inflate builds the tree and always hands it to bind. bind finds all 13 views by ID in
 * a fixed order and builds the binding only when none is missing; otherwise it throws, naming the
 * first missing ID. The resulting fields are final and non-null, and getRoot returns the root for
 * the caller to display.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Built only through bind, which has checked each view before passing it to the private
 * constructor.
 */
public final class TcBlocksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Some IDs, such as bt_tc_blocks_new, bt_tc_blocks_submit and linearLayout2, also appear in
   * TcBlocksFooterBinding; each binding searches only under its own root, so bound to separate
   * trees the two do not pick up each other's views.
   */
  @NonNull
  public final Button btTcBlocksNew;

  @NonNull
  public final Button btTcBlocksSubmit;

  @NonNull
  public final ImageButton ibtJobListNext;

  @NonNull
  public final ImageButton ibtJobListPrev;

  @NonNull
  public final LinearLayout lJobListTop;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llPbList;

  @NonNull
  public final LinearLayout llTcBlocksBar;

  @NonNull
  public final ListView lvBlocksList;

  @NonNull
  public final ProgressBar pbJobList;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvJobListDate;

  private TcBlocksBinding(@NonNull LinearLayout rootView, @NonNull Button btTcBlocksNew,
      @NonNull Button btTcBlocksSubmit, @NonNull ImageButton ibtJobListNext,
      @NonNull ImageButton ibtJobListPrev, @NonNull LinearLayout lJobListTop,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llPbList,
      @NonNull LinearLayout llTcBlocksBar, @NonNull ListView lvBlocksList,
      @NonNull ProgressBar pbJobList, @NonNull ProgressBar progressBar1, @NonNull TextView textView1,
      @NonNull TextView tvJobListDate) {
    this.rootView = rootView;
    this.btTcBlocksNew = btTcBlocksNew;
    this.btTcBlocksSubmit = btTcBlocksSubmit;
    this.ibtJobListNext = ibtJobListNext;
    this.ibtJobListPrev = ibtJobListPrev;
    this.lJobListTop = lJobListTop;
    this.linearLayout2 = linearLayout2;
    this.llPbList = llPbList;
    this.llTcBlocksBar = llTcBlocksBar;
    this.lvBlocksList = lvBlocksList;
    this.pbJobList = pbJobList;
    this.progressBar1 = progressBar1;
    this.textView1 = textView1;
    this.tvJobListDate = tvJobListDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view given to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static TcBlocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcBlocksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with false and attaches by hand, so a true attachToParent requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.tc_blocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static TcBlocksBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id set to the ID that failed; the return is
    // reached only when all 13 views are found.
    missingId: {
      id = R.id.bt_tc_blocks_new;
      // findChildViewById searches below rootView and returns null on no match; a view with this
      // ID but another type makes the cast throw ClassCastException.
      Button btTcBlocksNew = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btTcBlocksNew == null) {
        break missingId;
      }

      id = R.id.bt_tc_blocks_submit;
      Button btTcBlocksSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btTcBlocksSubmit == null) {
        break missingId;
      }

      id = R.id.ibt_job_list_next;
      ImageButton ibtJobListNext = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibtJobListNext == null) {
        break missingId;
      }

      id = R.id.ibt_job_list_prev;
      ImageButton ibtJobListPrev = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibtJobListPrev == null) {
        break missingId;
      }

      id = R.id.l_job_list_top;
      LinearLayout lJobListTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lJobListTop == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_pb_list;
      LinearLayout llPbList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPbList == null) {
        break missingId;
      }

      id = R.id.ll_tc_blocks_bar;
      LinearLayout llTcBlocksBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTcBlocksBar == null) {
        break missingId;
      }

      id = R.id.lv_blocks_list;
      // Only the reference is taken; no adapter or listener is attached to the list here.
      ListView lvBlocksList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvBlocksList == null) {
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

      id = R.id.tv_job_list_date;
      TextView tvJobListDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJobListDate == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only at this point, so a root of another type fails with
      // ClassCastException after all the lookups have passed.
      return new TcBlocksBinding((LinearLayout) rootView, btTcBlocksNew, btTcBlocksSubmit,
          ibtJobListNext, ibtJobListPrev, lJobListTop, linearLayout2, llPbList, llTcBlocksBar,
          lvBlocksList, pbJobList, progressBar1, textView1, tvJobListDate);
    }
    // Converts the failed numeric ID to its resource name, for example
    // com.bradetia.servicebridge:id/lv_blocks_list, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
