/*
 * Binds the cf_float layout to typed fields under a LinearLayout root: an ImageView, a
 * FrameLayout, an SBEditText, a LinearLayout and two TextViews. The ids
 * custom_form_field_scan_button and custom_form_field_scan_layout are also bound by CfListBinding
 * and CfMultiLineBinding. Code that works on those views can use the like-named fields in each
 * class, although the classes share no type besides ViewBinding. bind, reached directly or through
 * inflate, checks all six ids before it builds the instance.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.SBEditText;

public final class CfFloatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView customFormFieldScanButton;

  @NonNull
  public final FrameLayout customFormFieldScanLayout;

  /**
   * The lookup result is assigned to SBEditText, so if a view of another class has the id
   * et_cf_float, bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final SBEditText etCfFloat;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView tvCfFloat;

  @NonNull
  public final TextView tvReq;

  private CfFloatBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customFormFieldScanButton,
      @NonNull FrameLayout customFormFieldScanLayout, @NonNull SBEditText etCfFloat,
      @NonNull LinearLayout linearLayout1, @NonNull TextView tvCfFloat, @NonNull TextView tvReq) {
    this.rootView = rootView;
    this.customFormFieldScanButton = customFormFieldScanButton;
    this.customFormFieldScanLayout = customFormFieldScanLayout;
    this.etCfFloat = etCfFloat;
    this.linearLayout1 = linearLayout1;
    this.tvCfFloat = tvCfFloat;
    this.tvReq = tvReq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CfFloatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.et_cf_float;
      SBEditText etCfFloat = ViewBindings.findChildViewById(rootView, id);
      if (etCfFloat == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.tv_cf_float;
      TextView tvCfFloat = ViewBindings.findChildViewById(rootView, id);
      if (tvCfFloat == null) {
        break missingId;
      }

      id = R.id.tv_req;
      TextView tvReq = ViewBindings.findChildViewById(rootView, id);
      if (tvReq == null) {
        break missingId;
      }

      // The root cast to LinearLayout matches the return type of getRoot, which narrows the View
      // returned by the ViewBinding interface.
      return new CfFloatBinding((LinearLayout) rootView, customFormFieldScanButton,
          customFormFieldScanLayout, etCfFloat, linearLayout1, tvCfFloat, tvReq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CfFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfFloatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs; with
    // attach set to true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.cf_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
