/*
 * Shows and edits one customer's custom fields as a flat list for the CustomFieldsFragment base
 * class, with category header rows mixed in among field rows. retrieveDataRunnable loads the field
 * definitions and the customer's saved values, from the local database or, when none are stored,
 * from a network request. It merges and sorts them and rebuilds _customFields, which the base
 * class then reads back by position through the getter overrides. Each edit callback writes the
 * new value into its CustomField and saves it for _customerId. The customer ID comes from the
 * arguments, saved state or the selected job, and is kept current through BGUpdater's ID-change
 * stream and the static updateCustomerId hook.
 */
package com.bradetia.sb.ui.fragment;

import android.os.Bundle;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.CustomFieldValue;
import com.bradetia.servicebridge.R;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.network.NetworkService;
import com.bradetia.sb.helpers.IntegerHelper;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.fragment.customfields.CustomFieldsFragment;
import com.bradetia.servicebridge.customfield.network.RetrieveCustomFieldValuesRequest;
import com.bradetia.servicebridge.customfield.network.RetrieveCustomFieldValuesResponse;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import kotlin.collections.CollectionsKt;

public class CustomerCustomFieldsFragment extends CustomFieldsFragment {
    public static final String ARG_KEY_CUSTOMER_ID = "com.bradetia.sb.ui.fragment.CustomerCustomFieldsFragment.CustomerCustomFieldsFragment.ARG_KEY_CUSTOMER_ID";
    private static final String SAVE_KEY_CUSTOMER_ID = "SAVE_KEY_CUSTOMER_ID";

    /**
     * Rows in display order, holding GroupHeader and CustomField objects mixed; only
     * getCustomFieldTitle and getCustomFieldType check the row type, and the other position
     * getters cast straight to CustomField, so they must only be called for field rows.
     */
    private Vector _customFields;
    /**
     * Starts true so fields show before the first load; it turns false only when no local values
     * exist and the network request throws or reports no API success.
     */
    private boolean _valuesAvailable;
    /**
     * Zero means no ID is known yet; onCreate and reload then take the customer ID of the job
     * found for the selected job ID.
     */
    private long _customerId;

    /**
     * Holds the BGUpdater subscription made in onCreate until onDestroy disposes it.
     */
    private final CompositeDisposable _subscriptions = new CompositeDisposable();

    public CustomerCustomFieldsFragment() {
        _customerId = 0;
        _customFields = new Vector();
        _valuesAvailable = true;
    }

    /**
     * Set in onCreate and cleared in onPause, so the static updateCustomerId reaches a fragment
     * only between those calls.
     */
    public static CustomerCustomFieldsFragment _instance;
    public static void updateCustomerId(long oldId, long newId) {
        if (_instance != null) {
            _instance.updateInstanceCustomerId(oldId, newId);
        }
    }
    /**
     * Rewrites the parent ID of field rows from oldId to newId and skips header rows; the walk
     * returns at the first field whose parent ID is not oldId, so only the leading run of matching
     * fields changes.
     */
    private void updateInstanceCustomerId(long oldId, long newId) {
        for (int i = 0; i < _customFields.size(); i++) {
            if (getCustomFieldType(i) == ItemType.GroupHeader) {
                continue;
            }
            CustomField customField = (CustomField) _customFields.get(i);
            if (customField.getParentId() != oldId) {
                return;
            }
            customField.setParentId(newId);
        }
    }

    //region Base fields overrides

    @Override
    public boolean areFieldsAvailable() {
        return _valuesAvailable;
    }

    /**
     * Any non-blank stored text counts as checked; onCustomCheckBoxFieldChanged stores the first
     * option's description when checked and an empty string when unchecked.
     */
    @Override
    public boolean getCustomBooleanFieldValue(int position) {
        String value = getCustomTextFieldValue(position);
        return !StringHelper.isEmptyOrWhiteSpace(value);
    }

    @Override
    public int getCustomFieldCount() {
        return _customFields.size();
    }

    @Override
    public String getCustomFieldTitle(int position) {
        Object customField = _customFields.get(position);
        if (customField instanceof GroupHeader) {
            GroupHeader group = (GroupHeader)customField;
            return group.title;
        }
        return ((CustomField)customField).getFieldName();
    }

