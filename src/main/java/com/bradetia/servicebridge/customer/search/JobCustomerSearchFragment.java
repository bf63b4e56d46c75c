/*
 * Runs a step-by-step picker that attaches a customer, a service location and a contact to the job
 * held in GC.tempCreatedJob, or edits one of those three records. The fragment is a small state
 * machine: _currentState names the screen, and goToState swaps the single child fragment in the
 * slot, sets the title and switches the bottom bar between a create button and save/cancel. Select
 * screens move forward through listener callbacks, while create and edit forms are validated and
 * written by the save button; both paths end in onSelectionDone, which fills, reprices and saves
 * the job on the DB runnable before closing the screen. Form input survives navigation and
 * recreation through Fragment.SavedState fields that rememberFragmentState fills and
 * onSaveInstanceState writes to the bundle.
 */
package com.bradetia.servicebridge.customer.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobLine;
import com.bradetia.IServiceBridge.data.entity.KitItem;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.IServiceBridge.data.entity.TaxCode;
import com.bradetia.IServiceBridge.data.entity.ZipCodeZone;
import com.bradetia.IServiceBridge.data.entity.Zone;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.fragment.FragmentFactory;
import com.bradetia.sb.ui.fragment.ScrollFragment;
import com.bradetia.sb.ui.state.FormValidationResult;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.screens.BaseFragment;
import com.bradetia.servicebridge.contact.data.Contact;
import com.bradetia.servicebridge.contact.data.ContactKt;
import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.contact.ui.customercontactlist.CustomerContactListFragment;
import com.bradetia.servicebridge.contact.ui.edit.ContactEditFragment;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.customer.ui.create.CustomerCreateFragment;
import com.bradetia.servicebridge.customer.ui.create.CustomerCreateFragmentViewModel;
import com.bradetia.servicebridge.customer.ui.edit.CustomerEditFragment;
import com.bradetia.servicebridge.devicesetting.DeviceSettingService;
import com.bradetia.servicebridge.jobpartpricinggroup.JobPartPricingGroupService;
import com.bradetia.servicebridge.location.data.Location;
import com.bradetia.servicebridge.location.data.LocationKt;
import com.bradetia.servicebridge.location.data.LocationRepository;
import com.bradetia.servicebridge.location.ui.edit.LocationEditFragment;
import com.bradetia.servicebridge.location.ui.search.LocationSearchFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

/**
 * Hosts one child fragment at a time in job_customer_search_fragment_fragment_spot. Every screen
 * change goes through goToState, and every form write goes through the save button listener set up
 * in onViewCreated.
 */
public class JobCustomerSearchFragment extends BaseFragment {
    /**
     * Set by injection in onAttach. Only the work runnable in onSelectionDone reads them, loading
     * the picked customer, location and contacts by the selected ids.
     */
    @Inject public ContactRepository _contactRepository;
    @Inject public CustomerRepository _customerRepository;
    @Inject public LocationRepository _locationRepository;
    private TextView _toolbarTitleText;
    private GlobalController GC = AppGlobal.getInstance().GC;

    /**
     * The nine screens the fragment can show. Each value has its own branch in goToState, and the
     * create, cancel and save listeners and onBack switch on the same values.
     */
    private static final int UiState_CustomerSearch = 0;
    private static final int UiState_CustomerLocationContactCreate = 1;
    private static final int UiState_LocationSelect = 2;
    private static final int UiState_LocationCreate = 3;
    private static final int UiState_ContactSelect = 4;
    private static final int UiState_ContactCreate = 5;
    private static final int UiState_CustomerEdit = 6;
    private static final int UiState_LocationEdit = 7;
    private static final int UiState_ContactEdit = 8;
    @IntDef({UiState_CustomerSearch, UiState_CustomerLocationContactCreate, UiState_LocationSelect, UiState_LocationCreate,
            UiState_ContactSelect, UiState_ContactCreate, UiState_CustomerEdit, UiState_LocationEdit,
            UiState_ContactEdit})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UiState {}
    /**
     * _initialState is the screen chosen in onCreate. onBack compares against it so that a select
     * screen the fragment opened on returns control to the host instead of stepping back to a
     * screen that was never shown. _currentState changes only in onCreate and at the end of
     * goToState, after the new child is in place.
     */
    private int _initialState = UiState_CustomerSearch;
    private int _currentState = UiState_CustomerSearch;

    /**
     * Modes of the bottom bar: the three create modes show the create layout with a label on
     * _createButton, and save shows the save/cancel layout. No constant uses 0.
     */
    private static final int UiActionState_newCustomer = 1;
    private static final int UiActionState_newLocation = 2;
    private static final int UiActionState_newContact = 3;
    private static final int UiActionState_save = 4;
    @IntDef({UiActionState_newCustomer, UiActionState_newLocation, UiActionState_newContact, UiActionState_save})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UiActionState {}
    /**
     * Last mode applied to the bar. It starts at 0 and is reset to 0 in onDestroyView; since no
     * mode equals 0, the next setActionState call with a real mode always updates the views.
     */
    private @UiActionState int _currentActionState;

    /**
     * Bundle keys for the current and starting screens, written in onSaveInstanceState and read
     * back in onCreate.
     */
    private static final String SAVE_KEY_UI_STATE_CURRENT = "com.bradetia.ServiceBridge.customer.search.JobCustomerSearchFragment.SAVE_KEY_UI_STATE_CURRENT";
    private static final String SAVE_KEY_UI_STATE_INITIAL = "com.bradetia.ServiceBridge.customer.search.JobCustomerSearchFragment.SAVE_KEY_UI_STATE_INITIAL";

    /**
     * Bundle keys for the saved child states. Each entry is written only when its field is
     * non-null, and onCreate reads it only when containsKey finds it.
     */
    private static final String SAVE_KEY_SCROLL_FRAGMENT_STATE = "com.bradetia.ServiceBridge.customer.search.JobCustomerSearchFragment.SAVE_KEY_SCROLL_FRAGMENT_STATE";
    private static final String SAVE_KEY_CUSTOMER_CREATE_STATE = "com.bradetia.ServiceBridge.customer.search.JobCustomerSearchFragment.SAVE_KEY_CUSTOMER_CREATE_STATE";
    private static final String SAVE_KEY_CUSTOMER_SEARCH_STATE = "com.bradetia.ServiceBridge.customer.search.JobCustomerSearchFragment.SAVE_KEY_CUSTOMER_SEARCH_STATE";
    private static final String SAVE_KEY_CUSTOMER_EDIT_STATE = "com.bradetia.ServiceBridge.customer.search.JobCustomerSearchFragment.SAVE_KEY_CUSTOMER_EDIT_STATE";
    private static final String SAVE_KEY_LOCATION_EDIT_STATE = "com.bradetia.ServiceBridge.customer.search.JobCustomerSearchFragment.SAVE_KEY_LOCATION_EDIT_STATE";
    private static final String SAVE_KEY_CONTACT_EDIT_STATE = "com.bradetia.ServiceBridge.customer.search.JobCustomerSearchFragment.SAVE_KEY_CONTACT_EDIT_STATE";

