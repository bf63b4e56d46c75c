/*
 * Binds the login layout, whose root is a ViewFlipper, and exposes a device-login button, a
 * WebView and the flipper itself. Inflation always goes through bind. bind resolves the two
 * children by ID and fails with a NullPointerException that names the first one it cannot find.
 * The switcher field and getRoot refer to the same ViewFlipper object, so flipping it changes
 * which child the whole screen shows.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class FragmentFusionAuthLoginBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final Button fusionAuthLoginFragmentDeviceLoginButton;

  @NonNull
  public final WebView fusionAuthLoginFragmentWebView;

  @NonNull
  public final ViewFlipper switcher;

  private FragmentFusionAuthLoginBinding(@NonNull ViewFlipper rootView,
      @NonNull Button fusionAuthLoginFragmentDeviceLoginButton,
      @NonNull WebView fusionAuthLoginFragmentWebView, @NonNull ViewFlipper switcher) {
    this.rootView = rootView;
    this.fusionAuthLoginFragmentDeviceLoginButton = fusionAuthLoginFragmentDeviceLoginButton;
    this.fusionAuthLoginFragmentWebView = fusionAuthLoginFragmentWebView;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFusionAuthLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFusionAuthLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so the inflater receives false regardless
    // of attachToParent.
    View root = inflater.inflate(R.layout.fragment_fusion_auth_login, parent, false);
    // A true attachToParent requires a non-null parent here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFusionAuthLoginBinding bind(@NonNull View rootView) {
    int id;
    // Only the button and the WebView are looked up. If both are missing, the button's ID is the
    // one reported, because it is checked first.
    missingId: {
      id = R.id.fusion_auth_login_fragment_device_login_button;
      Button fusionAuthLoginFragmentDeviceLoginButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (fusionAuthLoginFragmentDeviceLoginButton == null) {
        break missingId;
      }

      id = R.id.fusion_auth_login_fragment_web_view;
      WebView fusionAuthLoginFragmentWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (fusionAuthLoginFragmentWebView == null) {
        break missingId;
      }

      // The switcher is the root itself, so it needs no lookup and can never be missing. A root
      // that is not a ViewFlipper fails this cast with ClassCastException.
      ViewFlipper switcher = (ViewFlipper) rootView;

      return new FragmentFusionAuthLoginBinding((ViewFlipper) rootView,
          fusionAuthLoginFragmentDeviceLoginButton, fusionAuthLoginFragmentWebView, switcher);
    }
    // Reached only by a break. At that point id still holds the ID whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
