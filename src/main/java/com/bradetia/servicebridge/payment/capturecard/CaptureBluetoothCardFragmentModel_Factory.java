/*
 * Supplies a new CaptureBluetoothCardFragmentModel on each get() call. It takes a
 * BluetoothCardReaderService from the held provider and passes it to newInstance, which calls the
 * model's constructor. Whether the service is shared between models depends only on that provider.
 */
package com.bradetia.servicebridge.payment.capturecard;

import com.bradetia.servicebridge.payment.cardreader.BluetoothCardReaderService;

import javax.inject.Provider;

public final class CaptureBluetoothCardFragmentModel_Factory implements Provider<CaptureBluetoothCardFragmentModel> {
    /**
     * The provider is resolved anew on every get(), never cached here.
     */
    private final Provider<BluetoothCardReaderService> bluetoothCardReaderServiceProvider;

    public CaptureBluetoothCardFragmentModel_Factory(Provider<BluetoothCardReaderService> bluetoothCardReaderServiceProvider) {
        this.bluetoothCardReaderServiceProvider = bluetoothCardReaderServiceProvider;
    }

    @Override
    public CaptureBluetoothCardFragmentModel get() {
        return newInstance(bluetoothCardReaderServiceProvider.get());
    }

    /**
     * Wraps the given provider without calling it, so no service is built until get() runs.
     */
    public static CaptureBluetoothCardFragmentModel_Factory create(Provider<BluetoothCardReaderService> bluetoothCardReaderServiceProvider) {
        return new CaptureBluetoothCardFragmentModel_Factory(bluetoothCardReaderServiceProvider);
    }

    /**
     * Static so callers that already hold a service can build a model without going through a
     * provider.
     */
    public static CaptureBluetoothCardFragmentModel newInstance(BluetoothCardReaderService bluetoothCardReaderService) {
        return new CaptureBluetoothCardFragmentModel(bluetoothCardReaderService);
    }
}
