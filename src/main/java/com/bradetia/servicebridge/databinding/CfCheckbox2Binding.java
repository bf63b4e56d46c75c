/*
 * Binds the six required views of the cf_checkbox2 layout to public final fields under a
 * LinearLayout root: a CheckBox, an EditText, two LinearLayouts and two TextViews. Instances come
 * only from bind, called directly or through the inflate overloads. bind looks up each view by id
 * and throws if any is absent, so a caller holding a binding can use every field without null
 * checks. The ids hiddenFocus, linearLayout1 and tv_req are also bound by other classes in this
 * package, but lookups are scoped to this root, so they do not clash.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class CfCheckbox2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chCfBox;

  @NonNull
  public final EditText etCfCheckbox;

  @NonNull
  public final LinearLayout hiddenFocus;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView tvCfCheckbox;

  @NonNull
  public final TextView tvReq;

  /**
   * The constructor is private so that bind is the only way to get an instance, which keeps the
   * non-null contract on every field.
   */
  private CfCheckbox2Binding(@NonNull LinearLayout rootView, @NonNull CheckBox chCfBox,
      @NonNull EditText etCfCheckbox, @NonNull LinearLayout hiddenFocus,
      @NonNull LinearLayout linearLayout1, @NonNull TextView tvCfCheckbox, @NonNull TextView tvReq) {
    this.rootView = rootView;
    this.chCfBox = chCfBox;
    this.etCfCheckbox = etCfCheckbox;
    this.hiddenFocus = hiddenFocus;
    this.linearLayout1 = linearLayout1;
    this.tvCfCheckbox = tvCfCheckbox;
    this.tvReq = tvReq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CfCheckbox2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ch_cf_box;
      CheckBox chCfBox = ViewBindings.findChildViewById(rootView, id);
      if (chCfBox == null) {
        break missingId;
      }

      id = R.id.et_cf_checkbox;
      // For example, if ch_cf_box is found but et_cf_checkbox is not, the break leaves id equal to
      // R.id.et_cf_checkbox, and the exception message ends in id/et_cf_checkbox.
      EditText etCfCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (etCfCheckbox == null) {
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

      id = R.id.tv_cf_checkbox;
      TextView tvCfCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (tvCfCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_req;
      TextView tvReq = ViewBindings.findChildViewById(rootView, id);
      if (tvReq == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a LinearLayout; a root of any other type
      // throws ClassCastException here.
      return new CfCheckbox2Binding((LinearLayout) rootView, chCfBox, etCfCheckbox, hiddenFocus,
          linearLayout1, tvCfCheckbox, tvReq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CfCheckbox2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfCheckbox2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not parent, is returned and bound. Lookups therefore stay inside this
    // layout even after parent.addView adds it to the container.
    View root = inflater.inflate(R.layout.cf_checkbox2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
