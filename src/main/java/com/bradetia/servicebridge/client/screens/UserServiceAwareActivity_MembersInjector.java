/*
 * Gives a UserServiceAwareActivity its UserService: each injectMembers call takes one instance
 * from the Provider and writes it into the activity's userService field.
 */
package com.bradetia.servicebridge.client.screens;

import com.bradetia.servicebridge.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserServiceAwareActivity_MembersInjector implements MembersInjector<UserServiceAwareActivity> {
  private final Provider<UserService> userServiceProvider;

  public UserServiceAwareActivity_MembersInjector(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<UserServiceAwareActivity> create(Provider<UserService> userServiceProvider) {
    return new UserServiceAwareActivity_MembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(UserServiceAwareActivity instance) {
    injectUserService(instance, userServiceProvider.get());
  }

  /**
   * Assigns the field directly, so it can be used without a Provider.
   */
  public static void injectUserService(UserServiceAwareActivity instance, UserService userService) {
    instance.userService = userService;
  }
}
