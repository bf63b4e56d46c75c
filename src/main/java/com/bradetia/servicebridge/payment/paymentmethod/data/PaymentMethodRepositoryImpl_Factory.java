/*
 * Builds payment-method repository instances from three dependency providers: a local data source,
 * a network service and a coroutine dispatcher. The constructor and create only store the
 * providers and resolve none of them. get resolves all three when it is called and passes them, in
 * that order, to newInstance, which runs the repository constructor. Because newInstance is
 * static, code that already holds concrete dependencies can build a repository without any
 * providers.
 */
package com.bradetia.servicebridge.payment.paymentmethod.data;

import com.bradetia.core.network.NetworkService;
import com.bradetia.servicebridge.payment.paymentmethod.data.local.PaymentMethodLocalDataSource;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PaymentMethodRepositoryImpl_Factory implements Provider<PaymentMethodRepositoryImpl> {
  private final Provider<PaymentMethodLocalDataSource> localDataSourceProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public PaymentMethodRepositoryImpl_Factory(
      Provider<PaymentMethodLocalDataSource> localDataSourceProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public PaymentMethodRepositoryImpl get() {
    // Each call resolves the providers again and returns a new repository object rather than a
    // cached one.
    return newInstance(localDataSourceProvider.get(), networkServiceProvider.get(), ioDispatcherProvider.get());
  }

  public static PaymentMethodRepositoryImpl_Factory create(
      Provider<PaymentMethodLocalDataSource> localDataSourceProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PaymentMethodRepositoryImpl_Factory(localDataSourceProvider, networkServiceProvider, ioDispatcherProvider);
  }

  /**
   * Argument order here must match the repository constructor's parameter order.
   */
  public static PaymentMethodRepositoryImpl newInstance(PaymentMethodLocalDataSource localDataSource,
      NetworkService networkService, CoroutineDispatcher ioDispatcher) {
    return new PaymentMethodRepositoryImpl(localDataSource, networkService, ioDispatcher);
  }
}
