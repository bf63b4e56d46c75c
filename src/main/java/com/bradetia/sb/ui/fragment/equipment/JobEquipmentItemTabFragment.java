/*
 * Hosts a single child-fragment slot and swaps screens in it to view and edit an equipment asset
 * and its service-schedule lines: a tabbed asset view, a customer → location → contact picker
 * chain, a line item editor, an item search and a bundle editor. goToState is the hub: it captures
 * the outgoing child's saved state into fields, removes that child, refreshes the titles and
 * buttons, then builds the child for the new state. The listeners it wires on each child set
 * selection fields and call goToState again. onPause captures and removes the child, and onResume
 * rebuilds it from _state; onSaveInstanceState and onCreate carry the fields across recreation.
 * onSave writes to the database according to the current state and then steps back. Data reaches
 * the children through arguments and through shared static fields: _newServiceScheduleItem,
 * LineItemFragment._item and the EquipmentItemGeneralFragment override ids.
 */
package com.bradetia.sb.ui.fragment.equipment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.IServiceBridge.data.entity.TaxCode;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.R;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.ui.fragment.ScrollFragment;
import com.bradetia.sb.ui.fragment.TabFragment;
import com.bradetia.sb.ui.state.CustomerSelection;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.screens.IAView;
import com.bradetia.servicebridge.contact.ui.customercontactlist.CustomerContactListFragment;
import com.bradetia.servicebridge.customer.search.CustomerSearchFragment;
import com.bradetia.servicebridge.devicesetting.DeviceSettingService;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceScheduleItem;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceScheduleKitInstance;
import com.bradetia.servicebridge.lineitem.KitInstanceFragment;
import com.bradetia.servicebridge.lineitem.LineItemFragment;
import com.bradetia.servicebridge.lineitem.LineItemSearchFragment;
import com.bradetia.servicebridge.location.ui.search.LocationSearchFragment;

import java.math.BigDecimal;
import java.util.Map;

public class JobEquipmentItemTabFragment extends Fragment implements IAView.IActionButtonOwner
{
    /**
     * Bundle keys used by onSaveInstanceState and read back by onCreate; each key is prefixed with
     * the full class name so it cannot collide with keys saved by the superclass.
     */
    private static final String KEY_CUSTOMER_FRAGMENT_STATE = "com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment.KEY_CUSTOMER_FRAGMENT_STATE";
    private static final String KEY_EDITING_LINE_ITEM_FRAGMENT_STATE = "com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment.KEY_EDITING_LINE_ITEM_FRAGMENT_STATE";
    private static final String KEY_EDITING_LINE_ITEM_ID = "com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment.KEY_EDITING_LINE_ITEM_ID";
    private static final String KEY_EQUIPMENT_TAB_FRAGMENT_STATE = "com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment.KEY_EQUIPMENT_TAB_FRAGMENT_STATE";
    private static final String KEY_ITEM_SEARCH_FRAGMENT_STATE = "com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment.KEY_ITEM_SEARCH_FRAGMENT_STATE";
    private static final String KEY_KIT_INSTANCE_FRAGMENT_STATE = "com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment.KEY_KIT_INSTANCE_FRAGMENT_STATE";
    private static final String KEY_SELECTED_CUSTOMER_ID = "com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment.KEY_SELECTED_CUSTOMER_ID";
    private static final String KEY_SELECTED_KID_ID = "com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment.KEY_SELECTED_KID_ID";
    private static final String KEY_SELECTED_KIT_INSTANCE_ENTITY_ID = "com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment.KEY_SELECTED_KIT_INSTANCE_ENTITY_ID";
    private static final String KEY_SELECTED_LOCATION_ID = "com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment.KEY_SELECTED_LOCATION_ID";
    private static final String KEY_SELECTION_FROM_STATE = "com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment.KEY_SELECTION_FROM_STATE";
    private static final String KEY_SERVICE_SCHEDULE_ENABLED = "com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment.KEY_SERVICE_SCHEDULE_ENABLED";
    private static final String KEY_STATE = "com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment.KEY_STATE";
    private static final String KEY_SEARCH_MODE = "com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment.KEY_SEARCH_MODE";
    /**
     * When non-null, state 4 edits a new line built from an item-search pick, and onSave adds it;
     * when null, state 4 loads the existing line by _lineItemId and onSave updates it. The field
     * is static and is not written to the Bundle.
     */
    private static ServiceScheduleItem _newServiceScheduleItem;
    /**
     * Saved states of the outgoing child screens, captured whenever the slot is cleared, so that
     * returning to a screen restores its inputs; a listener sets one to null when that screen
     * should open fresh.
     */
    private SavedState _customerFragmentSavedState;
    private SavedState _itemSearchFragmentSavedState;
    private SavedState _kitInstanceFragmentSavedState;
    private SavedState _lineItemFragmentSavedState;
    /**
     * Line id of the existing schedule line that state 4 loads when _newServiceScheduleItem is
     * null.
     */
    private long _lineItemId;
    private long _selectedCustomerId;
    /**
     * A non-zero value means state 6 creates a new bundle instance from this kit; zero means it
     * edits the instance named by _selectedKitInstanceEntityId.
     */
    private long _selectedKitId;
    private long _selectedKitInstanceEntityId;
    private long _selectedLocationId;
    /**
     * Index chosen in the Add Item dialog (0 Product, 1 Service, 2 Bundle); it is passed to
     * LineItemSearchFragment.setMode and selects the search title.
     */
    private int _searchMode;
    /**
     * Picker state (1, 2 or 3) where the current selection chain began; backing out of that state
     * returns straight to the tabs instead of stepping down one state.
     */
    private int _selectionFromState;
    /**
     * Copied from the general tab each time goToState leaves state 0; after a location is picked
     * it decides whether the chain continues to the contact list.
     */
    private boolean _serviceScheduleEnabled;
    private int _state;
    private SavedState _tabFragmentSavedState;

