/*
 * Supplies a SettingStorage, the type that the other SettingsModule factories receive as
 * globalSettings. The SettingsModule builds it from an Android Context resolved through the
 * injected provider.
 */
package com.bradetia.servicebridge.di;

import android.content.Context;

import com.bradetia.servicebridge.settingstorage.SettingStorage;

import java.util.Objects;

import javax.inject.Provider;

public final class SettingsModule_ProvidesGlobalSettingsFactory implements Provider<SettingStorage> {
  private final SettingsModule module;

  private final Provider<Context> contextProvider;

  public SettingsModule_ProvidesGlobalSettingsFactory(SettingsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingStorage get() {
    // On every call it fetches the Context and asks the module for a storage; nothing is cached
    // here.
    return providesGlobalSettings(module, contextProvider.get());
  }

  public static SettingsModule_ProvidesGlobalSettingsFactory create(SettingsModule module,
      Provider<Context> contextProvider) {
    return new SettingsModule_ProvidesGlobalSettingsFactory(module, contextProvider);
  }

  public static SettingStorage providesGlobalSettings(SettingsModule instance, Context context) {
    SettingStorage storage = instance.providesGlobalSettings(context);
    // Throws NullPointerException with this message if the module returns a null storage.
    Objects.requireNonNull(storage, "Cannot return null from a non-@Nullable @Provides method");
    return storage;
  }
}
