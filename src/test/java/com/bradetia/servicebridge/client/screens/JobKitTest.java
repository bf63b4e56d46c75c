package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.JobLine;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.KitInstance;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.object.KitsDBParam;
import com.bradetia.sb.ui.fragment.equipment.EquipmentScreens;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class JobKitTest {

    /** A job that arrives holding a kit, on the device's first sync, lists its lines and the kit on first open. */
    @Test
    public void aJobThatArrivesWithAKitListsItsLinesAndTheKit() {
        GlobalController gc = JobScreens.signedInWithJobs(JobKitTest::officeAddsTheFilterKit);
        // as the device's database holds it the moment it arrives (what the app reads when it starts again), the kit has its number
        assertEquals("K-800", ((KitInstance) JobScreens.stored(gc, 1001).KitInstances.get(0)).getKitNumber());
        FragmentScreenJobView screen = JobScreens.openJob(gc, 1001);
        screen.openTab(FragmentScreenJobView.JobTabDetails);
        FragmentJobDetail details = JobScreens.tab(screen);
        RecyclerView list = details.getView().findViewById(R.id.job_part_list_fragment_list);
        // the job's two lines and the kit
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        assertNotNull(JobScreens.find(screen.getWindow().getDecorView(), "K-800"));
        assertNotNull(JobScreens.find(screen.getWindow().getDecorView(), "Air filter"));
    }

    /** Two kits holding one product (K-800's two filters, K-820's spare one) both keep it on the device, as the kit editor
     *  reads them. */
    @Test
    public void twoKitsHoldingOneProductBothKeepIt() {
        GlobalController gc = JobScreens.signedInWithJobs();
        EquipmentScreens.kitHeld(820, 2);
        EquipmentScreens.kitHeld(800, 1);
        assertEquals(2, ((Vector<Kit>) gc.getDBHelper().getKitsFromDB(new KitsDBParam(), true, "test")).stream()
                .filter(kit -> kit.KitProducts != null && kit.KitProducts.stream().anyMatch(p -> ((Product) p).getID() == 500)).count());
    }

    /** The lines of a kit that locks its items read back from the device's database locked, the job's other lines not. */
    @Test
    public void aLockedKitsLinesReadBackLocked() {
        GlobalController gc = JobScreens.signedInWithJobs(server -> {
            server.records("Kits").stream().filter(k -> "800".equals(String.valueOf(k.get("KitId")))).forEach(k -> k.put("LockItems", true));
            officeAddsTheFilterKit(server);
            Backend.call("Method=AddProduct&JobId=1001&ScheduleId=1&KitInstId=" + server.records("KitInstances").get(0).get("KitInstId")
                    + "&ProductId=500&ProductQty=2&KitLinkId=1&TempLineID=-1&SessionKey=" + Backend.officeKey());
        });
        EquipmentScreens.kitHeld(800, 1);
        Vector<JobLine> lines = JobScreens.stored(gc, 1001).JobLineItems;
        assertTrue(lines.stream().anyMatch(l -> l.getKitInstId() != 0));
        lines.forEach(l -> assertEquals(l.getKitInstId() != 0, l.isLockItems()));
    }

    /** At the office, kit 800 goes on job 1001 before the device signs in. */
    private static void officeAddsTheFilterKit(BackendServer server) {
        String key = Backend.officeKey();
        Backend.call("Method=SaveKitInstance&JobId=1001&ScheduleId=1&KitId=800&KitInstId=-1&Qty=1&SessionKey=" + key);
    }
}
