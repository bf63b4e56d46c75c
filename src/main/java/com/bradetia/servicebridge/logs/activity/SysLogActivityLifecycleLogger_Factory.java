/*
 * Builds SysLogActivityLifecycleLogger objects for dependency injection: each get() asks the
 * wrapped provider for a LogService and passes it to newInstance, so every call constructs a new
 * logger rather than reusing an earlier one.
 */
package com.bradetia.servicebridge.logs.activity;

import com.bradetia.servicebridge.logs.LogService;

import javax.inject.Provider;

public final class SysLogActivityLifecycleLogger_Factory implements Provider<SysLogActivityLifecycleLogger> {
  private final Provider<LogService> logServiceProvider;

  public SysLogActivityLifecycleLogger_Factory(Provider<LogService> logServiceProvider) {
    this.logServiceProvider = logServiceProvider;
  }

  @Override
  public SysLogActivityLifecycleLogger get() {
    return newInstance(logServiceProvider.get());
  }

  public static SysLogActivityLifecycleLogger_Factory create(
      Provider<LogService> logServiceProvider) {
    return new SysLogActivityLifecycleLogger_Factory(logServiceProvider);
  }

  /**
   * Static path for callers that already hold a LogService and need no provider.
   */
  public static SysLogActivityLifecycleLogger newInstance(LogService logService) {
    return new SysLogActivityLifecycleLogger(logService);
  }
}
