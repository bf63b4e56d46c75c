/*
 * Lists a job's equipment items and filters them by a delayed text search, which a barcode scan
 * can also fill in. The presenter sends data through setItemsList, and the view copies it into
 * eqItemList. refreshList then wraps either that list or the search result _eqItemListFiltered
 * into eqItemlistData, which the inner adapter reads directly. Each keystroke cancels the previous
 * background search, and the newest one filters after 500 ms before refreshing on the UI thread.
 * The selected equipment ID lives in GC preferences and is read both for row highlighting and for
 * scrolling. onCreate must build the adapter and presenter before onCreateView, because
 * initAndSetUI attaches the adapter to the list.
 */
package com.bradetia.servicebridge.client.screens;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.PopupMenu;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.iview.IEquipmentItemsListView;
import com.bradetia.IServiceBridge.presenter.EquipmentItemsListPresenter;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.EquipmentViewHolder;
import com.bradetia.servicebridge.EquipmentViewListItem;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.barcodescan.BarcodeScan;
import com.bradetia.servicebridge.barcodescan.ScanBarcode;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;

import java.text.DateFormat;
import java.util.Vector;

import kotlin.Unit;

/**
 * Fragment acting as the view for EquipmentItemsListPresenter; as action button owner it reports
 * through canShowActionButtonDetail, which follows isEditable.
 */
public class FragmentEquipmentItemsList extends BaseFragment implements IEquipmentItemsListView, IAView, IAView.IActionButtonOwner {

    public GlobalController GC;
    public LayoutInflater theInflater;
    public ViewGroup theContainer;
    public View thisFragmentView;
    public LinearLayout l_job_list_top;
    public TextView tv_num;
    public ProgressBar pb_job;
    public ListView list;
    public Button addNewItem;

    public TextView tv_substatus_header;

    public EquipmentItemsListPresenter presenter;

    /**
     * Search box whose non-empty text filters the list; scanned barcode values are written into it
     * as well.
     */
    private EditText _searchEdit = null;


    private View _searchBarcodeButton = null;


    /**
     * Pending delayed search, kept so the next keystroke can cancel it before starting another,
     * and cleared when the box is emptied.
     */
    private AsyncTask<Void, Void, Void> _searchAsyncTask = null;

    /**
     * Registered as a field initializer because AndroidX requires activity result launchers to be
     * registered before the fragment is created; scan results arrive in handleBarcodeScan.
     */
    private ActivityResultLauncher<Unit> _scanBarcode = registerForActivityResult(
            new ScanBarcode(),
            this::handleBarcodeScan
    );


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared controller from the app singleton; its preferences hold the selected IDs, and its
        // backend flags choose labels and actions below.
        GC = AppGlobal.getInstance().GC;

        setHasOptionsMenu(false);

        // setGC must follow right after construction so that getView has the controller and
        // backend flag before any row is drawn.
        adapter = new ViewListAdapter(getActivity());
        adapter.setGC(GC);
        initializePresenter();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        theInflater = inflater;
        theContainer = container;
        thisFragmentView = inflater.inflate(R.layout.equipment_items_list, container, false);

