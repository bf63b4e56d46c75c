/*
 * Edits the general fields of one equipment item, either loaded by entity id from the arguments or
 * built blank, and returns it through getEquipmentItem. Each editable value lives in an _edited*
 * field: onCreate seeds some from the saved bundle, the arguments or preferences,
 * retrieveDataRunnable fills the rest from the item and loads the lookup lists, and
 * onContentViewCreated binds the widgets to those fields. Widget handlers write their field and
 * call notifyChange, which asks isChanged whether the edits differ from the item and tells the
 * listener. A child ServiceScheduleFragment holds the schedule while scheduling is switched on,
 * and its state is captured whenever it is removed.
 */
package com.bradetia.sb.ui.fragment.equipment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradetia.IServiceBridge.data.IntStringObj;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.EquipmentStatus;
import com.bradetia.IServiceBridge.data.entity.EquipmentSubstatus;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.servicebridge.R;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.CalanderHelper;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.helpers.WidgetHelper;
import com.bradetia.sb.ui.fragment.SBSpinnerAdapter;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.contact.data.Contact;
import com.bradetia.servicebridge.contact.data.ContactKt;
import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.customer.data.CustomerKt;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.equipment.entity.EquipmentItemCategory;
import com.bradetia.servicebridge.equipment.entity.EquipmentItemModel;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceSchedule;
import com.bradetia.servicebridge.equipment.serviceschedule.fragment.ServiceScheduleFragment;
import com.bradetia.servicebridge.location.data.Location;
import com.bradetia.servicebridge.location.data.LocationKt;
import com.bradetia.servicebridge.location.data.LocationRepository;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.inject.Inject;

/**
 * Keeps edits in boxed fields where null means not yet taken from the item, so a value seeded by
 * onCreate or the arguments survives the fill in retrieveDataRunnable. Widget handlers write only
 * the edit fields; the item itself is written in getEquipmentItem and reset from in clearChanges.
 */
public class EquipmentItemGeneralFragment extends StateFragment {
    /**
     * The four public keys are what a caller puts in the arguments. The customer and location keys
     * are also reused as keys in the saved-state bundle, where ARG_KEY_CUSTOMER_ID doubles as the
     * marker that edits were saved.
     */
    public static final String ARG_KEY_CUSTOMER_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_CUSTOMER_ID";
    public static final String ARG_KEY_LOCATION_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_LOCATION_ID";
    public static final String ARG_KEY_EQUIPMENT_ENTITY_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_EQUIPMENT_ENTITY_ID";
    public static final String ARG_SHOW_INTEGRATED_ACTIONS = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_SHOW_INTEGRATED_ACTIONS";
    /**
     * The remaining keys appear only in the saved-state bundle, written by onSaveInstanceState and
     * read back in onCreate.
     */
    private static final String ARG_KEY_CONTACT_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_CONTACT_ID";
    private static final String ARG_KEY_STATUS_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_STATUS_ID";
    private static final String ARG_KEY_SUBSTATUS_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_SUBSTATUS_ID";
    private static final String ARG_KEY_MANUFACTURER = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_MANUFACTURER";
    private static final String ARG_KEY_MODEL = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_MODEL";
    private static final String ARG_KEY_MODEL_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_MODEL_ID";
    private static final String ARG_KEY_CATEGORY = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_CATEGORY";
    private static final String ARG_KEY_SERIAL = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_SERIAL";
    private static final String ARG_KEY_PRODUCT = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_PRODUCT";
    private static final String ARG_KEY_WARRANTY = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_WARRANTY";
    private static final String ARG_KEY_NOTES = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_NOTES";
    private static final String ARG_KEY_DESCRIPTION = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_DESCRIPTION";
    private static final String ARG_PARENT_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_PARENT_ID";
    private static final String ARG_ROW_LEVEL = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_ROW_LEVEL";
    private static final String ARG_INSTALL = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_INSTALL";
    private static final String ARG_REMOVE = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_REMOVE";
    private static final String ARG_WARR_START = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_WARR_START";
    private static final String ARG_WARR_END = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_WARR_END";
    private static final String ARG_SERVICE_IS_SCHEDULE_ENABLED = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_SERVICE_IS_SCHEDULE_ENABLED";
    private static final String ARG_SERVICE_SCHEDULE_SAVED_INSTANCE = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_SERVICE_SCHEDULE_SAVED_INSTANCE";
    /**
     * When set, replaces the restored customer id the next time the fragment is recreated.
     */
    public static Long OverrideCustomerId;
    /**
     * When set to a different location, replaces the restored location id and resets the parent
     * the next time the fragment is recreated.
     */
    public static Long OverrideLocationId;
    /**
     * When set, replaces the restored contact id the next time the fragment is recreated.
     */
    public static Long OverrideContactId;
    /**
     * Filled by the injection call in onAttach, before onCreate, so they can be used inside
     * retrieveDataRunnable to load the customer, location and contacts.
     */
    @Inject
    public CustomerRepository _customerRepository;
    @Inject
    public LocationRepository _locationRepository;
    @Inject
    public ContactRepository _contactRepository;
    /**
     * Entity id of the item to edit, read from the arguments in onCreate. Null means a new item is
     * built in retrieveDataRunnable, and getEquipmentItem then keeps that in-memory item instead
     * of reading one from the database.
     */
    private Long _equipmentEntityId = null;
    /**
     * The item the edits are compared against and finally written to. It stays null until
     * retrieveDataRunnable runs, which is why isChanged and isCreatingNewItem test it for null
     * first.
     */
    private EquipmentItem _equipmentItem = null;
    /**
     * Raw vectors of EquipmentStatus and EquipmentSubstatus rows loaded in retrieveDataRunnable.
     * The status spinner shows the first; the substatus spinner shows a slice of the second
     * filtered by the selected status id.
     */
    private Vector _equipemntItemStatuses = new Vector();
    private Vector _equipmentitemSubstatuses = new Vector();
    /**
     * Distinct manufacturer names read from stored items; their string values become the entries
     * of the manufacturer popup.
     */
    public Vector<IntStringObj> _manufacturerNames = new Vector<IntStringObj>();
    public List<EquipmentItemCategory> _categories = new ArrayList<EquipmentItemCategory>();
    /**
     * Models offered by the model popups. retrieveDataRunnable drops inactive ones except the
     * item's own model.
     */
    public List<EquipmentItemModel> _models = new ArrayList<EquipmentItemModel>();
    /**
     * Contacts keyed by id for the contact row. Being a HashMap, the first key its iterator
     * yields, which the schedule checkbox picks as a default contact, follows hash order rather
     * than the order the contacts were loaded in.
     */
    public Map<Long, Contact> _contacts = new HashMap<>();
    /**
     * True while the parent picker opened by this fragment may be showing; onSaveInstanceState
     * uses it to decide whether to remove that dialog.
     */
    private boolean _dialogShown = false;
    /**
     * Loaded in retrieveDataRunnable only for non-zero edited ids. They fill the customer and
     * location rows, and their ids are preferred over the edited ones when the pickers are
     * requested from the listener.
     */
    private Customer _customer;
    private Location _location;
    // Frequency fragment
    private ServiceScheduleFragment _serviceScheduleFragment;
    /**
     * State captured from the schedule child when it is removed. It is handed to the next child
     * through setInitialSavedState so typed schedule values come back; clearChanges drops it so
     * the item's own schedule shows again.
     */
    private Fragment.SavedState _serviceScheduleFragmentSavedState;
    /**
     * Set when onSaveInstanceState removed the child while the view still existed, telling
     * onResume to add a child again.
     */
    private boolean _serviceScheduleRemovedForSave = false;
    // Listener
    private EquipmentItemGeneralFragmentListener _listener = null;
    // Remember edits
    private Long _editedCustomerId;
    private Long _editedLocationId;
    private Long _editedContactId;
    private Long _editedStatusId = null;
    private Long _editedSubstatusId = null;
    private String _editedManufacturer = null;
    private String _editedModel = null;
    private Long _editedModelId, _editedCategoryId;
    private String _editedSerial = null;
    private String _editedProduct = null;
    private Boolean _editedWarranty = null;
    private String _editedNotes = null;
    private String _editedDescription = null;
    private Long _editedParentId = null;
    private Integer _editedRowLevel = null;
    private Calendar _editedInstall = null;
    private Calendar _editedRemoved = null;
    private Calendar _editedWarrantyStart = null;
    private Calendar _editedWarrantyEnd = null;
    private Boolean _editedIsServiceScheduleEnabled;
    /**
     * Set when onCreate restores from a bundle. It stops retrieveDataRunnable from filling null
     * dates, because a date absent from the bundle was saved as empty, not as unset.
     */
    private boolean _editedDatesRestored = false;
    /**
     * Read from ARG_SHOW_INTEGRATED_ACTIONS. When true, the save and cancel buttons are wired to
     * the listener and notifyChange shows their bar only while isChanged holds.
     */
    private boolean _showIntegratedActions = false;
    /**
     * A single shared watcher instance, so the same object can be removed and added again on each
     * view build. It records the manufacturer on every text change, including setText from the
     * manufacturer popup, which is how a popup pick becomes an edit.
     */
    private TextWatcher _manufacturerWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            _editedManufacturer = s.toString();
            notifyChange();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Any text change here is taken as typed text, so the model id is set to -1, detaching the
     * model from the list. The popups remove this watcher around their own setText so that a
     * picked model keeps its id.
     */
    private TextWatcher _modelWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            _editedModel = s.toString();
            _editedModelId = -1L;
            notifyChange();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private TextWatcher _serialWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            _editedSerial = s.toString();
            notifyChange();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private TextWatcher _productWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            _editedProduct = s.toString();

