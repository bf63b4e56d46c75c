/*
 * Finds the barcode scan layout's PreviewView once and holds it with the FrameLayout root, so
 * callers get typed access without repeated lookups. Both inflate overloads end in bind, which
 * throws when the preview is absent, so a constructed instance always has both views.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class FragmentBarcodeScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewView barcodeScanFragmentPreview;

  private FragmentBarcodeScanBinding(@NonNull FrameLayout rootView,
      @NonNull PreviewView barcodeScanFragmentPreview) {
    this.rootView = rootView;
    this.barcodeScanFragmentPreview = barcodeScanFragmentPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs, while
    // passing parent still supplies layout params. The view is added by hand when asked, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_barcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarcodeScanBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the shared error path, with id still
    // naming the missing view.
    missingId: {
      id = R.id.barcode_scan_fragment_preview;
      PreviewView barcodeScanFragmentPreview = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanFragmentPreview == null) {
        break missingId;
      }

      // rootView must be the layout's FrameLayout; any other view type fails here with
      // ClassCastException.
      return new FragmentBarcodeScanBinding((FrameLayout) rootView, barcodeScanFragmentPreview);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
