/*
 * Gives typed access to the kb_item layout: a LinearLayout root holding two ImageViews, three
 * nested LinearLayouts and three TextViews. inflate creates the tree from R.layout.kb_item, adds
 * it to a parent if asked, and then hands it to bind. bind can also be called directly on a view
 * that already exists. All eight id lookups must succeed before the private constructor runs, so
 * every field is non-null and fixed for the life of the binding.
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

public final class KbItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icnKbIcon;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout llKbSeparator;

  @NonNull
  public final LinearLayout llListItem3;

  @NonNull
  public final TextView tvKbItemDescription;

  @NonNull
  public final TextView tvKbItemName;

  @NonNull
  public final TextView tvKbSeparatorTitle;

  private KbItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icnKbIcon,
      @NonNull ImageView imageView1, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout llKbSeparator, @NonNull LinearLayout llListItem3,
      @NonNull TextView tvKbItemDescription, @NonNull TextView tvKbItemName,
      @NonNull TextView tvKbSeparatorTitle) {
    this.rootView = rootView;
    this.icnKbIcon = icnKbIcon;
    this.imageView1 = imageView1;
    this.linearLayout1 = linearLayout1;
    this.llKbSeparator = llKbSeparator;
    this.llListItem3 = llListItem3;
    this.tvKbItemDescription = tvKbItemDescription;
    this.tvKbItemName = tvKbItemName;
    this.tvKbSeparatorTitle = tvKbSeparatorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, typed as a LinearLayout.
    return rootView;
  }

  @NonNull
  public static KbItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. The following
    // addView does the attach, so bind sees the inflated root. With attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.kb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KbItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup leaves id at that view's id and jumps past the return. For example, a layout
    // missing ll_kb_separator reports that name, and none of the later views are checked.
    missingId: {
      id = R.id.icn_kb_icon;
      ImageView icnKbIcon = ViewBindings.findChildViewById(rootView, id);
      if (icnKbIcon == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_kb_separator;
      LinearLayout llKbSeparator = ViewBindings.findChildViewById(rootView, id);
      if (llKbSeparator == null) {
        break missingId;
      }

      id = R.id.ll_list_item_3;
      LinearLayout llListItem3 = ViewBindings.findChildViewById(rootView, id);
      if (llListItem3 == null) {
        break missingId;
      }

      id = R.id.tv_kb_item_description;
      TextView tvKbItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvKbItemDescription == null) {
        break missingId;
      }

      id = R.id.tv_kb_item_name;
      TextView tvKbItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvKbItemName == null) {
        break missingId;
      }

      id = R.id.tv_kb_separator_title;
      TextView tvKbSeparatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKbSeparatorTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views. The root cast assumes that
      // the top element of kb_item is a LinearLayout.
      return new KbItemBinding((LinearLayout) rootView, icnKbIcon, imageView1, linearLayout1,
          llKbSeparator, llListItem3, tvKbItemDescription, tvKbItemName, tvKbSeparatorTitle);
    }
    // Resolves the id to its resource name for the message. The exception is a
    // NullPointerException even though the cause is a view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