            notifyChange();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private TextWatcher _notesWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            _editedNotes = s.toString();
            notifyChange();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private TextWatcher _descriptionWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            _editedDescription = s.toString();
            notifyChange();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Recomputes isChanged to show or hide the save and cancel bar, then tells the listener. With
     * integrated actions on it reads getView without a check, so it is meant for calls while the
     * view exists; the last call in onContentViewCreated sets the bar's first state.
     */
    private void notifyChange() {
        if (_showIntegratedActions) {
            getView().findViewById(R.id.equipment_item_general_action_layout)
                    .setVisibility(isChanged() ? View.VISIBLE : View.GONE);
        }
        if (_listener != null) {
            _listener.onChange();
        }
    }

    /**
     * Discards all edits. The schedule child is removed and its captured state dropped first, so
     * the schedule shown afterwards starts from the item's stored schedule rather than from typed
     * values. Every edit field, dates included, is then copied from _equipmentItem before reload()
     * runs, so _equipmentItem must already be loaded.
     */
    public void clearChanges() {
        if (_serviceScheduleFragment != null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(_serviceScheduleFragment);
            fragmentTransaction.commitNow();
            _serviceScheduleFragment = null;
        }
        _serviceScheduleFragmentSavedState = null;

        _editedCustomerId = _equipmentItem.getCustomerID();
        _editedLocationId = _equipmentItem.getLocationID();
        _editedContactId = _equipmentItem.getContactId();
        _editedStatusId = _equipmentItem.getStatusID();
        _editedSubstatusId = _equipmentItem.getSubStatusID();
        _editedManufacturer = _equipmentItem.getManufac();
        _editedModel = _equipmentItem.getModelNo();
        _editedModelId = _equipmentItem.getModelId();
        _editedCategoryId = _equipmentItem.getCategoryId();
        _editedSerial = _equipmentItem.getSerialNumber();
        _editedProduct = _equipmentItem.getPartNo();
        _editedWarranty = _equipmentItem.isWarranty();
        _editedNotes = _equipmentItem.getNotes();
        _editedDescription = _equipmentItem.getDescription();
        _editedParentId = _equipmentItem.getParentID();
        _editedRowLevel = _equipmentItem.getRowLevel();
        _editedInstall = DateUtils.produceNewCal(_equipmentItem.getInstallDate());
        _editedRemoved = DateUtils.produceNewCal(_equipmentItem.getRemovalDate());
        _editedWarrantyStart = DateUtils.produceNewCal(_equipmentItem.getWarrStartDate());
        _editedWarrantyEnd = DateUtils.produceNewCal(_equipmentItem.getWarrEndDate());
        _editedIsServiceScheduleEnabled = _equipmentItem.ServiceSchedule.isEnabled();
        reload();
    }

    /**
     * Validates the edits and copies them into the item, throwing EquipmentItemGeneralException
     * with the first failed check. Model and category checks run first; then a stored item is read
     * again by entity id so the edits land on its current stored copy, while a new item keeps the
     * blank built in retrieveDataRunnable.
     */
    public EquipmentItem getEquipmentItem() throws EquipmentItemGeneralException {
        // Whitespace-only model text counts as empty, so a model of "  " fails whenever GC
        // requires a model.
        if (GC.isEquipmentItemModelRequired() && (StringHelper.isEmptyOrWhiteSpace(_editedModel))) {
            throw new EquipmentItemGeneralException("Asset model is required");
        }

        // Category id 0 is the <None> choice added by the category dialog, so picking none fails
        // here when a category is required.
        if (GC.isEquipmentItemCategoryRequired() && (_editedCategoryId == 0)) {
            throw new EquipmentItemGeneralException("Asset category is required");
        }

        if (_equipmentEntityId != null) {
            _equipmentItem = GC.getDBHelper().dbService()
                    .getEntityDB(EquipmentItem.getSelectByEntityId(_equipmentEntityId),
                            EquipmentItem.class);
        }

        // Every check runs before anything is written to _equipmentItem, so a refused save leaves
        // the item as stored and isChanged still reports the edits. A contact is required only
        // while the schedule is enabled.
        if (_editedIsServiceScheduleEnabled && ((_editedContactId == null) || (_editedContactId == 0))) {
            throw new EquipmentItemGeneralException("A contact must be selected");
        }
        // Schedule values come from the child only while it is shown; with no child these checks
        // are skipped. The else-if chain reports only the first failure: frequency 0 fails before
        // the thresholds are looked at, while frequency 365 with both thresholds 0 goes on to the
        // target date check.
        ServiceSchedule serviceSchedule = null;
        if (_serviceScheduleFragment != null) {
            serviceSchedule = _serviceScheduleFragment.getServiceSchedule();

            if ((serviceSchedule.getFrequency() < 1) || (serviceSchedule.getFrequency() > 365)) {
                throw new EquipmentItemGeneralException("The Frequency must be between 1 and 365");
            } else if ((serviceSchedule.getThresholdBefore() < 0) || (serviceSchedule.getThresholdBefore() > 365)) {
                throw new EquipmentItemGeneralException("The Threshold days before must be between 0 and 365");
            } else if ((serviceSchedule.getThresholdAfter() < 0) || (serviceSchedule.getThresholdAfter() > 365)) {
                throw new EquipmentItemGeneralException("The Threshold days after must be between 0 and 365");
            } else if (serviceSchedule.getTargetDate() == null) {
                throw new EquipmentItemGeneralException("Target Date is required");
            } else if (serviceSchedule.getTargetTime() == null) {
                throw new EquipmentItemGeneralException("Target Time is required");
            } else if (serviceSchedule.getEstimatedDuration() < 1) {
                throw new EquipmentItemGeneralException("Estimated Duration is required");
            }
        }

        // No validation follows this point, so from here the item is changed in place.
        _equipmentItem.setCustomerID(_editedCustomerId);
        _equipmentItem.setLocationID(_editedLocationId);
        // A contact is written only while the schedule is enabled; otherwise the item keeps its
        // own contact.
        if (_editedIsServiceScheduleEnabled) {
            _equipmentItem.setContactId(_editedContactId);
        }
        _equipmentItem.setStatusID(_editedStatusId);
        _equipmentItem.setSubStatusID(_editedSubstatusId);
        _equipmentItem.setManufac(_editedManufacturer);
        _equipmentItem.setModelNo(_editedModel);
        _equipmentItem.setModelId(_editedModelId);
        _equipmentItem.setCategoryId(_editedCategoryId);
        _equipmentItem.setSerialNumber(_editedSerial);
        _equipmentItem.setPartNo(_editedProduct);
        _equipmentItem.setWarranty(_editedWarranty);
        _equipmentItem.setNotes(_editedNotes);
        _equipmentItem.setDescription(_editedDescription);
        _equipmentItem.setParentID(_editedParentId);
        _equipmentItem.setRowLevel(_editedRowLevel);
        // Each date goes through DateUtils.produceNewCal, the same call used when the edits were
        // filled from the item.
        _equipmentItem.setInstallDate(DateUtils.produceNewCal(_editedInstall));
        _equipmentItem.setRemovalDate(DateUtils.produceNewCal(_editedRemoved));
        _equipmentItem.setWarrStartDate(DateUtils.produceNewCal(_editedWarrantyStart));
        _equipmentItem.setWarrEndDate(DateUtils.produceNewCal(_editedWarrantyEnd));
        // With the child shown, its schedule replaces the item's. Otherwise the item keeps its
        // stored schedule and only the enabled flag below changes, so switching scheduling off
        // leaves the stored frequency values on the item.
        if (serviceSchedule != null) {
            this._equipmentItem.ServiceSchedule = serviceSchedule;
        }
        _equipmentItem.ServiceSchedule.setEnabled(_editedIsServiceScheduleEnabled);
        // The schedule is tied to the item's OSEquipID after all other fields are written.
        _equipmentItem.ServiceSchedule.setEquipmentItemId(_equipmentItem.getOSEquipID());

        return _equipmentItem;
    }

