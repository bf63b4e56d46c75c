/*
 * Fills CloudMessagingService's two @Inject fields from Dagger providers. injectMembers pulls one
 * value from each provider and hands it to a static setter, and the setters write the public
 * fields directly.
 */
package com.bradetia.servicebridge.cloudmessaging;

import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;
import com.bradetia.servicebridge.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloudMessagingService_MembersInjector implements MembersInjector<CloudMessagingService> {
  private final Provider<DeviceInfoService> _deviceInfoServiceProvider;

  private final Provider<UserService> _userServiceProvider;

  public CloudMessagingService_MembersInjector(
      Provider<DeviceInfoService> _deviceInfoServiceProvider,
      Provider<UserService> _userServiceProvider) {
    this._deviceInfoServiceProvider = _deviceInfoServiceProvider;
    this._userServiceProvider = _userServiceProvider;
  }

  public static MembersInjector<CloudMessagingService> create(
      Provider<DeviceInfoService> _deviceInfoServiceProvider,
      Provider<UserService> _userServiceProvider) {
    return new CloudMessagingService_MembersInjector(_deviceInfoServiceProvider, _userServiceProvider);
  }

  @Override
  public void injectMembers(CloudMessagingService instance) {
    // Each call asks the providers again, so whether the same instance is reused depends on how
    // the providers are scoped, not on this class.
    inject_deviceInfoService(instance, _deviceInfoServiceProvider.get());
    inject_userService(instance, _userServiceProvider.get());
  }

  /**
   * Assigns the field directly, which requires _deviceInfoService to stay public and non-private
   * in CloudMessagingService.
   */
  public static void inject_deviceInfoService(CloudMessagingService instance,
      DeviceInfoService _deviceInfoService) {
    instance._deviceInfoService = _deviceInfoService;
  }

  /**
   * Same direct assignment for _userService, which processMessage() needs in order to check the
   * session state.
   */
  public static void inject_userService(CloudMessagingService instance, UserService _userService) {
    instance._userService = _userService;
  }
}
