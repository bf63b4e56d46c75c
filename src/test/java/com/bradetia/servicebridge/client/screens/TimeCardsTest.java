/*
 * Drives the time-card screens and the dashboard's clock-in row against a test backend, and checks
 * what reaches it. One backend is started and seeded once per class, so the blocks added in one
 * test stay visible to the others. The dashboard test reads the block count first for that reason.
 * Each test opens its screens through FromDashboard and moves between them with
 * FromDashboard.next(). Between steps it polls with Backend.waitFor until the asynchronous loading
 * or sending has finished.
 */
package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;
import com.bradetia.servicebridge.testing.Screens;
import com.bradetia.servicebridge.testing.Session;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(AppTestRunner.class)
public class TimeCardsTest {
    /** The seed with time cards allowed on the device. */
    @BeforeClass
    public static void startBackend() {
        // Finds the seed's record for this test device and sets its Settings to allow time cards
        // before any test opens the app.
        Backend.start().records("Devices").stream().filter(d -> Session.DEVICE.equals(d.get("Identifier"))).findFirst().get()
                .put("Settings", Map.of("AllowTimeCards", "1"));
    }

    /** Once the team is synced, the week's days are listed; a block with the seed's time code is added to today and the signed card is sent. */
    @Test
    public void blockAndSentCardReachTheBackend() {
        // Opens the dashboard entry whose isTC is set, and waits until employee 10 is stored as
        // the active time-card employee.
        Activity cards = FromDashboard.open(item -> item.isTC, () -> AppGlobal.getInstance().GC.getPrfLong("TC_ACTIVE_EMPLOYEE_ID", -1) == 10);
        ListView days = cards.findViewById(R.id.lv_tc_day_list);
        // Waits for eight rows in the day list and for a RetrieveTimeCards request at the backend,
        // matched by the text of the received requests.
        Backend.waitFor(() -> days.getAdapter().getCount() == 8 && Backend.server().received().toString().contains("RetrieveTimeCards {"));
        // the team's member is named
        Backend.waitFor(() -> FromDashboard.texts(cards).contains("Alex Tech"));
        int today = 0;
        while (((FragmentTC.ViewListItem) days.getAdapter().getItem(today)).TimeBlockDate.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) today++;
        days.performItemClick(null, today, today);

        Activity blocks = FromDashboard.next();
        blocks.findViewById(R.id.bt_tc_blocks_new).performClick();
        Activity block = FromDashboard.next();
        // The time code spinner fills in after the screen opens; saving before "Shop time" is
        // selected would save a block without it.
        Backend.waitFor(() -> "Shop time".equals(((Spinner) block.findViewById(R.id.sp_tc_block_time_code)).getSelectedItem()));
        block.findViewById(R.id.bt_tc_block_save).performClick();
        Backend.waitFor(() -> Backend.server().records("TimeBlocks").size() == 1);
        // A single saved block must carry time code 50.
        assertEquals("50", String.valueOf(Backend.server().records("TimeBlocks").get(0).get("TimeCodeId")));

        // the day's first block is listed once; edited, it stays one block on the backend, and the card's submit sends no block again
        GlobalController gc = AppGlobal.getInstance().GC;
        // Waits until the local work list holds exactly that one block and it has a positive id.
        Backend.waitFor(() -> gc.tcListWork.size() == 1 && ((TimeCardBlock) gc.tcListWork.get(0)).getTimeBlockId() > 0);
        for (Fragment f : ((FragmentActivity) blocks).getSupportFragmentManager().getFragments())
            if (f instanceof FragmentTCBlocks) ((FragmentTCBlocks) f).presenter.onBlockSelected(((TimeCardBlock) gc.tcListWork.get(0)).getTimeBlockId());
        Activity edit = FromDashboard.next();
        Backend.waitFor(() -> "Shop time".equals(((Spinner) edit.findViewById(R.id.sp_tc_block_time_code)).getSelectedItem()));
        ((EditText) edit.findViewById(R.id.et_tc_block_desc)).setText("Loaded the van");
        edit.findViewById(R.id.bt_tc_block_save).performClick();
        Backend.waitFor(() -> Backend.server().records("TimeBlocks").toString().contains("Loaded the van"));
        // The edit changed the existing record instead of adding one, so the backend still holds
        // one block.
        assertEquals(1, Backend.server().records("TimeBlocks").size());

        cards.findViewById(R.id.bt_tc_submit).performClick();
        Screens.sign(cards);
        Backend.waitFor(() -> Backend.server().received().toString().contains("SendTimeCard {"));
        // Exactly two SaveTimeBlock requests, one for the new block and one for the edit, show
        // that submitting the signed card resent neither.
        assertEquals(2, Backend.server().received().stream().filter(r -> r.method.equals("SaveTimeBlock")).count());
    }

