package com.bradetia.IServiceBridge.iview;

import com.bradetia.IServiceBridge.data.entity.CustomField;

/**
 * Receives the edits made in a CustomFieldsForm.
 */
public interface ICustomFieldsOwner {
    void onCustomFieldChanged(CustomField cf, String value);

    void onCustomFieldChange2(CustomField cf, String value);

    void onCustomFieldChanged(int fieldIndex, String value, boolean saveIfIsDirty);

    /**
     * An entity whose extra field values a CustomFieldsForm shows.
     */
    public interface ICustomFieldsEntity {
        String getExtraFieldValue(int fieldIndex);
    }
}
