package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.iservice.ICursor;

/**
 * One row of a custom form section summary: the title column and the aggregated result column.
 */
public class CustomFormSummary {

    private String title = "";
    private String value = "";

    public CustomFormSummary(ICursor cursor) {
        try {
            title = cursor.getString("title");
            value = cursor.getString("result");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
