/*
 * Checks that the Assets tab lists the location's two equipment items with their status texts, and
 * that typing in the search box narrows the list to the matching item.
 */
package com.bradetia.sb.ui.fragment.equipment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class EquipmentListTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void listsAndSearchesTheLocationsEquipment() {
        Activity screen = EquipmentScreens.assetsTab();
        RecyclerView list = EquipmentScreens.list(screen);
        String rows = EquipmentScreens.rows(list);
        // The (?s) flag lets .* span the newline that rows() appends after each text, so the
        // pattern needs SN-4471's texts to come before WH-2290's.
        assertTrue(rows, rows.matches("(?s).*SN-4471\\nStatus\\nIn service\\nWorking\\n.*WH-2290\\nStatus\\nIn service\\nNeeds repair\\n.*"));

        ((TextView) screen.findViewById(R.id.equipment_list_fragment_search_edit)).setText("wh-22");
        // The lower-case "wh-22" must still leave WH-2290 as the only row.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(EquipmentScreens.rows(list).contains("WH-2290"));
    }
}
