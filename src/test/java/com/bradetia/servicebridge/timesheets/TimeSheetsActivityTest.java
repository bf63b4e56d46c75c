package com.bradetia.servicebridge.timesheets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.helper.DateTimeHelper;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Screens;
import com.bradetia.servicebridge.testing.Dialogs;

import java.util.Arrays;
import java.util.Map;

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
        Activity screen = FromDashboard.open(item -> item.isActiveTimeSheets, () -> !sheets.getActiveTimeSheets().isEmpty());
        Backend.waitFor(() -> screen.findViewById(R.id.list_fragment2_recycler_view) != null);
        RecyclerView list = screen.findViewById(R.id.list_fragment2_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());

        FromDashboard.clickRow(list, 0);
        // the seed's sheet is dated the day before the seed's day, which Backend moves to today
        String day = DateTimeHelper.formatDate(screen, org.joda.time.LocalDate.now().minusDays(1));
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
        tags.getListView().performItemClick(null, 0, 0);
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> !tags.isShowing());
        screen.findViewById(R.id.time_sheet_entry_fragment_notes_layout).performClick();
        AlertDialog notes = (AlertDialog) Dialogs.shown();
        shadowOf(Looper.getMainLooper()).idle();
        Dialogs.find(notes.getWindow().getDecorView(), EditText.class).setText("Drove to the supplier");
        notes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> !notes.isShowing());
        screen.findViewById(R.id.time_sheet_entry_fragment_save_button).performClick();

        Backend.waitFor(() -> "Drove to the supplier".equals(Backend.server().records("TimeSheetEntries").get(0).get("Notes")));
        Map<String, Object> entry = Backend.server().records("TimeSheetEntries").get(0);
        assertEquals(Arrays.asList(2L, Arrays.asList(1L)), Arrays.asList(entry.get("TimeSheetEntryCodeId"), entry.get("TimeSheetEntryTagIds")));

        screen.onBackPressed();
        Backend.waitFor(() -> FromDashboard.texts(screen).contains("Active Timesheets") && screen.findViewById(R.id.list_fragment2_recycler_view) != null);
        RecyclerView active = screen.findViewById(R.id.list_fragment2_recycler_view);
        active.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        active.layout(0, 0, 1080, active.getMeasuredHeight());
        active.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) Dialogs.shown()).getListView().performItemClick(null, 0, 0);
        Screens.sign(screen);

        Backend.waitFor(() -> Long.valueOf(1).equals(Backend.server().records("TimeSheets").get(0).get("Status")));
    }
}