    public JobEquipmentItemTabFragment()
    {
        // A new fragment starts in Product search mode; the other fields keep Java defaults, so
        // the first state is 0 and every saved state is null.
        this._searchMode = 0;
    }

    /**
     * Restores every field written by onSaveInstanceState. On first creation the Bundle is null
     * and the fields keep their defaults, so onResume opens the asset tabs.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this._tabFragmentSavedState = (SavedState) savedInstanceState.getParcelable(KEY_EQUIPMENT_TAB_FRAGMENT_STATE);
            this._customerFragmentSavedState = (SavedState) savedInstanceState.getParcelable(KEY_CUSTOMER_FRAGMENT_STATE);
            this._state = savedInstanceState.getInt(KEY_STATE);
            this._searchMode = savedInstanceState.getInt(KEY_SEARCH_MODE);
            this._selectionFromState = savedInstanceState.getInt(KEY_SELECTION_FROM_STATE);
            this._serviceScheduleEnabled = savedInstanceState.getBoolean(KEY_SERVICE_SCHEDULE_ENABLED);
            this._selectedCustomerId = savedInstanceState.getLong(KEY_SELECTED_CUSTOMER_ID);
            this._selectedLocationId = savedInstanceState.getLong(KEY_SELECTED_LOCATION_ID);
            this._lineItemId = savedInstanceState.getLong(KEY_EDITING_LINE_ITEM_ID);
            this._lineItemFragmentSavedState = (SavedState) savedInstanceState.getParcelable(KEY_EDITING_LINE_ITEM_FRAGMENT_STATE);
            this._selectedKitId = savedInstanceState.getLong(KEY_SELECTED_KID_ID);
            this._selectedKitInstanceEntityId = savedInstanceState.getLong(KEY_SELECTED_KIT_INSTANCE_ENTITY_ID);
            this._kitInstanceFragmentSavedState = (SavedState) savedInstanceState.getParcelable(KEY_KIT_INSTANCE_FRAGMENT_STATE);
            this._itemSearchFragmentSavedState = (SavedState) savedInstanceState.getParcelable(KEY_ITEM_SEARCH_FRAGMENT_STATE);
        }
    }

    /**
     * The inflated layout supplies the container job_equipment_tab_fragment_fragment_spot that
     * every child screen is added to.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_job_equipment_tab_fragment, container, false);
    }

    /**
     * Captures the current child's state the same way goToState does, then removes the child, so
     * onResume finds an empty slot and rebuilds the child for _state. Unlike goToState, this path
     * does not refresh _serviceScheduleEnabled from the general tab.
     */
    public void onPause()
    {
        super.onPause();
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.job_equipment_tab_fragment_fragment_spot);
        if (fragment != null) {
            if (fragment instanceof EquipmentItemTabFragment) {
                this._tabFragmentSavedState = getChildFragmentManager().saveFragmentInstanceState(fragment);
            }
            if (fragment instanceof CustomerSearchFragment) {
                this._customerFragmentSavedState = getChildFragmentManager().saveFragmentInstanceState(fragment);
            }
            // A ScrollFragment wraps either the LineItemFragment of state 4 or the
            // KitInstanceFragment of state 6; its child's state goes into the field that matches
            // the wrapped type.
            if (fragment instanceof ScrollFragment) {
                ScrollFragment scrollFragment = (ScrollFragment) fragment;
                if (scrollFragment.getChildFragment() instanceof LineItemFragment) {
                    this._lineItemFragmentSavedState = scrollFragment.getChildSavedState();
                } else {
                    this._kitInstanceFragmentSavedState = scrollFragment.getChildSavedState();
                }
            }
            if (fragment instanceof LineItemSearchFragment) {
                this._itemSearchFragmentSavedState = getChildFragmentManager().saveFragmentInstanceState(fragment);
            }
            // commitNow removes the child synchronously, so the slot is already empty when this
            // method returns.
            FragmentTransaction backStackRecord = getChildFragmentManager().beginTransaction();
            backStackRecord.remove(fragment);
            backStackRecord.commitNow();
        }
        // Records this class's name as the last paused fragment.
        AppGlobal.getInstance().GC.setLastFragmentOnPause(StringUtilis.getClassName(getClass()));
    }

    /**
     * Rebuilds the child for the saved state, both on first show and after onPause, then sets the
     * detail bar state to the equipment item state.
     */
    public synchronized void onResume()
    {
        super.onResume();
        goToState(this._state);
        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_EQ_ITEM);
    }

    /**
     * Writes the same keys that onCreate reads. The static _newServiceScheduleItem is not
     * included, so a new, unsaved line being edited in state 4 is not carried across recreation by
     * this Bundle.
     */
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_EQUIPMENT_TAB_FRAGMENT_STATE, this._tabFragmentSavedState);
        outState.putParcelable(KEY_CUSTOMER_FRAGMENT_STATE, this._customerFragmentSavedState);
        outState.putInt(KEY_STATE, this._state);
        outState.putInt(KEY_SEARCH_MODE, this._searchMode);
        outState.putInt(KEY_SELECTION_FROM_STATE, this._selectionFromState);
        outState.putBoolean(KEY_SERVICE_SCHEDULE_ENABLED, this._serviceScheduleEnabled);
        outState.putLong(KEY_SELECTED_CUSTOMER_ID, this._selectedCustomerId);
        outState.putLong(KEY_SELECTED_LOCATION_ID, this._selectedLocationId);
        outState.putLong(KEY_EDITING_LINE_ITEM_ID, this._lineItemId);
        outState.putParcelable(KEY_EDITING_LINE_ITEM_FRAGMENT_STATE, this._lineItemFragmentSavedState);
        outState.putLong(KEY_SELECTED_KID_ID, this._selectedKitId);
        outState.putLong(KEY_SELECTED_KIT_INSTANCE_ENTITY_ID, this._selectedKitInstanceEntityId);
        outState.putParcelable(KEY_KIT_INSTANCE_FRAGMENT_STATE, this._kitInstanceFragmentSavedState);
        outState.putParcelable(KEY_ITEM_SEARCH_FRAGMENT_STATE, this._itemSearchFragmentSavedState);
    }

    // States: 0 asset tabs, 1 customer search, 2 location search, 3 contact list,
    // 4 line item edit, 5 item search, 6 bundle edit
    private void goToState(int state)
    {
        // Titles and buttons are set with isChanged false, so in state 0 the bar first shows Close
        // with the action hidden until a tab change reports edits.
        hideKeyboard();
        this._state = state;
        handleTitlesAndButtons(this._state);
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.job_equipment_tab_fragment_fragment_spot);
        if (fragment != null) {
            if (fragment instanceof EquipmentItemTabFragment) {
                EquipmentItemTabFragment instanceTab = (EquipmentItemTabFragment) fragment;
                Fragment currentlyFragment = instanceTab.getCurrentTabFragment();
                // This is the only place _serviceScheduleEnabled is refreshed; it must be read
                // before the tab fragment is removed below.
                if (currentlyFragment instanceof EquipmentItemGeneralFragment) {
                    this._serviceScheduleEnabled = ((EquipmentItemGeneralFragment) currentlyFragment).isServiceScheduleEnabled();
                }
                this._tabFragmentSavedState = getChildFragmentManager().saveFragmentInstanceState(fragment);
            }
            if (fragment instanceof CustomerSearchFragment) {
                this._customerFragmentSavedState = getChildFragmentManager().saveFragmentInstanceState(fragment);
            }
            if (fragment instanceof ScrollFragment) {
                ScrollFragment scrollFragment = (ScrollFragment) fragment;
                if (scrollFragment.getChildFragment() instanceof LineItemFragment) {
                    this._lineItemFragmentSavedState = scrollFragment.getChildSavedState();
                } else {
                    this._kitInstanceFragmentSavedState = scrollFragment.getChildSavedState();
                }
            }
            if (fragment instanceof LineItemSearchFragment) {
                this._itemSearchFragmentSavedState = getChildFragmentManager().saveFragmentInstanceState(fragment);
            }
            // Only one child may occupy the slot; the old child is removed synchronously before
            // the new one is added in the matching branch below.
            FragmentTransaction backStackRecord = getChildFragmentManager().beginTransaction();
            backStackRecord.remove(fragment);
            backStackRecord.commitNow();
        }
        if (this._state == 0) {
            // Returning to the tabs discards the customer search state, so the next customer pick
            // starts from an empty search.
            this._customerFragmentSavedState = null;
            Bundle args = new Bundle();
            // When GC.TM() is false, the tabs are asked to show their own general actions, because
            // the detail bar Save action is only registered on the other path of
            // handleTitlesAndButtons.
            if (!AppGlobal.getInstance().GC.TM()) {
                args.putBoolean("com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_GENERAL_SHOW_ACTIONS", true);
            }
            // A non-zero stored equipment id opens that asset by its database entity id. With
            // zero, a new asset is preset from the selected job: for example, a job with customer
            // 12 and location 7 gives ARG_KEY_CUSTOMER_ID 12 and ARG_KEY_LOCATION_ID 7.
            long selectedEquipmentId = AppGlobal.getInstance().GC.getPrfLong("VS_EQ_SELECTED_ID", 0);
            if (selectedEquipmentId != 0) {
                args.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_KEY_EQUIPMENT_ITEM_ENTITY_ID", AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(selectedEquipmentId), EquipmentItem.class).getDBEntityId());
            } else {
                Job job = AppGlobal.getInstance().GC.findJob(AppGlobal.getInstance().GC.getSelectedJobId());
                args.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_KEY_CUSTOMER_ID", job.getCustomerID());
                args.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_KEY_LOCATION_ID", job.getLocationId());
            }
            EquipmentItemTabFragment tabFragment = new EquipmentItemTabFragment();
            tabFragment.setArguments(args);
            tabFragment.GC = AppGlobal.getInstance().GC;
            if (this._tabFragmentSavedState != null) {
                tabFragment.setInitialSavedState(this._tabFragmentSavedState);
            }
            // Tab listener callbacks record the ids the next screen needs and then call goToState;
            // the selection callbacks also record which picker state started the chain.
            tabFragment.setListener(new EquipmentItemTabFragment.EquipmentItemTabFragmentListener() {
                public void onAddLineItem() {
                    // The dialog's item index (Product 0, Service 1, Bundle 2) becomes
                    // _searchMode, and the search state is cleared so the new search opens empty
                    // in state 5.
                    new AlertDialog.Builder(JobEquipmentItemTabFragment.this.getActivity()).setTitle("Add Item").setItems(new String[]{"Product", "Service", "Bundle"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            JobEquipmentItemTabFragment.this._searchMode = which;
                            JobEquipmentItemTabFragment.this._itemSearchFragmentSavedState = null;
                            JobEquipmentItemTabFragment.this.goToState(5);
                        }
                    }).show();
                }

                public void onCustomerSelectClicked() {
                    // The chain starts at customer search, so backing out goes 3 → 2 → 1 → 0.
                    JobEquipmentItemTabFragment.this._selectionFromState = 1;
                    JobEquipmentItemTabFragment.this.goToState(1);
                }

                public void onLocationSelectClicked(long customerId) {
                    // The chain starts at location search for the given customer; backing out of
                    // state 2 goes straight to the tabs.
                    JobEquipmentItemTabFragment.this._selectionFromState = 2;
                    JobEquipmentItemTabFragment.this._selectedCustomerId = customerId;
                    JobEquipmentItemTabFragment.this.goToState(2);
                }

                public void onContactSelectClicked(long customerId, long locationId) {
                    JobEquipmentItemTabFragment.this._selectionFromState = 3;
                    JobEquipmentItemTabFragment.this._selectedCustomerId = customerId;
                    JobEquipmentItemTabFragment.this._selectedLocationId = locationId;
                    JobEquipmentItemTabFragment.this.goToState(3);
                }

                public void onGeneralSaveClicked() {
                    JobEquipmentItemTabFragment.this.onSave();
                }

                public void onGeneralCancelClicked() {
                    JobEquipmentItemTabFragment.this.onCancel();
                }

                // Clearing _newServiceScheduleItem makes state 4 load the existing line by this id
                // rather than reuse a line left over from an earlier search pick.
                public void onEditLineItem(long entityId) {
                    JobEquipmentItemTabFragment.this._lineItemId = entityId;
                    JobEquipmentItemTabFragment.this._lineItemFragmentSavedState = null;
                    JobEquipmentItemTabFragment._newServiceScheduleItem = null;
                    JobEquipmentItemTabFragment.this.goToState(4);
                }

                // The instance is loaded only to get its database entity id; _selectedKitId is
                // reset to 0 so that state 6 and onSave treat this as editing an existing bundle.
                public void onEditKitInstance(long entityId) {
                    ServiceScheduleKitInstance kitInstance = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(ServiceScheduleKitInstance.getSelectById(entityId), ServiceScheduleKitInstance.class);
                    JobEquipmentItemTabFragment.this._selectedKitId = 0;
                    JobEquipmentItemTabFragment.this._selectedKitInstanceEntityId = kitInstance.getDBEntityId();
                    JobEquipmentItemTabFragment.this._kitInstanceFragmentSavedState = null;
                    JobEquipmentItemTabFragment.this.goToState(6);
                }
            });
            // On the general tab, its changed flag is passed on so that, when GC.TM() is true,
            // edits switch the bar to Cancel with Save visible; any other tab resets the bar to
            // the unchanged layout.
            tabFragment.setTabFragmentListener(new TabFragment.TabFragmentListener() {
                public void onTabChanged() {
                    if (tabFragment.getCurrentTabFragmentClass().equals(EquipmentItemGeneralFragment.class)) {
                        boolean changed = ((EquipmentItemGeneralFragment) tabFragment.getCurrentTabFragment()).isChanged();
                        JobEquipmentItemTabFragment.this.handleTitlesAndButtons(JobEquipmentItemTabFragment.this._state, changed, true);
                        return;
                    }
                    JobEquipmentItemTabFragment.this.handleTitlesAndButtons(JobEquipmentItemTabFragment.this._state, false, false);
                }
            });
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.job_equipment_tab_fragment_fragment_spot, tabFragment);
            fragmentTransaction.commitNow();
        }
        // Customer search: picking a customer stores it and moves on to location search for that
        // customer. Its saved state is restored if one was captured earlier in this chain.
        if (this._state == 1) {
            CustomerSearchFragment fragment2 = new CustomerSearchFragment();
            fragment2.GC = AppGlobal.getInstance().GC;
            fragment2.setListener(new CustomerSearchFragment.CustomerSearchFragmentListener() {
                public void onCustomerSelected(long customerId) {
                    JobEquipmentItemTabFragment.this._selectedCustomerId = customerId;
                    JobEquipmentItemTabFragment.this.goToState(2);
                }

                public void onEdit(long customerId) {
                }
            });
            if (this._customerFragmentSavedState != null) {
                fragment2.setInitialSavedState(this._customerFragmentSavedState);
            }
            FragmentTransaction fragmentTransaction2 = getChildFragmentManager().beginTransaction();
            fragmentTransaction2.add(R.id.job_equipment_tab_fragment_fragment_spot, fragment2);
            fragmentTransaction2.commitNow();
        }
        // Location search is limited to _selectedCustomerId and always opens fresh, since no saved
        // state is restored for it.
        if (this._state == 2) {
            Bundle params = new Bundle();
            params.putLong("com.bradetia.servicebridge.location.ui.search.LocationSearchFragment.ARG_KEY_CUSTOMER_ID", this._selectedCustomerId);
            LocationSearchFragment locationSearchFragment = new LocationSearchFragment();
            locationSearchFragment.setArguments(params);
            locationSearchFragment.GC = AppGlobal.getInstance().GC;
            locationSearchFragment.setListener(new LocationSearchFragment.LocationSearchFragmentListener() {
                public void onLocationSelected(long locationId, long customerId) {
                    JobEquipmentItemTabFragment.this._selectedLocationId = locationId;
                    // If frequency management is not allowed, or the asset's schedule is not
                    // enabled, the customer and location are handed over through the static
                    // overrides and the tabs return. Otherwise the chain continues to the contact
                    // list, and onContactSelected hands over all three ids.
                    if (!AppGlobal.getInstance().GC.allowEquipmentFrequencyManagement() || !JobEquipmentItemTabFragment.this._serviceScheduleEnabled) {
                        EquipmentItemGeneralFragment.OverrideCustomerId = JobEquipmentItemTabFragment.this._selectedCustomerId;
                        EquipmentItemGeneralFragment.OverrideLocationId = JobEquipmentItemTabFragment.this._selectedLocationId;
                        JobEquipmentItemTabFragment.this.goToState(0);
                    } else {
                        JobEquipmentItemTabFragment.this.goToState(3);
                    }
                }

                public void onLocationEdit(long locationId) {
                }
            });
            FragmentTransaction fragmentTransaction3 = getChildFragmentManager().beginTransaction();
            fragmentTransaction3.add(R.id.job_equipment_tab_fragment_fragment_spot, locationSearchFragment);
            fragmentTransaction3.commitNow();
        }
        // The contact list receives the chosen customer and location under plain, unprefixed
        // argument keys; a selection goes to onContactSelected.
        if (this._state == 3) {
            Bundle args2 = new Bundle();
            args2.putLong("ARG_CUSTOMER_ID", this._selectedCustomerId);
            args2.putLong("ARG_LOCATION_ID", this._selectedLocationId);
            CustomerContactListFragment contactListFragment = new CustomerContactListFragment();
            contactListFragment.setArguments(args2);
            contactListFragment.GC = AppGlobal.getInstance().GC;
            contactListFragment.setListener(this::onContactSelected);
            FragmentTransaction fragmentTransaction4 = getChildFragmentManager().beginTransaction();
            fragmentTransaction4.add(R.id.job_equipment_tab_fragment_fragment_spot, contactListFragment);
            fragmentTransaction4.commitNow();
        }
        if (this._state == 4) {
            // Picks the line to edit: a new line from a search pick if one is pending, otherwise
            // the stored line loaded by its line id.
            ServiceScheduleItem serviceScheduleItem = _newServiceScheduleItem == null ? AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(ServiceScheduleItem.getSelectByLineId(this._lineItemId), ServiceScheduleItem.class) : _newServiceScheduleItem;
            LineItemFragment fragment3 = new LineItemFragment();
            // The editor's own Submit and Cancel buttons are enabled only when GC.TM() is false;
            // otherwise the detail bar Save action registered in handleTitlesAndButtons calls
            // onSave.
            if (!AppGlobal.getInstance().GC.TM()) {
                Bundle lineItemArgs = new Bundle();
                lineItemArgs.putBoolean("com.bradetia.ServiceBridge.lineitem.LineItemFragment.ARG_SHOW_EDIT_BUTTONS", true);
                fragment3.setArguments(lineItemArgs);
                fragment3.setListener(new LineItemFragment.LineItemFragmentListener() {
                    public void onSubmitClicked() {
                        JobEquipmentItemTabFragment.this.onSave();
                    }

                    public void onCancelClicked() {
                        JobEquipmentItemTabFragment.this.onCancel();
                    }
                });
            }
            // The line is handed to the editor through this static field rather than through its
            // arguments, and it is set before the transaction commits.
            LineItemFragment._item = serviceScheduleItem;
            if (this._lineItemFragmentSavedState != null) {
                fragment3.setInitialSavedState(this._lineItemFragmentSavedState);
            }
            // The editor is wrapped in a ScrollFragment, which is why its state is later read
            // through getChildSavedState and why onSave reaches it through getChildFragment.
            ScrollFragment scrollFragment = new ScrollFragment();
            scrollFragment.setFragment(fragment3);
            FragmentTransaction fragmentTransaction5 = getChildFragmentManager().beginTransaction();
            fragmentTransaction5.add(R.id.job_equipment_tab_fragment_fragment_spot, scrollFragment);
            fragmentTransaction5.commitNow();
        }
        // Item search restores its earlier state if present and runs in the mode chosen in the Add
        // Item dialog.
        if (this._state == 5) {
            LineItemSearchFragment fragment4 = new LineItemSearchFragment();
            if (this._itemSearchFragmentSavedState != null) {
                fragment4.setInitialSavedState(this._itemSearchFragmentSavedState);
            }
            fragment4.setMode(this._searchMode);
            fragment4.setListener(new LineItemSearchFragment.LineItemSearchFragmentListener() {
                // Builds an unsaved schedule line from the chosen service for the currently
                // selected equipment id, clears any editor state, and opens it in state 4; onSave
                // then adds it as a new line.
                public void onServiceSelected(long serviceId) {
                    JobEquipmentItemTabFragment.this._lineItemFragmentSavedState = null;
                    JobEquipmentItemTabFragment._newServiceScheduleItem = ServiceScheduleItem.fromService(AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(Service.getSelectSQL(serviceId), Service.class), AppGlobal.getInstance().GC.getPrfLong("VS_EQ_SELECTED_ID", 0), false);
                    JobEquipmentItemTabFragment.this.goToState(4);
                }

                // Same as the service path, but the line is built from the chosen product.
                public void onProductSelected(long productId) {
                    JobEquipmentItemTabFragment.this._lineItemFragmentSavedState = null;
                    JobEquipmentItemTabFragment._newServiceScheduleItem = ServiceScheduleItem.fromProduct(AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(Product.getSelectSQL(productId), Product.class), AppGlobal.getInstance().GC.getPrfLong("VS_EQ_SELECTED_ID", 0), false);
                    JobEquipmentItemTabFragment.this.goToState(4);
                }

                // A kit pick stores the kit id, so state 6 builds a new bundle instance from it,
                // with a fresh editor state.
                public void onKitSelected(long kitId) {
                    JobEquipmentItemTabFragment.this._selectedKitId = kitId;
                    JobEquipmentItemTabFragment.this._kitInstanceFragmentSavedState = null;
                    JobEquipmentItemTabFragment.this.goToState(6);
                }
            });
            FragmentTransaction fragmentTransaction6 = getChildFragmentManager().beginTransaction();
            fragmentTransaction6.add(R.id.job_equipment_tab_fragment_fragment_spot, fragment4);
            fragmentTransaction6.commitNow();
        }
        if (this._state == 6) {
            Bundle kitInstanceArgs = new Bundle();
            // A non-zero kit id passes the kit and the selected equipment id for a new instance;
            // otherwise only the existing instance's entity id is passed.
            if (this._selectedKitId != 0) {
                kitInstanceArgs.putLong("package com.bradetia.servicebridge.lineitem.KitInstanceFragment.ARG_KIT_ID", this._selectedKitId);
                kitInstanceArgs.putLong("package com.bradetia.servicebridge.lineitem.KitInstanceFragment.ARG_EQUIPMENT_ITEM_ID", AppGlobal.getInstance().GC.getPrfLong("VS_EQ_SELECTED_ID", 0));
            } else {
                kitInstanceArgs.putLong("package com.bradetia.servicebridge.lineitem.KitInstanceFragment.ARG_KIT_INSTANCE_ENTITY_ID", this._selectedKitInstanceEntityId);
            }
            if (!AppGlobal.getInstance().GC.TM()) {
                kitInstanceArgs.putBoolean("package com.bradetia.servicebridge.lineitem.KitInstanceFragment.ARG_SHOW_EDIT_BUTTONS", true);
            }
            KitInstanceFragment kitInstanceFragment = new KitInstanceFragment();
            kitInstanceFragment.setArguments(kitInstanceArgs);
            // The saved state may be null here, in which case the bundle editor opens with no
            // restored state.
            kitInstanceFragment.setInitialSavedState(this._kitInstanceFragmentSavedState);
            kitInstanceFragment.setListener(new KitInstanceFragment.KitInstanceFragmentListener() {
                public void onSubmitClicked() {
                    JobEquipmentItemTabFragment.this.onSave();
                }

                public void onCancelClicked() {
                    JobEquipmentItemTabFragment.this.onCancel();
                }
            });
            ScrollFragment scrollFragment2 = new ScrollFragment();
            scrollFragment2.setFragment(kitInstanceFragment);
            FragmentTransaction fragmentTransaction7 = getChildFragmentManager().beginTransaction();
            fragmentTransaction7.add(R.id.job_equipment_tab_fragment_fragment_spot, scrollFragment2);
            fragmentTransaction7.commitNow();
        }
    }

    /**
     * Shorthand used on every state change; it reports no pending edits.
     */
    private void handleTitlesAndButtons(int state) {
        handleTitlesAndButtons(state, false, false);
    }

    /**
     * When GC.TM() is true, registers a Save action bound to onSave and sets the back-button
     * title, the action's visibility and the bar label. Otherwise it only writes the title into
     * the activity's tv_job_number view. For example, state 0 with edits gives Cancel with Save
     * shown, state 0 unchanged gives Close with Save hidden, states 4 and 6 give Cancel with Save
     * shown, and states 1, 2, 3 and 5 give Cancel with Save hidden.
     */
    private void handleTitlesAndButtons(int state, boolean isChanged, boolean optionAlwaysBackButton) {
        if (AppGlobal.getInstance().GC.TM()) {
            AppGlobal.getInstance().setDetailBarAction("Save", new View.OnClickListener() {
                public void onClick(View v) {
                    JobEquipmentItemTabFragment.this.onSave();
                }
            }, "handleTitlesAndButtons");
            if (state == 0) {
                if (isChanged) {
                    AppGlobal.getInstance().setBackToSomeDetailViewTitle("Cancel");
                    AppGlobal.getInstance().showDetailBarAction("handleTitlesAndButtons");
                } else {
                    AppGlobal.getInstance().setBackToSomeDetailViewTitle("Close");
                    AppGlobal.getInstance().hideDetailBarAction("handleTitlesAndButtons");
                }
            } else if (state == 4 || state == 6) {
                AppGlobal.getInstance().setBackToSomeDetailViewTitle("Cancel");
                AppGlobal.getInstance().showDetailBarAction("handleTitlesAndButtons");
            } else {
                AppGlobal.getInstance().hideDetailBarAction("handleTitlesAndButtons");
                AppGlobal.getInstance().setBackToSomeDetailViewTitle("Cancel");
            }
            if (state == 0) {
                AppGlobal.getInstance().setDetailBarLable("Asset");
            }
            if (state == 1) {
                AppGlobal.getInstance().setDetailBarLable("Customer Search");
            }
            if (state == 2) {
                AppGlobal.getInstance().setDetailBarLable("Select Location");
            }
            if (state == 3) {
                AppGlobal.getInstance().setDetailBarLable("Select Contact");
            }
            if (state == 4) {
                AppGlobal.getInstance().setDetailBarLable("Edit Item");
            }
            if (state == 5) {
                // The state 5 title follows the dialog index stored in _searchMode; any value
                // other than 0 or 1 is labelled as a bundle search.
                if (this._searchMode == 0) {
                    AppGlobal.getInstance().setDetailBarLable("Product Search");
                } else if (this._searchMode == 1) {
                    AppGlobal.getInstance().setDetailBarLable("Service Search");
                } else {
                    AppGlobal.getInstance().setDetailBarLable("Bundle Search");
                }
            }
            if (state == 6) {
                AppGlobal.getInstance().setDetailBarLable("Edit Bundle");
            }
        } else {
            // This path does not touch the detail bar action or the back title; it looks up the
            // title view in the activity each time.
            if (state == 0) {
                ((TextView) getActivity().findViewById(R.id.tv_job_number)).setText("Asset");
            }
            if (state == 1) {
                ((TextView) getActivity().findViewById(R.id.tv_job_number)).setText("Customer Search");
            }
            if (state == 2) {
                ((TextView) getActivity().findViewById(R.id.tv_job_number)).setText("Select Location");
            }
            if (state == 3) {
                ((TextView) getActivity().findViewById(R.id.tv_job_number)).setText("Select Contact");
            }
            if (state == 4) {
                ((TextView) getActivity().findViewById(R.id.tv_job_number)).setText("Edit Item");
            }
            if (state == 5) {
                if (this._searchMode == 0) {
                    ((TextView) getActivity().findViewById(R.id.tv_job_number)).setText("Product Search");
                } else if (this._searchMode == 1) {
                    ((TextView) getActivity().findViewById(R.id.tv_job_number)).setText("Service Search");
                } else {
                    ((TextView) getActivity().findViewById(R.id.tv_job_number)).setText("Bundle Search");
                }
            }
            if (state == 6) {
                ((TextView) getActivity().findViewById(R.id.tv_job_number)).setText("Edit Bundle");
            }
        }
    }

    /**
     * Always reports that a detail action button may be shown for this screen.
     */
    public boolean canShowActionButtonDetail() {
        return true;
    }

    /**
     * States 4 to 6 return to the tabs. A picker state returns to the tabs if the chain started
     * there, and otherwise steps back one state: for a chain started at 1, state 3 goes to 2. At
     * state 0 the activity's back handling closes the screen. It always returns true.
     */
    public boolean onCancel() {
        hideKeyboard();
        if (this._state > 3) {
            goToState(0);
            return true;
        } else if (this._state > 0) {
            if (this._state == this._selectionFromState) {
                goToState(0);
            } else {
                goToState(this._state - 1);
            }
            return true;
        } else {
            getActivity().onBackPressed();
            return true;
        }
    }

    /**
     * Follows the same rules as onCancel, except that at state 0 it returns false and leaves the
     * back press to the caller instead of invoking the activity's back handling.
     */
    public boolean onBackPressed() {
        hideKeyboard();
        if (this._state > 3) {
            goToState(0);
            return true;
        } else if (this._state <= 0) {
            return false;
        } else {
            if (this._state == this._selectionFromState) {
                goToState(0);
            } else {
                goToState(this._state - 1);
            }
            return true;
        }
    }

    /**
     * Stores the customer, location and contact choices in the static override fields of
     * EquipmentItemGeneralFragment, then rebuilds the tabs.
     */
    private void onContactSelected(long longExtra) {
        EquipmentItemGeneralFragment.OverrideCustomerId = this._selectedCustomerId;
        EquipmentItemGeneralFragment.OverrideLocationId = this._selectedLocationId;
        EquipmentItemGeneralFragment.OverrideContactId = longExtra;
        goToState(0);
    }

    /**
     * Acts only in states 0, 4 and 6; in the picker and search states it does nothing.
     */
    private void onSave() {
        if (this._state == 0) {
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.job_equipment_tab_fragment_fragment_spot);
            // Only the general tab is saved; from any other tab, or if the child is not the tab
            // fragment, it skips straight to the back press below.
            if (fragment instanceof EquipmentItemTabFragment) {
                TabFragment instanceTab = (TabFragment) fragment;
                if (instanceTab.getCurrentTabFragmentClass().equals(EquipmentItemGeneralFragment.class)) {
                    EquipmentItemGeneralFragment fragment2 = (EquipmentItemGeneralFragment) instanceTab.getCurrentTabFragment();
                    EquipmentItem equipmentItem;
                    try {
                        // Building the item performs the general tab's checks; on failure their
                        // message is shown and nothing is written.
                        equipmentItem = fragment2.getEquipmentItem();
                    } catch (EquipmentItemGeneralFragment.EquipmentItemGeneralException e2) {
                        new AlertDialog.Builder(getActivity()).setMessage(e2.getMessage()).setPositiveButton("OK", null).show();
                        return;
                    }
                    // Both the new-item flag and the stored copy are read before saving, so the
                    // original location and customer are still available to the follow-up steps.
                    boolean isTotallyNew = equipmentItem.isTotallyNew();
                    EquipmentItem originalEquipmentItem = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(equipmentItem.getOSEquipID()), EquipmentItem.class);
                    AppGlobal.getInstance().GC.getDBHelper().saveEquipmentItem(equipmentItem, null);
                    // For an existing asset, it recomputes row levels among the assets at the
                    // original location, updates schedule lines for a location change and
                    // recalculates the schedule. Any exception in these steps is caught, and the
                    // item saved above stays saved.
                    if (!isTotallyNew) {
                        try {
                            CustomerSelection.adjustRowLevels(AppGlobal.getInstance().GC.getDBHelper().dbService().getEnityList(EquipmentItem.class, EquipmentItem.getSelectByLocationId(originalEquipmentItem.getLocationID())), equipmentItem, equipmentItem.getRowLevel());
                            AppGlobal.getInstance().GC.getDBHelper().updateServiceScheduleItemAfterLocationChange(equipmentItem.getOSEquipID(), originalEquipmentItem.getLocationID(), originalEquipmentItem.getCustomerID(), equipmentItem.ServiceSchedule.getTaxCalculationType());
                            AppGlobal.getInstance().GC.getDBHelper().recalculateServiceSchedule(equipmentItem.getOSEquipID());
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // Leaves the screen after a save attempt in state 0, whether or not the general tab
            // was the one shown.
            getActivity().onBackPressed();
        }
        if (this._state == 4) {
            try {
                if (_newServiceScheduleItem == null) {
                    ServiceScheduleItem originalServiceScheduleItem = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(ServiceScheduleItem.getSelectByLineId(this._lineItemId), ServiceScheduleItem.class);
                    // In state 4 the slot holds a ScrollFragment wrapping a LineItemFragment. A
                    // failed cast or lookup throws into the outer catch and shows the
                    // could-not-be-saved message.
                    LineItemFragment lineItemFragment = (LineItemFragment) ((ScrollFragment) getChildFragmentManager().findFragmentById(R.id.job_equipment_tab_fragment_fragment_spot)).getChildFragment();
                    originalServiceScheduleItem.setPrice(lineItemFragment.getPrice());
                    originalServiceScheduleItem.setQuantity(lineItemFragment.getQuantity());
                    originalServiceScheduleItem.setDescription(lineItemFragment.getDescription());
                    TaxCode selectedTax = lineItemFragment.getGlobalTaxCode();
                    // A tax is required only when the device tax model type is 1 and the asset's
                    // schedule tax calculation type is not 2. For example, model type 1,
                    // calculation type 0 and no tax blocks the save, while calculation type 2 lets
                    // it through with no tax.
                    if (CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1 && AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(originalServiceScheduleItem.getEquipmentItemId()), EquipmentItem.class).ServiceSchedule.getTaxCalculationType() != 2 && selectedTax == null) {
                        new AlertDialog.Builder(getActivity()).setMessage("Item must have a tax selected").setPositiveButton("ok", null).show();
                        return;
                    }
                    if (selectedTax != null) {
                        originalServiceScheduleItem.setTaxCodeId(selectedTax.getTaxCodeId());
                        // The rate is copied through a double into a new BigDecimal rather than by
                        // reusing the tax code's object.
                        originalServiceScheduleItem.setTaxRate(BigDecimal.valueOf(selectedTax.getTaxRate().doubleValue()));
                    }
                    // An existing line is updated in place; the branch below adds the pending new
                    // line instead.
                    AppGlobal.getInstance().GC.getDBHelper().updateServiceScheduleLine(originalServiceScheduleItem);
                } else {
                    LineItemFragment lineItemFragment2 = (LineItemFragment) ((ScrollFragment) getChildFragmentManager().findFragmentById(R.id.job_equipment_tab_fragment_fragment_spot)).getChildFragment();
                    _newServiceScheduleItem.setPrice(lineItemFragment2.getPrice());
                    _newServiceScheduleItem.setQuantity(lineItemFragment2.getQuantity());
                    _newServiceScheduleItem.setDescription(lineItemFragment2.getDescription());
                    TaxCode selectedTax2 = lineItemFragment2.getGlobalTaxCode();
                    // Same tax rule as the existing-line branch, checked against the asset that
                    // the new line belongs to.
                    if (CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1 && AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(_newServiceScheduleItem.getEquipmentItemId()), EquipmentItem.class).ServiceSchedule.getTaxCalculationType() != 2 && selectedTax2 == null) {
                        new AlertDialog.Builder(getActivity()).setMessage("Item must have a tax selected").setPositiveButton("ok", null).show();
                        return;
                    }
                    if (selectedTax2 != null) {
                        _newServiceScheduleItem.setTaxCodeId(selectedTax2.getTaxCodeId());
                        _newServiceScheduleItem.setTaxRate(BigDecimal.valueOf(selectedTax2.getTaxRate().doubleValue()));
                    }
                    AppGlobal.getInstance().GC.getDBHelper().addServiceScheduleLine(_newServiceScheduleItem, null);
                }
            } catch (Exception e3) {
                // Any failure while reading the editor or writing the line keeps the user in state
                // 4 with the editor intact.
                new AlertDialog.Builder(getActivity()).setMessage("Item could not be saved").setPositiveButton("ok", null).show();
                return;
            }
            // State 4 is above 3, so onCancel returns to the tabs.
            onCancel();
        }
        if (this._state == 6) {
            try {
                KitInstanceFragment kitInstanceFragment = (KitInstanceFragment) ((ScrollFragment) getChildFragmentManager().findFragmentById(R.id.job_equipment_tab_fragment_fragment_spot)).getChildFragment();
                ServiceScheduleKitInstance kitInstance;
                // A non-zero kit id builds a new bundle instance from that kit for the selected
                // equipment id; otherwise the existing instance is loaded by its entity id.
                if (this._selectedKitId != 0) {
                    kitInstance = ServiceScheduleKitInstance.fromKit(AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(Kit.getSelectSQL(this._selectedKitId), Kit.class));
                    kitInstance.setEquipmentItemId(AppGlobal.getInstance().GC.getPrfLong("VS_EQ_SELECTED_ID", 0));
                } else {
                    kitInstance = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(ServiceScheduleKitInstance.getSelectByEntityId(this._selectedKitInstanceEntityId), ServiceScheduleKitInstance.class);
                }
                // The quantity before this edit is kept and passed to the save, which also
                // receives the new quantity set on the instance.
                BigDecimal originalQuantity = kitInstance.getQuantity();
                // The editor reports a missing or unparseable quantity as INVALID_QUANTITY, and
                // the save stops here before anything is changed.
                if (kitInstanceFragment.getQuantity() == KitInstanceFragment.INVALID_QUANTITY) {
                    new AlertDialog.Builder(getActivity()).setMessage("Please enter quantity").setPositiveButton("ok", null).show();
                    return;
                }
                kitInstance.setQuantity(kitInstanceFragment.getQuantity());
                kitInstance.setDescription(kitInstanceFragment.getDescription());
                Map<Long, TaxCode> kitLinkIdToTaxMap = kitInstanceFragment.getKitLinkIdToTaxMap();
                // Every kit link must map to a tax code; a single null entry blocks the save,
                // while an empty map passes the check.
                for (TaxCode tax : kitLinkIdToTaxMap.values()) {
                    if (tax == null) {
                        new AlertDialog.Builder(getActivity()).setMessage("All items must have a tax selected").setPositiveButton("ok", null).show();
                        return;
                    }
                }
                // Saves the instance together with its previous quantity and the tax chosen for
                // each kit link id.
                AppGlobal.getInstance().GC.getDBHelper().saveServiceScheduleKitInstance(kitInstance, originalQuantity, kitLinkIdToTaxMap);
            } catch (Exception e4) {
                new AlertDialog.Builder(getActivity()).setMessage("Bundle could not be saved").setPositiveButton("ok", null).show();
                return;
            }
            // State 6 returns to the tabs.
            onCancel();
        }
    }

    /**
     * Looks up the input method service by its name string and hides the keyboard for this
     * fragment's window; getView() must be non-null here, so it is called only while the view
     * exists.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getActivity().getSystemService("input_method")).hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
}
