/*
 * Exposes a LocationRepository field that dependency injection fills in.
 */
package com.bradetia.servicebridge.location.data;

import javax.inject.Inject;

public class LocationRepositoryHolder {
    @Inject
    public LocationRepository locationRepository;
}