    /**
     * Reports whether the edits differ from _equipmentItem. Before loading it returns false, and a
     * new item counts as changed at once, so the save bar appears for it immediately. Otherwise a
     * changed schedule child or any differing field returns true.
     */
    public boolean isChanged() {
        if (_equipmentItem == null) {
            return false;
        }

        if (_equipmentItem.isTotallyNew()) {
            return true;
        }

        if (_serviceScheduleFragment != null && _serviceScheduleFragment.isChanged()) {
            return true;
        }

        // Some comparisons are gated so hidden fields do not count. The contact counts only while
        // scheduling is on, matching getEquipmentItem, which writes it only then. The removal date
        // counts only for status id 2 or under the backend flag that shows the customer row; with
        // status 1 otherwise, a changed removal date is ignored. Warranty dates count only while
        // warranty is checked. String and id fields call equals on the edited value, which must be
        // filled.
        return (_equipmentItem.getCustomerID() != _editedCustomerId)
                || (_equipmentItem.getLocationID() != _editedLocationId)
                || ((_equipmentItem.getContactId() != _editedContactId) && (_editedIsServiceScheduleEnabled))
                || (_equipmentItem.getStatusID() != _editedStatusId)
                || (_equipmentItem.getSubStatusID() != _editedSubstatusId)
                || !_editedManufacturer.equals(_equipmentItem.getManufac())
                || !_editedModel.equals(_equipmentItem.getModelNo())
                || !_editedModelId.equals(_equipmentItem.getModelId())
                || !_editedCategoryId.equals(_equipmentItem.getCategoryId())
                || !_editedSerial.equals(_equipmentItem.getSerialNumber())
                || !_editedProduct.equals(_equipmentItem.getPartNo())
                || !_editedWarranty.equals(_equipmentItem.isWarranty())
                || !_editedNotes.equals(_equipmentItem.getNotes())
                || !_editedDescription.equals(_equipmentItem.getDescription())
                || (_editedParentId != _equipmentItem.getParentID())
                || (_editedRowLevel != _equipmentItem.getRowLevel())
                || !CalanderHelper.isSameDay2(_editedInstall, _equipmentItem.getInstallDate())
                || (((_editedStatusId != 2) && !GC.IsBackendSB360())
                        ? false : (!CalanderHelper.isSameDay2(_editedRemoved, _equipmentItem.getRemovalDate())))
                || (_editedWarranty
                ? ((!CalanderHelper.isSameDay2(_editedWarrantyStart, _equipmentItem.getWarrStartDate()))
                || (!CalanderHelper.isSameDay2(_editedWarrantyEnd, _equipmentItem.getWarrEndDate())))
                : false)
                || (_editedIsServiceScheduleEnabled != _equipmentItem.ServiceSchedule.isEnabled());
    }

    /**
     * True only once an item is loaded and that item is new; before loading it returns false.
     */
    public boolean isCreatingNewItem() {
        return (_equipmentItem != null) && (_equipmentItem.isTotallyNew());
    }

    /**
     * Unboxes the edited flag, so it is meant for calls after retrieveDataRunnable has filled it.
     */
    public boolean isServiceScheduleEnabled() {
        return _editedIsServiceScheduleEnabled;
    }

