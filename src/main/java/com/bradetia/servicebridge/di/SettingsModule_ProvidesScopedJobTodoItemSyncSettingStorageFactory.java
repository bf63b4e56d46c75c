/*
 * Maps the global SettingStorage to the to-do-item sync storage through
 * providesScopedJobTodoItemSyncSettingStorage. Each get() call resolves the global provider again
 * and reruns the module method, because this class holds no result.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.settingstorage.SettingStorage;

import java.util.Objects;

import javax.inject.Provider;

public final class SettingsModule_ProvidesScopedJobTodoItemSyncSettingStorageFactory implements Provider<SettingStorage> {
  private final SettingsModule module;

  private final Provider<SettingStorage> globalSettingsProvider;

  public SettingsModule_ProvidesScopedJobTodoItemSyncSettingStorageFactory(SettingsModule module,
      Provider<SettingStorage> globalSettingsProvider) {
    this.module = module;
    this.globalSettingsProvider = globalSettingsProvider;
  }

  @Override
  public SettingStorage get() {
    return providesScopedJobTodoItemSyncSettingStorage(module, globalSettingsProvider.get());
  }

  public static SettingsModule_ProvidesScopedJobTodoItemSyncSettingStorageFactory create(SettingsModule module,
      Provider<SettingStorage> globalSettingsProvider) {
    return new SettingsModule_ProvidesScopedJobTodoItemSyncSettingStorageFactory(module, globalSettingsProvider);
  }

  /**
   * This static form skips the provider when the caller already has the global storage. It keeps
   * the same null check as get().
   */
  public static SettingStorage providesScopedJobTodoItemSyncSettingStorage(SettingsModule instance,
      SettingStorage globalSettings) {
    SettingStorage storage = instance.providesScopedJobTodoItemSyncSettingStorage(globalSettings);
    Objects.requireNonNull(storage, "Cannot return null from a non-@Nullable @Provides method");
    return storage;
  }
}
