/*
 * Declares the binding type for the payment method layout, exposing the container LinearLayout and
 * a bindable PaymentMethodFragmentViewModel. The subclass implements setModel to push that model
 * into the views. Every static inflate and bind helper funnels into ViewDataBinding's
 * inflateInternal or bind with the layout fragment_payment_method, and falls back to
 * DataBindingUtil's default component when none is passed. Callers inflate or bind first and then
 * set the model; getModel returns whatever setModel last stored, or null before any call.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.payment.paymentmethod.PaymentMethodFragmentViewModel;

public abstract class FragmentPaymentMethodBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout paymentMethodFragmentPaymentMethodContainer;

    /**
     * Holds the last model given to setModel and stays null until one is set; it is written by the
     * implementing class, not here.
     */
    @Bindable
    public PaymentMethodFragmentViewModel mModel;
    /**
     * Hands the binding component, root view and number of observed local fields to
     * ViewDataBinding, then keeps the container view that the subclass found.
     */
    public FragmentPaymentMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           LinearLayout paymentMethodFragmentPaymentMethodContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paymentMethodFragmentPaymentMethodContainer = paymentMethodFragmentPaymentMethodContainer;
    }

    /**
     * Implementations store the model, mark it dirty and schedule a rebind so the views pick it
     * up.
     */
    public abstract void setModel(@Nullable PaymentMethodFragmentViewModel model);


    @Nullable
    public PaymentMethodFragmentViewModel getModel() {
        return mModel;
    }

    /**
     * Same as the four-argument form, using DataBindingUtil's default component.
     */
    public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPaymentMethodBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates fragment_payment_medium is not used; it inflates fragment_payment_method through
     * ViewDataBinding, which builds the binding registered for that layout, typed here to this
     * class.
     */
    @Deprecated
    public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPaymentMethodBinding>inflateInternal(inflater, com.bradetia.servicebridge.R.layout.fragment_payment_method, root, attachToRoot, component);
    }
    @Deprecated
    public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPaymentMethodBinding>inflateInternal(inflater, com.bradetia.servicebridge.R.layout.fragment_payment_method, null, false, component);
    }
    /**
     * Binds a view that was already inflated from fragment_payment_method, instead of inflating a
     * new one.
     */
    @Deprecated
    public static FragmentPaymentMethodBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPaymentMethodBinding)bind(component, view, com.bradetia.servicebridge.R.layout.fragment_payment_method);
    }

}
