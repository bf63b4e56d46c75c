/*
 * Entity for a selectable time sheet entry code, holding its server id, display name and sort
 * order as read from "SortOrder".
 */
package com.bradetia.servicebridge.timesheets;

import com.bradetia.core.entity.Entity;
import com.bradetia.core.entity.IntegerProperty;
import com.bradetia.core.entity.LongProperty;
import com.bradetia.core.entity.StringProperty;

public class TimeSheetEntryCode extends Entity
{
    public final LongProperty Id = new LongProperty();
    public final StringProperty Name = new StringProperty();
    public final IntegerProperty Order = new IntegerProperty();
}
