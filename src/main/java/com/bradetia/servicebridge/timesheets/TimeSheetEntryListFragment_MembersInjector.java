/*
 * Assigns the list fragment's _customerRepository field, which its data runnable uses to look up
 * customer names. injectMembers asks the provider for a value on every call, so whether fragments
 * share one repository depends on how the provider is bound. The static setter takes a repository
 * directly.
 */
package com.bradetia.servicebridge.timesheets;

import com.bradetia.servicebridge.customer.data.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeSheetEntryListFragment_MembersInjector implements MembersInjector<TimeSheetEntryListFragment> {
  private final Provider<CustomerRepository> _customerRepositoryProvider;

  public TimeSheetEntryListFragment_MembersInjector(
      Provider<CustomerRepository> _customerRepositoryProvider) {
    this._customerRepositoryProvider = _customerRepositoryProvider;
  }

  public static MembersInjector<TimeSheetEntryListFragment> create(
      Provider<CustomerRepository> _customerRepositoryProvider) {
    return new TimeSheetEntryListFragment_MembersInjector(_customerRepositoryProvider);
  }

  @Override
  public void injectMembers(TimeSheetEntryListFragment instance) {
    inject_customerRepository(instance, _customerRepositoryProvider.get());
  }

  public static void inject_customerRepository(TimeSheetEntryListFragment instance,
      CustomerRepository _customerRepository) {
    instance._customerRepository = _customerRepository;
  }
}
