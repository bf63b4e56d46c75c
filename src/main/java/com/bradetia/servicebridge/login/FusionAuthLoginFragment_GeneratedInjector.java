/*
 * Injection entry point a component implements to fill a FusionAuthLoginFragment.
 */
package com.bradetia.servicebridge.login;

public interface FusionAuthLoginFragment_GeneratedInjector {
  void injectFusionAuthLoginFragment(FusionAuthLoginFragment fusionAuthLoginFragment);
}
