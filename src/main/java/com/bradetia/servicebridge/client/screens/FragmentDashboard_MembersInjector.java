/*
 * Injects a CustomerRepository and a UserService into FragmentDashboard fields using Dagger
 * providers. injectMembers asks each provider for an instance at the moment it injects, customer
 * repository first and then user service. The static inject_ methods assign a single field
 * directly and can be called without an injector instance.
 */
package com.bradetia.servicebridge.client.screens;

import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentDashboard_MembersInjector implements MembersInjector<FragmentDashboard> {

    private final Provider<CustomerRepository> customerRepositoryProvider;
    private final Provider<UserService> userServiceProvider;

    public FragmentDashboard_MembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
                                             Provider<UserService> userServiceProvider) {
        this.customerRepositoryProvider = customerRepositoryProvider;
        this.userServiceProvider = userServiceProvider;
    }

    public static MembersInjector<FragmentDashboard> create(Provider<CustomerRepository> customerRepositoryProvider,
                                                            Provider<UserService> userServiceProvider) {
        return new FragmentDashboard_MembersInjector(customerRepositoryProvider, userServiceProvider);
    }

    /**
     * This writes the field directly, so FragmentDashboard must expose _customerRepository to this
     * package.
     */
    public static void inject_customerRepository(FragmentDashboard instance, CustomerRepository customerRepository) {
        instance._customerRepository = customerRepository;
    }

    public static void inject_userService(FragmentDashboard instance, UserService userService) {
        instance._userService = userService;
    }

    @Override
    public void injectMembers(FragmentDashboard instance) {
        // A new provider lookup happens on each injectMembers call, so whether the instance is
        // shared depends on the provider's scope.
        inject_customerRepository(instance, customerRepositoryProvider.get());
        inject_userService(instance, userServiceProvider.get());
    }
}
