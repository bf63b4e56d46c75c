/*
 * Supplies a LocationPermissionTracker by calling the module's providesPermissionTracker, and
 * fails if the result is null.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.LocationPermissionTracker;

import java.util.Objects;

import javax.inject.Provider;

public final class AppSubcomponents_ProvidesPermissionTrackerFactory implements Provider<LocationPermissionTracker> {
  private final AppSubcomponents module;

  public AppSubcomponents_ProvidesPermissionTrackerFactory(AppSubcomponents module) {
    this.module = module;
  }

  @Override
  public LocationPermissionTracker get() {
    // No tracker is held here, so every call returns whatever the module method returns at that
    // moment.
    return providesPermissionTracker(module);
  }

  /**
   * Wraps the module in a factory without calling the module.
   */
  public static AppSubcomponents_ProvidesPermissionTrackerFactory create(AppSubcomponents module) {
    return new AppSubcomponents_ProvidesPermissionTrackerFactory(module);
  }

  public static LocationPermissionTracker providesPermissionTracker(AppSubcomponents instance) {
    LocationPermissionTracker tracker = instance.providesPermissionTracker();
    // A null tracker throws NullPointerException with this message instead of being returned.
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
    return tracker;
  }
}
