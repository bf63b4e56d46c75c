/*
 * Checks editing equipment from the assets tab that EquipmentScreens opens. A valid serial edit is
 * stored on the device and then sent to the backend. An edit whose schedule frequency is 0 is
 * refused, and cancel restores the stored serial. Both tests share one backend started for the
 * class.
 */
package com.bradetia.sb.ui.fragment.equipment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;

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
        // Row 1 is the item later read back as 901.
        FromDashboard.clickRow(EquipmentScreens.list(screen), 1);
        Backend.waitFor(() -> screen.findViewById(R.id.equipment_item_general_serial_edit) != null);
        ((TextView) screen.findViewById(R.id.equipment_item_general_serial_edit)).setText("WH-2291");
        EquipmentScreens.accept(screen);

        // Waits until the device has stored the edit, then sends the pending requests so the
        // backend receives it.
        Backend.waitFor(() -> "WH-2291".equals(EquipmentScreens.stored(901).getSerialNumber()));
        BGUpdater.getInstance().sendPendingRequests(GlobalController.GCPublic());
        Backend.waitFor(() -> "WH-2291".equals(EquipmentScreens.record("EquipmentItems", "OSEquipID", 901).get("SerialNumber")));
    }

    /** An edit saved with a schedule the rules refuse is not stored, so cancel brings back the stored serial. */
    @Test
    public void cancelAfterARefusedScheduleBringsBackTheStoredItem() {
        // Changes the backend's record of item 900 before the tab opens it.
        EquipmentScreens.record("EquipmentItems", "OSEquipID", 900).put("ContactId", 300);
        Activity screen = EquipmentScreens.assetsTab();
        FromDashboard.clickRow(EquipmentScreens.list(screen), 0);
        Backend.waitFor(() -> screen.findViewById(R.id.equipment_item_service_schedule_fragment_frequency_text) != null);
        TextView serial = screen.findViewById(R.id.equipment_item_general_serial_edit);
        serial.setText("SN-4472");
        ((TextView) screen.findViewById(R.id.equipment_item_service_schedule_fragment_frequency_text)).setText("0");
        EquipmentScreens.accept(screen);
        assertEquals("The Frequency must be between 1 and 365", Dialogs.message());

        ViewGroup actions = screen.findViewById(R.id.single_fragment_layout_top_bar).findViewById(R.id.top_bar_action_layout);
        // Clicks the second action from the end, which cancels the edit here.
        actions.getChildAt(actions.getChildCount() - 2).performClick();
        // Waits for a different serial view than the one edited, meaning the form was rebuilt from
        // storage.
        Backend.waitFor(() -> screen.findViewById(R.id.equipment_item_general_serial_edit) != null
                && screen.findViewById(R.id.equipment_item_general_serial_edit) != serial);
        // SN-4471 is the stored serial; the refused SN-4472 was never saved.
        assertEquals("SN-4471", ((TextView) screen.findViewById(R.id.equipment_item_general_serial_edit)).getText().toString());
    }
}
