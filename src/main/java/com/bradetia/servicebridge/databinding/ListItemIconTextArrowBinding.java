/*
 * Links the list_item_icon_text_arrow layout, whose root must be a FrameLayout, to a holder with
 * eight child views: two ImageViews, two LinearLayouts and four TextViews. Every instance is made
 * by bind. bind looks up each child under the root in a fixed order and stops at the first one it
 * cannot find, throwing a NullPointerException that names that ID. Only when all eight are found
 * does it cast the root and call the private constructor. The inflate overloads create the view
 * tree and pass its root to bind.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemIconTextArrowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field is public and final, set once by the constructor. Callers can read and change these
   * views but cannot replace them with others.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ImageView listItemIcon;

  @NonNull
  public final TextView listItemNum;

  @NonNull
  public final TextView listItemText;

  @NonNull
  public final TextView listItemTextNoTitle;

  @NonNull
  public final TextView listItemTextTitle;

  @NonNull
  public final LinearLayout llListItem3;

  /**
   * Called only from bind, after every argument was found to be non-null.
   */
  private ListItemIconTextArrowBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView1, @NonNull LinearLayout linearLayout1,
      @NonNull ImageView listItemIcon, @NonNull TextView listItemNum,
      @NonNull TextView listItemText, @NonNull TextView listItemTextNoTitle,
      @NonNull TextView listItemTextTitle, @NonNull LinearLayout llListItem3) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.linearLayout1 = linearLayout1;
    this.listItemIcon = listItemIcon;
    this.listItemNum = listItemNum;
    this.listItemText = listItemText;
    this.listItemTextNoTitle = listItemTextNoTitle;
    this.listItemTextTitle = listItemTextTitle;
    this.llListItem3 = llListItem3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemIconTextArrowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemIconTextArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns this layout's FrameLayout root rather than
    // the parent. Attaching happens next through addView.
    View root = inflater.inflate(R.layout.list_item_icon_text_arrow, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemIconTextArrowBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that was not found.
    int id;
    missingId: {
      // Lookups run in this order and the first miss is the one reported. If both imageView1 and
      // list_item_text were absent, only R.id.imageView1 appears in the message.
      id = R.id.imageView1;
      // If a view with this ID exists but is another type, the cast throws ClassCastException
      // instead of the missing-view exception.
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.list_item_icon;
      ImageView listItemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (listItemIcon == null) {
        break missingId;
      }

      id = R.id.list_item_num;
      TextView listItemNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemNum == null) {
        break missingId;
      }

      id = R.id.list_item_text;
      TextView listItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemText == null) {
        break missingId;
      }

      id = R.id.list_item_text_no_title;
      TextView listItemTextNoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemTextNoTitle == null) {
        break missingId;
      }

      id = R.id.list_item_text_title;
      TextView listItemTextTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemTextTitle == null) {
        break missingId;
      }

      id = R.id.ll_list_item_3;
      LinearLayout llListItem3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llListItem3 == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout throws ClassCastException
      // only after all eight children were found.
      return new ListItemIconTextArrowBinding((FrameLayout) rootView, imageView1, linearLayout1,
          listItemIcon, listItemNum, listItemText, listItemTextNoTitle, listItemTextTitle,
          llListItem3);
    }
    // getResourceName turns the numeric ID into its resource name. The message then names the view
    // as text, for example one ending in id/list_item_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
