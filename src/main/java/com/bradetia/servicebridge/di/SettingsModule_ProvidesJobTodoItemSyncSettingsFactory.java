/*
 * Builds JobTodoItemSyncSettings on each get() call. It pulls a SettingStorage from its provider
 * and passes it to the module's providesJobTodoItemSyncSettings. The module instance and the
 * storage provider are fixed at construction, and nothing produced is kept.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.jobtodoitem.network.JobTodoItemSyncSettings;
import com.bradetia.servicebridge.settingstorage.SettingStorage;

import java.util.Objects;

import javax.inject.Provider;

public final class SettingsModule_ProvidesJobTodoItemSyncSettingsFactory implements Provider<JobTodoItemSyncSettings> {
  private final SettingsModule module;

  private final Provider<SettingStorage> settingStorageProvider;

  public SettingsModule_ProvidesJobTodoItemSyncSettingsFactory(SettingsModule module,
      Provider<SettingStorage> settingStorageProvider) {
    this.module = module;
    this.settingStorageProvider = settingStorageProvider;
  }

  @Override
  public JobTodoItemSyncSettings get() {
    return providesJobTodoItemSyncSettings(module, settingStorageProvider.get());
  }

  public static SettingsModule_ProvidesJobTodoItemSyncSettingsFactory create(SettingsModule module,
      Provider<SettingStorage> settingStorageProvider) {
    return new SettingsModule_ProvidesJobTodoItemSyncSettingsFactory(module, settingStorageProvider);
  }

  /**
   * This static path lets a caller that already holds a SettingStorage get the settings without
   * building a factory. The same null check still applies to it.
   */
  public static JobTodoItemSyncSettings providesJobTodoItemSyncSettings(SettingsModule instance,
      SettingStorage settingStorage) {
    JobTodoItemSyncSettings settings = instance.providesJobTodoItemSyncSettings(settingStorage);
    Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
    return settings;
  }
}
