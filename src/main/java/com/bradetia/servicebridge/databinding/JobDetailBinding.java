/*
 * Holds typed references to the seventeen required child views of the job_detail layout so callers
 * can reach them without their own lookups. inflate builds the view tree from R.layout.job_detail
 * and passes its root to bind. bind looks up each child by id in a fixed order and calls the
 * private constructor only after all of them are found, so every public field of a built instance
 * is non-null. If any id is missing, bind throws instead of returning a partial binding, and the
 * references never change afterwards.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.google.android.material.button.MaterialButton;

public final class JobDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btJobDetailCollect;

  @NonNull
  public final LinearLayout jobDetailFragmentBottomLayout;

  @NonNull
  public final FragmentContainerView jobDetailFragmentJobPartListFragmentSpot;

  @NonNull
  public final LinearLayout jobDetailsTaxCalculationType;

  @NonNull
  public final Spinner jobDetailsTaxCalculationTypeSpinner;

  @NonNull
  public final LinearLayout llJobTopBar;

  @NonNull
  public final LinearLayout llJobTotals;

  @NonNull
  public final TextView tvJobDBalanceDueTitle;

  @NonNull
  public final TextView tvJobDBlanceDue;

  @NonNull
  public final TextView tvJobDGrandTotalTitle;

  @NonNull
  public final TextView tvJobDPaymentsTitle;

  @NonNull
  public final TextView tvJobDPaymentsTotal;

  @NonNull
  public final TextView tvJobDSub;

  @NonNull
  public final TextView tvJobDTax;

  @NonNull
  public final TextView tvJobDThird;

  @NonNull
  public final TextView tvJobDThirdTitle;

  @NonNull
  public final TextView tvJobDTot;

  /**
   * Private, so instances come only from bind, directly or through inflate, and every argument has
   * already been checked against null.
   */
  private JobDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btJobDetailCollect, @NonNull LinearLayout jobDetailFragmentBottomLayout,
      @NonNull FragmentContainerView jobDetailFragmentJobPartListFragmentSpot,
      @NonNull LinearLayout jobDetailsTaxCalculationType,
      @NonNull Spinner jobDetailsTaxCalculationTypeSpinner, @NonNull LinearLayout llJobTopBar,
      @NonNull LinearLayout llJobTotals, @NonNull TextView tvJobDBalanceDueTitle,
      @NonNull TextView tvJobDBlanceDue, @NonNull TextView tvJobDGrandTotalTitle,
      @NonNull TextView tvJobDPaymentsTitle, @NonNull TextView tvJobDPaymentsTotal,
      @NonNull TextView tvJobDSub, @NonNull TextView tvJobDTax, @NonNull TextView tvJobDThird,
      @NonNull TextView tvJobDThirdTitle, @NonNull TextView tvJobDTot) {
    this.rootView = rootView;
    this.btJobDetailCollect = btJobDetailCollect;
    this.jobDetailFragmentBottomLayout = jobDetailFragmentBottomLayout;
    this.jobDetailFragmentJobPartListFragmentSpot = jobDetailFragmentJobPartListFragmentSpot;
    this.jobDetailsTaxCalculationType = jobDetailsTaxCalculationType;
    this.jobDetailsTaxCalculationTypeSpinner = jobDetailsTaxCalculationTypeSpinner;
    this.llJobTopBar = llJobTopBar;
    this.llJobTotals = llJobTotals;
    this.tvJobDBalanceDueTitle = tvJobDBalanceDueTitle;
    this.tvJobDBlanceDue = tvJobDBlanceDue;
    this.tvJobDGrandTotalTitle = tvJobDGrandTotalTitle;
    this.tvJobDPaymentsTitle = tvJobDPaymentsTitle;
    this.tvJobDPaymentsTotal = tvJobDPaymentsTotal;
    this.tvJobDSub = tvJobDSub;
    this.tvJobDTax = tvJobDTax;
    this.tvJobDThird = tvJobDThird;
    this.tvJobDThirdTitle = tvJobDThirdTitle;
    this.tvJobDTot = tvJobDTot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent is still given
    // so the inflater can build the root's LayoutParams from it, and the returned view is the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.job_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobDetailBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last assigned value survives the break and
    // names the view that was not found.
    int id;
    // Each step sets id, looks it up and breaks out on null, so reaching the return means all
    // seventeen children exist. Example: if tv_job_d_sub is absent, the twelve earlier lookups
    // have succeeded, id holds R.id.tv_job_d_sub at the break, and the last four lookups never
    // run.
    missingId: {
      id = R.id.bt_job_detail_collect;
      // findChildViewById searches the children of rootView, not rootView itself. Its generic
      // result is cast to MaterialButton here, so a view with this id of another type throws
      // ClassCastException.
      MaterialButton btJobDetailCollect = ViewBindings.findChildViewById(rootView, id);
      if (btJobDetailCollect == null) {
        break missingId;
      }

      id = R.id.job_detail_fragment_bottom_layout;
      LinearLayout jobDetailFragmentBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailFragmentBottomLayout == null) {
        break missingId;
      }

      id = R.id.job_detail_fragment_job_part_list_fragment_spot;
      FragmentContainerView jobDetailFragmentJobPartListFragmentSpot = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailFragmentJobPartListFragmentSpot == null) {
        break missingId;
      }

      id = R.id.job_details_tax_calculation_type;
      LinearLayout jobDetailsTaxCalculationType = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsTaxCalculationType == null) {
        break missingId;
      }

      id = R.id.job_details_tax_calculation_type_spinner;
      Spinner jobDetailsTaxCalculationTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsTaxCalculationTypeSpinner == null) {
        break missingId;
      }

      id = R.id.ll_job_top_bar;
      LinearLayout llJobTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llJobTopBar == null) {
        break missingId;
      }

      id = R.id.ll_job_totals;
      LinearLayout llJobTotals = ViewBindings.findChildViewById(rootView, id);
      if (llJobTotals == null) {
        break missingId;
      }

      id = R.id.tv_job_d_balance_due_title;
      TextView tvJobDBalanceDueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobDBalanceDueTitle == null) {
        break missingId;
      }

      id = R.id.tv_job_d_blance_due;
      TextView tvJobDBlanceDue = ViewBindings.findChildViewById(rootView, id);
      if (tvJobDBlanceDue == null) {
        break missingId;
      }

      id = R.id.tv_job_d_grand_total_title;
      TextView tvJobDGrandTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobDGrandTotalTitle == null) {
        break missingId;
      }

      id = R.id.tv_job_d_payments_title;
      TextView tvJobDPaymentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobDPaymentsTitle == null) {
        break missingId;
      }

      id = R.id.tv_job_d_payments_total;
      TextView tvJobDPaymentsTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvJobDPaymentsTotal == null) {
        break missingId;
      }

      id = R.id.tv_job_d_sub;
      TextView tvJobDSub = ViewBindings.findChildViewById(rootView, id);
      if (tvJobDSub == null) {
        break missingId;
      }

      id = R.id.tv_job_d_tax;
      TextView tvJobDTax = ViewBindings.findChildViewById(rootView, id);
      if (tvJobDTax == null) {
        break missingId;
      }

      id = R.id.tv_job_d_third;
      TextView tvJobDThird = ViewBindings.findChildViewById(rootView, id);
      if (tvJobDThird == null) {
        break missingId;
      }

      id = R.id.tv_job_d_third_title;
      TextView tvJobDThirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobDThirdTitle == null) {
        break missingId;
      }

      id = R.id.tv_job_d_tot;
      TextView tvJobDTot = ViewBindings.findChildViewById(rootView, id);
      if (tvJobDTot == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The ten TextViews share one type,
      // so swapping two of them still compiles and binds the wrong view.
      return new JobDetailBinding((LinearLayout) rootView, btJobDetailCollect,
          jobDetailFragmentBottomLayout, jobDetailFragmentJobPartListFragmentSpot,
          jobDetailsTaxCalculationType, jobDetailsTaxCalculationTypeSpinner, llJobTopBar,
          llJobTotals, tvJobDBalanceDueTitle, tvJobDBlanceDue, tvJobDGrandTotalTitle,
          tvJobDPaymentsTitle, tvJobDPaymentsTotal, tvJobDSub, tvJobDTax, tvJobDThird,
          tvJobDThirdTitle, tvJobDTot);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
