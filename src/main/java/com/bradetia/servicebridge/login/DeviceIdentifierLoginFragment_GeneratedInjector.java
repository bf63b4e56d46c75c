/*
 * Injection entry point a component implements to fill a DeviceIdentifierLoginFragment's
 * dependencies.
 */
package com.bradetia.servicebridge.login;

public interface DeviceIdentifierLoginFragment_GeneratedInjector {
  void injectDeviceIdentifierLoginFragment(
      DeviceIdentifierLoginFragment deviceIdentifierLoginFragment);
}
