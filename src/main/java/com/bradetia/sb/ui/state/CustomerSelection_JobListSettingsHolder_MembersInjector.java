/*
 * Dagger members injector that fills the jobListSettings field of a
 * CustomerSelection.JobListSettingsHolder. The provider's get is called on every injectMembers
 * call, so whether holders share one JobListSettings depends on the provider's binding.
 */
package com.bradetia.sb.ui.state;

import com.bradetia.servicebridge.JobListSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerSelection_JobListSettingsHolder_MembersInjector implements MembersInjector<CustomerSelection.JobListSettingsHolder> {
    private final Provider<JobListSettings> jobListSettingsProvider;

    public CustomerSelection_JobListSettingsHolder_MembersInjector(Provider<JobListSettings> provider) {
        this.jobListSettingsProvider = provider;
    }

    public static MembersInjector<CustomerSelection.JobListSettingsHolder> create(Provider<JobListSettings> provider) {
        return new CustomerSelection_JobListSettingsHolder_MembersInjector(provider);
    }

    @Override
    public void injectMembers(CustomerSelection.JobListSettingsHolder jobListSettingsHolder) {
        // The static injectJobListSettings does the actual assignment and can also be called with
        // a value directly.
        injectJobListSettings(jobListSettingsHolder, this.jobListSettingsProvider.get());
    }

    public static void injectJobListSettings(CustomerSelection.JobListSettingsHolder jobListSettingsHolder, JobListSettings jobListSettings) {
        jobListSettingsHolder.jobListSettings = jobListSettings;
    }
}
