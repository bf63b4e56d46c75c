/*
 * Yields DeltaSyncSettings through providesLocationsContactsDeltaSyncSettings, using the
 * SettingStorage pulled from globalSettingsProvider on each get() call. It shares its return type
 * with the location delta-sync factory, so only the module method called tells the two apart.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.deltasync.DeltaSyncSettings;
import com.bradetia.servicebridge.settingstorage.SettingStorage;

import java.util.Objects;

import javax.inject.Provider;

public final class SettingsModule_ProvidesLocationsContactsDeltaSyncSettingsFactory implements Provider<DeltaSyncSettings> {
  private final SettingsModule module;

  private final Provider<SettingStorage> globalSettingsProvider;

  public SettingsModule_ProvidesLocationsContactsDeltaSyncSettingsFactory(SettingsModule module,
      Provider<SettingStorage> globalSettingsProvider) {
    this.module = module;
    this.globalSettingsProvider = globalSettingsProvider;
  }

  @Override
  public DeltaSyncSettings get() {
    return providesLocationsContactsDeltaSyncSettings(module, globalSettingsProvider.get());
  }

  public static SettingsModule_ProvidesLocationsContactsDeltaSyncSettingsFactory create(SettingsModule module,
      Provider<SettingStorage> globalSettingsProvider) {
    return new SettingsModule_ProvidesLocationsContactsDeltaSyncSettingsFactory(module, globalSettingsProvider);
  }

  /**
   * Callers can invoke this static path directly with a storage they already have. It behaves like
   * get() minus the provider lookup, and still fails with a NullPointerException on a null result.
   */
  public static DeltaSyncSettings providesLocationsContactsDeltaSyncSettings(SettingsModule instance,
      SettingStorage globalSettings) {
    DeltaSyncSettings settings = instance.providesLocationsContactsDeltaSyncSettings(globalSettings);
    Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
    return settings;
  }
}
