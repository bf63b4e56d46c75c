/*
 * Opens a multi-choice dialog for a form field whose options are its child fields, and keeps the
 * stored value in step with every toggle. The current value is a pipe-separated list of child
 * names, and it is parsed to pre-check the matching options. Each tap rebuilds that list, sends it
 * to the fragment's presenter, shows it one name per line and rechecks the required markers.
 */
package com.bradetia.servicebridge.client.screens;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.sb.helpers.StringHelper;

public class FragmentCustomFormXFieldClick implements View.OnClickListener {
    private final FragmentCustomFormX fragment;
    private final FormsDataH.JsonField field;
    private final TextView valuesText;
    private final TextView finalLabel;
    private final TextView tvReq;

    public FragmentCustomFormXFieldClick(final FragmentCustomFormX fragment , final FormsDataH.JsonField field , final TextView valuesText , final TextView finalLabel , final TextView tvReq) {
        this.fragment = fragment;
        this.field = field;
        this.valuesText = valuesText;
        this.finalLabel = finalLabel;
        this.tvReq = tvReq;
    }

    public void onClick(View view) {
        final String title=StringHelper.isEmptyOrWhiteSpace(field.Name)?field.SubName:field.Name;
        // The split takes a regex, so the pipe is escaped. A value with no pipe yields one
        // element, and options are matched by exact, case-sensitive name.
        final String[] selectedValues = fragment.formsData.getFieldValue(field.Id).split("\\|");
        // These arrays are captured by the listener below, which updates checked in place so that
        // it always mirrors the dialog's state.
        final boolean[] checked = new boolean[field.Fields.size()];
        final String[] labels = new String[field.Fields.size()];
        for(int i=0;i<field.Fields.size();i++){
            final FormsDataH.JsonField childField = field.Fields.get(i);
            labels[i] = childField.Name;
            for(int k=0;k<selectedValues.length;k++){
                if(selectedValues[k].equals(childField.Name)){
                    checked[i] = true;
                    break;
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(title);
        builder.setMultiChoiceItems(labels, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checked[which] = isChecked;
                String value="";
                // The value is rebuilt in option order, not tap order. With options A, B and C and
                // the taps C then A, the value is "A|C" and it is shown as "A" and "C" on two
                // lines.
                for(int i=0;i<checked.length;i++){
                    if(checked[i]){
                        if(value.length()>0)value+="|";
                        value+=labels[i];
                    }
                }

                final FragmentCustomFormX.FieldIdType idHT = fragment.new FieldIdType(fragment.formsData.getHID(), field.Id, field.Type, field.Required);
                // Changes are pushed on every toggle rather than on Done.
                fragment.presenter.onChanged(idHT.hid, idHT.id, value, idHT.type);
                valuesText.setText(value.replace("|","\n"));
                if(field.Required){
                    fragment.controlRequired(finalLabel, value);
                    fragment.controlRequired(tvReq, value);
                }
            }
        });
        // A null listener just dismisses the dialog, because every change has already been saved.
        builder.setPositiveButton("Done", null);
        builder.show();

    }
}
