/*
 * Covers the dashboard's time tracker: clocking in with an entry code, the running ticker, and
 * finishing with a tag. Joda's clock is fixed, so start and end times are exact and the results
 * can be compared as seconds past midnight. Both tests share one backend started for the class, so
 * records the first test creates are still there for the second. The tracker row has to be found
 * again after each layout pass, because ListView creates row views only when it is laid out.
 */
package com.bradetia.servicebridge.timesheets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;
import com.bradetia.servicebridge.testing.Screens;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TimeSheetTrackerTest {

    /**
     * Started once for the class; each test's app still begins from the seed's data plus whatever
     * earlier tests sent.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Releases Joda's fixed clock after each test, because both tests fix it and later code would
     * otherwise see a frozen time.
     */
    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Clock in on the dashboard at 10:00 with a time code, finish at 10:45: the day's new sheet and its entry reach the backend. */
    @Test
    public void trackedTimeReachesTheBackend() {
        LocalDate today = LocalDate.now();
        long tenOClock = today.toLocalDateTime(new LocalTime(10, 0)).toDate().getTime();
        // Fixed before the dashboard is built, so the tracker records its start as 10:00 local
        // time.
        DateTimeUtils.setCurrentMillisFixed(tenOClock);
        Activity dashboard = Screens.dashboard();
        Backend.waitFor(() -> dashboard.findViewById(R.id.lv_dashboard) != null);
        ListView list = dashboard.findViewById(R.id.lv_dashboard);
        // Waits for both the tracker row and the two entry codes, because the code dialog lists
        // whatever the service holds when it opens.
        Backend.waitFor(() -> tracker(list) != null && CoreApplication.get().requestService(TimeSheetService.class).getEntryCodes().size() == 2);

        tracker(list).performClick();
        ((AlertDialog) Dialogs.shown()).getListView().performItemClick(null, 1, 1);
        DateTimeUtils.setCurrentMillisFixed(tenOClock + 45 * 60_000);
        // The clock now reads 10:45. Idling two seconds lets the ticker run, and the Finish button
        // is expected to be enabled by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View finish = tracker(list).findViewById(R.id.list_item_dashboard_time_sheet_time_tracker_finish_button);
        assertEquals(true, finish.isEnabled());
        finish.performClick();
        // The first dialog after Finish is confirmed through its positive button; the next one
        // asks for tags.
        Dialogs.shown().findViewById(R.id.customer_search_dialog_positive_button).performClick();
        AlertDialog tags = (AlertDialog) Dialogs.shown();
        // Picks the first tag, which the assertion expects as tag id 1.
        tags.getListView().performItemClick(null, 0, 0);
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Two entries, the seed's plus the new one, mean the upload has arrived.
        Backend.waitFor(() -> Backend.server().records("TimeSheetEntries").size() == 2);
        // Index 1 is the sheet created for today, after the seed's.
        Map<String, Object> sheet = Backend.server().records("TimeSheets").get(1);
        Map<String, Object> entry = Backend.server().records("TimeSheetEntries").get(1);
        // Times are seconds past midnight: 10:00 is 10*3600 = 36000, and 10:45 is 36000 + 45*60 =
        // 38700. Code id 2 and tag ids [1] come from the picks above.
        assertEquals(Arrays.asList(today.toString(), sheet.get("Id"), 36000L, 38700L, 2L, Arrays.asList(1L)),
                Arrays.asList(sheet.get("Date"), entry.get("TimeSheetId"), entry.get("StartTime"), entry.get("EndTime"), entry.get("TimeSheetEntryCodeId"), entry.get("TimeSheetEntryTagIds")));
    }

    /** A dashboard made again while the tracker runs shows its clock, Cancel and Finish, and its Finish stops the tracker. */
    @Test
    public void aDashboardMadeAgainShowsTheRunningTracker() {
        long tenOClock = LocalDate.now().toLocalDateTime(new LocalTime(10, 0)).toDate().getTime();
        DateTimeUtils.setCurrentMillisFixed(tenOClock);
        Activity first = Screens.dashboard();
        Backend.waitFor(() -> first.findViewById(R.id.lv_dashboard) != null && tracker(first.findViewById(R.id.lv_dashboard)) != null
                && CoreApplication.get().requestService(TimeSheetService.class).getEntryCodes().size() == 2);
        tracker(first.findViewById(R.id.lv_dashboard)).performClick();
        ((AlertDialog) Dialogs.shown()).getListView().performItemClick(null, 1, 1);
        // Five minutes after the start, which the rebuilt dashboard's ticker should read as
        // 00:05:00.
        DateTimeUtils.setCurrentMillisFixed(tenOClock + 5 * 60_000);

        // A second dashboard, built through a fresh sign-in and launch, must show the running
        // tracker from the service's state rather than from the first screen's views.
        Activity again = Screens.dashboard();
        Backend.waitFor(() -> again.findViewById(R.id.lv_dashboard) != null && tracker(again.findViewById(R.id.lv_dashboard)) != null);
        View row = tracker(again.findViewById(R.id.lv_dashboard));
        View finish = row.findViewById(R.id.list_item_dashboard_time_sheet_time_tracker_finish_button);
        assertEquals(Arrays.asList(true, true, true, "00:05:00"), Arrays.asList(
                row.findViewById(R.id.list_item_dashboard_time_sheet_time_tracker_ticker_layout).isShown(),
                row.findViewById(R.id.list_item_dashboard_time_sheet_time_tracker_cancel_button).isShown(),
                finish.isShown() && finish.isEnabled(),
                ((TextView) row.findViewById(R.id.list_item_dashboard_time_sheet_time_tracker_ticker_text)).getText().toString()));

        finish.performClick();
        Dialogs.shown().findViewById(R.id.customer_search_dialog_positive_button).performClick();
        ((AlertDialog) Dialogs.shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled once, so the stop reaches the service and the row's ticker before both are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false, false), Arrays.asList(
                CoreApplication.get().requestService(TimeSheetService.class).isTimeSheetEntryStarted(),
                row.findViewById(R.id.list_item_dashboard_time_sheet_time_tracker_ticker_layout).isShown()));
    }

    /**
     * Measures at 1080 pixels wide and up to 20000 tall, so every row gets a view. Returns null
     * when the tracker row is not in the list yet, which is why callers poll it.
     */
    private static View tracker(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewById(R.id.dashboard_list_item_time_sheet_entry_tracker_root);
    }
}
