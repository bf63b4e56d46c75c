package com.bradetia.sb.ui.fragment.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.jobpart.JobPartListItem;
import com.bradetia.servicebridge.jobpart.JobPartListItemAdapter;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceSchedule;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceScheduleItem;
import com.bradetia.servicebridge.testing.Session;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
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

    /** Two air filters put on the schedule at once are two lines, each taking its own id from the office. */
    @Test
    public void twoProductsAddedAtOnceEachTakeTheirOwnLineId() {
        EquipmentScreens.assetsTab();
        GlobalController gc = GlobalController.GCPublic();
        Backend.waitFor(() -> gc.getDBHelper().dbService().getEntityDB(Product.getSelectSQL(500), Product.class) != null);
        Product filter = (Product) gc.getDBHelper().dbService().getEntityDB(Product.getSelectSQL(500), Product.class);
        gc.getDBHelper().addServiceScheduleLine(ServiceScheduleItem.fromProduct(filter, 900, false), null);
        gc.getDBHelper().addServiceScheduleLine(ServiceScheduleItem.fromProduct(filter, 900, false), null);
        Backend.waitFor(() -> {
            BGUpdater.getInstance().sendPendingRequests(gc);
            return Backend.waitUntil(() -> BGUpdater.getInstance().getPendingStatus(gc) == 0, 1000);
        });

        Set<Long> sent = Backend.server().records("EquipmentLines").stream().filter(l -> "900".equals(String.valueOf(l.get("ScheduledServiceEquipmentId"))))
                .map(l -> ((Number) l.get("LineId")).longValue()).collect(Collectors.toSet());
        assertEquals(2, sent.size());
        assertEquals(sent, EquipmentScreens.stored(900).ServiceSchedule.Items.stream().map(ServiceScheduleItem::getLineId).collect(Collectors.toSet()));
    }

    /** Kit K-810 (a drive belt at 15.00, 5 %, and a duct cleaning at 70.00, 8.25 %) × 2 added to the schedule lists its lines,
     *  and the schedule's totals follow, at once (the office not answering yet) and the same after the office's answer and a
     *  refresh: with the company's global taxes, under each tax calculation type (the kit added again under each). */
    @Test
    public void aKitAddedToTheScheduleListsItsLinesAtOnceUnderEachTaxType() {
        Activity screen = withGlobalTaxes();
        detailsTab(screen);
        GlobalController gc = GlobalController.GCPublic();
        EquipmentScreens.kitHeld(810, 2);
        for (int type = 0; type <= 2; type++) {
            if (type > 0) {
                screen.findViewById(R.id.equipment_item_service_schedule_details_fragment_tax_type_button).performClick();
                listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, type, type);
            }
            Backend.server().beforeAnswer = request -> {
                if (request.method.equals("SaveEquipmentKitInstance")) throw new IllegalStateException("the office is busy");
            };
            addFromDetails(screen, 2, "Blower", R.id.kit_instance_fragment_name);
            ((TextView) screen.findViewById(R.id.kit_instance_quantity_edit)).setText("2");
            EquipmentScreens.accept(screen);
            String atOnce = shown(screen, type + 1);
            // the kit's belt and cleaning, 2 each, at their codes' rates: 30.00 at 5 % and 140.00 at 8.25 %
            if (type == 0) assertTrue(atOnce, atOnce.endsWith("K-810 - Blower kit\nA drive belt and a duct cleaning\n2\n$170.00\n712345678918 - Drive belt\n"
                    + "Blower drive belt A-42\nTax: Reduced - 5%\n$15.00\n2\n$30.00\n - Duct cleaning\nSupply and return ducts\n"
                    + "Tax: Standard - 8.25%\n$70.00\n2\n$140.00\n$170.00 $13.05 $183.05"));

            Backend.server().beforeAnswer = request -> { };
            View before = screen.findViewById(R.id.job_part_list_fragment_list);
            Backend.waitFor(() -> {
                BGUpdater.getInstance().sendPendingRequests(gc);
                return Backend.waitUntil(() -> BGUpdater.getInstance().getPendingStatus(gc) == 0, 1000);
            });
            BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true);
            // the open schedule shown again, as the office has it
            Backend.waitFor(() -> screen.findViewById(R.id.job_part_list_fragment_list) != before
                    && EquipmentScreens.stored(900).ServiceSchedule.Items.stream().allMatch(i -> i.getLineId() > 0));
            assertEquals(atOnce, shown(screen, type + 1));
        }
    }

    /** The schedule's lines and kits as listed, its kits open, once it lists that many kits; and its totals. */
    private static String shown(Activity screen, int kits) {
        String[] parts = new String[1];
        Backend.waitFor(() -> (parts[0] = EquipmentScreens.parts(screen.findViewById(R.id.job_part_list_fragment_list))) != null
                && parts[0].split("K-810 - ", -1).length == kits + 1);
        return parts[0] + totals(screen);
    }

    /** A kit with an untaxed part (K-820's tune-up has no tax code) put on the schedule at the office doesn't stop the
     *  equipment sync: the item comes with the kit's lines, the tune-up's without tax, and with the office's change to it. */
    @Test
    public void aKitWithAnUntaxedPartDoesNotStopTheEquipmentSync() {
        EquipmentScreens.assetsTab();
        String key = Backend.officeKey();
        String kit = Backend.call("Method=SaveEquipmentKitInstance&ScheduledServiceEquipmentId=900&KitInstId=-1&KitId=820&Qty=1&SessionKey=" + key);
        // its untaxed line as the device sends a kit's lines
        Backend.call("Method=AddEquipmentService&ScheduledServiceEquipmentId=900&ServiceId=600&ServiceQty=1&Price=80&TaxCodeId=0&TaxRate=0&KitInstId="
                + kit.replaceAll(".*\"NewId\":\"?(\\d+).*", "$1") + "&KitLinkId=822&SessionKey=" + key);
        Backend.call("Method=UpdateEquipmentItem&OSEquipID=900&Notes=Filter+20x25&SessionKey=" + key);

        GlobalController.GCPublic().getDBHelper().readProdsServsKitsZPCLCFromWeb(true, true, false, false);
        Backend.waitFor(() -> "Filter 20x25".equals(EquipmentScreens.stored(900).getNotes()));
        assertTrue(EquipmentScreens.stored(900).ServiceSchedule.Items.stream()
                .anyMatch(i -> i.getKitInstanceId() > 0 && i.getPartId() == 600 && i.getTaxRate().signum() == 0));
    }

    /** The schedule's kit row opens the kit ("Edit Bundle") after a dashboard refresh as before it: the open schedule shows
     *  the kit under the backend's id. */
    @Test
    public void theSchedulesKitRowOpensTheKitAfterARefresh() {
        Activity screen = EquipmentScreens.assetsTab();
        add(screen, 2, R.id.kit_instance_fragment_name);
        EquipmentScreens.accept(screen);
        Backend.waitFor(() -> screen.findViewById(R.id.job_part_list_fragment_list) != null);
        View before = screen.findViewById(R.id.job_part_list_fragment_list);
        GlobalController gc = GlobalController.GCPublic();
        BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true);

        // the open schedule is shown again, with the kit under the backend's id
        Backend.waitFor(() -> screen.findViewById(R.id.job_part_list_fragment_list) != null && screen.findViewById(R.id.job_part_list_fragment_list) != before
                && ((RecyclerView) screen.findViewById(R.id.job_part_list_fragment_list)).getAdapter().getItemCount() > 0);
        RecyclerView parts = screen.findViewById(R.id.job_part_list_fragment_list);
        EquipmentScreens.rows(parts);
        parts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.job_part_list_item_main_click_area).performClick();
        Backend.waitFor(() -> screen.findViewById(R.id.kit_instance_fragment_name) != null);
    }

    @Test
    public void withGlobalTaxesTheLinesTaxCodeIsChosenAmongTheBackendsCodes() throws ReflectiveOperationException {
        Activity screen = theFilterWithGlobalTaxes();
        // the product's own code first, then the one chosen among the backend's tax types' codes
        Backend.waitFor(() -> ((TextView) screen.findViewById(R.id.line_item_fragment_tax_text)).getText().toString().startsWith("Standard - 8.25"));
        screen.findViewById(R.id.line_item_fragment_tax_button).performClick();
        reduced();
        EquipmentScreens.accept(screen);
        Backend.waitFor(() -> {
            BGUpdater.getInstance().sendPendingRequests(GlobalController.GCPublic());
            return Backend.server().received().stream().anyMatch(r -> r.method.equals("AddEquipmentProduct") && "2".equals(r.param("TaxCodeId")));
        });
    }

    @Test
    public void withGlobalTaxesALineWhoseTaxCodeIsNoLongerListedShowsNone() {
        Activity screen = withGlobalTaxes();
        GlobalController.GCPublic().get_TaxCodeCash().removeIf(code -> code.getTaxCodeName().startsWith("Standard"));
        addTheFilter(screen);
        assertEquals("<None>", ((TextView) screen.findViewById(R.id.line_item_fragment_tax_text)).getText().toString());
    }

    /** A taxable line (24.50 at 8.25%) and the filter kit (40.00, its filters' 8.25%) switched 0 → 1 → 2 → 0, the lines' prices
     *  converted as a job's lines': 0 adds the tax, 1 holds it inside the price (the customer's total kept), 2 charges none (the
     *  tax taken out, the tax code dropped), 0 again takes the product's tax code back; the stand-in's totals, read back after
     *  the upload, agree with the screen's. */
    @Test
    public void theSchedulesTotalsFollowItsTaxTypeOnTheDeviceAndAtTheOffice() {
        Activity screen = theFilterWithGlobalTaxes();
        EquipmentScreens.accept(screen);
        addFromDetails(screen, 2, "filter", R.id.kit_instance_fragment_name);
        EquipmentScreens.accept(screen);
        int[] types = {0, 1, 2, 0};
        String[][] expected = {{"$64.50", "$5.32", "$69.82"}, {"$69.82", "$5.32", "$69.82"}, {"$64.50", "$0.00", "$64.50"},
                {"$64.50", "$5.32", "$69.82"}};
        GlobalController gc = GlobalController.GCPublic();
        // the kit sent, and the office's lines read back by a refresh (on the app's heavy thread)
        BGUpdater.getInstance().sendPendingRequests(gc);
        Backend.waitFor(() -> BGUpdater.getInstance().getPendingStatus(gc) == 0);
        boolean[] refreshed = {false};
        BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true);
        gc.getAppController().postHeavyRunnable(() -> refreshed[0] = true);
        Backend.waitFor(() -> refreshed[0]);
        // on Robolectric's 320 x 470 dp screen the line and the kit, once shown, leave the Total its height: the schedule scrolls
        Backend.waitFor(() -> String.join(" ", expected[0]).equals(totals(screen)) && screen.findViewById(R.id.job_part_list_fragment_list) != null
                && ((RecyclerView) screen.findViewById(R.id.job_part_list_fragment_list)).getChildCount() > 2);
        TextView total = screen.findViewById(R.id.equipment_item_service_schedule_details_fragment_total_text);
        assertTrue(total.getHeight() >= total.getLineHeight());
        for (int step = 0; step < types.length; step++) {
            int type = types[step];
            if (step > 0) {
                screen.findViewById(R.id.equipment_item_service_schedule_details_fragment_tax_type_button).performClick();
                listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, type, type);
            }
            String[] shown = expected[step];
            Backend.waitFor(() -> String.join(" ", shown).equals(totals(screen)));
            BGUpdater.getInstance().sendPendingRequests(gc);
            Backend.waitFor(() -> BGUpdater.getInstance().getPendingStatus(gc) == 0);
            gc.getDBHelper().readProdsServsKitsZPCLCFromWeb(true, true, false, true);
            ServiceSchedule stored = EquipmentScreens.stored(900).ServiceSchedule;
            assertEquals(type, stored.getTaxCalculationType());
            assertEquals(2, stored.Items.size());
            assertEquals(shown[1] + " " + shown[2], "$" + stored.getTaxTotal().setScale(2) + " $" + stored.getTotal().setScale(2));
        }
    }

    /** K-820 on the schedule (tax type 0, the company's global taxes): its tune-up, which has no tax code, taxed Reduced in
     *  the kit editor, and its filter's quantity changed 1 → 3 before the office answers; the kit's lines go to the office
     *  with their taxes and take its ids, so the change follows them, and after a refresh the schedule reads as at once. */
    @Test
    public void aKitsPickedTaxAndALineChangedBeforeTheOfficeAnswersStayAfterARefresh() throws ReflectiveOperationException {
        Activity screen = withGlobalTaxes();
        detailsTab(screen);
        EquipmentScreens.kitHeld(820, 2);
        CompletableFuture<Void> office = new CompletableFuture<>();
        Backend.server().beforeAnswer = request -> {
            if (request.method.equals("SaveEquipmentKitInstance")) office.join();
        };
        addFromDetails(screen, 2, "Tune", R.id.kit_instance_fragment_name);
        ((ViewGroup) screen.findViewById(R.id.kit_instance_fragment_item_tax_layout)).getChildAt(0).performClick();
        reduced();
        EquipmentScreens.accept(screen);
        // the filter's line opened from the schedule, its quantity changed
        shown(screen, "Air filter");
        RecyclerView list = screen.findViewById(R.id.job_part_list_fragment_list);
        List<JobPartListItem> items = ((JobPartListItemAdapter) list.getAdapter()).getCurrentList();
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) instanceof JobPartListItem.JobPart && ((JobPartListItem.JobPart) items.get(i)).getName().contains("Air filter"))
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.job_part_list_item_main_click_area).performClick();
        Backend.waitFor(() -> screen.findViewById(R.id.line_item_quantity_edit) != null);
        ((TextView) screen.findViewById(R.id.line_item_quantity_edit)).setText("3");
        EquipmentScreens.accept(screen);
        // the filter 3 × 22.00 at 8.25 %, the tune-up 80.00 at the Reduced 5 %
        String atOnce = shown(screen, "3\n$66.00");
        assertTrue(atOnce, atOnce.contains("Furnace tune-up\nSeasonal furnace inspection\nTax: Reduced - 5%\n$80.00\n1\n$80.00\n$146.00 $9.45 $155.45"));

        View before = screen.findViewById(R.id.job_part_list_fragment_list);
        office.complete(null);
        GlobalController gc = GlobalController.GCPublic();
        Backend.waitFor(() -> {
            BGUpdater.getInstance().sendPendingRequests(gc);
            return Backend.waitUntil(() -> BGUpdater.getInstance().getPendingStatus(gc) == 0, 1000);
        });
        BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true);
        Backend.waitFor(() -> screen.findViewById(R.id.job_part_list_fragment_list) != before
                && EquipmentScreens.stored(900).ServiceSchedule.Items.stream().allMatch(i -> i.getLineId() > 0));
        assertEquals(atOnce, shown(screen, "Air filter"));
    }

    /** The schedule's lines and kits as listed, its kits open, once they show the text; and its totals. */
    private static String shown(Activity screen, String text) {
        String[] parts = new String[1];
        Backend.waitFor(() -> (parts[0] = EquipmentScreens.parts(screen.findViewById(R.id.job_part_list_fragment_list))) != null
                && parts[0].contains(text));
        return parts[0] + totals(screen);
    }

    /** Reduced picked in the open tax menu. */
    private static void reduced() throws ReflectiveOperationException {
        Menu codes = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        MenuItem reduced = null;
        for (int i = 0; i < codes.size(); i++) if (codes.getItem(i).getTitle().toString().startsWith("Reduced")) reduced = codes.getItem(i);
        codes.getClass().getMethod("performItemAction", MenuItem.class, int.class).invoke(codes, reduced, 0);
    }

    /** The list of a popup menu's window. */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (listIn(((ViewGroup) view).getChildAt(i)) != null) return listIn(((ViewGroup) view).getChildAt(i));
        return null;
    }

    /** The screen's Subtotal, Tax and Total. */
    private static String totals(Activity screen) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.equipment_item_service_schedule_details_fragment_subtotal_text,
                R.id.equipment_item_service_schedule_details_fragment_tax_text, R.id.equipment_item_service_schedule_details_fragment_total_text})
            if (screen.findViewById(id) != null) out.append(out.length() > 0 ? " " : "").append(((TextView) screen.findViewById(id)).getText());
        return out.toString();
    }

    /** The filter picked for the schedule while the device's settings say taxes are per line (the global model). */
    private static Activity theFilterWithGlobalTaxes() {
        Activity screen = withGlobalTaxes();
        addTheFilter(screen);
        return screen;
    }

    /** The Assets tab while the device's settings say taxes are per line (the global model). */
    private static Activity withGlobalTaxes() {
        Map<String, Object> device = Backend.server().records("Devices").stream().filter(d -> Session.DEVICE.equals(d.get("Identifier"))).findFirst().get();
        device.put("Settings", Map.of("ShouldGlobalTaxCalculationBeUsed", "1"));
        Activity screen = EquipmentScreens.assetsTab();
        Backend.waitFor(() -> GlobalController.GCPublic().get_TaxCodeCash().size() == 2);
        return screen;
    }

    /** The first equipment's Details tab, then the air filter picked from the catalogue for its schedule. */
    private static void addTheFilter(Activity screen) {
        add(screen, 0, R.id.line_item_fragment_name);
    }

    /** As above, a product (0) or a kit (2) that the catalogue finds by "filter", once its screen shows the view. */
    private static void add(Activity screen, int kind, int shown) {
        detailsTab(screen);
        addFromDetails(screen, kind, "filter", shown);
    }

    /** The first equipment's Details tab (its schedule). */
    private static void detailsTab(Activity screen) {
        FromDashboard.clickRow(EquipmentScreens.list(screen), 0);
        Backend.waitFor(() -> EquipmentScreens.described(screen.getWindow().getDecorView(), "Details tab") != null);
        EquipmentScreens.described(screen.getWindow().getDecorView(), "Details tab").performClick();
    }

    /** From the schedule's Details, the product or kit that the catalogue finds by the text. */
    private static void addFromDetails(Activity screen, int kind, String search, int shown) {
        EquipmentScreens.accept(screen);
        ((AlertDialog) FromDashboard.dialog()).getListView().performItemClick(null, kind, kind);
        Backend.waitFor(() -> screen.findViewById(R.id.line_item_search_fragment_search_edit) != null);
        ((TextView) screen.findViewById(R.id.line_item_search_fragment_search_edit)).setText(search);
        RecyclerView results = screen.findViewById(R.id.line_item_search_fragment_result_list);
        Backend.waitFor(() -> results.getAdapter().getItemCount() == 1);
        FromDashboard.clickRow(results, 0);
        Backend.waitFor(() -> screen.findViewById(shown) != null);
    }
}
