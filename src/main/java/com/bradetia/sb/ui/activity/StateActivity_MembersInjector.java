/*
 * Sets the _userService field of a StateActivity from a provider, calling the provider's get once
 * per injectMembers call.
 */
package com.bradetia.sb.ui.activity;

import com.bradetia.servicebridge.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StateActivity_MembersInjector implements MembersInjector<StateActivity> {
  private final Provider<UserService> _userServiceProvider;

  public StateActivity_MembersInjector(Provider<UserService> _userServiceProvider) {
    this._userServiceProvider = _userServiceProvider;
  }

  public static MembersInjector<StateActivity> create(Provider<UserService> _userServiceProvider) {
    return new StateActivity_MembersInjector(_userServiceProvider);
  }

  @Override
  public void injectMembers(StateActivity instance) {
    inject_userService(instance, _userServiceProvider.get());
  }

  public static void inject_userService(StateActivity instance, UserService _userService) {
    // The field is written directly, so _userService must stay non-private and reachable from this
    // package.
    instance._userService = _userService;
  }
}
