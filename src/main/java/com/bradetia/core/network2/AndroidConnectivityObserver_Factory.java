/*
 * Supplies AndroidConnectivityObserver instances through the javax.inject Provider interface,
 * passing the Context from the wrapped provider to the observer's constructor by way of the static
 * newInstance helper.
 */
package com.bradetia.core.network2;

import android.content.Context;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class AndroidConnectivityObserver_Factory implements Provider<AndroidConnectivityObserver> {
  private final Provider<Context> _contextProvider;

  public AndroidConnectivityObserver_Factory(Provider<Context> _contextProvider) {
    this._contextProvider = _contextProvider;
  }

  @Override
  public AndroidConnectivityObserver get() {
    // The Context provider is asked again on every call, and each call builds a new observer
    // around that Context.
    return newInstance(_contextProvider.get());
  }

  public static AndroidConnectivityObserver_Factory create(Provider<Context> _contextProvider) {
    return new AndroidConnectivityObserver_Factory(_contextProvider);
  }

  public static AndroidConnectivityObserver newInstance(Context _context) {
    return new AndroidConnectivityObserver(_context);
  }
}
