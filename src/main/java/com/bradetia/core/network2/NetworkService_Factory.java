/*
 * Builds NetworkService objects from four injected providers: connectivity observer, base URL
 * provider, session key provider and OkHttpClient. The factory keeps only the providers, and get()
 * asks each one for a value at call time, in constructor order, then hands the values to
 * newInstance, which calls the NetworkService constructor. create() wraps the constructor, and
 * newInstance lets a caller that already holds the four dependencies skip the providers.
 */
package com.bradetia.core.network2;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("all")
public final class NetworkService_Factory implements Provider<NetworkService> {
  private final Provider<ConnectivityObserver> _connectivityObserverProvider;

  private final Provider<BaseUrlProvider> _baseUrlProvider;

  private final Provider<SessionKeyProvider> _sessionKeyProvider;

  private final Provider<OkHttpClient> _okHttpclientProvider;

  /**
   * Only stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public NetworkService_Factory(Provider<ConnectivityObserver> _connectivityObserverProvider,
      Provider<BaseUrlProvider> _baseUrlProvider,
      Provider<SessionKeyProvider> _sessionKeyProvider,
      Provider<OkHttpClient> _okHttpclientProvider) {
    this._connectivityObserverProvider = _connectivityObserverProvider;
    this._baseUrlProvider = _baseUrlProvider;
    this._sessionKeyProvider = _sessionKeyProvider;
    this._okHttpclientProvider = _okHttpclientProvider;
  }

  @Override
  public NetworkService get() {
    // Whether the dependencies are shared or new on each call depends on the providers passed in,
    // not on this factory.
    return newInstance(_connectivityObserverProvider.get(), _baseUrlProvider.get(), _sessionKeyProvider.get(), _okHttpclientProvider.get());
  }

  public static NetworkService_Factory create(
      Provider<ConnectivityObserver> _connectivityObserverProvider,
      Provider<BaseUrlProvider> _baseUrlProvider,
      Provider<SessionKeyProvider> _sessionKeyProvider,
      Provider<OkHttpClient> _okHttpclientProvider) {
    return new NetworkService_Factory(_connectivityObserverProvider, _baseUrlProvider, _sessionKeyProvider, _okHttpclientProvider);
  }

  public static NetworkService newInstance(ConnectivityObserver _connectivityObserver,
      BaseUrlProvider _baseUrlProvider, SessionKeyProvider _sessionKeyProvider,
      OkHttpClient _okHttpclient) {
    return new NetworkService(_connectivityObserver, _baseUrlProvider, _sessionKeyProvider, _okHttpclient);
  }
}
