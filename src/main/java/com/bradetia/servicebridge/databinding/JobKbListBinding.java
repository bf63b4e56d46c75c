/*
 * Binds the job_kb_list layout to a LinearLayout and a ListView found by id under its LinearLayout
 * root. inflate creates the tree and calls bind, which builds an instance only when both children
 * exist.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class JobKbListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llJobTopBar;

  @NonNull
  public final ListView lvJobKbList;

  private JobKbListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llJobTopBar,
      @NonNull ListView lvJobKbList) {
    this.rootView = rootView;
    this.llJobTopBar = llJobTopBar;
    this.lvJobKbList = lvJobKbList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobKbListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobKbListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies LayoutParams for the root. Attachment is done separately,
    // so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.job_kb_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobKbListBinding bind(@NonNull View rootView) {
    int id;
    // With only two lookups, a missing ll_job_top_bar is reported before lv_job_kb_list is ever
    // searched.
    missingId: {
      id = R.id.ll_job_top_bar;
      LinearLayout llJobTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llJobTopBar == null) {
        break missingId;
      }

      id = R.id.lv_job_kb_list;
      ListView lvJobKbList = ViewBindings.findChildViewById(rootView, id);
      if (lvJobKbList == null) {
        break missingId;
      }

      return new JobKbListBinding((LinearLayout) rootView, llJobTopBar, lvJobKbList);
    }
    // ll_job_top_bar is also looked up by the job_detail and job_gendoc bindings. Lookups search
    // only beneath the given rootView, so each binding finds the view in its own tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
