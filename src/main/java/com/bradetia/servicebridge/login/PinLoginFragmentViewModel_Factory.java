/*
 * Builds PinLoginFragmentViewModel instances from one UserService provider. get queries the stored
 * provider every time and passes the result to newInstance, so each view model reflects the
 * provider's current result rather than a value captured at construction.
 */
package com.bradetia.servicebridge.login;

import com.bradetia.servicebridge.user.UserService;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PinLoginFragmentViewModel_Factory implements Provider {
  private final Provider<UserService> userServiceProvider;

  public PinLoginFragmentViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public PinLoginFragmentViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static PinLoginFragmentViewModel_Factory create(
      Provider<UserService> userServiceProvider) {
    return new PinLoginFragmentViewModel_Factory(userServiceProvider);
  }

  public static PinLoginFragmentViewModel newInstance(UserService userService) {
    return new PinLoginFragmentViewModel(userService);
  }
}
