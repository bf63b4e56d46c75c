/*
 * Sets the underscore-prefixed view-model factory field on a saved-card list fragment.
 * injectMembers takes one value from the stored provider and passes it to the static setter, which
 * assigns the field directly. The setter can also be called alone with a factory already in hand.
 */
package com.bradetia.servicebridge.payment.savedcard;

import com.bradetia.servicebridge.payment.PaymentViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedCardListFragment_MembersInjector implements MembersInjector<SavedCardListFragment> {
  private final Provider<PaymentViewModelFactory> viewModelFactoryProvider;

  public SavedCardListFragment_MembersInjector(
      Provider<PaymentViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SavedCardListFragment> create(
      Provider<PaymentViewModelFactory> viewModelFactoryProvider) {
    return new SavedCardListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SavedCardListFragment instance) {
    // The provider is asked again for each injection, so every fragment receives whatever it
    // yields at that time.
    inject_viewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void inject_viewModelFactory(SavedCardListFragment instance,
      PaymentViewModelFactory viewModelFactory) {
    instance._viewModelFactory = viewModelFactory;
  }
}
