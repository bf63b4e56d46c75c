/*
 * Binds the custom_form_summary_item layout: a title text view, a value text view and three linear
 * layouts, one of which is the root. bind finds four children by ID in order and takes
 * llCustomFormItem from the root itself. It builds the binding only when none of the lookups
 * returned null. It has the same structure as CustomFormListItemBinding and uses the same
 * linearLayout1 and ll_custom_form_list_item IDs.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class CustomFormSummaryItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView cfSummaryTitle;

  public final TextView cfSummaryValue;

  public final LinearLayout linearLayout1;

  public final LinearLayout llCustomFormItem;

  public final LinearLayout llCustomFormListItem;

  private CustomFormSummaryItemBinding(LinearLayout rootView,
      TextView cfSummaryTitle, TextView cfSummaryValue,
      LinearLayout linearLayout1, LinearLayout llCustomFormItem,
      LinearLayout llCustomFormListItem) {
    this.rootView = rootView;
    this.cfSummaryTitle = cfSummaryTitle;
    this.cfSummaryValue = cfSummaryValue;
    this.linearLayout1 = linearLayout1;
    this.llCustomFormItem = llCustomFormItem;
    this.llCustomFormListItem = llCustomFormListItem;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding whose root has no parent and no layout params set from one.
   */
  public static CustomFormSummaryItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomFormSummaryItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, otherwise addView below dereferences
    // it.
    View root = inflater.inflate(R.layout.custom_form_summary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomFormSummaryItemBinding bind(View rootView) {
    int id;
    // The lookup order cf_summary_title, cf_summary_value, linearLayout1, ll_custom_form_list_item
    // decides which ID the exception names when more than one is absent.
    missingId: {
      id = R.id.cf_summary_title;
      TextView cfSummaryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cfSummaryTitle == null) {
        break missingId;
      }

      id = R.id.cf_summary_value;
      TextView cfSummaryValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cfSummaryValue == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // The root layout itself is the ll_custom_form_item view.
      LinearLayout llCustomFormItem = (LinearLayout) rootView;

      id = R.id.ll_custom_form_list_item;
      LinearLayout llCustomFormListItem =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCustomFormListItem == null) {
        break missingId;
      }

      return new CustomFormSummaryItemBinding((LinearLayout) rootView, cfSummaryTitle,
          cfSummaryValue, linearLayout1, llCustomFormItem, llCustomFormListItem);
    }
    // This line is reached only through a break, so id is always the last ID assigned before a
    // null result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
