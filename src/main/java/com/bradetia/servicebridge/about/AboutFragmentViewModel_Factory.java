/*
 * Builds AboutFragmentViewModel instances from five dependency providers. The constructor or
 * create stores the providers. Each get call then draws a value from every provider and passes
 * them to newInstance. newInstance calls the view model constructor in the order device info, app
 * info, user, global controller, network, and can be used directly when the dependencies are
 * already in hand.
 */
package com.bradetia.servicebridge.about;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.core.network2.NetworkService;
import com.bradetia.servicebridge.AppInfoService;
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;
import com.bradetia.servicebridge.user.UserService;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AboutFragmentViewModel_Factory implements Provider<AboutFragmentViewModel> {
  private final Provider<DeviceInfoService> deviceInfoServiceProvider;

  private final Provider<AppInfoService> appInfoServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<GlobalController> globalControllerProvider;

  private final Provider<NetworkService> networkServiceProvider;

  public AboutFragmentViewModel_Factory(
      Provider<DeviceInfoService> deviceInfoServiceProvider,
      Provider<AppInfoService> appInfoServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<GlobalController> globalControllerProvider,
      Provider<NetworkService> networkServiceProvider) {
    this.deviceInfoServiceProvider = deviceInfoServiceProvider;
    this.appInfoServiceProvider = appInfoServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.globalControllerProvider = globalControllerProvider;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public AboutFragmentViewModel get() {
    // A new view model is built on every call and nothing is cached here, so whether callers share
    // one instance depends on whoever holds the result.
    return newInstance(deviceInfoServiceProvider.get(), appInfoServiceProvider.get(), userServiceProvider.get(), globalControllerProvider.get(), networkServiceProvider.get());
  }

  public static AboutFragmentViewModel_Factory create(
      Provider<DeviceInfoService> deviceInfoServiceProvider,
      Provider<AppInfoService> appInfoServiceProvider, Provider<UserService> userServiceProvider,
      Provider<GlobalController> globalControllerProvider,
      Provider<NetworkService> networkServiceProvider) {
    return new AboutFragmentViewModel_Factory(deviceInfoServiceProvider, appInfoServiceProvider, userServiceProvider, globalControllerProvider, networkServiceProvider);
  }

  // This is static so callers that already hold the dependencies can skip the providers. The
  // argument order follows the AboutFragmentViewModel constructor.
  public static AboutFragmentViewModel newInstance(DeviceInfoService deviceInfoService,
      AppInfoService appInfoService, UserService userService, GlobalController globalController,
      NetworkService networkService) {
    return new AboutFragmentViewModel(deviceInfoService, appInfoService, userService, globalController, networkService);
  }
}
