/*
 * Builds CustomerRepository instances from four providers: an I/O coroutine dispatcher, a network
 * service, delta-sync settings and a customer DAO. The constructor only stores the providers. Each
 * get() call pulls a value from every provider and passes them to newInstance, which calls the
 * repository constructor in that same argument order. create is a static shortcut for the
 * constructor, and newInstance lets a caller build a repository from values it already has,
 * without providers.
 */
package com.bradetia.servicebridge.customer.data;

import com.bradetia.core.network2.NetworkService;
import com.bradetia.servicebridge.deltasync.DeltaSyncSettings;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CustomerRepository_Factory implements Provider<CustomerRepository> {
  private final Provider<CoroutineDispatcher> _ioDispatcherProvider;

  private final Provider<NetworkService> _networkServiceProvider;

  private final Provider<DeltaSyncSettings> _deltaSyncSettingsProvider;

  private final Provider<CustomerDao> _customerDaoProvider;

  public CustomerRepository_Factory(Provider<CoroutineDispatcher> _ioDispatcherProvider,
      Provider<NetworkService> _networkServiceProvider,
      Provider<DeltaSyncSettings> _deltaSyncSettingsProvider,
      Provider<CustomerDao> _customerDaoProvider) {
    this._ioDispatcherProvider = _ioDispatcherProvider;
    this._networkServiceProvider = _networkServiceProvider;
    this._deltaSyncSettingsProvider = _deltaSyncSettingsProvider;
    this._customerDaoProvider = _customerDaoProvider;
  }

  @Override
  public CustomerRepository get() {
    // Each call asks all four providers again and nothing is cached here, so whether repositories
    // share dependencies depends only on what those providers return.
    return newInstance(_ioDispatcherProvider.get(), _networkServiceProvider.get(), _deltaSyncSettingsProvider.get(), _customerDaoProvider.get());
  }

  public static CustomerRepository_Factory create(Provider<CoroutineDispatcher> _ioDispatcherProvider,
      Provider<NetworkService> _networkServiceProvider,
      Provider<DeltaSyncSettings> _deltaSyncSettingsProvider,
      Provider<CustomerDao> _customerDaoProvider) {
    return new CustomerRepository_Factory(_ioDispatcherProvider, _networkServiceProvider, _deltaSyncSettingsProvider, _customerDaoProvider);
  }

  public static CustomerRepository newInstance(CoroutineDispatcher _ioDispatcher,
      NetworkService _networkService, DeltaSyncSettings _deltaSyncSettings,
      CustomerDao _customerDao) {
    return new CustomerRepository(_ioDispatcher, _networkService, _deltaSyncSettings, _customerDao);
  }
}
