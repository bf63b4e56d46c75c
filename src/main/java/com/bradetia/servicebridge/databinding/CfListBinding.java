/*
 * Gives typed access to the nine required views of the cf_list layout under a LinearLayout root:
 * an ImageButton, an ImageView, a FrameLayout, three LinearLayouts, a Spinner and two TextViews.
 * bind, reached directly or through inflate, finds each view by id in declaration order and calls
 * the private constructor only when all nine are present. Callers can therefore use any field
 * without a null check. Several ids (hiddenFocus, linearLayout1, tv_req, custom_form_field_scan_*)
 * are shared with other bindings in this package, but each lookup is confined to this root.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class CfListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btCfListAdd;

  @NonNull
  public final ImageView customFormFieldScanButton;

  @NonNull
  public final FrameLayout customFormFieldScanLayout;

  @NonNull
  public final LinearLayout hiddenFocus;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout llSpinWraper;

  @NonNull
  public final Spinner spCfList;

  @NonNull
  public final TextView tvCfList;

  @NonNull
  public final TextView tvReq;

  /**
   * There are ten arguments, and the three LinearLayout parameters sit next to each other.
   * Swapping hiddenFocus, linearLayout1 or llSpinWraper in the call from bind would compile but
   * bind the wrong views.
   */
  private CfListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btCfListAdd,
      @NonNull ImageView customFormFieldScanButton,
      @NonNull FrameLayout customFormFieldScanLayout, @NonNull LinearLayout hiddenFocus,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout llSpinWraper,
      @NonNull Spinner spCfList, @NonNull TextView tvCfList, @NonNull TextView tvReq) {
    this.rootView = rootView;
    this.btCfListAdd = btCfListAdd;
    this.customFormFieldScanButton = customFormFieldScanButton;
    this.customFormFieldScanLayout = customFormFieldScanLayout;
    this.hiddenFocus = hiddenFocus;
    this.linearLayout1 = linearLayout1;
    this.llSpinWraper = llSpinWraper;
    this.spCfList = spCfList;
    this.tvCfList = tvCfList;
    this.tvReq = tvReq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CfListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_cf_list_add;
      ImageButton btCfListAdd = ViewBindings.findChildViewById(rootView, id);
      if (btCfListAdd == null) {
        break missingId;
      }

      id = R.id.custom_form_field_scan_button;
      ImageView customFormFieldScanButton = ViewBindings.findChildViewById(rootView, id);
      if (customFormFieldScanButton == null) {
        break missingId;
      }

      id = R.id.custom_form_field_scan_layout;
      FrameLayout customFormFieldScanLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFormFieldScanLayout == null) {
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

      id = R.id.ll_spin_wraper;
      LinearLayout llSpinWraper = ViewBindings.findChildViewById(rootView, id);
      if (llSpinWraper == null) {
        break missingId;
      }

      // For example, if only sp_cf_list is missing, six lookups succeed first, the break leaves id
      // at R.id.sp_cf_list, the message ends in id/sp_cf_list, and tv_cf_list and tv_req are never
      // searched.
      id = R.id.sp_cf_list;
      Spinner spCfList = ViewBindings.findChildViewById(rootView, id);
      if (spCfList == null) {
        break missingId;
      }

      id = R.id.tv_cf_list;
      TextView tvCfList = ViewBindings.findChildViewById(rootView, id);
      if (tvCfList == null) {
        break missingId;
      }

      id = R.id.tv_req;
      TextView tvReq = ViewBindings.findChildViewById(rootView, id);
      if (tvReq == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind was handed a root of another
      // type.
      return new CfListBinding((LinearLayout) rootView, btCfListAdd, customFormFieldScanButton,
          customFormFieldScanLayout, hiddenFocus, linearLayout1, llSpinWraper, spCfList, tvCfList,
          tvReq);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CfListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root, and bind searches that root
    // even after it is added to parent.
    View root = inflater.inflate(R.layout.cf_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
