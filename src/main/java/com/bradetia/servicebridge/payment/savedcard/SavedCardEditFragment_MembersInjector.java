/*
 * Sets the underscore-prefixed view-model factory field on a saved-card edit fragment.
 * injectMembers takes one value from the stored provider and passes it to the static setter, which
 * assigns the field directly. The setter can also be called alone with a factory already in hand.
 */
package com.bradetia.servicebridge.payment.savedcard;

import com.bradetia.servicebridge.payment.PaymentViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedCardEditFragment_MembersInjector implements MembersInjector<SavedCardEditFragment> {
  private final Provider<PaymentViewModelFactory> viewModelFactoryProvider;

  public SavedCardEditFragment_MembersInjector(
      Provider<PaymentViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SavedCardEditFragment> create(
      Provider<PaymentViewModelFactory> viewModelFactoryProvider) {
    return new SavedCardEditFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SavedCardEditFragment instance) {
    // The provider is asked again for each injection, so every fragment receives whatever it
    // yields at that time.
    inject_viewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void inject_viewModelFactory(SavedCardEditFragment instance,
      PaymentViewModelFactory viewModelFactory) {
    instance._viewModelFactory = viewModelFactory;
  }
}
