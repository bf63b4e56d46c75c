/*
 * Builds LauncherActivityViewModel instances. get resolves the UserService and GlobalController
 * providers afresh on each call and passes them to newInstance, so every get returns a new view
 * model. newInstance also lets callers build one from services they already hold.
 */
package com.bradetia.servicebridge.client;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.user.UserService;

import javax.inject.Provider;

public final class LauncherActivityViewModel_Factory implements Provider<LauncherActivityViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<GlobalController> globalControllerProvider;

  public LauncherActivityViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<GlobalController> globalControllerProvider) {
    this.userServiceProvider = userServiceProvider;
    this.globalControllerProvider = globalControllerProvider;
  }

  @Override
  public LauncherActivityViewModel get() {
    // The argument order, UserService then GlobalController, must match
    // LauncherActivityViewModel's constructor.
    return newInstance(userServiceProvider.get(), globalControllerProvider.get());
  }

  public static LauncherActivityViewModel_Factory create(
      Provider<UserService> userServiceProvider,
      Provider<GlobalController> globalControllerProvider) {
    return new LauncherActivityViewModel_Factory(userServiceProvider, globalControllerProvider);
  }

  public static LauncherActivityViewModel newInstance(UserService userService,
      GlobalController globalController) {
    return new LauncherActivityViewModel(userService, globalController);
  }
}
