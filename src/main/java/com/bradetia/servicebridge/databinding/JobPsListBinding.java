/*
 * Binds the R.layout.job_ps_list layout to six typed view fields under a LinearLayout root. It
 * uses the same inflate-then-bind path and the same stop-at-first-failure lookup as the other
 * binding classes here. bind checks the IDs in field order and throws a NullPointerException
 * naming the first one not found, so a returned binding never holds a null view.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Immutable after construction: the fields are final, and only the private constructor, called
 * from bind, assigns them.
 */
public final class JobPsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btJobPsListScan;

  @NonNull
  public final EditText etJobPsListFilter;

  @NonNull
  public final LinearLayout llJobPskZone;

  @NonNull
  public final ListView lvJobPsList;

  @NonNull
  public final ProgressBar pbJobPsList;

  @NonNull
  public final TextView tvJobPsListItemType;

  private JobPsListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btJobPsListScan, @NonNull EditText etJobPsListFilter,
      @NonNull LinearLayout llJobPskZone, @NonNull ListView lvJobPsList,
      @NonNull ProgressBar pbJobPsList, @NonNull TextView tvJobPsListItemType) {
    this.rootView = rootView;
    this.btJobPsListScan = btJobPsListScan;
    this.etJobPsListFilter = etJobPsListFilter;
    this.llJobPskZone = llJobPskZone;
    this.lvJobPsList = lvJobPsList;
    this.pbJobPsList = pbJobPsList;
    this.tvJobPsListItemType = tvJobPsListItemType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static JobPsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobPsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches, even when given a parent, so it returns the inflated root. The
    // optional addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.job_ps_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobPsListBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in this block. For example, if the filter EditText is absent, id still holds
    // R.id.et_job_ps_list_filter when the break leaves the block, and the scan button found first
    // is discarded.
    missingId: {
      id = R.id.bt_job_ps_list_scan;
      ImageButton btJobPsListScan = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btJobPsListScan == null) {
        break missingId;
      }

      id = R.id.et_job_ps_list_filter;
      EditText etJobPsListFilter = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etJobPsListFilter == null) {
        break missingId;
      }

      id = R.id.ll_job_psk_zone;
      LinearLayout llJobPskZone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobPskZone == null) {
        break missingId;
      }

      id = R.id.lv_job_ps_list;
      ListView lvJobPsList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvJobPsList == null) {
        break missingId;
      }

      id = R.id.pb_job_ps_list;
      ProgressBar pbJobPsList = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbJobPsList == null) {
        break missingId;
      }

      id = R.id.tv_job_ps_list_item_type;
      TextView tvJobPsListItemType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJobPsListItemType == null) {
        break missingId;
      }

      // The root is cast to LinearLayout as the last step, so a root of another type raises
      // ClassCastException only after all six children were found.
      return new JobPsListBinding((LinearLayout) rootView, btJobPsListScan, etJobPsListFilter,
          llJobPskZone, lvJobPsList, pbJobPsList, tvJobPsListItemType);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
