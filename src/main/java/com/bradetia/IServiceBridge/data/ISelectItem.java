package com.bradetia.IServiceBridge.data;

/**
 * An item offered in a selection list under its label.
 */
public interface ISelectItem {
    String getDisplayLabel();
}
