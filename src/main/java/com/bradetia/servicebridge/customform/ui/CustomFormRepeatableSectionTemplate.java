/*
 * Builds instances of a repeatable form section from a template list of rows. createInstance
 * derives an instance id from the section id and a sequence number, then adds a
 * padding/label/padding header. It copies every template row and prefixes each input id, and each
 * id that option rows control, require or hide, with the instance id. It also works out which
 * fields start hidden, which start required, and which default values must be saved. The result
 * comes back as a RepeatableSectionInstance holder.
 */
package com.bradetia.servicebridge.customform.ui;

import com.bradetia.IServiceBridge.data.entity.FormsDataD;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.customform.ui.listitem.ListItem;
import com.bradetia.servicebridge.customform.ui.listitem.OptionInputListItem;
import com.bradetia.servicebridge.customform.ui.listitem.PaddingListItem;
import com.bradetia.servicebridge.customform.ui.listitem.RepeatableSectionInstanceLabelListItem;
import com.bradetia.servicebridge.customform.ui.listitem.RequiredLabeledInputListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomFormRepeatableSectionTemplate {


    private final String _name;
    private final String _repeatableSectionId;
    /**
     * Default values keyed by field id; if two values share a field id, the later one in the
     * constructor list wins.
     */
    private final Map<String, FormsDataD> _itemIdToDefaultValueMap;
    /**
     * Template rows; they are copied for each instance and are never placed in an instance
     * themselves.
     */
    private final List<ListItem> _items;


    public CustomFormRepeatableSectionTemplate(String repeatableSectionId, String name, List<ListItem> items, List<FormsDataD> defaultValues) {

        _repeatableSectionId = repeatableSectionId;
        _name = name;
        _items = items;
        _itemIdToDefaultValueMap = new HashMap<>();

        for (FormsDataD defaultValue : defaultValues) {
            _itemIdToDefaultValueMap.put(defaultValue.getFieldId(), defaultValue);
        }

    }


    /**
     * The sequence number is zero-based, and the instance id shows it one-based. Each call builds
     * a fresh item list, so instances share no row objects with the template or with each other.
     */
    public RepeatableSectionInstance createInstance(int sectionInstanceSequenceNumber) {

        // Sequence number 0 becomes "1" before padding with StringUtilis.padLeftZero to width 3,
        // joined to the section id with a dot.
        String instanceId = _repeatableSectionId + "." + StringUtilis.padLeftZero(String.valueOf(sectionInstanceSequenceNumber + 1), 3);

        ArrayList<ListItem> items = new ArrayList<>();

        List<String> itemsToHide = new ArrayList<>();
        List<FormsDataD> valuesToSave = new ArrayList<>();


        RepeatableSectionInstanceLabelListItem instanceLabelItem = new RepeatableSectionInstanceLabelListItem(0, instanceId, _name);

        // The label receives the same list object that is filled below, so it sees every row added
        // later. It does not see the copy made by RepeatableSectionInstance.
        instanceLabelItem.setItems(items);

        items.add(new PaddingListItem(0));
        items.add(instanceLabelItem);
        items.add(new PaddingListItem(0));

        List<String> toRequireFieldIds = new ArrayList<>();
        List<String> toNotRequireFieldIds = new ArrayList<>();

        for (ListItem templateItem : _items) {

            // Copying keeps edits to ids, values and options out of the shared template row.
            ListItem copiedItem = templateItem.copy();

            if (copiedItem instanceof RequiredLabeledInputListItem) {

                RequiredLabeledInputListItem copiedRequiredItem = (RequiredLabeledInputListItem) copiedItem;

                // Prefixing makes ids unique per instance, for example template id "qty" becomes
                // instanceId + ".qty".
                copiedRequiredItem.setId(instanceId + "." + copiedRequiredItem.getId());


                RequiredLabeledInputListItem.DefaultValueProducer defaultValueProducer = copiedRequiredItem.getDefaultValueProdcuer();

                if (null != defaultValueProducer) {

                    Object defaultValue = defaultValueProducer.produce();

                    copiedRequiredItem.setValue(defaultValue);

                    // Each produced default is also queued as a FormsDataD with id 0L and the
                    // value's string form, so the caller can persist it.
                    valuesToSave.add(new FormsDataD(0L, copiedRequiredItem.getId(), copiedRequiredItem.getValueType(), defaultValue.toString()));
                }

                if (copiedItem instanceof OptionInputListItem) {

                    // The original template row is read here because the OptionInputListItem copy
                    // constructor does not carry over options or controlled fields.
                    OptionInputListItem originalOptionItem = (OptionInputListItem) templateItem;


                    // getControlledFields returns a fresh list, so rewriting it in place leaves
                    // the template untouched.
                    List<String> controlledFields = originalOptionItem.getControlledFields();

                    for (int i = 0; i < controlledFields.size(); i++) {

                        controlledFields.set(i, instanceId + "." + controlledFields.get(i));
                    }


                    OptionInputListItem copiedOptionInputListItem = (OptionInputListItem) copiedItem;

                    copiedOptionInputListItem.setControlledFields(controlledFields);

                    List<OptionInputListItem.OptionInputListItemOption> originalOptions = originalOptionItem.getOptions();

                    List<OptionInputListItem.OptionInputListItemOption> copiedOptions = new ArrayList<>();


                    // single selection mode prepends an empty option, which is skipped here
                    for (int i = originalOptionItem.getOptionSelectionMode() == OptionInputListItem.SELECTION_MODE_SINGLE ? 1 : 0; i < originalOptions.size(); i++) {

                        OptionInputListItem.OptionInputListItemOption originalOption = originalOptions.get(i);

                        // Only the label is carried over; required and hidden field ids are
                        // rebuilt below with the instance prefix.
                        OptionInputListItem.OptionInputListItemOption copiedOption = new OptionInputListItem.OptionInputListItemOption(originalOption.label);

                        List<String> originalRequiredFields = originalOption.getRequiredFields();

                        List<String> copiedRequiredFields = new ArrayList<>();


                        for (int j = 0; j < originalRequiredFields.size(); j++) {

                            copiedRequiredFields.add(instanceId + "." + originalRequiredFields.get(j));
                        }


                        copiedOption.setRequiredFields(copiedRequiredFields);

                        List<String> originalHiddenFields = originalOption.getHiddenFields();

                        List<String> copiedHiddenFields = new ArrayList<>();


                        for (int j = 0; j < originalHiddenFields.size(); j++) {

                            copiedHiddenFields.add(instanceId + "." + originalHiddenFields.get(j));
                        }


                        copiedOption.setHiddenFields(copiedHiddenFields);

                        copiedOptions.add(copiedOption);
                    }


                    // setOptions stores the list as given, and getOptions adds the empty
                    // placeholder again in single mode, which is why the loop above skipped it.
                    copiedOptionInputListItem.setOptions(copiedOptions);

                    // indexOf matches by label. getValue never returns null, so an unset value in
                    // single mode matches the empty placeholder at index 0.
                    int selectedOptionPosition = copiedOptionInputListItem.getOptions().indexOf(copiedOptionInputListItem.getValue());

                    // A match above 0 hides only that option's hidden fields. An index of 0 or -1
                    // hides every controlled field of this row.
                    if (selectedOptionPosition > 0) {

                        itemsToHide.addAll(copiedOptionInputListItem.getOptions().get(selectedOptionPosition).getHiddenFields());

                    } else {
                        itemsToHide.addAll(controlledFields);
                    }

                    // Every controlled field first goes to the not-required list. If any option
                    // matched, including index 0, its required fields are moved to the required
                    // list.
                    if (copiedOptionInputListItem.isFieldRequirementControlled()) {

                        toNotRequireFieldIds.addAll(copiedOptionInputListItem.getControlledFields());

                        if (selectedOptionPosition > -1) {

                            if (copiedOptionInputListItem.isFieldRequirementControlled()) {

                                toRequireFieldIds.addAll(copiedOptionInputListItem.getOptions().get(selectedOptionPosition).getRequiredFields());

                                toNotRequireFieldIds.removeAll(copiedOptionInputListItem.getOptions().get(selectedOptionPosition).getRequiredFields());
                            }
                        }
                    }
                }
            }

            items.add(copiedItem);
        }

        // Second pass: applies the collected flags by matching prefixed ids against this
        // instance's rows. Each id is removed once applied, and the loop stops when both lists are
        // empty. An id in both lists is marked required, because that check comes first.
        if (toRequireFieldIds.size() > 0 || toNotRequireFieldIds.size() > 0) {

            for (ListItem item : items) {

                if (item instanceof RequiredLabeledInputListItem) {

                    RequiredLabeledInputListItem copiedRequiredItem = (RequiredLabeledInputListItem) item;


                    String itemId = copiedRequiredItem.getId();

                    if (toRequireFieldIds.contains(itemId)) {

                        copiedRequiredItem.setRequired(true);

                        toRequireFieldIds.remove(itemId);

                    } else if (toNotRequireFieldIds.contains(itemId)) {

                        copiedRequiredItem.setRequired(false);

                        toNotRequireFieldIds.remove(itemId);
                    }


                    if (toRequireFieldIds.isEmpty() && toNotRequireFieldIds.isEmpty()) {

                        break;
                    }
                }
            }
        }


        // The result copies the item list, while the label item keeps the original list.
        RepeatableSectionInstance result = new RepeatableSectionInstance(items, itemsToHide, valuesToSave, instanceLabelItem);

        return result;
    }


    /**
     * Immutable references to one instance's rows, the ids to hide at first, the defaults to save,
     * and its header label row.
     */
    public static class RepeatableSectionInstance {

        public final List<ListItem> items;
        public final List<String> itemsToHide;
        public final List<FormsDataD> valuesToSave;
        public final RepeatableSectionInstanceLabelListItem instanceLabelListItem;


        public RepeatableSectionInstance(List<ListItem> items, List<String> itemsToHide, List<FormsDataD> valuesToSave, RepeatableSectionInstanceLabelListItem instanceLabelListItem) {

            // Only the item list is copied here; the hide and save lists are kept as passed.
            this.items = new ArrayList<>(items);
            this.itemsToHide = itemsToHide;
            this.valuesToSave = valuesToSave;

            this.instanceLabelListItem = instanceLabelListItem;
        }

    }


}
