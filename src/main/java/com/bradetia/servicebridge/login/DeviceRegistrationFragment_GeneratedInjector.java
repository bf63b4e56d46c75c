/*
 * Injection entry point a component implements to populate a DeviceRegistrationFragment.
 */
package com.bradetia.servicebridge.login;

public interface DeviceRegistrationFragment_GeneratedInjector {
  void injectDeviceRegistrationFragment(DeviceRegistrationFragment deviceRegistrationFragment);
}
