/*
 * Binds the cf_repeatable_section layout: a root LinearLayout holding a Button and an inner
 * LinearLayout. The inflate overloads create the tree and defer to bind. bind resolves both
 * children or throws, naming the one that is absent.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class CfRepeatableSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAddSection;

  @NonNull
  public final LinearLayout hiddenFocus;

  private CfRepeatableSectionBinding(@NonNull LinearLayout rootView, @NonNull Button btAddSection,
      @NonNull LinearLayout hiddenFocus) {
    this.rootView = rootView;
    this.btAddSection = btAddSection;
    this.hiddenFocus = hiddenFocus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CfRepeatableSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfRepeatableSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind runs on the layout's own root. The root is added to
    // parent only when the caller asks.
    View root = inflater.inflate(R.layout.cf_repeatable_section, parent, false);
    if (attachToParent) {
      // This branch requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CfRepeatableSectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // With two lookups, a missing bt_add_section breaks at once with id at R.id.bt_add_section,
    // and hiddenFocus is not checked. A missing hiddenFocus is reported only after the button was
    // found.
    missingId: {
      id = R.id.bt_add_section;
      Button btAddSection = ViewBindings.findChildViewById(rootView, id);
      if (btAddSection == null) {
        break missingId;
      }

      id = R.id.hiddenFocus;
      LinearLayout hiddenFocus = ViewBindings.findChildViewById(rootView, id);
      if (hiddenFocus == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a LinearLayout.
      return new CfRepeatableSectionBinding((LinearLayout) rootView, btAddSection, hiddenFocus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
