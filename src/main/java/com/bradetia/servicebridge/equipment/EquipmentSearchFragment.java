/*
 * Searches equipment as the user types and lists the merged matches, with a divider row between
 * each pair of rows. Text longer than two characters starts a delayed background task that finds
 * equipment matched directly, through matching customers and through matching locations, then
 * resolves names and statuses and sorts the rows. Each new query cancels the previous task
 * together with its AtomicBoolean token, and onDestroyView cancels both and sets _destroyed. The
 * background task and the UI-thread runnables lock on the fragment and check _destroyed before
 * touching views. A barcode scan result is parked in a static field and written into the search
 * box on the next view creation or resume, which starts a search.
 */
package com.bradetia.servicebridge.equipment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.DBService;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.EquipmentStatus;
import com.bradetia.IServiceBridge.data.entity.EquipmentSubstatus;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.barcodescan.BarcodeScan;
import com.bradetia.servicebridge.barcodescan.ScanBarcode;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.customer.data.CustomerKt;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.location.data.Location;
import com.bradetia.servicebridge.location.data.LocationKt;
import com.bradetia.servicebridge.location.data.LocationRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import kotlin.Unit;

public class EquipmentSearchFragment extends StateFragment
{
    /**
     * Static, and registered again in every onCreate under the same fixed key, so the barcode
     * button launches whichever registration ran most recently.
     */
    private static ActivityResultLauncher<Unit> _scanBarcode;
    /**
     * Holds a scanned value between the result callback and the next onContentViewCreated or
     * onResume, which copy it into the search box and reset it to null.
     */
    private static String _pendingScanResult;

    /**
     * Filled in onAttach through the app component. It is used from the background thread for the
     * customer search and for the lookup by id.
     */
    @Inject
    public CustomerRepository _customerRepository;
    @Inject
    public LocationRepository _locationRepository;

    /**
     * Row clicks call this directly, so setListener must have run before any result row can be
     * clicked.
     */
    private EquipmentSearchFragmentListener _listener;
    /**
     * Replaced on each qualifying keystroke. It is nulled when the text is emptied or the view is
     * destroyed.
     */
    private AsyncTask<String, Void, Void> _searchTask = null;
    private boolean _destroyed = false;
    /**
     * Backing list read by ListAdapter. It is changed only on the UI thread, either in the text
     * watcher or in runnables posted to that thread.
     */
    private List<ListItem> _items = new ArrayList<>();
    private EditText _searchEdit = null;
    /**
     * Paired with _searchTask. It is set to true whenever that task is cancelled, so that the
     * equipment query it was passed to can also see the cancel.
     */
    private AtomicBoolean _cancellationToken;

    /**
     * Row model. Divider rows set only isDivider and keep the empty-string defaults.
     */
    public static class ListItem
    {
        public boolean isDivider;
        public long equipmentEntityId;

        public String customerName = "";
        public String location = "";
        public String manufacturer_model = "";
        public String serial = "";
        /**
         * Formatted as "status/substatus" from the two id-to-name maps built in the search task.
         */
        public String status;

        private ListItem()
        {
        }
    }

    /**
     * Reads the fragment's _items directly. View type 1 is a divider and 0 is an equipment row.
     */
    public class ListAdapter extends RecyclerView.Adapter
    {
        private ListAdapter()
        {
        }

        @Override
        public int getItemViewType(int position)
        {
            return _items.get(position).isDivider ? 1 : 0;
        }

