/*
 * Wraps a tab layout made of a LinearLayout root with an icon ImageView and a title TextView. Both
 * inflate overloads route through bind, which looks up both children by ID and throws if either is
 * missing.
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

public final class LayoutTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabLayoutIconImage;

  @NonNull
  public final TextView tabLayoutTitleText;

  private LayoutTabBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tabLayoutIconImage, @NonNull TextView tabLayoutTitleText) {
    this.rootView = rootView;
    this.tabLayoutIconImage = tabLayoutIconImage;
    this.tabLayoutTitleText = tabLayoutTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, then added by hand when asked. This way bind
    // receives the tab's own root, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first. A null result jumps past the constructor to the
    // throw, whose message names the icon if it is absent, else the title.
    missingId: {
      id = R.id.tab_layout_icon_image;
      ImageView tabLayoutIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutIconImage == null) {
        break missingId;
      }

      id = R.id.tab_layout_title_text;
      TextView tabLayoutTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutTitleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. Any other root type throws ClassCastException here, not
      // the missing-view error.
      return new LayoutTabBinding((LinearLayout) rootView, tabLayoutIconImage, tabLayoutTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
