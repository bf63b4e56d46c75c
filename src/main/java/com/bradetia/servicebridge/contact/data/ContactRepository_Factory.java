/*
 * Creates ContactRepository instances for Dagger from four providers: the IO coroutine dispatcher,
 * the network service, the delta-sync settings and the contact DAO. get() pulls one value from
 * each provider and passes them to newInstance, which calls the constructor in that fixed order.
 * create() only wraps the providers; no repository is built until get() is called.
 */
package com.bradetia.servicebridge.contact.data;

import com.bradetia.core.network2.NetworkService;
import com.bradetia.servicebridge.deltasync.DeltaSyncSettings;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds only providers, so this class keeps no repository instance of its own.
 */
public final class ContactRepository_Factory implements Provider<ContactRepository> {
  private final Provider<CoroutineDispatcher> _ioDispatcherProvider;

  private final Provider<NetworkService> _networkServiceProvider;

  private final Provider<DeltaSyncSettings> _deltaSyncSettingsProvider;

  private final Provider<ContactDao> contactDaoProvider;

  public ContactRepository_Factory(Provider<CoroutineDispatcher> _ioDispatcherProvider,
      Provider<NetworkService> _networkServiceProvider,
      Provider<DeltaSyncSettings> _deltaSyncSettingsProvider,
      Provider<ContactDao> contactDaoProvider) {
    this._ioDispatcherProvider = _ioDispatcherProvider;
    this._networkServiceProvider = _networkServiceProvider;
    this._deltaSyncSettingsProvider = _deltaSyncSettingsProvider;
    this.contactDaoProvider = contactDaoProvider;
  }

  @Override
  public ContactRepository get() {
    // Each call builds a new ContactRepository and asks all four providers again. Any sharing of
    // the dispatcher, service, settings or DAO comes from the providers' own scoping.
    return newInstance(_ioDispatcherProvider.get(), _networkServiceProvider.get(), _deltaSyncSettingsProvider.get(), contactDaoProvider.get());
  }

  public static ContactRepository_Factory create(
      Provider<CoroutineDispatcher> _ioDispatcherProvider,
      Provider<NetworkService> _networkServiceProvider,
      Provider<DeltaSyncSettings> _deltaSyncSettingsProvider,
      Provider<ContactDao> contactDaoProvider) {
    // Stores the providers for later; nothing is resolved at this point.
    return new ContactRepository_Factory(_ioDispatcherProvider, _networkServiceProvider, _deltaSyncSettingsProvider, contactDaoProvider);
  }

  /**
   * The argument order here must match ContactRepository's constructor: dispatcher, network
   * service, delta-sync settings, DAO.
   */
  public static ContactRepository newInstance(CoroutineDispatcher _ioDispatcher,
      NetworkService _networkService, DeltaSyncSettings _deltaSyncSettings, ContactDao contactDao) {
    return new ContactRepository(_ioDispatcher, _networkService, _deltaSyncSettings, contactDao);
  }
}
