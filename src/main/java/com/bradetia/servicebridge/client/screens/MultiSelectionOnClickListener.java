/*
 * Turns a click on a ListMulti field into a multiple choice dialog whose boxes start ticked for
 * each option name found in the field's stored value. The dialog's listener records ticks in a
 * local array. OK joins the ticked names in option order, updates the shown text and the required
 * styling, and then passes the joined string to the subclass through onValuesSelected. Cancel
 * leaves everything unchanged.
 */
package com.bradetia.servicebridge.client.screens;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.R;

import java.util.Arrays;
import java.util.List;

/**
 * Opens a multiple choice list of a ListMulti field's options. The picked option names are stored
 * joined by "|" and shown one per line; the required markers follow the new value.
 */
public abstract class MultiSelectionOnClickListener implements View.OnClickListener {
    private final FormsDataH _formsData;
    private final FormsDataH.JsonField _field;
    private final TextView _valuesView;
    private final TextView _label;
    private final TextView _required;

    public MultiSelectionOnClickListener(FormsDataH formsData, FormsDataH.JsonField field, TextView valuesView, TextView label, TextView required) {
        _formsData = formsData;
        _field = field;
        _valuesView = valuesView;
        _label = label;
        _required = required;
    }

    /**
     * Receives the "|"-joined option names; the string is empty when nothing is ticked.
     */
    public abstract void onValuesSelected(String values);

    @Override
    public void onClick(View v) {
        int count = _field.Fields.size();
        String[] names = new String[count];
        boolean[] checked = new boolean[count];
        // Splitting on an escaped pipe turns a stored "A|C" into the list [A, C], and each option
        // is ticked if its name is in that list.
        List<String> current = Arrays.asList(_formsData.getFieldValue(_field.Id).split("\\|"));
        for (int i = 0; i < count; i++) {
            names[i] = _field.Fields.elementAt(i).Name;
            checked[i] = current.contains(names[i]);
        }
        new AlertDialog.Builder(v.getContext())
                .setTitle(_field.Name)
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.dlg_ok, (d, w) -> {
                    // Options are walked in field order, not tick order: with options A, B, C and
                    // with C then B ticked, the result is "B|C", shown as two lines.
                    StringBuilder values = new StringBuilder();
                    for (int i = 0; i < count; i++) {
                        if (!checked[i])
                            continue;
                        if (values.length() > 0)
                            values.append("|");
                        values.append(names[i]);
                    }
                    String result = values.toString();
                    _valuesView.setText(result.replace("|", "\n"));
                    // Styling changes only for required fields; markRequired makes a view bold red
                    // when the new value is blank or whitespace, normal black otherwise, and skips
                    // a null view.
                    if (_field.Required) {
                        markRequired(_label, result);
                        markRequired(_required, result);
                    }
                    // Called last, after the views already show the new selection.
                    onValuesSelected(result);
                })
                .setNegativeButton(R.string.dlg_cancel, null)
                .show();
    }

    private static void markRequired(TextView view, String value) {
        if (view == null)
            return;
        boolean empty = StringUtilis.strIsEmptyOrWhiteSpace(value);
        view.setTypeface(null, empty ? Typeface.BOLD : Typeface.NORMAL);
        view.setTextColor(view.getResources().getColor(empty ? R.color.red : R.color.black));
    }
}
