/*
 * Writes a JobTodoItemViewModelFactory into a JobAssetListFragment's _viewModelFactory field.
 * create wraps the provider. injectMembers takes one value from the provider on each call and
 * passes it to the static setter, which assigns the field directly and can also be used on its own
 * with a ready factory.
 */
package com.bradetia.servicebridge.asset;

import com.bradetia.servicebridge.jobtodoitem.JobTodoItemViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JobAssetListFragment_MembersInjector implements MembersInjector<JobAssetListFragment> {
  private final Provider<JobTodoItemViewModelFactory> _viewModelFactoryProvider;

  public JobAssetListFragment_MembersInjector(
      Provider<JobTodoItemViewModelFactory> _viewModelFactoryProvider) {
    this._viewModelFactoryProvider = _viewModelFactoryProvider;
  }

  public static MembersInjector<JobAssetListFragment> create(
      Provider<JobTodoItemViewModelFactory> _viewModelFactoryProvider) {
    return new JobAssetListFragment_MembersInjector(_viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JobAssetListFragment instance) {
    inject_viewModelFactory(instance, _viewModelFactoryProvider.get());
  }

  public static void inject_viewModelFactory(JobAssetListFragment instance,
      JobTodoItemViewModelFactory _viewModelFactory) {
    instance._viewModelFactory = _viewModelFactory;
  }
}
