/*
 * Supplies the customer DeltaSyncSettings by passing a SettingStorage from the injected provider
 * to the SettingsModule's customer-specific method.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.deltasync.DeltaSyncSettings;
import com.bradetia.servicebridge.settingstorage.SettingStorage;

import java.util.Objects;

import javax.inject.Provider;

public final class SettingsModule_ProvidesCustomerDeltaSyncSettingsFactory implements Provider<DeltaSyncSettings> {
  private final SettingsModule module;

  private final Provider<SettingStorage> globalSettingsProvider;

  public SettingsModule_ProvidesCustomerDeltaSyncSettingsFactory(SettingsModule module,
      Provider<SettingStorage> globalSettingsProvider) {
    this.module = module;
    this.globalSettingsProvider = globalSettingsProvider;
  }

  @Override
  public DeltaSyncSettings get() {
    // On each call it resolves the storage again and asks the module for new settings; nothing is
    // cached.
    return providesCustomerDeltaSyncSettings(module, globalSettingsProvider.get());
  }

  public static SettingsModule_ProvidesCustomerDeltaSyncSettingsFactory create(SettingsModule module,
      Provider<SettingStorage> globalSettingsProvider) {
    return new SettingsModule_ProvidesCustomerDeltaSyncSettingsFactory(module, globalSettingsProvider);
  }

  /**
   * Has the same return type as the contacts factory; what makes the result the customer variant
   * is the call to providesCustomerDeltaSyncSettings.
   */
  public static DeltaSyncSettings providesCustomerDeltaSyncSettings(SettingsModule instance,
      SettingStorage globalSettings) {
    DeltaSyncSettings settings = instance.providesCustomerDeltaSyncSettings(globalSettings);
    // If the module returns null, this throws NullPointerException with this message.
    Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
    return settings;
  }
}
