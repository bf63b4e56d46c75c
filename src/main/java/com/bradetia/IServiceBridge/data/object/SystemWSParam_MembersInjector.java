/*
 * Fills the injected DeviceInfoService field of a SystemWSParam from a Provider. injectMembers
 * asks the provider for a value on every call and passes it to the static
 * inject_deviceInfoService, which only assigns the public field. The field must therefore stay
 * reachable from this package.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemWSParam_MembersInjector implements MembersInjector<SystemWSParam> {
  private final Provider<DeviceInfoService> _deviceInfoServiceProvider;

  public SystemWSParam_MembersInjector(Provider<DeviceInfoService> _deviceInfoServiceProvider) {
    this._deviceInfoServiceProvider = _deviceInfoServiceProvider;
  }

  public static MembersInjector<SystemWSParam> create(
      Provider<DeviceInfoService> _deviceInfoServiceProvider) {
    return new SystemWSParam_MembersInjector(_deviceInfoServiceProvider);
  }

  @Override
  public void injectMembers(SystemWSParam instance) {
    inject_deviceInfoService(instance, _deviceInfoServiceProvider.get());
  }

  public static void inject_deviceInfoService(
      SystemWSParam instance, DeviceInfoService _deviceInfoService) {
    instance._deviceInfoService = _deviceInfoService;
  }
}
