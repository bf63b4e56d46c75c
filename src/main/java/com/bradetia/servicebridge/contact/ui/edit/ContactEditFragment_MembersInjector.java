/*
 * Fills a ContactEditFragment's two repository fields from Dagger providers. create or the
 * constructor captures the providers. On every call, injectMembers asks each provider for a value
 * and passes it to the matching static inject method. That method assigns the value straight to
 * the fragment field, so those fields must be visible from this package.
 */
package com.bradetia.servicebridge.contact.ui.edit;

import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactEditFragment_MembersInjector implements MembersInjector<ContactEditFragment> {
  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<LocationContactRepository> locationContactRepositoryProvider;

  public ContactEditFragment_MembersInjector(
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<LocationContactRepository> locationContactRepositoryProvider) {
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.locationContactRepositoryProvider = locationContactRepositoryProvider;
  }

  public static MembersInjector<ContactEditFragment> create(
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<LocationContactRepository> locationContactRepositoryProvider) {
    return new ContactEditFragment_MembersInjector(contactRepositoryProvider, locationContactRepositoryProvider);
  }

  /**
   * Calls get on each provider for every injection, contact repository first, so whether fragments
   * share instances depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(ContactEditFragment instance) {
    injectContactRepository(instance, contactRepositoryProvider.get());
    injectLocationContactRepository(instance, locationContactRepositoryProvider.get());
  }

  /**
   * Static so other generated code can assign a value without going through a provider.
   */
  public static void injectContactRepository(ContactEditFragment instance,
      ContactRepository contactRepository) {
    instance.contactRepository = contactRepository;
  }

  public static void injectLocationContactRepository(ContactEditFragment instance,
      LocationContactRepository locationContactRepository) {
    instance.locationContactRepository = locationContactRepository;
  }
}