        @Override
        public int getItemCount()
        {
            return _items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i)
        {
            ListItem item = _items.get(i);

            // Divider rows have nothing to bind.
            if (!item.isDivider) {
                ListItemViewHolder holder = (ListItemViewHolder)viewHolder;
                holder.customerName.setText(item.customerName);
                holder.location.setText(item.location);
                // Hides the manufacturer/model line when that text is blank, so the row does not
                // keep an empty line.
                holder.manufacturer_model.setVisibility(StringHelper.isEmptyOrWhiteSpace(item.manufacturer_model) ? View.GONE : View.VISIBLE);
                holder.manufacturer_model.setText(item.manufacturer_model);
                // A blank serial shows EquipmentItem's placeholder spannable instead.
                holder.serial.setText(StringHelper.isEmptyOrWhiteSpace(item.serial) ? EquipmentItem.SerialMissingSpannable : item.serial);
                holder.status.setText(item.status);

                // Captured when the row is bound, so a click reports this item's id even after the
                // list changes.
                final long equipmentItemEntityId = item.equipmentEntityId;

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        _listener.onEquipmentClicked(equipmentItemEntityId);
                    }
                });
            }
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            // Divider views are also wrapped in ListItemViewHolder. onBindViewHolder never reads
            // its fields for divider rows.
            if (viewType == 0) {
                return new ListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_equipment_search, viewGroup, false));
            } else {
                return new ListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_horizontal_divider, viewGroup, false));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ServiceBridgeApplication app = (ServiceBridgeApplication)CoreApplication.get();

        // Injects both repositories before onContentViewCreated can start a search that uses them.
        app.getAppComponent().inject(this);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onContentViewCreated(View view)
    {
        // Child 0 is the progress view shown while a search runs. Child 1 is the result list.
        final ViewFlipper resultFlipper = (ViewFlipper)view.findViewById(R.id.equipment_search_fragment_result_flipper);
        final RecyclerView listView = (RecyclerView)view.findViewById(R.id.equipment_search_fragment_result_list);

        listView.setAdapter(new ListAdapter());

        (view.findViewById(R.id.equipment_search_fragment_barcode_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _scanBarcode.launch(Unit.INSTANCE, null);
            }
        });

        _searchEdit = (EditText)view.findViewById(R.id.equipment_search_fragment_search_edit);

        _searchEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Emptying the box cancels any pending search right away and clears the results
                // with no delay. Text of one or two characters reaches neither branch, so the old
                // results and any running search stay as they are.
                if (s.length() == 0) {
                    if (_searchTask != null) {
                        _searchTask.cancel(true);
                        _cancellationToken.set(true);

                        _searchTask = null;
                        _cancellationToken = null;
                    }

                    _items.clear();

                    // The UI update is posted and checks _destroyed under the fragment lock, so it
                    // does nothing once onDestroyView has run.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (EquipmentSearchFragment.this) {
                                if (!_destroyed) {
                                    resultFlipper.setDisplayedChild(1);
                                    listView.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    });
                } else if (s.toString().length() > 2) {
                    // Cancel any running search and start a new one.
                    // The data is loaded in a background task and the
                    // list view adapter is notified on the UI thread.
                    final String searchString = s.toString();

                    // The old task is cancelled before its fields are replaced. cancel(true)
                    // interrupts its sleep, and the token stops its equipment query.
                    if (_searchTask != null) {
                        _searchTask.cancel(true);
                        _cancellationToken.set(true);
                    }

                    // Each task captures its own token in this final local. It therefore keeps
                    // checking the right flag after the field moves on to a newer search.
                    final AtomicBoolean cancellationToken = new AtomicBoolean();
                    _cancellationToken = cancellationToken;
                    _searchTask = new AsyncTask<String, Void, Void>() {
                        @Override
                        public Void doInBackground(String... params) {
                            // Debounce: typing "pum" and then "pump" within 750 ms interrupts the
                            // first sleep. That task sees isCancelled() and stops, so only "pump"
                            // is queried.
                            try {
                                // Wait before searching so that further typing can cancel this search
                                Thread.sleep(750);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (!isCancelled()) {
                                // The lock is held from the _destroyed check through posting the
                                // progress update. onDestroyView is synchronized too, so it cannot
                                // run between the check and the post.
                                synchronized (EquipmentSearchFragment.this) {
                                    if (_destroyed) {
                                        return null;
                                    }

                                    // Transition the UI to the search progress
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            resultFlipper.setDisplayedChild(0);
                                            resultFlipper.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }

                                // Final so that the UI runnable below can read the finished list.
                                final ArrayList<ListItem> newItems = new ArrayList<>();

                                try {
                                    // Load Items

                                    // Search db service in background thread.
                                    DBService service = GC.getDBHelper().dbService();
                                    // The same query text drives three lookups: customers,
                                    // locations and equipment.
                                    List<Customer> customers = _customerRepository.search(searchString);
                                    List<Location> locations = _locationRepository.searchLocations(searchString);

                                    List<EquipmentItem> items;
                                    String equipmentSearchSql = EquipmentItem.getEquipmentSearchSql(searchString);

                                    // Only this equipment query is given the cancellation token.
                                    items = service.getEnityList(EquipmentItem.class, equipmentSearchSql, cancellationToken);

                                    HashSet<Long> customerIds = new HashSet<>();

                                    for (Customer customer : customers) {
                                        customerIds.add(customer.getId());
                                    }

                                    // Equipment that belongs to any customer matched above.
                                    List<EquipmentItem> customerItems = service.getEnityList(
                                            EquipmentItem.class,
                                            EquipmentItem.getSelectByCustomerIds(customerIds.toArray(new Long[0]))
                                    );

                                    HashSet<Long> locationIds = new HashSet<>();

                                    for (Location location : locations) {
                                        locationIds.add(location.getId());
                                    }

                                    // Equipment at any location matched above.
                                    List<EquipmentItem> locationItems = service.getEnityList(
                                            EquipmentItem.class,
                                            EquipmentItem.getSelectByLocationIds(locationIds.toArray(new Long[0]))
                                    );

                                    // Keying by getOSEquipID merges duplicates. Equipment found
                                    // both by serial and through its customer ends up as one
                                    // entry, and a later put replaces an earlier one.
                                    HashMap<Long, EquipmentItem> itemsMap = new HashMap<>();

                                    for (EquipmentItem iter : items) {
                                        itemsMap.put(iter.getOSEquipID(), iter);
                                    }

                                    for (EquipmentItem iter : customerItems) {
                                        itemsMap.put(iter.getOSEquipID(), iter);
                                    }

                                    for (EquipmentItem iter : locationItems) {
                                        itemsMap.put(iter.getOSEquipID(), iter);
                                    }

                                    // HashMap order is unspecified, so the sort below alone
                                    // decides the display order.
                                    ArrayList<EquipmentItem> allItems = new ArrayList<>(itemsMap.values());
                                    HashSet<Long> itemsCustomerIds = new HashSet<>();

                                    for (EquipmentItem item : allItems) {
                                        itemsCustomerIds.add(item.getCustomerID());
                                    }

                                    HashSet<Long> itemsLocationIds = new HashSet<>();

                                    for (EquipmentItem item : allItems) {
                                        itemsLocationIds.add(item.getLocationID());
                                    }

                                    // Skips the lookup by id when no ids were collected and uses
                                    // an empty list instead.
                                    List<Customer> itemsCustomers = (itemsCustomerIds.size() > 0) ? _customerRepository.getByIds(new ArrayList<>(itemsCustomerIds)) : new ArrayList<Customer>();
                                    List<Location> itemsLocations = (itemsLocationIds.size() > 0) ? _locationRepository.getByIds(new ArrayList<>(itemsLocationIds)) : new ArrayList<Location>();
                                    HashMap<Long, Customer> itemsCustomersMap = new HashMap<>();

                                    for (Customer customer : itemsCustomers) {
                                        itemsCustomersMap.put(customer.getId(), customer);
                                    }

                                    HashMap<Long, Location> itemsLocationsMap = new HashMap<>();

                                    for (Location location : itemsLocations) {
                                        itemsLocationsMap.put(location.getId(), location);
                                    }

                                    ArrayList<ListItem> listItems = new ArrayList<>();
                                    // Loads every status and substatus to build id-to-name maps
                                    // for the rows.
                                    List<EquipmentStatus> equipmentStatues = GC.getDBHelper().dbService().getEnityList(EquipmentStatus.class, EquipmentStatus.getSelectSQL());
                                    List<EquipmentSubstatus> equipmentSubstatuses = GC.getDBHelper().dbService().getEnityList(EquipmentSubstatus.class, EquipmentSubstatus.getSelectSQL());
                                    HashMap<Long, String> equipmentStatusMap = new HashMap<>();

                                    for (EquipmentStatus equipmentStatus : equipmentStatues) {
                                        equipmentStatusMap.put(equipmentStatus.getStatusID(), equipmentStatus.getStatusName());
                                    }

                                    HashMap<Long, String> equipmentSubstatusMap = new HashMap<>();

                                    for (EquipmentSubstatus equipmentSubstatus : equipmentSubstatuses) {
                                        equipmentSubstatusMap.put(equipmentSubstatus.getSubStatusID(), equipmentSubstatus.getSubStatusName());
                                    }

                                    for (EquipmentItem item : allItems) {
                                        Location location = itemsLocationsMap.get(item.getLocationID());
                                        ListItem listItem = new ListItem();

                                        listItem.equipmentEntityId = item.getDBEntityId();
                                        listItem.customerName = CustomerKt.getFullName(itemsCustomersMap.get(item.getCustomerID()));
                                        listItem.location = LocationKt.nameAndAddressSingleLine(location, ": ");
                                        // trim drops the joining space when one part is empty. For
                                        // example, "Acme" + " " + "" becomes "Acme".
                                        listItem.manufacturer_model = (item.getManufac() + " " + item.getModelNo()).trim();
                                        listItem.serial = item.getSerialNumber();
                                        // For example, status "Active" with substatus "In Service"
                                        // gives "Active/In Service". An id missing from a map puts
                                        // "null" into the string through concatenation.
                                        listItem.status = equipmentStatusMap.get(item.getStatusID()) + "/" + equipmentSubstatusMap.get(item.getSubStatusID());

                                        listItems.add(listItem);
                                    }

                                    // Sorts case-insensitively by customer name, then location,
                                    // then manufacturer/model, then serial.
                                    Collections.sort(listItems, new Comparator<ListItem>() {
                                        @Override
                                        public int compare(ListItem lhs, ListItem rhs)
                                        {
                                            int retVal = lhs.customerName.compareToIgnoreCase(rhs.customerName);

                                            if (retVal == 0) {
                                                retVal = lhs.location.compareToIgnoreCase(rhs.location);
                                            }

                                            if (retVal == 0) {
                                                retVal = lhs.manufacturer_model.compareToIgnoreCase(rhs.manufacturer_model);
                                            }

                                            if (retVal == 0) {
                                                retVal = lhs.serial.compareToIgnoreCase(rhs.serial);
                                            }

                                            return retVal;
                                        }
                                    });

                                    // We should now have the results in listItems

                                    newItems.clear();

                                    // Adds a divider after every row. The last divider is removed
                                    // below.
                                    for (ListItem listItem : listItems) {
                                        newItems.add(listItem);
                                        ListItem divider = new ListItem();

                                        divider.isDivider = true;

                                        newItems.add(divider);
                                    }

                                    // Remove trailing divider

                                    newItems.remove(newItems.size() - 1);
                                } catch (Exception ex) {
                                    // Errors are logged and leave an empty result; the UI refresh
                                    // below still runs unless the task was cancelled.
                                    ex.printStackTrace();
                                    // Also reached when there are no results, because removing the
                                    // trailing divider at index -1 throws. The list then shows as
                                    // empty instead of an error.
                                    newItems.clear();
                                }

                                // If no longer current, skip UI update
                                if (isCancelled()) {
                                    // A newer search or the view being destroyed cancelled this
                                    // task, so its results are dropped.
                                    return null;
                                }

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (EquipmentSearchFragment.this) {
                                            // Checks the cancel again on the UI thread, because a
                                            // newer search may have cancelled this task after the
                                            // runnable was posted.
                                            if (!_destroyed && !isCancelled()) {
                                                _items.clear();
                                                _items.addAll(newItems);
                                                resultFlipper.setDisplayedChild(1);
                                                listView.getAdapter().notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                            }
                            return null;
                        }
                    };

                    _searchTask.execute();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Cleared so that a flag left by an earlier onDestroyView does not block updates for this
        // new view.
        _destroyed = false;

        // Setting the same text again after layout fires afterTextChanged. Text already in the box
        // when the view is recreated therefore runs its search again.
        _searchEdit.post(new Runnable() {
            @Override
            public void run() {
                _searchEdit.setText(_searchEdit.getText().toString());
            }
        });

        // Applies a scan that arrived while no view existed. setText fires the watcher, which
        // starts the search.
        if (_pendingScanResult != null) {
            _searchEdit.setText(_pendingScanResult);
            _pendingScanResult = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registered on the activity's registry with a fixed key. The callback only stores the
        // value, and onResume or the next view creation applies it.
        _scanBarcode = getActivity().getActivityResultRegistry().register("EquipmentSearchFragment", new ScanBarcode(), (scan) -> {
            if (scan instanceof BarcodeScan.Success) {
                // Scan results other than BarcodeScan.Success are ignored.
                _pendingScanResult = ((BarcodeScan.Success)scan).getValue();
            }
        });
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_equipment_search, container, false);
    }

    /**
     * Uses the same lock as the background task and the UI runnables, so setting _destroyed cannot
     * fall between their check and their view update.
     */
    @Override
    public synchronized void onDestroyView() {
        super.onDestroyView();

        if (_searchTask != null) {
            _searchTask.cancel(true);
            _cancellationToken.set(true);
        }

        _searchTask = null;
        _cancellationToken = null;
        _destroyed = true;
    }

    @Override
    public synchronized void onResume() {
        super.onResume();

        // _searchEdit is null until the first onContentViewCreated. In that case the value waits
        // there instead.
        if (_pendingScanResult != null && _searchEdit != null) {
            _searchEdit.setText(_pendingScanResult);
            _pendingScanResult = null;
        }
    }

    /**
     * Has no preload step, because results come only from the text watcher.
     */
    @Override
    public Runnable retrieveDataRunnable()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
            }
        };
    }

    /**
     * Used for both view types. Its fields are looked up in the inflated row view.
     */
    public static class ListItemViewHolder extends RecyclerView.ViewHolder
    {
        public TextView customerName;
        public TextView location;
        public TextView manufacturer_model;
        public TextView serial;
        public TextView status;

        public ListItemViewHolder(View itemView) {
            super(itemView);

            customerName        = (TextView) (itemView.findViewById(R.id.equipment_search_fragment_customer_name));
            location            = (TextView) (itemView.findViewById(R.id.equipment_search_fragment_location));
            manufacturer_model  = (TextView) (itemView.findViewById(R.id.equipment_search_fragment_manufacturer_model));
            serial              = (TextView) (itemView.findViewById(R.id.equipment_search_fragment_serial));
            status              = (TextView) (itemView.findViewById(R.id.equipment_search_fragment_status));
        }
    }

    public void setListener(EquipmentSearchFragmentListener listener)
    {
        this._listener = listener;
    }

    /**
     * Receives the entity id bound to the clicked row.
     */
    public interface EquipmentSearchFragmentListener
    {
        void onEquipmentClicked(long equipmentItemEntityId);
    }

    @Override
    public boolean isScrollable() { return true; }
}
