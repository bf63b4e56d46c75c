/*
 * Wraps the cf_summary_section layout so callers get its button and the hiddenFocus layout as
 * typed fields. A caller either inflates a fresh tree through inflate, which always ends in bind,
 * or passes an already inflated root straight to bind. Both paths return one instance whose final
 * fields hold the root and its two children.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class CfSummarySectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btSummarySection;

  public final LinearLayout hiddenFocus;

  private CfSummarySectionBinding(LinearLayout rootView, Button btSummarySection,
      LinearLayout hiddenFocus) {
    this.rootView = rootView;
    this.btSummarySection = btSummarySection;
    this.hiddenFocus = hiddenFocus;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the caller must add getRoot() to a
   * view tree itself.
   */
  public static CfSummarySectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CfSummarySectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent only supplies layout params, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.cf_summary_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CfSummarySectionBinding bind(View rootView) {
    int id;
    // Leaving this block means a required view is missing; id holds its resource ID.
    missingId: {
      id = R.id.bt_summary_section;
      Button btSummarySection = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btSummarySection == null) {
        break missingId;
      }

      id = R.id.hiddenFocus;
      LinearLayout hiddenFocus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hiddenFocus == null) {
        break missingId;
      }

      return new CfSummarySectionBinding((LinearLayout) rootView, btSummarySection, hiddenFocus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
