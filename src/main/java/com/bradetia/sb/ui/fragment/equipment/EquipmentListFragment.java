/*
 * Shows the equipment of one location as an indented tree in a RecyclerView, with a text filter
 * that a barcode scan can also fill. The data runnable loads the items, removes one excluded item
 * and its descendants, can cap the tree depth in select-parent mode, sorts the rest, can add one
 * extra item at the top, and flattens them into parent-first order. It also builds the status and
 * substatus name maps that the adapter reads. The adapter shows either the full list or the
 * filtered list, chosen by _listFiltered. A tap hides the keyboard and passes the item's entity ID
 * to the listener.
 */
package com.bradetia.sb.ui.fragment.equipment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.EquipmentStatus;
import com.bradetia.IServiceBridge.data.entity.EquipmentSubstatus;
import com.bradetia.servicebridge.R;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.barcodescan.BarcodeScan;
import com.bradetia.servicebridge.barcodescan.ScanBarcode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import kotlin.Unit;

public class EquipmentListFragment extends StateFragment {
    /**
     * Argument keys read in onCreate; each argument is optional and only read when containsKey
     * finds it.
     */
    public static final String ARG_KEY_LOCATION_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentListFragment.ARG_KEY_LOCATION_ID";
    public static final String ARG_KEY_EQUIPMENT_ID_TO_IGNORE = "com.bradetia.sb.ui.fragment.equipment.EquipmentListFragment.ARG_KEY_EQUIPMENT_ID_TO_IGNORE";
    public static final String ARG_KEY_SELECT_PARENT_MODE = "com.bradetia.sb.ui.fragment.equipment.EquipmentListFragment.ARG_KEY_SELECT_PARENT_MODE";
    public static final String ARG_KEY_LOAD_ADDITIONAL_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentListFragment.ARG_KEY_LOAD_ADDITIONAL_ID";
    private Long _locationId = null;
    private Long _equipmentIdToIgnore;
    private Long _loadAdditionalId;
    private boolean _selectParentMode;
    /**
     * After loading, holds the parent-first flattened tree from compileGroups; both the adapter
     * and the search task walk this list.
     */
    List<EquipmentItem> _equipmentItems = new ArrayList<EquipmentItem>();
    private Map<Long, String> _statusIdToNameMap = new HashMap<Long, String>();
    private Map<Long, String> _substatusIdToNameMap = new HashMap<Long, String>();
    /**
     * Search results; reset to null when the filter text is emptied, and read only while
     * _listFiltered is true.
     */
    List<EquipmentItem> _equipmentItemsFiltered = new ArrayList<EquipmentItem>();
    /**
     * Selects which list the adapter counts and binds, and forces indentation to zero for filtered
     * rows.
     */
    public boolean _listFiltered;
    private EditText _filterEdit;
    /**
     * The latest search; every new keystroke cancels the one before, so at most one result is
     * applied.
     */
    AsyncTask<Void, Void, Void> _searchAsyncTask = null;
    /**
     * Set just before scanned text is put into the filter, so the search it starts skips the 500
     * ms wait; the search task clears it.
     */
    boolean _changeByScan;
    /**
     * Static, so a scan result stored by the launcher callback stays until onContentViewCreated or
     * onResume writes it into the filter and clears it.
     */
    private static String _pendingScanResult;
    private EquipmentListFragmentListener _listener = null;
    /**
     * Registered in onCreate on the activity's result registry, keyed by this class's simple name.
     */
    private static ActivityResultLauncher<Unit> _scanBarcode;

    /**
     * Receives the database entity ID of the tapped row.
     */
    public interface EquipmentListFragmentListener {
        void onItemClicked(long equipmentItemId);
    }

    /**
     * Its view fields stay null until onCreateViewHolder looks them up in the inflated row.
     */
    public class EquipmentHolder extends RecyclerView.ViewHolder {
        public TextView manufacturerAndModelText = null;
        public TextView serialText = null;
        public TextView statusText = null;
        public TextView substatusText = null;
        public View levelView = null;

        public EquipmentHolder(View itemView) {
            super(itemView);
        }
    }

    public class EquipmentAdapter extends RecyclerView.Adapter<EquipmentHolder> {
        /**
         * Indentation per tree level: 8 dp in pixels, e.g. 16 px at density 2.0, so a row at level
         * 3 gets a 48 px spacer.
         */
        private int LEVEL_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        private EquipmentAdapter() {}

