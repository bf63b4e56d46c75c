/*
 * Sets an AppController's _context field from a Context provider. injectMembers fetches one
 * Context per call and hands it to the static setter, which callers can also use directly with a
 * Context they already hold.
 */
package com.bradetia.servicebridge.client;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppController_MembersInjector implements MembersInjector<AppController> {
  private final Provider<Context> contextProvider;

  public AppController_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<AppController> create(Provider<Context> contextProvider) {
    return new AppController_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(AppController instance) {
    // The provider is resolved at injection time, so each injection gets whatever Context the
    // provider returns then.
    inject_context(instance, contextProvider.get());
  }

  public static void inject_context(AppController instance, Context context) {
    instance._context = context;
  }
}
