/*
 * Sets the view-model factory field on a payment-method fragment: injectMembers takes one value
 * from the stored provider and passes it to the static setter, which assigns the field directly.
 * The static setter can also be called on its own with a factory already built.
 */
package com.bradetia.servicebridge.payment.paymentmethod;

import com.bradetia.servicebridge.payment.PaymentViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentMethodFragment_MembersInjector implements MembersInjector<PaymentMethodFragment> {
  private final Provider<PaymentViewModelFactory> viewModelFactoryProvider;

  public PaymentMethodFragment_MembersInjector(Provider<PaymentViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PaymentMethodFragment> create(
      Provider<PaymentViewModelFactory> viewModelFactoryProvider) {
    return new PaymentMethodFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentMethodFragment instance) {
    // The provider is asked again on every injection, so each fragment gets whatever it yields at
    // that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PaymentMethodFragment instance,
      PaymentViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
