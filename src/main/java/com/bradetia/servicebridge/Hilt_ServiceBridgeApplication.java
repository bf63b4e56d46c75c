/*
 * Application base that builds the singleton component when it is first requested. It injects the
 * ServiceBridgeApplication subclass from that component at most once, before CoreApplication's own
 * onCreate runs.
 */
package com.bradetia.servicebridge;

import com.bradetia.core.applciation.CoreApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ServiceBridgeApplication extends CoreApplication implements GeneratedComponentManager<Object> {
  private boolean injected = false;

  /**
   * The supplier runs when the component is first asked for, and passes this application as its
   * context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerServiceBridgeApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ServiceBridgeApplication.this))
          .build();
    }
  });

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so injected fields are ready for code reached from
    // CoreApplication.onCreate.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((ServiceBridgeApplication_GeneratedInjector) generatedComponent()).injectServiceBridgeApplication((ServiceBridgeApplication) this);
    }
  }
}
