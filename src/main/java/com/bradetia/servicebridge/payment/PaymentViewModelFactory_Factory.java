/*
 * Builds a PaymentViewModelFactory from three providers: a payment-method repository, a saved-card
 * repository and a Bluetooth card reader service. The constructor or create stores the providers.
 * Each get() pulls one value from each provider and passes them to newInstance, so every call
 * returns a new factory. newInstance can also be called directly with objects already in hand.
 */
package com.bradetia.servicebridge.payment;

import com.bradetia.servicebridge.payment.cardreader.BluetoothCardReaderService;
import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethodRepository;
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardRepository;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, so get() returning PaymentViewModelFactory is a covariant
 * override of the Object-returning method.
 */
public final class PaymentViewModelFactory_Factory implements Provider {
  private final Provider<PaymentMethodRepository> _paymentMethodRepositoryProvider;

  private final Provider<SavedCardRepository> _savedCardRepositoryProvider;

  private final Provider<BluetoothCardReaderService> _bluetoothCardReaderServiceProvider;

  public PaymentViewModelFactory_Factory(
      Provider<PaymentMethodRepository> _paymentMethodRepositoryProvider,
      Provider<SavedCardRepository> _savedCardRepositoryProvider,
      Provider<BluetoothCardReaderService> _bluetoothCardReaderServiceProvider) {
    this._paymentMethodRepositoryProvider = _paymentMethodRepositoryProvider;
    this._savedCardRepositoryProvider = _savedCardRepositoryProvider;
    this._bluetoothCardReaderServiceProvider = _bluetoothCardReaderServiceProvider;
  }

  @Override
  public PaymentViewModelFactory get() {
    // Arguments are passed in constructor order: payment methods, saved cards, then card reader.
    return newInstance(_paymentMethodRepositoryProvider.get(), _savedCardRepositoryProvider.get(), _bluetoothCardReaderServiceProvider.get());
  }

  public static PaymentViewModelFactory_Factory create(
      Provider<PaymentMethodRepository> _paymentMethodRepositoryProvider,
      Provider<SavedCardRepository> _savedCardRepositoryProvider,
      Provider<BluetoothCardReaderService> _bluetoothCardReaderServiceProvider) {
    return new PaymentViewModelFactory_Factory(_paymentMethodRepositoryProvider, _savedCardRepositoryProvider, _bluetoothCardReaderServiceProvider);
  }

  public static PaymentViewModelFactory newInstance(
      PaymentMethodRepository _paymentMethodRepository, SavedCardRepository _savedCardRepository,
      BluetoothCardReaderService _bluetoothCardReaderService) {
    return new PaymentViewModelFactory(_paymentMethodRepository, _savedCardRepository, _bluetoothCardReaderService);
  }
}
