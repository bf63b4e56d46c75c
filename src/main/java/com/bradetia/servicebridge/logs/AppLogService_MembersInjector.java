/*
 * Dagger members injector that sets an AppLogService's _fileService from a provider.
 * AppLogService's constructor triggers this through the app component, and the value comes from
 * the provider's get() on each call.
 */
package com.bradetia.servicebridge.logs;

import com.bradetia.servicebridge.file.FileService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppLogService_MembersInjector implements MembersInjector<AppLogService> {
    private final Provider<FileService> _fileServiceProvider;

    public AppLogService_MembersInjector(Provider<FileService> _fileServiceProvider) {
        this._fileServiceProvider = _fileServiceProvider;
    }

    public static MembersInjector<AppLogService> create(Provider<FileService> _fileServiceProvider) {
        return new AppLogService_MembersInjector(_fileServiceProvider);
    }

    /**
     * A fresh get() on each call means every injected service receives whatever the provider's
     * scope yields.
     */
    @Override
    public void injectMembers(AppLogService instance) {
        inject_fileService(instance, this._fileServiceProvider.get());
    }

    public static void inject_fileService(AppLogService instance, FileService _fileService) {
        instance._fileService = _fileService;
    }
}
