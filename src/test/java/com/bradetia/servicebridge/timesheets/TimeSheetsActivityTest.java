package com.bradetia.servicebridge.timesheets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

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
    public void listsTheSyncedSheetAndItsEntries() {
        TimeSheetService sheets = CoreApplication.get().requestService(TimeSheetService.class);
        Activity screen = FromDashboard.open(item -> item.isActiveTimeSheets, () -> !sheets.getActiveTimeSheets().isEmpty());
        RecyclerView list = screen.findViewById(R.id.list_fragment2_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());

        FromDashboard.clickRow(list, 0);
        Backend.waitFor(() -> FromDashboard.texts(screen).contains("Active Timesheet\n12/14/26"));
        Backend.waitFor(() -> screen.findViewById(R.id.list_fragment2_floating_action) != null);
        RecyclerView entries = screen.findViewById(R.id.list_fragment2_recycler_view);
        assertEquals(1, entries.getAdapter().getItemCount());
    }
}
