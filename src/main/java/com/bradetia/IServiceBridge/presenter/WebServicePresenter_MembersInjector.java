/*
 * Dagger MembersInjector for WebServicePresenter. Each injectMembers call takes one UserService
 * from the provider and writes it straight into the presenter's _userService field, which must be
 * reachable from this package. The static create and inject_userService methods let callers build
 * the injector or set the field directly.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.servicebridge.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebServicePresenter_MembersInjector implements MembersInjector<WebServicePresenter> {
  private final Provider<UserService> _userServiceProvider;

  public WebServicePresenter_MembersInjector(Provider<UserService> _userServiceProvider) {
    this._userServiceProvider = _userServiceProvider;
  }

  public static MembersInjector<WebServicePresenter> create(Provider<UserService> _userServiceProvider) {
    return new WebServicePresenter_MembersInjector(_userServiceProvider);
  }

  @Override
  public void injectMembers(WebServicePresenter instance) {
    inject_userService(instance, _userServiceProvider.get());
  }

  public static void inject_userService(WebServicePresenter instance, UserService _userService) {
    instance._userService = _userService;
  }
}
