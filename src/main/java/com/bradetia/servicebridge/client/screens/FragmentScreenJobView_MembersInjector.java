/*
 * Fills the screen's injected fields with Dagger. injectMembers asks each Provider for a value on
 * every call, sets the user service through the parent activity's injector and then sets the to-do
 * repository field directly.
 */
package com.bradetia.servicebridge.client.screens;

import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemRepository;
import com.bradetia.servicebridge.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentScreenJobView_MembersInjector implements MembersInjector<FragmentScreenJobView> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<JobTodoItemRepository> _jobTodoItemRepositoryProvider;

  /**
   * Holds the providers only; nothing is fetched until injectMembers runs.
   */
  public FragmentScreenJobView_MembersInjector(Provider<UserService> userServiceProvider,
      Provider<JobTodoItemRepository> _jobTodoItemRepositoryProvider) {
    this.userServiceProvider = userServiceProvider;
    this._jobTodoItemRepositoryProvider = _jobTodoItemRepositoryProvider;
  }

  public static MembersInjector<FragmentScreenJobView> create(
      Provider<UserService> userServiceProvider,
      Provider<JobTodoItemRepository> _jobTodoItemRepositoryProvider) {
    return new FragmentScreenJobView_MembersInjector(userServiceProvider,
        _jobTodoItemRepositoryProvider);
  }

  @Override
  public void injectMembers(FragmentScreenJobView instance) {
    UserServiceAwareActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
    inject_jobTodoItemRepository(instance, _jobTodoItemRepositoryProvider.get());
  }

  /**
   * Writes the field directly, which works only while _jobTodoItemRepository stays public.
   */
  public static void inject_jobTodoItemRepository(FragmentScreenJobView instance,
      JobTodoItemRepository _jobTodoItemRepository) {
    instance._jobTodoItemRepository = _jobTodoItemRepository;
  }
}
