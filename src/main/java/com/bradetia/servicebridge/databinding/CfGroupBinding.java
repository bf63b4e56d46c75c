/*
 * Binds the two views of cf_group under a LinearLayout root: the LinearLayout linearLayout1 and
 * the TextView tv_cf_group. The inflate overloads pass the new tree to bind. bind resolves both
 * ids before it builds the binding, and otherwise throws a NullPointerException naming the first
 * id it could not find.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class CfGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView tvCfGroup;

  private CfGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout1,
      @NonNull TextView tvCfGroup) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.tvCfGroup = tvCfGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CfGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.tv_cf_group;
      TextView tvCfGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvCfGroup == null) {
        break missingId;
      }

      return new CfGroupBinding((LinearLayout) rootView, linearLayout1, tvCfGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CfGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the inflated root, not parent, is returned and bound;
    // parent.addView attaches it only on request.
    View root = inflater.inflate(R.layout.cf_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
