package com.bradetia.servicebridge.payment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.payment.capturecard.CaptureCardFragment;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Session;

import org.robolectric.Robolectric;

import IDTech.MSR.uniMag.uniMagReader;
import stubs.backend.BackendServer;

/** The payment screen of the seed's job 1001, opened the way its Details tab opens it, and the user's actions on it. */
final class PaymentScreen {
    PaymentActivity activity;

    /** processorType -1 keeps the one the device's settings give. */
    PaymentScreen(int processorType) {
        onJob1001(processorType);
        activity = open();
    }

    /** Signs in from the start and selects the seed's job 1001, as its Details tab does before opening the screen. */
    static void onJob1001(int processorType) {
        Backend.start();
        Session.signIn("1234");
        Robolectric.buildActivity(Launcher.class).setup();
        GlobalController gc = AppGlobal.getInstance().GC;
        Backend.waitFor(() -> gc.findJob(1001) != null);
        if (processorType >= 0) gc.putPrfInteger("CCPaymentType_2_8", processorType);
        gc.putSelectedJobId(1001);
    }

    private PaymentActivity open() {
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        Backend.waitFor(() -> find(screen.getWindow().getDecorView(), "Cash") != null);
        return screen;
    }

    /** Opens the job's payment screen (again), as its Details tab does. */
    void reopen() {
        activity = open();
    }

    /** Waits for the list to hold its rows, then checks that each one shows, below the one before it. */
    void assertRowsShown(int listId, int rows) {
        ViewGroup list = (ViewGroup) waitForView(listId);
        Backend.waitFor(() -> list.getChildCount() == rows);
        Backend.waitFor(() -> !list.isLayoutRequested());
        int[] at = new int[2];
        int bottom = Integer.MIN_VALUE;
        for (int i = 0; i < rows; i++) {
            View row = list.getChildAt(i);
            row.getLocationOnScreen(at);
            assertTrue("row " + i + " is not shown", row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
            assertTrue("row " + i + " overlaps the one before it", at[1] >= bottom);
            bottom = at[1] + row.getHeight();
        }
    }

    /** Checks that no two of the views cover the same part of the screen. */
    static void assertApart(View... views) {
        for (int i = 0; i < views.length; i++) {
            for (int j = i + 1; j < views.length; j++) {
                assertTrue(i + " and " + j + " overlap", !bounds(views[i]).intersect(bounds(views[j])));
            }
        }
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        assertTrue(view + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** CaptureCardFragment through CardReaderService and CombinedCardReader to the UniMag reader, then the confirmation. */
    void swipeFromTheCardMethod(String track) {
        click("Credit card");
        View reader = waitForView(R.id.manual_card_payment_fragment_use_card_reader_button);
        enterAmount("45.00");
        reader.performClick();
        swipe(track);
    }

    /** The card swiped on the UniMag reader the capture screen waits for, then the confirmation. */
    void swipe(String track) {
        Backend.waitFor(() -> current() instanceof CaptureCardFragment);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Backend.waitFor(() -> uniMagReader.swipeCard((byte) 0, track.getBytes()));
        waitForView(R.id.card_reader_payment_confirm_fragment_confirm_button).performClick();
    }

    /** Types the amount into the current screen's amount field. */
    void enterAmount(String amount) {
        first(first(current().getView(), PaymentAmountEdit.class), EditText.class).setText(amount);
    }

    void click(String text) {
        find(text).performClick();
    }

    void type(int id, String text) {
        ((TextView) waitForView(id)).setText(text);
    }

    View waitForView(int id) {
        Backend.waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.payment_activity_fragment_spot);
    }

    View find(String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static BackendServer.Request last(String operation) {
        BackendServer.Request found = null;
        for (BackendServer.Request r : Backend.server().received()) if (operation.equals(r.method)) found = r;
        assertNotNull(operation + " not received: " + Backend.server().received(), found);
        return found;
    }

    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
