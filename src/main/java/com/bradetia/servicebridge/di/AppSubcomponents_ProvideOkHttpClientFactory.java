/*
 * Supplies an OkHttpClient that the AppSubcomponents module builds, and checks the result for
 * null.
 */
package com.bradetia.servicebridge.di;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppSubcomponents_ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
  private final AppSubcomponents module;

  public AppSubcomponents_ProvideOkHttpClientFactory(AppSubcomponents module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each call goes back to the module, so this class holds no client of its own.
    return provideOkHttpClient(module);
  }

  public static AppSubcomponents_ProvideOkHttpClientFactory create(AppSubcomponents module) {
    return new AppSubcomponents_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(AppSubcomponents instance) {
    OkHttpClient client = instance.provideOkHttpClient();
    // A null client throws NullPointerException with this message.
    Objects.requireNonNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
