/*
 * Supplies a TimeSheetEntryFragment with its customer repository by assigning the fragment's
 * _customerRepository field. injectMembers asks the provider for a value on each call and passes
 * it to the static setter. Callers that already hold a repository can use that setter directly.
 */
package com.bradetia.servicebridge.timesheets;

import com.bradetia.servicebridge.customer.data.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeSheetEntryFragment_MembersInjector implements MembersInjector<TimeSheetEntryFragment> {
  private final Provider<CustomerRepository> _customerRepositoryProvider;

  public TimeSheetEntryFragment_MembersInjector(
      Provider<CustomerRepository> _customerRepositoryProvider) {
    this._customerRepositoryProvider = _customerRepositoryProvider;
  }

  public static MembersInjector<TimeSheetEntryFragment> create(
      Provider<CustomerRepository> _customerRepositoryProvider) {
    return new TimeSheetEntryFragment_MembersInjector(_customerRepositoryProvider);
  }

  @Override
  public void injectMembers(TimeSheetEntryFragment instance) {
    inject_customerRepository(instance, _customerRepositoryProvider.get());
  }

  public static void inject_customerRepository(TimeSheetEntryFragment instance,
      CustomerRepository _customerRepository) {
    instance._customerRepository = _customerRepository;
  }
}
