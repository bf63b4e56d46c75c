/*
 * Dagger members injector for FragmentJob; it keeps a CustomerRepository provider and, on each
 * injectMembers call, takes a repository from the provider and assigns it to the fragment's
 * _customerRepository field.
 */
package com.bradetia.servicebridge.client.screens;

import com.bradetia.servicebridge.customer.data.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentJob_MembersInjector implements MembersInjector<FragmentJob> {
  private final Provider<CustomerRepository> _customerRepositoryProvider;

  public FragmentJob_MembersInjector(Provider<CustomerRepository> _customerRepositoryProvider) {
    this._customerRepositoryProvider = _customerRepositoryProvider;
  }

  public static MembersInjector<FragmentJob> create(
      Provider<CustomerRepository> _customerRepositoryProvider) {
    return new FragmentJob_MembersInjector(_customerRepositoryProvider);
  }

  @Override
  public void injectMembers(FragmentJob instance) {
    // Calls get() on every injection; whether instances are shared depends on how the provider is
    // bound.
    inject_customerRepository(instance, _customerRepositoryProvider.get());
  }

  /**
   * Static so the assignment can also be made without an injector instance.
   */
  public static void inject_customerRepository(FragmentJob instance,
      CustomerRepository _customerRepository) {
    instance._customerRepository = _customerRepository;
  }
}
