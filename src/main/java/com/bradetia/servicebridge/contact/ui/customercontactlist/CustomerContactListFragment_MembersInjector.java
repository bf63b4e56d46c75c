/*
 * Supplies CustomerContactListFragment with its AppComponentViewModelFactory. Dagger calls
 * injectMembers, which takes one factory from the provider and stores it through a static setter
 * that writes the fragment's field directly.
 */
package com.bradetia.servicebridge.contact.ui.customercontactlist;

import com.bradetia.servicebridge.AppComponentViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerContactListFragment_MembersInjector implements MembersInjector<CustomerContactListFragment> {
  private final Provider<AppComponentViewModelFactory> _viewModelFactoryProvider;

  public CustomerContactListFragment_MembersInjector(
      Provider<AppComponentViewModelFactory> _viewModelFactoryProvider) {
    this._viewModelFactoryProvider = _viewModelFactoryProvider;
  }

  public static MembersInjector<CustomerContactListFragment> create(
      Provider<AppComponentViewModelFactory> _viewModelFactoryProvider) {
    return new CustomerContactListFragment_MembersInjector(_viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CustomerContactListFragment instance) {
    // The provider is asked on each injection, so the factory instance depends on its scoping.
    inject_viewModelFactory(instance, _viewModelFactoryProvider.get());
  }

  public static void inject_viewModelFactory(CustomerContactListFragment instance,
      AppComponentViewModelFactory _viewModelFactory) {
    // Needs _viewModelFactory to be visible from this package, because it is set without
    // reflection or a setter method.
    instance._viewModelFactory = _viewModelFactory;
  }
}
