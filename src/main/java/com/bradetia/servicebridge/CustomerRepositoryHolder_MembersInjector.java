/*
 * Fills the customerRepository field of a CustomerRepositoryHolder from a provider, calling the
 * provider's get once for each injectMembers call.
 */
package com.bradetia.servicebridge;

import com.bradetia.servicebridge.customer.data.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerRepositoryHolder_MembersInjector implements MembersInjector<CustomerRepositoryHolder> {
  /**
   * The provider is kept as given; nothing is fetched from it until injectMembers runs.
   */
  private final Provider<CustomerRepository> customerRepositoryProvider;

  public CustomerRepositoryHolder_MembersInjector(Provider<CustomerRepository> customerRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  public static MembersInjector<CustomerRepositoryHolder> create(Provider<CustomerRepository> customerRepositoryProvider) {
    return new CustomerRepositoryHolder_MembersInjector(customerRepositoryProvider);
  }

  @Override
  public void injectMembers(CustomerRepositoryHolder instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
  }

  /**
   * Public and static, so the field can be set from any CustomerRepository without building an
   * injector.
   */
  public static void injectCustomerRepository(CustomerRepositoryHolder instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }
}
