/*
 * Binds the cf_single_line layout: a root LinearLayout holding an ImageView inside a FrameLayout,
 * an SBEditText, a nested LinearLayout and two TextViews. Its shape matches the cf_number binding,
 * but it uses different layout and text ids. The inflate overloads create the tree and pass it to
 * bind. bind checks six ids in a fixed order and either returns a complete holder or throws,
 * naming the first one missing.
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
 * Fields are final and set only by the private constructor, which bind alone calls.
 */
public final class CfSingleLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView customFormFieldScanButton;

  @NonNull
  public final FrameLayout customFormFieldScanLayout;

  /**
   * Typed as SBEditText rather than a framework class, so the view with this id must be that class
   * for the assignment in bind to hold.
   */
  @NonNull
  public final SBEditText etCfSingleLine;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView tvCfSingleLine;

  @NonNull
  public final TextView tvReq;

  private CfSingleLineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customFormFieldScanButton,
      @NonNull FrameLayout customFormFieldScanLayout, @NonNull SBEditText etCfSingleLine,
      @NonNull LinearLayout linearLayout1, @NonNull TextView tvCfSingleLine,
      @NonNull TextView tvReq) {
    this.rootView = rootView;
    this.customFormFieldScanButton = customFormFieldScanButton;
    this.customFormFieldScanLayout = customFormFieldScanLayout;
    this.etCfSingleLine = etCfSingleLine;
    this.linearLayout1 = linearLayout1;
    this.tvCfSingleLine = tvCfSingleLine;
    this.tvReq = tvReq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CfSingleLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfSingleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root. Passing parent only
    // affects its layout params.
    View root = inflater.inflate(R.layout.cf_single_line, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CfSingleLineBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The id is updated before each search, so the break leaves it at the first absent id. For
    // example, if all but tv_req are present, id ends at R.id.tv_req after five successful
    // lookups.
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

      id = R.id.et_cf_single_line;
      SBEditText etCfSingleLine = ViewBindings.findChildViewById(rootView, id);
      if (etCfSingleLine == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.tv_cf_single_line;
      TextView tvCfSingleLine = ViewBindings.findChildViewById(rootView, id);
      if (tvCfSingleLine == null) {
        break missingId;
      }

      id = R.id.tv_req;
      TextView tvReq = ViewBindings.findChildViewById(rootView, id);
      if (tvReq == null) {
        break missingId;
      }

      // ClassCastException is thrown if the root is not a LinearLayout.
      return new CfSingleLineBinding((LinearLayout) rootView, customFormFieldScanButton,
          customFormFieldScanLayout, etCfSingleLine, linearLayout1, tvCfSingleLine, tvReq);
    }
    // The full package:type/entry resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
