/*
 * Checks that the device location service sends the device's position to the backend. The test
 * widens this device's tracking settings in the backend record to nearly the whole day on every
 * weekday. It grants both location permissions and feeds a GPS fix to the LocationManager shadow,
 * then signs in and launches the app. It waits for the app to ask for DeviceLocationService,
 * creates that service by hand from the recorded intent, and waits for a RecordLocations request
 * carrying the fix.
 */
package com.bradetia.servicebridge.devicelocation;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Session;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class DeviceLocationServiceTest {

    /** Tracking hours that hold now start the service; it reads the device's position and sends it as RecordLocations. */
    @Test
    public void theDevicesPositionIsTrackedAndSent() {
        Backend.start();
        // Settings are changed on the backend's record before sign-in, so the app reads them when
        // it syncs; the get() throws if this device has no record.
        Backend.server().records("Devices").stream().filter(d -> Session.DEVICE.equals(d.get("Identifier"))).findFirst().get()
                .put("Settings", Map.of("GeoTrackingInterval", "1", "GeoTrackingStartHour", "0.0", "GeoTrackingEndHour", "23.99",
                        "GeoTrackingWeekDays", "0,1,2,3,4,5,6"));
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before the launcher runs, so they are in place when the app
        // decides whether to start tracking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.781);
        here.setLongitude(-89.65);
        here.setAccuracy(8);
        // The fix is stamped with the current time, so it is not an old reading.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        Session.signIn("1234");
        Robolectric.buildActivity(Launcher.class).setup();
        // The system starts the service the app asks for.
        Intent[] start = new Intent[1];
        // Robolectric records started services without running them. The loop drains that queue
        // until the location service's intent shows up and keeps it in start[0], a one-element
        // array because the lambda can only capture effectively final locals.
        Backend.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && DeviceLocationService.class.getName().equals(next.getComponent().getClassName())) start[0] = next;
            return start[0] != null;
        });
        // The service runs with the app's own intent; startCommand passes flags 0 and start id 1.
        Robolectric.buildService(DeviceLocationService.class, start[0]).create().startCommand(0, 1);

        // The Locations parameter is matched as text, longitude element before latitude, with the
        // fix's exact values.
        Backend.waitFor(() -> Backend.server().received().stream().anyMatch(r -> r.method.equals("RecordLocations")
                && r.param("Locations").contains("<lo>-89.65</lo><la>39.781</la>")));
    }
}
