/*
 * Form input whose value is one selected option. It uses single or multi selection, holds a list
 * of options, and names the fields it controls. Each option carries ids of fields it requires and
 * fields it hides, and the template uses these to set visibility and required flags. Single mode
 * exposes an extra empty placeholder option at index 0. Getters and setters copy the lists so
 * callers cannot change internal state.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.bradetia.sb.helpers.StringHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OptionInputListItem extends RequiredLabeledInputListItem<OptionInputListItem.OptionInputListItemOption> {



    public static final int SELECTION_MODE_SINGLE = 0;
    public static final int SELECTION_MODE_MULTI = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SELECTION_MODE_SINGLE, SELECTION_MODE_MULTI})
    public @interface OptionInputSelectionMode {}



    /**
     * Defaults to single selection, so getOptions adds the placeholder unless multi mode is set.
     */
    private int _selectionMode = SELECTION_MODE_SINGLE;
    /**
     * Stored without the placeholder; getOptions adds it on read.
     */
    private List<OptionInputListItemOption> _options = new ArrayList<>();

    /**
     * Ids of the fields that this row's options may hide or require.
     */
    private List<String> _controlledFields = new ArrayList<>();

    /**
     * When true, the template uses the selected option to decide which controlled fields are
     * required.
     */
    private boolean _isFieldRequirementControlled;

    private boolean _isCustomItemAllowed;
    private boolean _isScannable;


    public OptionInputListItem(int sectionLevel, String inputLabel) {

        super(sectionLevel, inputLabel);
    }


    public List<String> getControlledFields() {

        return new ArrayList<>(_controlledFields);
    }


    public int getOptionSelectionMode() {
        return _selectionMode;
    }


    /**
     * Single mode returns the placeholder followed by the stored options, so 3 stored options give
     * 4 entries, with "" at index 0. Multi mode returns a plain copy.
     */
    public List<OptionInputListItemOption> getOptions() {

        if (_selectionMode == SELECTION_MODE_SINGLE) {

            ArrayList<OptionInputListItemOption> result = new ArrayList<>(_options.size() + 1);

            result.add(new OptionInputListItemOption(""));

            result.addAll(_options);

            return result;
        }

        return new ArrayList<>(_options);
    }

    /**
     * Filled only when the selected option has a non-empty label, so the empty placeholder counts
     * as no value.
     */
    @Override
    public boolean hasValue() {

        OptionInputListItemOption value = getValue();

        return value != null && StringHelper.isNotEmpty(value.label);
    }


    public boolean isCustomItemAllowed() {
        return _isCustomItemAllowed;
    }

    public boolean isFieldRequirementControlled() {
        return _isFieldRequirementControlled;
    }

    public boolean isScannable() {
        return _isScannable;
    }

    public void setControlledFields(List<String> fieldIds) {

        _controlledFields = new ArrayList<>(fieldIds);
    }


    public void setCustomItemAllowed(boolean allowNewItem) {

        _isCustomItemAllowed = allowNewItem;
    }

    public void setFieldRequirementControlled(boolean fieldRequirementControlled) {

        _isFieldRequirementControlled = fieldRequirementControlled;
    }


    /**
     * Pass options without the placeholder, or single mode will show two empty entries.
     */
    public void setOptions(List<OptionInputListItemOption> options) {

        this._options = new ArrayList<>(options);
    }


    public void setScannable(boolean scannable) {

        _isScannable = scannable;
    }

    public void setSelectionMode(@OptionInputSelectionMode int selectionMode) {
        _selectionMode = selectionMode;
    }


    /**
     * A missing value becomes a new option with an empty label, so callers never receive null and
     * an unset value equals the placeholder.
     */
    @Override
    public OptionInputListItemOption getValue() {

        OptionInputListItemOption itemOption =  super.getValue();

        return itemOption == null ? new OptionInputListItemOption("") : itemOption;
    }

    @Override
    public OptionInputListItem copy() {

        return new OptionInputListItem(this);
    }




    /**
     * Copies the mode and the three flags only. Options and controlled fields start empty, so
     * callers must set them again, as the repeatable section template does.
     */
    private OptionInputListItem(OptionInputListItem other) {

        super(other);

        _selectionMode = other._selectionMode;
        _isScannable = other._isScannable;
        _isCustomItemAllowed = other._isCustomItemAllowed;
        _isFieldRequirementControlled = other._isFieldRequirementControlled;
    }







    /**
     * One selectable option: a label plus ids of the fields it requires and the fields it hides.
     */
    public static class OptionInputListItemOption {


        private List<String> _requiredFieldIds = new ArrayList<>();
        private List<String> _hiddenFieldIds = new ArrayList<>();

        /**
         * Final, so it is safe to use as the equality and hash key.
         */
        public final String label;


        public OptionInputListItemOption(String label) {

            this.label = label;
        }



        /**
         * Equality uses only the label, so two options with the same label and different field
         * lists are equal. An option with a null label equals nothing, not even itself.
         */
        @Override
        public boolean equals(@Nullable Object object) {

            if (object instanceof OptionInputListItemOption) {

                String withLabel = ((OptionInputListItemOption) object).label;

                return withLabel != null && withLabel.equals(label);
            }

            return false;
        }


        public List<String> getHiddenFields() {

            return new ArrayList<>(_hiddenFieldIds);
        }

        public List<String> getRequiredFields() {

            return new ArrayList<>(_requiredFieldIds);
        }

        /**
         * Hashes the label alone, consistent with equals.
         */
        @Override
        public int hashCode() {

            return Objects.hashCode(label);
        }

        public void setHiddenFields(List<String> hiddenFieldIds) {

            _hiddenFieldIds = new ArrayList<>(hiddenFieldIds);
        }

        public void setRequiredFields(List<String> requiredFieldIds) {

            _requiredFieldIds = new ArrayList<>(requiredFieldIds);
        }


        /**
         * Returns the label, so list displays show the option text directly.
         */
        @Override
        public String toString() {

            return label;
        }
    }
}
