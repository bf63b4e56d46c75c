/*
 * Sets the userService field on an already constructed DeviceRegistrationFragment. injectMembers
 * resolves the stored provider on each call and passes the result to the static injectUserService,
 * which assigns the field directly; that field must therefore stay non-private and visible within
 * this package.
 */
package com.bradetia.servicebridge.login;

import com.bradetia.servicebridge.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceRegistrationFragment_MembersInjector implements MembersInjector<DeviceRegistrationFragment> {
  private final Provider<UserService> userServiceProvider;

  public DeviceRegistrationFragment_MembersInjector(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<DeviceRegistrationFragment> create(
      Provider<UserService> userServiceProvider) {
    return new DeviceRegistrationFragment_MembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(DeviceRegistrationFragment instance) {
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectUserService(DeviceRegistrationFragment instance,
      UserService userService) {
    // Overwrites any earlier value unconditionally, so injecting twice replaces the reference with
    // the newer provider result.
    instance.userService = userService;
  }
}
