/*
 * Drives job 1001's Details tab through adding, editing, deleting, reordering and scanning lines
 * and adding kits. Each change is checked in up to three places: the request the app sent, the
 * backend stub's records, and the job as stored on the device. Some tests make the stub refuse a
 * method through beforeAnswer, which leaves the change queued. They compare the screen snapshot
 * from reopened() taken before the office answers with one taken after synced() has pushed the
 * queue through. Every test starts from the job freshly opened in @Before.
 */
package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.sb.ui.fragment.equipment.EquipmentScreens;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Dialogs;
import com.bradetia.servicebridge.barcodescan.BarcodeScanActivity;
import com.bradetia.servicebridge.jobpart.JobPartListItemViewHolder;

import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class JobLineItemTest {
    private GlobalController gc;
    /**
     * Reassigned whenever a test reopens the job, and details(), reopened() and the click helpers
     * always use the current screen.
     */
    private FragmentScreenJobView screen;

    @Before
    public void openTheSeedJob() {
        gc = JobScreens.signedInWithJobs();
        screen = JobScreens.openJob(gc, 1001);
    }

    @Test
    public void aProductIsAddedFromTheCatalogue() {
        screen.openTab(FragmentScreenJobView.JobTabDetails);
        FragmentJobDetail details = JobScreens.tab(screen);
        // Picking "Air filter" from the catalogue opens the line screen, where the quantity is
        // typed before submitting.
        ScreenJobPS line = JobScreens.pick(details.presenter::onGotoProducts, "RetrieveProductsPaged", "Air", "Air filter");
        ((EditText) line.findViewById(R.id.et_job_ps_quantity_top)).setText("3");
        line.findViewById(R.id.bt_job_ps_submit).performClick();
        BackendServer.Request request = JobScreens.sent(gc, "AddProduct");
        assertEquals("3", request.param("ProductQty"));
        // Qty is compared by prefix because the record may hold it as a decimal, so 3 can read
        // "3.0".
        assertTrue(Backend.server().records("JobLines").stream().anyMatch(l -> "500".equals(String.valueOf(l.get("PartId"))) && String.valueOf(l.get("Qty")).startsWith("3")));

        // read back after a sync, the two filter lines carry the product's code, which the list shows before the name
        synced(() -> JobScreens.stored(gc, 1001).JobLineItems.size() == 3 && JobScreens.stored(gc, 1001).JobLineItems.stream()
                .allMatch(l -> ((com.bradetia.IServiceBridge.data.entity.JobLine) l).getLineID() > 0));
        // Positive ids on all three lines show the backend's copies were read back. Both filter
        // lines, the seed's and the new one, must carry product 500's code.
        assertTrue(JobScreens.stored(gc, 1001).JobLineItems.stream().filter(l -> ((com.bradetia.IServiceBridge.data.entity.JobLine) l).getPartId() == 500)
                .allMatch(l -> "712345678901".equals(((com.bradetia.IServiceBridge.data.entity.JobLine) l).getSerialNumber())));
        // Reopened so the list is rebuilt from the synced data. The row text puts the code before
        // the name, joined by " - ".
        screen = JobScreens.openJob(gc, 1001);
        details();
        Backend.waitFor(() -> JobScreens.find(screen.getWindow().getDecorView(), "712345678901 - Air filter") != null);
    }

    @Test
    public void aLineIsEdited() {
        details();
        JobScreens.click(screen, "Air filter");
        ScreenJobPS line = (ScreenJobPS) JobScreens.next();
        ((EditText) line.findViewById(R.id.et_job_ps_quantity_top)).setText("5");
        line.findViewById(R.id.bt_job_ps_submit).performClick();
        BackendServer.Request request = JobScreens.sent(gc, "ChangeJobLine");
        assertEquals("7002", request.param("ScheduleLineId"));
        assertTrue(String.valueOf(line(7002).get("Qty")).startsWith("5"));
        assertEquals(5.0, stored(7002).getQuantity(), 0);
    }

    /** A service line edited to be part of an asset is still a service after a sync, and names its asset. */
    @Test
    public void anEditedServiceLineKeepsItsKindAndNamesItsAsset() {
        details();
        JobScreens.click(screen, "Furnace tune-up");
        ScreenJobPS line = (ScreenJobPS) JobScreens.next();
        android.widget.Spinner assets = line.findViewById(R.id.sp_job_part_of_equipment);
        // Waits for at least two entries so that index 1 exists once the asset list has loaded.
        Backend.waitFor(() -> assets.getAdapter() != null && assets.getAdapter().getCount() > 1);
        assets.setSelection(1);
        // Runs the selection's pending callbacks before submit, so the chosen asset is part of the
        // line.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        line.findViewById(R.id.bt_job_ps_submit).performClick();
        BackendServer.Request sent = JobScreens.sent(gc, "ChangeJobLine");
        // LineType "0" is the service kind this line had, and it must survive both the send and
        // the later sync.
        assertEquals("0", sent.param("LineType"));

        JobScreens.synced(gc);
        assertEquals(0, stored(7001).getLineType());
        screen = JobScreens.openJob(gc, 1001);
        details();
        // Which asset sits at index 1 depends on the loaded order, so the expected label follows
        // the OSEquipId actually sent. Id 900 expects the Carrier furnace; any other id expects
        // the Rheem heater.
        String asset = "900".equals(sent.param("OSEquipId")) ? "Carrier - Comfort 80 - SN-4471" : "Rheem - Performance 40 - WH-2290";
        Backend.waitFor(() -> JobScreens.find(screen.getWindow().getDecorView(), asset) != null);
    }

    @Test
    public void aLineIsDeleted() {
        details();
        View[] row = new View[1];
        // The found view is the text inside the row. The loop climbs its parents to the
        // long-clickable row; it would reach a null parent if no ancestor were long-clickable.
        Backend.waitFor(() -> (row[0] = JobScreens.find(screen.getWindow().getDecorView(), "Air filter")) != null);
        while (!row[0].isLongClickable()) row[0] = (View) row[0].getParent();
        // The long click opens a list dialog. Its second item is chosen, and the next dialog's
        // positive button confirms.
        row[0].performLongClick();
        ((AlertDialog) Dialogs.shown()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) Dialogs.shown()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("7002", JobScreens.sent(gc, "RemoveProduct").param("LineId"));
        assertTrue(Backend.server().records("JobLines").stream().noneMatch(l -> "7002".equals(String.valueOf(l.get("LineId")))));
        // stored(7002) returns null once the device's copy of job 1001 no longer has the line.
        Backend.waitFor(() -> stored(7002) == null);
    }

    @Test
    public void linesAreReordered() throws ReflectiveOperationException {
        FragmentJobDetail details = details();
        // Reorder mode must be on before the drag helper reacts to the moves below.
        details._jobPartListFragment.setReorderModeOn(true);
        RecyclerView list = details.getView().findViewById(R.id.job_part_list_fragment_list);
        List<RecyclerView.ViewHolder> parts = new ArrayList<>();
        // Collects only line rows, skipping headers or other holders, and retries until exactly
        // the seed's two lines are bound.
        Backend.waitFor(() -> {
            parts.clear();
            for (int i = 0; i < list.getChildCount(); i++)
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof JobPartListItemViewHolder.JobPartViewHolder) parts.add(list.getChildViewHolder(list.getChildAt(i)));
            return parts.size() == 2;
        });
        // The fragment's private ItemTouchHelper and its callback are read by reflection so a drag
        // can be replayed without touch events.
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field(field(details._jobPartListFragment, "_helper"), "mCallback");
        drag.onMoved(list, parts.get(0), parts.get(0).getBindingAdapterPosition(), parts.get(1), parts.get(1).getBindingAdapterPosition(), 0, 0);
        // The condition never holds, so this only lets 500 ms pass between the move and the drop.
        Backend.waitUntil(() -> false, 500);
        // Ending the drag is what sends SaveJobLineListOrder. The body must list 7002 before 7001,
        // and the stored display orders become 0 and 1.
        drag.clearView(list, parts.get(0));
        BackendServer.Request request = JobScreens.sent(gc, "SaveJobLineListOrder");
        String body = new String(request.body);
        assertTrue(body, body.indexOf("7002") < body.indexOf("7001"));
        Backend.waitFor(() -> stored(7002).getDisplayOrder() == 0 && stored(7001).getDisplayOrder() == 1);
    }

    @Test
    public void aProductIsAddedByItsBarcode() {
        FragmentJobDetail details = details();
        // Waits until the catalogue's first page has been asked for, then lets another second pass
        // so its answer settles before scanning.
        Backend.waitFor(() -> Backend.server().received().stream().anyMatch(r -> r.method.equals("RetrieveProductsPaged")));
        Backend.waitUntil(() -> false, 1000);
        details.presenter.onGotoScan();
        ActivityController<ScreenJobPSList> catalogue = JobScreens.started(ScreenJobPSList.class);
        Intent scan = Dialogs.nextStarted();
        assertEquals(BarcodeScanActivity.class.getName(), scan.getComponent().getClassName());
        // Pausing, delivering the scanner's result and resuming replays the catalogue's return
        // from the scanner, carrying the raw code "712345678901".
        catalogue.pause();
        shadowOf(catalogue.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(BarcodeScanActivity.EXTRA_STRING_RAW_DATA, "712345678901"));
        catalogue.resume();
        // the one product with that code is taken at once
        ScreenJobPS line = JobScreens.started(ScreenJobPS.class).get();
        line.findViewById(R.id.bt_job_ps_submit).performClick();
        assertEquals("500", JobScreens.sent(gc, "AddProduct").param("ProductId"));
        // Three lines for job 1001 on the backend: the seed's two plus the scanned product.
        assertEquals(3, Backend.server().records("JobLines").stream().filter(l -> "1001".equals(String.valueOf(l.get("JobId")))).count());
    }

    /** Kit K-810 (a drive belt at 15.00, a duct cleaning at 70.00) × 2 added on the device lists its lines, and the totals
     *  follow, at once (the office not answering yet) and the same after the office's answer and a sync. */
    @Test
    public void aKitIsAddedAndTheTotalsFollowTheLinesAndTheKit() {
        FragmentJobDetail details = details();
        // the seed's two lines: 89.00 + 2 × 24.50, the filter taxed at the job's 8.25 %
        totalsShown(details, 138.00, 4.04, 142.04);
        // Refusing SaveKitInstance keeps the kit queued, so the first snapshot shows what the
        // device builds on its own.
        Backend.server().beforeAnswer = request -> {
            if (request.method.equals("SaveKitInstance")) throw new IllegalStateException("the office is busy");
        };
        EquipmentScreens.kitHeld(810, 2);
        ScreenJobPS kit = JobScreens.pick(details.presenter::onGotoKits, "RetrieveKitProductsPaged", "Blower", "Blower kit");
        ((EditText) kit.findViewById(R.id.et_job_ps_quantity_top)).setText("2");
        kit.findViewById(R.id.bt_job_ps_submit).performClick();
        // The kit screen must have finished before the job is reopened, or the new lines may not
        // be stored yet.
        Backend.waitFor(kit::isFinishing);
        String atOnce = reopened();
        // the kit's row as a sync reads it, then its lines; the belt taxed at the job's 8.25 %, the cleaning not
        assertTrue(atOnce, atOnce.contains("K-810 - A drive belt and a duct cleaning\nA drive belt and a duct cleaning\n2\n$170.00\n"
                + "712345678918 - Drive belt\nBlower drive belt A-42\n$15.00\n2\n$30.00\n - Duct cleaning\nSupply and return ducts\n$70.00\n2\n$140.00\n"));
        // Subtotal 138.00 + 2 × 15.00 + 2 × 70.00 = 308.00. Tax 4.04 + 8.25 % of 30.00 (2.475,
        // shown 2.48) = 6.52, so the total is 314.52.
        totalsShown(details(), 308.00, 6.52, 314.52);
        // The refused request still reached the stub, so it can be read back with kit 810.
        assertEquals("810", JobScreens.sent(gc, "SaveKitInstance").param("KitId"));

        // From here the stub accepts every call again.
        Backend.server().beforeAnswer = request -> { };
        // Waits until the kit instance and every line carry backend ids, meaning the queued kit
        // was sent and read back.
        synced(() -> JobScreens.stored(gc, 1001).KitInstances.stream().allMatch(k -> ((com.bradetia.IServiceBridge.data.entity.KitInstance) k).getKitInstID() > 0)
                && JobScreens.stored(gc, 1001).JobLineItems.stream().allMatch(l -> ((com.bradetia.IServiceBridge.data.entity.JobLine) l).getLineID() > 0));
        // The seed's two lines plus the belt and the cleaning; a second set would make six.
        assertEquals(4, JobScreens.stored(gc, 1001).JobLineItems.size());
        // The same snapshot before and after the sync shows no duplicate kit rows and unchanged
        // totals.
        assertEquals(atOnce, reopened());
    }

    /** Kit K-810 × 1 added on the device (the office refusing it at first), its drive belt changed to 3 before the next sync:
     *  the office's line and the screen keep 3 (Subtotal 253.00) after the sync, one set of kit lines. */
    @Test
    public void aKitLineChangedBeforeTheSyncKeepsTheChange() {
        FragmentJobDetail details = details();
        Backend.server().beforeAnswer = request -> {
            if (request.method.equals("SaveKitInstance")) throw new IllegalStateException("the office is busy");
        };
        EquipmentScreens.kitHeld(810, 2);
        ScreenJobPS kit = JobScreens.pick(details.presenter::onGotoKits, "RetrieveKitProductsPaged", "Blower", "Blower kit");
        // No quantity is typed, so the kit goes on once.
        kit.findViewById(R.id.bt_job_ps_submit).performClick();
        Backend.waitFor(kit::isFinishing);
        reopened();
        JobScreens.click(screen, "Drive belt");
        ScreenJobPS belt = (ScreenJobPS) JobScreens.next();
        ((EditText) belt.findViewById(R.id.et_job_ps_quantity_top)).setText("3");
        belt.findViewById(R.id.bt_job_ps_submit).performClick();
        Backend.waitFor(belt::isFinishing);
        String atOnce = reopened();
        // 138.00 + 3 × 15.00 + 70.00 = 253.00. The snapshot ends each total with a newline, hence
        // the surrounding "\n".
        assertTrue(atOnce, atOnce.contains("\n$253.00\n"));

        Backend.server().beforeAnswer = request -> { };
        // A pending status of 0 means the device's queue is empty, so the belt change has been
        // sent as well as the kit.
        synced(() -> JobScreens.stored(gc, 1001).JobLineItems.stream().allMatch(l -> ((com.bradetia.IServiceBridge.data.entity.JobLine) l).getLineID() > 0)
                && com.bradetia.IServiceBridge.BGUpdater.getInstance().getPendingStatus(gc) == 0);
        java.util.List<java.util.Map<String, Object>> lines = Backend.server().records("JobLines").stream()
                .filter(l -> "1001".equals(String.valueOf(l.get("JobId")))).collect(java.util.stream.Collectors.toList());
        // Exactly four backend lines for job 1001: the kit was saved once, not once more for the
        // belt change.
        assertEquals(4, lines.size());
        // The belt (part 510) keeps quantity 3 and belongs to the office's first kit instance.
        assertTrue(lines.stream().anyMatch(l -> "510".equals(String.valueOf(l.get("PartId"))) && String.valueOf(l.get("Qty")).startsWith("3")
                && String.valueOf(l.get("KitInstId")).equals(String.valueOf(Backend.server().records("KitInstances").get(0).get("KitInstId")))));
        assertEquals(atOnce, reopened());
    }

    /** The job opened again: the Details tab's lines and kits, the kits open, and its totals. */
    private String reopened() {
        // Reopening rebuilds the tab from stored data rather than from the screen that made the
        // change.
        screen = JobScreens.openJob(gc, 1001);
        FragmentJobDetail details = details();
        String[] parts = new String[1];
        // The array lets the lambda hand out the parts text, which stays null until the list is
        // ready.
        Backend.waitFor(() -> (parts[0] = EquipmentScreens.parts(details.getView().findViewById(R.id.job_part_list_fragment_list))) != null);
        StringBuilder out = new StringBuilder(parts[0]);
        // Subtotal, tax and total follow the parts text, each ending in '\n'.
        for (int id : new int[]{R.id.tv_job_d_sub, R.id.tv_job_d_tax, R.id.tv_job_d_tot})
            out.append(((android.widget.TextView) details.getView().findViewById(id)).getText()).append('\n');
        return out.toString();
    }

    @Test
    public void aServiceLineKeepsItsQuantityAfterASync() {
        FragmentJobDetail details = details();
        // A service is added from its own catalogue with quantity 2.
        ScreenJobPS line = JobScreens.pick(details.presenter::onGotoServices, "RetrieveServicesPaged", "Furnace", "Furnace tune-up");
        ((EditText) line.findViewById(R.id.et_job_ps_quantity_top)).setText("2");
        line.findViewById(R.id.bt_job_ps_submit).performClick();
        assertEquals("2", JobScreens.sent(gc, "AddService").param("ServiceQty"));

        // The grand total comes only from the backend's job read. 320.04 is the seed's 142.04 plus
        // 178.00, two of the 89.00 line adding no tax.
        synced(() -> JobScreens.stored(gc, 1001).JobLineItems.size() == 3 && JobScreens.stored(gc, 1001).JobLineItems.stream()
                .allMatch(l -> ((com.bradetia.IServiceBridge.data.entity.JobLine) l).getLineID() > 0)
                // the totals only the backend computes: the job was read back after the add
                && Math.abs(JobScreens.stored(gc, 1001).getGrandTotal() - 320.04) < 0.001);
        com.bradetia.IServiceBridge.data.entity.JobLine added = (com.bradetia.IServiceBridge.data.entity.JobLine) JobScreens.stored(gc, 1001).JobLineItems
                .stream().filter(l -> ((com.bradetia.IServiceBridge.data.entity.JobLine) l).getPartId() == 600
                        && ((com.bradetia.IServiceBridge.data.entity.JobLine) l).getLineID() != 7001).findFirst().get();
        assertEquals(2.0, added.getQuantity(), 0);
        assertEquals(320.04, JobScreens.stored(gc, 1001).getGrandTotal(), 0.001);
    }

    /** Syncs the jobs until the condition holds. */
    private void synced(java.util.function.BooleanSupplier condition) {
        // Each round sends the queued requests and refreshes the jobs, then gives the condition up
        // to 1000 ms. The outer wait repeats rounds until it holds.
        Backend.waitFor(() -> {
            com.bradetia.IServiceBridge.BGUpdater.getInstance().sendPendingRequests(gc);
            com.bradetia.IServiceBridge.BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true);
            return Backend.waitUntil(condition, 1000);
        });
    }

    private static void totalsShown(FragmentJobDetail details, double subTotal, double taxes, double total) {
        // The total is awaited first; subtotal and tax are then compared, with expected values
        // formatted by the same client money formatter.
        Backend.waitFor(() -> CFUtils.fClientMoney(total).equals(((android.widget.TextView) details.getView().findViewById(R.id.tv_job_d_tot)).getText().toString()));
        assertEquals(CFUtils.fClientMoney(subTotal), ((android.widget.TextView) details.getView().findViewById(R.id.tv_job_d_sub)).getText().toString());
        assertEquals(CFUtils.fClientMoney(taxes), ((android.widget.TextView) details.getView().findViewById(R.id.tv_job_d_tax)).getText().toString());
    }

    /**
     * Opens the Details tab and returns its fragment, the same steps every line test needs first.
     */
    private FragmentJobDetail details() {
        screen.openTab(FragmentScreenJobView.JobTabDetails);
        return JobScreens.tab(screen);
    }

    private static java.util.Map<String, Object> line(long id) {
        // Values are compared as text because record fields may be numbers. get() throws when no
        // line has that id.
        return Backend.server().records("JobLines").stream().filter(l -> String.valueOf(id).equals(String.valueOf(l.get("LineId")))).findFirst().get();
    }

    /**
     * Re-reads job 1001 from the device on each call, returning null when no line has the id.
     */
    private com.bradetia.IServiceBridge.data.entity.JobLine stored(long id) {
        for (Object l : JobScreens.stored(gc, 1001).JobLineItems)
            if (((com.bradetia.IServiceBridge.data.entity.JobLine) l).getLineID() == id) return (com.bradetia.IServiceBridge.data.entity.JobLine) l;
        return null;
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Looks only at fields declared on the object's own runtime class, not its superclasses.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