    /** A tap on the day's footer, beside its buttons, leaves the blocks screen open. */
    @Test
    public void aTapOnTheBlocksFooterIsIgnored() {
        Activity cards = FromDashboard.open(item -> item.isTC, () -> AppGlobal.getInstance().GC.getPrfLong("TC_ACTIVE_EMPLOYEE_ID", -1) == 10);
        ListView days = cards.findViewById(R.id.lv_tc_day_list);
        Backend.waitFor(() -> days.getAdapter().getCount() == 8);
        days.performItemClick(null, 0, 0);
        Activity blocks = FromDashboard.next();
        ListView list = blocks.findViewById(R.id.lv_blocks_list);
        // The adapter's last position is the day's footer row.
        int footer = list.getAdapter().getCount() - 1;
        list.performItemClick(null, footer, footer);
        // The screen must not be finishing after the footer click.
        assertEquals(false, blocks.isFinishing());
    }

    /** Clock in on the dashboard starts the time tracker on the chosen time code; Stop ends it and its block reaches the backend. */
    @Test
    public void theDashboardClocksInAndStops() {
        GlobalController gc = AppGlobal.getInstance().GC;
        ListView list = Screens.dashboard().findViewById(R.id.lv_dashboard);
        // Counts the blocks already on the shared backend, so the new block is found by position
        // whatever the other tests added.
        int blocks = Backend.server().records("TimeBlocks").size();
        // Waits until the dashboard shows a clock-in row and both the time code and team member
        // caches are filled.
        Backend.waitFor(() -> row(list, i -> i.isTimeInactive) >= 0 && !gc.get_TimeCardCodesCash().isEmpty() && !gc.get_TeamMembersCash().isEmpty());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        list.performItemClick(null, row(list, i -> i.isTimeInactive), 0);
        ((android.app.AlertDialog) Dialogs.shown()).getListView().performItemClick(null, 0, 0);
        Backend.waitFor(() -> row(list, i -> i.isTimeTrackerActive) >= 0);
        // Builds the tracker row's view from the adapter to reach its stop button.
        list.getAdapter().getView(row(list, i -> i.isTimeTrackerActive), null, list).findViewById(R.id.list_item_dashboard_stop_button).performClick();
        // Waits until exactly one block is added and the clock-in row is back, which shows the
        // tracker has ended.
        Backend.waitFor(() -> Backend.server().records("TimeBlocks").size() == blocks + 1 && row(list, i -> i.isTimeInactive) >= 0);
        // The new block sits at index blocks, the old count, so this expects the backend to append
        // records.
        Map<String, Object> block = Backend.server().records("TimeBlocks").get(blocks);
        assertEquals(Arrays.asList("50", "10"), Arrays.asList(String.valueOf(block.get("TimeCodeId")), String.valueOf(block.get("EmployeeId"))));
    }

    /**
     * Returns the first dashboard position whose item matches, or -1 if none does; the waits above
     * test for a row with >= 0.
     */
    private static int row(ListView list, Predicate<FragmentDashboard.DashboardListItem> which) {
        for (int p = 0; p < list.getAdapter().getCount(); p++) if (which.test((FragmentDashboard.DashboardListItem) list.getAdapter().getItem(p))) return p;
        return -1;
    }
}
