/*
 * Produces LoginNavigationViewModel instances backed by a NetworkService provider. The provider is
 * stored at construction and queried in each get call, which hands the result to newInstance, the
 * direct constructor path also usable with a concrete NetworkService.
 */
package com.bradetia.servicebridge.login;

import com.bradetia.core.network2.NetworkService;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginNavigationViewModel_Factory implements Provider {
  private final Provider<NetworkService> networkServiceProvider;

  public LoginNavigationViewModel_Factory(Provider<NetworkService> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public LoginNavigationViewModel get() {
    return newInstance(networkServiceProvider.get());
  }

  public static LoginNavigationViewModel_Factory create(
      Provider<NetworkService> networkServiceProvider) {
    return new LoginNavigationViewModel_Factory(networkServiceProvider);
  }

  public static LoginNavigationViewModel newInstance(NetworkService networkService) {
    return new LoginNavigationViewModel(networkService);
  }
}
