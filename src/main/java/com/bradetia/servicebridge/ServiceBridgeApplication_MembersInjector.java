/*
 * Fills the five logger and service fields of ServiceBridgeApplication. The constructor and create
 * only store the providers. injectMembers hands each Provider object itself to a static inject
 * method, which assigns it to the application field. No instance is requested from any provider
 * during injection; the application decides when to call get.
 */
package com.bradetia.servicebridge;

import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;
import com.bradetia.servicebridge.file.FileService;
import com.bradetia.servicebridge.logs.activity.ActivityLifecycleLogger;
import com.bradetia.servicebridge.logs.fragment.FragmentLifecycleLogger;
import com.bradetia.servicebridge.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceBridgeApplication_MembersInjector implements MembersInjector<ServiceBridgeApplication> {
  /**
   * These providers are held for the injector's lifetime and passed out unchanged on every
   * injectMembers call, so every application injected by one injector receives the same provider
   * objects.
   */
  private final Provider<ActivityLifecycleLogger> activityLifecycleLoggerProvider;

  private final Provider<FragmentLifecycleLogger> fragmentLifecycleLoggerProvider;

  private final Provider<DeviceInfoService> deviceInfoServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<FileService> fileServiceProvider;

  public ServiceBridgeApplication_MembersInjector(
      Provider<ActivityLifecycleLogger> activityLifecycleLoggerProvider,
      Provider<FragmentLifecycleLogger> fragmentLifecycleLoggerProvider,
      Provider<DeviceInfoService> deviceInfoServiceProvider,
      Provider<UserService> userServiceProvider, Provider<FileService> fileServiceProvider) {
    this.activityLifecycleLoggerProvider = activityLifecycleLoggerProvider;
    this.fragmentLifecycleLoggerProvider = fragmentLifecycleLoggerProvider;
    this.deviceInfoServiceProvider = deviceInfoServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.fileServiceProvider = fileServiceProvider;
  }

  public static MembersInjector<ServiceBridgeApplication> create(
      Provider<ActivityLifecycleLogger> activityLifecycleLoggerProvider,
      Provider<FragmentLifecycleLogger> fragmentLifecycleLoggerProvider,
      Provider<DeviceInfoService> deviceInfoServiceProvider, Provider<UserService> userServiceProvider,
      Provider<FileService> fileServiceProvider) {
    return new ServiceBridgeApplication_MembersInjector(activityLifecycleLoggerProvider, fragmentLifecycleLoggerProvider, deviceInfoServiceProvider, userServiceProvider, fileServiceProvider);
  }

  @Override
  public void injectMembers(ServiceBridgeApplication instance) {
    // Unlike LinkGateActivity's injector, no get() is called here; the fields receive providers.
    // Whether a later get() on a field returns a shared or a fresh object depends on each
    // provider's binding.
    injectActivityLifecycleLogger(instance, activityLifecycleLoggerProvider);
    injectFragmentLifecycleLogger(instance, fragmentLifecycleLoggerProvider);
    injectDeviceInfoService(instance, deviceInfoServiceProvider);
    injectUserService(instance, userServiceProvider);
    injectFileServiceProvider(instance, fileServiceProvider);
  }

  /**
   * The static inject methods write the fields directly, so those fields must be visible from this
   * package. Each can also be called on its own to set a single field.
   */
  public static void injectActivityLifecycleLogger(ServiceBridgeApplication instance,
      Provider<ActivityLifecycleLogger> activityLifecycleLogger) {
    instance.activityLifecycleLogger = activityLifecycleLogger;
  }

  public static void injectFragmentLifecycleLogger(ServiceBridgeApplication instance,
      Provider<FragmentLifecycleLogger> fragmentLifecycleLogger) {
    instance.fragmentLifecycleLogger = fragmentLifecycleLogger;
  }

  public static void injectDeviceInfoService(ServiceBridgeApplication instance,
      Provider<DeviceInfoService> deviceInfoService) {
    instance.deviceInfoService = deviceInfoService;
  }

  public static void injectUserService(ServiceBridgeApplication instance,
      Provider<UserService> userService) {
    instance.userService = userService;
  }

  /**
   * Named after the field it writes, fileServiceProvider. The other four inject methods leave the
   * Provider suffix out of their names.
   */
  public static void injectFileServiceProvider(ServiceBridgeApplication instance,
      Provider<FileService> fileServiceProvider) {
    instance.fileServiceProvider = fileServiceProvider;
  }
}
