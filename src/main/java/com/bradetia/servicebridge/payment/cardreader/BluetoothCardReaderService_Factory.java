/*
 * Builds BluetoothCardReaderService objects from three providers: an Android Context,
 * BluetoothCardReaderServiceSettings and a LocationPermissionTracker. get() resolves the providers
 * in constructor-argument order and hands the results to newInstance, which calls the service
 * constructor. create only wraps the providers, so nothing is resolved until get() is called.
 */
package com.bradetia.servicebridge.payment.cardreader;

import android.content.Context;

import com.bradetia.servicebridge.LocationPermissionTracker;

import javax.inject.Provider;

public final class BluetoothCardReaderService_Factory implements Provider<BluetoothCardReaderService> {
    /**
     * Each field is read on every get() call, so a fresh service receives whatever its provider
     * currently supplies.
     */
    private final Provider<Context> _contextProvider;
    private final Provider<BluetoothCardReaderServiceSettings> _bluetoothCardReaderServiceSettingsProvider;
    private final Provider<LocationPermissionTracker> _locationPermissionTrackerProvider;

    public BluetoothCardReaderService_Factory(Provider<Context> _contextProvider, Provider<BluetoothCardReaderServiceSettings> _bluetoothCardReaderServiceSettingsProvider, Provider<LocationPermissionTracker> _locationPermissionTrackerProvider) {
        this._contextProvider = _contextProvider;
        this._bluetoothCardReaderServiceSettingsProvider = _bluetoothCardReaderServiceSettingsProvider;
        this._locationPermissionTrackerProvider = _locationPermissionTrackerProvider;
    }

    /**
     * Builds a new service per call. Sharing a single instance would have to come from whoever
     * binds this provider.
     */
    public BluetoothCardReaderService get() {
        return newInstance(_contextProvider.get(), _bluetoothCardReaderServiceSettingsProvider.get(), _locationPermissionTrackerProvider.get());
    }

    public static BluetoothCardReaderService_Factory create(Provider<Context> _contextProvider, Provider<BluetoothCardReaderServiceSettings> _bluetoothCardReaderServiceSettingsProvider, Provider<LocationPermissionTracker> _locationPermissionTrackerProvider) {
        return new BluetoothCardReaderService_Factory(_contextProvider, _bluetoothCardReaderServiceSettingsProvider, _locationPermissionTrackerProvider);
    }

    /**
     * Lets callers that already hold the three dependencies build a service without providers. The
     * argument order must match the service constructor.
     */
    public static BluetoothCardReaderService newInstance(Context _context, BluetoothCardReaderServiceSettings _bluetoothCardReaderServiceSettings, LocationPermissionTracker _locationPermissionTracker) {
        return new BluetoothCardReaderService(_context, _bluetoothCardReaderServiceSettings, _locationPermissionTracker);
    }
}
