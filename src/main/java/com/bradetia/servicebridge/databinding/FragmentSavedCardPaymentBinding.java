/*
 * Abstract base binding for the saved-card payment layout. The constructor stores five views as
 * public final fields: the amount editor, the logo image, the process button, the included
 * saved-card list item binding and the scroll container. Static factories inflate or bind the
 * fragment_saved_card_payment layout. The shorter factories pass DataBindingUtil's default
 * component to the deprecated overloads, which call inflateInternal or bind with that layout id.
 * This class declares no model variable.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.payment.PaymentAmountEdit;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentSavedCardPaymentBinding extends ViewDataBinding {

    public FragmentSavedCardPaymentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, @NonNull PaymentAmountEdit savedCardPaymentFragmentAmountEdit,
        @NonNull ImageView savedCardPaymentFragmentCardConnectLogo,
        @NonNull MaterialButton savedCardPaymentFragmentProcessButton,
        @NonNull ListItemSavedCardBinding savedCardPaymentFragmentSavedCardListItem,
        @NonNull ScrollView savedCardPaymentFragmentScroll) {
        // _localFieldCount is passed unchanged to ViewDataBinding. It is the number of observer
        // slots the implementing class uses.
        super(_bindingComponent, _root, _localFieldCount);
        this.savedCardPaymentFragmentAmountEdit = savedCardPaymentFragmentAmountEdit;
        this.savedCardPaymentFragmentCardConnectLogo = savedCardPaymentFragmentCardConnectLogo;
        this.savedCardPaymentFragmentProcessButton = savedCardPaymentFragmentProcessButton;
        this.savedCardPaymentFragmentSavedCardListItem = savedCardPaymentFragmentSavedCardListItem;
        this.savedCardPaymentFragmentScroll = savedCardPaymentFragmentScroll;
    }

    @NonNull
    public final PaymentAmountEdit savedCardPaymentFragmentAmountEdit;

    @NonNull
    public final ImageView savedCardPaymentFragmentCardConnectLogo;

    @NonNull
    public final MaterialButton savedCardPaymentFragmentProcessButton;

    /**
     * This field is a binding object, not a View. The list item's views are reached through it,
     * and its own root through getRoot.
     */
    @NonNull
    public final ListItemSavedCardBinding savedCardPaymentFragmentSavedCardListItem;

    @NonNull
    public final ScrollView savedCardPaymentFragmentScroll;

    @NonNull
    public static FragmentSavedCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSavedCardPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSavedCardPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSavedCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSavedCardPaymentBinding>inflateInternal(inflater, com.bradetia.servicebridge.R.layout.fragment_saved_card_payment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSavedCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and does not attach the result, so the caller must add the root
        // to a view tree.
        return ViewDataBinding.<FragmentSavedCardPaymentBinding>inflateInternal(inflater, com.bradetia.servicebridge.R.layout.fragment_saved_card_payment, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSavedCardPaymentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view is the root of a fragment_saved_card_payment layout.
        return (FragmentSavedCardPaymentBinding)bind(component, view, com.bradetia.servicebridge.R.layout.fragment_saved_card_payment);
    }
}
