/*
 * Binds the cf_signature layout: a root LinearLayout with a Button, two nested LinearLayouts and
 * two TextViews. The inflate overloads build the tree and always finish in bind. bind looks the
 * five ids up in order and stops at the first miss. It then throws with that id's resource name;
 * otherwise it returns a holder with every field set.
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

/**
 * Created only through bind, so no field can be null and none can be replaced later.
 */
public final class CfSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCfSignature;

  @NonNull
  public final LinearLayout hiddenFocus;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView tvCfSignature;

  @NonNull
  public final TextView tvReq;

  private CfSignatureBinding(@NonNull LinearLayout rootView, @NonNull Button btCfSignature,
      @NonNull LinearLayout hiddenFocus, @NonNull LinearLayout linearLayout1,
      @NonNull TextView tvCfSignature, @NonNull TextView tvReq) {
    this.rootView = rootView;
    this.btCfSignature = btCfSignature;
    this.hiddenFocus = hiddenFocus;
    this.linearLayout1 = linearLayout1;
    this.tvCfSignature = tvCfSignature;
    this.tvReq = tvReq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CfSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false for attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for parent without
    // adding it. The add happens below only on request.
    View root = inflater.inflate(R.layout.cf_signature, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CfSignatureBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The lookup order is bt_cf_signature, hiddenFocus, linearLayout1, tv_cf_signature, tv_req. If
    // tv_cf_signature is absent, the first three are found, id is left at R.id.tv_cf_signature,
    // and tv_req is never searched.
    missingId: {
      id = R.id.bt_cf_signature;
      Button btCfSignature = ViewBindings.findChildViewById(rootView, id);
      if (btCfSignature == null) {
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

      id = R.id.tv_cf_signature;
      TextView tvCfSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvCfSignature == null) {
        break missingId;
      }

      id = R.id.tv_req;
      TextView tvReq = ViewBindings.findChildViewById(rootView, id);
      if (tvReq == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new CfSignatureBinding((LinearLayout) rootView, btCfSignature, hiddenFocus,
          linearLayout1, tvCfSignature, tvReq);
    }
    // getResourceName gives the full package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
