/*
 * Binds the job_gendoc layout, exposing a LinearLayout, a ListView and a FrameLayout under the ids
 * ll_job_top_bar, lv_job_gendoc and lv_job_gendoc_footerContainer. inflate produces the root view
 * and bind resolves the three children in that order. An instance is built only when all three are
 * present; otherwise bind throws naming the first absent id.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class JobGendocBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llJobTopBar;

  @NonNull
  public final ListView lvJobGendoc;

  @NonNull
  public final FrameLayout lvJobGendocFooterContainer;

  private JobGendocBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llJobTopBar,
      @NonNull ListView lvJobGendoc, @NonNull FrameLayout lvJobGendocFooterContainer) {
    this.rootView = rootView;
    this.llJobTopBar = llJobTopBar;
    this.lvJobGendoc = lvJobGendoc;
    this.lvJobGendocFooterContainer = lvJobGendocFooterContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root given to bind, typed narrowly so no cast is needed.
    return rootView;
  }

  @NonNull
  public static JobGendocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobGendocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView below does it instead. Passing true to the
    // inflater would make it return the parent rather than the layout root, and bind would then
    // search the wrong tree.
    View root = inflater.inflate(R.layout.job_gendoc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobGendocBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_job_top_bar;
      LinearLayout llJobTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llJobTopBar == null) {
        break missingId;
      }

      id = R.id.lv_job_gendoc;
      ListView lvJobGendoc = ViewBindings.findChildViewById(rootView, id);
      if (lvJobGendoc == null) {
        break missingId;
      }

      id = R.id.lv_job_gendoc_footerContainer;
      FrameLayout lvJobGendocFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (lvJobGendocFooterContainer == null) {
        break missingId;
      }

      return new JobGendocBinding((LinearLayout) rootView, llJobTopBar, lvJobGendoc,
          lvJobGendocFooterContainer);
    }
    // Example: a missing lv_job_gendoc ends with a message naming that entry, while ll_job_top_bar
    // had already been found and lv_job_gendoc_footerContainer was never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
