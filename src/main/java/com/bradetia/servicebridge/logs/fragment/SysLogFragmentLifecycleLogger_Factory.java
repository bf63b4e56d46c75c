/*
 * Builds SysLogFragmentLifecycleLogger objects for dependency injection: each get() asks the
 * wrapped provider for a LogService and passes it to newInstance, so every call constructs a new
 * logger rather than reusing an earlier one.
 */
package com.bradetia.servicebridge.logs.fragment;

import com.bradetia.servicebridge.logs.LogService;

import javax.inject.Provider;

public final class SysLogFragmentLifecycleLogger_Factory implements Provider<SysLogFragmentLifecycleLogger> {
  private final Provider<LogService> logServiceProvider;

  public SysLogFragmentLifecycleLogger_Factory(Provider<LogService> logServiceProvider) {
    this.logServiceProvider = logServiceProvider;
  }

  @Override
  public SysLogFragmentLifecycleLogger get() {
    return newInstance(logServiceProvider.get());
  }

  public static SysLogFragmentLifecycleLogger_Factory create(
      Provider<LogService> logServiceProvider) {
    return new SysLogFragmentLifecycleLogger_Factory(logServiceProvider);
  }

  /**
   * Static path for callers that already hold a LogService and need no provider.
   */
  public static SysLogFragmentLifecycleLogger newInstance(LogService logService) {
    return new SysLogFragmentLifecycleLogger(logService);
  }
}
