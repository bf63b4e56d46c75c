/*
 * Binds the custom_form_list_item layout, exposing three text views and three linear layouts
 * besides the root. bind fetches five children by ID and reuses the root itself as
 * llCustomFormItem, so that field and getRoot() refer to the same object. A binding is produced
 * only when every child it looks up exists. Otherwise bind throws a NullPointerException naming
 * the first absent ID.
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

public final class CustomFormListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout linearLayout1;

  public final TextView listItemFormDate1;

  public final TextView listItemFormName;

  public final TextView listItemFormTitle;

  public final LinearLayout llCustomFormItem;

  public final LinearLayout llCustomFormListItem;

  private CustomFormListItemBinding(LinearLayout rootView,
      LinearLayout linearLayout1, TextView listItemFormDate1,
      TextView listItemFormName, TextView listItemFormTitle,
      LinearLayout llCustomFormItem, LinearLayout llCustomFormListItem) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.listItemFormDate1 = listItemFormDate1;
    this.listItemFormName = listItemFormName;
    this.listItemFormTitle = listItemFormTitle;
    this.llCustomFormItem = llCustomFormItem;
    this.llCustomFormListItem = llCustomFormListItem;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CustomFormListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomFormListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach forced off. When attachToParent is set, addView below adds the root as
    // the parent's last child.
    View root = inflater.inflate(R.layout.custom_form_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomFormListItemBinding bind(View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only the root's descendants, never the root itself, so the
      // root's own view is taken by a cast further down instead of a lookup.
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.list_item_form_date1;
      TextView listItemFormDate1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemFormDate1 == null) {
        break missingId;
      }

      id = R.id.list_item_form_name;
      TextView listItemFormName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemFormName == null) {
        break missingId;
      }

      id = R.id.list_item_form_title;
      TextView listItemFormTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemFormTitle == null) {
        break missingId;
      }

      // The root layout itself is the ll_custom_form_item view.
      LinearLayout llCustomFormItem = (LinearLayout) rootView;

      // id is set again here, so a failure on this lookup reports ll_custom_form_list_item rather
      // than the earlier list_item_form_title.
      id = R.id.ll_custom_form_list_item;
      LinearLayout llCustomFormListItem =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCustomFormListItem == null) {
        break missingId;
      }

      // rootView fills two slots, once as the root and once as llCustomFormItem. The
      // (LinearLayout) cast throws ClassCastException if the layout's root is some other type.
      return new CustomFormListItemBinding((LinearLayout) rootView, linearLayout1, listItemFormDate1,
          listItemFormName, listItemFormTitle, llCustomFormItem, llCustomFormListItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
