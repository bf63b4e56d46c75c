/*
 * Binds the cf_number layout: the root LinearLayout plus six children, including an SBEditText, an
 * ImageView and a FrameLayout. The three-argument inflate builds the tree and always ends in bind.
 * bind checks the six ids in a fixed order. It either returns a holder with every field set or
 * throws, naming the first id it could not find.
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

/**
 * Fields are set once in the private constructor, so a binding stays tied to the one view tree it
 * was built from.
 */
public final class CfNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView customFormFieldScanButton;

  @NonNull
  public final FrameLayout customFormFieldScanLayout;

  @NonNull
  public final SBEditText etCfNumber;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView tvCfNumber;

  @NonNull
  public final TextView tvReq;

  private CfNumberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customFormFieldScanButton,
      @NonNull FrameLayout customFormFieldScanLayout, @NonNull SBEditText etCfNumber,
      @NonNull LinearLayout linearLayout1, @NonNull TextView tvCfNumber,
      @NonNull TextView tvReq) {
    this.rootView = rootView;
    this.customFormFieldScanButton = customFormFieldScanButton;
    this.customFormFieldScanLayout = customFormFieldScanLayout;
    this.etCfNumber = etCfNumber;
    this.linearLayout1 = linearLayout1;
    this.tvCfNumber = tvCfNumber;
    this.tvReq = tvReq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CfNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root has no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned root is the layout's own root and not the parent.
    // The parent is used only for layout params.
    View root = inflater.inflate(R.layout.cf_number, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CfNumberBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the order below and stop at the first miss. If both scan views are found but
    // et_cf_number is not, id is left at R.id.et_cf_number and the last three ids are never
    // searched.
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

      id = R.id.et_cf_number;
      SBEditText etCfNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCfNumber == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.tv_cf_number;
      TextView tvCfNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCfNumber == null) {
        break missingId;
      }

      id = R.id.tv_req;
      TextView tvReq = ViewBindings.findChildViewById(rootView, id);
      if (tvReq == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a LinearLayout.
      return new CfNumberBinding((LinearLayout) rootView, customFormFieldScanButton,
          customFormFieldScanLayout, etCfNumber, linearLayout1, tvCfNumber, tvReq);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the
    // missing view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
