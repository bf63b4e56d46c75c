/*
 * Sets Launcher's deviceInfoService, logService and gc fields from three providers. The
 * constructor and create only store the providers. injectMembers resolves each provider once per
 * call, in field order, and assigns the values through static setters that can also be called one
 * by one.
 */
package com.bradetia.servicebridge.client;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;
import com.bradetia.servicebridge.logs.LogService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Launcher_MembersInjector implements MembersInjector<Launcher> {
  private final Provider<DeviceInfoService> deviceInfoServiceProvider;

  private final Provider<LogService> logServiceProvider;

  private final Provider<GlobalController> gcProvider;

  public Launcher_MembersInjector(Provider<DeviceInfoService> deviceInfoServiceProvider,
      Provider<LogService> logServiceProvider, Provider<GlobalController> gcProvider) {
    this.deviceInfoServiceProvider = deviceInfoServiceProvider;
    this.logServiceProvider = logServiceProvider;
    this.gcProvider = gcProvider;
  }

  public static MembersInjector<Launcher> create(
      Provider<DeviceInfoService> deviceInfoServiceProvider, Provider<LogService> logServiceProvider,
      Provider<GlobalController> gcProvider) {
    return new Launcher_MembersInjector(deviceInfoServiceProvider, logServiceProvider, gcProvider);
  }

  @Override
  public void injectMembers(Launcher instance) {
    injectDeviceInfoService(instance, deviceInfoServiceProvider.get());
    injectLogService(instance, logServiceProvider.get());
    // gc receives a resolved GlobalController here, whereas AppGlobal keeps the controller's
    // provider instead.
    injectGc(instance, gcProvider.get());
  }

  public static void injectDeviceInfoService(Launcher instance,
      DeviceInfoService deviceInfoService) {
    instance.deviceInfoService = deviceInfoService;
  }

  public static void injectLogService(Launcher instance, LogService logService) {
    instance.logService = logService;
  }

  public static void injectGc(Launcher instance, GlobalController gc) {
    instance.gc = gc;
  }
}
