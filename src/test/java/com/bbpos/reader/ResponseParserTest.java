/*
 * Feeds response frames straight to the transport of the device controller and checks which
 * listener callbacks each frame yields, in order. The listener is a dynamic proxy that appends
 * each call as its method name with its argument list. receive idles the main looper after each
 * frame, so callbacks posted there have run before the assertions.
 */
package com.bbpos.reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ResponseParserTest {
    /**
     * A plain list is enough because receive runs posted callbacks on the test thread.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        DeviceController2.DeviceListener listener = (DeviceController2.DeviceListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DeviceController2.DeviceListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
                    return null;
                });
        // The instance is not kept; frames reach it only through the static
        // DeviceController.transport.
        new DeviceController2(RuntimeEnvironment.getApplication(), listener);
    }

    private void receive(Frame frame) {
        DeviceController.transport.handleResponse(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkCardResultsReachTheListener() {
        receive(new Frame((byte) 0x7B, new byte[]{0x03}));
        // Status byte 0x03 gives a bad swipe and 0x06 gives no response, each with a null data
        // table.
        receive(new Frame((byte) 0x7B, new byte[]{0x06}));

        assertEquals(Arrays.asList("onSwipeResult[BAD_SWIPE, null]", "onSwipeResult[NO_RESPONSE, null]"), calls);
    }

    @Test
    public void aRepeatedFrameIsOnlyAcknowledged() {
        Frame frame = new Frame((byte) 0x7B, new byte[]{0x01});
        frame.subcommand = 1;

        // The same frame with subcommand 1 is delivered twice, and only the first reaches the
        // listener.
        receive(frame);
        receive(frame);

        assertEquals(Arrays.asList("onSwipeResult[INSERTED_CARD, null]"), calls);
    }

    @Test
    public void statusAnswersTellSuccessOrFailure() {
        // Status 0 reports success and 1 reports failure, each with an empty message.
        receive(new Frame((byte) 0x87, new byte[]{0x00}));
        receive(new Frame((byte) 0x87, new byte[]{0x01}));

        assertEquals(Arrays.asList("onStatusResult[SUCCESS, ]", "onStatusResult[FAIL, ]"), calls);
    }

    @Test
    public void everyApplicationNameIsOffered() {
        // Each frame carries a total of 2, its own index and a zero-ended name; the listener hears
        // once, with both names in index order.
        receive(new Frame((byte) 0x07, new byte[]{2, 1, 'V', 'I', 'S', 'A', 0}));
        receive(new Frame((byte) 0x07, new byte[]{2, 2, 'M', 'C', 0}));

        assertEquals(Arrays.asList("onRequestSelectApplication[[VISA, MC]]"), calls);
    }

    @Test
    public void aLongerFinalMessageReachesOnlineProcessing() {
        // Holds 0xFF, 0x61, a length of 5 at index 3, five value bytes from index 4, zero padding
        // and the checksum at index 30 over indexes 1 to 29.
        byte[] d = new byte[31];
        d[0] = (byte) 0xFF;
        d[1] = 0x61;
        d[3] = 5;
        System.arraycopy(new byte[]{0x11, 0x22, 0x33, 0x44, 0x55}, 0, d, 4, 5);
        d[30] = Checksum.compute(Arrays.copyOfRange(d, 1, 30));
        byte[] chunk = new byte[2 + d.length];
        // d travels after a two-byte prefix, here 1 and 1.
        chunk[0] = 1;
        chunk[1] = 1;
        System.arraycopy(d, 0, chunk, 2, d.length);

        receive(new Frame((byte) 0x0F, chunk));

        // Only the five value bytes reach online processing, as hex text.
        assertEquals(Arrays.asList("onRequestOnlineProcess[1122334455]"), calls);
    }
}
