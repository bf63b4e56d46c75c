/*
 * Dagger factory for DeviceInfoServiceStorageImpl, which needs only a Context: get reads the
 * context provider and passes the value to newInstance, which calls the constructor.
 */
package com.bradetia.servicebridge.deviceinfo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceInfoServiceStorageImpl_Factory implements Factory<DeviceInfoServiceStorageImpl> {
  private final Provider<Context> contextProvider;

  public DeviceInfoServiceStorageImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfoServiceStorageImpl get() {
    // Nothing is cached, so every call yields a new storage object built from the provider's
    // current Context.
    return newInstance(contextProvider.get());
  }

  public static DeviceInfoServiceStorageImpl_Factory create(Provider<Context> contextProvider) {
    return new DeviceInfoServiceStorageImpl_Factory(contextProvider);
  }

  public static DeviceInfoServiceStorageImpl newInstance(Context context) {
    return new DeviceInfoServiceStorageImpl(context);
  }
}
