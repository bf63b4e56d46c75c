/*
 * Supplies BaseUrlProvider objects through Provider. create() returns one shared factory kept in a
 * holder class, while each get() builds a new BaseUrlProvider.
 */
package com.bradetia.core.network2;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class BaseUrlProvider_Factory implements Provider<BaseUrlProvider> {
  @Override
  public BaseUrlProvider get() {
    return newInstance();
  }

  public static BaseUrlProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseUrlProvider newInstance() {
    return new BaseUrlProvider();
  }

  public static final class InstanceHolder {
    /**
     * The JVM initialises the holder class on first use, so this single factory is built lazily,
     * once, the first time create() runs.
     */
    private static final BaseUrlProvider_Factory INSTANCE = new BaseUrlProvider_Factory();

    private InstanceHolder() {}
  }
}