    /**
     * Data type 1 maps to single-line text, 2 to multi-line, 5 to number, and 0 to an option list
     * when the field has more than one value, otherwise a checkbox; any other ID throws, so a new
     * data type needs its own case here.
     */
    @Override
    public CustomFieldsFragment.ItemType getCustomFieldType(int position) {
        ItemType fieldsType = ItemType.SingleLineText;

        Object item = _customFields.get(position);
        if (item instanceof GroupHeader) {
            return ItemType.GroupHeader;
        }
        CustomField customField = (CustomField)item;

        switch (customField.getDataTypeID()) {
            case 1:
                fieldsType = ItemType.SingleLineText;
                break;
            case 2:
                fieldsType = ItemType.MultiLineText;
                break;
            case 5:
                fieldsType = ItemType.Number;
                break;
            case 0:
                fieldsType = customField.CustomFieldValues.size() > 1 ? ItemType.OptionList : ItemType.CheckBox;
                break;
            default:
                throw new RuntimeException("Custom field data type unknown");
        }
        return fieldsType;
    }

    /**
     * Option texts are the CustomFieldValue descriptions in stored order, and their list indexes
     * serve as the option IDs used by the option-list methods.
     */
    @Override
    public List<String> getCustomOptionList(int position) {
        CustomField customField = (CustomField)_customFields.get(position);

        ArrayList<String> list = new ArrayList<>();
        for(CustomFieldValue value : (Vector<CustomFieldValue>) customField.CustomFieldValues) {
            list.add(value.getDescription());
        }

        return list;
    }

    /**
     * Returns the stored text's index among the options, or -1 when it matches none; for example,
     * options [Red, Blue] with stored value Blue give 1.
     */
    @Override
    public long getCustomOptionListValueId(int position) {
        String value = getCustomTextFieldValue(position);
        List<String> options = getCustomOptionList(position);
        return options.indexOf(value);
    }

