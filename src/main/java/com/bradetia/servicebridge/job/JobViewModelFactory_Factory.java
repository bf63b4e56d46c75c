package com.bradetia.servicebridge.job;

import com.bradetia.servicebridge.jobduration.JobDurationService;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemRepository;

import javax.inject.Provider;

public final class JobViewModelFactory_Factory implements Provider<JobViewModelFactory> {
	private final Provider<JobWorkflowSettings> _jobWorkflowSettingsProvider;

	private final Provider<JobTodoItemRepository> _jobTodoItemRepositoryProvider;

	private final Provider<JobDurationService> _jobDurationServiceProvider;

	public JobViewModelFactory_Factory(
		Provider<JobWorkflowSettings> _jobWorkflowSettingsProvider,
		Provider<JobTodoItemRepository> _jobTodoItemRepositoryProvider,
		Provider<JobDurationService> _jobDurationServiceProvider) {
		this._jobWorkflowSettingsProvider = _jobWorkflowSettingsProvider;
		this._jobTodoItemRepositoryProvider = _jobTodoItemRepositoryProvider;
		this._jobDurationServiceProvider = _jobDurationServiceProvider;
	}

	@Override
	public JobViewModelFactory get() {
		// Values are pulled in settings, repository, duration-service order, which matches the
		// parameter order of newInstance and the JobViewModelFactory constructor.
		return newInstance(_jobWorkflowSettingsProvider.get(), _jobTodoItemRepositoryProvider.get(), _jobDurationServiceProvider.get());
	}

	public static JobViewModelFactory_Factory create(
		Provider<JobWorkflowSettings> _jobWorkflowSettingsProvider,
		Provider<JobTodoItemRepository> _jobTodoItemRepositoryProvider,
		Provider<JobDurationService> _jobDurationServiceProvider) {
		return new JobViewModelFactory_Factory(_jobWorkflowSettingsProvider, _jobTodoItemRepositoryProvider, _jobDurationServiceProvider);
	}

	/**
	 * Lets callers build the factory from dependencies they already hold, without going through
	 * providers.
	 */
	public static JobViewModelFactory newInstance(
		JobWorkflowSettings _jobWorkflowSettings, 
		JobTodoItemRepository _jobTodoItemRepository, 
		JobDurationService _jobDurationService) {
		return new JobViewModelFactory(_jobWorkflowSettings, _jobTodoItemRepository, _jobDurationService);
	}
}
