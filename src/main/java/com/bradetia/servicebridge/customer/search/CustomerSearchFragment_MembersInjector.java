/*
 * Sets the view-model factory on a CustomerSearchFragment by writing its _viewModelFactory field
 * directly. injectMembers takes one value from the stored provider on each call and hands it to
 * the static inject_viewModelFactory, which can also be used on its own when the factory is
 * already in hand.
 */
package com.bradetia.servicebridge.customer.search;

import com.bradetia.servicebridge.AppComponentViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerSearchFragment_MembersInjector implements MembersInjector<CustomerSearchFragment> {
  private final Provider<AppComponentViewModelFactory> _viewModelFactoryProvider;

  public CustomerSearchFragment_MembersInjector(
      Provider<AppComponentViewModelFactory> _viewModelFactoryProvider) {
    this._viewModelFactoryProvider = _viewModelFactoryProvider;
  }

  public static MembersInjector<CustomerSearchFragment> create(
      Provider<AppComponentViewModelFactory> _viewModelFactoryProvider) {
    return new CustomerSearchFragment_MembersInjector(_viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CustomerSearchFragment instance) {
    inject_viewModelFactory(instance, _viewModelFactoryProvider.get());
  }

  public static void inject_viewModelFactory(CustomerSearchFragment instance,
      AppComponentViewModelFactory _viewModelFactory) {
    instance._viewModelFactory = _viewModelFactory;
  }
}
