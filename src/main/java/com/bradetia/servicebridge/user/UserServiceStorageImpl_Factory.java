/*
 * Supplies UserServiceStorageImpl objects for injection. Each get() call takes a Context from the
 * wrapped provider and builds a new storage object through newInstance, so no instance is kept
 * between calls.
 */
package com.bradetia.servicebridge.user;

import android.content.Context;

import javax.inject.Provider;

public final class UserServiceStorageImpl_Factory implements Provider {
    private final Provider<Context> contextProvider;

    public UserServiceStorageImpl_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static UserServiceStorageImpl_Factory create(Provider<Context> provider) {
        return new UserServiceStorageImpl_Factory(provider);
    }

    public static UserServiceStorageImpl newInstance(Context context) {
        return new UserServiceStorageImpl(context);
    }

    @Override
    public UserServiceStorageImpl get() {
        return newInstance(contextProvider.get());
    }
}
