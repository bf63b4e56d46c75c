/*
 * Binds the top_bar layout: a LinearLayout root holding a LinearLayout, a FrameLayout and two
 * TextViews, each found by id. inflate builds the tree and hands its root to bind, which checks
 * the four lookups in order and throws with the resource name of the first missing id. The
 * returned holder keeps final references, so the same four views are reached for as long as it is
 * used.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class TopBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout topBarActionLayout;

  @NonNull
  public final FrameLayout topBarBack;

  @NonNull
  public final TextView topBarSubtitleText;

  @NonNull
  public final TextView topBarTitleText;

  private TopBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout topBarActionLayout, @NonNull FrameLayout topBarBack,
      @NonNull TextView topBarSubtitleText, @NonNull TextView topBarTitleText) {
    this.rootView = rootView;
    this.topBarActionLayout = topBarActionLayout;
    this.topBarBack = topBarBack;
    this.topBarSubtitleText = topBarSubtitleText;
    this.topBarTitleText = topBarTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the new root get layout params that parent
    // understands, while bind still receives the inflated root.
    View root = inflater.inflate(R.layout.top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    // Checks run top_bar_action_layout, top_bar_back, top_bar_subtitle_text, then
    // top_bar_title_text; if both text views are missing, only the subtitle is reported.
    missingId: {
      id = R.id.top_bar_action_layout;
      LinearLayout topBarActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarActionLayout == null) {
        break missingId;
      }

      id = R.id.top_bar_back;
      FrameLayout topBarBack = ViewBindings.findChildViewById(rootView, id);
      if (topBarBack == null) {
        break missingId;
      }

      id = R.id.top_bar_subtitle_text;
      TextView topBarSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (topBarSubtitleText == null) {
        break missingId;
      }

      id = R.id.top_bar_title_text;
      TextView topBarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitleText == null) {
        break missingId;
      }

      // Reached only after all four checks pass; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new TopBarBinding((LinearLayout) rootView, topBarActionLayout, topBarBack,
          topBarSubtitleText, topBarTitleText);
    }
    // id still holds the value set before the failing lookup, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
