/*
 * Builds UserService objects for injection from five wrapped providers. The constructor and create
 * take them in network, device info, storage, auth settings, global controller order, which is not
 * the order the fields are declared in. On each get() call four providers are resolved to concrete
 * values. The GlobalController provider is passed to UserService unresolved, so the service can
 * fetch the controller itself instead of receiving it at construction. Nothing is cached, and
 * every get() builds a new UserService.
 */
package com.bradetia.servicebridge.user;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.core.network2.NetworkService;
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;
import com.bradetia.servicebridge.login.FusionAuthSettings;

import javax.inject.Provider;

public final class UserService_Factory implements Provider {
    private final Provider<DeviceInfoService> deviceInfoServiceProvider;
    private final Provider<FusionAuthSettings> fusionAuthSettingsProvider;
    private final Provider<GlobalController> globalControllerProvider;
    private final Provider<NetworkService> networkServiceProvider;
    private final Provider<UserServiceStorage> storageProvider;

    public UserService_Factory(Provider<NetworkService> provider, Provider<DeviceInfoService> provider2, Provider<UserServiceStorage> provider3, Provider<FusionAuthSettings> provider4, Provider<GlobalController> provider5) {
        this.networkServiceProvider = provider;
        this.deviceInfoServiceProvider = provider2;
        this.storageProvider = provider3;
        this.fusionAuthSettingsProvider = provider4;
        this.globalControllerProvider = provider5;
    }

    public static UserService_Factory create(Provider<NetworkService> provider, Provider<DeviceInfoService> provider2, Provider<UserServiceStorage> provider3, Provider<FusionAuthSettings> provider4, Provider<GlobalController> provider5) {
        return new UserService_Factory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * The last parameter is a Provider, not a GlobalController, so callers of this static method
     * must pass the provider itself.
     */
    public static UserService newInstance(NetworkService networkService, DeviceInfoService deviceInfoService, UserServiceStorage userServiceStorage, FusionAuthSettings fusionAuthSettings, Provider<GlobalController> provider) {
        return new UserService(networkService, deviceInfoService, userServiceStorage, fusionAuthSettings, provider);
    }

    @Override
    public UserService get() {
        return newInstance(networkServiceProvider.get(), deviceInfoServiceProvider.get(), storageProvider.get(), fusionAuthSettingsProvider.get(), globalControllerProvider);
    }
}
