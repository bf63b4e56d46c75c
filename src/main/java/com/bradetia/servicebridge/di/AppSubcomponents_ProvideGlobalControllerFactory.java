/*
 * Supplies a GlobalController by passing a DeviceInfoService, obtained from the injected provider,
 * to the AppSubcomponents module, and rejects a null result.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;

import java.util.Objects;

import javax.inject.Provider;

public final class AppSubcomponents_ProvideGlobalControllerFactory implements Provider<GlobalController> {
  private final AppSubcomponents module;

  private final Provider<DeviceInfoService> deviceInfoServiceProvider;

  public AppSubcomponents_ProvideGlobalControllerFactory(AppSubcomponents module,
      Provider<DeviceInfoService> deviceInfoServiceProvider) {
    this.module = module;
    this.deviceInfoServiceProvider = deviceInfoServiceProvider;
  }

  @Override
  public GlobalController get() {
    // The DeviceInfoService is fetched again on each call, and the module is asked for a new
    // controller each time; this class caches neither.
    return provideGlobalController(module, deviceInfoServiceProvider.get());
  }

  public static AppSubcomponents_ProvideGlobalControllerFactory create(AppSubcomponents module,
      Provider<DeviceInfoService> deviceInfoServiceProvider) {
    return new AppSubcomponents_ProvideGlobalControllerFactory(module, deviceInfoServiceProvider);
  }

  /**
   * Static path for callers that already hold a DeviceInfoService; it does not use the provider at
   * all.
   */
  public static GlobalController provideGlobalController(AppSubcomponents instance,
      DeviceInfoService deviceInfoService) {
    GlobalController controller = instance.provideGlobalController(deviceInfoService);
    // If the module returns a null controller, this throws NullPointerException.
    Objects.requireNonNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    return controller;
  }
}
