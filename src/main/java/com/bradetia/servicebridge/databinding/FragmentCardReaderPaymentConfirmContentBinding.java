/*
 * Binds the fragment_card_reader_payment_confirm_content layout, rooted at a LinearLayout,
 * exposing its amount input and confirm button. inflate creates the tree and hands it to bind.
 * bind resolves the two ids in order and throws a NullPointerException naming the first one
 * missing, so a holder always has both views.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.payment.PaymentAmountEdit;
import com.google.android.material.button.MaterialButton;

public final class FragmentCardReaderPaymentConfirmContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout element with this id must be a PaymentAmountEdit or a subclass, because bind casts
   * to that type.
   */
  @NonNull
  public final PaymentAmountEdit cardReaderPaymentConfirmFragmentAmountInput;

  @NonNull
  public final MaterialButton cardReaderPaymentConfirmFragmentConfirmButton;

  private FragmentCardReaderPaymentConfirmContentBinding(@NonNull LinearLayout rootView,
      @NonNull PaymentAmountEdit cardReaderPaymentConfirmFragmentAmountInput,
      @NonNull MaterialButton cardReaderPaymentConfirmFragmentConfirmButton) {
    this.rootView = rootView;
    this.cardReaderPaymentConfirmFragmentAmountInput = cardReaderPaymentConfirmFragmentAmountInput;
    this.cardReaderPaymentConfirmFragmentConfirmButton = cardReaderPaymentConfirmFragmentConfirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardReaderPaymentConfirmContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardReaderPaymentConfirmContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root, which is what bind
    // needs; a true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_card_reader_payment_confirm_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardReaderPaymentConfirmContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The amount input is checked first: if both views are absent, the error names
      // card_reader_payment_confirm_fragment_amount_input and the confirm button is never
      // searched.
      id = R.id.card_reader_payment_confirm_fragment_amount_input;
      PaymentAmountEdit cardReaderPaymentConfirmFragmentAmountInput =
          (PaymentAmountEdit) ViewBindings.findChildViewById(rootView, id);
      if (cardReaderPaymentConfirmFragmentAmountInput == null) {
        break missingId;
      }

      id = R.id.card_reader_payment_confirm_fragment_confirm_button;
      MaterialButton cardReaderPaymentConfirmFragmentConfirmButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cardReaderPaymentConfirmFragmentConfirmButton == null) {
        break missingId;
      }

      return new FragmentCardReaderPaymentConfirmContentBinding((LinearLayout) rootView,
          cardReaderPaymentConfirmFragmentAmountInput, cardReaderPaymentConfirmFragmentConfirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
