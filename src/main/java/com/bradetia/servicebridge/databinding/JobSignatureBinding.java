/*
 * Holds typed references to the views of the job_signature layout, whose root must be a
 * LinearLayout. Both inflate methods build the view tree and pass it to bind, and callers can also
 * hand bind an existing tree. bind looks up five child views by id and throws on the first one
 * that is absent, so every public field is non-null once an instance exists. The fields are final
 * and are set only in the private constructor.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class JobSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btJobSignatureSign;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ImageView llImage;

  @NonNull
  public final LinearLayout llJobTopBar;

  @NonNull
  public final TextView tvSignatureName;

  private JobSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull Button btJobSignatureSign, @NonNull LinearLayout linearLayout1,
      @NonNull ImageView llImage, @NonNull LinearLayout llJobTopBar,
      @NonNull TextView tvSignatureName) {
    this.rootView = rootView;
    this.btJobSignatureSign = btJobSignatureSign;
    this.linearLayout1 = linearLayout1;
    this.llImage = llImage;
    this.llJobTopBar = llJobTopBar;
    this.tvSignatureName = tvSignatureName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. The explicit
    // addView below does the attaching, so bind always receives the inflated root itself. The
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.job_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobSignatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id, which skips
    // the return. The code after the block turns id into a package:type/entry resource name for
    // the message.
    missingId: {
      id = R.id.bt_job_signature_sign;
      Button btJobSignatureSign = ViewBindings.findChildViewById(rootView, id);
      if (btJobSignatureSign == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_image;
      ImageView llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.ll_job_top_bar;
      LinearLayout llJobTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llJobTopBar == null) {
        break missingId;
      }

      id = R.id.tv_signatureName;
      TextView tvSignatureName = ViewBindings.findChildViewById(rootView, id);
      if (tvSignatureName == null) {
        break missingId;
      }

      // The root itself is cast here, so a root that is not a LinearLayout fails with a
      // ClassCastException even after all lookups succeed.
      return new JobSignatureBinding((LinearLayout) rootView, btJobSignatureSign, linearLayout1,
          llImage, llJobTopBar, tvSignatureName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
