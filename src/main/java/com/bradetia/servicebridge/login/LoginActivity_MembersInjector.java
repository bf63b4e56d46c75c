/*
 * Injects the GlobalController into an existing LoginActivity's gc field. injectMembers resolves
 * the provider on every call, and the static injectGc assigns the field directly, so it can also
 * be used to set gc without a provider.
 */
package com.bradetia.servicebridge.login;

import com.bradetia.IServiceBridge.GlobalController;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<GlobalController> gcProvider;

  public LoginActivity_MembersInjector(Provider<GlobalController> gcProvider) {
    this.gcProvider = gcProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<GlobalController> gcProvider) {
    return new LoginActivity_MembersInjector(gcProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectGc(instance, gcProvider.get());
  }

  public static void injectGc(LoginActivity instance, GlobalController gc) {
    instance.gc = gc;
  }
}
