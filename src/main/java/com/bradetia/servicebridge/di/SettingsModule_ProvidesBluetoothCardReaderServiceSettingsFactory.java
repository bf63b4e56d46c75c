/*
 * Supplies BluetoothCardReaderServiceSettings by passing a SettingStorage, resolved from the
 * injected provider, to the SettingsModule, and rejects a null result.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.payment.cardreader.BluetoothCardReaderServiceSettings;
import com.bradetia.servicebridge.settingstorage.SettingStorage;

import java.util.Objects;

import javax.inject.Provider;

public final class SettingsModule_ProvidesBluetoothCardReaderServiceSettingsFactory implements Provider<BluetoothCardReaderServiceSettings> {
  private final SettingsModule module;

  /**
   * Resolved only inside get(), so no storage is created when this factory is constructed.
   */
  private final Provider<SettingStorage> globalSettingsProvider;

  public SettingsModule_ProvidesBluetoothCardReaderServiceSettingsFactory(SettingsModule module,
      Provider<SettingStorage> globalSettingsProvider) {
    this.module = module;
    this.globalSettingsProvider = globalSettingsProvider;
  }

  @Override
  public BluetoothCardReaderServiceSettings get() {
    // Both the storage and the settings are requested again on each call; nothing is cached here.
    return providesBluetoothCardReaderServiceSettings(module, globalSettingsProvider.get());
  }

  public static SettingsModule_ProvidesBluetoothCardReaderServiceSettingsFactory create(
      SettingsModule module, Provider<SettingStorage> globalSettingsProvider) {
    return new SettingsModule_ProvidesBluetoothCardReaderServiceSettingsFactory(module, globalSettingsProvider);
  }

  /**
   * Static path for callers that already hold a SettingStorage; it does not use the provider.
   */
  public static BluetoothCardReaderServiceSettings providesBluetoothCardReaderServiceSettings(
      SettingsModule instance, SettingStorage globalSettings) {
    BluetoothCardReaderServiceSettings settings = instance.providesBluetoothCardReaderServiceSettings(globalSettings);
    // If the module returns a null settings object, this throws NullPointerException with this
    // message.
    Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
    return settings;
  }
}
