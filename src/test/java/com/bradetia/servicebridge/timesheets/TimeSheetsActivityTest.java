/*
 * Covers the timesheet screens opened from the dashboard against the backend. The first test edits
 * the seed's entry and signs the seed's sheet. The second creates a sheet and two entries while
 * the app's base URL points at a closed port, then checks that everything arrives once the office
 * answers again. The third checks that a sync landing between a submit and its upload leaves the
 * sheet's entries intact. The offline tests bind a ServerSocket to port 0 to get a free port and
 * close it, so connections to it fail. Each clears the configured URL in a finally block.
 */
package com.bradetia.servicebridge.timesheets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.GlobalControllerTest;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.network2.BaseUrlProvider;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.helper.DateTimeHelper;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Screens;
import com.bradetia.servicebridge.testing.Dialogs;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TimeSheetsActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void editedEntryAndSignedSheetReachTheBackend() {
        TimeSheetService sheets = CoreApplication.get().requestService(TimeSheetService.class);
        // Opens the active timesheets item once the service holds an active sheet, so the list is
        // not read while still empty.
        Activity screen = FromDashboard.open(item -> item.isActiveTimeSheets, () -> !sheets.getActiveTimeSheets().isEmpty());
        Backend.waitFor(() -> screen.findViewById(R.id.list_fragment2_recycler_view) != null);
        RecyclerView list = screen.findViewById(R.id.list_fragment2_recycler_view);
        // The seed gives exactly one active sheet.
        assertEquals(1, list.getAdapter().getItemCount());

        FromDashboard.clickRow(list, 0);
        // the seed's sheet is dated the day before the seed's day, which Backend moves to today
        String day = DateTimeHelper.formatDate(screen, org.joda.time.LocalDate.now().minusDays(1));
        // The sheet's detail is known to be open when its header and date appear together.
        Backend.waitFor(() -> FromDashboard.texts(screen).contains("Active Timesheet\n" + day));
        Backend.waitFor(() -> screen.findViewById(R.id.list_fragment2_floating_action) != null);
        RecyclerView entries = screen.findViewById(R.id.list_fragment2_recycler_view);
        assertEquals(1, entries.getAdapter().getItemCount());
        FromDashboard.clickRow(entries, 0);
        Backend.waitFor(() -> screen.findViewById(R.id.time_sheet_entry_fragment_save_button) != null);

        screen.findViewById(R.id.time_sheet_entry_fragment_code_layout).performClick();
        ((AlertDialog) Dialogs.shown()).getListView().performItemClick(null, 1, 1);
        screen.findViewById(R.id.time_sheet_entry_fragment_tags_layout).performClick();
        AlertDialog tags = (AlertDialog) Dialogs.shown();
        // The first tag, which must arrive as tag ids [1].
        tags.getListView().performItemClick(null, 0, 0);
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> !tags.isShowing());
        screen.findViewById(R.id.time_sheet_entry_fragment_notes_layout).performClick();
        AlertDialog notes = (AlertDialog) Dialogs.shown();
        // Idled so the notes dialog's content view exists before the EditText is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        Dialogs.find(notes.getWindow().getDecorView(), EditText.class).setText("Drove to the supplier");
        notes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> !notes.isShowing());
        screen.findViewById(R.id.time_sheet_entry_fragment_save_button).performClick();

        // Waits for the notes, because the save is uploaded on other threads. Index 0 is the
        // seed's entry, updated in place rather than added.
        Backend.waitFor(() -> "Drove to the supplier".equals(Backend.server().records("TimeSheetEntries").get(0).get("Notes")));
        Map<String, Object> entry = Backend.server().records("TimeSheetEntries").get(0);
        assertEquals(Arrays.asList(2L, Arrays.asList(1L)), Arrays.asList(entry.get("TimeSheetEntryCodeId"), entry.get("TimeSheetEntryTagIds")));

        screen.onBackPressed();
        Backend.waitFor(() -> FromDashboard.texts(screen).contains("Active Timesheets") && screen.findViewById(R.id.list_fragment2_recycler_view) != null);
        RecyclerView active = screen.findViewById(R.id.list_fragment2_recycler_view);
        // RecyclerView binds holders only on layout, and findViewHolderForAdapterPosition returns
        // null until then.
        active.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        active.layout(0, 0, 1080, active.getMeasuredHeight());
        // The first item of the long-press menu starts the drawing screen for a result, which
        // Screens.sign requires.
        active.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) Dialogs.shown()).getListView().performItemClick(null, 0, 0);
        Screens.sign(screen);

        // Waits for the seed's sheet record to reach Status 1 once the signed sheet is uploaded.
        Backend.waitFor(() -> Long.valueOf(1).equals(Backend.server().records("TimeSheets").get(0).get("Status")));
    }

    @Test
    public void aSheetMadeWhileTheOfficeCantBeReachedReachesItWholeOnceItAnswers() throws Exception {
        TimeSheetService sheets = CoreApplication.get().requestService(TimeSheetService.class);
        Activity screen = FromDashboard.open(item -> item.isActiveTimeSheets, () -> !sheets.getTimeSheets().isEmpty());
        // Counted before going offline, so the new sheet shows up as one more.
        int active = sheets.getActiveTimeSheets().size();
        GlobalController gc = AppGlobal.getInstance().GC;
        // The socket closes at the end of this block, leaving a port nothing listens on.
        try (ServerSocket closed = new ServerSocket(0)) {
            BaseUrlProvider.setConfiguredUrl("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            Backend.waitFor(() -> screen.findViewById(R.id.list_fragment2_floating_action) != null);
            screen.findViewById(R.id.list_fragment2_floating_action).performClick();
            ((android.app.AlertDialog) Dialogs.shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The sheet appears in the service even though the office cannot be reached.
            Backend.waitFor(() -> sheets.getActiveTimeSheets().size() == active + 1);
            // Marks which active sheets start today. indexOf(true) then serves as the adapter
            // position of the new one, so the service's order and the list's order are taken to be
            // the same.
            List<Boolean> today = sheets.getActiveTimeSheets().stream()
                    .map(sheet -> sheet.StartDateTime.get().toLocalDate().equals(org.joda.time.LocalDate.now())).collect(Collectors.toList());
            Backend.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.list_fragment2_recycler_view)).getAdapter().getItemCount() == active + 1);
            FromDashboard.clickRow(screen.findViewById(R.id.list_fragment2_recycler_view), today.indexOf(true));
            // 06:15 to 09:45 with the code at position 0, then 10:00 to 11:30 with position 1.
            addEntry(screen, 6, 15, 9, 45, 0);
            addEntry(screen, 10, 0, 11, 30, 1);

            screen.onBackPressed();
            Backend.waitFor(() -> FromDashboard.texts(screen).contains("Active Timesheets") && screen.findViewById(R.id.list_fragment2_recycler_view) != null);
            RecyclerView list = screen.findViewById(R.id.list_fragment2_recycler_view);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            list.findViewHolderForAdapterPosition(today.indexOf(true)).itemView.performLongClick();
            ((AlertDialog) Dialogs.shown()).getListView().performItemClick(null, 0, 0);
            Screens.sign(screen);
            // The app reports the sheet as submitted even while offline.
            Backend.waitFor(() -> Dialogs.message().equals("Timesheet has been submitted"));
            Backend.waitFor(() -> !gc.isOnlineNoErrors());
            // No queued upload has counted a retry, so each row will be tried afresh when the
            // office answers.
            assertEquals(0, gc.getDBHelper().dbService().getTableRecordCount("SELECT COUNT(*) FROM Upload WHERE retries > 0"));
        } finally {
            // Restored in finally, so the closed port never outlives this test even if it fails.
            BaseUrlProvider.setConfiguredUrl(null);
        }
        // the office answers again a while later: a row tried in the current second waits for the next (Upload.getQueuePendingWhere)
        Thread.sleep(1000);
        // Forces the refresh that sends the queued rows.
        BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true);
        // Waits for a submitted sheet other than the seed's sheet, id 900.
        Backend.waitFor(() -> Backend.server().records("TimeSheets").stream().anyMatch(sheet -> Long.valueOf(1).equals(sheet.get("Status")) && !sheet.get("Id").equals(900L)));
        // Index 1 is the sheet created offline.
        Object sheetId = Backend.server().records("TimeSheets").get(1).get("Id");
        // Seconds past midnight: 06:15 = 22500, 09:45 = 35100, 10:00 = 36000, 11:30 = 41400. Code
        // ids 1 and 2 come from positions 0 and 1. The seed's entry, 901, is left out.
        assertEquals(Arrays.asList(Arrays.asList(sheetId, 22500L, 35100L, 1L), Arrays.asList(sheetId, 36000L, 41400L, 2L)),
                Backend.server().records("TimeSheetEntries").stream().filter(entry -> !entry.get("Id").equals(901L))
                        .map(entry -> Arrays.asList(entry.get("TimeSheetId"), entry.get("StartTime"), entry.get("EndTime"), entry.get("TimeSheetEntryCodeId"))).collect(Collectors.toList()));
    }

    @Test
    public void aSyncWhileASheetAwaitsItsSubmitKeepsItsEntries() throws Exception {
        GlobalController gc = GlobalControllerTest.synced();
        TimeSheetService sheets = CoreApplication.get().requestService(TimeSheetService.class);
        // Waits until the synced entries are stored, so the seed's sheet has its one entry before
        // the submit.
        Backend.waitFor(() -> !sheets.getTimeSheetEntries().isEmpty());
        TimeSheet sheet = sheets.getTimeSheets().stream().filter(ts -> ts.Id.get() == 900L).findFirst().get();
        try (ServerSocket closed = new ServerSocket(0)) {
            BaseUrlProvider.setConfiguredUrl("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            // With the office unreachable, the submit stays queued and the sheet awaits its
            // upload.
            sheets.submitTimeSheet(sheet.LocalEntityId.get(), "");
            // the office's sheets as the next sync reads them: the seed's sheet with its one entry
            sheets.saveTimeSheetsAndEntries(Arrays.asList(sheet), Map.of(900L, sheets.getTimeSheetEntries(sheet.LocalEntityId.get())));
            // Only the seed's entry 901 may remain, with no duplicate and no loss.
            assertEquals(Arrays.asList(901L), sheets.getTimeSheetEntries(sheet.LocalEntityId.get()).stream().map(entry -> entry.Id.get()).collect(Collectors.toList()));
        } finally {
            // Empties the upload queue, so the queued submit never reaches the backend during
            // later tests.
            gc.getDBHelper().dbService().executePlainSQL("DELETE FROM Upload");
            BaseUrlProvider.setConfiguredUrl(null);
        }
    }

    /**
     * Expects an open sheet's entry list. It first waits until the editor is closed and the add
     * button shows, so a previous save has finished. The code is picked by its list position, not
     * by its id.
     */
    private static void addEntry(Activity screen, int startHour, int startMinute, int endHour, int endMinute, int code) {
        Backend.waitFor(() -> screen.findViewById(R.id.list_fragment2_floating_action) != null && screen.findViewById(R.id.time_sheet_entry_fragment_save_button) == null);
        screen.findViewById(R.id.list_fragment2_floating_action).performClick();
        Backend.waitFor(() -> screen.findViewById(R.id.time_sheet_entry_fragment_save_button) != null);
        screen.findViewById(R.id.time_sheet_entry_start_date_time_layout).performClick();
        TimePickerDialog start = (TimePickerDialog) Dialogs.shown();
        start.updateTime(startHour, startMinute);
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.time_sheet_entry_end_date_time_layout).performClick();
        TimePickerDialog end = (TimePickerDialog) Dialogs.shown();
        end.updateTime(endHour, endMinute);
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.time_sheet_entry_fragment_code_layout).performClick();
        ((AlertDialog) Dialogs.shown()).getListView().performItemClick(null, code, code);
        screen.findViewById(R.id.time_sheet_entry_fragment_save_button).performClick();
    }
}
