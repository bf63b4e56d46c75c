/*
 * Creates the local data source, which needs no dependencies. create always returns one shared
 * factory, held in a holder class that the JVM initialises on first access. get and newInstance
 * return a new data source on every call.
 */
package com.bradetia.servicebridge.payment.paymentmethod.data.local;

import javax.inject.Provider;

public final class PaymentMethodLocalDataSource_Factory implements Provider<PaymentMethodLocalDataSource> {
  @Override
  public PaymentMethodLocalDataSource get() {
    return newInstance();
  }

  public static PaymentMethodLocalDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentMethodLocalDataSource newInstance() {
    return new PaymentMethodLocalDataSource();
  }

  public static final class InstanceHolder {
    private static final PaymentMethodLocalDataSource_Factory INSTANCE = new PaymentMethodLocalDataSource_Factory();

    private InstanceHolder() {}
  }
}
