/*
 * Fills four dependency fields of an existing GlobalController by pulling one value from each
 * stored provider and writing it through a static inject_ method. The constructor and create only
 * keep the providers; nothing is resolved until injectMembers runs. Note that the provider of
 * SettingStorage feeds the field named _globalSettings, so the field name and its type differ.
 * Each call to injectMembers calls get() on all four providers again.
 */
package com.bradetia.IServiceBridge;

import com.bradetia.servicebridge.job.JobWorkflowSettings;
import com.bradetia.servicebridge.jobduration.JobDurationService;
import com.bradetia.servicebridge.settingstorage.SettingStorage;
import com.bradetia.servicebridge.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GlobalController_MembersInjector implements MembersInjector<GlobalController> {
  private final Provider<SettingStorage> _globalSettingsProvider;

  private final Provider<JobWorkflowSettings> _jobWorkflowSettingsProvider;

  private final Provider<JobDurationService> _jobDurationServiceProvider;

  private final Provider<UserService> _userServiceProvider;

  // Keeps the providers without resolving or checking them; their order must match create.
  public GlobalController_MembersInjector(Provider<SettingStorage> _globalSettingsProvider,
      Provider<JobWorkflowSettings> _jobWorkflowSettingsProvider,
      Provider<JobDurationService> _jobDurationServiceProvider,
      Provider<UserService> _userServiceProvider) {
    this._globalSettingsProvider = _globalSettingsProvider;
    this._jobWorkflowSettingsProvider = _jobWorkflowSettingsProvider;
    this._jobDurationServiceProvider = _jobDurationServiceProvider;
    this._userServiceProvider = _userServiceProvider;
  }

  public static MembersInjector<GlobalController> create(
      Provider<SettingStorage> _globalSettingsProvider,
      Provider<JobWorkflowSettings> _jobWorkflowSettingsProvider,
      Provider<JobDurationService> _jobDurationServiceProvider,
      Provider<UserService> _userServiceProvider) {
    return new GlobalController_MembersInjector(_globalSettingsProvider, _jobWorkflowSettingsProvider, _jobDurationServiceProvider, _userServiceProvider);
  }

  // Writes the SettingStorage value into _globalSettings directly, so that field must be reachable
  // from this package.
  public static void inject_globalSettings(GlobalController instance,
      SettingStorage _globalSettings) {
    instance._globalSettings = _globalSettings;
  }

  public static void inject_jobDurationService(GlobalController instance,
      JobDurationService _jobDurationService) {
    instance._jobDurationService = _jobDurationService;
  }

  public static void inject_jobWorkflowSettings(GlobalController instance,
      JobWorkflowSettings _jobWorkflowSettings) {
    instance._jobWorkflowSettings = _jobWorkflowSettings;
  }

  public static void inject_userService(GlobalController instance, UserService _userService) {
    instance._userService = _userService;
  }

  // Sets the fields in the order settings, workflow settings, duration service, user service; a
  // throwing provider leaves the later fields untouched.
  @Override
  public void injectMembers(GlobalController instance) {
    inject_globalSettings(instance, _globalSettingsProvider.get());
    inject_jobWorkflowSettings(instance, _jobWorkflowSettingsProvider.get());
    inject_jobDurationService(instance, _jobDurationServiceProvider.get());
    inject_userService(instance, _userServiceProvider.get());
  }
}
