/*
 * Takes a test to a screen the way a user reaches it: sign in, build the Launcher, wait for the
 * dashboard list to contain the link, click it, and build the activity that was started. Each step
 * polls through Backend.waitFor. Activities are picked up from Robolectric's record of started
 * intents, so every screen change goes through next(). clickRow, dialog and texts let tests click
 * a laid-out row, get the latest showing dialog, and read a window's visible text.
 */
package com.bradetia.sb.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.client.screens.FragmentDashboard.DashboardListItem;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Session;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Signs the seed's device in, starts the app to its dashboard and opens the screen behind one of its links. */
public final class FromDashboard {
    private FromDashboard() {
    }

    public static Activity open(Predicate<DashboardListItem> link) {
        // With no sync condition, the link is clicked as soon as it is listed.
        return open(link, () -> true);
    }

    /** Opens the link once the app holds what the screen shows (the dashboard's sync runs in the background). */
    public static Activity open(Predicate<DashboardListItem> link, BooleanSupplier synced) {
        Session.signIn("1234");
        Robolectric.buildActivity(Launcher.class).setup();
        // The activity the launcher starts is the dashboard.
        Activity dashboard = next();
        Backend.waitFor(() -> position(dashboard.findViewById(R.id.lv_dashboard), link) >= 0);
        Backend.waitFor(synced);
        ListView list = dashboard.findViewById(R.id.lv_dashboard);
        // Runs the main looper through two seconds of simulated time, so the dashboard's posted
        // work finishes before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The position is read again after idling, in case the list changed meanwhile.
        int p = position(list, link);
        list.performItemClick(null, p, p);
        return next();
    }

    public static Activity next() {
        // A one-element array lets the lambda store the intent it found.
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            // Builds and sets up the started class with its own intent, so the extras reach the
            // new activity; an unknown class name fails the test.
            return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns -1 while the list is not inflated or has no matching item, which keeps the caller's
     * wait polling.
     */
    private static int position(ListView list, Predicate<DashboardListItem> link) {
        if (list == null) return -1;
        for (int p = 0; p < list.getAdapter().getCount(); p++)
            if (link.test((DashboardListItem) list.getAdapter().getItem(p))) return p;
        return -1;
    }

    /** Clicks the list's row at the position once the list is laid out. */
    public static void clickRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Measured and laid out here so view holders exist for the rows that fit in 1080 by 1920;
        // a position outside that has no holder and the click fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idles the main looper, so work posted by the click runs before the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Dialog dialog() {
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Idles after the dialog shows, so its views are settled before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        // Collects visible texts depth-first, each followed by a newline.
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view's whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
