/*
 * A Dagger members injector for BGUpdater that keeps seven providers. Each injectMembers call
 * pulls one object from every provider and assigns it into the matching field of the given
 * instance. The static inject_ methods do the single assignments and can also be called on their
 * own to set one field. The constructor and create take the providers in a fixed order: customer,
 * location, contact, location-contact, device info, user, file. That order differs from the
 * alphabetical order of the fields.
 */
package com.bradetia.IServiceBridge;

import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;
import com.bradetia.servicebridge.file.FileService;
import com.bradetia.servicebridge.location.data.LocationRepository;
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository;
import com.bradetia.servicebridge.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BGUpdater_MembersInjector implements MembersInjector<BGUpdater> {
    /**
     * The providers are final and set once by the constructor. Whether each get call returns a new
     * object or a shared one depends on how the binding is scoped.
     */
    private final Provider<ContactRepository> _contactRepositoryProvider;

    private final Provider<CustomerRepository> _customerRepositoryProvider;

    private final Provider<DeviceInfoService> _deviceInfoServiceProvider;

    private final Provider<FileService> _fileServiceProvider;

    private final Provider<LocationContactRepository> _locationContactRepositoryProvider;

    private final Provider<LocationRepository> _locationRepositoryProvider;

    private final Provider<UserService> _userServiceProvider;

    /**
     * Stores each provider without calling it, so no dependency is created until injectMembers
     * runs.
     */
    public BGUpdater_MembersInjector(Provider<CustomerRepository> _customerRepositoryProvider, Provider<LocationRepository> _locationRepositoryProvider, Provider<ContactRepository> _contactRepositoryProvider, Provider<LocationContactRepository> _locationContactRepositoryProvider, Provider<DeviceInfoService> _deviceInfoServiceProvider, Provider<UserService> _userServiceProvider, Provider<FileService> _fileServiceProvider) {
        this._customerRepositoryProvider = _customerRepositoryProvider;
        this._locationRepositoryProvider = _locationRepositoryProvider;
        this._contactRepositoryProvider = _contactRepositoryProvider;
        this._locationContactRepositoryProvider = _locationContactRepositoryProvider;
        this._deviceInfoServiceProvider = _deviceInfoServiceProvider;
        this._userServiceProvider = _userServiceProvider;
        this._fileServiceProvider = _fileServiceProvider;
    }

    /**
     * A static factory that takes its parameters in the same order as the constructor and returns
     * the result as the MembersInjector interface.
     */
    public static MembersInjector<BGUpdater> create(Provider<CustomerRepository> _customerRepositoryProvider, Provider<LocationRepository> _locationRepositoryProvider, Provider<ContactRepository> _contactRepositoryProvider, Provider<LocationContactRepository> _locationContactRepositoryProvider, Provider<DeviceInfoService> _deviceInfoServiceProvider, Provider<UserService> _userServiceProvider, Provider<FileService> _fileServiceProvider) {
        return new BGUpdater_MembersInjector(_customerRepositoryProvider, _locationRepositoryProvider, _contactRepositoryProvider, _locationContactRepositoryProvider, _deviceInfoServiceProvider, _userServiceProvider, _fileServiceProvider);
    }

    public static void inject_contactRepository(BGUpdater instance, ContactRepository _contactRepository) {
        // Assigns the field directly with no null check, so passing null clears the field.
        instance._contactRepository = _contactRepository;
    }

    public static void inject_customerRepository(BGUpdater instance, CustomerRepository _customerRepository) {
        instance._customerRepository = _customerRepository;
    }

    public static void inject_deviceInfoService(BGUpdater instance, DeviceInfoService _deviceInfoService) {
        instance._deviceInfoService = _deviceInfoService;
    }

    public static void inject_fileService(BGUpdater instance, FileService _fileService) {
        instance._fileService = _fileService;
    }

    public static void inject_locationContactRepository(BGUpdater instance, LocationContactRepository _locationContactRepository) {
        instance._locationContactRepository = _locationContactRepository;
    }

    public static void inject_locationRepository(BGUpdater instance, LocationRepository _locationRepository) {
        instance._locationRepository = _locationRepository;
    }

    public static void inject_userService(BGUpdater instance, UserService _userService) {
        instance._userService = _userService;
    }

    /**
     * Sets the fields in constructor-parameter order. Each call invokes every provider again, so
     * injecting the same instance twice replaces all seven fields with whatever the providers
     * return at that moment.
     */
    public void injectMembers(BGUpdater instance) {
        inject_customerRepository(instance, this._customerRepositoryProvider.get());
        inject_locationRepository(instance, this._locationRepositoryProvider.get());
        inject_contactRepository(instance, this._contactRepositoryProvider.get());
        inject_locationContactRepository(instance, this._locationContactRepositoryProvider.get());
        inject_deviceInfoService(instance, this._deviceInfoServiceProvider.get());
        inject_userService(instance, this._userServiceProvider.get());
        inject_fileService(instance, this._fileServiceProvider.get());
    }
}
