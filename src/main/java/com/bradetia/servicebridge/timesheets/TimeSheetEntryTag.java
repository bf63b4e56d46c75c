/*
 * Holds a time sheet tag's id and display name, which the entry list shows after sorting the
 * names.
 */
package com.bradetia.servicebridge.timesheets;

import com.bradetia.core.entity.Entity;
import com.bradetia.core.entity.LongProperty;
import com.bradetia.core.entity.StringProperty;

public class TimeSheetEntryTag extends Entity {

    public final LongProperty Id = new LongProperty();
    public final StringProperty Name = new StringProperty();

}