    /**
     * Bundle keys for the picked customer and location ids. The contact id has no key here and is
     * read from a preference instead.
     */
    private static final String SAVE_KEY_SELECTED_CUSTOMER_ID = "com.bradetia.ServiceBridge.customer.search.JobCustomerSearchFragment.SAVE_KEY_SELECTED_CUSTOMER_ID";
    private static final String SAVE_KEY_SELECTED_LOCATION_ID = "com.bradetia.ServiceBridge.customer.search.JobCustomerSearchFragment.SAVE_KEY_SELECTED_LOCATION_ID";

    /**
     * Bar views found in onViewCreated; setActionState shows one of the two layouts and sets the
     * label of _createButton.
     */
    private LinearLayout _actionSaveLayout;
    private LinearLayout _actionCreateLayout;
    private Button _createButton;

    /**
     * Saved child states, one per form kind, captured by rememberFragmentState when a form leaves
     * the slot and handed back as initial state when that kind of form is built again; null means
     * the form starts blank. The location and contact entries are shared by the create and edit
     * screens of that kind, and the scroll entry belongs only to the customer-create screen.
     */
    private Fragment.SavedState _scrollFragmentSavedState;
    private Fragment.SavedState _customerCreateSavedState;
    private Fragment.SavedState _customerSearchSavedState;
    private Fragment.SavedState _customerEditSavedState;
    private Fragment.SavedState _locationEditSavedState;
    private Fragment.SavedState _contactEditSavedState;

    /**
     * Ids of the current picks. A value of 0 means nothing is picked, which is also the preference
     * default read in onCreate. They go into the arguments of later screens and drive the lookups
     * in onSelectionDone.
     */
    private long _selectedLocationId;
    private long _selectedCustomerId;
    private long _selectedContactId;

    /**
     * Holds the three id-change subscriptions made in onCreate. They are disposed in onDestroy, so
     * they outlive view recreation.
     */
    private final CompositeDisposable _subscriptions = new CompositeDisposable();

