/*
 * Sets the underscore-prefixed saved-card repository field on a saved-card payment fragment.
 * injectMembers takes one repository from the stored provider and hands it to the static setter,
 * which assigns the field directly. The setter can also be called on its own with a repository
 * already built.
 */
package com.bradetia.servicebridge.payment.savedcard;

import com.bradetia.servicebridge.payment.savedcard.data.SavedCardRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedCardPaymentFragment_MembersInjector implements MembersInjector<SavedCardPaymentFragment> {
  private final Provider<SavedCardRepository> savedCardRepositoryProvider;

  public SavedCardPaymentFragment_MembersInjector(
      Provider<SavedCardRepository> savedCardRepositoryProvider) {
    this.savedCardRepositoryProvider = savedCardRepositoryProvider;
  }

  public static MembersInjector<SavedCardPaymentFragment> create(
      Provider<SavedCardRepository> savedCardRepositoryProvider) {
    return new SavedCardPaymentFragment_MembersInjector(savedCardRepositoryProvider);
  }

  @Override
  public void injectMembers(SavedCardPaymentFragment instance) {
    // The provider is asked again on each injection, so whether fragments share one repository
    // depends on what the provider returns.
    inject_savedCardRepository(instance, savedCardRepositoryProvider.get());
  }

  public static void inject_savedCardRepository(SavedCardPaymentFragment instance,
      SavedCardRepository savedCardRepository) {
    instance._savedCardRepository = savedCardRepository;
  }
}
