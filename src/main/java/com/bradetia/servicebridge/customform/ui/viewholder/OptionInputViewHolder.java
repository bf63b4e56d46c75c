/*
 * Binds an option field of a custom form to an Input box that opens a single- or multi-choice
 * dialog, with optional barcode-scan and add-custom-item buttons. bindListItem must run before the
 * buttons are tapped. It records the item that both buttons emit through static subjects shared by
 * every holder, and the button visibilities that setEnabled restores. Picking in the dialog writes
 * a new option value to the item, updates the box text, notifies the view model and re-applies the
 * base class's required-field styling. Multiple choices are stored as one label joined by '|'.
 */
package com.bradetia.servicebridge.customform.ui.viewholder;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.bradetia.sb.helpers.ArrayHelper;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customform.ui.CustomFormFragmentViewModel;
import com.bradetia.servicebridge.customform.ui.listitem.OptionInputListItem;
import com.bradetia.servicebridge.widget.Input;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class OptionInputViewHolder
        extends RequiredInputListItemViewHolder<OptionInputListItem>
{
    private final Input _input;
    private final View _scanButton;
    private final View _customItemAddButton;
    /**
     * Visibility chosen by the last bindListItem, kept so setEnabled(true) can restore it after
     * setEnabled(false) forced GONE; the field starts at 0, which is View.VISIBLE.
     */
    private int _scanButtonVisibility;
    private int _customItemAddVisibility;
    /**
     * Item from the last bindListItem; both button listeners read it at click time, so they report
     * the item bound now, not one from an earlier bind.
     */
    private OptionInputListItem _currentItem;

    /**
     * Static, so one subject serves every holder of this type; a subscriber gets the item whose
     * scan button was tapped.
     */
    public final static PublishSubject<OptionInputListItem> ScanBarcodePublisher = PublishSubject.create();
    /**
     * Also static; the pair carries the tapped item and the holder itself, so a subscriber can
     * work with the row the tap came from.
     */
    public final static PublishSubject<Pair<OptionInputListItem, OptionInputViewHolder>> AddCustomItemPublisher = PublishSubject.create();

    public OptionInputViewHolder(View itemView, CustomFormFragmentViewModel model, Activity activity)
    {
        super(itemView, model, activity, R.id.custom_form_option_input_list_item_required_indicator, R.id.custom_form_option_input_list_item_label_text);

        _input = itemView.findViewById(R.id.custom_form_option_input_list_item_input);

        _scanButton = itemView.findViewById(R.id.custom_form_option_input_list_item_scan_button);
        _scanButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ScanBarcodePublisher.onNext(_currentItem);
            }
        });

        _customItemAddButton = itemView.findViewById(R.id.custom_form_option_input_list_item_custom_item_add_button);
        _customItemAddButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AddCustomItemPublisher.onNext(new Pair<>(_currentItem, OptionInputViewHolder.this));
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        _input.setEnabled(enabled);
        // Disabling hides the button entirely; enabling shows it only if the bound item allows it,
        // through the stored visibility.
        _scanButton.setVisibility(enabled ? _scanButtonVisibility : View.GONE);
        _customItemAddButton.setVisibility(enabled ? _customItemAddVisibility : View.GONE);
    }

    @Override
    public void bindListItem(final OptionInputListItem listItem)
    {
        super.bindListItem(listItem);

        _currentItem = listItem;

        _inputLabelText.setText(listItem.getInputLabel());

        // Selection mode 0 is single choice, anything else is multiple choice
        if (listItem.getOptionSelectionMode() == 0)
        {
            _input.setText(listItem.getValue().label);
        }
        else
        {
            // Multi-choice values are one string joined by '|'; the box shows one choice per line,
            // so "B|Z" displays as B and Z on two lines.
            _input.setText(listItem.getValue().label.replace('|', '\n'));
        }

        // A new listener is made on each bind and captures this listItem, so the dialog works on
        // the item that was bound when the listener was set.
        _input.setOnClickListener(new Input.InputOnClickListener()
        {
            @Override
            public void onClick()
            {
                // Show selection dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setTitle(listItem.getInputLabel());

                final List<OptionInputListItem.OptionInputListItemOption> optionList = listItem.getOptions();

                if (listItem.getOptionSelectionMode() == 0)
                {
                    // indexOf compares with the option class's equals; -1 means the stored value
                    // is not among the offered options.
                    int selectedIndex = optionList.indexOf(listItem.getValue());
                    // A non-empty stored value missing from the options, such as a custom item, is
                    // appended to the list from getOptions() and preselected as its last entry.
                    if (selectedIndex == -1 && StringHelper.isNotEmpty(listItem.getValue().label))
                    {
                        optionList.add(listItem.getValue());
                        selectedIndex = optionList.size() - 1;
                    }

                    final String[] options = new String[optionList.size()];
                    for (int i = 0; i < optionList.size(); i++)
                    {
                        options[i] = optionList.get(i).label;
                    }

                    // With no match, which only happens for an empty value, the first entry is
                    // shown checked, but the item's value stays unchanged until the user taps an
                    // entry.
                    builder.setSingleChoiceItems(options, selectedIndex >= 0 ? selectedIndex : 0, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int index)
                        {
                            // The new value is built from the tapped label string rather than
                            // taken from optionList.
                            String option = options[index];
                            // Set listItem value
                            listItem.setValue(new OptionInputListItem.OptionInputListItemOption(option));

                            // Set text box value
                            _input.setText(option);

                            // Raise value change on view model
                            _model.onOptionInputValueChange(listItem);

                            // Reset item validation styling
                            OptionInputViewHolder.super.bindListItem(listItem);

                            // Close dialog after selecting an option
                            dialogInterface.dismiss();
                        }
                    });
                }
                else
                {
                    // Stored labels missing from the options are appended to the list getOptions()
                    // returned, so a value such as a custom item stays visible and checked.
                    String listItemLabel = listItem.getValue().label;
                    if (StringHelper.isNotEmpty(listItemLabel))
                    {
                        // Labels are compared by exact string equality; empty pieces, such as the
                        // middle one in "A||B", are skipped by the check below.
                        for (String storedLabel : listItemLabel.split("\\|"))
                        {
                            boolean found = false;
                            for (OptionInputListItem.OptionInputListItemOption existing : optionList)
                            {
                                if (storedLabel.equals(existing.label))
                                {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found && StringHelper.isNotEmpty(storedLabel))
                            {
                                optionList.add(new OptionInputListItem.OptionInputListItemOption(storedLabel));
                            }
                        }
                    }

                    final String[] options = new String[optionList.size()];
                    for (int i = 0; i < optionList.size(); i++)
                    {
                        options[i] = optionList.get(i).label;
                    }

                    // The same array is updated by the dialog listener on every tap, so it holds
                    // the whole current selection, not only the initial one.
                    final boolean[] checkedItems = new boolean[optionList.size()];

                    // Each stored label checks its matching option. For example, value "B|Z" with
                    // options [A, B, C] becomes [A, B, C, Z] with B and Z checked.
                    if (StringHelper.isNotEmpty(listItemLabel))
                    {
                        String[] listItemOptions = listItemLabel.split("\\|");
                        for (String listItemOption : listItemOptions)
                        {
                            int valueIndex = ArrayHelper.indexOf(options, listItemOption);
                            if (valueIndex != -1)
                            {
                                checkedItems[valueIndex] = true;
                            }
                        }
                    }

                    builder.setMultiChoiceItems(options, checkedItems, new DialogInterface.OnMultiChoiceClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int index, boolean isChecked)
                        {
                            checkedItems[index] = isChecked;

                            // The value is rebuilt from all checked entries in list order, not tap
                            // order: with [A, B, C, Z] and B, Z checked, tapping C gives "B|C|Z".
                            StringBuilder concat = new StringBuilder();
                            for (int i = 0; i < checkedItems.length; i++)
                            {
                                if (checkedItems[i])
                                {
                                    concat.append(optionList.get(i).label).append('|');
                                }
                            }
                            // Drops the trailing '|'; when nothing is checked the value becomes
                            // the empty string.
                            if (concat.length() > 0)
                            {
                                concat.deleteCharAt(concat.length() - 1);
                            }

                            String option = concat.toString();

                            // Set listItem value
                            listItem.setValue(new OptionInputListItem.OptionInputListItemOption(option));

                            // Set text box value
                            _input.setText(option.replace('|', '\n'));

                            // Raise value change on view model
                            _model.onOptionInputValueChange(listItem);

                            // Reset item validation styling
                            OptionInputViewHolder.super.bindListItem(listItem);
                        }
                    });

                    // Unlike single choice, taps do not close this dialog; the Done button with a
                    // null listener just dismisses it, since every tap has already saved the
                    // value.
                    builder.setPositiveButton(R.string.done, null);
                }
                builder.show();
            }
        });

        // Recomputed on every bind so a recycled holder does not keep the previous item's buttons.
        _scanButtonVisibility = listItem.isScannable() ? View.VISIBLE : View.GONE;
        _customItemAddVisibility = listItem.isCustomItemAllowed() ? View.VISIBLE : View.GONE;

        _scanButton.setVisibility(_scanButtonVisibility);
        _customItemAddButton.setVisibility(_customItemAddVisibility);
    }
}
