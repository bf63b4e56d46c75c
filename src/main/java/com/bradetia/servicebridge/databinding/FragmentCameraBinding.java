/*
 * Looks up fourteen child views of the fragment_camera layout by id and keeps them, typed,
 * alongside the FrameLayout root, so callers reach the buttons, zoom controls, focus marker and
 * texture view without searching the tree again. inflate always ends in bind, and bind either
 * finds every view or throws. Because the constructor is only reached after all checks pass, a
 * built instance never holds a null view.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.camera.AspectRatioTextureView;
import com.bradetia.servicebridge.camera.FocusMarker;

public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cameraFragmentBottomControlLayout;

  @NonNull
  public final LinearLayout cameraFragmentBottomControlLeftLayout;

  @NonNull
  public final LinearLayout cameraFragmentBottomControlRightLayout;

  @NonNull
  public final ImageView cameraFragmentCameraSwitchButton;

  @NonNull
  public final ImageView cameraFragmentCaptureButton;

  @NonNull
  public final ImageView cameraFragmentCloseButton;

  @NonNull
  public final FrameLayout cameraFragmentCounterLayout;

  @NonNull
  public final ImageView cameraFragmentFlashButton;

  @NonNull
  public final FocusMarker cameraFragmentFocusMarker;

  @NonNull
  public final AspectRatioTextureView cameraFragmentTextureView;

  @NonNull
  public final LinearLayout cameraFragmentZoomLayout;

  @NonNull
  public final SeekBar cameraFragmentZoomSeek;

  @NonNull
  public final TextView cameraFragmentZoomText;

  @NonNull
  public final TextSwitcher test;

  private FragmentCameraBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cameraFragmentBottomControlLayout,
      @NonNull LinearLayout cameraFragmentBottomControlLeftLayout,
      @NonNull LinearLayout cameraFragmentBottomControlRightLayout,
      @NonNull ImageView cameraFragmentCameraSwitchButton,
      @NonNull ImageView cameraFragmentCaptureButton, @NonNull ImageView cameraFragmentCloseButton,
      @NonNull FrameLayout cameraFragmentCounterLayout, @NonNull ImageView cameraFragmentFlashButton,
      @NonNull FocusMarker cameraFragmentFocusMarker,
      @NonNull AspectRatioTextureView cameraFragmentTextureView,
      @NonNull LinearLayout cameraFragmentZoomLayout, @NonNull SeekBar cameraFragmentZoomSeek,
      @NonNull TextView cameraFragmentZoomText, @NonNull TextSwitcher test) {
    this.rootView = rootView;
    this.cameraFragmentBottomControlLayout = cameraFragmentBottomControlLayout;
    this.cameraFragmentBottomControlLeftLayout = cameraFragmentBottomControlLeftLayout;
    this.cameraFragmentBottomControlRightLayout = cameraFragmentBottomControlRightLayout;
    this.cameraFragmentCameraSwitchButton = cameraFragmentCameraSwitchButton;
    this.cameraFragmentCaptureButton = cameraFragmentCaptureButton;
    this.cameraFragmentCloseButton = cameraFragmentCloseButton;
    this.cameraFragmentCounterLayout = cameraFragmentCounterLayout;
    this.cameraFragmentFlashButton = cameraFragmentFlashButton;
    this.cameraFragmentFocusMarker = cameraFragmentFocusMarker;
    this.cameraFragmentTextureView = cameraFragmentTextureView;
    this.cameraFragmentZoomLayout = cameraFragmentZoomLayout;
    this.cameraFragmentZoomSeek = cameraFragmentZoomSeek;
    this.cameraFragmentZoomText = cameraFragmentZoomText;
    this.test = test;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes root the layout's own view rather than the parent;
    // the view is attached by hand afterwards. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup fails the break leaves it
    // naming the missing view.
    int id;
    missingId: {
      // findChildViewById searches below rootView, not rootView itself. Its generic return takes
      // the type of the variable assigned, so a view of another class with this id fails with
      // ClassCastException rather than returning null.
      id = R.id.camera_fragment_bottom_control_layout;
      LinearLayout cameraFragmentBottomControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraFragmentBottomControlLayout == null) {
        break missingId;
      }

      id = R.id.camera_fragment_bottom_control_left_layout;
      LinearLayout cameraFragmentBottomControlLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraFragmentBottomControlLeftLayout == null) {
        break missingId;
      }

      id = R.id.camera_fragment_bottom_control_right_layout;
      LinearLayout cameraFragmentBottomControlRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraFragmentBottomControlRightLayout == null) {
        break missingId;
      }

      id = R.id.camera_fragment_camera_switch_button;
      ImageView cameraFragmentCameraSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraFragmentCameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.camera_fragment_capture_button;
      ImageView cameraFragmentCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraFragmentCaptureButton == null) {
        break missingId;
      }

      id = R.id.camera_fragment_close_button;
      ImageView cameraFragmentCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraFragmentCloseButton == null) {
        break missingId;
      }

      id = R.id.camera_fragment_counter_layout;
      FrameLayout cameraFragmentCounterLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraFragmentCounterLayout == null) {
        break missingId;
      }

      id = R.id.camera_fragment_flash_button;
      ImageView cameraFragmentFlashButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraFragmentFlashButton == null) {
        break missingId;
      }

      id = R.id.camera_fragment_focus_marker;
      FocusMarker cameraFragmentFocusMarker = ViewBindings.findChildViewById(rootView, id);
      if (cameraFragmentFocusMarker == null) {
        break missingId;
      }

      id = R.id.camera_fragment_texture_view;
      AspectRatioTextureView cameraFragmentTextureView = ViewBindings.findChildViewById(rootView, id);
      if (cameraFragmentTextureView == null) {
        break missingId;
      }

      id = R.id.camera_fragment_zoom_layout;
      LinearLayout cameraFragmentZoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraFragmentZoomLayout == null) {
        break missingId;
      }

      // Checks run in declaration order. Example: if camera_fragment_zoom_seek is missing, the
      // eleven views before it have already been found, the zoom text and test views are never
      // looked up, and the exception names zoom_seek.
      id = R.id.camera_fragment_zoom_seek;
      SeekBar cameraFragmentZoomSeek = ViewBindings.findChildViewById(rootView, id);
      if (cameraFragmentZoomSeek == null) {
        break missingId;
      }

      id = R.id.camera_fragment_zoom_text;
      TextView cameraFragmentZoomText = ViewBindings.findChildViewById(rootView, id);
      if (cameraFragmentZoomText == null) {
        break missingId;
      }

      // The TextSwitcher named test is required like the others, so a layout without it fails here
      // even though every other control was found.
      id = R.id.test;
      TextSwitcher test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast requires the layout's top view
      // to be a FrameLayout.
      return new FragmentCameraBinding((FrameLayout) rootView, cameraFragmentBottomControlLayout,
          cameraFragmentBottomControlLeftLayout, cameraFragmentBottomControlRightLayout,
          cameraFragmentCameraSwitchButton, cameraFragmentCaptureButton, cameraFragmentCloseButton,
          cameraFragmentCounterLayout, cameraFragmentFlashButton, cameraFragmentFocusMarker,
          cameraFragmentTextureView, cameraFragmentZoomLayout, cameraFragmentZoomSeek,
          cameraFragmentZoomText, test);
    }
    // Converts the numeric id of the first missing view into its resource name for the message;
    // callers get a NullPointerException, never a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
