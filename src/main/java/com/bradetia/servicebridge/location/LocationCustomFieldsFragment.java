/*
 * Shows the custom fields of one location as an editable list and writes each edit straight back
 * to the local database. onCreate settles the location id. retrieveDataRunnable then loads the
 * field definitions, takes their values from the local database or, when none are stored locally,
 * from a network request, and rebuilds _listItems with a header row before each new category. The
 * getter overrides answer the base list by index into _listItems, and the change callbacks update
 * the CustomField at that index and save it under _locationId. A subscription swaps _locationId
 * when the id change stream reports a replacement, and onDestroy disposes it.
 */
package com.bradetia.servicebridge.location;

import android.os.Bundle;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.CustomFieldValue;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.network.NetworkService;
import com.bradetia.sb.helpers.IntegerHelper;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.fragment.customfields.CustomFieldsFragment;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customfield.network.RetrieveCustomFieldValuesRequest;
import com.bradetia.servicebridge.customfield.network.RetrieveCustomFieldValuesResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public class LocationCustomFieldsFragment extends CustomFieldsFragment {
    public static final String ARG_KEY_LOCATION_ID = "com.bradetia.ServiceBridge.location.LocationCustomFieldsFragment.LocationCustomFieldsFragment.ARG_KEY_LOCATION_ID";
    /**
     * Key under which onSaveInstanceState stores _locationId; in onCreate the saved value
     * overrides the one from the arguments.
     */
    private static final String SAVE_KEY_LOCATION_ID = "SAVE_KEY_LOCATION_ID";

    /**
     * One row of the list: each constructor sets either customField or groupHeader and leaves the
     * other null, and the getters pick a branch by testing which one is set.
     */
    public static class ListItem {
        public CustomField          customField;
        public GroupHeader          groupHeader;

        public ListItem(CustomField customField) {
            this.customField = customField;
        }

        public ListItem(GroupHeader groupHeader) {
            this.groupHeader = groupHeader;
        }
    }

    /**
     * Location whose values are loaded and saved; zero means not yet resolved and triggers the
     * fallback lookup in onCreate and reload.
     */
    private long                    _locationId;
    /**
     * Rebuilt by each retrieve pass; every itemIndex the base list passes in indexes this list,
     * header rows included.
     */
    private List<ListItem>          _listItems = new ArrayList<>();
    /**
     * Starts true and is set by the retrieve pass according to whether values could be obtained;
     * areFieldsAvailable reports it.
     */
    private boolean _valuesAvailable = true;
    /**
     * Holds the location id change subscription so onDestroy can dispose it.
     */
    private final CompositeDisposable _subscriptions = new CompositeDisposable();

    @Override
    public boolean areFieldsAvailable() {
        return _valuesAvailable;
    }

    @Override
    public boolean getCustomBooleanFieldValue(int itemIndex) {
        // A checkbox counts as checked whenever its stored text is not blank, which matches
        // onCustomCheckBoxFieldChanged: it writes a description when checked and an empty string
        // when unchecked.
        String value = getCustomTextFieldValue(itemIndex);
        return !StringHelper.isEmptyOrWhiteSpace(value);
    }

    @Override
    public int getCustomFieldCount() {
        // Counts header rows as well as field rows.
        return _listItems.size();
    }

    @Override
    public String getCustomFieldTitle(int itemIndex) {
        ListItem listItem = _listItems.get(itemIndex);
        return listItem.customField != null ? listItem.customField.getFieldName() : listItem.groupHeader.title;
    }

    @Override
    public ItemType getCustomFieldType(int itemIndex) {
        ListItem listItem = _listItems.get(itemIndex);
        ItemType type = null;

        if (listItem.groupHeader != null) {
            return ItemType.GroupHeader;
        } else {
            switch (listItem.customField.getDataTypeID()) {
                case 1:
                    type = ItemType.SingleLineText;
                    break;

                case 2:
                    type = ItemType.MultiLineText;
                    break;

                case 0:
                    // A type-0 field with two or more values becomes an option list; with one or
                    // none it becomes a checkbox, whose checked value is the first entry.
                    if (listItem.customField.CustomFieldValues.size() > 1) {
                        type = ItemType.OptionList;
                    } else {
                        type = ItemType.CheckBox;
                    }
                    break;

                case 5:
                    type = ItemType.Number;
                    break;

                // Any other data type id throws, so a new type in the data needs a case here
                // before its row can be shown.
                default:
                    throw new RuntimeException("Custom field data type unknown");
            }
        }

        return type;
    }

    @Override
    public List<String> getCustomOptionList(int itemIndex) {
        List<String>        result;
        CustomField         customField;

        customField = _listItems.get(itemIndex).customField;

        result = new ArrayList<>();

        // Option positions follow the order of CustomFieldValues; getCustomOptionListValueId and
        // onCustomOptionListFieldChanged use these positions as value ids.
        for (CustomFieldValue value : (Vector<CustomFieldValue>) customField.CustomFieldValues) {
            result.add(value.getDescription());
        }

        return result;
    }

    @Override
    public long getCustomOptionListValueId(int itemIndex) {
        String      customFieldValue;
        int         result;

        customFieldValue = getCustomTextFieldValue(itemIndex);
        // The stored text must match an option description exactly. With options [Low, High] and
        // value "High" the id is 1, and a value that matches no option gives -1.
        result = getCustomOptionList(itemIndex).indexOf(customFieldValue);

        return result;
    }

    @Override
    public String getCustomTextFieldValue(int itemIndex) {
        // Only valid for field rows, since a header row has a null customField.
        return  _listItems.get(itemIndex).customField.getValue();
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.location_custom_fields_fragment_no_items_text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // The arguments supply the id first, and saved state then takes precedence. Only when both
        // leave it at zero is it taken from getLocationId() of what GC.findJob returns for
        // GC.getSelectedJobId().
        if (bundle != null && bundle.containsKey(ARG_KEY_LOCATION_ID)) {
            _locationId = bundle.getLong(ARG_KEY_LOCATION_ID);
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_KEY_LOCATION_ID)) {
            _locationId = savedInstanceState.getLong(SAVE_KEY_LOCATION_ID);
        }

        if(_locationId == 0) {
            _locationId = GC.findJob(GC.getSelectedJobId()).getLocationId();
        }

        // When the stream reports that the current location id was replaced, later queries and
        // saves switch to the new id; other ids are ignored.
        _subscriptions.add(BGUpdater.LocationIdChangeStream.subscribe(new Consumer<BGUpdater.EntityIdChangeMessage>() {
            @Override
            public void accept(BGUpdater.EntityIdChangeMessage message) throws Exception {
                if(message.oldId == _locationId) {
                    _locationId = message.newId;
                }
            }
        }));

    }

    @Override
    public void onCustomCheckBoxFieldChanged(int itemIndex, boolean checked) {
        super.onCustomCheckBoxFieldChanged(itemIndex, checked);

        CustomField                         customField;

        customField = _listItems.get(itemIndex).customField;

        if (checked) {
            // Checking stores the description of the first defined value, so a checkbox field
            // needs at least one value entry.
            customField.setValue(((CustomFieldValue) customField.CustomFieldValues.get(0)).getDescription());
        } else {
            customField.setValue("");
        }

        // Each change is saved at once under the current _locationId; there is no separate save
        // step.
        GC.getDBHelper().saveSB360LocationCustomField(_locationId, customField);
    }

    @Override
    public void onCustomOptionListFieldChanged(int itemIndex, long valueId) {
        CustomField         customField;
        List<String>        optionList;

        customField = _listItems.get(itemIndex).customField;
        optionList = getCustomOptionList(itemIndex);

        // A negative id, as getCustomOptionListValueId gives for an unmatched value, clears the
        // field to an empty string.
        customField.setValue(valueId >= 0 ? optionList.get((int) valueId) : "");

        GC.getDBHelper().saveSB360LocationCustomField(_locationId, customField);
    }

    @Override
    public void onCustomTextFieldChanged(int itemIndex, String newValue) {
        CustomField         customField;

        customField = _listItems.get(itemIndex).customField;

        customField.setValue(newValue);
        GC.getDBHelper().saveSB360LocationCustomField(_locationId, customField);
        notifyItemChanged(itemIndex);
    }

    @Override
    public void onDestroy() {
        // Disposed before the base teardown so no id change reaches this fragment once it is
        // destroyed.
        _subscriptions.dispose();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps an id taken from the change stream across recreation, since saved state outranks
        // the arguments in onCreate.
        outState.putLong(SAVE_KEY_LOCATION_ID, _locationId);
    }

    @Override
    public void reload() {
        // Reset to zero so the id is resolved again from the arguments or the selected job; a
        // saved-state id is not read here.
        _locationId = 0;
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(ARG_KEY_LOCATION_ID)) {
            _locationId = bundle.getLong(ARG_KEY_LOCATION_ID);
        }
        if(_locationId == 0) {
            _locationId = GC.findJob(GC.getSelectedJobId()).getLocationId();
        }
        // Called last so the id is already settled when the base reload runs.
        super.reload();
    }

    @Override
    public Runnable retrieveDataRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Stays empty if anything below throws, and the list is then rebuilt with no rows.
                List<CustomField> result = new ArrayList<>();
                try {
                    // field definitions of type 9
                    List<CustomField> fields = GC.getDBHelper().dbService().getEnityList(CustomField.class, CustomField.getSelectByTypeSQL(9));
                    // Orders by display order, then category, then second display order, then name
                    // ignoring case. For example, two fields with display order 1 in categories B
                    // and A sort A first.
                    Collections.sort(fields, new Comparator<CustomField>() {
                        @Override
                        public int compare(CustomField lhs, CustomField rhs) {
                            int result = IntegerHelper.compare(lhs.getDisplayOrder(), rhs.getDisplayOrder());
                            if (result == 0) {
                                result = lhs.getCategory().compareTo(rhs.getCategory());
                                if (result == 0) {
                                    result = IntegerHelper.compare(lhs.getDisplayOrder2(), rhs.getDisplayOrder2());
                                    if (result == 0) {
                                        result = lhs.getFieldName().compareToIgnoreCase(rhs.getFieldName());
                                    }
                                }
                            }

                            return result;
                        }
                    });

                    // values stored for this location under type -9
                    List<CustomField> valueList = GC.getDBHelper().dbService().getEnityList(
                            CustomField.class,
                            CustomField.getSelectByTypeAndJobIdSQL(-9, _locationId));

                    // The network is asked only when no values are stored locally for this
                    // location, so a location with any local value row is served from the
                    // database.
                    if (valueList.size() == 0) {

                        Vector<CustomField> cfValues = new Vector<>();

                        try {
                            RetrieveCustomFieldValuesResponse js = CoreApplication.get()
                                    .requestService(NetworkService.class)
                                    .makeRequest(new RetrieveCustomFieldValuesRequest(
                                            8,
                                            new ArrayList<Long>() {{add(_locationId);}}),
                                            RetrieveCustomFieldValuesResponse.class);

                            // Values count as available only when both the network call and the
                            // API report success; the returned fields are copied into a new
                            // Vector.
                            if (js.isNetworkSuccess() && js.isApiSuccess()) {
                                cfValues = new Vector(js.getCustomFields());
                                _valuesAvailable = true;
                            } else {
                                _valuesAvailable = false;
                            }
                        } catch (Exception e) {
                            // A thrown request error also marks values unavailable and leaves
                            // cfValues empty.
                            _valuesAvailable = false;
                        }

                        if (cfValues.size() > 0) {
                            for (int i = 0; i < cfValues.size(); i++) {
                                // Fetched values are stored under -9 so that later loads find them
                                // locally. They are also merged on this pass.
                                cfValues.get(i).setParentType(-9);
                            }
                            GC.getDBHelper()
                                    .saveSB360CustomField(cfValues);
                            valueList = cfValues;
                        } else {
                            // When nothing was fetched but the call succeeded and at least one
                            // definition exists, a blank value row is written for the first
                            // definition. It uses this location as parent and parent type -9, the
                            // same two values passed to the local value query above.
                            if (fields.size() > 0 && _valuesAvailable) {
                                CustomField cf = new CustomField(true);
                                cf.setID(fields.get(0).getID());
                                cf.setParentId(_locationId);
                                cf.setParentType(-9);
                                cf.setValue("");

                                GC.getDBHelper().dbService().executePreparedSQL(
                                        CustomField.getPrepareSB360UpdateSQL(),
                                        cf.getPrepareSB360UpdateBinders(-9));
                            }
                        }
                    } else {
                        // Local values exist, so values are available without any network call.
                        _valuesAvailable = true;
                    }

                    // Each definition takes the value of the first value row with the same ID, so
                    // a value row with ID 7 fills the definition with ID 7. Definitions without a
                    // match keep the value they were loaded with.
                    for (CustomField cf : fields) {
                        for (CustomField cfValue : valueList) {
                            if (cfValue.getID().equals(cf.getID())) {
                                cf.setValue(cfValue.getValue());
                                break;
                            }
                        }
                    }

                    result = fields;
                } catch (Exception e) {
                    // Failures are only printed, and _valuesAvailable keeps whatever it was last
                    // set to.
                    e.printStackTrace();
                }

                String     category;
                // Starts null so the first field always opens a group.
                category = null;

                _listItems.clear();

                for (CustomField customField : result) {
                    // A header is added whenever the category differs from the previous field's.
                    // Because ordering is by display order first, a category can appear under more
                    // than one header: orders 1, 2 and 3 in categories X, Y and X give headers X,
                    // Y, X.
                    if (!customField.getCategory().equals(category)) {
                        GroupHeader         groupHeader;

                        category = customField.getCategory();

                        groupHeader = new GroupHeader();
                        groupHeader.title = category;
                        _listItems.add(new ListItem(groupHeader));
                    }
                    // Every field row is tagged with the current location as its parent before it
                    // is shown and later saved.
                    customField.setParentId(_locationId);
                    _listItems.add(new ListItem(customField));
                }
            }
        };
    }
}
