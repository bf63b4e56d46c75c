/*
 * Drives the customer screens against the test Backend. Each test reaches the Customers link
 * through FromDashboard, fills form fields found by their hints, saves through the top bar, and
 * then checks what the backend stored and what the device's repositories or database hold. Every
 * helper follows the same pattern: poll with Backend.waitFor until a view or record exists, then
 * act on it. The backend starts once for the class, so records sent by one test remain for later
 * ones. The tests rely on seeded customer 100, location 200 and contact 300.
 */
package com.bradetia.sb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.ui.fragment.CustomerTabFragment;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.CustomerRepositoryHolder;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.ContactRepositoryHolder;
import com.bradetia.servicebridge.contact.ui.customercontactrolelist.CustomerContactRoleListAdapter;
import com.bradetia.servicebridge.location.data.LocationRepositoryHolder;
import com.bradetia.servicebridge.sync.SyncStateService;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class CustomersActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class, so records stay across tests, and each lookup matches a
        // value that only its own test sets.
        Backend.start();
    }

    @Test
    public void searchesTheSyncedCustomersAndOpensOne() {
        Activity screen = openCustomer();
        // (?s) lets .* cross the newlines that texts() puts between views, so the pattern only
        // needs the default location's heading, its name and the Select Location action, in that
        // order.
        Backend.waitFor(() -> FromDashboard.texts(screen).matches("(?s).*Default Service and Billing Location\\s+Main Street shop.*Select Location.*"));
    }

    /** A new customer whose location has a tax code reaches the backend; its screen opens on the temporary ids and lists its
     *  contact; after a refresh it reads taxable at that code and the location holds one link to the contact, the office's,
     *  its primary contact. */
    @Test
    public void createsACustomerThatReachesTheBackendAndListsItsContactOnce() throws InterruptedException {
        // Opens the bare customer list, because the new customer is created from that list's top
        // bar.
        Activity screen = open();
        // The Tax Code picker lists the cached tax codes, so the test waits until both are loaded
        // before it opens the picker.
        Backend.waitFor(() -> GlobalController.GCPublic().get_TaxCodeCash().size() == 2);
        // Clicks the bar's only action, which opens the form filled in next.
        act(screen, 0, 1);
        type(screen, "Display Name", "Sam Oak");
        type(screen, "First Name", "Sam");
        type(screen, "Location Name", "Home");
        type(screen, "Street Address 1", "3 Elm St");
        type(screen, "City", "Springfield");
        field(screen, "Tax Code").performClick();
        android.widget.ListView codes = ((androidx.appcompat.app.AlertDialog) Dialogs.shown()).getListView();
        // Picks each dialog row whose label starts with Standard; the checks below expect this
        // choice to give the customer default tax id 1.
        for (int i = 0; i < codes.getCount(); i++) if (String.valueOf(codes.getItemAtPosition(i)).startsWith("Standard")) codes.performItemClick(null, i, i);
        // Once a form is open the bar holds two actions and index 1 saves; every form in these
        // tests is saved this way.
        act(screen, 1, 2);
        // the office's ids arrive before the screen, opened on the temporary ones, reads its contacts
        for (long end = System.currentTimeMillis() + 20000; BGUpdater.getInstance().getPendingStatus(GlobalController.GCPublic()) > 0
                && System.currentTimeMillis() < end; ) Thread.sleep(50);
        // Exactly one child in the contacts layout means the contact typed with the customer is
        // listed once and not repeated.
        Backend.waitFor(() -> screen.findViewById(R.id.customer_general_fragment_contacts_layout) != null
                && ((ViewGroup) screen.findViewById(R.id.customer_general_fragment_contacts_layout)).getChildCount() == 1);

        Map<String, Object> sent = record("Customers", "DisplayName", "Sam Oak");
        // The backend assigns CustomerId; polling the device repository for that id shows the
        // device took the backend's id.
        long id = ((Number) sent.get("CustomerId")).longValue();
        Backend.waitFor(() -> customers().customerRepository.getById(id) != null);
        assertEquals("Home", record("Locations", "CustomerId", id).get("Name"));
        assertEquals("Sam", record("Contacts", "CustomerId", id).get("FirstName"));

        // The location's backend id leads to its LocationContacts record, whose id is compared
        // with the device's own links further down.
        long location = ((Number) record("Locations", "CustomerId", id).get("LocationId")).longValue();
        Map<String, Object> link = record("LocationContacts", "LocationId", location);
        Backend.waitFor(() -> BGUpdater.getInstance().getPendingStatus(GlobalController.GCPublic()) == 0);
        // Re-reads from the backend only after nothing is pending; the asserts that follow check
        // that this refresh kept the tax settings and did not add a second contact link.
        GlobalController.GCPublic().getDBHelper().readProdsServsKitsZPCLCFromWeb(true, true, false, false);
        assertTrue(customers().customerRepository.getById(id).isTaxable());
        assertEquals(Long.valueOf(1), customers().customerRepository.getById(id).getDefaultTaxId());
        // links() queries the device database directly, so a duplicate link row would show up as a
        // second id.
        assertEquals(List.of(((Number) link.get("LocationContactId")).longValue()), links(location));
        // the contact sent with the location stays its primary contact
        assertEquals(link.get("ContactId"), locations().locationRepository.getById(location).getPrimaryContactId());
    }

    @Test
    public void editsACustomer() {
        Activity screen = openLocation();
        screen.findViewById(R.id.customer_general_fragment_customer_edit_button).performClick();
        // Waits until the form shows the stored name, so the new text goes into a loaded form.
        Backend.waitFor(() -> field(screen, "Display Name") != null && field(screen, "Display Name").getText().toString().equals("Jordan Rivers"));
        type(screen, "Display Name", "Jordan R. Rivers");
        act(screen, 1, 2);

        // record() waits until the backend has received the edit; only after that is the device
        // repository checked for customer 100.
        record("Customers", "DisplayName", "Jordan R. Rivers");
        assertEquals("Jordan R. Rivers", customers().customerRepository.getById(100).getDisplayName());
    }

    @Test
    public void addsAContactWithARoleToTheLocation() {
        Activity screen = openLocation();
        screen.findViewById(R.id.customer_general_fragment_add_contact_button).performClick();
        type(screen, "First Name", "Casey");
        type(screen, "Role", "Manager");
        act(screen, 1, 2);

        // The new contact and its LocationContacts record must point at each other and at location
        // 200, and the device must file the contact under customer 100.
        long contactId = ((Number) record("Contacts", "FirstName", "Casey").get("ContactId")).longValue();
        Map<String, Object> role = record("LocationContacts", "Role", "Manager");
        assertEquals(contactId, ((Number) role.get("ContactId")).longValue());
        assertEquals(200L, ((Number) role.get("LocationId")).longValue());
        assertEquals(100L, contacts().contactRepository.getById(contactId).getCustomerId());
        // once the contact has the backend's id, the location's contacts list it (opened again)
        Backend.waitFor(() -> BGUpdater.getInstance().getPendingStatus(GlobalController.GCPublic()) == 0);
        // Going back and reopening the location makes its contact list load again from the device.
        screen.onBackPressed();
        Backend.waitFor(() -> screen.findViewById(R.id.location_search_fragment_list) != null
                && ((RecyclerView) screen.findViewById(R.id.location_search_fragment_list)).getChildCount() > 0);
        FromDashboard.clickRow(screen.findViewById(R.id.location_search_fragment_list), 0);
        // texts() ends each visible text with a newline, so this matches the name and the role
        // shown as neighbouring views.
        Backend.waitFor(() -> FromDashboard.texts(screen).contains("Casey\nManager\n"));
    }

    @Test
    public void givesAContactOfTheCustomerARoleAtANewLocation() {
        Activity screen = openCustomer();
        addLocation(screen, "Yard", "9 Mill Road");
        // The new location's general tab is ready once its add-contact button shows and its name
        // appears in the window.
        Backend.waitFor(() -> screen.findViewById(R.id.customer_general_fragment_add_contact_button) != null
                && FromDashboard.texts(screen).contains("Yard"));
        // With the customer's existing contacts listed, picking one gives that contact a role here
        // instead of creating a new contact.
        screen.findViewById(R.id.customer_general_fragment_add_contact_button).performClick();
        Backend.waitFor(() -> FromDashboard.texts(screen).contains("Jordan Rivers"));
        // Found by adapter type anywhere in the activity window's views.
        RecyclerView roles = roleList(screen.getWindow().getDecorView());
        // Looked up by name, because earlier tests can add contacts to this customer ahead of it.
        FromDashboard.clickRow(roles, rowOf(roles, "Jordan Rivers"));
        type(screen, "Role", "Buyer");
        act(screen, 1, 2);

        Map<String, Object> role = record("LocationContacts", "Role", "Buyer");
        // 300 is the seed contact picked above, so the role links that existing contact rather
        // than a copy.
        assertEquals(300L, ((Number) role.get("ContactId")).longValue());
        // Compared as the stored values, so the role must carry the Yard location's backend id.
        assertEquals(record("Locations", "Name", "Yard").get("LocationId"), role.get("LocationId"));
    }

    @Test
    public void addsALocationToTheCustomer() {
        Activity screen = openCustomer();
        // Opens the new-location form from the customer's bar.
        act(screen, 0, 1);
        type(screen, "Location Name", "Warehouse");
        type(screen, "Street Address 1", "14 Main Street");
        // the typed zip's city and state come from the backend's zip zone
        type(screen, "ZIP", "61602");
        Backend.waitFor(() -> "Peoria".equals(field(screen, "City").getText().toString()) && "IL".equals(field(screen, "State").getText().toString()));
        act(screen, 1, 2);

        // The backend stores the location under customer 100 with the city filled from the zip;
        // the device repository then receives the location's backend id.
        long id = ((Number) record("Locations", "Name", "Warehouse").get("LocationId")).longValue();
        assertEquals(100L, ((Number) record("Locations", "Name", "Warehouse").get("CustomerId")).longValue());
        assertEquals("Peoria", record("Locations", "Name", "Warehouse").get("City"));
        Backend.waitFor(() -> locations().locationRepository.getById(id) != null);
    }

    @Test
    public void walksTheTabsOfALocation() {
        Activity screen = openLocation();
        screen.findViewById(R.id.customer_general_fragment_customer_notes_button).performClick();
        TextView title = screen.findViewById(R.id.single_fragment_layout_top_bar).findViewById(R.id.top_bar_title_text);
        // The notes screen's title starts with the customer's name.
        Backend.waitFor(() -> title.getText().toString().startsWith("Rivers Bakery, Jordan"));
        screen.onBackPressed();
        Backend.waitFor(() -> screen.findViewById(R.id.tab_control_fragment_tab_layout) != null);
        // tabs() also searches nested fragment managers, because the tab fragment may sit below
        // another fragment.
        CustomerTabFragment tabs = tabs(((FragmentActivity) screen).getSupportFragmentManager());
        ViewGroup tabViews = screen.findViewById(R.id.tab_control_fragment_tab_layout);
        List<String> shown = new ArrayList<>();
        // Goes from the last tab to the first. The general tab is shown first, so each click
        // changes _currentFragmentIndex and the wait cannot pass on the tab already showing.
        for (int i = tabViews.getChildCount() - 1; i >= 0; i--) {
            // A per-iteration copy, so the lambda captures an effectively final value.
            int tab = i;
            tabViews.getChildAt(tab).performClick();
            // isDataLoaded must hold as well, so the class name is read only after the tab's
            // fragment has loaded.
            Backend.waitFor(() -> tabs._currentFragmentIndex == tab && ((StateFragment) tabs.getCurrentTabFragment()).isDataLoaded());
            shown.add(tabs.getCurrentTabFragmentClass().getSimpleName());
        }
        // In click order, last tab first: five tabs, two of them shown by JobListFragment.
        assertEquals(List.of("EquipmentListFragment", "OnlineJobFragment", "JobListFragment", "JobListFragment", "CustomerGeneralFragment"), shown);
    }

    /** A customer's note shown read-only opens for editing on a click that no touch came before (a key's or TalkBack's). */
    @Test
    public void opensACustomerNoteForEditingOnAClickWithoutATouch() {
        // Seeds a note for customer 100 on the backend before the screen opens, so the opened
        // customer reads it.
        Backend.server().add("CustomerNotes", Map.of("CustomerId", 100, "MainNotes", "Gate code 4411"));
        Activity screen = openLocation();
        screen.findViewById(R.id.customer_general_fragment_customer_notes_button).performClick();
        Backend.waitFor(() -> FromDashboard.texts(screen).contains("Gate code 4411"));
        // performClick sends a click with no touch event before it, the way a key press or an
        // accessibility action would.
        screen.findViewById(R.id.notes_fragment_note_text_read_only).performClick();
        // The switcher must have moved to its child at index 2 after that click.
        assertEquals(2, ((ViewFlipper) screen.findViewById(R.id.notes_fragment_note_switcher)).getDisplayedChild());
    }

    /**
     * Depth-first through each fragment's child manager; returns the first CustomerTabFragment
     * found, or null if there is none.
     */
    private static CustomerTabFragment tabs(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            CustomerTabFragment found = fragment instanceof CustomerTabFragment ? (CustomerTabFragment) fragment : tabs(fragment.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    private static CustomerRepositoryHolder customers() {
        // Each call makes a fresh holder and has the app component inject the repository into it,
        // so tests reach the repository the app provides without keeping a reference. contacts()
        // and locations() work the same way.
        CustomerRepositoryHolder customers = new CustomerRepositoryHolder();
        ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).getAppComponent().inject(customers);
        return customers;
    }

    private static ContactRepositoryHolder contacts() {
        ContactRepositoryHolder contacts = new ContactRepositoryHolder();
        ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).getAppComponent().inject(contacts);
        return contacts;
    }

    private static LocationRepositoryHolder locations() {
        LocationRepositoryHolder locations = new LocationRepositoryHolder();
        ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).getAppComponent().inject(locations);
        return locations;
    }

    /** Opens the Customers link once the start's sync is done (what a test sends then is its own). */
    private static Activity open() {
        // Both reads go through the service on every poll; a null state value ends that poll early
        // instead of throwing.
        return FromDashboard.open(item -> item.isCustomers,
                () -> CoreApplication.get().requestService(SyncStateService.class).getSyncState().getValue() != null
                        && CoreApplication.get().requestService(SyncStateService.class).getSyncState().getValue().getLastSyncSuccessDateTime() != null);
    }

    /** Searches the synced customers and picks the seed's: its locations show. */
    private static Activity openCustomer() {
        Activity screen = open();
        ((TextView) screen.findViewById(R.id.customer_search_fragment_filter_edit)).setText("bakery");
        Backend.waitFor(() -> FromDashboard.texts(screen).contains("Rivers Bakery, Jordan"));
        RecyclerView list = screen.findViewById(R.id.customer_search_fragment_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The row must also show the default location's address before it is clicked.
        Backend.waitFor(() -> FromDashboard.texts(screen).contains("Main Street shop: 12 Main Street"));
        FromDashboard.clickRow(list, 0);
        // A non-empty location list means the customer's screen has loaded.
        Backend.waitFor(() -> screen.findViewById(R.id.location_search_fragment_list) != null
                && ((RecyclerView) screen.findViewById(R.id.location_search_fragment_list)).getAdapter().getItemCount() > 0);
        return screen;
    }

    /** Opens the seed customer's location: its tabs, the general one first. */
    private static Activity openLocation() {
        Activity screen = openCustomer();
        // Row 0 opens location 200, which the tests below assert against.
        FromDashboard.clickRow(screen.findViewById(R.id.location_search_fragment_list), 0);
        Backend.waitFor(() -> screen.findViewById(R.id.customer_general_fragment_customer_edit_button) != null);
        return screen;
    }

    /** Adds a location in Springfield to the open customer through its add action and saves it. */
    private static void addLocation(Activity screen, String name, String street) {
        act(screen, 0, 1);
        type(screen, "Location Name", name);
        type(screen, "Street Address 1", street);
        type(screen, "City", "Springfield");
        act(screen, 1, 2);
    }

    /** Clicks the top bar's action at the index once the bar holds the count of actions. */
    private static void act(Activity screen, int index, int count) {
        // Waiting for the exact action count confirms the expected screen is showing before
        // clicking by index, for example 2 once a form is open.
        ViewGroup actions = screen.findViewById(R.id.single_fragment_layout_top_bar).findViewById(R.id.top_bar_action_layout);
        Backend.waitFor(() -> actions.getChildCount() == count);
        actions.getChildAt(index).performClick();
    }

    private static void type(Activity screen, String hint, String text) {
        // The field is looked up again after the wait, because the wait does not keep the result
        // of its lookup.
        Backend.waitFor(() -> field(screen, hint) != null);
        field(screen, hint).setText(text);
    }

    private static EditText field(Activity screen, String hint) {
        return field(screen.getWindow().getDecorView(), hint);
    }

    /**
     * Depth-first over visible views only; a hidden view's whole subtree is skipped, so a field
     * under a hidden parent is never returned.
     */
    private static EditText field(View view, String hint) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Required fields' hints end in " *"; stripping it lets callers pass the plain label, e.g.
        // "Display Name *" matches "Display Name".
        if (view instanceof TextInputLayout && String.valueOf(((TextInputLayout) view).getHint()).replace(" *", "").equals(hint)) return ((TextInputLayout) view).getEditText();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Depth-first search for the first RecyclerView whose adapter is a
     * CustomerContactRoleListAdapter; unlike field(), it does not skip hidden views.
     */
    private static RecyclerView roleList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof CustomerContactRoleListAdapter) return (RecyclerView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = roleList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The position of the role list's row for the contact (other tests add contacts to the customer). */
    private static int rowOf(RecyclerView list, String contact) {
        // Measured 1080 wide and at most 1920 tall, then laid out, so the rows exist as child
        // views. Only rows inside that height can match; a name that is not found throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++)
            if (contact.equals(((TextView) list.getChildAt(i).findViewById(R.id.customer_contact_role_list_item_contact_name)).getText().toString()))
                return list.getChildAdapterPosition(list.getChildAt(i));
        throw new AssertionError(contact + " is not in the list");
    }

    /** The record the backend stored with the value, once it arrives. */
    private static Map<String, Object> record(String collection, String key, Object value) {
        // Compared as strings, so a Long id matches an Integer stored value, e.g. 100L and 100
        // both become "100".
        Backend.waitFor(() -> Backend.server().records(collection).stream().anyMatch(r -> String.valueOf(value).equals(String.valueOf(r.get(key)))));
        // Returns the first match; the records are read twice, once for the wait and once to
        // fetch.
        return Backend.server().records(collection).stream().filter(r -> String.valueOf(value).equals(String.valueOf(r.get(key)))).findFirst().get();
    }

    /** The ids of the device's contact links of the location. */
    private static List<Long> links(long location) {
        List<Long> ids = new ArrayList<>();
        // Opens the device's AppDatabase read-only with SQLite and bypasses the repositories;
        // try-with-resources closes the cursor and the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("AppDatabase").getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor rows = db.rawQuery("SELECT id FROM LocationContact WHERE locationId = ?", new String[]{"" + location})) {
            while (rows.moveToNext()) ids.add(rows.getLong(0));
        }
        return ids;
    }
}
