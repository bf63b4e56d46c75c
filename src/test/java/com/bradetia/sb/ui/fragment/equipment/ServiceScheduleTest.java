package com.bradetia.sb.ui.fragment.equipment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceSchedule;
import com.bradetia.servicebridge.testing.Session;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(AppTestRunner.class)
public class ServiceScheduleTest {

    /** A fresh stand-in each: the tests change the same schedule. */
    @Before
    public void startBackend() {
        Backend.start();
    }

    @Test
    public void aProductAddedToTheScheduleIsStoredSentAndSyncedBack() {
        Activity screen = EquipmentScreens.assetsTab();
        addTheFilter(screen);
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

    /** A kit added to the schedule comes back after a refresh with its kit's lines, and the schedule with totals that count them. */
    @Test
    public void aKitAddedToTheScheduleComesBackWithItsLinesAndTheTotals() {
        Activity screen = EquipmentScreens.assetsTab();
        add(screen, 2, R.id.kit_instance_fragment_name);
        EquipmentScreens.accept(screen);
        BGUpdater.getInstance().sendPendingRequests(GlobalController.GCPublic());
        Backend.waitFor(() -> EquipmentScreens.record("EquipmentKitInstances", "ScheduledServiceEquipmentId", 900) != null);
        long kit = ((Number) EquipmentScreens.record("EquipmentKitInstances", "ScheduledServiceEquipmentId", 900).get("KitInstId")).longValue();

        GlobalController.GCPublic().getDBHelper().readProdsServsKitsZPCLCFromWeb(true, true, false, true);
        // the kit's two filters at its 20.00
        Backend.waitFor(() -> EquipmentScreens.stored(900).ServiceSchedule.Items.stream().anyMatch(i -> i.getKitInstanceId() == kit
                && i.getQuantity().compareTo(new BigDecimal(2)) == 0 && i.getPrice().compareTo(new BigDecimal(20)) == 0));
        ServiceSchedule schedule = EquipmentScreens.stored(900).ServiceSchedule;
        BigDecimal lines = schedule.Items.stream().map(i -> i.getPrice().multiply(i.getQuantity())).reduce(BigDecimal.ZERO, BigDecimal::add);
        assertEquals(0, lines.compareTo(schedule.getSubtotal()));
        assertEquals(0, lines.compareTo(schedule.getTotal()));
    }

    @Test
    public void withGlobalTaxesTheLinesTaxCodeIsChosenAmongTheBackendsCodes() throws ReflectiveOperationException {
        Map<String, Object> device = Backend.server().records("Devices").stream().filter(d -> Session.DEVICE.equals(d.get("Identifier"))).findFirst().get();
        device.put("Settings", Map.of("ShouldGlobalTaxCalculationBeUsed", "1"));
        Activity screen;
        try {
            screen = EquipmentScreens.assetsTab();
            Backend.waitFor(() -> GlobalController.GCPublic().get_TaxCodeCash().size() == 2);
            addTheFilter(screen);
        } finally {
            device.remove("Settings");
        }
        // the product's own code first, then the one chosen among the backend's tax types' codes
        Backend.waitFor(() -> ((TextView) screen.findViewById(R.id.line_item_fragment_tax_text)).getText().toString().startsWith("Standard - 8.25"));
        screen.findViewById(R.id.line_item_fragment_tax_button).performClick();
        Menu codes = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        MenuItem reduced = null;
        for (int i = 0; i < codes.size(); i++) if (codes.getItem(i).getTitle().toString().startsWith("Reduced")) reduced = codes.getItem(i);
        codes.getClass().getMethod("performItemAction", MenuItem.class, int.class).invoke(codes, reduced, 0);
        EquipmentScreens.accept(screen);
        Backend.waitFor(() -> {
            BGUpdater.getInstance().sendPendingRequests(GlobalController.GCPublic());
            return Backend.server().received().stream().anyMatch(r -> r.method.equals("AddEquipmentProduct") && "2".equals(r.param("TaxCodeId")));
        });
    }

    /** The first equipment's Details tab, then the air filter picked from the catalogue for its schedule. */
    private static void addTheFilter(Activity screen) {
        add(screen, 0, R.id.line_item_fragment_name);
    }

    /** As above, a product (0) or a kit (2) that the catalogue finds by "filter", once its screen shows the view. */
    private static void add(Activity screen, int kind, int shown) {
        FromDashboard.clickRow(EquipmentScreens.list(screen), 0);
        Backend.waitFor(() -> EquipmentScreens.described(screen.getWindow().getDecorView(), "Details tab") != null);
        EquipmentScreens.described(screen.getWindow().getDecorView(), "Details tab").performClick();
        EquipmentScreens.accept(screen);
        ((AlertDialog) FromDashboard.dialog()).getListView().performItemClick(null, kind, kind);
        Backend.waitFor(() -> screen.findViewById(R.id.line_item_search_fragment_search_edit) != null);
        ((TextView) screen.findViewById(R.id.line_item_search_fragment_search_edit)).setText("filter");
        RecyclerView results = screen.findViewById(R.id.line_item_search_fragment_result_list);
        Backend.waitFor(() -> results.getAdapter().getItemCount() == 1);
        FromDashboard.clickRow(results, 0);
        Backend.waitFor(() -> screen.findViewById(shown) != null);
    }
}