    /**
     * Injection runs before super.onAttach, so the repository fields are already set when onCreate
     * and every later callback run.
     */
    @Override
    public void onAttach(Context context) {
        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_job_customer_search, container, false);
    }

    /**
     * True once onResume has built the child for the current view. onDestroyView clears it, so a
     * new view gets its child, while a later resume of the same view leaves the slot alone.
     */
    private boolean _fragmentsAdded = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept for setTitle, which writes to it only when GC.TM() returns false. The subtitle is
        // always hidden.
        _toolbarTitleText = view.findViewById(R.id.top_bar_title_text);
        view.findViewById(R.id.top_bar_subtitle_text).setVisibility(View.GONE);

        _actionSaveLayout = view.findViewById(R.id.job_customer_search_fragment_action_save_layout);
        _actionCreateLayout = view.findViewById(R.id.job_customer_search_fragment_action_create_layout);
        _createButton = view.findViewById(R.id.job_customer_search_fragment_create_button);
        // The create button moves from each select screen to its create form, and a tap on any
        // other screen does nothing. For example, on Select Location it opens New Location with
        // _selectedCustomerId in the arguments.
        _createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_currentState == UiState_CustomerSearch) {
                    goToState(UiState_CustomerLocationContactCreate);
                } else if (_currentState == UiState_LocationSelect) {
                    goToState(UiState_LocationCreate);
                } else if (_currentState == UiState_ContactSelect) {
                    goToState(UiState_ContactCreate);
                }
            }
        });

        // The back arrow goes to the activity's onBackPressed, so it follows the same path as the
        // system back key. Nothing happens once the fragment is detached and getActivity() is
        // null.
        view.findViewById(R.id.top_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity a = JobCustomerSearchFragment.this.getActivity();
                if (a != null) {
                    a.onBackPressed();
                }
            }
        });

        // Cancel hides the keyboard and leaves the form. On a select or search screen the tap only
        // hides the keyboard.
        view.findViewById(R.id.job_customer_search_fragment_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Each create form returns to the screen it came from. goToState first stores the
                // departing form's input through rememberFragmentState, so the saved state must be
                // cleared after that call, not before; cleared earlier, the abandoned input would
                // come back the next time the form opens.
                if (_currentState == UiState_CustomerLocationContactCreate) {
                    goToState(UiState_CustomerSearch);
                    _customerCreateSavedState = null;
                    _scrollFragmentSavedState = null;
                } else if (_currentState == UiState_LocationCreate) {
                    goToState(UiState_LocationSelect);
                    _locationEditSavedState = null;
                } else if (_currentState == UiState_ContactCreate) {
                    goToState(UiState_ContactSelect);
                    _contactEditSavedState = null;
                } else if (_currentState == UiState_CustomerEdit || _currentState == UiState_LocationEdit || _currentState == UiState_ContactEdit) {
                    if (!GC.TM()) {
                        Activity a = JobCustomerSearchFragment.this.getActivity();
                        if (a != null) {
                            a.finish();
                        }
                    } else {
                        GC.getAppController().postMainRunnable(new Runnable() {
                            @Override
                            public void run() {
                                AppGlobal.getInstance().popDetailsFragment();
                            }
                        });
                    }
                }
            }
        });

        // Save validates the form in the slot for the current screen, writes the record through
        // the DB helper, and then moves on or ends through onSelectionDone. Most branches check
        // that the slot holds a ScrollFragment wrapping the expected form; if it does not, the tap
        // writes nothing and only the keyboard rule at the end applies.
        view.findViewById(R.id.job_customer_search_fragment_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays false unless validation fails on a field that takes keyboard input; in
                // that case the keyboard is left open for that field instead of being hidden at
                // the end.
                boolean keyboardInput = false;
                // Creating a customer saves the customer, its service location and its service
                // contact in one call, so all three ids come from the result and the flow ends
                // without visiting the select screens. Unlike the other branches, this one scrolls
                // to notValidView before checking isValid, and it takes keyboardInput even when
                // there is no view to scroll to.
                if (_currentState == UiState_CustomerLocationContactCreate) {
                    Fragment f = getChildFragmentManager().findFragmentById(R.id.job_customer_search_fragment_fragment_spot);
                    if (f instanceof ScrollFragment) {
                        ScrollFragment sf = (ScrollFragment) f;
                        Fragment cf = sf.getChildFragment();
                        if (cf instanceof CustomerCreateFragment) {
                            CustomerCreateFragment form = (CustomerCreateFragment) cf;
                            FormValidationResult validationResult = form.validate();
                            if (validationResult.notValidView != null) {
                                sf.scrollToView(validationResult.notValidView);
                            }
                            if (validationResult.isValid) {
                                CustomerCreateFragmentViewModel.CustomerCreateResult res = form.getCreateResult();
                                AppGlobal.getInstance().GC.getDBHelper().saveNewCustomer(res);
                                _selectedCustomerId = res.getCustomer().getId();
                                _selectedLocationId = res.getServiceLocation().getId();
                                _selectedContactId = res.getServiceContact().getId();
                                onSelectionDone();
                            } else {
                                keyboardInput = validationResult.keyboardInput;
                            }
                        }
                    }
                } else if (_currentState == UiState_LocationCreate) {
                    // A new location is tied to _selectedCustomerId before saving. The flow then
                    // moves on to Select Contact rather than finishing, because the job still
                    // needs a contact.
                    Fragment f = getChildFragmentManager().findFragmentById(R.id.job_customer_search_fragment_fragment_spot);
                    if (f instanceof ScrollFragment) {
                        ScrollFragment sf = (ScrollFragment) f;
                        Fragment cf = sf.getChildFragment();
                        if (cf instanceof LocationEditFragment) {
                            LocationEditFragment form = (LocationEditFragment) cf;
                            FormValidationResult validationResult = form.validate();
                            if (validationResult.isValid) {
                                Location location = form.getLocation();
                                // Its id is read back from the form's location after the save and
                                // becomes the location used by Select Contact and by
                                // onSelectionDone.
                                AppGlobal.getInstance().GC.getDBHelper().saveNewLocation(LocationKt.withCustomerId(location, _selectedCustomerId));
                                _selectedLocationId = location.getId();
                                goToState(UiState_ContactSelect);
                            } else {
                                if (validationResult.notValidView != null) {
                                    keyboardInput = validationResult.keyboardInput;
                                    sf.scrollToView(validationResult.notValidView);
                                }
                            }
                        }
                    }
                } else if (_currentState == UiState_ContactCreate) {
                    // A new contact is tied to the selected customer and saved against
                    // _selectedLocationId, together with the role, save-role choice and primary
                    // flag from the form. The flow then finishes with that contact picked.
                    Fragment f = getChildFragmentManager().findFragmentById(R.id.job_customer_search_fragment_fragment_spot);
                    if (f instanceof ScrollFragment) {
                        ScrollFragment sf = (ScrollFragment) f;
                        Fragment cf = sf.getChildFragment();
                        if (cf instanceof ContactEditFragment) {
                            ContactEditFragment form = (ContactEditFragment) cf;
                            FormValidationResult validationResult = form.validate();
                            if (validationResult.isValid) {
                                ContactEditFragment.ContactEditResult editResult = form.getContactEditResult();
                                Contact contact = ContactKt.withCustomerId(editResult.getContact(), _selectedCustomerId);
                                _selectedContactId = contact.getId();
                                AppGlobal.getInstance().GC.getDBHelper().saveNewContactForLocation(
                                        contact,
                                        _selectedLocationId,
                                        editResult.getSaveRole(),
                                        editResult.getRole(),
                                        editResult.getMakePrimary());
                                onSelectionDone();
                            } else {
                                if (validationResult.notValidView != null) {
                                    keyboardInput = validationResult.keyboardInput;
                                    sf.scrollToView(validationResult.notValidView);
                                }
                            }
                        }
                    }
                } else if (_currentState == UiState_CustomerEdit) {
                    Fragment f = getChildFragmentManager().findFragmentById(R.id.job_customer_search_fragment_fragment_spot);
                    if (f instanceof ScrollFragment) {
                        ScrollFragment sf = (ScrollFragment) f;
                        // Unlike the other branches, the wrapped child is cast without an
                        // instanceof check.
                        CustomerEditFragment form = (CustomerEditFragment) sf.getChildFragment();
                        FormValidationResult validationResult = form.validate();
                        if (validationResult.isValid) {
                            Customer customer = form.getCustomer();
                            AppGlobal.getInstance().GC.getDBHelper().updateCustomer(customer);
                            _selectedCustomerId = customer.getId();
                            onSelectionDone();
                        } else {
                            if (validationResult.notValidView != null) {
                                keyboardInput = validationResult.keyboardInput;
                                sf.scrollToView(validationResult.notValidView);
                            }
                        }
                    }
                } else if (_currentState == UiState_LocationEdit) {
                    Fragment f = getChildFragmentManager().findFragmentById(R.id.job_customer_search_fragment_fragment_spot);
                    if (f instanceof ScrollFragment) {
                        ScrollFragment sf = (ScrollFragment) f;
                        Fragment cf = sf.getChildFragment();
                        if (cf instanceof LocationEditFragment) {
                            LocationEditFragment form = (LocationEditFragment) cf;
                            FormValidationResult validationResult = form.validate();
                            if (validationResult.isValid) {
                                Location location = form.getLocation();
                                AppGlobal.getInstance().GC.getDBHelper().updateLocation(LocationKt.withCustomerId(location, _selectedCustomerId));
                                onSelectionDone();
                            } else {
                                if (validationResult.notValidView != null) {
                                    keyboardInput = validationResult.keyboardInput;
                                    sf.scrollToView(validationResult.notValidView);
                                }
                            }
                        }
                    }
                } else if (_currentState == UiState_ContactEdit) {
                    Fragment f = getChildFragmentManager().findFragmentById(R.id.job_customer_search_fragment_fragment_spot);
                    if (f instanceof ScrollFragment) {
                        ScrollFragment sf = (ScrollFragment) f;
                        Fragment cf = sf.getChildFragment();
                        if (cf instanceof ContactEditFragment) {
                            ContactEditFragment form = (ContactEditFragment) cf;
                            FormValidationResult validationResult = form.validate();
                            if (validationResult.isValid) {
                                ContactEditFragment.ContactEditResult editResult = form.getContactEditResult();
                                Contact contact = ContactKt.withCustomerId(editResult.getContact(), _selectedCustomerId);
                                AppGlobal.getInstance().GC.getDBHelper().updateContactForLocation(
                                        contact,
                                        _selectedLocationId,
                                        editResult.getSaveRole(),
                                        editResult.getRole(),
                                        editResult.getMakePrimary());
                                onSelectionDone();
                            } else {
                                if (validationResult.notValidView != null) {
                                    keyboardInput = validationResult.keyboardInput;
                                    sf.scrollToView(validationResult.notValidView);
                                }
                            }
                        }
                    }
                }
                // Runs for every branch, including a tap that saved nothing.
                if (!keyboardInput) {
                    hideKeyboard();
                }
            }
        });

        // Reapplies the stored bar mode to the fresh views. Right after onDestroyView the stored
        // value is 0, so this call only records 0, and the real mode is applied when onResume
        // calls goToState. For example, Select Location calls setActionState(2), which differs
        // from 0 and so sets the label and layouts.
        setActionState(_currentActionState);

        // When GC.TM() returns true the fragment's own top bar is hidden, and setTitle writes
        // titles to the details bar through AppGlobal instead.
        if (GC.TM()) {
            view.findViewById(R.id.job_customer_search_fragment_top_bar).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null means the child fragment manager restores no children from the bundle. The
        // child shown in the slot is rebuilt in onResume by goToState from the fields read below.
        super.onCreate(null);
        if (savedInstanceState == null) {
            // The initial screen is chosen from the preferences written by the caller
            boolean shouldEditCustomer = GC.getPrfInteger("VS_JOB_CUSTOMER_LIST_TYPE", -55) == 2;
            boolean shouldEditContact = GC.getPrfInteger("VS_JOB_CUSTOMER_LIST_TYPE", -55) == 3;
            boolean edit = GC.getPrfBoolean("VS_JOB_CUSTOMER_LIST_MODE", false);
            _currentState = edit ? UiState_CustomerEdit : UiState_CustomerSearch;
            _initialState = _currentState;
            // Each deeper level overwrites both fields, so the last assignment that applies
            // decides the starting screen, and _initialState always equals _currentState on first
            // creation.
            if (shouldEditCustomer || shouldEditContact) {
                _currentState = edit ? UiState_LocationEdit : UiState_LocationSelect;
                _initialState = _currentState;
                if (shouldEditContact) {
                    _currentState = edit ? UiState_ContactEdit : UiState_ContactSelect;
                    _initialState = _currentState;
                }
            }
            // Ids come from preferences for every start except plain customer search, which leaves
            // all three at 0. Example: type 2 with mode false starts at LocationSelect, and the
            // loaded customer id is what that screen's location list receives.
            if (_currentState == UiState_CustomerEdit || _currentState == UiState_LocationEdit || _currentState == UiState_ContactEdit || shouldEditCustomer || shouldEditContact) {
                _selectedCustomerId = GC.getPrfLong("VS_JOB_CUSTOMER_LIST_CUSTOMER_ID", 0);
                _selectedLocationId = GC.getPrfLong("VS_JOB_CUSTOMER_LIST_LOCATION_ID", 0);
                _selectedContactId = GC.getPrfLong("VS_JOB_CUSTOMER_LIST_CONTACT_ID", 0);
            }
        } else {
            // Bundle.getInt returns 0 for a missing key, which is UiState_CustomerSearch, so a
            // bundle without these keys restarts at the search screen.
            _currentState = savedInstanceState.getInt(SAVE_KEY_UI_STATE_CURRENT);
            _initialState = savedInstanceState.getInt(SAVE_KEY_UI_STATE_INITIAL);
            _selectedCustomerId = savedInstanceState.getLong(SAVE_KEY_SELECTED_CUSTOMER_ID);
            _selectedLocationId = savedInstanceState.getLong(SAVE_KEY_SELECTED_LOCATION_ID, 0);
            // The contact id is not kept in the bundle, so it is read again from the same
            // preference used on first creation.
            _selectedContactId = GC.getPrfLong("VS_JOB_CUSTOMER_LIST_CONTACT_ID", 0);

            // Only the states that were non-null at save time are present; a missing key leaves
            // the field null, and the matching form then starts blank.
            if (savedInstanceState.containsKey(SAVE_KEY_CUSTOMER_CREATE_STATE)) {
                _customerCreateSavedState = savedInstanceState.getParcelable(SAVE_KEY_CUSTOMER_CREATE_STATE);
            }
            if (savedInstanceState.containsKey(SAVE_KEY_CUSTOMER_SEARCH_STATE)) {
                _customerSearchSavedState = savedInstanceState.getParcelable(SAVE_KEY_CUSTOMER_SEARCH_STATE);
            }
            if (savedInstanceState.containsKey(SAVE_KEY_CUSTOMER_EDIT_STATE)) {
                _customerEditSavedState = savedInstanceState.getParcelable(SAVE_KEY_CUSTOMER_EDIT_STATE);
            }
            if (savedInstanceState.containsKey(SAVE_KEY_LOCATION_EDIT_STATE)) {
                _locationEditSavedState = savedInstanceState.getParcelable(SAVE_KEY_LOCATION_EDIT_STATE);
            }
            if (savedInstanceState.containsKey(SAVE_KEY_CONTACT_EDIT_STATE)) {
                _contactEditSavedState = savedInstanceState.getParcelable(SAVE_KEY_CONTACT_EDIT_STATE);
            }
            if (savedInstanceState.containsKey(SAVE_KEY_SCROLL_FRAGMENT_STATE)) {
                _scrollFragmentSavedState = savedInstanceState.getParcelable(SAVE_KEY_SCROLL_FRAGMENT_STATE);
            }
        }

        // Each stream reports an entity whose id changed from oldId to newId. When the change hits
        // the current pick, the field follows it, so the ids later placed in arguments and used in
        // onSelectionDone still point at the record. Example: customer 0 is never matched unless a
        // message carries oldId 0.
        _subscriptions.add(BGUpdater.CustomerIdChangeStream.subscribe(new Consumer<BGUpdater.EntityIdChangeMessage>() {
            @Override
            public void accept(BGUpdater.EntityIdChangeMessage m) throws Exception {
                if (m.oldId == _selectedCustomerId) {
                    _selectedCustomerId = m.newId;
                }
            }
        }));
        _subscriptions.add(BGUpdater.LocationIdChangeStream.subscribe(new Consumer<BGUpdater.EntityIdChangeMessage>() {
            @Override
            public void accept(BGUpdater.EntityIdChangeMessage m) throws Exception {
                if (m.oldId == _selectedLocationId) {
                    _selectedLocationId = m.newId;
                }
            }
        }));
        _subscriptions.add(BGUpdater.ContactIdChangeStream.subscribe(new Consumer<BGUpdater.EntityIdChangeMessage>() {
            @Override
            public void accept(BGUpdater.EntityIdChangeMessage m) throws Exception {
                if (m.oldId == _selectedContactId) {
                    _selectedContactId = m.newId;
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Ends the three subscriptions made in onCreate; after this, id changes no longer reach
        // the selected-id fields.
        _subscriptions.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the child for the saved or starting screen once per view. Without the flag, every
        // resume would rebuild the child and reset the screen.
        if (!_fragmentsAdded) {
            goToState(_currentState);
            _fragmentsAdded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both values prepares for a new view: the next onResume rebuilds the child.
        _fragmentsAdded = false;
        // Resetting to 0 makes the next setActionState call with a real mode differ from the
        // stored value, so the new view's label and layouts are set rather than skipped as
        // unchanged.
        _currentActionState = 0;
    }

    /**
     * Handles back inside the flow. It returns true when it stepped to an earlier screen itself,
     * and false when the host should handle the press: on the search and edit screens, and on a
     * select screen that was the starting screen. Example: started at CustomerSearch and now on
     * Select Contact, back goes to Select Location and returns true.
     */
    public boolean onBack() {
        if (_currentState == UiState_CustomerSearch || _currentState == UiState_CustomerEdit || _currentState == UiState_LocationEdit || _currentState == UiState_ContactEdit) {
            hideKeyboard();
            return false;
        } else if (_currentState == UiState_LocationSelect) {
            if (_initialState == UiState_LocationSelect) {
                hideKeyboard();
                return false;
            } else {
                goToState(UiState_CustomerSearch);
            }
        } else if (_currentState == UiState_ContactSelect) {
            if (_initialState == UiState_ContactSelect) {
                hideKeyboard();
                return false;
            } else {
                goToState(UiState_LocationSelect);
            }
        } else if (_currentState == UiState_CustomerLocationContactCreate) {
            goToState(UiState_CustomerSearch);
            _customerCreateSavedState = null;
            _scrollFragmentSavedState = null;
        } else if (_currentState == UiState_LocationCreate) {
            goToState(UiState_LocationSelect);
            _locationEditSavedState = null;
        } else if (_currentState == UiState_ContactCreate) {
            goToState(UiState_ContactSelect);
            _contactEditSavedState = null;
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Runs before anything is written, so the fields stored below include the input of the
        // form currently in the slot and not only of forms that left earlier.
        rememberFragmentState(getChildFragmentManager().findFragmentById(R.id.job_customer_search_fragment_fragment_spot));

        super.onSaveInstanceState(outState);
        // The current and starting screens are both kept, so onBack still decides correctly after
        // recreation.
        outState.putInt(SAVE_KEY_UI_STATE_CURRENT, _currentState);
        outState.putInt(SAVE_KEY_UI_STATE_INITIAL, _initialState);
        outState.putLong(SAVE_KEY_SELECTED_CUSTOMER_ID, _selectedCustomerId);
        outState.putLong(SAVE_KEY_SELECTED_LOCATION_ID, _selectedLocationId);

        // Null states are skipped, and onCreate checks containsKey before reading, so absent
        // entries come back as null.
        if (_customerCreateSavedState != null) {
            outState.putParcelable(SAVE_KEY_CUSTOMER_CREATE_STATE, _customerCreateSavedState);
        }
        if (_customerSearchSavedState != null) {
            outState.putParcelable(SAVE_KEY_CUSTOMER_SEARCH_STATE, _customerSearchSavedState);
        }
        if (_customerEditSavedState != null) {
            outState.putParcelable(SAVE_KEY_CUSTOMER_EDIT_STATE, _customerEditSavedState);
        }
        if (_locationEditSavedState != null) {
            outState.putParcelable(SAVE_KEY_LOCATION_EDIT_STATE, _locationEditSavedState);
        }
        if (_contactEditSavedState != null) {
            outState.putParcelable(SAVE_KEY_CONTACT_EDIT_STATE, _contactEditSavedState);
        }
        if (_scrollFragmentSavedState != null) {
            outState.putParcelable(SAVE_KEY_SCROLL_FRAGMENT_STATE, _scrollFragmentSavedState);
        }
    }

    /**
     * Applies a bar mode only when it differs from the last one applied, then records it. Create
     * modes set the button label and show the create layout; save shows the save/cancel layout and
     * leaves the label as it was. Value 0 matches no branch, so passing 0 only records it.
     */
    private void setActionState(@UiActionState int actionState) {
        if (_currentActionState != actionState) {
            if (actionState == UiActionState_newCustomer) {
                _createButton.setText("New Customer");
                _actionSaveLayout.setVisibility(View.GONE);
                _actionCreateLayout.setVisibility(View.VISIBLE);
            }
            if (actionState == UiActionState_newLocation) {
                _createButton.setText("New Location");
                _actionSaveLayout.setVisibility(View.GONE);
                _actionCreateLayout.setVisibility(View.VISIBLE);
            }
            // The else belongs only to the newContact check, but the values are distinct, so each
            // call runs at most one branch.
            if (actionState == UiActionState_newContact) {
                _createButton.setText("New Contact");
                _actionSaveLayout.setVisibility(View.GONE);
                _actionCreateLayout.setVisibility(View.VISIBLE);
            } else if (actionState == UiActionState_save) {
                _actionSaveLayout.setVisibility(View.VISIBLE);
                _actionCreateLayout.setVisibility(View.GONE);
            }
        }
        _currentActionState = actionState;
    }

    /**
     * Copies the state of the child in the slot into the field for its kind. For a ScrollFragment
     * the wrapped form is saved through the ScrollFragment's own child manager, since that manager
     * holds the form, and only the customer-create screen also keeps the ScrollFragment's state.
     * The search fragment sits directly in the slot. Location and contact lists, or a null slot,
     * store nothing.
     */
    private void rememberFragmentState(Fragment f) {
        if (f instanceof ScrollFragment) {
            ScrollFragment sf = (ScrollFragment) f;
            Fragment cf = sf.getChildFragment();
            if (cf instanceof CustomerCreateFragment) {
                _customerCreateSavedState = f.getChildFragmentManager().saveFragmentInstanceState(cf);
                _scrollFragmentSavedState = getChildFragmentManager().saveFragmentInstanceState(f);
            } else if (cf instanceof CustomerEditFragment) {
                _customerEditSavedState = f.getChildFragmentManager().saveFragmentInstanceState(cf);
            } else if (cf instanceof LocationEditFragment) {
                _locationEditSavedState = f.getChildFragmentManager().saveFragmentInstanceState(cf);
            } else if (cf instanceof ContactEditFragment) {
                _contactEditSavedState = f.getChildFragmentManager().saveFragmentInstanceState(cf);
            }
        } else if (f instanceof CustomerSearchFragment) {
            _customerSearchSavedState = getChildFragmentManager().saveFragmentInstanceState(f);
        }
    }

    /**
     * Titles go to the fragment's toolbar when GC.TM() returns false, and to the details bar
     * through AppGlobal otherwise, matching the top bar hidden in onViewCreated.
     */
    private void setTitle(String title) {
        if (!GC.TM()) {
            _toolbarTitleText.setText(title);
        } else {
            AppGlobal.getInstance().setDetailBarLable(title);
        }
    }

    /**
     * Switches to a screen: builds the new child for state with its title, bar mode, arguments and
     * any saved form input, captures the old child's state, then swaps old for new in one
     * transaction. Because of that order the new form receives the state captured on an earlier
     * switch, not the one taken from the child it replaces.
     */
    private void goToState(@UiState int state) {
        Fragment targetFragment = null;
        if (state == UiState_CustomerSearch) {
            setTitle("Customer Search");
            setActionState(UiActionState_newCustomer);
            CustomerSearchFragment fragment = new CustomerSearchFragment();
            targetFragment = fragment;
            // The stored search state is never cleared, so each return to the search screen
            // rebuilds it as it was last left.
            if (_customerSearchSavedState != null) {
                fragment.setInitialSavedState(_customerSearchSavedState);
            }
            // Picking a customer moves to Select Location, whose list gets the chosen id in its
            // arguments.
            fragment.setListener(new CustomerSearchFragment.CustomerSearchFragmentListener() {
                @Override
                public void onCustomerSelected(long customerId) {
                    _selectedCustomerId = customerId;
                    goToState(UiState_LocationSelect);
                }

                @Override
                public void onEdit(long customerId) {

                }
            });
        } else if (state == UiState_LocationSelect) {
            hideKeyboard();
            setTitle("Select Location");
            setActionState(UiActionState_newLocation);
            LocationSearchFragment fragment = new LocationSearchFragment();
            targetFragment = fragment;
            Bundle arguments = new Bundle();
            // Each target fragment reads its own argument keys, so the customer id goes under the
            // full key LocationSearchFragment expects, while the later screens use short ones such
            // as ARG_CUSTOMER_ID.
            arguments.putLong("com.bradetia.servicebridge.location.ui.search.LocationSearchFragment.ARG_KEY_CUSTOMER_ID", _selectedCustomerId);
            fragment.setListener(new LocationSearchFragment.LocationSearchFragmentListener() {
                @Override
                public void onLocationSelected(long locationId, long customerId) {
                    _selectedLocationId = locationId;
                    goToState(UiState_ContactSelect);
                }

                @Override
                public void onLocationEdit(long locationId) {

                }
            });
            fragment.setArguments(arguments);
        } else if (state == UiState_LocationCreate) {
            setTitle("New Location");
            setActionState(UiActionState_save);
            Bundle arguments = new Bundle();
            // The form gets the customer id plus any saved location input, which may be null and
            // which is shared with Edit Location.
            arguments.putLong("ARG_KEY_CUSTOMER_ID", _selectedCustomerId);
            Fragment f = FragmentFactory.get().create(LocationEditFragment.class, _locationEditSavedState, arguments);
            ScrollFragment sf = new ScrollFragment();
            targetFragment = sf;
            sf.setFragment(f);
        } else if (state == UiState_ContactSelect) {
            setTitle("Select Contact");
            setActionState(UiActionState_newContact);
            Bundle arguments = new Bundle();
            // The contact list gets both the customer and the location, and a pick goes straight
            // to onContactSelected, which ends the flow.
            arguments.putLong("ARG_CUSTOMER_ID", _selectedCustomerId);
            arguments.putLong("ARG_LOCATION_ID", _selectedLocationId);
            CustomerContactListFragment fragment = new CustomerContactListFragment();
            targetFragment = fragment;
            fragment.setListener(contactId -> onContactSelected(contactId));
            fragment.setArguments(arguments);
        } else if (state == UiState_ContactCreate) {
            setTitle("New Contact");
            setActionState(UiActionState_save);
            Bundle arguments = new Bundle();
            // A new contact is built with the selected location id in its arguments and any saved
            // contact input.
            arguments.putLong("ARG_KEY_LOCATION_ID", _selectedLocationId);
            Fragment f = FragmentFactory.get().create(ContactEditFragment.class, _contactEditSavedState, arguments);
            ScrollFragment sf = new ScrollFragment();
            targetFragment = sf;
            sf.setFragment(f);
        } else if (state == UiState_CustomerLocationContactCreate) {
            setTitle("New Customer");
            setActionState(UiActionState_save);
            // Both the form's state and the scroll container's state are restored. The scroll
            // state is cleared once applied, so it serves only the next build after it was
            // captured, while the form state stays until cancel or back clears it.
            Fragment f = new CustomerCreateFragment();
            if (_customerCreateSavedState != null) {
                f.setInitialSavedState(_customerCreateSavedState);
            }
            ScrollFragment sf = new ScrollFragment();
            if (_scrollFragmentSavedState != null) {
                sf.setInitialSavedState(_scrollFragmentSavedState);
                _scrollFragmentSavedState = null;
            }
            sf.setFragment(f);
            targetFragment = sf;
        } else if (state == UiState_CustomerEdit) {
            setTitle("Edit Customer");
            setActionState(UiActionState_save);
            Bundle arguments = new Bundle();
            // Edit forms receive only the id of the record they edit and any saved input of their
            // kind.
            arguments.putLong("ARG_CUSTOMER_ID", _selectedCustomerId);
            Fragment f = FragmentFactory.get().create(CustomerEditFragment.class, _customerEditSavedState, arguments);
            ScrollFragment sf = new ScrollFragment();
            targetFragment = sf;
            sf.setFragment(f);
        } else if (state == UiState_LocationEdit) {
            setTitle("Edit Location");
            setActionState(UiActionState_save);
            Bundle arguments = new Bundle();
            arguments.putLong("ARG_KEY_LOCATION_ID", _selectedLocationId);
            Fragment f = FragmentFactory.get().create(LocationEditFragment.class, _locationEditSavedState, arguments);
            ScrollFragment sf = new ScrollFragment();
            targetFragment = sf;
            sf.setFragment(f);
        } else if (state == UiState_ContactEdit) {
            setTitle("Edit Contact");
            setActionState(UiActionState_save);
            Bundle arguments = new Bundle();
            arguments.putLong("ARG_KEY_CONTACT_ID", _selectedContactId);
            Fragment f = FragmentFactory.get().create(ContactEditFragment.class, _contactEditSavedState, arguments);
            ScrollFragment sf = new ScrollFragment();
            targetFragment = sf;
            sf.setFragment(f);
        }

        // The old child's state is captured while it is still in the manager, because
        // saveFragmentInstanceState needs a fragment that is still added; once removed, there
        // would be nothing to save.
        Fragment oldTarget = getChildFragmentManager().findFragmentById(R.id.job_customer_search_fragment_fragment_spot);
        rememberFragmentState(oldTarget);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (oldTarget != null) {
            transaction.remove(oldTarget);
        }
        // targetFragment is null only for a state that matches no branch, in which case the slot
        // is simply emptied.
        if (targetFragment != null) {
            transaction.add(R.id.job_customer_search_fragment_fragment_spot, targetFragment);
        }
        // commitNow applies the swap before returning, so the new child is in the slot by the time
        // _currentState names it and a later findFragmentById sees it.
        transaction.commitNow();
        _currentState = state;
    }

    /**
     * Picking an existing contact ends the flow with the customer and location chosen earlier.
     */
    private void onContactSelected(long contactId) {
        _selectedContactId = contactId;
        onSelectionDone();
    }

    /**
     * Writes the picks into GC.tempCreatedJob and closes the flow. If there is no temporary job,
     * nothing happens and the screen stays open. Otherwise a progress dialog that cannot be
     * cancelled appears, an optional summary template is fetched, and the work below runs on the
     * DB runnable; the screen closes only after that work has finished.
     */
    private void onSelectionDone() {
        if (GC.tempCreatedJob != null) {
            // Runs on the DB runnable. Apart from setting the customer info, every step needs a
            // location to be found for _selectedLocationId; if none is found, pricing, taxes,
            // contact and the job save are all skipped.
            final Runnable work = new Runnable() {
                @Override
                public void run() {
                    Customer customer = _customerRepository.getById(_selectedCustomerId);
                    GC.tempCreatedJob.setCustomerInfo(customer);

                    // priceOnly is true unless GC.IsBackendPBT() returns true. It is passed to
                    // setLocation and, below, sets the tax default when no customer was found.
                    boolean priceOnly = !GC.IsBackendPBT();
                    Location location = _locationRepository.getById(_selectedLocationId);
                    if (location != null) {
                        GC.tempCreatedJob.setLocation(location, priceOnly);

                        // The price group is resolved as location group first, then customer
                        // group, then the group of the zone matched by the location's zip code,
                        // and 0 if none applies. Example: location group null, customer group 0,
                        // and a zip zone whose zone has price group 7 give zoneId 7.
                        if (CoreApplication.get().requestService(JobPartPricingGroupService.class).isPriceGroupsEnabled()) {
                            long jobZoneId = GC.tempCreatedJob.getPriceGroupId();
                            long zoneId = 0;
                            // A location group is used even when it is 0, because only null is
                            // tested; a customer group counts only when it is above 0.
                            if (location.getPricingGroupId() != null) {
                                zoneId = location.getPricingGroupId();
                            } else if (customer != null && customer.getPricingGroupId() != null && customer.getPricingGroupId() > 0) {
                                zoneId = customer.getPricingGroupId();
                            } else {
                                String zipCode = location.getZipCode();
                                ZipCodeZone zipCodeZone = GC.getDBHelper().dbService().getEntityDB(ZipCodeZone.getByZipCodeSQL(zipCode), ZipCodeZone.class);
                                if (zipCodeZone != null) {
                                    long zoneID = zipCodeZone.getZoneID();
                                    Zone zone = GC.getDBHelper().dbService().getEntityDB(Zone.getZoneByIdSQL(zoneID), Zone.class);
                                    if (zone != null) {
                                        zoneId = zone.getPriceGroupId();
                                    }
                                }
                            }

                            // Lines are repriced only when the group actually changes. The new id
                            // is stored first because repriceJobLines reads getPriceGroupId; for
                            // example, a job in group 3 moved to group 7 is repriced at group 7
                            // prices.
                            if (jobZoneId != zoneId) {
                                GC.tempCreatedJob.setPriceGroupId(zoneId);
                                repriceJobLines();
                            }
                        }

                        if (GC.IsBackendSB360()) {
                            // Tax model type 1 uses calculateGlobalTaxes for the whole job; any
                            // other type sets each line's rate here and then calls
                            // calculateSB360Taxes.
                            boolean isGlobalTaxModelEnabled = (CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1);
                            if (!isGlobalTaxModelEnabled) {
                                boolean noProductTaxes = false;
                                boolean noServiceTaxes = false;

                                // Zone taxability is consulted only when zip-code suggestion is on
                                // and the location has a zip code; otherwise both flags stay false
                                // and no line type is zeroed by zone.
                                if (GC.IsBackendSB360() && GC.isZipCodeSuggestEnabled() && StringHelper.isNotEmpty(location.getZipCode())) {
                                    ZipCodeZone zipCodeZone = GC.getDBHelper().dbService().getEntityDB(ZipCodeZone.getByZipCodeSQL(location.getZipCode()), ZipCodeZone.class);
                                    if (zipCodeZone != null) {
                                        Zone zone = GC.getDBHelper().dbService().getEntityDB(Zone.getZoneByIdSQL(zipCodeZone.getZoneID()), Zone.class);
                                        if (zone != null) {
                                            noProductTaxes = !zone.areProductsTaxable();
                                            noServiceTaxes = !zone.areServicesTaxable();
                                        }
                                    }
                                }

                                // Without a customer the backend flag decides whether taxes apply
                                boolean customerTaxExempt = !priceOnly;
                                // A found customer overrides the default above: a taxable customer
                                // is never exempt, and a non-taxable one always is.
                                if (customer != null) {
                                    customerTaxExempt = !customer.isTaxable();
                                }

                                // Each line starts from the location's tax code rate, or 0.0 if
                                // the customer is exempt or there is no code. The zone rules then
                                // zero type 1 lines, which repriceJobLines prices from Product,
                                // and type 0 lines, priced from Service. Example: a taxable
                                // customer, a code rate of 8.0 and a zone with untaxed products
                                // leave type 1 lines at 0.0 and type 0 lines at 8.0.
                                for (JobLine line : GC.tempCreatedJob.JobLineItems) {
                                    TaxCode taxCode = null;
                                    if (location.getTaxCodeId() != null) {
                                        taxCode = GC.findTaxCode(location.getTaxCodeId());
                                    }
                                    if (!customerTaxExempt && taxCode != null) {
                                        line.setTaxRate1(taxCode.getTaxRate());
                                    } else {
                                        line.setTaxRate1(0.0);
                                    }
                                    if (line.getLineType() == 1 && noProductTaxes) {
                                        line.setTaxRate1(0.0);
                                    }
                                    if (line.getLineType() == 0 && noServiceTaxes) {
                                        line.setTaxRate1(0.0);
                                    }
                                }
                                // Runs after every line rate has been set, so the job totals use
                                // the new rates.
                                GC.tempCreatedJob.calculateSB360Taxes(false);
                            } else {
                                GC.tempCreatedJob.calculateGlobalTaxes();
                            }
                        }

                        // The picked contact is looked up among the customer's contacts; if none
                        // has the selected id, the job's contact info is left as it was.
                        List<Contact> contacts = _contactRepository.getByCustomerId(_selectedCustomerId);
                        for (Contact c : contacts) {
                            if (c.getId() == _selectedContactId) {
                                GC.tempCreatedJob.setContactInfo(c);
                                break;
                            }
                        }

                        // The changed flag is read before saveNewJob and, if it was set, set again
                        // afterwards, so the job still reports a change whatever the save does to
                        // the flag.
                        final boolean jobHasChanged = GC.tempCreatedJob.hasChanged();
                        GC.getDBHelper().saveNewJob(GC.tempCreatedJob);
                        if (jobHasChanged) {
                            GC.tempCreatedJob.hasChanged(true, "change_restore");
                        }
                    }
                }
            };
            // Created on the main thread before any background work starts; it cannot be
            // cancelled, so the user waits until the save has finished.
            final ProgressDialog pg = new ProgressDialog(getActivity());
            pg.setCancelable(false);
            pg.setMessage("Loading...");
            pg.show();

            // A summary the user typed and that is not blank is kept, and the template lookup is
            // skipped. Any other summary is replaced by the template when the template text is not
            // empty.
            if (GC.tempCreatedJob.isSummaryEditedByUser() && !StringHelper.isEmptyOrWhiteSpace(GC.tempCreatedJob.getSummary())) {
                GC.getAppController().postDBRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The screen closes only after work has run, so the job is saved before it
                        // disappears. When GC.TM() returns false the activity is finished;
                        // otherwise dismissal, the details pop and the list refresh are posted to
                        // the main runnable.
                        work.run();
                        if (!GC.TM()) {
                            pg.dismiss();
                            Activity a = JobCustomerSearchFragment.this.getActivity();
                            if (a != null) {
                                a.finish();
                            }
                        } else {
                            GC.getAppController().postMainRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    pg.dismiss();
                                    AppGlobal.getInstance().popDetailsFragment();
                                    GC.refreshJobListView();
                                }
                            });
                        }
                        hideKeyboard();
                    }
                });
            } else {
                // The template for the selected location is built on the AsyncTask thread pool, so
                // it does not block the main thread while the dialog is showing.
                Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, new Job.SummaryTemplateCallable(_selectedLocationId)).addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // The listener is registered without an executor, so it runs on the main
                        // thread. A failed callable counts as an empty template, which leaves the
                        // summary untouched.
                        String text = task.isSuccessful() ? task.getResult() : "";
                        if (StringHelper.isNotEmpty(text)) {
                            // The template summary is marked as not edited by the user, so a later
                            // run of onSelectionDone fetches a template again instead of keeping
                            // this text.
                            GC.tempCreatedJob.setSummary(text);
                            GC.tempCreatedJob.setSummaryEditedByUser(false);
                        }
                        // work is posted only after the summary has been set, so saveNewJob stores
                        // the template text.
                        GC.getAppController().postDBRunnable(new Runnable() {
                            @Override
                            public void run() {
                                work.run();
                                // Same closing steps as the other branch: finish the activity when
                                // GC.TM() returns false, or post dismissal, the details pop and
                                // the list refresh to the main runnable.
                                if (!GC.TM()) {
                                    pg.dismiss();
                                    Activity a = JobCustomerSearchFragment.this.getActivity();
                                    if (a != null) {
                                        a.finish();
                                    }
                                } else {
                                    GC.getAppController().postMainRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            pg.dismiss();
                                            AppGlobal.getInstance().popDetailsFragment();
                                            GC.refreshJobListView();
                                        }
                                    });
                                }
                                hideKeyboard();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Hides the soft keyboard through the window token of the activity's content view. It does
     * nothing once the fragment is detached and getActivity() returns null.
     */
    private void hideKeyboard() {
        Activity a = getActivity();
        if (a != null) {
            InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(a.findViewById(android.R.id.content).getWindowToken(), 0);
        }
    }

    /**
     * Shows an alert built on getActivity() whose OK button only closes the alert.
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
        ad.setTitle(title);
        ad.setMessage(message);
        ad.setPositiveButton("OK", null);
        ad.create().show();
    }

    /**
     * Prices every line of the temporary job for its current price group, applies global taxes per
     * line under tax model 1, and passes each line to changeJobLine. A job with no lines is left
     * untouched.
     */
    private void repriceJobLines() {
        if (GC.tempCreatedJob.JobLineItems.size() > 0) {
            JobPartPricingGroupService jobPartPricingGroupService = CoreApplication.get().requestService(JobPartPricingGroupService.class);
            for (int j = 0; j < GC.tempCreatedJob.JobLineItems.size(); j++) {
                final JobLine l = GC.tempCreatedJob.JobLineItems.get(j);

                // Kit lines, those with a non-zero kit link id, take the group's kit price when
                // the group has one, otherwise the kit item's kit price. If neither is found, the
                // line keeps its old price.
                if (l.getKitLinkId() != 0) {
                    if (jobPartPricingGroupService.hasKitLinkPriceForGroup(l.getKitLinkId(), GC.tempCreatedJob.getPriceGroupId())) {
                        l.setPrice(jobPartPricingGroupService.getKitLinkPriceForZone(l.getKitLinkId(), GC.tempCreatedJob.getPriceGroupId()));
                    } else {
                        KitItem kitItem = GC.getDBHelper().dbService().getEntityDB(KitItem.getSelectByKitLinkId(l.getKitLinkId()), KitItem.class);
                        if (kitItem != null) {
                            l.setPrice(kitItem.getKitPrice());
                        }
                    }
                } else {
                    // Other lines take the group's part price when there is one, otherwise the
                    // Product price for type 1 or the Service price for type 0. Lines of any other
                    // type, or with no matching record, keep their old price.
                    if (jobPartPricingGroupService.hasPartPriceForGroup(l.getPartId(), GC.tempCreatedJob.getPriceGroupId())) {
                        l.setPrice(jobPartPricingGroupService.getPartPriceForZone(l.getPartId(), GC.tempCreatedJob.getPriceGroupId()));
                    } else {
                        if (l.getLineType() == 1) {
                            Product product = GC.getDBHelper().dbService().getEntityDB(Product.getSelectSQL(l.getPartId()), Product.class);
                            if (product != null) {
                                l.setPrice(product.getPrice());
                            }
                        } else if (l.getLineType() == 0) {
                            Service service = GC.getDBHelper().dbService().getEntityDB(Service.getSelectSQL(l.getPartId()), Service.class);
                            if (service != null) {
                                l.setPrice(service.getPrice());
                            }
                        }
                    }
                }

                // Read once per line. Under the global tax model each line's taxes are
                // recalculated after its new price is set; otherwise taxes are left to
                // onSelectionDone.
                boolean isGlobalTaxModelEnabled = (CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1);
                if (isGlobalTaxModelEnabled) {
                    JobLine.recalculateLineGlobalTaxes(l, GC.tempCreatedJob);
                }

                // Every line is handed to changeJobLine with the job, whether or not its price
                // changed, once its price and any global tax are set.
                GC.getDBHelper().changeJobLine(l, GC.tempCreatedJob, null);
            }
        }
    }
}
