/*
 * Injection entry point a component implements to fill a PinLoginFragment.
 */
package com.bradetia.servicebridge.login;

public interface PinLoginFragment_GeneratedInjector {
  void injectPinLoginFragment(PinLoginFragment pinLoginFragment);
}
