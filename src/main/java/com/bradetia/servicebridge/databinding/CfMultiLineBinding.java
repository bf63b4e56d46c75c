/*
 * Binds the cf_multi_line layout under a LinearLayout root: an ImageView, a FrameLayout, an
 * SBEditText, a LinearLayout and two TextViews. Its fields mirror CfFloatBinding, with
 * etCfMultiLine and tvCfMultiLine in place of etCfFloat and tvCfFloat. A root inflated from
 * cf_float and passed to this bind therefore clears the first two lookups and fails at
 * et_cf_multi_line, unless that layout also holds a view with that id. Instances come only from
 * bind, after all six views are found.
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

public final class CfMultiLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView customFormFieldScanButton;

  @NonNull
  public final FrameLayout customFormFieldScanLayout;

  /**
   * The lookup result is assigned to SBEditText, so a view of a different class under
   * et_cf_multi_line makes bind throw ClassCastException.
   */
  @NonNull
  public final SBEditText etCfMultiLine;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView tvCfMultiLine;

  @NonNull
  public final TextView tvReq;

  private CfMultiLineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customFormFieldScanButton,
      @NonNull FrameLayout customFormFieldScanLayout, @NonNull SBEditText etCfMultiLine,
      @NonNull LinearLayout linearLayout1, @NonNull TextView tvCfMultiLine,
      @NonNull TextView tvReq) {
    this.rootView = rootView;
    this.customFormFieldScanButton = customFormFieldScanButton;
    this.customFormFieldScanLayout = customFormFieldScanLayout;
    this.etCfMultiLine = etCfMultiLine;
    this.linearLayout1 = linearLayout1;
    this.tvCfMultiLine = tvCfMultiLine;
    this.tvReq = tvReq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CfMultiLineBinding bind(@NonNull View rootView) {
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

      id = R.id.et_cf_multi_line;
      SBEditText etCfMultiLine = ViewBindings.findChildViewById(rootView, id);
      if (etCfMultiLine == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.tv_cf_multi_line;
      TextView tvCfMultiLine = ViewBindings.findChildViewById(rootView, id);
      if (tvCfMultiLine == null) {
        break missingId;
      }

      id = R.id.tv_req;
      TextView tvReq = ViewBindings.findChildViewById(rootView, id);
      if (tvReq == null) {
        break missingId;
      }

      return new CfMultiLineBinding((LinearLayout) rootView, customFormFieldScanButton,
          customFormFieldScanLayout, etCfMultiLine, linearLayout1, tvCfMultiLine, tvReq);
    }
    // This line is reached only through a break. id then names the first id whose view was not
    // found, and the lookup is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CfMultiLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfMultiLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false hands bind the layout's own root; parent.addView then
    // attaches it only when attachToParent is set.
    View root = inflater.inflate(R.layout.cf_multi_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
