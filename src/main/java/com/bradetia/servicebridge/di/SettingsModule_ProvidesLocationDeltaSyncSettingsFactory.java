/*
 * Produces DeltaSyncSettings for locations. It asks
 * SettingsModule.providesLocationDeltaSyncSettings, feeding it the SettingStorage taken from
 * globalSettingsProvider on every get() call. The locations-contacts factory returns the same type
 * but always goes through a different module method.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.deltasync.DeltaSyncSettings;
import com.bradetia.servicebridge.settingstorage.SettingStorage;

import java.util.Objects;

import javax.inject.Provider;

public final class SettingsModule_ProvidesLocationDeltaSyncSettingsFactory implements Provider<DeltaSyncSettings> {
  private final SettingsModule module;

  private final Provider<SettingStorage> globalSettingsProvider;

  public SettingsModule_ProvidesLocationDeltaSyncSettingsFactory(SettingsModule module,
      Provider<SettingStorage> globalSettingsProvider) {
    this.module = module;
    this.globalSettingsProvider = globalSettingsProvider;
  }

  @Override
  public DeltaSyncSettings get() {
    return providesLocationDeltaSyncSettings(module, globalSettingsProvider.get());
  }

  public static SettingsModule_ProvidesLocationDeltaSyncSettingsFactory create(SettingsModule module,
      Provider<SettingStorage> globalSettingsProvider) {
    return new SettingsModule_ProvidesLocationDeltaSyncSettingsFactory(module, globalSettingsProvider);
  }

  public static DeltaSyncSettings providesLocationDeltaSyncSettings(SettingsModule instance,
      SettingStorage globalSettings) {
    // The module method chooses the settings; this factory only supplies the global storage and
    // rejects a null result in the next step.
    DeltaSyncSettings settings = instance.providesLocationDeltaSyncSettings(globalSettings);
    Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
    return settings;
  }
}
