/*
 * Gives typed access to the daily route layout: a FrameLayout root, a LinearLayout for the
 * not-located-jobs message, and TextViews for that message, a show button and a status line.
 * inflate creates the layout unattached, optionally adds it to the given parent, and passes the
 * root to bind. bind resolves the four children by id in a fixed order and stops at the first
 * missing one with a NullPointerException carrying that id's resource name. Instances come only
 * from bind, through the private constructor.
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

public final class FragmentDailyRouteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout dailyRouteFragmentNotLocatedJobsMessageLayout;

  @NonNull
  public final TextView dailyRouteFragmentNotLocatedJobsMessageText;

  /**
   * Typed as TextView, so any TextView subclass in the layout, Button included, passes the cast in
   * bind.
   */
  @NonNull
  public final TextView dailyRouteFragmentShowNotLocatedJobsButton;

  @NonNull
  public final TextView dailyRouteFragmentStatusText;

  private FragmentDailyRouteBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dailyRouteFragmentNotLocatedJobsMessageLayout,
      @NonNull TextView dailyRouteFragmentNotLocatedJobsMessageText,
      @NonNull TextView dailyRouteFragmentShowNotLocatedJobsButton,
      @NonNull TextView dailyRouteFragmentStatusText) {
    this.rootView = rootView;
    this.dailyRouteFragmentNotLocatedJobsMessageLayout = dailyRouteFragmentNotLocatedJobsMessageLayout;
    this.dailyRouteFragmentNotLocatedJobsMessageText = dailyRouteFragmentNotLocatedJobsMessageText;
    this.dailyRouteFragmentShowNotLocatedJobsButton = dailyRouteFragmentShowNotLocatedJobsButton;
    this.dailyRouteFragmentStatusText = dailyRouteFragmentStatusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params; attaching is done separately
    // below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_daily_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyRouteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to that view's
    // id, so the exception names exactly one view even when several are absent.
    missingId: {
      id = R.id.daily_route_fragment_not_located_jobs_message_layout;
      LinearLayout dailyRouteFragmentNotLocatedJobsMessageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dailyRouteFragmentNotLocatedJobsMessageLayout == null) {
        break missingId;
      }

      id = R.id.daily_route_fragment_not_located_jobs_message_text;
      TextView dailyRouteFragmentNotLocatedJobsMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyRouteFragmentNotLocatedJobsMessageText == null) {
        break missingId;
      }

      id = R.id.daily_route_fragment_show_not_located_jobs_button;
      TextView dailyRouteFragmentShowNotLocatedJobsButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyRouteFragmentShowNotLocatedJobsButton == null) {
        break missingId;
      }

      id = R.id.daily_route_fragment_status_text;
      TextView dailyRouteFragmentStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyRouteFragmentStatusText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout with a different root type fails here with
      // ClassCastException rather than with the missing-view message.
      return new FragmentDailyRouteBinding((FrameLayout) rootView,
          dailyRouteFragmentNotLocatedJobsMessageLayout,
          dailyRouteFragmentNotLocatedJobsMessageText, dailyRouteFragmentShowNotLocatedJobsButton,
          dailyRouteFragmentStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
