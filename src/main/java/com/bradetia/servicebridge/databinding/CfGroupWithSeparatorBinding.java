/*
 * Follows the same structure as CfGroupBinding but for the cf_group_with_separator layout: it
 * resolves linearLayout1 and tv_cf_group under a LinearLayout root. Only these two ids are bound,
 * so a view in that layout with any other id is reached through getRoot and a manual findViewById.
 * The two classes have the same fields but are separate types, and each inflates only its own
 * layout.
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

public final class CfGroupWithSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView tvCfGroup;

  /**
   * The constructor is private, so instances exist only after bind has found both views.
   */
  private CfGroupWithSeparatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout1, @NonNull TextView tvCfGroup) {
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
  public static CfGroupWithSeparatorBinding bind(@NonNull View rootView) {
    // id holds the id of the current lookup. A missing tv_cf_group breaks after linearLayout1 was
    // found, and the message ends in id/tv_cf_group.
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

      // The cast throws ClassCastException if bind receives a root that is not a LinearLayout.
      return new CfGroupWithSeparatorBinding((LinearLayout) rootView, linearLayout1, tvCfGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CfGroupWithSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfGroupWithSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since addView is called on it
    // otherwise.
    View root = inflater.inflate(R.layout.cf_group_with_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
