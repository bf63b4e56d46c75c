/*
 * Base activity that wires dependency injection into Launcher. The constructor registers a
 * listener that injects once a Context is available. The component manager is built lazily on
 * first use, and the default ViewModel factory is wrapped so view models can be supplied by
 * injection. inject casts this to Launcher, so the concrete subclass must be Launcher.
 */
package com.bradetia.servicebridge.client;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_Launcher extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile together with componentManagerLock gives double-checked locking. Threads that skip
   * the lock still see a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Setting this before injecting means later context-available callbacks or direct calls do not
   * inject the fields again.
   */
  private boolean injected = false;

  public Hilt_Launcher() {
    _initHiltInternal();
  }

  public Hilt_Launcher(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  /**
   * Registering the listener in both constructors ensures injection runs during activity creation,
   * before Launcher's own code reads the injected fields.
   */
  private void _initHiltInternal() {
    // Inject the dagger members as soon as a context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Delegates to the component's injectLauncher; a second call returns at once.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((Launcher_GeneratedInjector) this.generatedComponent())
          .injectLauncher((Launcher) this);
    }
  }

  /**
   * Wraps the superclass factory so view models requested through this activity can be created
   * from injected dependencies.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
