/*
 * Injection entry point a component implements to populate a LoginActivity.
 */
package com.bradetia.servicebridge.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
