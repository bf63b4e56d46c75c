/*
 * Binds the tc_list_item layout, whose root LinearLayout is itself exposed as llTcListItemGeneral
 * alongside five child views found by id. inflate builds the tree and calls bind. bind checks each
 * child lookup in turn and throws with the resource name of the first id it cannot find. Because
 * the root doubles as a field, rootView and llTcListItemGeneral refer to the same object.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class TcListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ImageView listItemArrow;

  @NonNull
  public final LinearLayout llTcListItem;

  @NonNull
  public final LinearLayout llTcListItemGeneral;

  @NonNull
  public final TextView tcListDate;

  @NonNull
  public final TextView tcListWday;

  private TcListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout1,
      @NonNull ImageView listItemArrow, @NonNull LinearLayout llTcListItem,
      @NonNull LinearLayout llTcListItemGeneral, @NonNull TextView tcListDate,
      @NonNull TextView tcListWday) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.listItemArrow = listItemArrow;
    this.llTcListItem = llTcListItem;
    this.llTcListItemGeneral = llTcListItemGeneral;
    this.tcListDate = tcListDate;
    this.tcListWday = tcListWday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params suited to that
    // parent before any addView.
    View root = inflater.inflate(R.layout.tc_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcListItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    // Lookups skip llTcListItemGeneral, so only five ids can ever be reported as missing here.
    missingId: {
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.list_item_arrow;
      ImageView listItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (listItemArrow == null) {
        break missingId;
      }

      id = R.id.ll_tc_list_item;
      LinearLayout llTcListItem = ViewBindings.findChildViewById(rootView, id);
      if (llTcListItem == null) {
        break missingId;
      }

      // This view is the root itself, taken by cast rather than by lookup, so it can never be
      // missing; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llTcListItemGeneral = (LinearLayout) rootView;

      id = R.id.tc_list_date;
      TextView tcListDate = ViewBindings.findChildViewById(rootView, id);
      if (tcListDate == null) {
        break missingId;
      }

      id = R.id.tc_list_wday;
      TextView tcListWday = ViewBindings.findChildViewById(rootView, id);
      if (tcListWday == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same object that was passed in.
      return new TcListItemBinding((LinearLayout) rootView, linearLayout1, listItemArrow,
          llTcListItem, llTcListItemGeneral, tcListDate, tcListWday);
    }
    // For a missing tc_list_wday, id was set just before that last lookup, so the message reads
    // Missing required view with ID: followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
