/*
 * Binds the offline layout: a LinearLayout root holding two TextViews, an ImageView and two nested
 * LinearLayouts, all of them required. inflate builds the tree and hands it to bind. bind fetches
 * each view by id in declaration order and throws a NullPointerException naming the first id it
 * cannot find.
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

public final class OfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field name matches the spelling of the id that fills it, so TextView01 keeps its capital
   * first letter here as in R.id.TextView01.
   */
  @NonNull
  public final TextView TextView01;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout llOffline;

  @NonNull
  public final TextView textView5;

  /**
   * Private; bind is the only caller, after all five lookups have succeeded.
   */
  private OfflineBinding(@NonNull LinearLayout rootView, @NonNull TextView TextView01,
      @NonNull ImageView imageView1, @NonNull LinearLayout linearLayout7,
      @NonNull LinearLayout llOffline, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.imageView1 = imageView1;
    this.linearLayout7 = linearLayout7;
    this.llOffline = llOffline;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static OfflineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the layout's root, not parent, is returned and handed to bind.
    View root = inflater.inflate(R.layout.offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineBinding bind(@NonNull View rootView) {
    // Left holding the failed id when the block is exited early, so the error names the right
    // view.
    int id;
    // Any null result breaks out to the throw after this block.
    missingId: {
      id = R.id.TextView01;
      TextView TextView01 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.ll_offline;
      LinearLayout llOffline = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llOffline == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new OfflineBinding((LinearLayout) rootView, TextView01, imageView1, linearLayout7,
          llOffline, textView5);
    }
    // Example: if ll_offline is missing, TextView01, imageView1 and linearLayout7 are found, the
    // fourth lookup breaks, and R.id.ll_offline's resource name is read here for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
