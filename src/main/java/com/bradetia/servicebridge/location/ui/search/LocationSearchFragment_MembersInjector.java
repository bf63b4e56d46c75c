/*
 * Assigns an AppComponentViewModelFactory to the _viewModelFactory field of a
 * LocationSearchFragment. The factory comes either from the stored provider, through
 * injectMembers, or from the caller, through the static setter.
 */
package com.bradetia.servicebridge.location.ui.search;

import com.bradetia.servicebridge.AppComponentViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationSearchFragment_MembersInjector implements MembersInjector<LocationSearchFragment> {
  private final Provider<AppComponentViewModelFactory> _viewModelFactoryProvider;

  public LocationSearchFragment_MembersInjector(Provider<AppComponentViewModelFactory> _viewModelFactoryProvider) {
    this._viewModelFactoryProvider = _viewModelFactoryProvider;
  }

  public static MembersInjector<LocationSearchFragment> create(Provider<AppComponentViewModelFactory> _viewModelFactoryProvider) {
    return new LocationSearchFragment_MembersInjector(_viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LocationSearchFragment instance) {
    // One get() per injection; the fragment receives whatever factory the provider supplies at
    // that moment, and injecting again overwrites the field.
    inject_viewModelFactory(instance, _viewModelFactoryProvider.get());
  }

  public static void inject_viewModelFactory(LocationSearchFragment instance, AppComponentViewModelFactory _viewModelFactory) {
    instance._viewModelFactory = _viewModelFactory;
  }
}
