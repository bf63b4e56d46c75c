/*
 * Binds the view_contact_location_role layout, a LinearLayout root with two TextViews named for
 * location and role. inflate builds the tree and calls bind, which finds both TextViews by id and
 * builds the holder, or throws naming whichever id was missing first.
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

public final class ViewContactLocationRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactLocationRoleViewLocationText;

  @NonNull
  public final TextView contactLocationRoleViewRoleText;

  private ViewContactLocationRoleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactLocationRoleViewLocationText,
      @NonNull TextView contactLocationRoleViewRoleText) {
    this.rootView = rootView;
    this.contactLocationRoleViewLocationText = contactLocationRoleViewLocationText;
    this.contactLocationRoleViewRoleText = contactLocationRoleViewRoleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactLocationRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactLocationRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching, if asked, happens on the next lines, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.view_contact_location_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactLocationRoleBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    // The location text is looked up before the role text, so when both are missing the location
    // id is the one reported.
    missingId: {
      id = R.id.contact_location_role_view_location_text;
      TextView contactLocationRoleViewLocationText = ViewBindings.findChildViewById(rootView, id);
      if (contactLocationRoleViewLocationText == null) {
        break missingId;
      }

      id = R.id.contact_location_role_view_role_text;
      TextView contactLocationRoleViewRoleText = ViewBindings.findChildViewById(rootView, id);
      if (contactLocationRoleViewRoleText == null) {
        break missingId;
      }

      // Both TextViews are non-null here; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new ViewContactLocationRoleBinding((LinearLayout) rootView,
          contactLocationRoleViewLocationText, contactLocationRoleViewRoleText);
    }
    // Resolves the failed id to its resource name, for example the full name ending in
    // :id/contact_location_role_view_role_text, before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
