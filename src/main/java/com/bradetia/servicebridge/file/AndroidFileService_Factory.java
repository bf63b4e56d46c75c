/*
 * Supplies AndroidFileService instances through a Provider: get pulls a Context from the wrapped
 * context provider and builds a new service on every call, create wraps a context provider, and
 * newInstance builds a service straight from a Context.
 */
package com.bradetia.servicebridge.file;

import android.content.Context;

import javax.inject.Provider;

public final class AndroidFileService_Factory implements Provider<AndroidFileService> {
  private final Provider<Context> contextProvider;

  public AndroidFileService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidFileService get() {
    return newInstance(contextProvider.get());
  }

  public static AndroidFileService_Factory create(Provider<Context> contextProvider) {
    return new AndroidFileService_Factory(contextProvider);
  }

  public static AndroidFileService newInstance(Context context) {
    return new AndroidFileService(context);
  }
}
