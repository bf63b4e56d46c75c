/*
 * Turns a SettingStorage into JobWorkflowSettings by delegating to SettingsModule. get() resolves
 * the storage provider first and then calls the module, so a failure in the storage provider
 * surfaces before the module method runs.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.job.JobWorkflowSettings;
import com.bradetia.servicebridge.settingstorage.SettingStorage;

import java.util.Objects;

import javax.inject.Provider;

public final class SettingsModule_ProvidesJobWorkflowSettingsFactory implements Provider<JobWorkflowSettings> {
  private final SettingsModule module;

  private final Provider<SettingStorage> settingStorageProvider;

  public SettingsModule_ProvidesJobWorkflowSettingsFactory(SettingsModule module,
      Provider<SettingStorage> settingStorageProvider) {
    this.module = module;
    this.settingStorageProvider = settingStorageProvider;
  }

  @Override
  public JobWorkflowSettings get() {
    return providesJobWorkflowSettings(module, settingStorageProvider.get());
  }

  public static SettingsModule_ProvidesJobWorkflowSettingsFactory create(SettingsModule module,
      Provider<SettingStorage> settingStorageProvider) {
    return new SettingsModule_ProvidesJobWorkflowSettingsFactory(module, settingStorageProvider);
  }

  public static JobWorkflowSettings providesJobWorkflowSettings(SettingsModule instance,
      SettingStorage settingStorage) {
    JobWorkflowSettings settings = instance.providesJobWorkflowSettings(settingStorage);
    // A null result from providesJobWorkflowSettings ends here as a NullPointerException with this
    // message.
    Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
    return settings;
  }
}
