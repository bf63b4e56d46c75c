/*
 * Checks where the launcher sends each kind of device the backend knows. A signed-in device or one
 * without a PIN reaches the dashboard, and an unknown device reaches the login screen with an
 * inactive subscription. A device whose stored company differs sees a purge dialog, and a
 * legacy-backend device sees a blocking dialog. launch() picks the device before the Launcher is
 * built, and Screens.next follows the activity the Launcher starts. Singletons are reset before
 * and after each test.
 */
package com.bradetia.servicebridge.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.screens.ScreenDashboard;
import com.bradetia.servicebridge.login.LoginActivity;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;
import com.bradetia.servicebridge.testing.Screens;
import com.bradetia.servicebridge.testing.Session;
import com.bradetia.servicebridge.testing.Singletons;
import com.bradetia.servicebridge.user.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class LauncherTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    @After
    public void letGoOfTheLastApp() {
        Singletons.reset();
    }

    private static UserService userService() {
        // The user service comes from the application's injected provider.
        return ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).userService.get();
    }

    private static Launcher launch(String device) {
        Session.useDevice(device);
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    @Test
    public void activeSessionOpensTheDashboard() {
        Session.signIn("1234");
        assertTrue(Screens.next(launch(Session.DEVICE)) instanceof ScreenDashboard);
        // The company name is published by the user service once the session opens.
        assertEquals("Example Field Services", userService().getCompanyName().getValue());
        // Hilt injected the application's other fields (the settings and storage migrations use them).
        ServiceBridgeApplication app = (ServiceBridgeApplication) RuntimeEnvironment.getApplication();
        // The device identifier the test chose is the one the injected device info service
        // reports.
        assertEquals(Session.DEVICE, app.deviceInfoService.get().getIdentifier());
        assertTrue(app.fileServiceProvider.get().getRootPrivateDirectory().isDirectory());
    }

    @Test
    public void deviceWithoutPinSignsInByItself() {
        assertTrue(Screens.next(launch("no-pin-device-1")) instanceof ScreenDashboard);
        assertTrue(userService().getNoPin());
    }

    @Test
    public void unknownDeviceGoesToLoginWithItsSubscriptionInactive() {
        assertTrue(Screens.next(launch("unknown-device-1")) instanceof LoginActivity);
        assertEquals(UserService.SubscriptionStatus.Inactive, userService().getSubscriptionStatus().getValue());
    }

    @Test
    public void changedCompanyIsPurgedAfterTheDialog() {
        Session.signIn("1234");
        // A stored company id of 4999 differs from the 5001 the backend gives this device, and the
        // dialog below names the stored one.
        userService().setExternalCompanyId(4999L);
        Launcher launcher = launch(Session.DEVICE);
        AlertDialog dialog = (AlertDialog) Dialogs.shown();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("4999"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The purge and the fetch of the company again may take long, so the wait bound is 40000.
        // The id must end up as 5001.
        assertTrue(Backend.waitUntil(() -> Long.valueOf(5001).equals(userService().getExternalCompanyId().getValue()), 40000));
        assertTrue(Screens.next(launcher) instanceof LoginActivity);
        // PURGED_DB reads true only after the purge has run, with false as the default while it is
        // absent.
        assertTrue(AppGlobal.getInstance().GC.getPrfBoolean("PURGED_DB", false));
    }

    @Test
    public void legacyBackendShowsTheRoadBlock() {
        Launcher launcher = launch("legacy-backend-device-1");
        Dialog dialog = Dialogs.shown();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("legacy-backend-device-1"));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.waitFor(launcher::isFinishing);
    }
}
