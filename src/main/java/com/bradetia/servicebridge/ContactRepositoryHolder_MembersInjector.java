/*
 * Fills the contactRepository field of a ContactRepositoryHolder from a provider, calling the
 * provider's get once for each injectMembers call.
 */
package com.bradetia.servicebridge;

import com.bradetia.servicebridge.contact.data.ContactRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactRepositoryHolder_MembersInjector implements MembersInjector<ContactRepositoryHolder> {
  /**
   * The provider is kept as given; nothing is fetched from it until injectMembers runs.
   */
  private final Provider<ContactRepository> contactRepositoryProvider;

  public ContactRepositoryHolder_MembersInjector(Provider<ContactRepository> contactRepositoryProvider) {
    this.contactRepositoryProvider = contactRepositoryProvider;
  }

  public static MembersInjector<ContactRepositoryHolder> create(Provider<ContactRepository> contactRepositoryProvider) {
    return new ContactRepositoryHolder_MembersInjector(contactRepositoryProvider);
  }

  @Override
  public void injectMembers(ContactRepositoryHolder instance) {
    injectContactRepository(instance, contactRepositoryProvider.get());
  }

  /**
   * Public and static, so the field can be set from any ContactRepository without building an
   * injector.
   */
  public static void injectContactRepository(ContactRepositoryHolder instance, ContactRepository contactRepository) {
    instance.contactRepository = contactRepository;
  }
}
