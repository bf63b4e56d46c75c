/*
 * Assembles DeviceRegistrationFragmentViewModel from six providers: app info, device info,
 * logging, networking, user and GlobalController. The constructor and create only store the
 * providers, and nothing is resolved until get runs. Each get pulls one value from every provider
 * and forwards them to newInstance, which calls the view model constructor directly and can also
 * be used on its own with concrete instances.
 */
package com.bradetia.servicebridge.login;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.core.network2.NetworkService;
import com.bradetia.servicebridge.AppInfoService;
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;
import com.bradetia.servicebridge.logs.LogService;
import com.bradetia.servicebridge.user.UserService;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceRegistrationFragmentViewModel_Factory implements Provider {
  private final Provider<AppInfoService> appInfoServiceProvider;

  private final Provider<DeviceInfoService> deviceInfoServiceProvider;

  private final Provider<LogService> logServiceProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<GlobalController> globalControllerProvider;

  public DeviceRegistrationFragmentViewModel_Factory(Provider<AppInfoService> appInfoServiceProvider,
      Provider<DeviceInfoService> deviceInfoServiceProvider,
      Provider<LogService> logServiceProvider, Provider<NetworkService> networkServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<GlobalController> globalControllerProvider) {
    this.appInfoServiceProvider = appInfoServiceProvider;
    this.deviceInfoServiceProvider = deviceInfoServiceProvider;
    this.logServiceProvider = logServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.globalControllerProvider = globalControllerProvider;
  }

  @Override
  public DeviceRegistrationFragmentViewModel get() {
    // Providers are queried left to right in constructor-parameter order; if one throws, no view
    // model is built and the providers after it are not queried. Whether two calls share service
    // instances depends on each provider's own scoping, not on this factory.
    return newInstance(appInfoServiceProvider.get(), deviceInfoServiceProvider.get(), logServiceProvider.get(), networkServiceProvider.get(), userServiceProvider.get(), globalControllerProvider.get());
  }

  // Static equivalent of the constructor with no caching, so two calls give two independent
  // factories over the same providers.
  public static DeviceRegistrationFragmentViewModel_Factory create(
      Provider<AppInfoService> appInfoServiceProvider,
      Provider<DeviceInfoService> deviceInfoServiceProvider,
      Provider<LogService> logServiceProvider, Provider<NetworkService> networkServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<GlobalController> globalControllerProvider) {
    return new DeviceRegistrationFragmentViewModel_Factory(appInfoServiceProvider, deviceInfoServiceProvider, logServiceProvider, networkServiceProvider, userServiceProvider, globalControllerProvider);
  }

  // All six parameters have distinct types, so a reordered call fails to compile instead of
  // silently swapping services.
  public static DeviceRegistrationFragmentViewModel newInstance(AppInfoService appInfoService,
      DeviceInfoService deviceInfoService, LogService logService, NetworkService networkService,
      UserService userService, GlobalController globalController) {
    return new DeviceRegistrationFragmentViewModel(appInfoService, deviceInfoService, logService, networkService, userService, globalController);
  }
}
