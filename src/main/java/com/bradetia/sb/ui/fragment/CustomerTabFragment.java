/*
 * Builds a tabbed screen for one customer location. onCreate reads the two ids from the fragment
 * arguments, registers the general and work-order tabs plus optional estimate, history and asset
 * tabs, and then gives each tab its own argument bundle. retrieveDataRunnable loads the customer
 * name and the location name and address from the injected repositories into fields that
 * onContentViewCreated writes into three TextViews. Two id-change subscriptions keep the stored
 * ids current until onDestroy. Clicks from the general and equipment child fragments are relayed
 * to one optional CustomerTabFragmentListener.
 */
package com.bradetia.sb.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.servicebridge.R;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.ui.fragment.equipment.EquipmentListFragment;
import com.bradetia.sb.ui.fragment.job.OnlineJobFragment;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.customer.data.CustomerKt;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.location.data.Location;
import com.bradetia.servicebridge.location.data.LocationAddressHolderKt;
import com.bradetia.servicebridge.location.data.LocationRepository;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class CustomerTabFragment extends TabFragment {
    /**
     * Read in onCreate with a default of 0; the location id has its own key below.
     */
    public static final String ARG_KEY_CUSTOMER_ID = "com.bradetia.sb.ui.fragment.CustomerTabFragment.ARG_KEY_CUSTOMER_ID";
    public static final String ARG_KEY_LOCATION_ID = "com.bradetia.sb.ui.fragment.CustomerTabFragment.ARG_KEY_LOCATION_ID";

    /**
     * Set by CustomerTabFragment_MembersInjector during onAttach; the data runnable uses it.
     */
    @Inject
    public LocationRepository _locationRepository;

    /**
     * Set alongside _locationRepository during onAttach; used only by the data runnable.
     */
    @Inject
    public CustomerRepository _customerRepository;

    /**
     * Stays null until onCreate finds arguments; onCustomerIdChanged can later replace it.
     */
    private Long _customerId = null;
    private Long _locationId = null;

    /**
     * Handle returned by addTab; onCreate attaches the customer and location ids to it after
     * super.onCreate.
     */
    private TabInfo _customerTabInfo = null;

    /**
     * Remains null unless the equipment flag was set when onCreate ran.
     */
    private TabInfo _equipmentListTabInfo = null;

    /**
     * The work-order tab is always added, so this is non-null after onCreate.
     */
    private TabInfo _jobListTabInfo = null;

    /**
     * Remains null unless job history was allowed when onCreate ran; onCreate later tests it for
     * null.
     */
    private TabInfo _historyJobListTabInfo = null;

    /**
     * Assigned only when GC.allowNewEstimate() returns true in onCreate.
     */
    private TabInfo _estimatesListTabInfo;

    /**
     * May be null, so every relay checks it before calling.
     */
    private CustomerTabFragmentListener _listener = null;

    /**
     * Read once in onCreate, so a later change to the setting does not add or remove the Assets
     * tab.
     */
    private boolean _equipmentEnabled = false;

    private boolean _jobHistoryEnabled = false;

    /**
     * Filled by the data runnable; shown by onContentViewCreated with whatever value it holds at
     * that moment.
     */
    private String _customerFullName = "";

    private String _locationName = "";

    private String _locationAddress = "";

    /**
     * Holds the two id-change subscriptions made in onCreate.
     */
    private final CompositeDisposable _subscriptions = new CompositeDisposable();

    public CustomerTabFragment() {
        // Supplies this screen's layout and the icon tab-control class to TabFragment.
        super(R.layout.fragment_customer_tab, IconTabControlFragment.class);
    }

    /**
     * Replaces the id only when it matches the message's old id, e.g. stored 5 with a 5→12 message
     * becomes 12; messages about other ids, or a null stored id, leave it unchanged.
     */
    private void onCustomerIdChanged(BGUpdater.EntityIdChangeMessage message) throws Exception {
        if (_customerId != null && _customerId == message.oldId) {
            _customerId = message.newId;
        }
    }

    /**
     * Uses the same matching rule as onCustomerIdChanged, applied to the location id.
     */
    private void onLocationIdChanged(BGUpdater.EntityIdChangeMessage message) throws Exception {
        if (_locationId != null && _locationId == message.oldId) {
            _locationId = message.newId;
        }
    }

    private void notifyCustomerAttachmentsClicked() {
        // Reads the field once, so the null check and the call use the same reference.
        CustomerTabFragmentListener listenerCopy = _listener;

        if (listenerCopy != null) {
            listenerCopy.onCustomerAttachmentsClicked();
        }
    }

    private void notifyCustomerCustomFieldsClicked(long customerId) {
        CustomerTabFragmentListener listenerCopy = _listener;

        if (listenerCopy != null) {
            listenerCopy.onCustomerCustomFieldsClicked(customerId);
        }
    }

    private void notifyEquipmentItemClicked(long entityId) {
        CustomerTabFragmentListener listenerCopy = _listener;

        if (listenerCopy != null) {
            listenerCopy.onEquipmentItemClicked(entityId);
        }
    }

    /**
     * Work Orders is the second tab that onCreate adds, after Customer.
     */
    public boolean isShowingWOList() {
        return _currentFragmentIndex == 1;
    }

    /**
     * Estimates occupies index 2 only when GC.allowNewEstimate() is true; otherwise index 2 holds
     * History or Assets, so the flag is checked first.
     */
    public boolean isShowingEstimateList() {
        return GC.allowNewEstimate() && _currentFragmentIndex == 2;
    }

    @Override
    public void onAttach(Context context) {
        // Runs after super.onAttach, so both repositories are set before onCreate and before any
        // data load.
        super.onAttach(context);
        ((ServiceBridgeApplication)CoreApplication.get()).getAppComponent().inject(this);
    }

    @Override
    public void onContentViewCreated(View view) {
        super.onContentViewCreated(view);

        // Each TextView gets its text from one of the three fields that the data runnable fills.
        TextView customerText = view.findViewById(R.id.customer_tab_fragment_customer_text);
        customerText.setText(_customerFullName);

        TextView locationName = view.findViewById(R.id.customer_tab_fragment_location_name_text);
        locationName.setText(_locationName);

        TextView locationAddress = view.findViewById(R.id.customer_tab_fragment_location_address_text);
        locationAddress.setText(_locationAddress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Both flags are sampled here, before any tab is added, and decide which tabs exist.
        _equipmentEnabled = GC.EquipmentEnabled();
        _jobHistoryEnabled = GC.AllowJobHistory();

        Bundle arguments = getArguments();

        // With arguments present, a missing key gives 0 rather than null; without arguments both
        // ids stay null.
        if (arguments != null) {
            _customerId = arguments.getLong(ARG_KEY_CUSTOMER_ID, 0);
            _locationId = arguments.getLong(ARG_KEY_LOCATION_ID, 0);

        }

        // Each emitted message goes to the matching handler; both subscriptions live in
        // _subscriptions until onDestroy clears them.
        _subscriptions.add(BGUpdater.CustomerIdChangeStream.subscribe((m) -> {
                    CustomerTabFragment.this.onCustomerIdChanged(m);
                }
        ));

        _subscriptions.add(BGUpdater.LocationIdChangeStream.subscribe((m) -> {
                    CustomerTabFragment.this.onLocationIdChanged(m);
                }
        ));


        // The order of these calls sets the tab indices: Customer 0, Work Orders 1, then
        // Estimates, History and Assets when enabled; e.g. with estimates off and history on,
        // History becomes index 2.
        _customerTabInfo = addTab(
                "Customer",
                CustomerGeneralFragment.class,
                null,
                R.drawable.icon_tab_customer,
                getString(R.string.customer_tab_fragment_tab_content_description_template, getString(R.string.customer_tab_fragment_content_description_tab_name_customer))
        );

        _jobListTabInfo = addTab(
                "Work Orders",
                JobListFragment.class,
                null,
                R.drawable.icon_tab_jobs,
                getString(R.string.customer_tab_fragment_tab_content_description_template, getString(R.string.customer_tab_fragment_content_description_tab_name_work_orders))
        );

        // Estimates reuses JobListFragment; the ESTIMATES_ONLY flag set below tells it apart from
        // the work-order tab.
        if (GC.allowNewEstimate()) {
            _estimatesListTabInfo = addTab(
                    "Estimates",
                    JobListFragment.class,
                    null,
                    R.drawable.icon_tab_estimate,
                    getString(R.string.customer_tab_fragment_tab_content_description_template, getString(R.string.customer_tab_fragment_content_description_tab_name_estimates))
            );
        }

        if (_jobHistoryEnabled) {
            _historyJobListTabInfo = addTab(
                    "History",
                    OnlineJobFragment.class,
                    null,
                    R.drawable.icon_tab_history,
                    getString(R.string.customer_tab_fragment_tab_content_description_template, getString(R.string.customer_tab_fragment_content_description_tab_name_history))
            );
        }

        if (_equipmentEnabled) {
            _equipmentListTabInfo = addTab(
                    "Assets",
                    EquipmentListFragment.class,
                    null,
                    R.drawable.icon_tab_equipment,
                    getString(R.string.customer_tab_fragment_tab_content_description_template, getString(R.string.customer_tab_fragment_content_description_tab_name_assets))
            );
        }

        // The tabs are registered before this call, and their fragmentArguments are attached after
        // it.
        super.onCreate(savedInstanceState);

        Bundle args;

        // The general tab receives both ids; the two putLong calls unbox the stored Long values.
        args = new Bundle();
        args.putLong("com.bradetia.sb.ui.fragment.CustomerGeneralFragment.ARG_KEY_CUSTOMER_ID", _customerId);
        args.putLong("com.bradetia.sb.ui.fragment.CustomerGeneralFragment.ARG_KEY_LOCATION_ID", _locationId);

        _customerTabInfo.fragmentArguments = args;

        // Uses the same flag that created the tab, so _equipmentListTabInfo is non-null inside
        // this branch.
        if (_equipmentEnabled) {
            args = new Bundle();
            args.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentListFragment.ARG_KEY_LOCATION_ID", _locationId);

            _equipmentListTabInfo.fragmentArguments = args;
        }

        args = new Bundle();
        args.putLong("com.bradetia.sb.ui.fragment.JobListFragment.ARG_KEY_LOCATION_ID", _locationId);

        _jobListTabInfo.fragmentArguments = args;

        // Tests the handle itself, which is set only when history was enabled.
        if (_historyJobListTabInfo != null) {
            args = new Bundle();
            args.putLong("com.bradetia.sb.ui.fragment.job.OnlineJobFragment.ARG_KEY_LOCATION_ID", _locationId);

            _historyJobListTabInfo.fragmentArguments = args;
        }

        // Calls GC.allowNewEstimate() again instead of testing the handle; _estimatesListTabInfo
        // is non-null here only if this call returns the same answer as the one before the tabs
        // were added.
        if (GC.allowNewEstimate()) {
            args = new Bundle();
            args.putLong("com.bradetia.sb.ui.fragment.JobListFragment.ARG_KEY_LOCATION_ID", _locationId);
            // Same location key as the work-order tab, plus ESTIMATES_ONLY set to true.
            args.putBoolean("com.bradetia.sb.ui.fragment.JobListFragment.ARG_KEY_ESTIMATES_ONLY", true);

            _estimatesListTabInfo.fragmentArguments = args;
        }
    }

    @Override
    public void onDestroy() {
        // CompositeDisposable.clear disposes both subscriptions before the superclass teardown, so
        // no id change reaches the fragment afterwards.
        _subscriptions.clear();
        super.onDestroy();
    }

    @Override
    public void onShowFragment(Fragment fragment, int fragmentIndex) {
        super.onShowFragment(fragment, fragmentIndex);

        // Assumes the view exists; each tab switch expands the app bar with animation.
        AppBarLayout appbar = getView().findViewById(R.id.test_bar);
        appbar.setExpanded(true, true);

        // A new listener is attached every time the general tab is shown, replacing any earlier
        // one; each callback forwards to _listener only if one is set.
        if (fragment instanceof CustomerGeneralFragment) {
            ((CustomerGeneralFragment)fragment).setListener(new CustomerGeneralFragment.CustomerGeneralFragmentListener() {
                @Override
                public void onAddContact(boolean showSelectionOnAdd) {
                    if (_listener != null) {
                        _listener.onAddContact(showSelectionOnAdd);
                    }
                }

                @Override
                public void onContactEditClicked(long contactId) {
                    if (_listener != null) {
                        _listener.onContactEditClicked(contactId);
                    }
                }

                @Override
                public void onCustomerAttachmentsClicked() {
                    notifyCustomerAttachmentsClicked();

                }

                @Override
                public void onCustomerCustomFieldsClicked(long customerId) {
                    notifyCustomerCustomFieldsClicked(customerId);
                }

                @Override
                public void onCustomerEditClicked(long customerId) {
                    if (_listener != null) {
                        _listener.onCustomerEditClicked(customerId);
                    }
                }

                @Override
                public void onCustomerLocationEditClicked(long locationId) {
                    if (_listener != null) {
                        _listener.onCustomerLocationEditClicked(locationId);
                    }
                }

                @Override
                public void onCustomerLocationKnowledgeBaseClicked(long locationId) {
                    if (_listener != null) {
                        _listener.onCustomerLocationKnowledgeBaseClicked(locationId);
                    }
                }

                @Override
                public void onCustomerLocationNotesClicked(long locationId) {
                    if (_listener != null) {
                        _listener.onCustomerLocationNotesClicked(locationId);
                    }
                }

                @Override
                public void onCustomerNotesClicked(long customerId) {
                    if (_listener != null) {
                        _listener.onCustomerNotesClicked(customerId);
                    }
                }

                @Override
                public void onLocationCustomFieldsClicked(long locationId) {
                    if (_listener != null) {
                        _listener.onLocationCustomFieldsClicked(locationId);
                    }
                }
            });
        }
        // Equipment item clicks are relayed through notifyEquipmentItemClicked with the clicked
        // entity id.
        if (fragment instanceof EquipmentListFragment) {
            ((EquipmentListFragment)fragment).setListener(new EquipmentListFragment.EquipmentListFragmentListener() {
                @Override
                public void onItemClicked(long entityId) {
                    notifyEquipmentItemClicked(entityId);
                }
            });
        }

        // onTabChanged fires after the child's listener is in place, so the host sees a tab that
        // is already wired.
        CustomerTabFragmentListener listenerCopy = _listener;

        if (listenerCopy != null) {
            listenerCopy.onTabChanged();
        }
    }

    @Override
    public Runnable retrieveDataRunnable() {
        // Each lookup may return null, in which case the matching fields keep their previous
        // values.
        return new Runnable() {
            @Override
            public void run() {
                // An id of 0, from a missing argument key, is still looked up.
                if (_locationId != null) {

                    Location location = _locationRepository.getById(_locationId);

                    if (location != null) {
                        _locationName = location.getName();
                        _locationAddress = LocationAddressHolderKt.getAddressMultiline(location);
                    }
                }
                if (_customerId != null) {

                    Customer customer = _customerRepository.getById(_customerId);

                    if (customer != null) {
                        _customerFullName = CustomerKt.getFullName(customer);
                    }
                }
            }
        };
    }

    /**
     * Passing null stops all notifications, because every relay checks for null.
     */
    public void setListener(CustomerTabFragmentListener listener) {
        _listener = listener;
    }

    // Entry points called by shared compiled callback classes; checked exceptions are rethrown unchecked.
    public static void onLocationIdChangedUnchecked(CustomerTabFragment fragment,
            BGUpdater.EntityIdChangeMessage message) {
        try {
            fragment.onLocationIdChanged(message);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public static void onCustomerIdChangedUnchecked(CustomerTabFragment fragment,
            BGUpdater.EntityIdChangeMessage message) {
        try {
            fragment.onCustomerIdChanged(message);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without a throws
     * clause; the RuntimeException return type lets callers write throw rethrow(error), yet the
     * method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Implemented by the host screen; CustomerTabFragment calls it for tab changes and for clicks
     * relayed from its child fragments.
     */
    public interface CustomerTabFragmentListener {

        void onTabChanged();

        void onAddContact(boolean showSelectionOnAdd);

        void onContactEditClicked(long contactId);

        void onCustomerEditClicked(long customerId);

        void onCustomerLocationEditClicked(long locationId);

        void onCustomerNotesClicked(long customerId);

        void onCustomerLocationNotesClicked(long locationId);

        void onCustomerLocationKnowledgeBaseClicked(long locationId);

        void onCustomerAttachmentsClicked();

        void onLocationCustomFieldsClicked(long locationId);

        void onCustomerCustomFieldsClicked(long customerId);

        void onEquipmentItemClicked(long entityId);
    }
}
