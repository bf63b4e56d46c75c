/*
 * Dagger members injector that fills the view model factory field of a FragmentJobList from a
 * Provider. Dagger calls create once to build the injector, then injectMembers for each fragment
 * instance, which routes through the static inject_modelFactory so the field can also be set
 * directly.
 */
package com.bradetia.servicebridge.client.screens;

import com.bradetia.servicebridge.JobListViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentJobList_MembersInjector implements MembersInjector<FragmentJobList> {
  private final Provider<JobListViewModelFactory> _modelFactoryProvider;

  public FragmentJobList_MembersInjector(Provider<JobListViewModelFactory> _modelFactoryProvider) {
    this._modelFactoryProvider = _modelFactoryProvider;
  }

  public static MembersInjector<FragmentJobList> create(
      Provider<JobListViewModelFactory> _modelFactoryProvider) {
    return new FragmentJobList_MembersInjector(_modelFactoryProvider);
  }

  @Override
  public void injectMembers(FragmentJobList instance) {
    // A fresh get() is done for every injection; whether fragments share one factory depends on
    // the provider's scope.
    inject_modelFactory(instance, _modelFactoryProvider.get());
  }

  public static void inject_modelFactory(FragmentJobList instance,
      JobListViewModelFactory _modelFactory) {
    // Writes the field directly, so _modelFactory must stay visible to this package.
    instance._modelFactory = _modelFactory;
  }
}
