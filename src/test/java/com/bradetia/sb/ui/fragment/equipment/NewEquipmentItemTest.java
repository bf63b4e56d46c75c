/*
 * Adds an equipment item from the Assets tab's top-bar action, fills in its manufacturer and
 * serial, and accepts it. It then sends the queued requests and checks that the backend's
 * EquipmentItems record carries both values and location id 200. find() walks the popup's views to
 * reach the menu's ListView.
 */
package com.bradetia.sb.ui.fragment.equipment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class NewEquipmentItemTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aNewItemIsStoredAndSent() {
        Activity screen = EquipmentScreens.assetsTab();
        EquipmentScreens.accept(screen);
        // The add action opens a popup window, and Robolectric's shadow application returns the
        // most recent one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = find(popup.getContentView());
        // Position 1 of the popup's menu, and the wait below shows it opens the new item's general
        // form.
        menu.performItemClick(null, 1, 1);
        Backend.waitFor(() -> screen.findViewById(R.id.equipment_item_general_serial_edit) != null);
        ((TextView) screen.findViewById(R.id.equipment_item_general_manufacturer_edit)).setText("Lennox");
        ((TextView) screen.findViewById(R.id.equipment_item_general_serial_edit)).setText("AC-7001");
        // The top bar's last action now accepts the form.
        EquipmentScreens.accept(screen);

        // Sends the queued requests, so the new item's record can reach the backend.
        BGUpdater.getInstance().sendPendingRequests(GlobalController.GCPublic());
        Backend.waitFor(() -> EquipmentScreens.record("EquipmentItems", "SerialNumber", "AC-7001") != null);
        Map<String, Object> sent = EquipmentScreens.record("EquipmentItems", "SerialNumber", "AC-7001");
        assertEquals("Lennox", sent.get("Manufac"));
        // String.valueOf matches the location id whatever numeric type the record holds it in.
        assertEquals("200", String.valueOf(sent.get("LocationId")));
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the subtree holds
     * none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