    @Override
    public String getCustomTextFieldValue(int position) {
        CustomField customField = (CustomField)_customFields.get(position);
        return customField.getValue();
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.customer_custom_fields_fragment_no_items_text);
    }

    @Override
    public void onCustomCheckBoxFieldChanged(int position, boolean newValue) {
        super.onCustomCheckBoxFieldChanged(position, newValue);

        CustomField customField = (CustomField)_customFields.get(position);
        // The checkbox stores text rather than a flag, so getCustomBooleanFieldValue reads an
        // empty string back as false.
        customField.setValue(newValue ? ((CustomFieldValue) customField.CustomFieldValues.get(0)).getDescription() : "");

        GC.getDBHelper().saveSB360CustomerCustomField(_customerId, customField);
    }

    @Override
    public void onCustomOptionListFieldChanged(int position, long newValueId) {
        CustomField customField = (CustomField)_customFields.get(position);

        List<String> list = getCustomOptionList(position);
        // A negative ID, such as the -1 from getCustomOptionListValueId, clears the value;
        // otherwise the ID indexes the option list, so 1 with [Red, Blue] stores Blue.
        customField.setValue(newValueId >= 0 ? list.get((int)newValueId) : "");

        GC.getDBHelper().saveSB360CustomerCustomField(_customerId, customField);
    }

    @Override
    public void onCustomTextFieldChanged(int position, String newValue) {
        CustomField customField = (CustomField)_customFields.get(position);
        customField.setValue(newValue);

        GC.getDBHelper().saveSB360CustomerCustomField(_customerId, customField);

        // Redraws this row after saving so the list shows the new text.
        notifyItemChanged(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        _instance = this;
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            _customerId = bundle.getLong(ARG_KEY_CUSTOMER_ID);
        }
        // A saved ID overrides the argument, so an ID rewritten by onCustomerIdChanged survives
        // recreation instead of going back to the argument value.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(SAVE_KEY_CUSTOMER_ID)) {
            _customerId = savedInstanceState.getLong(SAVE_KEY_CUSTOMER_ID);
        }
        // Still zero after both sources means no ID was given, so the customer of the selected job
        // is used.
        if (_customerId == 0) {
            _customerId = GC.findJob(GC.getSelectedJobId()).getCustomerID();
        }

        // The method reference keeps this fragment subscribed until onDestroy disposes
        // _subscriptions.
        _subscriptions.add(BGUpdater.CustomerIdChangeStream.subscribe(this::onCustomerIdChanged));
    }

    /**
     * Swaps the ID only when the message names the one in use: with old 5 and new 9, the ID 5
     * becomes 9 and the ID 7 stays. Rows already loaded keep their parent ID, which
     * updateCustomerId handles.
     */
    public void onCustomerIdChanged(BGUpdater.EntityIdChangeMessage m) {
        if (_customerId == m.oldId)
            _customerId = m.newId;
    }

    @Override
    public void onDestroy() {
        _subscriptions.dispose();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        _instance = null;
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(SAVE_KEY_CUSTOMER_ID, _customerId);
    }

    /**
     * Recomputes the ID from the arguments and the selected job only, without saved state, before
     * the base class reloads.
     */
    @Override
    public void reload() {
        _customerId = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            _customerId = bundle.getLong(ARG_KEY_CUSTOMER_ID);
        }
        if (_customerId == 0) {
            _customerId = GC.findJob(GC.getSelectedJobId()).getCustomerID();
        }
        super.reload();
    }

    @Override
    public Runnable retrieveDataRunnable() {
        return new Runnable() {
            @Override
            @SuppressWarnings("unchecked, rawtypes")
            public void run() {
                // Nothing loads unless this check passes, and the rows then stay as they were.
                if (!GC.IsBackendSB360()) {
                    return;
                }

                try {
                    // Definitions come from the select-by-type query with 10, and values from the
                    // type-and-ID query with -10 and the customer ID; downloaded values get parent
                    // type -10 below to match.
                    Vector customFields = GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeSQL(10), CustomField.class, null);
                    // Orders by display order, then category, then the second display order, then
                    // field name ignoring case; two fields with equal display order in categories
                    // A and B put A first.
                    Collections.sort(customFields, new Comparator() {
                        @Override
                        public int compare(Object lhso, Object rhso) {
                            CustomField lhs = (CustomField)lhso;
                            CustomField rhs = (CustomField)rhso;

                            int result = IntegerHelper.compare(lhs.getDisplayOrder(), rhs.getDisplayOrder());
                            if (result != 0) {
                                return result;
                            }

                            result = lhs.getCategory().compareTo(rhs.getCategory());
                            if (result != 0) {
                                return result;
                            }

                            result = IntegerHelper.compare(lhs.getDisplayOrder2(), rhs.getDisplayOrder2());
                            if (result != 0) {
                                return result;
                            }

                            return lhs.getFieldName().compareToIgnoreCase(rhs.getFieldName());
                        }
                    });

                    Vector customFieldValues = GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeAndJobIdSQL(-10, _customerId), CustomField.class, null);
                    // Only an empty local result triggers the network request; any local value
                    // marks the values available without one.
                    if (customFieldValues.size() == 0) {
                        try {
                            RetrieveCustomFieldValuesResponse response = CoreApplication.get().requestService(NetworkService.class).makeRequest(new RetrieveCustomFieldValuesRequest(0, CollectionsKt.listOf(_customerId)), RetrieveCustomFieldValuesResponse.class);
                            if (response.isApiSuccess()) {
                                customFieldValues = new Vector(response.getCustomFields());
                                _valuesAvailable = true;
                            } else {
                                _valuesAvailable = false;
                            }
                        } catch (Exception ex) {
                            _valuesAvailable = false;
                        }

                        // Downloaded values are tagged with parent type -10 and stored locally for
                        // this customer.
                        if (customFieldValues.size() > 0) {
                            for (int i = 0; i < customFieldValues.size(); i++) {
                                ((CustomField)customFieldValues.get(i)).setParentType(-10);
                            }
                            GC.getDBHelper().saveSB360CustomField(customFieldValues);
                        } else if ((customFields.size() > 0) && _valuesAvailable) {
                            // With no values from either source but definitions present, writes
                            // one blank value keyed by the first definition's ID, with parent type
                            // -10 and this customer as parent.
                            CustomField fieldClone = new CustomField(true);
                            fieldClone.setID(((CustomField)customFields.get(0)).getID());
                            fieldClone.setParentId(_customerId);
                            fieldClone.setParentType(-10);
                            fieldClone.setValue("");

                            GC.getDBHelper().dbService().executePreparedSQL(CustomField.getPrepareSB360UpdateSQL(), fieldClone.getPrepareSB360UpdateBinders(-10));
                        }
                    } else {
                        _valuesAvailable = true;
                    }

                    // Merges the saved values into the sorted definitions for this customer before
                    // the rows are rebuilt.
                    GC.fillSavedCustomFieldsValues(customFields, customFieldValues, _customerId);

                    _customFields.clear();

                    // A header goes in whenever the category differs from the previous field's,
                    // and the null start gives the first field one. Because the sort ranks display
                    // order above category, interleaved categories repeat, so A, B, A yields three
                    // headers.
                    String category = null;
                    for (Object item : customFields) {
                        CustomField customField = (CustomField)item;
                        if (!customField.getCategory().equals(category)) {
                            category = customField.getCategory();

                            GroupHeader group = new GroupHeader();
                            group.title = category;
                            _customFields.add(group);
                        }
                        _customFields.add(item);
                    }
                } catch (Exception ex) {
                }
            }
        };
    }

    //endregion
}
