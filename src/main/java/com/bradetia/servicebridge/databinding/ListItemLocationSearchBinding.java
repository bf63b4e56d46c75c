/*
 * Holds direct references to one location-search list row's edit icon and three text views, so
 * callers can fill the row without looking views up again. Both inflate overloads inflate the row
 * layout unattached, add it to the parent only on request, and pass the root to bind. bind finds
 * the four children by id in a fixed order and throws a NullPointerException naming the first id
 * it cannot find. The root must be a LinearLayout, because bind casts it.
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

/**
 * The constructor is private, so instances come only from bind, and every field is set once there.
 */
public final class ListItemLocationSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView locationSearchListItemEditButton;

  @NonNull
  public final TextView locationSearchListItemSubtitle;

  @NonNull
  public final TextView locationSearchListItemTag;

  @NonNull
  public final TextView locationSearchListItemTitle;

  private ListItemLocationSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView locationSearchListItemEditButton,
      @NonNull TextView locationSearchListItemSubtitle, @NonNull TextView locationSearchListItemTag,
      @NonNull TextView locationSearchListItemTitle) {
    this.rootView = rootView;
    this.locationSearchListItemEditButton = locationSearchListItemEditButton;
    this.locationSearchListItemSubtitle = locationSearchListItemSubtitle;
    this.locationSearchListItemTag = locationSearchListItemTag;
    this.locationSearchListItemTitle = locationSearchListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout params of the row's top element, and
    // the row is returned without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row itself rather than the parent, which is the view
    // bind expects. A true attachToParent needs a non-null parent, because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.list_item_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLocationSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order edit button, subtitle, tag, title. The block exits at the first
      // null, so if both the subtitle and the title were absent, only the subtitle id would be
      // reported.
      id = R.id.location_search_list_item_edit_button;
      ImageView locationSearchListItemEditButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationSearchListItemEditButton == null) {
        break missingId;
      }

      id = R.id.location_search_list_item_subtitle;
      TextView locationSearchListItemSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationSearchListItemSubtitle == null) {
        break missingId;
      }

      id = R.id.location_search_list_item_tag;
      TextView locationSearchListItemTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationSearchListItemTag == null) {
        break missingId;
      }

      id = R.id.location_search_list_item_title;
      TextView locationSearchListItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationSearchListItemTitle == null) {
        break missingId;
      }

      // All four children exist at this point; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ListItemLocationSearchBinding((LinearLayout) rootView,
          locationSearchListItemEditButton, locationSearchListItemSubtitle, locationSearchListItemTag,
          locationSearchListItemTitle);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a package-qualified
    // entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
