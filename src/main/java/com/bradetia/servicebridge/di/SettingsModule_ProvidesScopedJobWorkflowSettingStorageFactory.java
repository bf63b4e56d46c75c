/*
 * Hands the global SettingStorage from globalSettingsProvider to
 * providesScopedJobWorkflowSettingStorage and returns the storage the module gives back. The
 * storage provider is resolved before the module call on every get(), and the result is not stored
 * here.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.settingstorage.SettingStorage;

import java.util.Objects;

import javax.inject.Provider;

public final class SettingsModule_ProvidesScopedJobWorkflowSettingStorageFactory implements Provider<SettingStorage> {
  private final SettingsModule module;

  private final Provider<SettingStorage> globalSettingsProvider;

  public SettingsModule_ProvidesScopedJobWorkflowSettingStorageFactory(SettingsModule module,
      Provider<SettingStorage> globalSettingsProvider) {
    this.module = module;
    this.globalSettingsProvider = globalSettingsProvider;
  }

  @Override
  public SettingStorage get() {
    return providesScopedJobWorkflowSettingStorage(module, globalSettingsProvider.get());
  }

  public static SettingsModule_ProvidesScopedJobWorkflowSettingStorageFactory create(SettingsModule module,
      Provider<SettingStorage> globalSettingsProvider) {
    return new SettingsModule_ProvidesScopedJobWorkflowSettingStorageFactory(module, globalSettingsProvider);
  }

  public static SettingStorage providesScopedJobWorkflowSettingStorage(SettingsModule instance,
      SettingStorage globalSettings) {
    SettingStorage storage = instance.providesScopedJobWorkflowSettingStorage(globalSettings);
    // A null from the module is turned into a NullPointerException carrying this message.
    Objects.requireNonNull(storage, "Cannot return null from a non-@Nullable @Provides method");
    return storage;
  }
}
