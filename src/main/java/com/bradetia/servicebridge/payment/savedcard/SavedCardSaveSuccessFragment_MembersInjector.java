/*
 * Sets the underscore-prefixed saved-card repository field on the fragment shown after a card is
 * saved. injectMembers takes one repository from the stored provider and hands it to the static
 * setter, which assigns the field directly. The setter can also be called on its own with a
 * repository already built.
 */
package com.bradetia.servicebridge.payment.savedcard;

import com.bradetia.servicebridge.payment.savedcard.data.SavedCardRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedCardSaveSuccessFragment_MembersInjector implements MembersInjector<SavedCardSaveSuccessFragment> {
  private final Provider<SavedCardRepository> savedCardRepositoryProvider;

  public SavedCardSaveSuccessFragment_MembersInjector(
      Provider<SavedCardRepository> savedCardRepositoryProvider) {
    this.savedCardRepositoryProvider = savedCardRepositoryProvider;
  }

  public static MembersInjector<SavedCardSaveSuccessFragment> create(
      Provider<SavedCardRepository> savedCardRepositoryProvider) {
    return new SavedCardSaveSuccessFragment_MembersInjector(savedCardRepositoryProvider);
  }

  @Override
  public void injectMembers(SavedCardSaveSuccessFragment instance) {
    // The provider is asked again on each injection, so whether fragments share one repository
    // depends on what the provider returns.
    inject_savedCardRepository(instance, savedCardRepositoryProvider.get());
  }

  public static void inject_savedCardRepository(SavedCardSaveSuccessFragment instance,
      SavedCardRepository savedCardRepository) {
    instance._savedCardRepository = savedCardRepository;
  }
}
