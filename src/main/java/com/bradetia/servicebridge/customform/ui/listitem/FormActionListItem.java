/*
 * Row holding the visibility of the submit, edit and preview buttons as three booleans, addressed
 * by int constants. All three start hidden because boolean fields default to false.
 * setButtonVisible and setButtonInvisible change one flag, getButtonVisibility reads it, and copy
 * duplicates all three.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FormActionListItem extends ListItem {


    
    public static final int BUTTON_SUBMIT = 0;
    public static final int BUTTON_EDIT = 1;
    public static final int BUTTON_PREVIEW = 2;

    /**
     * Source-retained IntDef checked by lint only; unknown ints still reach the switches below at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BUTTON_SUBMIT, BUTTON_EDIT, BUTTON_PREVIEW})
    public @interface Button {}


    private boolean _submitVisibility;
    private boolean _editVisibility;
    private boolean _previewVisibility;




    /**
     * The section level is fixed at 0 for every action row.
     */
    public FormActionListItem() {
        super(0);
    }


    public FormActionListItem(FormActionListItem original) {

        super(original);

        _submitVisibility = original._submitVisibility;
        _editVisibility = original._editVisibility;
        _previewVisibility = original._previewVisibility;
    }


    @Override
    public FormActionListItem copy() {

        return new FormActionListItem(this);
    }

    /**
     * An int that matches no constant reads as not visible.
     */
    public boolean getButtonVisibility(@Button int button) {

        switch (button) {

            case BUTTON_SUBMIT:
                return _submitVisibility;

            case BUTTON_EDIT:
                return _editVisibility;

            case BUTTON_PREVIEW:
                return _previewVisibility;

            default:
                return false;
        }
    }


    /**
     * An int that matches no constant changes nothing, here and in setButtonVisible.
     */
    public void setButtonInvisible(@Button int button) {

        switch (button) {

            case BUTTON_SUBMIT:
                _submitVisibility = false;
                break;

            case BUTTON_EDIT:
                _editVisibility = false;
                break;

            case BUTTON_PREVIEW:
                _previewVisibility = false;
                break;
        }
    }


    public void setButtonVisible(@Button int button) {

        switch (button) {

            case BUTTON_SUBMIT:
                _submitVisibility = true;
                break;

            case BUTTON_EDIT:
                _editVisibility = true;
                break;

            case BUTTON_PREVIEW:
                _previewVisibility = true;
                break;
        }
    }
}
