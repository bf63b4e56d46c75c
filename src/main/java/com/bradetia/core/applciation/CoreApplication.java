/*
 * Application base that stores itself in a static field and keeps one cached service object per
 * class. get() returns the instance set in onCreate, so it is null before onCreate runs. Both
 * requestService forms create a missing service through its no-argument constructor, run setup,
 * and then cache it. Both are synchronized on the application, and Java locks are reentrant, so a
 * service's setup can request other services on the same thread.
 */
package com.bradetia.core.applciation;

import android.app.Application;

import com.bradetia.servicebridge.storage.KeyValueStorage;
import com.bradetia.servicebridge.storage.sharedoreferenceskeyvaluestorage.SharedPreferencesKeyValueStorage;

import java.util.HashMap;
import java.util.Map;

public abstract class CoreApplication extends Application {

    private static CoreApplication Instance;

    private Map<Class, Object> _services = new HashMap<>();

    public static CoreApplication get() {
        return Instance;
    }

    public KeyValueStorage getKeyValueStorage(String name) {
        // Builds a new storage object on every call; nothing is cached here.
        return new SharedPreferencesKeyValueStorage(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Instance = this;
    }

    /**
     * Returns the cached service when one exists. Otherwise it builds and sets one up, and throws
     * RuntimeException only when instantiation itself fails.
     */
    public synchronized <T extends Service> T requestService(Class<T> serviceClass) {
        Service service = (Service) _services.get(serviceClass);
        if (service == null) {
            try {
                service = serviceClass.newInstance();
                service.setup();
                // The service is cached only after setup returns, so a failed setup leaves no
                // entry and the next request builds a fresh service.
                _services.put(serviceClass, service);
            } catch (Exception e) {
                // Only a service that could not be built is reported; a failed setup still
                // returns the built service, uncached.
                if (service == null) throw new RuntimeException("Could not create service " + serviceClass.getName(), e);
                e.printStackTrace();
            }
        }
        return (T) service;
    }

    /**
     * The callback runs synchronously before this method returns. Construction failures are only
     * printed, so the callback receives null when the class could not be instantiated.
     */
    public synchronized <T extends Service> void requestService(Class<T> serviceClass, ServiceRequestResult<T> serviceRequestResult) {
        Service service = (Service) _services.get(serviceClass);
        if (service == null) {
            try {
                service = serviceClass.newInstance();
                service.setup();
                _services.put(serviceClass, service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        serviceRequestResult.onServiceReady((T) service);
    }
}
