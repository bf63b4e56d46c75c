/*
 * Dagger factory that builds DeviceInfoServiceImpl from a Context and a DeviceInfoServiceStorage.
 * create wraps the two providers in a factory, get asks both providers for a value and passes them
 * to newInstance, which calls the constructor.
 */
package com.bradetia.servicebridge.deviceinfo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceInfoServiceImpl_Factory implements Factory<DeviceInfoServiceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceInfoServiceStorage> deviceInfoServiceStorageProvider;

  public DeviceInfoServiceImpl_Factory(Provider<Context> contextProvider,
      Provider<DeviceInfoServiceStorage> deviceInfoServiceStorageProvider) {
    this.contextProvider = contextProvider;
    this.deviceInfoServiceStorageProvider = deviceInfoServiceStorageProvider;
  }

  @Override
  public DeviceInfoServiceImpl get() {
    // The factory caches nothing: each call reads both providers again and constructs a new
    // DeviceInfoServiceImpl.
    return newInstance(contextProvider.get(), deviceInfoServiceStorageProvider.get());
  }

  public static DeviceInfoServiceImpl_Factory create(Provider<Context> contextProvider,
      Provider<DeviceInfoServiceStorage> deviceInfoServiceStorageProvider) {
    return new DeviceInfoServiceImpl_Factory(contextProvider, deviceInfoServiceStorageProvider);
  }

  // Static so the service can be built straight from already resolved arguments without a factory.
  public static DeviceInfoServiceImpl newInstance(Context context,
      DeviceInfoServiceStorage deviceInfoServiceStorage) {
    return new DeviceInfoServiceImpl(context, deviceInfoServiceStorage);
  }
}
