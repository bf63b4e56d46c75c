/*
 * Shows one equipment item's service schedule: money totals when job prices are enabled, a tax
 * calculation type picker when the device's tax model type is 1, an add-line button, and a nested
 * item list fragment. retrieveDataRunnable loads the schedule and tax type names, and
 * onCreateContentView reads both, so the runnable must have run before the view is built. User
 * actions are forwarded to the host through a listener, except item deletion and tax type changes,
 * which reload this fragment. The static Instance points at this fragment only while it is
 * resumed.
 */
package com.bradetia.servicebridge.equipment.serviceschedule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.devicesetting.DeviceSettingService;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceSchedule;

import java.text.NumberFormat;

public class ServiceScheduleDetailsFragment extends StateFragment {

    /**
     * Bundle key for the entity id of the equipment item whose schedule is shown; it defaults to 0
     * when absent.
     */
    public static final String ARG_EQUIPMENT_ITEM_ENTITY_ID = "com.bradetia.ServiceBridge.equipment.serviceschedule.fragment.ServiceScheduleDetailsFragment.ARG_EQUIPMENT_ITEM_ENTITY_ID";

    /**
     * Bundle key that decides whether the add-line button is shown; it defaults to true.
     */
    public static final String ARG_SHOW_ADD_INSIDE = "com.bradetia.ServiceBridge.equipment.serviceschedule.fragment.ServiceScheduleDetailsFragment.ARG_SHOW_ADD_INSIDE";

    /**
     * Set in onResume and cleared in onPause, so it is non-null only while this fragment is
     * resumed.
     */
    public static ServiceScheduleDetailsFragment Instance;

    /**
     * Callbacks are invoked on _listener without a null check, so setListener has to be called
     * before the user can tap add or edit.
     */
    public interface ServiceScheduleDetailsFragmentListener {
        void onAddLineItem();
        void onEditLineItem(long entityId);
        void onEditKitInstance(long entityId);
    }

    private long _equipmentItemEntityId;

    private ServiceSchedule _serviceSchedule;
    private ServiceScheduleDetailsFragmentListener _listener;
    private boolean _showAddInside = true;
    /**
     * Indexed by tax calculation type 0, 1 or 2; filled from resources in retrieveDataRunnable.
     */
    private String[] _taxTypeNames;

