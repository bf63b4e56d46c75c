/*
 * Fills the injectable fields of a PaymentActivity from five providers, following Dagger's
 * MembersInjector contract. create or the constructor stores one provider per field. injectMembers
 * then calls get() on each provider in a fixed order and passes the result to a static setter that
 * assigns the activity field directly. The static setters can also be called alone to set a single
 * field. Two unrelated NetworkService types, one from core.network and one from core.network2, go
 * into separate fields.
 */
package com.bradetia.servicebridge.payment;

import com.bradetia.core.network.NetworkService;
import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethodRepository;
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<PaymentViewModelFactory> viewModelFactoryProvider;

  private final Provider<PaymentMethodRepository> _paymentMethodRepositoryProvider;

  private final Provider<SavedCardRepository> _savedCardRepositoryProvider;

  private final Provider<NetworkService> _networkServiceProvider;

  /**
   * Fully qualified because its simple name clashes with the imported core.network NetworkService.
   */
  private final Provider<com.bradetia.core.network2.NetworkService> _networkService2Provider;

  public PaymentActivity_MembersInjector(Provider<PaymentViewModelFactory> viewModelFactoryProvider,
      Provider<PaymentMethodRepository> _paymentMethodRepositoryProvider,
      Provider<SavedCardRepository> _savedCardRepositoryProvider,
      Provider<NetworkService> _networkServiceProvider,
      Provider<com.bradetia.core.network2.NetworkService> _networkService2Provider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this._paymentMethodRepositoryProvider = _paymentMethodRepositoryProvider;
    this._savedCardRepositoryProvider = _savedCardRepositoryProvider;
    this._networkServiceProvider = _networkServiceProvider;
    this._networkService2Provider = _networkService2Provider;
  }

  /**
   * Same as calling the constructor; the static form lets callers build the injector without
   * naming the concrete class.
   */
  public static MembersInjector<PaymentActivity> create(
      Provider<PaymentViewModelFactory> viewModelFactoryProvider,
      Provider<PaymentMethodRepository> _paymentMethodRepositoryProvider,
      Provider<SavedCardRepository> _savedCardRepositoryProvider,
      Provider<NetworkService> _networkServiceProvider,
      Provider<com.bradetia.core.network2.NetworkService> _networkService2Provider) {
    return new PaymentActivity_MembersInjector(viewModelFactoryProvider, _paymentMethodRepositoryProvider, _savedCardRepositoryProvider, _networkServiceProvider, _networkService2Provider);
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    // Each call pulls a value from every provider once, so whether the activity gets a fresh or
    // shared object depends on how each provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    inject_paymentMethodRepository(instance, _paymentMethodRepositoryProvider.get());
    inject_savedCardRepository(instance, _savedCardRepositoryProvider.get());
    inject_networkService(instance, _networkServiceProvider.get());
    inject_networkService2(instance, _networkService2Provider.get());
  }

  public static void injectViewModelFactory(PaymentActivity instance,
      PaymentViewModelFactory viewModelFactory) {
    // Assigns the field from another class, so the activity field must be non-private and visible
    // within this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void inject_paymentMethodRepository(PaymentActivity instance,
      PaymentMethodRepository _paymentMethodRepository) {
    instance._paymentMethodRepository = _paymentMethodRepository;
  }

  public static void inject_savedCardRepository(PaymentActivity instance,
      SavedCardRepository _savedCardRepository) {
    instance._savedCardRepository = _savedCardRepository;
  }

  public static void inject_networkService(PaymentActivity instance,
      NetworkService _networkService) {
    instance._networkService = _networkService;
  }

  public static void inject_networkService2(PaymentActivity instance,
      com.bradetia.core.network2.NetworkService _networkService2) {
    instance._networkService2 = _networkService2;
  }
}
