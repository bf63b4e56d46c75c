/*
 * Binds one row of R.layout.job_ps_list_item, that is an ImageView, a TextView and a nested
 * LinearLayout beneath a LinearLayout root, through inflate and then bind. bind looks up the three
 * IDs in order and throws a NullPointerException naming the first absent one, so it never returns
 * a partial binding.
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

public final class JobPsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView jobPsListName;

  @NonNull
  public final LinearLayout linearLayout10;

  private JobPsListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView1,
      @NonNull TextView jobPsListName, @NonNull LinearLayout linearLayout10) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.jobPsListName = jobPsListName;
    this.linearLayout10 = linearLayout10;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static JobPsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the parent, if given, only supplies layout params for the root, and
   * nothing is added to it. Passing true requires a non-null parent, because addView is then
   * called on it.
   */
  @NonNull
  public static JobPsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.job_ps_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobPsListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView1;
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.job_ps_list_name;
      TextView jobPsListName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobPsListName == null) {
        break missingId;
      }

      // R.id.linearLayout10 is also looked up by the job_ps binding. Lookups run only under this
      // root, so the shared ID resolves to this layout's own view.
      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      return new JobPsListItemBinding((LinearLayout) rootView, imageView1, jobPsListName,
          linearLayout10);
    }
    // Puts the missing ID's resource name into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
