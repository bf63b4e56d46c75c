/*
 * Drives DeviceController2 under Robolectric through a listener made by a dynamic proxy that
 * records every callback, first with no reader link and then with a plugged reader that answers
 * info, key and swipe requests. Each call is logged in calls as its method name followed by its
 * argument list, and its latest arguments are kept in heard under that name. await polls heard
 * until a name appears, and idling the main looper runs callbacks and broadcast receivers posted
 * to the main thread before the assertions.
 */
package com.bbpos.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bradetia.servicebridge.testing.Backend;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DeviceController2Test {
    /**
     * Concurrent collections, so callbacks arriving on a thread other than the test's can be read
     * without locking.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Holds only the newest arguments per callback and is never cleared, so awaiting a name
     * already heard returns at once with those arguments.
     */
    private final Map<String, Object[]> heard = new ConcurrentHashMap<>();
    private DeviceController2 controller;

    @Before
    public void setUp() {
        // Until the reader's firmware is known the library plays commands at the low rate with amplitude 0
        // (CodecUtil), except on three phone models; this phone is one of them.
        ShadowBuild.setModel("GN9000");
        controller = new DeviceController2(RuntimeEnvironment.getApplication(), (DeviceController2.DeviceListener)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DeviceController2.DeviceListener.class},
                        (proxy, method, args) -> {
                            calls.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
                            // A call without arguments is stored as an empty array, so containsKey
                            // still becomes true for it.
                            heard.put(method.getName(), args == null ? new Object[0] : args);
                            return null;
                        }));
    }

    @After
    public void tearDown() {
        // Frees the controller's audio resources even when an assertion failed.
        controller.release();
    }

    private Object[] await(String callback) {
        // Gives up after the 20000 limit and reports every call heard so far.
        if (!Backend.waitUntil(() -> heard.containsKey(callback), 20000)) fail("no " + callback + " in " + calls);
        return heard.get(callback);
    }

    @Test
    public void withoutALinkEveryRequestReportsIt() {
        controller.getDeviceInfo();
        controller.startListening();
        controller.checkCard(new Hashtable<>());
        // Runs the error callbacks posted to the main thread before the list is compared.
        shadowOf(Looper.getMainLooper()).idle();

        // An exact list: each of the three requests must report the missing link once with an
        // empty message, and nothing else may be called.
        assertEquals(Collections.nCopies(3, "onCommandError[COMM_LINK_UNINITIALIZED, ]"), calls);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPluggedReaderAnswersInfoKeysAndASwipe() {
        controller.session.startAudio();
        controller.getDeviceInfo();
        // Before any headset broadcast, an audio session reports the reader as unplugged.
        await("onDeviceUnplugged");

        // State 1 with microphone 1 is a headset with a microphone plugged in; the idle lets the
        // receiver handle it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
                .putExtra("state", 1).putExtra("microphone", 1));
        shadowOf(Looper.getMainLooper()).idle();
        controller.getDeviceInfo();
        assertEquals("7.9", ((Hashtable<String, String>) await("onReturnDeviceInfo")[0]).get("firmwareVersion"));

        controller.startListening();
        assertEquals(AudioJackReaderStandIn.TRACK_KSN, ((Hashtable<String, String>) await("onKeyInfo")[0]).get("trackKsn"));

        Hashtable<String, Object> settings = new Hashtable<>();
        settings.put("checkCardMode", DeviceController2.CheckCardMode.SWIPE);
        settings.put("checkCardTimeout", "30");
        controller.checkCard(settings);
        await("onCardTypeChanged");
        // Returns true only if the plugged reader takes the swipe, and the card-type callback
        // awaited above orders it after the reader began waiting.
        assertTrue(AudioJackReaderStandIn.plugged().swipe("%B4111111111111111^RIVERS/JORDAN^2912101000000000?"));
        Object[] swipe = await("onSwipeResult");
        assertEquals(DeviceController2.SwipeResult.MCR, swipe[0]);
        // Sixteen digits keep their first four and last four, with eight X in between.
        assertEquals("4111XXXXXXXX1111", ((Hashtable<String, String>) swipe[1]).get("maskedPAN"));
        // The four digits after the second caret of the track.
        assertEquals("2912", ((Hashtable<String, String>) swipe[1]).get("expiryDate"));
    }
}
