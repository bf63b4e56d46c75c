/*
 * Gives typed access to the five views of the custom_form_list layout: a create button, two linear
 * layouts, a list view and a progress bar. Both inflate overloads lead into bind, which resolves
 * each child ID and stops at the first missing one. When all are found, it wraps the root
 * LinearLayout with all five references. The fields are final, so a binding keeps the views found
 * at bind time.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class CustomFormListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btCustomFormCreate;

  public final LinearLayout linearLayout1;

  public final LinearLayout llCustomFormListBar;

  public final ListView lvCustomFormList;

  public final ProgressBar pbCustomFormList;

  private CustomFormListBinding(LinearLayout rootView,
      Button btCustomFormCreate, LinearLayout linearLayout1,
      LinearLayout llCustomFormListBar, ListView lvCustomFormList,
      ProgressBar pbCustomFormList) {
    this.rootView = rootView;
    this.btCustomFormCreate = btCustomFormCreate;
    this.linearLayout1 = linearLayout1;
    this.llCustomFormListBar = llCustomFormListBar;
    this.lvCustomFormList = lvCustomFormList;
    this.pbCustomFormList = pbCustomFormList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is created detached and gets no layout
   * params from a parent.
   */
  public static CustomFormListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomFormListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_form_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomFormListBinding bind(View rootView) {
    int id;
    // Each step overwrites id before its lookup, so when a step breaks out, id names exactly the
    // view that failed. For example, a layout without lv_custom_form_list exits after three
    // successful lookups with id equal to R.id.lv_custom_form_list.
    missingId: {
      id = R.id.bt_custom_form_create;
      Button btCustomFormCreate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btCustomFormCreate == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_custom_form_list_bar;
      LinearLayout llCustomFormListBar =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCustomFormListBar == null) {
        break missingId;
      }

      id = R.id.lv_custom_form_list;
      ListView lvCustomFormList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvCustomFormList == null) {
        break missingId;
      }

      id = R.id.pb_custom_form_list;
      ProgressBar pbCustomFormList = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbCustomFormList == null) {
        break missingId;
      }

      return new CustomFormListBinding((LinearLayout) rootView, btCustomFormCreate, linearLayout1,
          llCustomFormListBar, lvCustomFormList, pbCustomFormList);
    }
    // getResourceName gives the full package:type/entry name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
