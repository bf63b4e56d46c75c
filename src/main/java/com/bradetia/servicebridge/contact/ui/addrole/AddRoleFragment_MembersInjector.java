/*
 * Fills AddRoleFragment's injected ContactRepository field from a Dagger provider. injectMembers
 * resolves the provider once per call and passes the result to a static setter that assigns the
 * field directly.
 */
package com.bradetia.servicebridge.contact.ui.addrole;

import com.bradetia.servicebridge.contact.data.ContactRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddRoleFragment_MembersInjector implements MembersInjector<AddRoleFragment> {
  private final Provider<ContactRepository> _contactRepositoryProvider;

  public AddRoleFragment_MembersInjector(
      Provider<ContactRepository> _contactRepositoryProvider) {
    this._contactRepositoryProvider = _contactRepositoryProvider;
  }

  public static MembersInjector<AddRoleFragment> create(
      Provider<ContactRepository> _contactRepositoryProvider) {
    return new AddRoleFragment_MembersInjector(_contactRepositoryProvider);
  }

  @Override
  public void injectMembers(AddRoleFragment instance) {
    // The repository comes from the provider on every injection, so reinjecting a fragment may
    // give a different instance if the provider is unscoped.
    inject_contactRepository(instance, _contactRepositoryProvider.get());
  }

  public static void inject_contactRepository(AddRoleFragment instance,
      ContactRepository _contactRepository) {
    // Direct assignment requires _contactRepository to be non-private in AddRoleFragment.
    instance._contactRepository = _contactRepository;
  }
}
