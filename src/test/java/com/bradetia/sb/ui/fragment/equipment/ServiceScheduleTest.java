package com.bradetia.sb.ui.fragment.equipment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ServiceScheduleTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aProductAddedToTheScheduleIsStoredSentAndSyncedBack() {
        Activity screen = EquipmentScreens.assetsTab();
        FromDashboard.clickRow(EquipmentScreens.list(screen), 0);
        Backend.waitFor(() -> EquipmentScreens.described(screen.getWindow().getDecorView(), "Details tab") != null);
        EquipmentScreens.described(screen.getWindow().getDecorView(), "Details tab").performClick();
        EquipmentScreens.accept(screen);
        ((AlertDialog) FromDashboard.dialog()).getListView().performItemClick(null, 0, 0);
        Backend.waitFor(() -> screen.findViewById(R.id.line_item_search_fragment_search_edit) != null);
        ((TextView) screen.findViewById(R.id.line_item_search_fragment_search_edit)).setText("filter");
        RecyclerView results = screen.findViewById(R.id.line_item_search_fragment_result_list);
        Backend.waitFor(() -> results.getAdapter().getItemCount() == 1);
        FromDashboard.clickRow(results, 0);
        Backend.waitFor(() -> screen.findViewById(R.id.line_item_fragment_name) != null);
        EquipmentScreens.accept(screen);

        Backend.waitFor(() -> EquipmentScreens.stored(900).ServiceSchedule.getSubtotal().compareTo(new BigDecimal("24.5")) == 0);
        BGUpdater.getInstance().sendPendingRequests(GlobalController.GCPublic());
        Backend.waitFor(() -> EquipmentScreens.record("EquipmentLines", "ScheduledServiceEquipmentId", 900) != null);
        Map<String, Object> line = EquipmentScreens.record("EquipmentLines", "ScheduledServiceEquipmentId", 900);
        assertEquals("500", String.valueOf(line.get("PartId")));

        GlobalController.GCPublic().getDBHelper().readProdsServsKitsZPCLCFromWeb(true, true, false, true);
        Backend.waitFor(() -> EquipmentScreens.stored(900).ServiceSchedule.Items.stream()
                .anyMatch(i -> i.getLineId() == ((Number) line.get("LineId")).longValue() && i.getPartId() == 500 && "Air filter".equals(i.getName())));
    }
}
