/*
 * Holds direct references to the twelve named views of the fragment_capture_bluetooth_card_content
 * layout, rooted at a LinearLayout, so callers read fields instead of calling findViewById.
 * Inflation goes through inflate, which hands the view tree to bind. bind resolves each id in a
 * fixed order and stops at the first lookup that comes back null. Every field is final and set
 * once in the private constructor, so a holder either has all views or is never built. The root is
 * cast to LinearLayout, so the layout's top element must be one.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.payment.PaymentAmountEdit;
import com.google.android.material.button.MaterialButton;

public final class FragmentCaptureBluetoothCardContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Cast to the project's PaymentAmountEdit, so the layout element with this id must be that type
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final PaymentAmountEdit captureBluetoothCardFragmentAmountInput;

  @NonNull
  public final TextView captureBluetoothCardFragmentConnectionTargetLabel;

  @NonNull
  public final MaterialButton captureBluetoothCardFragmentEnableBluetooth;

  /**
   * Typed as LinearLayout, so the id in the layout must name a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout captureBluetoothCardFragmentFoundContainer;

  @NonNull
  public final MaterialButton captureBluetoothCardFragmentGoSettingsButton;

  /**
   * A ViewFlipper shows one child at a time; the binding only holds the reference and leaves the
   * shown child untouched.
   */
  @NonNull
  public final ViewFlipper captureBluetoothCardFragmentInstructionFlipper;

  @NonNull
  public final ImageView captureBluetoothCardFragmentInstructionsImage;

  @NonNull
  public final ImageView captureBluetoothCardFragmentProgress;

  @NonNull
  public final TextView captureBluetoothCardFragmentProgressLabel;

  @NonNull
  public final MaterialButton captureBluetoothCardFragmentRequestLocation;

  @NonNull
  public final ImageView captureBluetoothCardFragmentSearchProgress;

  @NonNull
  public final MaterialButton paymentCaptureBluetoothCardReaderFindAnotherButton;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentCaptureBluetoothCardContentBinding(@NonNull LinearLayout rootView,
      @NonNull PaymentAmountEdit captureBluetoothCardFragmentAmountInput,
      @NonNull TextView captureBluetoothCardFragmentConnectionTargetLabel,
      @NonNull MaterialButton captureBluetoothCardFragmentEnableBluetooth,
      @NonNull LinearLayout captureBluetoothCardFragmentFoundContainer,
      @NonNull MaterialButton captureBluetoothCardFragmentGoSettingsButton,
      @NonNull ViewFlipper captureBluetoothCardFragmentInstructionFlipper,
      @NonNull ImageView captureBluetoothCardFragmentInstructionsImage,
      @NonNull ImageView captureBluetoothCardFragmentProgress,
      @NonNull TextView captureBluetoothCardFragmentProgressLabel,
      @NonNull MaterialButton captureBluetoothCardFragmentRequestLocation,
      @NonNull ImageView captureBluetoothCardFragmentSearchProgress,
      @NonNull MaterialButton paymentCaptureBluetoothCardReaderFindAnotherButton) {
    this.rootView = rootView;
    this.captureBluetoothCardFragmentAmountInput = captureBluetoothCardFragmentAmountInput;
    this.captureBluetoothCardFragmentConnectionTargetLabel = captureBluetoothCardFragmentConnectionTargetLabel;
    this.captureBluetoothCardFragmentEnableBluetooth = captureBluetoothCardFragmentEnableBluetooth;
    this.captureBluetoothCardFragmentFoundContainer = captureBluetoothCardFragmentFoundContainer;
    this.captureBluetoothCardFragmentGoSettingsButton = captureBluetoothCardFragmentGoSettingsButton;
    this.captureBluetoothCardFragmentInstructionFlipper = captureBluetoothCardFragmentInstructionFlipper;
    this.captureBluetoothCardFragmentInstructionsImage = captureBluetoothCardFragmentInstructionsImage;
    this.captureBluetoothCardFragmentProgress = captureBluetoothCardFragmentProgress;
    this.captureBluetoothCardFragmentProgressLabel = captureBluetoothCardFragmentProgressLabel;
    this.captureBluetoothCardFragmentRequestLocation = captureBluetoothCardFragmentRequestLocation;
    this.captureBluetoothCardFragmentSearchProgress = captureBluetoothCardFragmentSearchProgress;
    this.paymentCaptureBluetoothCardReaderFindAnotherButton = paymentCaptureBluetoothCardReaderFindAnotherButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaptureBluetoothCardContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaptureBluetoothCardContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind needs. When
    // attaching is wanted it is done explicitly below, and a null parent with attachToParent true
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_capture_bluetooth_card_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptureBluetoothCardContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The label block lets every failed lookup jump past the return to the shared error path, with
    // id still holding the failing resource id. The label and the later String share a name, but
    // Java keeps them in separate namespaces.
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the first in
      // this sequence. For example, if the amount input and label are found but the found
      // container is absent, id holds the found container's id at the break. The later eight views
      // are then never searched, and the message names
      // capture_bluetooth_card_fragment_found_container.
      id = R.id.capture_bluetooth_card_fragment_amount_input;
      // findChildViewById searches beneath the root, not the root itself, and returns null when no
      // view carries the id. A view with the id but the wrong type throws ClassCastException here
      // instead of reaching the error path.
      PaymentAmountEdit captureBluetoothCardFragmentAmountInput =
          (PaymentAmountEdit) ViewBindings.findChildViewById(rootView, id);
      if (captureBluetoothCardFragmentAmountInput == null) {
        break missingId;
      }

      id = R.id.capture_bluetooth_card_fragment_connection_target_label;
      TextView captureBluetoothCardFragmentConnectionTargetLabel =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captureBluetoothCardFragmentConnectionTargetLabel == null) {
        break missingId;
      }

      id = R.id.capture_bluetooth_card_fragment_enable_bluetooth;
      MaterialButton captureBluetoothCardFragmentEnableBluetooth =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (captureBluetoothCardFragmentEnableBluetooth == null) {
        break missingId;
      }

      id = R.id.capture_bluetooth_card_fragment_found_container;
      LinearLayout captureBluetoothCardFragmentFoundContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (captureBluetoothCardFragmentFoundContainer == null) {
        break missingId;
      }

      id = R.id.capture_bluetooth_card_fragment_go_settings_button;
      MaterialButton captureBluetoothCardFragmentGoSettingsButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (captureBluetoothCardFragmentGoSettingsButton == null) {
        break missingId;
      }

      id = R.id.capture_bluetooth_card_fragment_instruction_flipper;
      ViewFlipper captureBluetoothCardFragmentInstructionFlipper =
          (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (captureBluetoothCardFragmentInstructionFlipper == null) {
        break missingId;
      }

      id = R.id.capture_bluetooth_card_fragment_instructions_image;
      ImageView captureBluetoothCardFragmentInstructionsImage =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (captureBluetoothCardFragmentInstructionsImage == null) {
        break missingId;
      }

      id = R.id.capture_bluetooth_card_fragment_progress;
      ImageView captureBluetoothCardFragmentProgress =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (captureBluetoothCardFragmentProgress == null) {
        break missingId;
      }

      id = R.id.capture_bluetooth_card_fragment_progress_label;
      TextView captureBluetoothCardFragmentProgressLabel =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captureBluetoothCardFragmentProgressLabel == null) {
        break missingId;
      }

      id = R.id.capture_bluetooth_card_fragment_request_location;
      MaterialButton captureBluetoothCardFragmentRequestLocation =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (captureBluetoothCardFragmentRequestLocation == null) {
        break missingId;
      }

      id = R.id.capture_bluetooth_card_fragment_search_progress;
      ImageView captureBluetoothCardFragmentSearchProgress =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (captureBluetoothCardFragmentSearchProgress == null) {
        break missingId;
      }

      id = R.id.payment_capture_bluetooth_card_reader_find_another_button;
      MaterialButton paymentCaptureBluetoothCardReaderFindAnotherButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (paymentCaptureBluetoothCardReaderFindAnotherButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null.
      return new FragmentCaptureBluetoothCardContentBinding((LinearLayout) rootView,
          captureBluetoothCardFragmentAmountInput, captureBluetoothCardFragmentConnectionTargetLabel,
          captureBluetoothCardFragmentEnableBluetooth, captureBluetoothCardFragmentFoundContainer,
          captureBluetoothCardFragmentGoSettingsButton, captureBluetoothCardFragmentInstructionFlipper,
          captureBluetoothCardFragmentInstructionsImage, captureBluetoothCardFragmentProgress,
          captureBluetoothCardFragmentProgressLabel, captureBluetoothCardFragmentRequestLocation,
          captureBluetoothCardFragmentSearchProgress,
          paymentCaptureBluetoothCardReaderFindAnotherButton);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message;
    // it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // partly bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
