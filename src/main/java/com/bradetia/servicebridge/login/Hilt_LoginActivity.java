/*
 * Base class that connects LoginActivity to an activity component. Either constructor registers a
 * listener that calls inject once a Context is available. inject lazily creates the
 * ActivityComponentManager, obtains its component and casts it to LoginActivity_GeneratedInjector
 * to fill the activity's fields. The default ViewModel factory is also wrapped so view models for
 * this activity go through the dependency framework's factory.
 */
package com.bradetia.servicebridge.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_LoginActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * volatile so the double-checked creation in componentManager_2 publishes a fully built manager
   * to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_LoginActivity() {
    _initHiltInternal();
  }

  public Hilt_LoginActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection is deferred to this callback, so the activity's injected fields are unset until
    // the context becomes available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager_2().generatedComponent();
  }

  public GeneratedComponentManager componentManager() {
    return componentManager_2();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManager_2() {
    // The first check skips the lock once the manager exists; the second check under the lock
    // stops two racing threads from both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }

  public void inject() {
    // The flag is set before injecting, so a repeat call, even one made during injection, returns
    // without injecting again. The cast to LoginActivity throws ClassCastException if this class
    // is extended by any other activity.
    if (!injected) {
      injected = true;
      ((LoginActivity_GeneratedInjector) generatedComponent()).injectLoginActivity((LoginActivity) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory as the delegate to the activity factory that
    // DefaultViewModelFactories builds for this activity.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
