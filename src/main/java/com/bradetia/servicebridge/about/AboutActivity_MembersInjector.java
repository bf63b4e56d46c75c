/*
 * Writes three dependencies into an AboutActivity's fields. create wraps the three providers in an
 * instance. injectMembers then takes one value from each provider, in the fixed order global
 * controller, user service, network service, and passes each to a static setter that assigns the
 * matching field directly. The static setters can also be called on their own with ready values,
 * without the providers.
 */
package com.bradetia.servicebridge.about;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.core.network2.NetworkService;
import com.bradetia.servicebridge.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<GlobalController> globalControllerProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<NetworkService> networkServiceProvider;

  public AboutActivity_MembersInjector(Provider<GlobalController> globalControllerProvider,
      Provider<UserService> userServiceProvider,
      Provider<NetworkService> networkServiceProvider) {
    this.globalControllerProvider = globalControllerProvider;
    this.userServiceProvider = userServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
  }

  public static MembersInjector<AboutActivity> create(
      Provider<GlobalController> globalControllerProvider,
      Provider<UserService> userServiceProvider,
      Provider<NetworkService> networkServiceProvider) {
    return new AboutActivity_MembersInjector(globalControllerProvider, userServiceProvider, networkServiceProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // Values are fetched here, not in the constructor, so each injected activity gets whatever the
    // providers return at the moment of injection.
    injectGlobalController(instance, globalControllerProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
  }

  public static void injectGlobalController(AboutActivity instance,
      GlobalController globalController) {
    // This assigns the field directly, so the field must be visible to this package and cannot be
    // private.
    instance.globalController = globalController;
  }

  public static void injectUserService(AboutActivity instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectNetworkService(AboutActivity instance, NetworkService networkService) {
    instance.networkService = networkService;
  }
}
