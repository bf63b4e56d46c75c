/*
 * Binds the job_top layout, whose LinearLayout root holds a MaterialButton, two ImageViews, two
 * CheckableImageViews, a ProgressBar and a TextView, to typed final fields. inflate builds the
 * view tree and passes it to bind. bind resolves each child by id in a fixed order and throws on
 * the first that is missing, so a constructed instance never holds a null field. lJobTop and
 * getRoot return the same root view.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.widget.CheckableImageView;
import com.google.android.material.button.MaterialButton;

public final class JobTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btJobTopAction;

  @NonNull
  public final ImageView btJobTopMore;

  @NonNull
  public final CheckableImageView jobTopActionFilter;

  @NonNull
  public final CheckableImageView jobTopActionViewStyle;

  @NonNull
  public final ImageView jobTopBarBack;

  /**
   * Refers to the root view itself, the same object getRoot returns, rather than to a child of it.
   */
  @NonNull
  public final LinearLayout lJobTop;

  @NonNull
  public final ProgressBar pbJobTop;

  @NonNull
  public final TextView tvJobNumber;

  private JobTopBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btJobTopAction,
      @NonNull ImageView btJobTopMore, @NonNull CheckableImageView jobTopActionFilter,
      @NonNull CheckableImageView jobTopActionViewStyle, @NonNull ImageView jobTopBarBack,
      @NonNull LinearLayout lJobTop, @NonNull ProgressBar pbJobTop,
      @NonNull TextView tvJobNumber) {
    this.rootView = rootView;
    this.btJobTopAction = btJobTopAction;
    this.btJobTopMore = btJobTopMore;
    this.jobTopActionFilter = jobTopActionFilter;
    this.jobTopActionViewStyle = jobTopActionViewStyle;
    this.jobTopBarBack = jobTopBarBack;
    this.lJobTop = lJobTop;
    this.pbJobTop = pbJobTop;
    this.tvJobNumber = tvJobNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView does it afterwards. This way the value handed
    // to bind is always the layout root and never the parent. A null parent with attachToParent
    // true throws on addView.
    View root = inflater.inflate(R.layout.job_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobTopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order, and the first null breaks out with id still set. Only that
    // one view is reported, even if several are missing.
    missingId: {
      id = R.id.bt_job_top_action;
      MaterialButton btJobTopAction = ViewBindings.findChildViewById(rootView, id);
      if (btJobTopAction == null) {
        break missingId;
      }

      id = R.id.bt_job_top_more;
      ImageView btJobTopMore = ViewBindings.findChildViewById(rootView, id);
      if (btJobTopMore == null) {
        break missingId;
      }

      id = R.id.job_top_action_filter;
      CheckableImageView jobTopActionFilter = ViewBindings.findChildViewById(rootView, id);
      if (jobTopActionFilter == null) {
        break missingId;
      }

      id = R.id.job_top_action_view_style;
      CheckableImageView jobTopActionViewStyle = ViewBindings.findChildViewById(rootView, id);
      if (jobTopActionViewStyle == null) {
        break missingId;
      }

      id = R.id.job_top_bar_back;
      ImageView jobTopBarBack = ViewBindings.findChildViewById(rootView, id);
      if (jobTopBarBack == null) {
        break missingId;
      }

      // This field needs no id lookup because the root is the view itself, so it cannot be
      // missing. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout lJobTop = (LinearLayout) rootView;

      id = R.id.pb_job_top;
      ProgressBar pbJobTop = ViewBindings.findChildViewById(rootView, id);
      if (pbJobTop == null) {
        break missingId;
      }

      id = R.id.tv_job_number;
      TextView tvJobNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvJobNumber == null) {
        break missingId;
      }

      return new JobTopBinding((LinearLayout) rootView, btJobTopAction, btJobTopMore,
          jobTopActionFilter, jobTopActionViewStyle, jobTopBarBack, lJobTop, pbJobTop, tvJobNumber);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // names the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
