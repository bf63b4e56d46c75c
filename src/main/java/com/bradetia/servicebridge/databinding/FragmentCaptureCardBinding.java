/*
 * Binds the fragment_capture_card layout, whose root is a ScrollView, to eight fields: seven views
 * found by id beneath the root, plus the root itself exposed under a second name. inflate produces
 * the tree and passes it to bind. bind checks the seven ids in order and throws a
 * NullPointerException naming the first absent one. All fields are final and assigned only by the
 * private constructor.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.payment.PaymentAmountEdit;
import com.google.android.material.button.MaterialButton;

public final class FragmentCaptureCardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PaymentAmountEdit captureCardFragmentAmountInput;

  @NonNull
  public final MaterialButton captureCardFragmentGrantPermission;

  /**
   * Despite the switcher in its name, this id must resolve to a ViewFlipper; a different widget
   * type there makes bind throw ClassCastException.
   */
  @NonNull
  public final ViewFlipper captureCardFragmentInstructionSwitcher;

  @NonNull
  public final MaterialButton captureCardFragmentOpenPermissions;

  @NonNull
  public final ImageView captureCardFragmentPlugInImage;

  @NonNull
  public final ImageView captureCardFragmentProgress;

  @NonNull
  public final TextSwitcher captureCardFragmentTextSwitcher;

  /**
   * Refers to the same ScrollView object as rootView and getRoot. bind takes it from the root
   * instead of searching for it, so it never triggers the missing-view error.
   */
  @NonNull
  public final ScrollView paymentStartFragmentScroll;

  private FragmentCaptureCardBinding(@NonNull ScrollView rootView,
      @NonNull PaymentAmountEdit captureCardFragmentAmountInput,
      @NonNull MaterialButton captureCardFragmentGrantPermission,
      @NonNull ViewFlipper captureCardFragmentInstructionSwitcher,
      @NonNull MaterialButton captureCardFragmentOpenPermissions,
      @NonNull ImageView captureCardFragmentPlugInImage,
      @NonNull ImageView captureCardFragmentProgress,
      @NonNull TextSwitcher captureCardFragmentTextSwitcher,
      @NonNull ScrollView paymentStartFragmentScroll) {
    this.rootView = rootView;
    this.captureCardFragmentAmountInput = captureCardFragmentAmountInput;
    this.captureCardFragmentGrantPermission = captureCardFragmentGrantPermission;
    this.captureCardFragmentInstructionSwitcher = captureCardFragmentInstructionSwitcher;
    this.captureCardFragmentOpenPermissions = captureCardFragmentOpenPermissions;
    this.captureCardFragmentPlugInImage = captureCardFragmentPlugInImage;
    this.captureCardFragmentProgress = captureCardFragmentProgress;
    this.captureCardFragmentTextSwitcher = captureCardFragmentTextSwitcher;
    this.paymentStartFragmentScroll = paymentStartFragmentScroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaptureCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaptureCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root that bind expects.
    // Attaching happens by hand just below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_capture_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptureCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each lookup sets id before searching, so at a break id names the view that was not found.
    // For example, if the amount input and grant permission button exist but the instruction
    // switcher does not, the block exits with id equal to
    // capture_card_fragment_instruction_switcher and the remaining four lookups are skipped.
    missingId: {
      id = R.id.capture_card_fragment_amount_input;
      PaymentAmountEdit captureCardFragmentAmountInput =
          (PaymentAmountEdit) ViewBindings.findChildViewById(rootView, id);
      if (captureCardFragmentAmountInput == null) {
        break missingId;
      }

      id = R.id.capture_card_fragment_grant_permission;
      MaterialButton captureCardFragmentGrantPermission =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (captureCardFragmentGrantPermission == null) {
        break missingId;
      }

      id = R.id.capture_card_fragment_instruction_switcher;
      ViewFlipper captureCardFragmentInstructionSwitcher =
          (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (captureCardFragmentInstructionSwitcher == null) {
        break missingId;
      }

      id = R.id.capture_card_fragment_open_permissions;
      MaterialButton captureCardFragmentOpenPermissions =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (captureCardFragmentOpenPermissions == null) {
        break missingId;
      }

      id = R.id.capture_card_fragment_plug_in_image;
      ImageView captureCardFragmentPlugInImage =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (captureCardFragmentPlugInImage == null) {
        break missingId;
      }

      id = R.id.capture_card_fragment_progress;
      ImageView captureCardFragmentProgress =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (captureCardFragmentProgress == null) {
        break missingId;
      }

      id = R.id.capture_card_fragment_text_switcher;
      TextSwitcher captureCardFragmentTextSwitcher =
          (TextSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (captureCardFragmentTextSwitcher == null) {
        break missingId;
      }

      // No lookup here: findChildViewById searches only beneath the root, so the root is taken by
      // a direct cast. That cast fails with ClassCastException if the layout root is not a
      // ScrollView.
      ScrollView paymentStartFragmentScroll = (ScrollView) rootView;

      return new FragmentCaptureCardBinding((ScrollView) rootView, captureCardFragmentAmountInput,
          captureCardFragmentGrantPermission, captureCardFragmentInstructionSwitcher,
          captureCardFragmentOpenPermissions, captureCardFragmentPlugInImage,
          captureCardFragmentProgress, captureCardFragmentTextSwitcher, paymentStartFragmentScroll);
    }
    // Builds the message from the resource's full package:type/entry name rather than the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
