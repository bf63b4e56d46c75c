/*
 * Dagger members injector for LocationWSParam. It keeps a provider of DeviceInfoService, and on
 * each injectMembers call it takes a value from that provider and assigns it to the instance's
 * public _deviceInfoService field.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LocationWSParam_MembersInjector implements MembersInjector<LocationWSParam> {
  private final Provider<DeviceInfoService> _deviceInfoServiceProvider;

  public LocationWSParam_MembersInjector(Provider<DeviceInfoService> _deviceInfoServiceProvider) {
    this._deviceInfoServiceProvider = _deviceInfoServiceProvider;
  }

  public static MembersInjector<LocationWSParam> create(
      Provider<DeviceInfoService> _deviceInfoServiceProvider) {
    return new LocationWSParam_MembersInjector(_deviceInfoServiceProvider);
  }

  @Override
  public void injectMembers(LocationWSParam instance) {
    // The provider is asked anew for every instance, so whether instances share one service
    // depends on how the provider is bound.
    inject_deviceInfoService(instance, _deviceInfoServiceProvider.get());
  }

  // Static so that the field can be set without creating an injector.
  public static void inject_deviceInfoService(
      LocationWSParam instance, DeviceInfoService _deviceInfoService) {
    instance._deviceInfoService = _deviceInfoService;
  }
}
