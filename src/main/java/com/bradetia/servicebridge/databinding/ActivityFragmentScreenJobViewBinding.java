/*
 * Binds the job-view screen. Its root is an SBSoftKeyboardLayout holding two FrameLayouts, a main
 * and a bottom fragment spot. inflate builds the tree and calls bind, which looks up the bottom
 * spot, then the main spot, by id, and throws NullPointerException naming the first one that is
 * absent. The root is cast once all lookups succeed and is stored twice, as rootView and as
 * fragmentScreenJobViewRootLayout.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.SBSoftKeyboardLayout;

public final class ActivityFragmentScreenJobViewBinding implements ViewBinding {
  @NonNull
  private final SBSoftKeyboardLayout rootView;

  @NonNull
  public final FrameLayout fragmentScreenJobViewBottomFragmentSpot;

  @NonNull
  public final FrameLayout fragmentScreenJobViewMainFragmentSpot;

  /**
   * This is the same object as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final SBSoftKeyboardLayout fragmentScreenJobViewRootLayout;

  private ActivityFragmentScreenJobViewBinding(@NonNull SBSoftKeyboardLayout rootView,
      @NonNull FrameLayout fragmentScreenJobViewBottomFragmentSpot,
      @NonNull FrameLayout fragmentScreenJobViewMainFragmentSpot,
      @NonNull SBSoftKeyboardLayout fragmentScreenJobViewRootLayout) {
    this.rootView = rootView;
    this.fragmentScreenJobViewBottomFragmentSpot = fragmentScreenJobViewBottomFragmentSpot;
    this.fragmentScreenJobViewMainFragmentSpot = fragmentScreenJobViewMainFragmentSpot;
    this.fragmentScreenJobViewRootLayout = fragmentScreenJobViewRootLayout;
  }

  @Override
  @NonNull
  public SBSoftKeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentScreenJobViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentScreenJobViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_fragment_screen_job_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentScreenJobViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The bottom spot is checked first. If both spots are missing, the error names the bottom
      // spot's id, and the main spot is never searched.
      id = R.id.fragment_screen_job_view_bottom_fragment_spot;
      FrameLayout fragmentScreenJobViewBottomFragmentSpot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScreenJobViewBottomFragmentSpot == null) {
        break missingId;
      }

      id = R.id.fragment_screen_job_view_main_fragment_spot;
      FrameLayout fragmentScreenJobViewMainFragmentSpot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScreenJobViewMainFragmentSpot == null) {
        break missingId;
      }

      // The cast comes after the child lookups. A wrong root type with both children present
      // throws ClassCastException here, not the missing-view error.
      SBSoftKeyboardLayout fragmentScreenJobViewRootLayout = (SBSoftKeyboardLayout) rootView;

      return new ActivityFragmentScreenJobViewBinding((SBSoftKeyboardLayout) rootView,
          fragmentScreenJobViewBottomFragmentSpot, fragmentScreenJobViewMainFragmentSpot,
          fragmentScreenJobViewRootLayout);
    }
    // This is reached only through a break, and it turns the failing id into a name such as
    // "com.bradetia.servicebridge:id/fragment_screen_job_view_main_fragment_spot".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