        /**
         * Hides the soft keyboard the filter field may have opened, then passes the item's entity
         * ID on through notifyItemClicked.
         */
        private void onItemViewClick(EquipmentItem equipmentItem, View view) {
            InputMethodManager imm = (InputMethodManager)CoreApplication.get().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            notifyItemClicked(equipmentItem.getDBEntityId());
        }

        @Override
        public int getItemCount() {
            // Must choose the same list as onBindViewHolder, or positions would index past the end
            // of the shorter list.
            return (_listFiltered ? _equipmentItemsFiltered : _equipmentItems).size();
        }

        @Override
        public void onBindViewHolder(EquipmentHolder holder, int position) {
            EquipmentItem equipmentItem = (_listFiltered ? _equipmentItemsFiltered : _equipmentItems).get(position);
            holder.manufacturerAndModelText.setText(equipmentItem.toString());
            String serialText = equipmentItem.getSerialNumber();
            // Blank or whitespace-only serial numbers show the shared placeholder spannable
            // instead.
            holder.serialText.setText(StringHelper.isEmptyOrWhiteSpace(serialText) ? EquipmentItem.SerialMissingSpannable : serialText);

            holder.statusText.setText(_statusIdToNameMap.get(equipmentItem.getStatusID()));
            // A substatus ID that is not in the map gives null, which is shown as empty text.
            String substatusText = _substatusIdToNameMap.get(equipmentItem.getSubStatusID());
            holder.substatusText.setText(substatusText != null ? substatusText : "");

            // Spacer width is LEVEL_WIDTH times the row level; filtered results are flat matches,
            // so their width is 0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LEVEL_WIDTH * (_listFiltered ? 0 : equipmentItem.getRowLevel()), LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.levelView.setLayoutParams(params);

            // Set on every bind because recycled holders are reused for other items.
            holder.itemView.setOnClickListener(view -> onItemViewClick(equipmentItem, view));
        }

