/*
 * Drives the app from launch: signs in as the seed's device, follows the launcher's chain of
 * started activities until the dashboard appears, and opens items from the dashboard's list. Each
 * started activity is built and set up by hand, because Robolectric records a started intent
 * without creating the activity. It can also sign on the drawing screen and hand its result back
 * to the caller. It reads a window's visible texts for assertions and failure messages.
 */
package com.bradetia.servicebridge.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.client.screens.JobDrawSignatureView;
import com.bradetia.servicebridge.client.screens.FragmentDashboard.DashboardListItem;
import com.bradetia.servicebridge.client.screens.ScreenDashboard;

import java.time.Duration;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSystemClock;

/** The app from its start with the seed's device signed in: the dashboard, its links, and the texts a screen shows. */
public final class Screens {
    private Screens() {
    }

    /**
     * Follows at most four started activities after the launcher, because screens such as the
     * login or splash may come in between. If the dashboard is still not reached, the failure
     * names the last screen and its visible texts.
     */
    public static Activity dashboard() {
        Session.signIn("1234");
        Activity screen = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int hop = 0; hop < 4 && !(screen instanceof ScreenDashboard); hop++) screen = next(screen);
        if (!(screen instanceof ScreenDashboard)) throw new AssertionError("reached " + screen + ": " + texts(screen));
        return screen;
    }

    /** The activity the given one starts next, created and resumed. */
    public static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        // Waits, because the start may happen after background work finishes. Each call consumes
        // the intent it returns.
        Backend.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            // The class is resolved from the intent's explicit component, so this only works for
            // intents that name a class in this app.
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the dashboard's first item that matches and returns the activity it opens. */
    public static Activity fromDashboard(Predicate<DashboardListItem> which) {
        Activity dashboard = dashboard();
        Backend.waitFor(() -> dashboard.findViewById(R.id.lv_dashboard) != null);
        ListView list = dashboard.findViewById(R.id.lv_dashboard);
        Backend.waitFor(() -> position(list, which) >= 0);
        // The clock moves on two seconds before the click, so the click lands well after the list
        // was first shown.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        int p = position(list, which);
        // The row view comes from the adapter rather than the laid-out list, so the click works
        // even if the list has never been measured.
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        return next(dashboard);
    }

    /**
     * Returns -1 when no item matches yet; callers poll it until it is 0 or more.
     */
    private static int position(ListView list, Predicate<DashboardListItem> which) {
        for (int i = 0; i < list.getCount(); i++)
            if (which.test((DashboardListItem) list.getItemAtPosition(i))) return i;
        return -1;
    }

    /** Draws a stroke on the signature/drawing screen the caller started, saves it and hands its result back; returns the result code. */
    public static int sign(Activity caller) {
        // The caller must already have started the drawing screen for a result; otherwise this
        // returns null and the next line fails.
        IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        JobDrawSignatureView pad = Robolectric.buildActivity(JobDrawSignatureView.class, request.intent).setup().get();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The stroke has four events, one millisecond apart, at (100,300), (180,260), (260,220)
        // and (340,180). This gives a down, two moves and an up, so the pad holds a non-empty
        // drawing before it is saved.
        for (int i = 0; i < actions.length; i++) pad.myView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 100 + 80 * i, 300 - 40 * i, 0));
        pad.bt_capture.performClick();
        Backend.waitFor(pad::isFinishing);
        // Robolectric does not return results between activities by itself, so the pad's result
        // code and data are passed to the caller by hand.
        shadowOf(caller).receiveResult(request.intent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        return shadowOf(pad).getResultCode();
    }

    /** The texts of the visible views under the activity's window, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible is skipped along with its whole subtree, so hidden screens
        // add no text.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
