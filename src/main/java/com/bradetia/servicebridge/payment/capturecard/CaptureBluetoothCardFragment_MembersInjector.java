/*
 * Fills the two injectable fields of a CaptureBluetoothCardFragment as a Dagger MembersInjector.
 * injectMembers pulls a PaymentViewModelFactory and a LocationPermissionTracker from the held
 * providers, then writes each one through a static setter. Each setter assigns the fragment field
 * directly. The static setters can also be called on their own to set a single field without an
 * injector instance.
 */
package com.bradetia.servicebridge.payment.capturecard;

import com.bradetia.servicebridge.LocationPermissionTracker;
import com.bradetia.servicebridge.payment.PaymentViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptureBluetoothCardFragment_MembersInjector implements MembersInjector<CaptureBluetoothCardFragment> {
    private final Provider<PaymentViewModelFactory> viewModelFactoryProvider;
    private final Provider<LocationPermissionTracker> _locationPermissionTrackerProvider;

    public CaptureBluetoothCardFragment_MembersInjector(Provider<PaymentViewModelFactory> viewModelFactoryProvider, Provider<LocationPermissionTracker> _locationPermissionTrackerProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this._locationPermissionTrackerProvider = _locationPermissionTrackerProvider;
    }

    /**
     * Sets the view model factory first and the tracker second. Each provider is called once per
     * injection, so a fragment injected twice gets whatever the providers hand out the second
     * time.
     */
    public void injectMembers(CaptureBluetoothCardFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        inject_locationPermissionTracker(instance, _locationPermissionTrackerProvider.get());
    }

    public static MembersInjector<CaptureBluetoothCardFragment> create(Provider<PaymentViewModelFactory> viewModelFactoryProvider, Provider<LocationPermissionTracker> _locationPermissionTrackerProvider) {
        return new CaptureBluetoothCardFragment_MembersInjector(viewModelFactoryProvider, _locationPermissionTrackerProvider);
    }

    /**
     * Direct assignment from this class means the fragment field can't be private, because the two
     * classes share a package.
     */
    public static void injectViewModelFactory(CaptureBluetoothCardFragment instance, PaymentViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Overwrites any tracker already on the fragment, with no null check on the argument.
     */
    public static void inject_locationPermissionTracker(CaptureBluetoothCardFragment instance, LocationPermissionTracker _locationPermissionTracker) {
        instance._locationPermissionTracker = _locationPermissionTracker;
    }
}
