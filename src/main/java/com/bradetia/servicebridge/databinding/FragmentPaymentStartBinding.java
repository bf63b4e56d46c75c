/*
 * View binding for fragment_payment_start, whose root is a SwipeRefreshLayout. bind looks up seven
 * child views in a fixed order: three FrameLayout spots, the saved card layout, the scroll view,
 * the PaymentAmountEdit input and the MaterialButton. It stores them with the root in final
 * fields. The root doubles as the swipe refresh view, so that field and getRoot return the same
 * object. The FrameLayout spots are plain containers here, and nothing in this class places
 * content in them.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.payment.PaymentAmountEdit;
import com.google.android.material.button.MaterialButton;

public final class FragmentPaymentStartBinding implements ViewBinding {
  /**
   * Same object as paymentStartFragmentSwipeRefresh; bind sets both from the one root view.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout paymentStartFragmentPaymentHistoryFragmentSpot;

  @NonNull
  public final FrameLayout paymentStartFragmentPaymentMethodFragmentSpot;

  @NonNull
  public final FrameLayout paymentStartFragmentSavedCardFragmentSpot;

  @NonNull
  public final LinearLayout paymentStartFragmentSavedCardLayout;

  @NonNull
  public final ScrollView paymentStartFragmentScroll;

  @NonNull
  public final PaymentAmountEdit paymentStartFragmentSwipeAmountInput;

  /**
   * Not looked up by id: this is the root view itself, so it can never be missing.
   */
  @NonNull
  public final SwipeRefreshLayout paymentStartFragmentSwipeRefresh;

  @NonNull
  public final MaterialButton paymentStartFragmentUserCardReader;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private FragmentPaymentStartBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout paymentStartFragmentPaymentHistoryFragmentSpot,
      @NonNull FrameLayout paymentStartFragmentPaymentMethodFragmentSpot,
      @NonNull FrameLayout paymentStartFragmentSavedCardFragmentSpot,
      @NonNull LinearLayout paymentStartFragmentSavedCardLayout,
      @NonNull ScrollView paymentStartFragmentScroll,
      @NonNull PaymentAmountEdit paymentStartFragmentSwipeAmountInput,
      @NonNull SwipeRefreshLayout paymentStartFragmentSwipeRefresh,
      @NonNull MaterialButton paymentStartFragmentUserCardReader) {
    this.rootView = rootView;
    this.paymentStartFragmentPaymentHistoryFragmentSpot = paymentStartFragmentPaymentHistoryFragmentSpot;
    this.paymentStartFragmentPaymentMethodFragmentSpot = paymentStartFragmentPaymentMethodFragmentSpot;
    this.paymentStartFragmentSavedCardFragmentSpot = paymentStartFragmentSavedCardFragmentSpot;
    this.paymentStartFragmentSavedCardLayout = paymentStartFragmentSavedCardLayout;
    this.paymentStartFragmentScroll = paymentStartFragmentScroll;
    this.paymentStartFragmentSwipeAmountInput = paymentStartFragmentSwipeAmountInput;
    this.paymentStartFragmentSwipeRefresh = paymentStartFragmentSwipeRefresh;
    this.paymentStartFragmentUserCardReader = paymentStartFragmentUserCardReader;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater give the root layout params from
    // it; when attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_payment_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentStartBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view,
    // and the views after it are not searched.
    missingId: {
      id = R.id.payment_start_fragment_payment_history_fragment_spot;
      // findChildViewById searches below the root rather than only its direct children, so these
      // views may be nested inside the scroll view.
      FrameLayout paymentStartFragmentPaymentHistoryFragmentSpot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentStartFragmentPaymentHistoryFragmentSpot == null) {
        break missingId;
      }

      id = R.id.payment_start_fragment_payment_method_fragment_spot;
      FrameLayout paymentStartFragmentPaymentMethodFragmentSpot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentStartFragmentPaymentMethodFragmentSpot == null) {
        break missingId;
      }

      id = R.id.payment_start_fragment_saved_card_fragment_spot;
      FrameLayout paymentStartFragmentSavedCardFragmentSpot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentStartFragmentSavedCardFragmentSpot == null) {
        break missingId;
      }

      id = R.id.payment_start_fragment_saved_card_layout;
      LinearLayout paymentStartFragmentSavedCardLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentStartFragmentSavedCardLayout == null) {
        break missingId;
      }

      id = R.id.payment_start_fragment_scroll;
      ScrollView paymentStartFragmentScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (paymentStartFragmentScroll == null) {
        break missingId;
      }

      id = R.id.payment_start_fragment_swipe_amount_input;
      PaymentAmountEdit paymentStartFragmentSwipeAmountInput = (PaymentAmountEdit) ViewBindings.findChildViewById(rootView, id);
      if (paymentStartFragmentSwipeAmountInput == null) {
        break missingId;
      }

      // Taken from the root with a cast rather than a lookup; a root that is not a
      // SwipeRefreshLayout throws ClassCastException here, after the first six lookups have
      // already succeeded.
      SwipeRefreshLayout paymentStartFragmentSwipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.payment_start_fragment_user_card_reader;
      MaterialButton paymentStartFragmentUserCardReader = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (paymentStartFragmentUserCardReader == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their view.
      return new FragmentPaymentStartBinding((SwipeRefreshLayout) rootView,
          paymentStartFragmentPaymentHistoryFragmentSpot, paymentStartFragmentPaymentMethodFragmentSpot,
          paymentStartFragmentSavedCardFragmentSpot, paymentStartFragmentSavedCardLayout,
          paymentStartFragmentScroll, paymentStartFragmentSwipeAmountInput,
          paymentStartFragmentSwipeRefresh, paymentStartFragmentUserCardReader);
    }
    // Runs only after a break, because the block otherwise returns, and turns the id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
