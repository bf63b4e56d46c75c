package com.bradetia.servicebridge.customform.ui.listitem;

import com.bradetia.sb.helpers.StringHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Single-line text input whose restriction is fixed at construction and meant to be one of the
 * INPUT_RESTRICTION_* constants.
 */
public class SingleLineTextInputListItem extends RequiredLabeledInputListItem<String> {
    public static final int INPUT_RESTRICTION_NONE = 0;
    public static final int INPUT_RESTRICTION_NUMBER = 1;
    public static final int INPUT_RESTRICTION_DECIMAL = 2;
    public static final int INPUT_RESTRICTION_CURRENCY = 3;

    /**
     * With SOURCE retention this marker is dropped at compile time. It documents the expected
     * constants, but the constructor stores any int unchecked.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InputRestriction {
    }

    private final int _inputRestriction;
    /**
     * If {@code true} text input can be scanned by barcode scanning device.
     * <p>Default value is {@code false}</p>
     */
    private boolean _isScannable;

    /**
     * Constructs {@code SingleLineTextInputListItem}
     *
     * @param level      integer value representing section level (root level is 0)
     * @param inputLabel value representing input's field label
     */
    public SingleLineTextInputListItem(int level, String inputLabel) {
        // Defaults to INPUT_RESTRICTION_NONE.
        this(level, inputLabel, INPUT_RESTRICTION_NONE);
    }

    /**
     * Constructs {@code SingleLineTextInputListItem}
     *
     * @param level            integer value representing section level (root level is 0)
     * @param inputLabel       value representing input's field label
     * @param inputRestriction value representing input's restriction
     */
    public SingleLineTextInputListItem(int level, String inputLabel, @InputRestriction int inputRestriction) {
        super(level, inputLabel);
        _inputRestriction = inputRestriction;
    }

    /**
     * Retrieves {@code _inputRestriction} field.
     *
     * @return integer value (default value is {@code INPUT_RESTRICTION_NONE}) representing input's restriction.
     */
    @InputRestriction
    public int getInputRestriction() {
        return _inputRestriction;
    }

    @Override
    public boolean hasValue() {
        // Whether text counts as present is decided entirely by StringHelper.isNotEmpty.
        return StringHelper.isNotEmpty(getValue());
    }

    /**
     * @return boolean value, if {@code true} text input can be scanned by barcode scanning device.
     */
    public boolean isScannable() {
        return _isScannable;
    }

    public void setScannable(boolean scannable) {
        _isScannable = scannable;
    }

    @Override
    public SingleLineTextInputListItem copy() {
        return new SingleLineTextInputListItem(this);
    }

    /**
     * Private, so copies can only be made through copy(). The restriction and the scannable flag
     * carry over.
     */
    private SingleLineTextInputListItem(SingleLineTextInputListItem list) {
        super(list);
        _inputRestriction = list._inputRestriction;
        _isScannable = list._isScannable;
    }
}
