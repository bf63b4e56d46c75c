/*
 * Form input whose value is a string produced by a signature, drawing or photo capture, chosen by
 * an int constant, plus an optional agreement title and text. The item counts as filled when that
 * string is non-empty. copy and the copy constructor carry over the capture type and both
 * agreement strings on top of the base state.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

import androidx.annotation.IntDef;

import com.bradetia.sb.helpers.StringHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CaptureInputListItem extends RequiredLabeledInputListItem<String> {


    public static final int CAPTURE_INPUT_TYPE_SIGNATURE = 0;
    public static final int CAPTURE_INPUT_TYPE_DRAWING = 1;
    public static final int CAPTURE_INPUT_TYPE_PHOTO = 2;


    /**
     * Source-retained IntDef: lint checks the constants at build time, but any int is accepted at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CAPTURE_INPUT_TYPE_SIGNATURE, CAPTURE_INPUT_TYPE_DRAWING, CAPTURE_INPUT_TYPE_PHOTO})
    public @interface CaptureInputType {}



    /**
     * Set only by the constructors, so the capture type never changes after creation.
     */
    private int _inputType;


    private String _agreementTitle;
    private String _agreementText;



    public CaptureInputListItem(int sectionLevel, String inputLabel, @CaptureInputType int inputType) {

        super(sectionLevel, inputLabel);

        _inputType = inputType;
    }


    public String getAgreementText() {
        return _agreementText;
    }

    public String getAgreementTitle() {
        return _agreementTitle;
    }

    public int getInputType() {
        return _inputType;
    }

    @Override
    public boolean hasValue() {

        return StringHelper.isNotEmpty(getValue());
    }

    public void setAgreementText(String agreementText) {
        _agreementText = agreementText;
    }

    public void setAgreementTitle(String agreementTitle) {
        _agreementTitle = agreementTitle;
    }



    /**
     * The declared return type is LabeledInputListItem, but the object is always a
     * CaptureInputListItem, so callers need a cast to reach its members.
     */
    @Override
    public LabeledInputListItem copy() {

        return new CaptureInputListItem(this);
    }




    public CaptureInputListItem(CaptureInputListItem original) {
        super(original);

        _inputType = original._inputType;
        _agreementTitle = original._agreementTitle;
        _agreementText = original._agreementText;
    }
}
