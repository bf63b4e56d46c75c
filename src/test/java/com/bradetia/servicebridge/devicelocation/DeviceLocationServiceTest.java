package com.bradetia.servicebridge.devicelocation;

import com.bradetia.IServiceBridge.data.entity.LocationInfo;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Session;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class DeviceLocationServiceTest {

    /** The service stores each fix it reads through saveLocationInfo; the fix is queued and sent as RecordLocations. */
    @Test
    public void aStoredFixIsQueuedAndSent() {
        Backend.start();
        Session.signIn("1234");
        Robolectric.buildActivity(Launcher.class).setup();
        Backend.waitFor(() -> AppGlobal.getInstance().GC.findJob(1001) != null);

        AppGlobal.getInstance().GC.getDBHelper().saveLocationInfo(new LocationInfo("39.799", "-89.644", "12.0", Calendar.getInstance()));

        Backend.waitFor(() -> Backend.server().received().stream().anyMatch(r -> r.method.equals("RecordLocations")
                && r.param("Locations").contains("<lo>-89.644</lo><la>39.799</la>")));
    }
}
