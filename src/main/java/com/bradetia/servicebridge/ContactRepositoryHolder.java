/*
 * Exposes a ContactRepository in a public field set by injection.
 */
package com.bradetia.servicebridge;

import com.bradetia.servicebridge.contact.data.ContactRepository;

import javax.inject.Inject;

public class ContactRepositoryHolder {
    @Inject
    public ContactRepository contactRepository;
}
