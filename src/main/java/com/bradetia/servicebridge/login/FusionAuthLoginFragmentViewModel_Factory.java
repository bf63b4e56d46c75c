/*
 * Creates FusionAuthLoginFragmentViewModel instances from UserService, LogService and
 * FusionAuthSettings providers. The providers are stored at construction and resolved only inside
 * get, so each call yields a new view model built from the current provider results.
 */
package com.bradetia.servicebridge.login;

import com.bradetia.servicebridge.logs.LogService;
import com.bradetia.servicebridge.user.UserService;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FusionAuthLoginFragmentViewModel_Factory implements Provider {
  private final Provider<UserService> userServiceProvider;

  private final Provider<LogService> logServiceProvider;

  private final Provider<FusionAuthSettings> fusionAuthSettingsProvider;

  public FusionAuthLoginFragmentViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<LogService> logServiceProvider,
      Provider<FusionAuthSettings> fusionAuthSettingsProvider) {
    this.userServiceProvider = userServiceProvider;
    this.logServiceProvider = logServiceProvider;
    this.fusionAuthSettingsProvider = fusionAuthSettingsProvider;
  }

  @Override
  public FusionAuthLoginFragmentViewModel get() {
    // Resolution order is user service, log service, then settings; a provider that throws stops
    // the later ones from being queried.
    return newInstance(userServiceProvider.get(), logServiceProvider.get(), fusionAuthSettingsProvider.get());
  }

  public static FusionAuthLoginFragmentViewModel_Factory create(
      Provider<UserService> userServiceProvider, Provider<LogService> logServiceProvider,
      Provider<FusionAuthSettings> fusionAuthSettingsProvider) {
    return new FusionAuthLoginFragmentViewModel_Factory(userServiceProvider, logServiceProvider, fusionAuthSettingsProvider);
  }

  // Public and static, so a caller holding concrete instances can build the view model without any
  // providers.
  public static FusionAuthLoginFragmentViewModel newInstance(UserService userService,
      LogService logService, FusionAuthSettings fusionAuthSettings) {
    return new FusionAuthLoginFragmentViewModel(userService, logService, fusionAuthSettings);
  }
}
