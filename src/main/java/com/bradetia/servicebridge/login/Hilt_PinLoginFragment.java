/*
 * Performs Hilt injection into PinLoginFragment when it attaches. Both onAttach overloads call
 * inject(), and a flag prevents a second injection. The component comes from a
 * FragmentComponentManager that is created lazily and only once. That component is cast to
 * PinLoginFragment's injector, so this instance must be a PinLoginFragment. The default ViewModel
 * factory is replaced with Hilt's.
 */
package com.bradetia.servicebridge.login;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PinLoginFragment extends Fragment implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stops the repeat injection that would happen when onAttach(Context) goes on to call
   * onAttach(Activity).
   */
  private boolean injected = false;

  public Hilt_PinLoginFragment() {
    super();
  }

  public Hilt_PinLoginFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final FragmentComponentManager componentManager() {
    // The lock makes the creation happen once. Reads after the manager exists skip the lock.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((PinLoginFragment_GeneratedInjector) generatedComponent()).injectPinLoginFragment((PinLoginFragment) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the fallback for view models that Hilt does not
    // build.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
