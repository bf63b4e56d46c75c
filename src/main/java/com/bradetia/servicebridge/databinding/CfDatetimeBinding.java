/*
 * Gives typed access to the cf_datetime layout: two Buttons, three LinearLayouts and two TextViews
 * under a LinearLayout root. Inflation and binding are chained. inflate builds the tree, and bind
 * resolves all seven ids before it calls the private constructor, so no instance exists with a
 * missing view. A failed lookup shows up at once as a NullPointerException that names the
 * resource, rather than later as a null field.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class CfDatetimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCfDate;

  @NonNull
  public final Button btCfTime;

  @NonNull
  public final LinearLayout hiddenFocus;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout llTimeMargin;

  @NonNull
  public final TextView tvCfDatetime;

  @NonNull
  public final TextView tvReq;

  /**
   * Arguments are assigned in the same order bind passes them. Swapping two arguments of the same
   * type, such as btCfDate and btCfTime, would still compile but would bind each field to the
   * wrong view.
   */
  private CfDatetimeBinding(@NonNull LinearLayout rootView, @NonNull Button btCfDate,
      @NonNull Button btCfTime, @NonNull LinearLayout hiddenFocus,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout llTimeMargin,
      @NonNull TextView tvCfDatetime, @NonNull TextView tvReq) {
    this.rootView = rootView;
    this.btCfDate = btCfDate;
    this.btCfTime = btCfTime;
    this.hiddenFocus = hiddenFocus;
    this.linearLayout1 = linearLayout1;
    this.llTimeMargin = llTimeMargin;
    this.tvCfDatetime = tvCfDatetime;
    this.tvReq = tvReq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CfDatetimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step assigns id before searching so that, on a break, id identifies the view that was
      // not found. For example, a layout without ll_time_margin fails after four successful
      // lookups with a message ending in id/ll_time_margin.
      id = R.id.bt_cf_date;
      Button btCfDate = ViewBindings.findChildViewById(rootView, id);
      if (btCfDate == null) {
        break missingId;
      }

      id = R.id.bt_cf_time;
      Button btCfTime = ViewBindings.findChildViewById(rootView, id);
      if (btCfTime == null) {
        break missingId;
      }

      id = R.id.hiddenFocus;
      LinearLayout hiddenFocus = ViewBindings.findChildViewById(rootView, id);
      if (hiddenFocus == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_time_margin;
      LinearLayout llTimeMargin = ViewBindings.findChildViewById(rootView, id);
      if (llTimeMargin == null) {
        break missingId;
      }

      id = R.id.tv_cf_datetime;
      TextView tvCfDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvCfDatetime == null) {
        break missingId;
      }

      id = R.id.tv_req;
      TextView tvReq = ViewBindings.findChildViewById(rootView, id);
      if (tvReq == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeed. The LinearLayout cast throws
      // ClassCastException if bind was given a root of another type.
      return new CfDatetimeBinding((LinearLayout) rootView, btCfDate, btCfTime, hiddenFocus,
          linearLayout1, llTimeMargin, tvCfDatetime, tvReq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CfDatetimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached, and the layout_ attributes on its XML root are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfDatetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the inflater returns the inflated root rather than parent;
    // parent.addView attaches it only when attachToParent is set.
    View root = inflater.inflate(R.layout.cf_datetime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
