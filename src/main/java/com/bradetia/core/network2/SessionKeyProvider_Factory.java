/*
 * Supplies SessionKeyProvider objects through Provider. create() returns one shared factory held
 * in a nested holder, and each get() or newInstance() call builds a new SessionKeyProvider.
 */
package com.bradetia.core.network2;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SessionKeyProvider_Factory implements Provider<SessionKeyProvider> {
  @Override
  public SessionKeyProvider get() {
    return newInstance();
  }

  public static SessionKeyProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionKeyProvider newInstance() {
    return new SessionKeyProvider();
  }

  public static final class InstanceHolder {
    /**
     * The holder class is initialised on the first create() call, which builds this singleton
     * lazily and only once.
     */
    private static final SessionKeyProvider_Factory INSTANCE = new SessionKeyProvider_Factory();

    private InstanceHolder() {}
  }
}
