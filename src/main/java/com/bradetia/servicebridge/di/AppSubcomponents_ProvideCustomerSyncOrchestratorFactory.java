/*
 * Builds a CustomerSyncOrchestrator from an AppSubcomponents module and five dependency providers:
 * the customer, location, contact and location-contact repositories and the sync state service.
 * get() resolves every provider at call time and hands the results to the static
 * provideCustomerSyncOrchestrator, which calls the module and refuses a null result. The module
 * and the providers are fixed at construction and never replaced.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.CustomerSyncOrchestrator;
import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.location.data.LocationRepository;
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository;
import com.bradetia.servicebridge.sync.SyncStateService;

import java.util.Objects;

import javax.inject.Provider;

public final class AppSubcomponents_ProvideCustomerSyncOrchestratorFactory implements Provider<CustomerSyncOrchestrator> {
  private final AppSubcomponents module;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<LocationContactRepository> locationContactRepositoryProvider;

  private final Provider<SyncStateService> syncStateServiceProvider;

  /**
   * Stores the module and the providers without calling them, so no dependency is created until
   * get() runs.
   */
  public AppSubcomponents_ProvideCustomerSyncOrchestratorFactory(AppSubcomponents module,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<LocationContactRepository> locationContactRepositoryProvider,
      Provider<SyncStateService> syncStateServiceProvider) {
    this.module = module;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.locationContactRepositoryProvider = locationContactRepositoryProvider;
    this.syncStateServiceProvider = syncStateServiceProvider;
  }

  @Override
  public CustomerSyncOrchestrator get() {
    // Every call fetches values from all five providers, in the order of the module method's
    // parameters, and then calls the module. Whether those values are shared instances depends on
    // the providers themselves.
    return provideCustomerSyncOrchestrator(module, customerRepositoryProvider.get(), locationRepositoryProvider.get(), contactRepositoryProvider.get(), locationContactRepositoryProvider.get(), syncStateServiceProvider.get());
  }

  /**
   * Same as the constructor, offered as a static entry point that takes the same module and
   * providers.
   */
  public static AppSubcomponents_ProvideCustomerSyncOrchestratorFactory create(AppSubcomponents module,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<LocationContactRepository> locationContactRepositoryProvider,
      Provider<SyncStateService> syncStateServiceProvider) {
    return new AppSubcomponents_ProvideCustomerSyncOrchestratorFactory(module, customerRepositoryProvider, locationRepositoryProvider, contactRepositoryProvider, locationContactRepositoryProvider, syncStateServiceProvider);
  }

  /**
   * Takes dependencies that are already resolved, so it can be called directly without providers.
   * The argument order must match the module method's parameters.
   */
  public static CustomerSyncOrchestrator provideCustomerSyncOrchestrator(AppSubcomponents instance,
      CustomerRepository customerRepository, LocationRepository locationRepository,
      ContactRepository contactRepository, LocationContactRepository locationContactRepository,
      SyncStateService syncStateService) {
    CustomerSyncOrchestrator orchestrator = instance.provideCustomerSyncOrchestrator(customerRepository, locationRepository, contactRepository, locationContactRepository, syncStateService);
    // A null orchestrator from the module throws NullPointerException here rather than being
    // passed on.
    Objects.requireNonNull(orchestrator, "Cannot return null from a non-@Nullable @Provides method");
    return orchestrator;
  }
}
