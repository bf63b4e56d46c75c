/*
 * Fills three fields of an AppGlobal: a Context and a FileService resolved at injection time, and
 * the GlobalController provider itself. The constructor and create only keep the three providers;
 * nothing is fetched until injectMembers runs.
 */
package com.bradetia.servicebridge.client;

import android.content.Context;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.file.FileService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppGlobal_MembersInjector implements MembersInjector<AppGlobal> {
  private final Provider<GlobalController> gcProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<FileService> fileServiceProvider;

  public AppGlobal_MembersInjector(Provider<GlobalController> gcProvider,
      Provider<Context> applicationContextProvider, Provider<FileService> fileServiceProvider) {
    this.gcProvider = gcProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.fileServiceProvider = fileServiceProvider;
  }

  public static MembersInjector<AppGlobal> create(Provider<GlobalController> gcProvider,
      Provider<Context> applicationContextProvider, Provider<FileService> fileServiceProvider) {
    return new AppGlobal_MembersInjector(gcProvider, applicationContextProvider, fileServiceProvider);
  }

  @Override
  public void injectMembers(AppGlobal instance) {
    // Unlike the other two fields, the GlobalController is stored as a Provider and not resolved
    // here, so AppGlobal fetches the controller later when it needs it.
    injectGcProvider(instance, gcProvider);
    // The Context and then the FileService are taken from their providers once, in this order, and
    // stored as plain values.
    inject_applicationContext(instance, applicationContextProvider.get());
    inject_fileService(instance, fileServiceProvider.get());
  }

  public static void injectGcProvider(AppGlobal instance, Provider<GlobalController> gcProvider) {
    instance.gcProvider = gcProvider;
  }

  public static void inject_applicationContext(AppGlobal instance, Context applicationContext) {
    instance._applicationContext = applicationContext;
  }

  public static void inject_fileService(AppGlobal instance, FileService fileService) {
    instance._fileService = fileService;
  }
}
