/*
 * Derives the job-list SettingStorage from the global SettingStorage. get() takes the global
 * storage from its provider and passes it to providesScopedJobListSettingStorage. Input and output
 * share a type, and the input always comes from the separate global provider, never from this
 * factory.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.settingstorage.SettingStorage;

import java.util.Objects;

import javax.inject.Provider;

public final class SettingsModule_ProvidesScopedJobListSettingStorageFactory implements Provider<SettingStorage> {
  private final SettingsModule module;

  private final Provider<SettingStorage> globalSettingsProvider;

  public SettingsModule_ProvidesScopedJobListSettingStorageFactory(SettingsModule module,
      Provider<SettingStorage> globalSettingsProvider) {
    this.module = module;
    this.globalSettingsProvider = globalSettingsProvider;
  }

  @Override
  public SettingStorage get() {
    return providesScopedJobListSettingStorage(module, globalSettingsProvider.get());
  }

  public static SettingsModule_ProvidesScopedJobListSettingStorageFactory create(SettingsModule module,
      Provider<SettingStorage> globalSettingsProvider) {
    return new SettingsModule_ProvidesScopedJobListSettingStorageFactory(module, globalSettingsProvider);
  }

  public static SettingStorage providesScopedJobListSettingStorage(SettingsModule instance,
      SettingStorage globalSettings) {
    SettingStorage storage = instance.providesScopedJobListSettingStorage(globalSettings);
    // A null storage from the module throws a NullPointerException with this message instead of
    // being returned.
    Objects.requireNonNull(storage, "Cannot return null from a non-@Nullable @Provides method");
    return storage;
  }
}
