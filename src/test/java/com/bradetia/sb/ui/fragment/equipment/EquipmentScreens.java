package com.bradetia.sb.ui.fragment.equipment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.CustomerRepositoryHolder;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.jobpart.JobPartListFragmentViewModel;
import com.bradetia.servicebridge.jobpart.JobPartListItem;
import com.bradetia.servicebridge.jobpart.JobPartListItemAdapter;
import com.bradetia.servicebridge.testing.Backend;

import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** The seed's customer and location opened from the dashboard's Customers link, and its Assets tab. */
public final class EquipmentScreens {
    private EquipmentScreens() {
    }

    /** The equipment of the seed's location as the local database holds it. */
    public static EquipmentItem stored(long id) {
        return GlobalController.GCPublic().getDBHelper().dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(id), EquipmentItem.class);
    }

    /** Customers, the seed's customer and location, then its Assets tab, once the equipment has synced. */
    public static Activity assetsTab() {
        CustomerRepositoryHolder customers = new CustomerRepositoryHolder();
        ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).getAppComponent().inject(customers);
        Activity screen = FromDashboard.open(item -> item.isCustomers,
                () -> stored(900) != null && stored(901) != null && customers.customerRepository.getById(100) != null);
        ((TextView) screen.findViewById(R.id.customer_search_fragment_filter_edit)).setText("bakery");
        Backend.waitFor(() -> FromDashboard.texts(screen).contains("Main Street shop: 12 Main Street"));
        FromDashboard.clickRow(screen.findViewById(R.id.customer_search_fragment_list), 0);
        Backend.waitFor(() -> screen.findViewById(R.id.location_search_fragment_list) != null
                && ((RecyclerView) screen.findViewById(R.id.location_search_fragment_list)).getAdapter().getItemCount() > 0);
        FromDashboard.clickRow(screen.findViewById(R.id.location_search_fragment_list), 0);
        Backend.waitFor(() -> described(screen.getWindow().getDecorView(), "Assets tab") != null);
        described(screen.getWindow().getDecorView(), "Assets tab").performClick();
        Backend.waitFor(() -> list(screen) != null && list(screen).getAdapter().getItemCount() == 2);
        return screen;
    }

    public static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.equipment_list_fragment_list);
    }

    /** The texts of the list's rows, once it is laid out. */
    public static String rows(RecyclerView list) {
        return rows(list, false);
    }

    private static String rows(RecyclerView list, boolean shownOnly) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) texts(list.getChildAt(i), out, shownOnly);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out, boolean shownOnly) {
        if (shownOnly && view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out, shownOnly);
    }

    /** Waits until the device holds the kit with its products and services (the catalogue lists what it holds when opened). */
    public static void kitHeld(long kitId, int parts) {
        if (Backend.waitUntil(() -> kitStored(kitId, parts), 5000)) return;
        // an earlier test's app, still syncing, may have taken the stand-in's pages: the catalogue is read again in full
        GlobalController.GCPublic().getDBHelper().readProdsServsKitsZPCLCFromWeb(true, true, true, false);
        Backend.waitFor(() -> kitStored(kitId, parts));
    }

    private static boolean kitStored(long kitId, int parts) {
        Kit kit = GlobalController.GCPublic().getDBHelper().dbService().getEntityDB(Kit.getSelectSQL(kitId), Kit.class);
        return kit != null && kit.KitProducts.size() + kit.KitServices.size() == parts;
    }

    /** The texts of a parts list (a job's or a schedule's lines and kits) with its kits open, as a tap on a kit's icon opens
     *  one; null while one is still closed. */
    public static String parts(RecyclerView list) {
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return null;
        // rows the list still animates out are left behind
        if (list.getItemAnimator() != null) list.getItemAnimator().endAnimations();
        String shown = rows(list, true);
        List<JobPartListItem> items = ((JobPartListItemAdapter) list.getAdapter()).getCurrentList();
        boolean open = true;
        for (int i = 0; i < items.size(); i++) {
            if (!(items.get(i) instanceof JobPartListItem.JobPart) || !((JobPartListItem.JobPart) items.get(i)).isCollapsed()) continue;
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // once: a kit opened whose list is still being rebuilt is not closed again
            if (row != null && !JobPartListFragmentViewModel.Companion.getExpandedKitInstanceIds().contains(((JobPartListItem.JobPart) items.get(i)).getId()))
                row.itemView.findViewById(R.id.job_part_list_item_icon).performClick();
            open = false;
        }
        // the list shows the opened kits before it is looked at again, or the next look would close them
        if (!open) Backend.waitUntil(() -> ((JobPartListItemAdapter) list.getAdapter()).getCurrentList() != items, 2000);
        return open ? shown : null;
    }

    /** The view with the content description (a tab). */
    public static View described(View view, String description) {
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = described(((ViewGroup) view).getChildAt(i), description);
                if (found != null) return found;
            }
        return null;
    }

    /** Clicks the last action of the screen's top bar (accept, or add) once it shows. */
    static void accept(Activity screen) {
        ViewGroup actions = screen.findViewById(R.id.single_fragment_layout_top_bar).findViewById(R.id.top_bar_action_layout);
        Backend.waitFor(() -> actions.getChildCount() > 0);
        actions.getChildAt(actions.getChildCount() - 1).performClick();
    }

    /** The stand-in's stored record whose key has the value. */
    static Map<String, Object> record(String collection, String key, Object value) {
        return Backend.server().records(collection).stream().filter(r -> value.toString().equals(String.valueOf(r.get(key)))).findFirst().orElse(null);
    }
}