    /**
     * Injection runs here, before onCreate, so the repositories exist by the time
     * retrieveDataRunnable uses them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);
    }

    /**
     * Binds every widget to its edit field and reads those fields without null checks, so it
     * expects retrieveDataRunnable to have run. In most places a value is set before the listener
     * that would record it is attached. It ends with notifyChange so the save bar matches restored
     * edits.
     */
    @Override
    public void onContentViewCreated(final View view) {
        super.onContentViewCreated(view);

        View contactLayout = view.findViewById(R.id.equipment_item_general_contact_layout);
        final TextView contactText = view.findViewById(R.id.equipment_item_general_contact_text);
        final CheckBox frequencyCheckBox = view.findViewById(R.id.equipment_item_general_frequency_checkbox);

        // One listener object forwards child schedule changes to notifyChange, both for the child
        // added here and the one added by the checkbox.
        final ServiceScheduleFragment.ServiceScheduleFragmentListener serviceScheduleFragmentListener
                = new ServiceScheduleFragment.ServiceScheduleFragmentListener() {

            @Override
            public void onChange() {
                EquipmentItemGeneralFragment.this.notifyChange();
            }
        };
        // The box is set before its change listener is attached, so this initial state does not
        // run the add and remove logic below.
        frequencyCheckBox.setChecked(_editedIsServiceScheduleEnabled);
        // Even with scheduling enabled, the child is added only when GC allows frequency
        // management. Giving it the item's schedule and any captured state lets it show the values
        // typed before the view was rebuilt.
        if (this._editedIsServiceScheduleEnabled && GC.allowEquipmentFrequencyManagement()) {
            contactLayout.setVisibility(View.VISIBLE);

            _serviceScheduleFragment = new ServiceScheduleFragment();
            _serviceScheduleFragment.GC = this.GC;
            _serviceScheduleFragment.setListener(serviceScheduleFragmentListener);
            _serviceScheduleFragment._serviceSchedule = this._equipmentItem.ServiceSchedule;
            if (_serviceScheduleFragmentSavedState != null) {
                _serviceScheduleFragment.setInitialSavedState(_serviceScheduleFragmentSavedState);
            }

            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.equipment_item_general_frequency_fragment_spot,
                    _serviceScheduleFragment);
            fragmentTransaction.commitNow();
        }
        frequencyCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                view.clearFocus();
                // Switching on picks a default contact when none is set and contacts exist,
                // because getEquipmentItem refuses an enabled schedule without a contact.
                if (isChecked) {
                    if (((EquipmentItemGeneralFragment.this._editedContactId == null)
                            || (EquipmentItemGeneralFragment.this._editedContactId == 0))
                            && (EquipmentItemGeneralFragment.this._contacts.size() > 0)) {
                        EquipmentItemGeneralFragment.this._editedContactId = EquipmentItemGeneralFragment.this._contacts.keySet().iterator().next();
                        contactText.setText(ContactKt.getFullName(EquipmentItemGeneralFragment.this._contacts.get(EquipmentItemGeneralFragment.this._editedContactId)));
                    }
                    contactLayout.setVisibility(View.VISIBLE);

                    // A fresh child is made each time, and any state captured when scheduling was
                    // last switched off is restored into it.
                    _serviceScheduleFragment = new ServiceScheduleFragment();
                    _serviceScheduleFragment.GC = EquipmentItemGeneralFragment.this.GC;
                    _serviceScheduleFragment.setListener(serviceScheduleFragmentListener);
                    _serviceScheduleFragment._serviceSchedule = EquipmentItemGeneralFragment.this._equipmentItem.ServiceSchedule;
                    if (_serviceScheduleFragmentSavedState != null) {
                        _serviceScheduleFragment.setInitialSavedState(_serviceScheduleFragmentSavedState);
                    }

                    FragmentManager fm = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.add(R.id.equipment_item_general_frequency_fragment_spot,
                            _serviceScheduleFragment);
                    fragmentTransaction.commitNow();

                    final ScrollView scrollView = (ScrollView) getView()
                            .findViewById(R.id.equipment_item_general_scroll_view);
                    // Posted so the scroll runs after the new child has been laid out and the
                    // frequency layout has its final top position.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            View frequencyLayout = getView()
                                    .findViewById(R.id.equipment_item_general_frequency_layout);
                            scrollView.smoothScrollTo(0, frequencyLayout.getTop());
                        }
                    });
                } else {
                    // Switching off hides the contact row and captures the child's state before
                    // removing it, so switching on again restores the same entries. The contact
                    // edit itself is kept.
                    contactLayout.setVisibility(View.GONE);

                    if (_serviceScheduleFragment != null) {
                        _serviceScheduleFragmentSavedState = getChildFragmentManager()
                                .saveFragmentInstanceState(_serviceScheduleFragment);
                        FragmentManager fm = getChildFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        fragmentTransaction.remove(_serviceScheduleFragment);
                        fragmentTransaction.commitNow();
                        _serviceScheduleFragment = null;
                    }
                }
                // The flag is updated after the child is added or removed, and notifyChange then
                // sees both.
                EquipmentItemGeneralFragment.this._editedIsServiceScheduleEnabled = isChecked;
                EquipmentItemGeneralFragment.this.notifyChange();
            }
        });

        // Tapping anywhere on the row toggles the box, which runs the listener above.
        view.findViewById(R.id.equipment_item_general_frequency_checkbox_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        frequencyCheckBox.toggle();
                    }
                });

        // The customer and location rows are shown only under the backend flag checked here; the
        // same flag gates the description field and the Clear buttons on the date dialogs.
        view.findViewById(R.id.equipment_item_general_customer_location_layout)
                .setVisibility(this.GC.IsBackendSB360() ? View.VISIBLE : View.GONE);

        // Filled only when retrieveDataRunnable loaded a customer, which it does for a non-zero
        // customer id; the location below follows the same rule.
        if (_customer != null) {
            String fullName = CustomerKt.getFullName(_customer);
            ((TextView) view.findViewById(R.id.equipment_item_general_customer_text))
                    .setText(fullName);
        }
        if (_location != null) {
            String nameAndAddressMultiline = LocationKt.getNameAndAddressMultiline(_location);
            ((TextView) view.findViewById(R.id.equipment_item_general_location_text))
                    .setText(nameAndAddressMultiline);
        }
        view.findViewById(R.id.equipment_item_general_customer_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _listener.onSelectCustomerClicked();
                    }
                });
        // The loaded location's customer id is preferred over the edited customer id when the
        // location picker is requested.
        view.findViewById(R.id.equipment_item_general_location_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _listener.onSelectLocationClicked(_location != null ? _location.getCustomerId() : _editedCustomerId);
                    }
                });
        // A contact id of null or 0 means none; otherwise the name comes from _contacts, built in
        // retrieveDataRunnable.
        if ((_editedContactId != null) && (_editedContactId != 0)) {
            contactText.setText(ContactKt.getFullName(_contacts.get(_editedContactId)));
        }
        contactLayout.findViewById(R.id.equipment_item_general_contact_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _listener.onSelectContactClicked(_location != null ? _location.getCustomerId() : _editedCustomerId,
                                _location != null ? _location.getId() : _editedLocationId);
                    }
                });

        final TextView removedDateText = (TextView) view.findViewById(R.id.equipment_item_general_removed_date_edit);
        final TextView warrantyStartText = (TextView) view.findViewById(R.id.equipment_item_general_warranty_start_edit);
        final TextView warrantyEndText = (TextView) view.findViewById(R.id.equipment_item_general_warranty_end_edit);
        final View warrantyTimeLayout = view.findViewById(R.id.equipment_item_general_warranty_time_layout);
        // The handler is attached before setChecked below, and a checkbox reports only real
        // changes. When the restored warranty equals the box's current state the handler does not
        // run, so the lines after setChecked repeat its visibility and default-date steps.
        CheckBox warrantyCheckBox = (CheckBox) view.findViewById(R.id.equipment_item_general_warranty_checkbox);
        warrantyCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                warrantyTimeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                _editedWarranty = isChecked;
                // Under this backend flag, turning warranty on fills missing start and end dates
                // with today; the texts then show whatever dates are set.
                if (isChecked) {
                    if ((_editedWarrantyStart == null) && (GC.IsBackendServiceCEO())) {
                        _editedWarrantyStart = Calendar.getInstance();
                    }
                    if ((_editedWarrantyEnd == null) && (GC.IsBackendServiceCEO())) {
                        _editedWarrantyEnd = Calendar.getInstance();
                    }
                }
                warrantyStartText.setText(CFUtils.fClientDate(DateUtils.produceNewCal(_editedWarrantyStart), DateFormat.getDateInstance(DateFormat.SHORT)));
                warrantyEndText.setText(CFUtils.fClientDate(DateUtils.produceNewCal(_editedWarrantyEnd), DateFormat.getDateInstance(DateFormat.SHORT)));
                notifyChange();
            }
        });
        warrantyCheckBox.setChecked(_editedWarranty);
        warrantyTimeLayout.setVisibility(_editedWarranty ? View.VISIBLE : View.GONE);
        if (_editedWarranty) {
            if ((_editedWarrantyStart == null) && (GC.IsBackendServiceCEO())) {
                _editedWarrantyStart = Calendar.getInstance();
            }
            if ((_editedWarrantyEnd == null) && (GC.IsBackendServiceCEO())) {
                _editedWarrantyEnd = Calendar.getInstance();
            }
        }

        // Text is set before the watcher is attached, so loading the value is not recorded as an
        // edit; removing first keeps a single watcher on the field if this runs again for it.
        final EditText manufacturerEdit = (EditText) view.findViewById(R.id.equipment_item_general_manufacturer_edit);
        manufacturerEdit.setText(_editedManufacturer);
        manufacturerEdit.removeTextChangedListener(_manufacturerWatcher);
        manufacturerEdit.addTextChangedListener(_manufacturerWatcher);

        final EditText modelEdit = (EditText) view.findViewById(R.id.equipment_item_general_model_edit);
        // Here the watcher is removed before setText too; setting text with it attached would
        // reset the model id to -1.
        modelEdit.removeTextChangedListener(_modelWatcher);
        modelEdit.setText(_editedModel);
        modelEdit.addTextChangedListener(_modelWatcher);

        EditText serialEdit = (EditText) view.findViewById(R.id.equipment_item_general_serial_edit);
        serialEdit.setText(_editedSerial);
        serialEdit.removeTextChangedListener(_serialWatcher);
        serialEdit.addTextChangedListener(_serialWatcher);

        EditText productEdit = (EditText) view.findViewById(R.id.equipment_item_general_product_edit);
        productEdit.setText(_editedProduct);
        productEdit.removeTextChangedListener(_productWatcher);
        productEdit.addTextChangedListener(_productWatcher);

        EditText notesEdit = (EditText) view.findViewById(R.id.equipment_item_general_notes_edit);
        notesEdit.setText(_editedNotes);
        notesEdit.removeTextChangedListener(_notesWatcher);
        notesEdit.addTextChangedListener(_notesWatcher);
        if (GC.IsBackendSB360()) {
            view.findViewById(R.id.equipment_item_general_description_layout).setVisibility(View.VISIBLE);
            EditText descriptionEdit = (EditText) view.findViewById(R.id.equipment_item_general_description_edit);
            descriptionEdit.setText(_editedDescription);
            descriptionEdit.removeTextChangedListener(_descriptionWatcher);
            descriptionEdit.addTextChangedListener(_descriptionWatcher);
        }

        // A positive model id shows that model's name; 0 and the -1 set by typing both show
        // <None>.
        final TextView forcedModelListBtton = (TextView) view.findViewById(R.id.equipment_item_general_model_list_button);
        if (_editedModelId > 0) {
            forcedModelListBtton.setText(GC.getEquipmentItemModel(_editedModelId).getName());
        } else {
            forcedModelListBtton.setText("<None>");
        }
        // When GC forces the model list, free typing is hidden and this button becomes the model
        // input.
        if (GC.useEquipmentModelList()) {
            view.findViewById(R.id.equipment_item_general_free_model_layout).setVisibility(View.GONE);
            forcedModelListBtton.setVisibility(View.VISIBLE);
            forcedModelListBtton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(getActivity(), forcedModelListBtton);
                    MenuBuilder menu = (MenuBuilder) popup.getMenu();
                    // Each menu entry captures its own model. Removing the watcher around setText
                    // keeps the model id from being reset to -1 just before it is set to the
                    // picked model's id.
                    for (final EquipmentItemModel model : _models) {
                        //noinspection ConstantConditions
                        menu.add(model.getName()).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                modelEdit.removeTextChangedListener(_modelWatcher);
                                modelEdit.setText(model.getName());
                                modelEdit.addTextChangedListener(_modelWatcher);
                                _editedModelId = model.getId();
                                _editedModel = model.getName();
                                forcedModelListBtton.setText(model.getName());
                                notifyChange();
                                return true;
                            }
                        });
                    }
                    popup.show();
                }
            });
        }
        // A second popup beside the free-text model field appears whenever any model remains after
        // inactive ones were dropped; its entries set the same fields as the forced list.
        final boolean showModelList = _models.size() > 0;
        if (showModelList) {
            final View modelListLayout = view.findViewById(R.id.equipment_item_general_model_list_layout);
            modelListLayout.setVisibility(View.VISIBLE);
            view.findViewById(R.id.equipment_item_general_free_model_list_button)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupMenu popup = new PopupMenu(getActivity(), modelListLayout);
                            MenuBuilder menu = (MenuBuilder) popup.getMenu();
                            for (final EquipmentItemModel model : _models) {
                                //noinspection ConstantConditions
                                menu.add(model.getName()).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        modelEdit.removeTextChangedListener(_modelWatcher);
                                        modelEdit.setText(model.getName());
                                        modelEdit.addTextChangedListener(_modelWatcher);
                                        _editedModelId = model.getId();
                                        _editedModel = model.getName();
                                        forcedModelListBtton.setText(model.getName());
                                        notifyChange();
                                        return true;
                                    }
                                });
                            }
                            popup.show();
                        }
                    });
        }
        // The category row appears only when categories exist.
        final boolean showCategoryList = _categories.size() > 0;
        if (showCategoryList) {
            view.findViewById(R.id.equipment_item_general_category_layout).setVisibility(View.VISIBLE);
            final TextView categoryText = (TextView) view.findViewById(R.id.equipment_item_general_category_button);
            if (_editedCategoryId > 0) {
                categoryText.setText(GC.getEquipmentItemCategory(_editedCategoryId).getName());
            } else {
                categoryText.setText("<None>");
            }
            categoryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inactive categories are skipped unless they are the item's stored category,
                    // so an item still sees its current category. With category 1 active and
                    // category 2 inactive but current, both show; if 2 is not current only 1
                    // shows.
                    ArrayList<EquipmentItemCategory> all = new ArrayList<EquipmentItemCategory>(_categories);
                    final List<EquipmentItemCategory> validCategories = new ArrayList<>();
                    for (EquipmentItemCategory el : all) {
                        if ((!el.isActive()) && (el.getId() != _equipmentItem.getCategoryId())) {
                            continue;
                        }
                        validCategories.add(el);
                    }
                    // A <None> entry with id 0 goes first when no category is valid or when a
                    // category is optional. When one is required and valid ones exist, none is not
                    // offered.
                    if ((validCategories.size() == 0) || (!GC.isEquipmentItemCategoryRequired())) {
                        EquipmentItemCategory nullCategory = new EquipmentItemCategory(true);
                        nullCategory.setName("<None>");
                        nullCategory.setId(0L);
                        validCategories.add(0, nullCategory);
                    }
                    String[] items = new String[validCategories.size()];
                    for (int i = 0; i < validCategories.size(); i++) {
                        items[i] = validCategories.get(i).getName();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // which is the index into items, which was built from validCategories in the
                    // same order.
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            EquipmentItemCategory category = validCategories.get(which);
                            categoryText.setText(category.getName());
                            _editedCategoryId = category.getId();
                            notifyChange();
                        }
                    });
                    builder.setTitle("Category");
                    builder.show();
                }
            });
        }
        // Status
        SBSpinnerAdapter sbSpinnerAdapterForStatus = new SBSpinnerAdapter(getActivity().getLayoutInflater()) {
            @Override
            public long getIdForItem(Object item) {
                return ((EquipmentStatus) item).getStatusID();
            }

            @Override
            public String getTitleForItem(Object item) {
                return ((EquipmentStatus) item).getStatusName();
            }
        };
        sbSpinnerAdapterForStatus.setData(_equipemntItemStatuses);

        final Spinner statusSpinner = (Spinner) view.findViewById(R.id.equipment_item_general_status_spinner);
        statusSpinner.setAdapter(sbSpinnerAdapterForStatus);
        final Spinner substatusSpinner = (Spinner) view.findViewById(R.id.equipment_item_general_substatus_spinner);
        // The edited status is selected before the listener is attached.
        WidgetHelper.selectSpinnerItemById(statusSpinner, _editedStatusId);

        // Under this backend flag status id 1 clears and disables the removed date; any other
        // status shows the edited date and enables it.
        if (GC.IsBackendServiceCEO()) {
            if (_editedStatusId == 1) {
                removedDateText.setText("");
                _editedRemoved = null;
                removedDateText.setEnabled(false);
            } else {
                removedDateText.setText(CFUtils.fClientDate(DateUtils.produceNewCal(_editedRemoved), DateFormat.getDateInstance(DateFormat.SHORT)));
                removedDateText.setEnabled(true);
            }
        }
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner reports its selection once after layout, and that first call carries
                // the current status; returning here keeps the substatus and removal date from
                // being reset by it.
                if (id == _editedStatusId) {
                    return;
                }

                // A real status change resets the substatus to -1 and, under this backend flag,
                // either clears the removed date for status 1 or sets it to today. Moving from
                // status 1 to status 3, for example, gives substatus -1 and a removed date of
                // today.
                _editedStatusId = id;
                _editedSubstatusId = -1L;
                if (GC.IsBackendServiceCEO()) {
                    if (_editedStatusId == 1) {
                        removedDateText.setText("");
                        _editedRemoved = null;
                        removedDateText.setEnabled(false);
                    } else {
                        _editedRemoved = Calendar.getInstance();
                        removedDateText.setText(CFUtils.fClientDate(DateUtils.produceNewCal(_editedRemoved), DateFormat.getDateInstance(DateFormat.SHORT)));
                        removedDateText.setEnabled(true);
                    }
                }
                notifyChange();
                // The substatus spinner is rebuilt holding only substatuses whose status id
                // matches the new status, and gets a fresh listener.
                Vector filteredSubstatuses = new Vector();
                for (int i = 0; i < _equipmentitemSubstatuses.size(); i++) {
                    EquipmentSubstatus substates = (EquipmentSubstatus) _equipmentitemSubstatuses.get(i);
                    if (substates.getStatusID() == id) {
                        filteredSubstatuses.add(substates);
                    }
                }
                SBSpinnerAdapter sbSpinnerAdapterForSubstatus = new SBSpinnerAdapter(getActivity().getLayoutInflater()) {
                    @Override
                    public long getIdForItem(Object item) {
                        return ((EquipmentSubstatus) item).getSubStatusID();
                    }

                    @Override
                    public String getTitleForItem(Object item) {
                        return ((EquipmentSubstatus) item).getSubStatusName();
                    }
                };
                sbSpinnerAdapterForSubstatus.setData(filteredSubstatuses);
                substatusSpinner.setAdapter(sbSpinnerAdapterForSubstatus);

                WidgetHelper.selectSpinnerItemById(substatusSpinner, _editedSubstatusId);
                substatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (_editedSubstatusId != id) {
                            _editedSubstatusId = id;
                            notifyChange();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The initial substatus list is filtered the same way, by the edited status.
        Vector filteredSubstatuses = new Vector();
        for (int i = 0; i < _equipmentitemSubstatuses.size(); i++) {
            EquipmentSubstatus substates = (EquipmentSubstatus) _equipmentitemSubstatuses.get(i);
            if (substates.getStatusID() == _editedStatusId) {
                filteredSubstatuses.add(substates);
            }
        }
        SBSpinnerAdapter sbSpinnerAdapterForSubstatus = new SBSpinnerAdapter(getActivity().getLayoutInflater()) {
            @Override
            public long getIdForItem(Object item) {
                return ((EquipmentSubstatus) item).getSubStatusID();
            }

            @Override
            public String getTitleForItem(Object item) {
                return ((EquipmentSubstatus) item).getSubStatusName();
            }
        };
        sbSpinnerAdapterForSubstatus.setData(filteredSubstatuses);
        substatusSpinner.setAdapter(sbSpinnerAdapterForSubstatus);
        WidgetHelper.selectSpinnerItemById(substatusSpinner, _editedSubstatusId);
        // A substatus is recorded only when it differs, so the spinner's first report does not
        // count as an edit.
        substatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (_editedSubstatusId != id) {
                    _editedSubstatusId = id;
                    notifyChange();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Picking a manufacturer only sets the text; the attached manufacturer watcher then
        // records the edit and calls notifyChange.
        view.findViewById(R.id.equipment_item_general_manufacturer_list_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(EquipmentItemGeneralFragment.this.getActivity(), v);
                MenuBuilder menu = (MenuBuilder) popup.getMenu();
                for (final IntStringObj manufacturer : _manufacturerNames) {
                    //noinspection ConstantConditions
                    menu.add(manufacturer.StrVal).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            manufacturerEdit.setText(item.getTitle());
                            return true;
                        }
                    });
                }
                popup.show();
            }
        });
        // The dialog opens on the edited date or today. Its onClick is overridden so OK writes
        // year, month and day into the edit calendar, leaving its time of day, while other buttons
        // fall back to the dialog's own handling.
        final TextView installedDateText = (TextView) view.findViewById(R.id.equipment_item_general_installed_date_edit);
        installedDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal;
                if (_editedInstall != null) {
                    cal = _editedInstall;
                } else {
                    cal = Calendar.getInstance();
                }

                DatePickerDialog dpd = new DatePickerDialog(EquipmentItemGeneralFragment.this.getActivity(), null, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)) {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            DatePicker datePicker = ((DatePickerDialog) dialog).getDatePicker();
                            int year = datePicker.getYear();
                            int month = datePicker.getMonth();
                            int day = datePicker.getDayOfMonth();

                            // A missing date is created as now and then given the picked day.
                            if (_editedInstall == null) {
                                _editedInstall = Calendar.getInstance();
                            }
                            _editedInstall.set(Calendar.YEAR, year);
                            _editedInstall.set(Calendar.MONTH, month);
                            _editedInstall.set(Calendar.DAY_OF_MONTH, day);
                            installedDateText.setText(CFUtils.fClientDate(_editedInstall, DateFormat.getDateInstance(DateFormat.SHORT)));
                            notifyChange();
                        } else {
                            super.onClick(dialog, which);
                        }
                    }
                };
                dpd.setTitle("Installed Date");
                // Only under the backend flag that shows the customer row is a Clear button added;
                // it sets the date to null and empties the text.
                if (GC.IsBackendSB360()) {
                    dpd.setButton(DatePickerDialog.BUTTON_NEUTRAL, "Clear", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            _editedInstall = null;
                            installedDateText.setText("");
                            notifyChange();
                        }
                    });
                }
                dpd.show();
            }
        });
        removedDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under the other backend flag an empty removed date is set to today before the
                // dialog opens, so it stays set even if the dialog is cancelled.
                if ((_editedRemoved == null) && (GC.IsBackendServiceCEO())) {
                    _editedRemoved = Calendar.getInstance();
                }
                Calendar cal;
                if (_editedRemoved != null) {
                    cal = _editedRemoved;
                } else {
                    cal = Calendar.getInstance();
                }

                DatePickerDialog dpd = new DatePickerDialog(EquipmentItemGeneralFragment.this.getActivity(), null, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)) {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            DatePicker datePicker = ((DatePickerDialog) dialog).getDatePicker();
                            int year = datePicker.getYear();
                            int month = datePicker.getMonth();
                            int day = datePicker.getDayOfMonth();

                            if (_editedRemoved == null) {
                                _editedRemoved = Calendar.getInstance();
                            }
                            _editedRemoved.set(Calendar.YEAR, year);
                            _editedRemoved.set(Calendar.MONTH, month);
                            _editedRemoved.set(Calendar.DAY_OF_MONTH, day);
                            removedDateText.setText(CFUtils.fClientDate(_editedRemoved, DateFormat.getDateInstance(DateFormat.SHORT)));
                            notifyChange();
                        } else {
                            super.onClick(dialog, which);
                        }
                    }
                };
                dpd.setTitle("Removed Date");
                if (GC.IsBackendSB360()) {
                    dpd.setButton(DatePickerDialog.BUTTON_NEUTRAL, "Clear", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            _editedRemoved = null;
                            removedDateText.setText("");
                            notifyChange();
                        }
                    });
                }
                dpd.show();
            }
        });
        // Initial date texts are set here; these text views carry no change listeners, so setting
        // them records no edit.
        installedDateText.setText(CFUtils.fClientDate(DateUtils.produceNewCal(_editedInstall), DateFormat.getDateInstance(DateFormat.SHORT)));
        removedDateText.setText(CFUtils.fClientDate(DateUtils.produceNewCal(_editedRemoved), DateFormat.getDateInstance(DateFormat.SHORT)));
        // Same pattern as the installed date, applied to the warranty start.
        warrantyStartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal;
                if (_editedWarrantyStart != null) {
                    cal = _editedWarrantyStart;
                } else {
                    cal = Calendar.getInstance();
                }

                DatePickerDialog dpd = new DatePickerDialog(EquipmentItemGeneralFragment.this.getActivity(), null, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)) {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            DatePicker datePicker = ((DatePickerDialog) dialog).getDatePicker();
                            int year = datePicker.getYear();
                            int month = datePicker.getMonth();
                            int day = datePicker.getDayOfMonth();

                            if (_editedWarrantyStart == null) {
                                _editedWarrantyStart = Calendar.getInstance();
                            }
                            _editedWarrantyStart.set(Calendar.YEAR, year);
                            _editedWarrantyStart.set(Calendar.MONTH, month);
                            _editedWarrantyStart.set(Calendar.DAY_OF_MONTH, day);
                            warrantyStartText.setText(CFUtils.fClientDate(_editedWarrantyStart, DateFormat.getDateInstance(DateFormat.SHORT)));
                            notifyChange();
                        } else {
                            super.onClick(dialog, which);
                        }
                    }
                };
                dpd.setTitle("Warranty Start");
                if (GC.IsBackendSB360()) {
                    dpd.setButton(DatePickerDialog.BUTTON_NEUTRAL, "Clear", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            _editedWarrantyStart = null;
                            warrantyStartText.setText("");
                            notifyChange();
                        }
                    });
                }
                dpd.show();
            }
        });
        // Same pattern again for the warranty end date.
        warrantyEndText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal;
                if (_editedWarrantyEnd != null) {
                    cal = _editedWarrantyEnd;
                } else {
                    cal = Calendar.getInstance();
                }

                DatePickerDialog dpd = new DatePickerDialog(EquipmentItemGeneralFragment.this.getActivity(), null, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)) {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            DatePicker datePicker = ((DatePickerDialog) dialog).getDatePicker();
                            int year = datePicker.getYear();
                            int month = datePicker.getMonth();
                            int day = datePicker.getDayOfMonth();

                            if (_editedWarrantyEnd == null) {
                                _editedWarrantyEnd = Calendar.getInstance();
                            }
                            _editedWarrantyEnd.set(Calendar.YEAR, year);
                            _editedWarrantyEnd.set(Calendar.MONTH, month);
                            _editedWarrantyEnd.set(Calendar.DAY_OF_MONTH, day);
                            warrantyEndText.setText(CFUtils.fClientDate(_editedWarrantyEnd, DateFormat.getDateInstance(DateFormat.SHORT)));
                            notifyChange();
                        } else {
                            super.onClick(dialog, which);
                        }
                    }
                };
                dpd.setTitle("Warranty End");
                if (GC.IsBackendSB360()) {
                    dpd.setButton(DatePickerDialog.BUTTON_NEUTRAL, "Clear", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            _editedWarrantyEnd = null;
                            warrantyEndText.setText("");
                            notifyChange();
                        }
                    });
                }
                dpd.show();
            }
        });
        warrantyStartText.setText(CFUtils.fClientDate(DateUtils.produceNewCal(_editedWarrantyStart), DateFormat.getDateInstance(DateFormat.SHORT)));
        warrantyEndText.setText(CFUtils.fClientDate(DateUtils.produceNewCal(_editedWarrantyEnd), DateFormat.getDateInstance(DateFormat.SHORT)));

        final TextView parentButton = (TextView) view.findViewById(R.id.equipment_item_general_parent_button);
        // Opens the item list dialog for the edited location in parent-selection mode, passing
        // this item's OSEquipID to be left out so it cannot be chosen as its own parent.
        parentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_LOCATION_ID", _editedLocationId);
                args.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_EQUIPMENT_ID_TO_IGNORE", _equipmentItem.getOSEquipID());
                args.putBoolean("com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_SELECT_PARENT_MODE", true);
                EquipmentItemListDialog dialog = new EquipmentItemListDialog();
                dialog.setArguments(args);
                dialog.setListener(new EquipmentItemListDialog.EquipmentItemListDialogListener() {
                    @Override
                    public void onEquipmentItemSelected(long equipmentItemEntityId) {
                        _dialogShown = false;

                        // A chosen parent sets the parent id to its OSEquipID and the row level
                        // one deeper, so a parent at row level 2 gives 3. Choosing no parent sets
                        // both to 0.
                        if (equipmentItemEntityId != EquipmentItemListDialog.NO_PARENT_ENTITY_ID) {
                            EquipmentItem equipmentItem = GC.getDBHelper()
                                    .dbService().getEntityDB(EquipmentItem.getSelectByEntityId(equipmentItemEntityId), EquipmentItem.class);

                            parentButton.setText(equipmentItem.toString());

                            _editedParentId = equipmentItem.getOSEquipID();
                            _editedRowLevel = equipmentItem.getRowLevel() + 1;
                        } else {
                            parentButton.setText("<None>");

                            _editedParentId = 0L;
                            _editedRowLevel = 0;
                        }
                        notifyChange();
                    }
                });
                // The tag "dialog" is what onSaveInstanceState looks up to remove this dialog.
                dialog.show(getChildFragmentManager(), "dialog");
                _dialogShown = true;
            }
        });
        // A parent id of 0 or less means no parent; otherwise the parent item is looked up to show
        // its text.
        if (_editedParentId <= 0) {
            parentButton.setText("<None>");
        } else {
            EquipmentItem equipmentItem = GC.getDBHelper().findEquipmentItem(_editedParentId);
            parentButton.setText(equipmentItem.toString());
        }
        // Sets the first state of the save bar and informs the listener once the whole view is
        // bound.
        notifyChange();
    }

    /**
     * Seeds edit fields before data loading. With a saved bundle the previous edits return and the
     * static overrides apply; without one, cached manufacturer and part number are taken from
     * preferences. Arguments then give the entity id and action flag, and customer and location
     * only on first creation so restored edits take precedence.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ARG_KEY_CUSTOMER_ID is written only once data has loaded, so its presence shows the
        // bundle holds a full set of edits.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_KEY_CUSTOMER_ID)) {
            _editedCustomerId = savedInstanceState.getLong(ARG_KEY_CUSTOMER_ID);
            _editedLocationId = savedInstanceState.getLong(ARG_KEY_LOCATION_ID);
            _editedContactId = savedInstanceState.getLong(ARG_KEY_CONTACT_ID);
            _editedStatusId = savedInstanceState.getLong(ARG_KEY_STATUS_ID);
            _editedSubstatusId = savedInstanceState.getLong(ARG_KEY_SUBSTATUS_ID);
            _editedManufacturer = savedInstanceState.getString(ARG_KEY_MANUFACTURER);
            _editedModel = savedInstanceState.getString(ARG_KEY_MODEL);
            _editedModelId = savedInstanceState.getLong(ARG_KEY_MODEL_ID);
            _editedCategoryId = savedInstanceState.getLong(ARG_KEY_CATEGORY);
            _editedSerial = savedInstanceState.getString(ARG_KEY_SERIAL);
            _editedProduct = savedInstanceState.getString(ARG_KEY_PRODUCT);
            _editedWarranty = savedInstanceState.getBoolean(ARG_KEY_WARRANTY);
            _editedNotes = savedInstanceState.getString(ARG_KEY_NOTES);
            _editedDescription = savedInstanceState.getString(ARG_KEY_DESCRIPTION);
            _editedParentId = savedInstanceState.getLong(ARG_PARENT_ID);
            _editedRowLevel = savedInstanceState.getInt(ARG_ROW_LEVEL);
            // A date missing from the bundle was empty when saved. It stays null, and
            // retrieveDataRunnable does not fill it from the stored item.
            _editedDatesRestored = true;
            if (savedInstanceState.containsKey(ARG_INSTALL)) {
                _editedInstall = Calendar.getInstance();
                _editedInstall.setTimeInMillis(savedInstanceState.getLong(ARG_INSTALL));
            }
            if (savedInstanceState.containsKey(ARG_REMOVE)) {
                _editedRemoved = Calendar.getInstance();
                _editedRemoved.setTimeInMillis(savedInstanceState.getLong(ARG_REMOVE));
            }
            if (savedInstanceState.containsKey(ARG_WARR_START)) {
                _editedWarrantyStart = Calendar.getInstance();
                _editedWarrantyStart.setTimeInMillis(savedInstanceState.getLong(ARG_WARR_START));
            }
            if (savedInstanceState.containsKey(ARG_WARR_END)) {
                _editedWarrantyEnd = Calendar.getInstance();
                _editedWarrantyEnd.setTimeInMillis(savedInstanceState.getLong(ARG_WARR_END));
            }
            _editedIsServiceScheduleEnabled = savedInstanceState.getBoolean(ARG_SERVICE_IS_SCHEDULE_ENABLED);
            if (savedInstanceState.containsKey(ARG_SERVICE_SCHEDULE_SAVED_INSTANCE)) {
                _serviceScheduleFragmentSavedState = savedInstanceState.getParcelable(ARG_SERVICE_SCHEDULE_SAVED_INSTANCE);
            }

            // An override replaces the restored customer once and is cleared, so later recreations
            // use the restored value.
            if (OverrideCustomerId != null) {
                _editedCustomerId = OverrideCustomerId;
                OverrideCustomerId = null;
            } else {
                _editedCustomerId = savedInstanceState.getLong(ARG_KEY_CUSTOMER_ID);
            }
            // A location override counts only when it differs from the restored location; the
            // parent is then reset to none with row level 0, because the parent is picked from
            // items of one location. An override equal to the restored location is left set.
            if ((OverrideLocationId != null) && (!OverrideLocationId.equals(_editedLocationId))) {
                _editedLocationId = OverrideLocationId;
                OverrideLocationId = null;
                _editedParentId = 0L;
                _editedRowLevel = 0;
            } else {
                _editedLocationId = savedInstanceState.getLong(ARG_KEY_LOCATION_ID);
            }
            if (OverrideContactId != null) {
                _editedContactId = OverrideContactId;
                OverrideContactId = null;
            }
        } else {
            // Pick up manufacturer and part number cached in preferences, then clear them
            String tempManuf = GC.getPrfString("PRF_EQ_MANUF", "");
            String tempModel = GC.getPrfString("PRF_EQ_PARTNO", "");
            GC.putPrfString("PRF_EQ_MANUF", ""); //clear in all cases
            GC.putPrfString("PRF_EQ_PARTNO", "");

            // An empty cached value leaves the edit null so the item fills it. The cached part
            // number feeds the product field, not the model.
            if (StringHelper.isNotEmpty(tempManuf)) _editedManufacturer = tempManuf;
            if (StringHelper.isNotEmpty(tempModel)) _editedProduct = tempModel;
        }

        Bundle args = getArguments();
        if (args != null) {
            // The entity id is read on every creation, since it is not stored in the saved bundle.
            if (args.containsKey(ARG_KEY_EQUIPMENT_ENTITY_ID)) {
                _equipmentEntityId = args.getLong(ARG_KEY_EQUIPMENT_ENTITY_ID);
            }
            if (savedInstanceState == null) {
                if (args.containsKey(ARG_KEY_CUSTOMER_ID)) {
                    _editedCustomerId = args.getLong(ARG_KEY_CUSTOMER_ID);
                }
                if (args.containsKey(ARG_KEY_LOCATION_ID)) {
                    _editedLocationId = args.getLong(ARG_KEY_LOCATION_ID);
                }
            }
            // Defaults to false when the argument is absent.
            _showIntegratedActions = args.getBoolean(ARG_SHOW_INTEGRATED_ACTIONS, false);
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_equipment_item_general, container, false);

        // The frequency section and header are shown only when GC allows frequency management.
        if (GC.allowEquipmentFrequencyManagement()) {
            view.findViewById(R.id.equipment_item_general_frequency_layout)
                    .setVisibility(View.VISIBLE);
            view.findViewById(R.id.equipment_item_general_header)
                    .setVisibility(View.VISIBLE);
        }
        if (_showIntegratedActions) {
            view.findViewById(R.id.equipment_item_general_action_save).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            _listener.onSaveClicked();
                        }
                    });
            view.findViewById(R.id.equipment_item_general_action_cancel).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            _listener.onCancelClicked();
                        }
                    });
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The schedule child's state is captured and the child removed before
        // super.onSaveInstanceState, so the child manager does not save it as well. The
        // allowing-state-loss commit avoids the exception a plain commit raises once state saving
        // has begun. The captured state is written to the bundle below. It is handed back through
        // setInitialSavedState when the view is built again, or in onResume when the view is kept.
        if (_serviceScheduleFragment != null) {
            _serviceScheduleFragmentSavedState = getChildFragmentManager()
                    .saveFragmentInstanceState(_serviceScheduleFragment);
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(_serviceScheduleFragment);
            fragmentTransaction.commitNowAllowingStateLoss();
            _serviceScheduleFragment = null;
            // The flag is set only when a view exists; without one, onContentViewCreated adds the
            // child when the view is built.
            _serviceScheduleRemovedForSave = getView() != null;
        }

        super.onSaveInstanceState(outState);

        // A parent picker still showing is removed, since after recreation it would come back
        // without the selection listener set in onContentViewCreated.
        if (_dialogShown && (getChildFragmentManager().findFragmentByTag("dialog") != null)) {
            Fragment dialog = getChildFragmentManager().findFragmentByTag("dialog");
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(dialog);
            fragmentTransaction.commitAllowingStateLoss();
            _dialogShown = false;
        }
        // These calls unbox their values, which retrieveDataRunnable sets once the item is loaded.
        // Before that there are no edits to keep, and onCreate then restores none.
        if (!isDataLoaded()) {
            return;
        }
        outState.putLong(ARG_KEY_CUSTOMER_ID, _editedCustomerId);
        outState.putLong(ARG_KEY_LOCATION_ID, _editedLocationId);
        outState.putLong(ARG_KEY_CONTACT_ID, _editedContactId);
        outState.putLong(ARG_KEY_STATUS_ID, _editedStatusId);
        outState.putLong(ARG_KEY_SUBSTATUS_ID, _editedSubstatusId);
        outState.putString(ARG_KEY_MANUFACTURER, _editedManufacturer);
        outState.putString(ARG_KEY_MODEL, _editedModel);
        outState.putLong(ARG_KEY_MODEL_ID, _editedModelId);
        outState.putLong(ARG_KEY_CATEGORY, _editedCategoryId);
        outState.putString(ARG_KEY_SERIAL, _editedSerial);
        outState.putString(ARG_KEY_PRODUCT, _editedProduct);
        outState.putBoolean(ARG_KEY_WARRANTY, _editedWarranty);
        outState.putString(ARG_KEY_NOTES, _editedNotes);
        outState.putString(ARG_KEY_DESCRIPTION, _editedDescription);
        outState.putLong(ARG_PARENT_ID, _editedParentId);
        outState.putInt(ARG_ROW_LEVEL, _editedRowLevel);
        // Dates are written only when set, so a missing key tells onCreate the date was empty.
        if (_editedInstall != null) {
            outState.putLong(ARG_INSTALL, _editedInstall.getTimeInMillis());
        }
        if (_editedRemoved != null) {
            outState.putLong(ARG_REMOVE, _editedRemoved.getTimeInMillis());
        }
        if (_editedWarrantyStart != null) {
            outState.putLong(ARG_WARR_START, _editedWarrantyStart.getTimeInMillis());
        }
        if (_editedWarrantyEnd != null) {
            outState.putLong(ARG_WARR_END, _editedWarrantyEnd.getTimeInMillis());
        }
        outState.putBoolean(ARG_SERVICE_IS_SCHEDULE_ENABLED, _editedIsServiceScheduleEnabled);
        // The captured child state goes into the bundle so the next creation can pass it to a new
        // child.
        if (_serviceScheduleFragmentSavedState != null) {
            outState.putParcelable(ARG_SERVICE_SCHEDULE_SAVED_INSTANCE,
                    _serviceScheduleFragmentSavedState);
        }
    }

    /**
     * Loads lookup lists and the item, then fills every edit still null from the item, except
     * dates restored as empty. It must
     * finish before the view is built, which reads these fields.
     */
    @Override
    public Runnable retrieveDataRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                _categories = GC.getEquipmentItemCategories();
                _models = GC.getEquipmentItemModels();
                _manufacturerNames = GC.getDBHelper()
                        .dbService().getIntStringObjList(EquipmentItem.getSelectDistinctManufacSQL());
                if (_equipmentEntityId != null) {
                    _equipmentItem = GC.getDBHelper().dbService()
                            .getEntityDB(EquipmentItem.getSelectByEntityId(_equipmentEntityId), EquipmentItem.class);
                } else {
                    // A new item is built blank, dated installed today under one backend flag, and
                    // given the edited customer and location, which may have come from the
                    // arguments.
                    _equipmentItem = new EquipmentItem(true);
                    _equipmentItem.initiateBlank(0L, 0L, 0L);
                    if (GC.IsBackendServiceCEO()) {
                        _equipmentItem.setInstallDate(Calendar.getInstance());
                    }
                    _equipmentItem.setCustomerID(_editedCustomerId);
                    _equipmentItem.setLocationID(_editedLocationId);
                }

                // Inactive models are dropped unless they are the item's own model, so an existing
                // item still shows its model. They are gathered first and removed after the loop,
                // since removing while iterating the list would throw.
                List<EquipmentItemModel> modelsToRemove = new ArrayList<>();
                for (EquipmentItemModel model : _models) {
                    if ((model.isActive()) || (model.getId() == _equipmentItem.getModelId())) {
                        continue;
                    }
                    modelsToRemove.add(model);
                }
                _models.removeAll(modelsToRemove);
                // Customer and location are filled from the item before they are loaded, and each
                // is loaded only for a non-zero id.
                if (_editedCustomerId == null) {
                    _editedCustomerId = _equipmentItem.getCustomerID();
                }
                if (_editedLocationId == null) {
                    _editedLocationId = _equipmentItem.getLocationID();
                }
                if (_editedCustomerId != 0L) {
                    _customer = _customerRepository.getById(_editedCustomerId);
                }
                if (_editedLocationId != 0L) {
                    _location = _locationRepository.getById(_editedLocationId);
                }

                if (_editedContactId == null) {
                    _editedContactId = _equipmentItem.getContactId();
                }

                if (_editedStatusId == null) {
                    _editedStatusId = _equipmentItem.getStatusID();
                }
                if (_editedSubstatusId == null) {
                    _editedSubstatusId = _equipmentItem.getSubStatusID();
                }
                if (_editedManufacturer == null) {
                    _editedManufacturer = _equipmentItem.getManufac();
                }
                if (_editedModel == null) {
                    _editedModel = _equipmentItem.getModelNo();
                }
                if (_editedModelId == null) {
                    _editedModelId = _equipmentItem.getModelId();
                }
                if (_editedCategoryId == null) {
                    _editedCategoryId = _equipmentItem.getCategoryId();
                }
                if (_editedSerial == null) {
                    _editedSerial = _equipmentItem.getSerialNumber();
                }
                if (_editedProduct == null) {
                    _editedProduct = _equipmentItem.getPartNo();
                }
                if (_editedWarranty == null) {
                    _editedWarranty = _equipmentItem.isWarranty();
                }
                if (_editedNotes == null) {
                    _editedNotes = _equipmentItem.getNotes();
                }
                if (_editedDescription == null) {
                    _editedDescription = _equipmentItem.getDescription();
                }
                if (_editedParentId == null) {
                    _editedParentId = _equipmentItem.getParentID();
                }
                if (_editedRowLevel == null) {
                    _editedRowLevel = _equipmentItem.getRowLevel();
                }
                if ((_editedInstall == null) && !_editedDatesRestored) {
                    _editedInstall = DateUtils.produceNewCal(_equipmentItem.getInstallDate());
                }
                if ((_editedRemoved == null) && !_editedDatesRestored) {
                    _editedRemoved = DateUtils.produceNewCal(_equipmentItem.getRemovalDate());
                }
                if ((_editedWarrantyStart == null) && !_editedDatesRestored) {
                    _editedWarrantyStart = DateUtils.produceNewCal(_equipmentItem.getWarrStartDate());
                }
                if ((_editedWarrantyEnd == null) && !_editedDatesRestored) {
                    _editedWarrantyEnd = DateUtils.produceNewCal(_equipmentItem.getWarrEndDate());
                }
                if (_editedIsServiceScheduleEnabled == null) {
                    _editedIsServiceScheduleEnabled =
                            _equipmentItem.ServiceSchedule.isEnabled();
                }
                try {
                    // Contacts of the edited customer are collected, and the item's stored contact
                    // is added when it is not among them and exists, so its name still shows. Any
                    // failure is printed and loading continues with the statuses.
                    List<Contact> allContacts = _contactRepository.getByCustomerId(_editedCustomerId);
                    _contacts.clear();
                    boolean currentContactFound = false;
                    for (Contact contact : allContacts) {
                        if (contact.getId() == _equipmentItem.getContactId()) {
                            currentContactFound = true;
                        }
                    }
                    if (!currentContactFound) {
                        Contact currentContact = _contactRepository.getById(_equipmentItem.getContactId());
                        if (currentContact != null) {
                            allContacts.add(0, currentContact);
                        }
                    }

                    for (Contact contact : allContacts) {
                        _contacts.put(contact.getId(), contact);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    _equipemntItemStatuses = GC.getDBHelper().dbService()
                            .getEnitiesDB(EquipmentStatus.getSelectSQL(),
                                    EquipmentStatus.class, null);
                    _equipmentitemSubstatuses = GC.getDBHelper().dbService()
                            .getEnitiesDB(EquipmentSubstatus.getSelectSQL(),
                                    EquipmentSubstatus.class, null);
                    // Under this backend flag one <None> substatus with id 0 is inserted at the
                    // front per status. With three statuses, three such rows are added, each
                    // tagged with its status id, so each filtered list starts with its own <None>.
                    if (GC.IsBackendServiceCEO()) {
                        for (int i = 0; i < _equipemntItemStatuses.size(); i++) {
                            final EquipmentStatus sts = (EquipmentStatus) _equipemntItemStatuses.get(i);
                            EquipmentSubstatus noneState = new EquipmentSubstatus(true);
                            noneState.setStatusID(sts.getStatusID());
                            noneState.setSubStatusID(0L);
                            noneState.setSubStatusName("<None>");
                            _equipmentitemSubstatuses.add(0, noneState);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The schedule child removed in onSaveInstanceState is added again when the screen
        // returns with its view kept, restoring its entries from the captured state. A rebuilt
        // view adds it in onContentViewCreated instead.
        if (_serviceScheduleRemovedForSave && (_serviceScheduleFragment == null) && (getView() != null)
                && (getView().findViewById(R.id.equipment_item_general_frequency_fragment_spot) != null)) {
            _serviceScheduleFragment = new ServiceScheduleFragment();
            _serviceScheduleFragment.GC = this.GC;
            _serviceScheduleFragment.setListener(new ServiceScheduleFragment.ServiceScheduleFragmentListener() {
                @Override
                public void onChange() {
                    EquipmentItemGeneralFragment.this.notifyChange();
                }
            });
            // The rebuilt child gets the same schedule and the same change wiring as in
            // onContentViewCreated.
            _serviceScheduleFragment._serviceSchedule = this._equipmentItem.ServiceSchedule;
            if (_serviceScheduleFragmentSavedState != null) {
                _serviceScheduleFragment.setInitialSavedState(_serviceScheduleFragmentSavedState);
            }
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.equipment_item_general_frequency_fragment_spot,
                    _serviceScheduleFragment);
            fragmentTransaction.commitNow();
        }
        // Cleared on every resume, so only the first resume after a save adds the child again.
        _serviceScheduleRemovedForSave = false;
    }

    /**
     * Stores the single listener; a later call replaces it.
     */
    public void setListener(EquipmentItemGeneralFragmentListener listener) {
        _listener = listener;
    }

    /**
     * Reports the content as scrollable to the base class.
     */
    @Override
    public boolean isScrollable() {
        return true;
    }

    /**
     * Callbacks to the host: picker requests for customer, location and contact with the ids to
     * filter by, change notices from notifyChange, and the integrated save and cancel buttons.
     */
    public interface EquipmentItemGeneralFragmentListener {
        void onSelectCustomerClicked();

        void onSelectLocationClicked(long customerId);

        void onSelectContactClicked(long customerId, long locationId);

        void onChange();

        void onSaveClicked();

        void onCancelClicked();
    }

    /**
     * Checked exception carrying the message of the first failed check in getEquipmentItem; its
     * private constructor means only code inside this fragment class creates it.
     */
    public static class EquipmentItemGeneralException extends Exception {
        private EquipmentItemGeneralException(String message) {
            super(message);
        }
    }
}
