/*
 * Dagger members injector that fills a PinLoginFragment's gc and userService fields. injectMembers
 * asks each provider for a value at the moment of injection and assigns it through the static
 * helpers, gc before userService.
 */
package com.bradetia.servicebridge.login;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinLoginFragment_MembersInjector implements MembersInjector<PinLoginFragment> {
  private final Provider<GlobalController> gcProvider;

  private final Provider<UserService> userServiceProvider;

  public PinLoginFragment_MembersInjector(
      Provider<GlobalController> gcProvider, Provider<UserService> userServiceProvider) {
    this.gcProvider = gcProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<PinLoginFragment> create(
      Provider<GlobalController> gcProvider, Provider<UserService> userServiceProvider) {
    return new PinLoginFragment_MembersInjector(gcProvider, userServiceProvider);
  }

  /**
   * Calls get() on each provider once per call, so whether instances are shared across fragments
   * depends on how the providers are scoped.
   */
  @Override
  public void injectMembers(PinLoginFragment instance) {
    injectGc(instance, gcProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  /**
   * The static setters write the fields directly, so tests or other code can set one field without
   * going through the providers.
   */
  public static void injectGc(PinLoginFragment instance, GlobalController gc) {
    instance.gc = gc;
  }

  public static void injectUserService(PinLoginFragment instance, UserService userService) {
    instance.userService = userService;
  }
}
