/*
 * Shows and edits one equipment item's custom fields by answering the index-based getters and
 * change callbacks of CustomFieldsFragment. retrieveDataRunnable fills _customFields. When
 * IsBackendSB360() is true, fields are sorted, current values are merged in and GroupHeader rows
 * are inserted, so getters must first tell headers from fields. Otherwise the rows are plain
 * CustomField objects whose values are read from the item's extra fields. The change callbacks
 * write to the item's extra fields when IsBackendServiceCEO() is true, and otherwise to the field,
 * saving it as they go.
 */
package com.bradetia.sb.ui.fragment.equipment;

import android.os.Bundle;

import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.CustomFieldValue;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.servicebridge.R;
import com.bradetia.sb.helpers.IntegerHelper;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.fragment.customfields.CustomFieldsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public class EquipmentCustomFieldsFragment extends CustomFieldsFragment {

    public static final String ARG_KEY_EQUIPMENT_ITEM_ENTITY_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentCustomFields.ARG_KEY_EQUIPMENT_ITEM_ENTITY_ID";

    /**
     * Read from the fragment arguments in onCreate. It stays null when the argument is absent.
     */
    private Long _equipemntItemEntityid = null;
    /**
     * Holds CustomField and GroupHeader objects in display order. Every getter indexes into it, so
     * the base class's positions must match this order.
     */
    private Vector _customFields = new Vector<CustomField>();
    private EquipmentItem _equipmentItem = null;

    /**
     * Set in onCreate and onResume and cleared in onPause. updateEquipmentId reaches the fragment
     * only while it is set.
     */
    public static EquipmentCustomFieldsFragment _instance = null;
    public static void updateEquipmentId(long oldID, long newID) {
        if (_instance != null)
            _instance.updateInstanceEquipmentId(oldID, newID);
    }
    /**
     * Renumbers the loaded item and the parent ids of its fields after the equipment id changes
     * from oldID to newID.
     */
    private void updateInstanceEquipmentId(long oldID, long newID) {
        if (_equipmentItem != null && _equipmentItem.getOSEquipID() == oldID) {
            _equipmentItem.setOSEquipID(newID);
        }
        if (GC.IsBackendSB360()) {
            for (int i = 0; i < _customFields.size(); i++) {
                if (getCustomFieldType(i) == ItemType.GroupHeader)
                    continue;
                CustomField cf = (CustomField) _customFields.get(i);
                // The loop stops at the first field whose parent differs from oldID.
                // retrieveDataRunnable gives every field the same parent, so normally either all
                // fields match or none do.
                if (cf.getParentId() != oldID)
                    break;
                cf.setParentId(newID);
            }
        }
    }

    @Override
    public boolean areFieldsAvailable() {
        return true;
    }

    @Override
    public Runnable retrieveDataRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Runs the database reads that the base class needs. Every getter below depends on
                // _equipmentItem and _customFields being filled here first.
                _equipmentItem = GC.getDBHelper().dbService().getEntityDB(EquipmentItem.getSelectByEntityId(_equipemntItemEntityid), EquipmentItem.class);
                if (GC.IsBackendSB360()) {
                    Vector<CustomField> fieldVec = new Vector<CustomField>();
                    try {
                        Vector<CustomField> fields = GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeSQL(3), CustomField.class, null);
                        // Fields are ordered by display order, then category, then second display
                        // order, then field name ignoring case.
                        Collections.sort(fields, new Comparator<CustomField>() {
                            @Override
                            public int compare(CustomField lhs, CustomField rhs) {
                                CustomField cf1 = lhs;
                                CustomField cf2 = rhs;
                                int result = IntegerHelper.compare(cf1.getDisplayOrder(), cf2.getDisplayOrder());
                                if (result != 0)
                                    return result;

                                result = cf1.getCategory().compareTo(cf2.getCategory());
                                if (result != 0)
                                    return result;

                                result = IntegerHelper.compare(cf1.getDisplayOrder2(), cf2.getDisplayOrder2());
                                if (result != 0)
                                    return result;

                                return cf1.getFieldName().compareToIgnoreCase(cf2.getFieldName());
                            }
                        });

                        // Copies each saved value onto the field with the same ID. Fields without
                        // a saved value keep whatever value the first query returned.
                        Vector<CustomField> currValues = GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeAndJobIdSQL(-3, _equipmentItem.getOSEquipID()), CustomField.class, null);
                        for (CustomField f : fields) {
                            for (CustomField currValue : currValues) {
                                if (f.getID().equals(currValue.getID())) {
                                    f.setValue(currValue.getValue());
                                    break;
                                }
                            }
                        }
                        // fieldVec changes only after every step succeeds. An exception therefore
                        // leaves it empty, and the list below is cleared with nothing added.
                        fieldVec = fields;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Add group header
                    _customFields.clear();
                    String group = null;
                    for (Object obj : fieldVec) {
                        CustomField cf = (CustomField) obj;
                        // A header is added each time the category differs from the previous
                        // field's. Because sorting is by display order first, a category can
                        // appear more than once: X (order 1), Y (order 2), X (order 3) gives the
                        // rows header X, field, header Y, field, header X, field.
                        if (!cf.getCategory().equals(group)) {
                            group = cf.getCategory();
                            GroupHeader gh = new GroupHeader();
                            gh.title = group;
                            _customFields.add(gh);
                        }
                        cf.setParentId(_equipmentItem.getOSEquipID());
                        _customFields.add(obj);
                    }
                } else {
                    try {
                        // This branch adds no GroupHeader rows, so every index holds a
                        // CustomField.
                        _customFields = GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeSQL(3), CustomField.class, null);
                        GC.filterEquipmentItems(_equipmentItem.getCustomerID(), _equipmentItem.getLocationID());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.equipment_custom_fields_fragment_no_items_text);
    }

    @Override
    public int getCustomFieldCount() {
        return _customFields.size();
    }

    @Override
    public ItemType getCustomFieldType(int index) {
        // Data type 1 falls through the switch with this default.
        ItemType resFieldType = ItemType.SingleLineText;
        Object obj = _customFields.get(index);
        if (obj instanceof GroupHeader)
            return ItemType.GroupHeader;
        CustomField cf = (CustomField) obj;
        switch (cf.getDataTypeID()) {
            // The checkbox or option-list choice depends on how many CustomFieldValues the field
            // has. The option list and the checked value both come from those entries.
            case 0:
                // Checkbox, or option list when there is more than one value
                if (cf.CustomFieldValues.size() > 1)
                    resFieldType = ItemType.OptionList;
                else
                    resFieldType = ItemType.CheckBox;
                break;
            case 1:
                // Single line text
                break;
            case 2:
                // Multi line text
                resFieldType = ItemType.MultiLineText;
                break;
            case 5:
                //Number
                resFieldType = ItemType.Number;
                break;
            case 3:
            case 4:
            // Data types 3, 4 and any other unlisted id throw, so one such field makes the view
            // fail at that row.
            default:
                throw new RuntimeException("Custom field data type unknown");
        }
        return resFieldType;
    }

    @Override
    public String getCustomFieldTitle(int index) {
        Object obj = _customFields.get(index);
        if (obj instanceof GroupHeader)
            return ((GroupHeader) obj).title;
        CustomField cf = (CustomField) obj;
        return cf.getFieldName();
    }

    @Override
    public List<String> getCustomOptionList(int index) {
        // The index must point at a CustomField; a GroupHeader there would fail the cast.
        CustomField cf = (CustomField) _customFields.get(index);
        List<String> cl = new ArrayList<String>();
        for (CustomFieldValue cfv : (Vector<CustomFieldValue>)cf.CustomFieldValues) {
            cl.add(cfv.getDescription());
        }
        return cl;
    }

    @Override
    public long getCustomOptionListValueId(int index) {
        String value = getCustomTextFieldValue(index);
        List<String> cl = getCustomOptionList(index);
        // List.indexOf returns -1 when the stored value matches no option's description.
        // onCustomOptionListFieldChanged maps a negative position back to an empty value.
        return cl.indexOf(value);
    }

    @Override
    public String getCustomTextFieldValue(int index) {
        CustomField cf = (CustomField) _customFields.get(index);
        // Values come from the field itself on SB360, and otherwise from the item's extra field at
        // the field's index.
        if (GC.IsBackendSB360())
            return cf.getValue();
        else
            return _equipmentItem.getExtraFieldValue(cf.getFieldIndex());
    }

    @Override
    public boolean getCustomBooleanFieldValue(int index) {
        String value = getCustomTextFieldValue(index);
        // A checkbox counts as checked whenever its value is non-blank. This matches
        // onCustomCheckBoxFieldChanged, which stores the first option's description or "".
        return !StringHelper.isEmptyOrWhiteSpace(value);
    }

    @Override
    public void onCustomTextFieldChanged(int index, String text) {
        CustomField cf = (CustomField) _customFields.get(index);
        // The write path is chosen by IsBackendServiceCEO(), while the read path in
        // getCustomTextFieldValue is chosen by IsBackendSB360().
        if (GC.IsBackendServiceCEO()) {
            _equipmentItem.setExtraFieldValue(cf.getFieldIndex(), text);
            GC.getDBHelper().saveEquipmentItem(_equipmentItem, null);
            _equipmentItem.initTempExtraFieldsValues();
        } else {
            cf.setValue(text);
            GC.getDBHelper().saveSB360EquipmentCustomField(_equipmentItem, cf);
        }
        // Only text edits refresh the row here; the checkbox and option-list callbacks do not call
        // notifyItemChanged.
        notifyItemChanged(index);
    }

    @Override
    public void onCustomCheckBoxFieldChanged(int index, boolean isChecked) {
        super.onCustomCheckBoxFieldChanged(index, isChecked);
        CustomField cf = (CustomField) _customFields.get(index);
        if (GC.IsBackendServiceCEO()) {
            // Checked stores the description of the first CustomFieldValue, so a checkbox field
            // needs at least one value entry.
            _equipmentItem.setExtraFieldValue(cf.getFieldIndex(), isChecked ? ((CustomFieldValue) cf.CustomFieldValues.get(0)).getDescription() : "");
            GC.getDBHelper().saveEquipmentItem(_equipmentItem, null);
            _equipmentItem.initTempExtraFieldsValues();
        } else {
            if (isChecked)
                cf.setValue(((CustomFieldValue) cf.CustomFieldValues.get(0)).getDescription());
            else
                cf.setValue("");
            GC.getDBHelper().saveSB360EquipmentCustomField(_equipmentItem, cf);
        }
    }

    @Override
    public void onCustomOptionListFieldChanged(int index, long position) {
        CustomField cf = (CustomField) _customFields.get(index);
        List<String> cl = getCustomOptionList(index);
        String _value = "";
        // A negative position, such as -1 from getCustomOptionListValueId, stores an empty value
        // instead of indexing the list.
        if (position >= 0)
            _value = cl.get((int)position);
        if (GC.IsBackendServiceCEO()) {
            _equipmentItem.setExtraFieldValue(cf.getFieldIndex(), _value);
            GC.getDBHelper().saveEquipmentItem(_equipmentItem, null);
            _equipmentItem.initTempExtraFieldsValues();
        } else {
            cf.setValue(_value);
            GC.getDBHelper().saveSB360EquipmentCustomField(_equipmentItem, cf);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // _instance is set before super.onCreate, so updateEquipmentId can reach this fragment
        // from the start of creation.
        _instance = this;
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_KEY_EQUIPMENT_ITEM_ENTITY_ID)) {
                _equipemntItemEntityid = args.getLong(ARG_KEY_EQUIPMENT_ITEM_ENTITY_ID);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        _instance = this;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so updateEquipmentId does nothing while the fragment is
        // paused.
        _instance = null;
        super.onPause();
    }
}