        // If inflation gives no view, the hosting activity is closed and the fragment returns no
        // view.
        if (thisFragmentView == null) {
            if (getActivity() != null)
                getActivity().finish();
            return null;
        } else {
            initAndSetUI();
            return thisFragmentView;
        }
    }

    /**
     * Searches only within this fragment's inflated layout, so it works only after onCreateView
     * has set thisFragmentView.
     */
    public View findViewById(int resId) {
        return thisFragmentView.findViewById(resId);
    }

    /**
     * Set by setItemsList from the presenter; while false, the add button clicks return at once
     * and canShowActionButtonDetail reports false.
     */
    public boolean isEditable = false;
    @Override
    public void initAndSetUI() {
        _searchEdit = (EditText) findViewById(R.id.job_equipemnt_fragment_search_edit);
        _searchEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Non-empty text starts a new filtered search, and empty text brings back the full
                // list.
                if (s.length() > 0) {
                    if (_searchAsyncTask != null) {
                        // cancel(false) only marks the old task cancelled without interrupting its
                        // sleep; the old task sees the flag in its isCancelled checks and skips
                        // its refresh.
                        _searchAsyncTask.cancel(false);
                    }
                    // Lowercased once here so every field comparison below is lowercase against
                    // lowercase; for example, typing "AB12" matches serial "xab12".
                    final String searchText = s.toString().toLowerCase();
                    _searchAsyncTask = new AsyncTask<Void, Void, Void>() {
                        @Override
                        public Void doInBackground(Void... arg0) {
                            try {
                                // Delay so fast typing filters only once: a character typed within
                                // 500 ms cancels this task, and the newer task does the work.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (isCancelled()) {
                                return null;
                            }

                            _eqItemListFiltered = new Vector<>();
                            // An item matches on serial, model number, part number or
                            // manufacturer; it is added once even when several fields match, since
                            // the tests share one if.
                            for (EquipmentItem item : eqItemList) {
                                if (item.getSerialNumber().toLowerCase().contains(searchText) ||
                                        item.getModelNo().toLowerCase().contains(searchText) ||
                                        item.getPartNo().toLowerCase().contains(searchText) ||
                                        item.getManufac().toLowerCase().contains(searchText)) {
                                    _eqItemListFiltered.add(item);
                                }
                            }

                            // ListView updates must run on the UI thread; the cancel check is
                            // repeated there because a newer keystroke may cancel this task after
                            // filtering ends.
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (!isCancelled()) {
                                        refreshList();
                                    }
                                }
                            });

                            return null;
                        }
                    }.execute((Void) null);
                } else {
                    // Refreshes only when a filter was active, so emptying an already-empty box
                    // does no work; a null filter makes refreshList use the full list.
                    if (_eqItemListFiltered != null) {
                        _eqItemListFiltered = null;

                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                refreshList();
                            }
                        });
                    }
                    // Drops any pending search so that its refresh is skipped when it checks
                    // isCancelled.
                    if (_searchAsyncTask != null) {
                        _searchAsyncTask.cancel(false);
                        _searchAsyncTask = null;
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        _searchBarcodeButton = findViewById(R.id.job_equipemnt_fragment_search_barcode_button);
        _searchBarcodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ScanBarcode takes Unit as its input, and the result comes back through
                // handleBarcodeScan.
                _scanBarcode.launch(Unit.INSTANCE);
            }
        });

        l_job_list_top = (LinearLayout) findViewById(R.id.ll_job_top_bar);
        // When GC.TM() is true this top bar is hidden, and the label and add action go to the
        // shared detail bar through AppGlobal instead (see resetUI and onResume).
        l_job_list_top.setVisibility(GC.TM() ? View.GONE : View.VISIBLE);
        tv_num = (TextView) findViewById(R.id.tv_job_number);
        pb_job = (ProgressBar) findViewById(R.id.pb_job_top);
        pb_job.setVisibility(View.GONE);

        tv_substatus_header = (TextView) findViewById(R.id.tv_equip_list_item_header_substatus);
        // The header matches the fields getView shows: condition for the PBT backend, substatus
        // for all others.
        if (GC.IsBackendPBT()) {
            tv_substatus_header.setText("Condition");
        } else {
            tv_substatus_header.setText("Substatus");
        }


        list = (ListView) findViewById(R.id.lv_eq_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // position indexes eqItemlistData, which holds exactly the rows on screen,
                // including filtered ones; the presenter receives the equipment ID that getView
                // stored in Item.ID.
                EquipmentViewListItem Item = eqItemlistData.elementAt(position);
                presenter.onItemSelected(Item.ID);
                // Redraws the rows so that getView reads the selected ID from preferences again
                // and moves the highlight.
                adapter.notifyDataSetChanged();
            }
        });


        addNewItem = (Button) findViewById(R.id.btn_add_new_eq);
        // The ServiceCEO backend goes straight to creating an item, while other backends first
        // offer a popup with Search and Create.
        if (GC.IsBackendServiceCEO()) {
            addNewItem.setText("New Asset");
            addNewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEditable)
                        return;
                    presenter.onNewItem();
                }
            });

        } else {
            addNewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEditable)
                        return;
                    PopupMenu popup = new PopupMenu(getActivity(), v);
                    popup.getMenu().add(0, 0, 0, "Search");
                    // Both entries share item ID 0, so the chosen one is told apart by comparing
                    // references with item1; any other item leads to search.
                    MenuItem item1 = popup.getMenu().add(0, 0, 0, "Create");
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item1 == item) {
                                presenter.onNewItem();
                            } else {
                                presenter.onSearchItem();
                            }
                            return true;
                        }
                    });
                    popup.show();
                }
            });
        }

        resetUI();
    }

    /**
     * Adapter with no data of its own: it reads the fragment's eqItemlistData, so refreshList must
     * call notifyDataSetChanged after changing that vector.
     */
    public class ViewListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        /**
         * 8 dp converted to pixels for this screen; each row level indents by this much, so level
         * 2 gets 16 dp.
         */
        private int LEVEL_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        public GlobalController GC;
        /**
         * Set by refreshList while a search filter is active, so matches from different levels
         * line up flat instead of indented.
         */
        public boolean ignoreLevel = false;
        /**
         * Cached by setGC so getView does not ask the controller for every row.
         */
        private boolean isBackendPBT;
        public ViewListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return eqItemlistData.size();
        }

        @Override
        public Object getItem(int position) {
            return eqItemlistData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the adapter ID; the equipment ID is kept in the list
            // item's ID field instead.
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EquipmentViewHolder holder;
            EquipmentViewListItem listItem;
            // Recycled rows keep their child views in the tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.equipment_items_list_item, null);
                holder = new EquipmentViewHolder();
                holder.name = convertView.findViewById(R.id.list_item_eq_name);
                holder.serial = convertView.findViewById(R.id.list_item_eq_serial);
                holder.status = convertView.findViewById(R.id.list_item_eq_status);
                holder.substatus = convertView.findViewById(R.id.list_item_eq_substatus);
                holder.installed = convertView.findViewById(R.id.list_item_eq_install_date);
                holder.ll_level = convertView.findViewById(R.id.ll_eq_level);
                holder.ll_eq_level_divider = convertView.findViewById(R.id.ll_eq_level_divider);
                holder.ll_eq_level_divider = convertView.findViewById(R.id.ll_eq_level_divider);

                holder.ll_item = convertView.findViewById(R.id.ll_eq_list_item);
                holder.ll_header = convertView.findViewById(R.id.ll_eq_list_header);
                convertView.setTag(holder);
            } else {
                holder = (EquipmentViewHolder) convertView.getTag();
            }

            // Display fields are rebuilt from eqItem each time a row is drawn, so changes to the
            // item show on the next redraw; this is also where ID is set for the click handler.
            listItem = eqItemlistData.get(position);
            listItem.ID = listItem.eqItem.getOSEquipID();
            listItem.name = listItem.eqItem.toString();
            listItem.serial = listItem.eqItem.getSerialNumber();
            if(isBackendPBT)
            {
                listItem.status = listItem.eqItem.getStatus();
                listItem.substatus = listItem.eqItem.getCondition();
            } else {
                listItem.status = listItem.eqItem.getStatusName();
                listItem.substatus = listItem.eqItem.getSubStatusName();
            }
            // The install date is formatted in the device locale's short date style.
            listItem.installed = CFUtils.fClientDate(listItem.eqItem.getInstallDate(), DateFormat.getDateInstance(DateFormat.SHORT));


            holder.name.setText(listItem.name);
            holder.serial.setText(listItem.serial);
            // Blank serials show a placeholder in red; the else branch resets the color to black
            // because a recycled row may still be red from an earlier item.
            if(StringUtilis.strIsEmptyOrWhiteSpace(listItem.serial)) {
                holder.serial.setText("Serial # Missing");
                holder.serial.setTextColor(Color.parseColor("#FF0000"));
            } else {
                holder.serial.setTextColor(Color.parseColor("#000000"));
            }
            holder.status.setText(listItem.status);
            holder.substatus.setText(listItem.substatus);
            holder.installed.setText(listItem.installed);
            // Indent width is level times LEVEL_WIDTH; level 0, or any row while filtering, gets
            // zero width and no divider.
            int lvl = ignoreLevel ? 0 : listItem.eqItem.getRowLevel();
            holder.ll_level.setLayoutParams(new LinearLayout.LayoutParams(LEVEL_WIDTH * lvl, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.ll_eq_level_divider.setVisibility(lvl > 0 ? View.VISIBLE : View.GONE);


            // The current selection is read from preferences on every draw, and the match is also
            // written back onto the equipment item's _currentSelected.
            long currentID = GC.getPrfLong("VS_EQ_SELECTED_ID", -1);
            listItem.eqItem._currentSelected = listItem.eqItem.getOSEquipID() == currentID;

            if (listItem.eqItem._currentSelected) {
                holder.ll_item.setBackgroundResource(R.drawable.list_bg_nb_current);
            } else {
                holder.ll_item.setBackgroundResource(R.drawable.list_bg_nb);
            }

            // highlight the item that is selected in the job
            currentID = GC.getPrfLong("VS_JOB_SELECTED_EQID", -1);
            // Checked after the current-selection background, so the job's equipment background
            // wins when both IDs name the same item.
            if (listItem.eqItem.getOSEquipID() == currentID) {
                holder.ll_item.setBackgroundResource(R.drawable.list_bg_pinky_nb);
            }

            // This list never shows the row header section.
            holder.ll_header.setVisibility(View.GONE);
            return convertView;
        }

        /**
         * Must run before the list draws, since getView uses GC for preferences and the cached
         * backend flag.
         */
        public void setGC(GlobalController GC) {
            this.GC = GC;
            this.isBackendPBT = GC.IsBackendPBT();
        }
    }

    public ViewListAdapter adapter;

    @Override
    public void initializePresenter() {
        presenter = new EquipmentItemsListPresenter(this, AppGlobal.getInstance().GC);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter state saved in onPause is restored before each refresh when the fragment comes
        // back.
        presenter.onRestoreState();
        presenter.onRefresh();

        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_EQ_LIST);
        // In GC.TM() mode the in-fragment button bar is hidden and the add action moves to the
        // shared detail bar; SB360 gets the Search/Create popup and other backends create
        // directly.
        if (GC.TM()) {
            ((LinearLayout) findViewById(R.id.ll_eq_list_bar)).setVisibility(View.GONE);
            if (GC.IsBackendSB360()) {
                AppGlobal.getInstance().setDetailBarAction("Add Asset", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupMenu popup = new PopupMenu(getActivity(), v);
                        popup.getMenu().add(0, 0, 0, "Search");
                        MenuItem item1 = popup.getMenu().add(0, 0, 0, "Create");
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item1 == item) {
                                    presenter.onNewItem();
                                } else {
                                    presenter.onSearchItem();
                                }
                                return true;
                            }
                        });
                        popup.show();

                    }
                }, "EquipmentItemList.onResume");

            } else {

                AppGlobal.getInstance().setDetailBarAction("New Asset", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onNewItem();
                    }
                }, "EquipmentItemList.onResume");
            }

        }

        AppGlobal.getInstance().checkJobNotesSaved(GC.lastJobNotesJob);
    }

    /**
     * Lets the detail-bar action button follow the editable flag from the last setItemsList call.
     */
    @Override
    public boolean canShowActionButtonDetail() {
        return isEditable;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onSaveState();
    }

    @Override
    public void resetUI() {
        // An IllegalStateException from these calls is caught and ignored, so initAndSetUI still
        // goes on to return its view.
        try {
            tv_num.setText("");
            if (GC.TM())
                AppGlobal.getInstance().setDetailBarLable("");
        } catch (IllegalStateException exc) {

        }
    }

    @Override
    public void setJobTitle(Job job) {
        FragmentJob.setTitleBarJobLabel(tv_num, job, GC);
    }


    @Override
    public void showProgress() {
        pb_job.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        pb_job.setVisibility(View.GONE);
    }

    private Vector<EquipmentViewListItem> eqItemlistData = new Vector<>();
    private Vector<EquipmentItem> eqItemList = new Vector<>();

    private Vector<EquipmentItem> _eqItemListFiltered = null;

    @Override
    public void setItemsList(Vector itemListVector, boolean editable) {
        isEditable = editable;

        // Without GC.TM(), the local button bar appears only when editable; with it, the shared
        // detail bar action is shown instead.
        if (!GC.TM()) {
            ((LinearLayout) findViewById(R.id.ll_eq_list_bar)).setVisibility(isEditable ? View.VISIBLE : View.GONE);
            addNewItem.setEnabled(isEditable);
        } else {
            AppGlobal.getInstance().showDetailBarAction("EquipmentList.setItemsList");
        }

        if (itemListVector == null) {
            eqItemList = new Vector<>();
        } else {
            eqItemList = (Vector)itemListVector.clone();
        }

        refreshList();
    }

    /**
     * Rebuilds eqItemlistData from the search result when a filter is active, otherwise from the
     * full list, then scrolls to the stored selection if that row is off screen.
     */
    private void refreshList() {
        eqItemlistData.clear();
        EquipmentViewListItem eqItem;

        // The local variable shadows the field so the loop can switch to the filtered vector
        // without replacing eqItemList.
        Vector eqItemList = this.eqItemList;
        if (_eqItemListFiltered != null) {
            eqItemList = _eqItemListFiltered;
            adapter.ignoreLevel = true;
        } else {
            adapter.ignoreLevel = false;
        }
        for (int i = 0; i < eqItemList.size(); i++) {
            EquipmentItem item = null;
            item = (EquipmentItem) eqItemList.get(i);
            eqItem = new EquipmentViewListItem();
            eqItem.eqItem = item;
            eqItem.row = i;
            eqItemlistData.addElement(eqItem);
        }
        adapter.notifyDataSetChanged();


        // Finds the first row whose equipment ID equals the stored selection, and setting i to
        // 99999 ends the loop there; with no match, tempEqID stays 0 and the top row is the
        // target.
        int tempEqID = 0;
        int firstPos = 0;
        long currentOSID = GC.getPrfLong("VS_EQ_SELECTED_ID", -1);
        for (int i = 0; i < eqItemlistData.size(); i++) {
            if (eqItemlistData.elementAt(i).eqItem.getOSEquipID() == currentOSID) {
                tempEqID = i;
                i = 99999;
            }
        }
        firstPos = tempEqID;
        if (list != null) {
            // Scrolls only when the target is outside the visible range; for example, with rows
            // 3–9 visible, a target at 12 moves the list and one at 5 does not.
            if (list.getFirstVisiblePosition() > firstPos || list.getLastVisiblePosition() <= firstPos) {
                list.setSelection(firstPos);
            }
        }
    }

    private void handleBarcodeScan(BarcodeScan result) {
        // Non-success results are ignored; setting the text fires the usual delayed search through
        // the TextWatcher, and the cursor is placed at the end.
        if (result instanceof BarcodeScan.Success) {
            final String value = ((BarcodeScan.Success) result).getValue();

            _searchEdit.setText(value);
            _searchEdit.setSelection(value.length());
        }
    }
}
