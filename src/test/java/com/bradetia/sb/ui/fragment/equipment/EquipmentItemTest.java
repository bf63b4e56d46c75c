package com.bradetia.sb.ui.fragment.equipment;

import android.app.Activity;
import android.widget.TextView;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class EquipmentItemTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void anEditedItemIsStoredAndSent() {
        Activity screen = EquipmentScreens.assetsTab();
        FromDashboard.clickRow(EquipmentScreens.list(screen), 1);
        Backend.waitFor(() -> screen.findViewById(R.id.equipment_item_general_serial_edit) != null);
        ((TextView) screen.findViewById(R.id.equipment_item_general_serial_edit)).setText("WH-2291");
        EquipmentScreens.accept(screen);

        Backend.waitFor(() -> "WH-2291".equals(EquipmentScreens.stored(901).getSerialNumber()));
        BGUpdater.getInstance().sendPendingRequests(GlobalController.GCPublic());
        Backend.waitFor(() -> "WH-2291".equals(EquipmentScreens.record("EquipmentItems", "OSEquipID", 901).get("SerialNumber")));
    }
}
