/*
 * Declares the abstract component classes of a Hilt dependency graph for the application, arranged
 * as a tree of scopes. SingletonC is the root and hands out builders for ActivityRetainedC and
 * ServiceC. ActivityRetainedC builds ActivityC, which builds FragmentC, ViewC and ViewModelC, and
 * FragmentC builds ViewWithFragmentC. Each Builder takes the platform object for its scope, and
 * the BuilderModule interfaces at the end bind each Builder to the library builder type.
 */
package com.bradetia.servicebridge;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.bradetia.servicebridge.about.AboutActivity_GeneratedInjector;
import com.bradetia.servicebridge.about.AboutFragment_GeneratedInjector;
import com.bradetia.servicebridge.client.Launcher_GeneratedInjector;
import com.bradetia.servicebridge.di.AggregatorEntryPoint;
import com.bradetia.servicebridge.login.DeviceIdentifierLoginFragment_GeneratedInjector;
import com.bradetia.servicebridge.login.DeviceRegistrationFragment_GeneratedInjector;
import com.bradetia.servicebridge.login.FusionAuthLoginFragment_GeneratedInjector;
import com.bradetia.servicebridge.login.LoginActivity_GeneratedInjector;
import com.bradetia.servicebridge.login.PinLoginFragment_GeneratedInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class ServiceBridgeApplication_HiltComponents {
  /**
   * Private constructor: the holder cannot be instantiated from outside, so its nested types are
   * reached statically.
   */
  private ServiceBridgeApplication_HiltComponents() {
  }

  /**
   * Service-scoped component. Its builder takes the Service instance through service, and build
   * then returns the component.
   */
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    public interface Builder extends ServiceComponentBuilder {
      @Override
      ServiceComponent build();

      @Override
      ServiceComponentBuilder service(Service service);
    }
  }

  /**
   * Fragment-scoped component that also carries the five listed fragment injector interfaces and
   * supplies the view model factory for fragments in this scope.
   */
  public abstract static class FragmentC implements AboutFragment_GeneratedInjector, DeviceIdentifierLoginFragment_GeneratedInjector, DeviceRegistrationFragment_GeneratedInjector, FusionAuthLoginFragment_GeneratedInjector, PinLoginFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * Entry to the ViewWithFragmentC child scope, for a View created inside a fragment.
     */
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    public interface Builder extends FragmentComponentBuilder {
      @Override
      FragmentComponent build();

      @Override
      FragmentComponentBuilder fragment(Fragment fragment);
    }
  }

  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    public interface Builder extends ViewWithFragmentComponentBuilder {
      @Override
      ViewWithFragmentComponent build();

      @Override
      ViewWithFragmentComponentBuilder view(View view);
    }
  }

  /**
   * View-scoped component reached from ActivityC through viewComponentBuilder, built around the
   * View passed to view.
   */
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    public interface Builder extends ViewComponentBuilder {
      @Override
      ViewComponent build();

      @Override
      ViewComponentBuilder view(View view);
    }
  }

  /**
   * Activity-scoped component holding the injectors for the three listed activities. It is the
   * parent from which the fragment, view and view model builders are obtained.
   */
  public abstract static class ActivityC implements AboutActivity_GeneratedInjector, Launcher_GeneratedInjector, LoginActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    /**
     * String keys identifying the view models this activity scope can supply.
     */
    public abstract Set<String> getViewModelKeys();

    public abstract ViewComponentBuilder viewComponentBuilder();

    public interface Builder extends ActivityComponentBuilder {
      @Override
      ActivityComponent build();

      @Override
      ActivityComponentBuilder activity(Activity activity);
    }
  }

  /**
   * View model component built with the SavedStateHandle of one view model. getHiltViewModelMap
   * maps a string key to the provider that creates that view model.
   */
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Override
    public abstract Map<String, Provider<ViewModel>> getHiltViewModelMap();

    public interface Builder extends ViewModelComponentBuilder {
      @Override
      ViewModelComponent build();

      @Override
      ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);
    }
  }

  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    /**
     * Unlike the other builders, this one takes no seed object; build alone creates the retained
     * scope.
     */
    public interface Builder extends ActivityRetainedComponentBuilder {
      @Override
      ActivityRetainedComponent build();
    }
  }

  /**
   * Root, application-wide component. It injects ServiceBridgeApplication, exposes the
   * FsmIntercomInterface and AggregatorEntryPoint accessors, and is the source of the retained and
   * service builders.
   */
  public abstract static class SingletonC implements ServiceBridgeApplication_GeneratedInjector, FsmIntercomInterface, AggregatorEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    public abstract ServiceComponentBuilder serviceComponentBuilder();
  }

  /**
   * Each BuilderModule below maps a concrete Builder to its library builder interface. For
   * example, a request for an ActivityRetainedComponentBuilder receives an
   * ActivityRetainedC.Builder.
   */
  public interface ActivityRetainedCBuilderModule {
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  public interface ServiceCBuilderModule {
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  public interface ActivityCBuilderModule {
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  public interface FragmentCBuilderModule {
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  public interface ViewCBuilderModule {
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  public interface ViewWithFragmentCBuilderModule {
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  public interface ViewModelCBuilderModule {
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }
}
