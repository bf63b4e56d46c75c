/*
 * Binds the custom_form_summary layout, whose only required child is the list view
 * lvCustomFormSummary. inflate builds the tree from R.layout.custom_form_summary. bind then either
 * wraps it or throws a NullPointerException carrying the missing view's resource name.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class CustomFormSummaryBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ListView lvCustomFormSummary;

  private CustomFormSummaryBinding(LinearLayout rootView,
      ListView lvCustomFormSummary) {
    this.rootView = rootView;
    this.lvCustomFormSummary = lvCustomFormSummary;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CustomFormSummaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomFormSummaryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_form_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomFormSummaryBinding bind(View rootView) {
    int id;
    // With a single lookup, the break can only leave id set to R.id.lv_custom_form_summary.
    missingId: {
      id = R.id.lv_custom_form_summary;
      ListView lvCustomFormSummary = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvCustomFormSummary == null) {
        break missingId;
      }

      // The root must be a LinearLayout, since getRoot returns that type and the cast here would
      // otherwise throw.
      return new CustomFormSummaryBinding((LinearLayout) rootView, lvCustomFormSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
