/*
 * Binds the job_attachments layout: a LinearLayout root holding a top-bar LinearLayout and a
 * ListView, both required. inflate creates the tree and passes it to bind, which looks up the two
 * children by id and either returns a binding with both set or throws naming the first one absent.
 */
package com.bradetia.servicebridge.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

@SuppressLint("NonConstantResourceId")
public final class JobAttachmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llJobTopBar;

  @NonNull
  public final ListView lvJobAttachments;

  private JobAttachmentsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llJobTopBar,
      @NonNull ListView lvJobAttachments) {
    this.rootView = rootView;
    this.llJobTopBar = llJobTopBar;
    this.lvJobAttachments = lvJobAttachments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; with attachToParent true it must be non-null
    // because the view is added to it directly.
    View root = inflater.inflate(R.layout.job_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobAttachmentsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.ll_job_top_bar;
      // Checked first, so when both children are missing the error names ll_job_top_bar.
      LinearLayout llJobTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobTopBar == null) {
        break missingId;
      }

      id = R.id.lv_job_attachments;
      ListView lvJobAttachments = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvJobAttachments == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new JobAttachmentsBinding((LinearLayout) rootView, llJobTopBar, lvJobAttachments);
    }
    // Resolves the id to its resource name so the exception text says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
