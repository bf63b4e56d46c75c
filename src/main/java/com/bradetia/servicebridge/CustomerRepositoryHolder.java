/*
 * Exposes a CustomerRepository in a public field set by injection.
 */
package com.bradetia.servicebridge;

import com.bradetia.servicebridge.customer.data.CustomerRepository;

import javax.inject.Inject;

public class CustomerRepositoryHolder {
    @Inject
    public CustomerRepository customerRepository;
}
