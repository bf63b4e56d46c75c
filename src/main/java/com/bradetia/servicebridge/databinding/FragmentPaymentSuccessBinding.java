/*
 * Declares the binding type for the payment success layout. It holds the scroll view, the email
 * field and its layout, the two receipt buttons and a bindable PaymentSuccessFragmentViewModel.
 * The implementing class's setModel keeps the email field and the model's email in sync in both
 * directions. The static inflate and bind helpers route to ViewDataBinding with the layout
 * fragment_payment_success, and use DataBindingUtil's default component where none is given.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.payment.PaymentSuccessFragmentViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentPaymentSuccessBinding extends ViewDataBinding {

    /**
     * The buttons and the email layout are exposed for the caller to wire up; the binding sets no
     * values or listeners on them.
     */
    @NonNull
    public final MaterialButton paymentSuccessFragmentDontSendReceiptButton;
    @NonNull
    public final TextInputEditText paymentSuccessFragmentEmailEdit;
    @NonNull
    public final TextInputLayout paymentSuccessFragmentEmailEditLayout;
    @NonNull
    public final ScrollView paymentSuccessFragmentScroll;
    @NonNull
    public final MaterialButton paymentSuccessFragmentSendReceiptButton;

    /**
     * Last model given to setModel, or null until one is set; while it is null, text typed into
     * the email field is not stored anywhere.
     */
    @Bindable
    public PaymentSuccessFragmentViewModel mModel;
    /**
     * Receives the five views in the order declared here; _localFieldCount is the number of
     * observed fields, which is one in the implementing class.
     */
    public FragmentPaymentSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            MaterialButton paymentSuccessFragmentDontSendReceiptButton,
                                            TextInputEditText paymentSuccessFragmentEmailEdit,
                                            TextInputLayout paymentSuccessFragmentEmailEditLayout,
                                            ScrollView paymentSuccessFragmentScroll,
                                            MaterialButton paymentSuccessFragmentSendReceiptButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paymentSuccessFragmentDontSendReceiptButton = paymentSuccessFragmentDontSendReceiptButton;
        this.paymentSuccessFragmentEmailEdit = paymentSuccessFragmentEmailEdit;
        this.paymentSuccessFragmentEmailEditLayout = paymentSuccessFragmentEmailEditLayout;
        this.paymentSuccessFragmentScroll = paymentSuccessFragmentScroll;
        this.paymentSuccessFragmentSendReceiptButton = paymentSuccessFragmentSendReceiptButton;
    }

    /**
     * Implementations store the model, mark it dirty and schedule a rebind.
     */
    public abstract void setModel(@Nullable PaymentSuccessFragmentViewModel model);


    @Nullable
    public PaymentSuccessFragmentViewModel getModel() {
        return mModel;
    }

    /**
     * Same as the four-argument form, using DataBindingUtil's default component.
     */
    public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPaymentSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates fragment_payment_success through ViewDataBinding, which builds the binding
     * registered for that layout, typed here to this class.
     */
    @Deprecated
    public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPaymentSuccessBinding>inflateInternal(inflater, com.bradetia.servicebridge.R.layout.fragment_payment_success, root, attachToRoot, component);
    }
    @Deprecated
    public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPaymentSuccessBinding>inflateInternal(inflater, com.bradetia.servicebridge.R.layout.fragment_payment_success, null, false, component);
    }
    /**
     * Binds a view that was already inflated from fragment_payment_success, instead of inflating a
     * new one.
     */
    @Deprecated
    public static FragmentPaymentSuccessBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPaymentSuccessBinding)bind(component, view, com.bradetia.servicebridge.R.layout.fragment_payment_success);
    }

}
