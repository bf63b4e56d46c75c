/*
 * Assigns the FileService dependency to an AndroidWebService. injectMembers takes a fresh value
 * from the provider on each call, and the static inject_fileService lets a caller set the field
 * directly without a provider.
 */
package com.bradetia.servicebridge.client.service;

import com.bradetia.servicebridge.file.FileService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AndroidWebService_MembersInjector implements MembersInjector<AndroidWebService> {
  private final Provider<FileService> _fileServiceProvider;

  public AndroidWebService_MembersInjector(Provider<FileService> _fileServiceProvider) {
    this._fileServiceProvider = _fileServiceProvider;
  }

  public static MembersInjector<AndroidWebService> create(Provider<FileService> _fileServiceProvider) {
    return new AndroidWebService_MembersInjector(_fileServiceProvider);
  }

  public void injectMembers(AndroidWebService instance) {
    // Calls get() once per injection, so whether instances share one FileService depends on how
    // the provider is scoped.
    inject_fileService(instance, _fileServiceProvider.get());
  }

  public static void inject_fileService(AndroidWebService instance, FileService _fileService) {
    instance._fileService = _fileService;
  }
}
