/*
 * Fills three fields of an existing FusionAuthLoginFragment: logService, gc and userService.
 * injectMembers pulls one value from each stored provider and hands it to a matching static
 * setter. Each setter assigns its field directly and can be called alone to set a single
 * dependency.
 */
package com.bradetia.servicebridge.login;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.logs.LogService;
import com.bradetia.servicebridge.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FusionAuthLoginFragment_MembersInjector implements MembersInjector<FusionAuthLoginFragment> {
  private final Provider<LogService> logServiceProvider;

  private final Provider<GlobalController> gcProvider;

  private final Provider<UserService> userServiceProvider;

  public FusionAuthLoginFragment_MembersInjector(Provider<LogService> logServiceProvider,
      Provider<GlobalController> gcProvider, Provider<UserService> userServiceProvider) {
    this.logServiceProvider = logServiceProvider;
    this.gcProvider = gcProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<FusionAuthLoginFragment> create(
      Provider<LogService> logServiceProvider, Provider<GlobalController> gcProvider,
      Provider<UserService> userServiceProvider) {
    return new FusionAuthLoginFragment_MembersInjector(logServiceProvider, gcProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(FusionAuthLoginFragment instance) {
    // Fields are set in the order log service, gc, then user service; if a later provider throws,
    // the earlier fields stay assigned and the fragment is left partly injected.
    injectLogService(instance, logServiceProvider.get());
    injectGc(instance, gcProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  // Each static setter overwrites its field unconditionally, so a second injectMembers call
  // replaces all three references.
  public static void injectLogService(FusionAuthLoginFragment instance, LogService logService) {
    instance.logService = logService;
  }

  public static void injectGc(FusionAuthLoginFragment instance, GlobalController gc) {
    instance.gc = gc;
  }

  public static void injectUserService(FusionAuthLoginFragment instance, UserService userService) {
    instance.userService = userService;
  }
}
