/*
 * Supplies the core NetworkService from the AppSubcomponents module passed in at construction, and
 * refuses a null result.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.core.network.NetworkService;

import java.util.Objects;

import javax.inject.Provider;

public final class AppSubcomponents_ProvideLegacyNetworkServiceFactory implements Provider<NetworkService> {
  private final AppSubcomponents module;

  public AppSubcomponents_ProvideLegacyNetworkServiceFactory(AppSubcomponents module) {
    this.module = module;
  }

  @Override
  public NetworkService get() {
    // Delegates to the static method, so both entry points share the same null check.
    return provideLegacyNetworkService(module);
  }

  public static AppSubcomponents_ProvideLegacyNetworkServiceFactory create(AppSubcomponents module) {
    return new AppSubcomponents_ProvideLegacyNetworkServiceFactory(module);
  }

  public static NetworkService provideLegacyNetworkService(AppSubcomponents instance) {
    NetworkService service = instance.provideLegacyNetworkService();
    // If the module returns a null service, this throws NullPointerException with this message.
    Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
