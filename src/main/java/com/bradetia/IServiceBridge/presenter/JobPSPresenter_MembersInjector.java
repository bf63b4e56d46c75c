/*
 * Supplies a CustomerRepository to a JobPSPresenter by field injection: create wraps a Provider,
 * and injectMembers takes one value from it per call and assigns it through the static helper,
 * which callers can also use directly.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.servicebridge.customer.data.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobPSPresenter_MembersInjector implements MembersInjector<JobPSPresenter> {
  /**
   * Queried on every injectMembers call, so whether instances are shared depends on how this
   * Provider is bound.
   */
  private final Provider<CustomerRepository> _customerRepositoryProvider;

  public JobPSPresenter_MembersInjector(Provider<CustomerRepository> _customerRepositoryProvider) {
    this._customerRepositoryProvider = _customerRepositoryProvider;
  }

  public static MembersInjector<JobPSPresenter> create(
      Provider<CustomerRepository> _customerRepositoryProvider) {
    return new JobPSPresenter_MembersInjector(_customerRepositoryProvider);
  }

  @Override
  public void injectMembers(JobPSPresenter instance) {
    inject_customerRepository(instance, _customerRepositoryProvider.get());
  }

  public static void inject_customerRepository(
      JobPSPresenter instance, CustomerRepository _customerRepository) {
    instance._customerRepository = _customerRepository;
  }
}
