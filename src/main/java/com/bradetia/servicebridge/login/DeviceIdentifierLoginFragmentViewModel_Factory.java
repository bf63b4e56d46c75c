/*
 * Builds DeviceIdentifierLoginFragmentViewModel instances from a single UserService provider. The
 * provider is only stored at construction and is queried on every get call, so each new view model
 * receives whatever UserService the provider yields at that moment, while newInstance lets a
 * caller holding a concrete UserService build the view model without any provider.
 */
package com.bradetia.servicebridge.login;

import com.bradetia.servicebridge.user.UserService;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceIdentifierLoginFragmentViewModel_Factory implements Provider {
  private final Provider<UserService> userServiceProvider;

  public DeviceIdentifierLoginFragmentViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public DeviceIdentifierLoginFragmentViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static DeviceIdentifierLoginFragmentViewModel_Factory create(
      Provider<UserService> userServiceProvider) {
    return new DeviceIdentifierLoginFragmentViewModel_Factory(userServiceProvider);
  }

  public static DeviceIdentifierLoginFragmentViewModel newInstance(UserService userService) {
    return new DeviceIdentifierLoginFragmentViewModel(userService);
  }
}
