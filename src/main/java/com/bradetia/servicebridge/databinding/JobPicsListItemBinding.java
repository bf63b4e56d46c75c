/*
 * Binds the four views of the job_pics_list_item layout, a notes text, a picture, a no-notes text
 * and a loading bar, under a LinearLayout root. It follows the same path as the other binding:
 * inflate inflates the layout, then bind looks up each child and builds an immutable holder. bind
 * throws if any child is missing.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class JobPicsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView jobPictureNotes;

  @NonNull
  public final ImageView jobPicturePicture;

  @NonNull
  public final TextView jobPicturesNoNotes;

  @NonNull
  public final ProgressBar pbPictureLoading;

  /**
   * Reachable only from bind, so all four view arguments are already known to be non-null.
   */
  private JobPicsListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView jobPictureNotes,
      @NonNull ImageView jobPicturePicture, @NonNull TextView jobPicturesNoNotes,
      @NonNull ProgressBar pbPictureLoading) {
    this.rootView = rootView;
    this.jobPictureNotes = jobPictureNotes;
    this.jobPicturePicture = jobPicturePicture;
    this.jobPicturesNoNotes = jobPicturesNoNotes;
    this.pbPictureLoading = pbPictureLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobPicsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobPicsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the view is added
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.job_pics_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobPicsListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // On a break, id holds the first id that was not found. For example, a missing
    // pb_picture_loading leaves id at R.id.pb_picture_loading after the three earlier lookups
    // succeed.
    missingId: {
      id = R.id.job_picture_notes;
      TextView jobPictureNotes = ViewBindings.findChildViewById(rootView, id);
      if (jobPictureNotes == null) {
        break missingId;
      }

      id = R.id.job_picture_picture;
      ImageView jobPicturePicture = ViewBindings.findChildViewById(rootView, id);
      if (jobPicturePicture == null) {
        break missingId;
      }

      id = R.id.job_pictures_no_notes;
      TextView jobPicturesNoNotes = ViewBindings.findChildViewById(rootView, id);
      if (jobPicturesNoNotes == null) {
        break missingId;
      }

      id = R.id.pb_picture_loading;
      ProgressBar pbPictureLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPictureLoading == null) {
        break missingId;
      }

      // The cast requires the inflated or passed root to be a LinearLayout.
      return new JobPicsListItemBinding((LinearLayout) rootView, jobPictureNotes, jobPicturePicture,
          jobPicturesNoNotes, pbPictureLoading);
    }
    // Builds the error message from the resource name of the missing id instead of its raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
