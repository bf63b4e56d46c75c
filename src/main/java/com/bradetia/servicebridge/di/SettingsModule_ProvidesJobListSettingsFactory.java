/*
 * Supplies JobListSettings through a javax.inject Provider. get() first fetches a SettingStorage
 * from the injected provider, then hands it to SettingsModule.providesJobListSettings. No result
 * is cached here, so each get() call runs the module method again.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.JobListSettings;
import com.bradetia.servicebridge.settingstorage.SettingStorage;

import java.util.Objects;

import javax.inject.Provider;

public final class SettingsModule_ProvidesJobListSettingsFactory implements Provider<JobListSettings> {
  private final SettingsModule module;

  private final Provider<SettingStorage> settingStorageProvider;

  public SettingsModule_ProvidesJobListSettingsFactory(SettingsModule module,
      Provider<SettingStorage> settingStorageProvider) {
    this.module = module;
    this.settingStorageProvider = settingStorageProvider;
  }

  @Override
  public JobListSettings get() {
    return providesJobListSettings(module, settingStorageProvider.get());
  }

  public static SettingsModule_ProvidesJobListSettingsFactory create(SettingsModule module,
      Provider<SettingStorage> settingStorageProvider) {
    return new SettingsModule_ProvidesJobListSettingsFactory(module, settingStorageProvider);
  }

  public static JobListSettings providesJobListSettings(SettingsModule instance,
      SettingStorage settingStorage) {
    JobListSettings settings = instance.providesJobListSettings(settingStorage);
    // If the module method returns null, this throws a NullPointerException with this message
    // rather than passing null on to a consumer.
    Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
    return settings;
  }
}
