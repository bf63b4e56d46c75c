/*
 * Builds a form of custom-field controls inside a given LinearLayout and reports user edits back
 * to an ICustomFieldsOwner. The caller sets the field list with setCFList and then calls
 * displayCustomFields. That method sorts the list, draws up to two levels of group headers through
 * addHeader, and inflates a row for each field it can show: a text box for data types 1, 2 and 5,
 * a spinner for a list with several values, or a checkbox for a list with exactly one value.
 * Whether values are read and reported through the CustomField itself or through the entity's
 * extra-field index depends on GC.IsBackendPBT and GC.IsBackendSB360. An empty list shows a
 * not-available view instead.
 */
package com.bradetia.servicebridge.client.screens;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.CustomFieldValue;
import com.bradetia.IServiceBridge.iview.ICustomFieldsOwner;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.sb.helpers.IntegerHelper;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.fragment.customfields.CustomFieldsFragment;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class CustomFieldsForm {
    /**
     * Receives every value change. The listeners read this field when an event fires, so replacing
     * it after display sends later callbacks to the new owner.
     */
    public ICustomFieldsOwner presenter;
    /**
     * Parent of every header and field row; displayCustomFields and clearForm both empty it first,
     * so each display starts from a blank container.
     */
    public LinearLayout ll_container;
    public LayoutInflater mInflater;
    public Context context;
    /**
     * Replaces the empty-list view's text only when non-empty; otherwise the layout's own text is
     * shown.
     */
    public String _noItemsMessage = "";

    public CustomFieldsForm(ICustomFieldsOwner presenter, LinearLayout ll_container, LayoutInflater inflated, Context context) {
        this.presenter = presenter;
        this.ll_container = ll_container;
        mInflater = inflated;
        this.context = context;
    }

    /**
     * setCFList stores the caller's Vector itself, and displayCustomFields sorts it in place, so
     * the caller's list is reordered too.
     */
    public Vector CFList = new Vector();

    public void setCFList(Vector CFList) {
        this.CFList = CFList;
    }

    /**
     * Draws a header only when hdr is non-blank and differs from lastHdr, and returns the header
     * now in effect. A blank header keeps the previous value, so the headers "A", "", "A" draw "A"
     * once: the blank returns "A", and the second "A" then equals lastHdr.
     */
    private String addHeader(String hdr, String lastHdr, int hdrRow) {
        LinearLayout ll_group = null;
        if (!StringUtilis.strIsEmptyOrWhiteSpace(hdr)) {
            if (!StringUtilis.strEqual(lastHdr, hdr)) {
                lastHdr = hdr;
                // First header row gets a separator line
                int intLayout = hdrRow == 1 ? R.layout.cf_group_with_separator : R.layout.cf_group;
                ll_group = (LinearLayout) mInflater.inflate(intLayout, null);
                TextView tv_group = (TextView) ll_group.findViewById(R.id.tv_cf_group);
                tv_group.setText(lastHdr);
                ll_group.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ll_container.addView(ll_group);
            }
        }
        return lastHdr;
    }

    public void clearForm() {
        ll_container.removeAllViews();
    }

    public void displayCustomFields(final ICustomFieldsOwner.ICustomFieldsEntity entity, final boolean customFieldsEditable) {
        View view_to_focus = null;
        LinearLayout ll_cf = null;

        // Rebuilds from scratch, so repeated calls never stack duplicate rows.
        ll_container.removeAllViews();

        final GlobalController GC = AppGlobal.getInstance().GC;

        if (CFList.size() > 0) {
            // Sort by DisplayOrder, Category, DisplayOrder2, then FieldName
            Collections.sort(CFList, new Comparator() {
                public int compare(Object lhso, Object rhso) {
                    CustomField lhs = (CustomField) lhso;
                    CustomField rhs = (CustomField) rhso;

                    int cmp;

                    cmp = IntegerHelper.compare(lhs.getDisplayOrder(), rhs.getDisplayOrder());
                    if (cmp != 0) return cmp;

                    // Category is compared case-sensitively while field names are compared
                    // ignoring case.
                    cmp = (lhs.getCategory().compareTo(rhs.getCategory()));
                    if (cmp != 0) return cmp;

                    cmp = IntegerHelper.compare(lhs.getDisplayOrder2(), rhs.getDisplayOrder2());
                    if (cmp != 0) return cmp;

                    cmp = (lhs.getFieldName().compareToIgnoreCase(rhs.getFieldName()));
                    return cmp;
                }
            });

            // Starting value that an ordinary header will not match, so the first non-blank header
            // in the list is drawn.
            String lastHdr1 = "~!@#";

            String lastHdr2 = "~!@#";


            for (int curCF = 0; curCF < CFList.size(); curCF++) {
                final CustomField cf = (CustomField) (CFList.elementAt(curCF));
                String headerText = cf.getHeader1();
                if (GC.IsBackendSB360()) { // use CATEGORY instead of Header1
                    headerText = cf.getCategory();
                }
                // Each header level keeps its own last value, so a new level-1 header does not
                // redraw a level-2 header that stays the same.
                lastHdr1 = addHeader(headerText, lastHdr1, 1 );
                lastHdr2 = addHeader(cf.getHeader2(), lastHdr2, 2);
                TextView tv_label = null;

                // Data types: 1 = single line text, 2 = multi line text, 5 = number, 0 = list
                if ((cf.getDataTypeID() == 1) || (cf.getDataTypeID() == 2) || (cf.getDataTypeID() == 5)) {
                    // Add custom field label and edit text

                    int et_cf_id = 0;
                    if (cf.getDataTypeID() == 1) {
                        ll_cf = (LinearLayout) mInflater.inflate(R.layout.cf_single_line, null);
                        tv_label = (TextView) ll_cf.findViewById(R.id.tv_cf_single_line);
                        et_cf_id = R.id.et_cf_single_line;
                    } else if (cf.getDataTypeID() == 2) {
                        ll_cf = (LinearLayout) mInflater.inflate(R.layout.cf_multi_line, null);
                        tv_label = (TextView) ll_cf.findViewById(R.id.tv_cf_multi_line);
                        et_cf_id = R.id.et_cf_multi_line;
                    } else if (cf.getDataTypeID() == 5) {
                        // Type 5 reuses the single-line layout but switches the keyboard to signed
                        // decimal numbers.
                        ll_cf = (LinearLayout) mInflater.inflate(R.layout.cf_single_line, null);
                        tv_label = (TextView) ll_cf.findViewById(R.id.tv_cf_single_line);
                        et_cf_id = R.id.et_cf_single_line;
                        ((EditText) ll_cf.findViewById(R.id.et_cf_single_line)).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    }

                    // Each of the three branches above sets tv_label and ll_cf, so neither is null
                    // here.
                    tv_label.setText(cf.getFieldName());
                    TextView tv_req = (TextView) ll_cf.findViewById(R.id.tv_req);
                    // Some row layouts may lack the required marker, so it is only toggled when
                    // found.
                    if (tv_req != null) {
                        tv_req.setVisibility(cf.isRequired() ? View.VISIBLE : View.GONE);
                    }
                    final EditText edit = (EditText) ll_cf.findViewById(et_cf_id);

                    // With the PBT or SB360 backend the value comes from the CustomField;
                    // otherwise it comes from the entity by the field's index.
                    if (GC.IsBackendPBT() || GC.IsBackendSB360()) {
                        edit.setText(cf.getValue());
                    } else {
                        edit.setText(entity.getExtraFieldValue(cf.getFieldIndex()));
                    }


                    if (GC.IsBackendSB360()) {

                        // The new filter goes in slot 0 and the existing filters are shifted to
                        // slots 1 and up, so filters already on the view are kept and the new one
                        // runs first.
                        InputFilter[] filters = edit.getFilters();
                        InputFilter[] newFilters =  new InputFilter[filters.length + 1];
                        System.arraycopy(filters, 0, newFilters, 1, filters.length);

                        if (cf.getDataTypeID() != 5) {
                            newFilters[0] = new InputFilter.LengthFilter(800);
                        } else {
                            // Accept only numbers within the allowed range
                            newFilters[0] = new InputFilter() {
                                @Override
                                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                    try {
                                        // Builds the text as it would look after the edit. For
                                        // example, dest "12" with the cursor at 2 and source "3"
                                        // gives "123".
                                        String nText = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
                                        // Returning null accepts the edit unchanged; a blank
                                        // result is allowed so the field can be cleared.
                                        if (StringHelper.isEmptyOrWhiteSpace(nText)) {
                                            return null;
                                        }
                                        if (nText.length() > 800) {
                                            return "";
                                        }
                                        // Text that BigDecimal cannot parse throws and is rejected
                                        // by the catch below, as is any value outside MIN_NUMBER
                                        // to MAN_NUMBER.
                                        BigDecimal dVal = new BigDecimal(nText);
                                        boolean lowOk = dVal.compareTo(CustomFieldsFragment.MIN_NUMBER) >= 0;
                                        boolean highOk = dVal.compareTo(CustomFieldsFragment.MAN_NUMBER) <= 0;
                                        if (!lowOk || !highOk) {
                                            return "";
                                        }
                                    } catch (Exception ignore) {
                                        // Returning an empty string discards the typed characters
                                        // and leaves the field as it was.
                                        return "";
                                    }
                                    return null;
                                }
                            };
                        }
                        edit.setFilters(newFilters);
                    }

                    edit.setEnabled(customFieldsEditable);
                    // The tag type must match the branch the listeners use when they cast it back:
                    // CustomField for PBT and SB360, an Integer field index otherwise.
                    if (GC.IsBackendPBT() || GC.IsBackendSB360()) {
                        edit.setTag(cf);
                    } else {
                        edit.setTag(Integer.valueOf(cf.getFieldIndex()));
                    }
                    
                    // Changes are committed when the box loses focus, not on each keystroke, and
                    // only when the form is editable.
                    edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (!hasFocus) // focus lost
                            {
                                if (customFieldsEditable) {
                                    if (GC.IsBackendPBT() || GC.IsBackendSB360()) {
                                        CustomField cf = (CustomField) (edit.getTag());
                                        presenter.onCustomFieldChanged(cf, edit.getText().toString());
                                    } else {
                                        int cf = ((Integer) (edit.getTag())).intValue();
                                        // The index overload always receives true as its third
                                        // argument from this form.
                                        presenter.onCustomFieldChanged(cf, edit.getText().toString(), true);
                                    }
                                }
                                // After each edit the box is returned to the same non-focusable
                                // state it starts in below.
                                CFUtils.setFocusable(edit, false);
                            } else { //Focus gained : Show keyboard
                                InputMethodManager imm = (InputMethodManager) context
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                // SHOW_IMPLICIT asks for the soft keyboard when focus arrives from
                                // the click handler.
                                imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    });

                    // Calls CFUtils.setFocusable with false at setup; the click handler calls it
                    // with true and then requests focus, so the box takes focus on a click.
                    CFUtils.setFocusable(edit, false);
                    edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CFUtils.setFocusable(edit, true);
                            edit.requestFocus();
                        }
                    });


                    // Remembers the first control built in the whole form, which is focused at the
                    // end when the form is editable.
                    if (view_to_focus == null) {
                        view_to_focus = edit;
                    }
                    // Ties each view to the field's ID, following the same pattern as the spin_,
                    // check_, layout_ and label_ descriptions.
                    edit.setContentDescription("edit_" + cf.getID());

                    if (GC.IsBackendSB360()) {
                        // For SB360 every text change is also sent to onCustomFieldChange2, in
                        // addition to the commit when focus is lost.
                        edit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Uses the cf captured from the loop rather than the view tag.
                                presenter.onCustomFieldChange2(cf, editable.toString());
                            }
                        });
                    }
                }


                // Add custom field list
                if ((cf.getDataTypeID() == 0) && (cf.CustomFieldValues.size() > 1)) {
                    ll_cf = (LinearLayout) mInflater.inflate(R.layout.cf_list, null);
                    tv_label = (TextView) ll_cf.findViewById(R.id.tv_cf_list);
                    tv_label.setText(cf.getFieldName());
                    TextView tv_req = (TextView) ll_cf.findViewById(R.id.tv_req);
                    if (tv_req != null) {
                        tv_req.setVisibility(cf.isRequired() ? View.VISIBLE : View.GONE);
                    }

                    final Spinner spin = (Spinner) ll_cf.findViewById(R.id.sp_cf_list);
                    spin.setEnabled(customFieldsEditable);

                    // One slot more than the field has values: position 0 is an empty choice, so
                    // selecting it reports an empty string.
                    String values[] = new String[cf.CustomFieldValues.size() + 1];
                    int curSel = 0;
                    int fvCount = 0;
                    values[fvCount] = "";
                    String fieldValue;
                    if (GC.IsBackendPBT() || GC.IsBackendSB360()) {
                        fieldValue = cf.getValue();
                    } else {
                        fieldValue = entity.getExtraFieldValue(cf.getFieldIndex());
                    }

                    // Finds the stored value among the descriptions. For the values "Red" and
                    // "Blue" with stored value "Blue", values becomes ["", "Red", "Blue"] and
                    // curSel is 2. With no match curSel stays 0, and with duplicate descriptions
                    // the last match wins.
                    for (int i = 0; i < cf.CustomFieldValues.size(); i++) {
                        CustomFieldValue value = (CustomFieldValue) cf.CustomFieldValues.elementAt(i);
                        values[++fvCount] = value.getDescription();
                        if (StringUtilis.strEqual(values[fvCount], fieldValue))
                            curSel = fvCount;
                    }

                    ArrayAdapter aa = new ArrayAdapter(spin.getContext(), R.layout.spinner_item, values);
                    aa.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
                    spin.setAdapter(aa);
                    spin.setSelection(curSel);
                    // Mirrors the spinner's enabled state onto the shown item so a read-only
                    // spinner also looks disabled; the listener repeats this after each selection.
                    if (spin.getSelectedView() != null) {
                        spin.getSelectedView().setEnabled(spin.isEnabled());
                    }
                    spin.setPrompt(cf.getFieldName());
                    // A Spinner can report its initial selection once after layout. Only a
                    // position different from the last one is sent to the presenter.
                    final int[] lastSel = {curSel};
                    AdapterView.OnItemSelectedListener onItemListener = new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            if (customFieldsEditable && i != lastSel[0]) {
                                lastSel[0] = i;
                                if (GC.IsBackendPBT() || GC.IsBackendSB360()) {
                                    CustomField cf = (CustomField) (spin.getTag());
                                    // The selected position indexes values directly, so the empty
                                    // first entry is reported as "".
                                    presenter.onCustomFieldChanged(cf, values[spin.getSelectedItemPosition()]);

                                } else {
                                    int cf = ((Integer) (spin.getTag())).intValue();
                                    presenter.onCustomFieldChanged(cf, values[spin.getSelectedItemPosition()], true);
                                }
                            }
                            if (adapterView.getSelectedView() != null) {
                                adapterView.getSelectedView().setEnabled(spin.isEnabled());
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    };
                    if (GC.IsBackendPBT() || GC.IsBackendSB360()) {
                        spin.setTag(cf);
                    } else {
                        spin.setTag(Integer.valueOf(cf.getFieldIndex()));
                    }

                    spin.setOnItemSelectedListener(onItemListener);
                    if (view_to_focus == null) {
                        view_to_focus = spin;
                    }
                    spin.setContentDescription("spin_" + cf.getID());
                }

                // Add custom field single-value CheckBox
                if ((cf.getDataTypeID() == 0) && (cf.CustomFieldValues.size() == 1)) {
                    // A list field with exactly one value is shown as a checkbox for that value.
                    ll_cf = (LinearLayout) mInflater.inflate(R.layout.cf_checkbox2, null);
                    tv_label = (TextView) ll_cf.findViewById(R.id.tv_cf_checkbox);
                    tv_label.setText(cf.getFieldName());
                    TextView tv_req = (TextView) ll_cf.findViewById(R.id.tv_req);
                    if (tv_req != null) {
                        tv_req.setVisibility(cf.isRequired() ? View.VISIBLE : View.GONE);
                    }


                    final CheckBox check = (CheckBox) ll_cf.findViewById(R.id.ch_cf_box);
                    check.setText("");
                    check.setEnabled(customFieldsEditable);

                    String fieldValues;
                    if (GC.IsBackendPBT() || GC.IsBackendSB360()) {
                        fieldValues = cf.getValue();
                    } else {
                        fieldValues = entity.getExtraFieldValue(cf.getFieldIndex());
                    }
                    // A stored "false", in any case, leaves the box unchecked; any other non-empty
                    // value checks it, and an empty value leaves it unchecked.
                    boolean isChecked = (fieldValues != null && fieldValues.toLowerCase().equals("false"));
                    if (isChecked) {
                        check.setChecked(false);
                    } else {
                        check.setChecked(!StringUtilis.strIsEmpty(fieldValues));
                    }

                    // Holds the single value's description, which is the text reported when the
                    // box is checked.
                    final EditText edit = (EditText) ll_cf.findViewById(R.id.et_cf_checkbox);
                    CustomFieldValue value = (CustomFieldValue) cf.CustomFieldValues.elementAt(0);
                    edit.setText(value.getDescription());
                    if (GC.IsBackendPBT() || GC.IsBackendSB360()) {
                        check.setTag(cf);
                    } else {
                        check.setTag(Integer.valueOf(cf.getFieldIndex()));
                    }
                    CompoundButton.OnCheckedChangeListener onCheckedListener = new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton view, boolean checked) {
                            if (customFieldsEditable) {
                                if (GC.IsBackendPBT() || GC.IsBackendSB360()) {
                                    CustomField cf = (CustomField) (check.getTag());
                                    if (checked) {
                                        presenter.onCustomFieldChanged(cf, edit.getText().toString());
                                    } else {
                                        // Unchecking reports an empty string through the
                                        // CustomField overload but null through the index overload
                                        // below.
                                        presenter.onCustomFieldChanged(cf, "");
                                    }
                                } else {
                                    int cf = ((Integer) (check.getTag())).intValue();
                                    if (checked) {
                                        presenter.onCustomFieldChanged(cf, edit.getText().toString(), true);
                                    } else {
                                        presenter.onCustomFieldChanged(cf, null, true);
                                    }
                                }
                            }
                        }
                    };
                    check.setOnCheckedChangeListener(onCheckedListener);
                    if (view_to_focus == null) {
                        view_to_focus = check;
                    }
                    check.setContentDescription("check_" + cf.getID());
                }

                // ll_cf stays null for any other data type and for a list field with no values, so
                // such fields add no row even though their headers were already drawn.
                if (ll_cf != null) {
                    ll_cf.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ll_cf.setContentDescription("layout_" + cf.getID());
                    ll_container.addView(ll_cf);
                    if (tv_label != null) {
                        tv_label.setContentDescription("label_" + cf.getID());
                    }
                }
                // ll_cf is declared outside the loop, so without this reset a field that builds no
                // row would add the previous field's row again.
                ll_cf = null;
            }
        } else {
            // No custom fields: show the "not available" view
            TextView tv_name = (TextView) mInflater.inflate(
                    R.layout.view_items_not_available, null, false);
            // Falls back to the layout's own text when no message was set.
            if (StringHelper.isNotEmpty(_noItemsMessage)) {
                tv_name.setText(_noItemsMessage);
            }
            ll_container.addView(tv_name);
        }
        // Focus is only requested for editable forms, and it is posted 500 ms later rather than
        // requested at once.
        if ((view_to_focus != null) && (customFieldsEditable)) {
            final View ctrl = view_to_focus;
            view_to_focus.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ctrl.requestFocus();
                }
            }, 500);
        }
    }

    /**
     * Takes effect on the next displayCustomFields call that finds an empty list.
     */
    public void setNoItemsMessage(String noItemsMessage) {
        this._noItemsMessage = noItemsMessage;
    }
}
