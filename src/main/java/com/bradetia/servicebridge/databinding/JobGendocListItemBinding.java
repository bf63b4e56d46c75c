/*
 * Binds the job_gendoc_list_item layout, whose seven required children are four TextViews and
 * three LinearLayouts. bind looks them up one at a time in a fixed order and breaks to a single
 * error path on the first miss, so a constructed instance has every field set. inflate creates a
 * fresh view tree for the layout. bind alone can wrap an existing view whose children carry these
 * ids.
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

public final class JobGendocListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listItemGendocNumber;

  @NonNull
  public final TextView listItemGendocTitle;

  @NonNull
  public final TextView listItemGendocType;

  @NonNull
  public final LinearLayout llGendocListItem;

  @NonNull
  public final LinearLayout llGendocListSeparator;

  @NonNull
  public final LinearLayout llTopPortion;

  @NonNull
  public final TextView tvGendocListSeparatorDate;

  /**
   * Private; instances come only from bind, which passes seven views already checked against null,
   * in parameter order.
   */
  private JobGendocListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listItemGendocNumber, @NonNull TextView listItemGendocTitle,
      @NonNull TextView listItemGendocType, @NonNull LinearLayout llGendocListItem,
      @NonNull LinearLayout llGendocListSeparator, @NonNull LinearLayout llTopPortion,
      @NonNull TextView tvGendocListSeparatorDate) {
    this.rootView = rootView;
    this.listItemGendocNumber = listItemGendocNumber;
    this.listItemGendocTitle = listItemGendocTitle;
    this.listItemGendocType = listItemGendocType;
    this.llGendocListItem = llGendocListItem;
    this.llGendocListSeparator = llGendocListSeparator;
    this.llTopPortion = llTopPortion;
    this.tvGendocListSeparatorDate = tvGendocListSeparatorDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobGendocListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive the root's LayoutParams from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobGendocListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. The inflater itself never attaches;
    // addView below does, so bind always receives the item root rather than the parent.
    View root = inflater.inflate(R.layout.job_gendoc_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobGendocListItemBinding bind(@NonNull View rootView) {
    // Read only after a break, where it always holds the id whose lookup returned null.
    int id;
    // Order matters only for which id is reported. If both ll_top_portion and
    // tv_gendoc_list_separator_date are absent, the message names ll_top_portion, because it is
    // looked up sixth and the date view seventh.
    missingId: {
      id = R.id.list_item_gendoc_number;
      TextView listItemGendocNumber = ViewBindings.findChildViewById(rootView, id);
      if (listItemGendocNumber == null) {
        break missingId;
      }

      id = R.id.list_item_gendoc_title;
      TextView listItemGendocTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemGendocTitle == null) {
        break missingId;
      }

      id = R.id.list_item_gendoc_type;
      TextView listItemGendocType = ViewBindings.findChildViewById(rootView, id);
      if (listItemGendocType == null) {
        break missingId;
      }

      id = R.id.ll_gendoc_list_item;
      LinearLayout llGendocListItem = ViewBindings.findChildViewById(rootView, id);
      if (llGendocListItem == null) {
        break missingId;
      }

      id = R.id.ll_gendoc_list_separator;
      LinearLayout llGendocListSeparator = ViewBindings.findChildViewById(rootView, id);
      if (llGendocListSeparator == null) {
        break missingId;
      }

      id = R.id.ll_top_portion;
      LinearLayout llTopPortion = ViewBindings.findChildViewById(rootView, id);
      if (llTopPortion == null) {
        break missingId;
      }

      id = R.id.tv_gendoc_list_separator_date;
      TextView tvGendocListSeparatorDate = ViewBindings.findChildViewById(rootView, id);
      if (tvGendocListSeparatorDate == null) {
        break missingId;
      }

      // listItemGendocNumber, listItemGendocTitle and listItemGendocType are adjacent TextView
      // parameters, so swapping two of them compiles and binds the wrong view.
      return new JobGendocListItemBinding((LinearLayout) rootView, listItemGendocNumber,
          listItemGendocTitle, listItemGendocType, llGendocListItem, llGendocListSeparator,
          llTopPortion, tvGendocListSeparatorDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so code that handles this case must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
