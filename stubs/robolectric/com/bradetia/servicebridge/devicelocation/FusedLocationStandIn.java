// Stand-in for Google Play services location (GoogleApiClient with LocationServices.API, FusedLocationApi,
// FusedLocationProviderClient), which needs the Play services app that Robolectric lacks. The device's position comes
// from its location manager (Robolectric's shadow, where a run sets it): the last location is the newest fix of its
// providers, updates are the fixes its GPS provider reports, handed on as a LocationResult. The client connects at
// once. Its shadows are listed in robolectric.properties.
package com.bradetia.servicebridge.devicelocation;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

public final class FusedLocationStandIn {
    private static final Map<LocationCallback, LocationListener> UPDATES = new ConcurrentHashMap<>();

    private FusedLocationStandIn() {
    }

    private static LocationManager manager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest fix any provider of the device holds; null while there is none. */
    static Location lastLocation() {
        Location newest = null;
        for (String provider : manager().getAllProviders()) {
            Location fix = manager().getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) newest = fix;
        }
        return newest;
    }

    static LocationAvailability availability() {
        return ReflectionHelpers.getStaticField(LocationAvailability.class, manager().isLocationEnabled() ? "zza" : "zzb");
    }

    static void requestUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeUpdates(callback);
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        UPDATES.put(callback, listener);
        // Only the request's interval is used, on the GPS provider alone with no minimum distance;
        // its priority, fastest interval and other settings are ignored, unlike the fused
        // provider.
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getIntervalMillis(), 0, listener,
                looper != null ? looper : Looper.getMainLooper());
    }

    static void removeUpdates(LocationCallback callback) {
        LocationListener listener = UPDATES.remove(callback);
        if (listener != null) manager().removeUpdates(listener);
    }

    /** The client a builder makes: it connects to the stand-in at once and tells its callbacks on the main thread. */
    @Implements(value = GoogleApiClient.Builder.class, isInAndroidSdk = false)
    public static class ClientBuilder {
        @RealObject
        private GoogleApiClient.Builder builder;
        private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

        @Implementation
        protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callback) {
            callbacks.add(callback);
            return builder;
        }

        @Implementation
        protected GoogleApiClient build() {
            return new Client(callbacks);
        }
    }

    static class Client extends GoogleApiClient {
        private final List<ConnectionCallbacks> callbacks;
        private volatile boolean connected;

        Client(List<ConnectionCallbacks> callbacks) {
            this.callbacks = new ArrayList<>(callbacks);
        }

        @Override
        public void connect() {
            // Marks the client connected before any callback runs, unlike Play services, where
            // connect returns at once and isConnected stays false until onConnected; each queued
            // onConnected is dropped if disconnect came first.
            connected = true;
            Handler main = new Handler(Looper.getMainLooper());
            for (ConnectionCallbacks callback : callbacks) main.post(() -> {
                if (connected) callback.onConnected(null);
            });
        }

        @Override public void disconnect() { connected = false; }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }
        /**
         * No check of the calling thread here, unlike Play services, which refuses a blocking
         * connect on the main thread.
         */
        @Override public ConnectionResult blockingConnect() { connect(); return new ConnectionResult(ConnectionResult.SUCCESS); }
        @Override public ConnectionResult blockingConnect(long time, TimeUnit unit) { return blockingConnect(); }
        @Override public ConnectionResult getConnectionResult(Api<?> api) { return new ConnectionResult(ConnectionResult.SUCCESS); }
        @Override public boolean hasConnectedApi(Api<?> api) { return connected; }
        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { throw new UnsupportedOperationException(); }
        @Override public void reconnect() { disconnect(); connect(); }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        @Override public void stopAutoManage(FragmentActivity activity) { }
        @Override public void registerConnectionCallbacks(ConnectionCallbacks callback) { callbacks.add(callback); }
        @Override public void unregisterConnectionCallbacks(ConnectionCallbacks callback) { callbacks.remove(callback); }
        @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callback) { return callbacks.contains(callback); }
        /**
         * The failed listener is dropped, where Play services keeps it; this client never fails to
         * connect, so no listener would be called.
         */
        @Override public void registerConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) { return false; }
    }

    /** LocationServices.FusedLocationApi, the calls through a connected client. */
    @Implements(className = "com.google.android.gms.internal.location.zzau", isInAndroidSdk = false)
    public static class FusedApi {
        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            return lastLocation();
        }

        @Implementation
        protected LocationAvailability getLocationAvailability(GoogleApiClient client) {
            return availability();
        }

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationCallback callback, Looper looper) {
            requestUpdates(request, callback, looper);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationCallback callback) {
            removeUpdates(callback);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    }

    /** LocationServices.getFusedLocationProviderClient: the same calls as tasks, which complete at once. */
    @Implements(value = LocationServices.class, isInAndroidSdk = false)
    public static class Services {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, a) -> {
                        Class<?>[] types = method.getParameterTypes();
                        switch (method.getName()) {
                            case "getLastLocation":
                                if (types.length == 0) return Tasks.forResult(lastLocation());
                                break;
                            case "getLocationAvailability":
                                return Tasks.forResult(availability());
                            case "requestLocationUpdates":
                                if (types.length == 3 && types[1] == LocationCallback.class) {
                                    requestUpdates((LocationRequest) a[0], (LocationCallback) a[1], (Looper) a[2]);
                                    return Tasks.forResult(null);
                                }
                                break;
                            case "removeLocationUpdates":
                                if (types[0] == LocationCallback.class) {
                                    removeUpdates((LocationCallback) a[0]);
                                    return Tasks.forResult(null);
                                }
                                break;
                            case "equals": return proxy == a[0];
                            case "hashCode": return System.identityHashCode(proxy);
                            case "toString": return "the fused location stand-in";
                            default: break;
                        }
                        // Any other call throws here, where Play services' client serves it; this
                        // includes the PendingIntent and listener forms of request and remove.
                        throw new UnsupportedOperationException(method.toString());
                    });
        }

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            return getFusedLocationProviderClient((Context) activity);
        }
    }
}
