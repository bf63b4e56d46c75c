/*
 * Binds the cf_required_form_item layout: a root LinearLayout with a divider View, two TextViews
 * and an ImageView. Callers inflate through one of the inflate overloads or bind an existing tree.
 * Either way bind does the lookups and builds the holder. The lookups run in a set order, and bind
 * throws on the first id it cannot find, so a returned binding always has all four children.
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

public final class CfRequiredFormItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so the divider can be any view class in the layout, but callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View cfRequiredFormItemDivider;

  @NonNull
  public final TextView cfRequiredFormItemSubtitleText;

  @NonNull
  public final TextView cfRequiredFormItemTitleText;

  @NonNull
  public final ImageView cfRequiredFormStatusImage;

  private CfRequiredFormItemBinding(@NonNull LinearLayout rootView,
      @NonNull View cfRequiredFormItemDivider,
      @NonNull TextView cfRequiredFormItemSubtitleText,
      @NonNull TextView cfRequiredFormItemTitleText,
      @NonNull ImageView cfRequiredFormStatusImage) {
    this.rootView = rootView;
    this.cfRequiredFormItemDivider = cfRequiredFormItemDivider;
    this.cfRequiredFormItemSubtitleText = cfRequiredFormItemSubtitleText;
    this.cfRequiredFormItemTitleText = cfRequiredFormItemTitleText;
    this.cfRequiredFormStatusImage = cfRequiredFormStatusImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CfRequiredFormItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the same result as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfRequiredFormItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but attaching is always deferred to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.cf_required_form_item, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CfRequiredFormItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The order of lookups is divider, subtitle, title, status image. If the subtitle text is
    // missing, id ends at R.id.cf_required_form_item_subtitle_text, the message names it, and the
    // title and image lookups never run.
    missingId: {
      id = R.id.cf_required_form_item_divider;
      View cfRequiredFormItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (cfRequiredFormItemDivider == null) {
        break missingId;
      }

      id = R.id.cf_required_form_item_subtitle_text;
      TextView cfRequiredFormItemSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (cfRequiredFormItemSubtitleText == null) {
        break missingId;
      }

      id = R.id.cf_required_form_item_title_text;
      TextView cfRequiredFormItemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (cfRequiredFormItemTitleText == null) {
        break missingId;
      }

      id = R.id.cf_required_form_status_image;
      ImageView cfRequiredFormStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (cfRequiredFormStatusImage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for any root other than a LinearLayout.
      return new CfRequiredFormItemBinding((LinearLayout) rootView, cfRequiredFormItemDivider,
          cfRequiredFormItemSubtitleText, cfRequiredFormItemTitleText, cfRequiredFormStatusImage);
    }
    // The resource name is looked up from the root's Resources so the message carries the full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