    @Override
    public void onContentViewCreated(View contentView)
    {
        super.onContentViewCreated(contentView);

        // Any list fragment left from an earlier build is removed at once with commitNow, so the
        // lookup below finds nothing and a fresh list is added with current arguments.
        Fragment itemsFragment = getChildFragmentManager().findFragmentById(R.id.equipment_item_service_schedule_details_fragment_items_fragment_spot);
        if (itemsFragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(itemsFragment);
            fragmentTransaction.commitNow();
        }

        if (getChildFragmentManager().findFragmentById(R.id.equipment_item_service_schedule_details_fragment_items_fragment_spot) == null) {
            Bundle itemListFragmentArguments = new Bundle();
            // Passes the equipment item id on under the list fragment's own argument key.
            itemListFragmentArguments.putLong("com.bradetia.ServiceBridge.equipment.serviceschedule.fragment.ServiceScheduleItemListFragment.ARG_EQUIPMENT_ITEM_ENTITY_ID", getArguments().getLong(ARG_EQUIPMENT_ITEM_ENTITY_ID, 0));

            ServiceScheduleItemListFragment itemListFragment = new ServiceScheduleItemListFragment();
            // The child shares this fragment's GC so both use the same database helper.
            itemListFragment.GC = GC;
            itemListFragment.setArguments(itemListFragmentArguments);
            itemListFragment.setListener(new ServiceScheduleItemListFragment.ServiceScheduleItemListFragmentListener() {
                @Override
                public void onItemDeleted() {
                    // A deletion changes the totals, so the whole schedule is reloaded.
                    reload();
                }

                @Override
                public void onEditKitInstance(long entityId) {
                    _listener.onEditKitInstance(entityId);
                }

                @Override
                public void onEditLineItem(long entityId) {
                    _listener.onEditLineItem(entityId);
                }
            });

            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.equipment_item_service_schedule_details_fragment_items_fragment_spot, itemListFragment);
            fragmentTransaction.commitNow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        _equipmentItemEntityId = getArguments().getLong(ARG_EQUIPMENT_ITEM_ENTITY_ID, 0);
        _showAddInside = getArguments().getBoolean(ARG_SHOW_ADD_INSIDE, true);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup contentContainer)
    {
        // _serviceSchedule must already be loaded here, since the totals and tax type below read
        // it.
        View view = inflater.inflate(R.layout.fragment_equipment_item_service_schedule_details, contentContainer, false);

        AppGlobal AC = AppGlobal.getInstance();

        if (AC.GC.showJobPrices()) {
            // Uses the default locale's currency format for subtotal, tax and total.
            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
            ((TextView) view.findViewById(R.id.equipment_item_service_schedule_details_fragment_subtotal_text)).setText(currencyFormat.format(_serviceSchedule.getSubtotal()));
            ((TextView) view.findViewById(R.id.equipment_item_service_schedule_details_fragment_tax_text)).setText(currencyFormat.format(_serviceSchedule.getTaxTotal()));
            ((TextView) view.findViewById(R.id.equipment_item_service_schedule_details_fragment_total_text)).setText(currencyFormat.format(_serviceSchedule.getTotal()));
        } else {
            view.findViewById(R.id.equipment_item_service_schedule_details_fragment_totals_layout).setVisibility(View.GONE);
        }

        DeviceSettingService deviceSettingService = CoreApplication.get().requestService(DeviceSettingService.class);

        // Only tax model type 1 shows the picker; any other value leaves its layout in the layout
        // file's default visibility.
        if (deviceSettingService.getTaxModelType() == 1) {
            view.findViewById(R.id.equipment_item_service_schedule_details_fragment_tax_type_layout).setVisibility(View.VISIBLE);
            View buttonView = view.findViewById(R.id.equipment_item_service_schedule_details_fragment_tax_type_button);
            TextView textView = (TextView) view.findViewById(R.id.equipment_item_service_schedule_details_fragment_tax_type_text);
            // The current type selects its name from _taxTypeNames, so it must be a valid index
            // into that array.
            textView.setText(_taxTypeNames[_serviceSchedule.getTaxCalculationType()]);

            // Captured when the view is built; every menu handler passes it as the previous type
            // together with its own new index.
            final int oldTaxCalculationType = _serviceSchedule.getTaxCalculationType();

            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popupMenu = new PopupMenu(getActivity(), v);
                    popupMenu.getMenu().add(_taxTypeNames[0]).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Asks the database helper to switch the item's schedule from the old
                            // type to type 0, then reloads to show the recalculated totals.
                            GC.getDBHelper().onEquipmentItemServiceScheduleTaxCalculationMethodChange(_serviceSchedule.getEquipmentItemId(),
                                    oldTaxCalculationType,
                                    0);

                            reload();

                            return true;
                        }
                    });

                    popupMenu.getMenu().add(_taxTypeNames[1]).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Same as the first entry, but switches to type 1.
                            GC.getDBHelper().onEquipmentItemServiceScheduleTaxCalculationMethodChange(_serviceSchedule.getEquipmentItemId(),
                                    oldTaxCalculationType,
                                    1);

                            reload();

                            return true;
                        }
                    });

                    popupMenu.getMenu().add(_taxTypeNames[2]).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Same as the first entry, but switches to type 2.
                            GC.getDBHelper().onEquipmentItemServiceScheduleTaxCalculationMethodChange(_serviceSchedule.getEquipmentItemId(),
                                    oldTaxCalculationType,
                                    2);

                            reload();

                            return true;
                        }
                    });

                    popupMenu.show();
                }
            });
        }

        View addLineItemButtonView = view.findViewById(R.id.equipment_item_service_schedule_details_fragment_add_line_button);

        // When the host shows its own add control, this button is hidden and no click listener is
        // set on it.
        if (_showAddInside) {
            addLineItemButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _listener.onAddLineItem();
                }
            });
        } else {
            addLineItemButtonView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Cleared so outside code cannot reach a fragment that is no longer in front.
        Instance = null;
    }

    @Override
    public synchronized void onResume()
    {
        super.onResume();
        Instance = this;
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public Runnable retrieveDataRunnable()
    {
        return new Runnable() {
            @Override
            public void run() {
                // Loads the equipment item by its entity id through EquipmentItem's rowid query
                // and keeps only its ServiceSchedule field.
                _serviceSchedule = GC.getDBHelper().dbService().getEntityDB(
                        EquipmentItem.getSelectByEntityId(_equipmentItemEntityId),
                        EquipmentItem.class
                ).ServiceSchedule;
                // The tax type names are loaded here as well, so they are available when the view
                // is built.
                _taxTypeNames = getResources().getStringArray(R.array.job_tax_calculation_type_entries);
            }
        };
    }

    public void setListener(ServiceScheduleDetailsFragmentListener listener) {
        _listener = listener;
    }
}
