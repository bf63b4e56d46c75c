/*
 * A Dagger members injector for DBService that holds a single JobDurationService provider. Each
 * injectMembers call fetches one object from it and assigns it to the instance's field through
 * inject_jobDurationService.
 */
package com.bradetia.IServiceBridge;

import com.bradetia.servicebridge.jobduration.JobDurationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DBService_MembersInjector implements MembersInjector<DBService> {
    private final Provider<JobDurationService> _jobDurationServiceProvider;

    public DBService_MembersInjector(Provider<JobDurationService> _jobDurationServiceProvider) {
        this._jobDurationServiceProvider = _jobDurationServiceProvider;
    }

    public static MembersInjector<DBService> create(Provider<JobDurationService> _jobDurationServiceProvider) {
        return new DBService_MembersInjector(_jobDurationServiceProvider);
    }

    public static void inject_jobDurationService(DBService instance, JobDurationService _jobDurationService) {
        instance._jobDurationService = _jobDurationService;
    }

    public void injectMembers(DBService instance) {
        // Calls the provider every time, so a repeated injection may replace the field with a
        // different object.
        inject_jobDurationService(instance, this._jobDurationServiceProvider.get());
    }
}