        @Override
        public EquipmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.list_item_equipment, parent, false);
            EquipmentHolder holder = new EquipmentHolder(itemView);
            holder.manufacturerAndModelText = itemView.findViewById(R.id.equipment_list_item_manufacturer_and_model_text);
            holder.serialText = itemView.findViewById(R.id.equipment_list_item_serial_text);
            holder.statusText = itemView.findViewById(R.id.equipment_list_item_status_text);
            holder.substatusText = itemView.findViewById(R.id.equipment_list_item_substatus_text);
            holder.levelView = itemView.findViewById(R.id.equipment_list_item_level_view);
            return holder;
        }
    }

    /**
     * Flattens _equipmentItems into tree order, starting from the root items, whose parent ID is
     * 0.
     */
    private Vector compileGroups() {
        Vector compiledGroups = new Vector();
        addChildren(compiledGroups, 0);
        return compiledGroups;
    }

    /**
     * Depth-first: each item whose parent is nParentID is added, then its own children right after
     * it, so each subtree follows its parent directly. Sibling order follows list order. Example:
     * A(id 1, parent 0), B(id 2, parent 1), C(id 3, parent 0) gives A, B, C. Items whose parent
     * chain never reaches 0 are never added. Each level scans the whole list.
     */
    public void addChildren(Vector nList, long nParentID) {
        for (int i = 0; i < _equipmentItems.size(); i++) {
            EquipmentItem eq = _equipmentItems.get(i);
            if (eq.getParentID() == nParentID) {
                nList.add(eq);
                addChildren(nList, eq.getOSEquipID());
            }
        }
    }

    private void notifyItemClicked(long equipmentItemId) {
        if (_listener != null) {
            _listener.onItemClicked(equipmentItemId);
        }
    }

    @Override
    public Runnable retrieveDataRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    _equipmentItems = (List<EquipmentItem>) GC.getDBHelper().dbService().getEnitiesDB(EquipmentItem.getSelectByLocationId(_locationId), EquipmentItem.class, null);

                    // Deepest row level among the removed descendants of the ignored item; used
                    // below to size the depth cap.
                    int maxLevel = 0;
                    List<Long> parentsIdsToCheck = new ArrayList<>();
                    if (_equipmentIdToIgnore != null) {
                        parentsIdsToCheck.add(_equipmentIdToIgnore);
                    }

                    // Breadth-first removal of the ignored item and all its descendants. Example:
                    // ignoring 5 with items 5, 7 (parent 5) and 9 (parent 7): the first pass
                    // removes 5 and 7 and queues 7, the second removes 9 and queues 9, and the
                    // third finds nothing.
                    while (parentsIdsToCheck.size() > 0) {
                        long parentId = parentsIdsToCheck.remove(0);
                        List<EquipmentItem> equipmentItemsToRemove = new ArrayList<>();
                        for (EquipmentItem item : _equipmentItems) {
                            if (item.getOSEquipID() == parentId) {
                                equipmentItemsToRemove.add(item);
                            }
                            if (item.getParentID() == parentId) {
                                parentsIdsToCheck.add(item.getOSEquipID());
                                equipmentItemsToRemove.add(item);

                                if (maxLevel < item.getRowLevel()) {
                                    maxLevel = item.getRowLevel();
                                }
                            }
                        }
                        // Removal is collected first and applied after the loop, because removing
                        // while iterating would throw ConcurrentModificationException.
                        _equipmentItems.removeAll(equipmentItemsToRemove);
                    }

                    // In select-parent mode, when IsBackendServiceCEO also returns true, candidate
                    // parents are limited so the moved subtree stays within level 2. Example:
                    // selected item at level 1 with a deepest descendant at level 3 gives diff 2,
                    // so only level 0 remains. With no descendants, maxLevel is 0, the diff is
                    // negative and the limit stays 2.
                    if (_selectParentMode && GC.IsBackendServiceCEO()) {
                        EquipmentItem selectedItem = GC.getDBHelper().dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(_equipmentIdToIgnore), EquipmentItem.class);
                        int currentIdLevelDiff = maxLevel - selectedItem.getRowLevel();

                        int maxAllowedLevel = 2;
                        if (currentIdLevelDiff > 0) {
                            maxAllowedLevel -= currentIdLevelDiff;
                        }

                        List<EquipmentItem> equipmentItemsToRemove = new ArrayList<>();
                        for (EquipmentItem item : _equipmentItems) {
                            if (item.getRowLevel() > maxAllowedLevel) {
                                equipmentItemsToRemove.add(item);
                            }
                        }
                        _equipmentItems.removeAll(equipmentItemsToRemove);
                    }

                    // Sort items.
                    GC.getAppController().SortEquipmentItemList(_equipmentItems);

                    // An extra item from a different location is shown as a root at the top. Its
                    // level and parent are reset so that addChildren reaches it from parent 0 with
                    // no indentation. An item from the same location is not added again.
                    if (_loadAdditionalId != null) {
                        EquipmentItem itemToLoad = GC.getDBHelper().dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(_loadAdditionalId), EquipmentItem.class);
                        if (itemToLoad != null && _locationId.longValue() != itemToLoad.getLocationID()) {
                            itemToLoad.setRowLevel(0);
                            itemToLoad.setParentID(0L);
                            _equipmentItems.add(0, itemToLoad);
                        }
                    }

                    // Replaces the list with the flattened tree.
                    _equipmentItems = compileGroups();

                    Vector<EquipmentStatus> equipmentStatuses = GC.getDBHelper().dbService().getEnitiesDB(EquipmentStatus.getSelectSQL(), EquipmentStatus.class, null);
                    // Both maps are cleared before refilling, so IDs from an earlier load do not
                    // remain.
                    _statusIdToNameMap.clear();
                    for (EquipmentStatus equipmentStatus : equipmentStatuses) {
                        _statusIdToNameMap.put(equipmentStatus.getStatusID(), equipmentStatus.getStatusName());
                    }

                    Vector<EquipmentSubstatus> equipmentSubstatuses = GC.getDBHelper().dbService().getEnitiesDB(EquipmentSubstatus.getSelectSQL(), EquipmentSubstatus.class, null);
                    _substatusIdToNameMap.clear();
                    for (EquipmentSubstatus equipmentSubstatus : equipmentSubstatuses) {
                        _substatusIdToNameMap.put(equipmentSubstatus.getSubStatusID(), equipmentSubstatus.getSubStatusName());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_KEY_LOCATION_ID))
                _locationId = args.getLong(ARG_KEY_LOCATION_ID);

            if (args.containsKey(ARG_KEY_EQUIPMENT_ID_TO_IGNORE))
                _equipmentIdToIgnore = args.getLong(ARG_KEY_EQUIPMENT_ID_TO_IGNORE);

            if (args.containsKey(ARG_KEY_SELECT_PARENT_MODE))
                _selectParentMode = args.getBoolean(ARG_KEY_SELECT_PARENT_MODE);

            if (args.containsKey(ARG_KEY_LOAD_ADDITIONAL_ID))
                _loadAdditionalId = args.getLong(ARG_KEY_LOAD_ADDITIONAL_ID);
        }

        // The callback only stores a successful scan value; cancelled or failed scans change
        // nothing. The value is applied later, when the view exists.
        _scanBarcode = getActivity().getActivityResultRegistry().register(EquipmentListFragment.class.getSimpleName(), new ScanBarcode(), scan -> {
            if (scan instanceof BarcodeScan.Success) {
                _pendingScanResult = ((BarcodeScan.Success) scan).getValue();
            }
        });
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup content) {
        View mainView = inflater.inflate(R.layout.fragment_equipment_list, content, false);

        RecyclerView recyclerView = mainView.findViewById(R.id.equipment_list_fragment_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Final so the search task can refresh it after swapping lists.
        final EquipmentAdapter adapter = new EquipmentAdapter();
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider1, null));
        recyclerView.addItemDecoration(dividerItemDecoration);

        mainView.findViewById(R.id.equipment_list_fragment_search_barcode_button).setOnClickListener(v -> _scanBarcode.launch(Unit.INSTANCE));

        _filterEdit = (EditText) mainView.findViewById(R.id.equipment_list_fragment_search_edit);
        // The search action only hides the keyboard and consumes the event; filtering itself runs
        // on text changes.
        _filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager)CoreApplication.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                } else{
                    return false;
                }
            }
        });

        _filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @SuppressLint("StaticFieldLeak")
            @Override
            public void afterTextChanged(final Editable editable) {
                if (editable.length() > 0) {
                    if (_searchAsyncTask != null) {
                        // cancel(false) does not interrupt the sleep; the older task checks
                        // isCancelled after waking and returns early.
                        _searchAsyncTask.cancel(false);
                    }
                    // Lowercased once, so matching is a case-insensitive substring test, e.g.
                    // "abc" matches serial "XABC12".
                    final String searchText = editable.toString().toLowerCase();

                    _searchAsyncTask = new AsyncTask<Void, Void, Void>() {
                        @Override
                        public Void doInBackground(Void... unused) {
                            // A 500 ms pause before filtering, so fast typing cancels earlier
                            // tasks before they do any work; scanned text is filtered at once.
                            if (!_changeByScan) {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (isCancelled()) {
                                    return null;
                                }
                            }
                            _changeByScan = false;
                            final List<EquipmentItem> filtered = new Vector<EquipmentItem>();
                            for (EquipmentItem item : _equipmentItems) {
                                if (item.getSerialNumber().toLowerCase().contains(searchText) ||
                                        item.getModelNo().toLowerCase().contains(searchText) ||
                                        item.getPartNo().toLowerCase().contains(searchText) ||
                                        item.getManufac().toLowerCase().contains(searchText)) {
                                    filtered.add(item);
                                }
                            }

                            // With no activity the results are dropped. The second isCancelled
                            // check runs on the UI thread, so a task replaced after it finished
                            // filtering does not overwrite newer results.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isCancelled()) {
                                            _equipmentItemsFiltered = filtered;
                                            _listFiltered = true;
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }

                            return null;
                        }
                    }.execute();
                } else {
                    // Emptying the text goes back to the full tree; the null check skips a second
                    // refresh when already unfiltered.
                    if (_equipmentItemsFiltered != null) {
                        _equipmentItemsFiltered = null;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                _listFiltered = false;
                                adapter.notifyDataSetChanged();
                            }
                        });

                    }
                    // Also stops a pending search so its results cannot reapply a filter after the
                    // text was cleared.
                    if (_searchAsyncTask != null) {
                        _searchAsyncTask.cancel(false);
                        _searchAsyncTask = null;
                    }
                }
            }
        });

        return mainView;
    }

    @Override
    public void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);

        // Applies a scan that arrived while the view was being rebuilt; marked as a scan so its
        // search skips the wait, then cleared so it runs once.
        if (_pendingScanResult != null) {
            _changeByScan = true;
            _filterEdit.setText(_pendingScanResult);
            _pendingScanResult = null;
        }
    }

    @Override
    public synchronized void onResume() {
        super.onResume();

        // _filterEdit is null until the content view exists; in that case onContentViewCreated
        // applies the result instead.
        if (_pendingScanResult != null && _filterEdit != null) {
            _changeByScan = true;
            _filterEdit.setText(_pendingScanResult);
            _pendingScanResult = null;
        }
    }

    public void setListener(EquipmentListFragmentListener listener) {
        _listener = listener;
    }

    @Override
    public boolean isScrollable() {
        return true;
    }
}
