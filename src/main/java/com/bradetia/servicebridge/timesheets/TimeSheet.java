/*
 * Entity for one employee's time sheet covering a single day: RetrieveTimeSheetsRequest sets
 * StartDateTime to midnight, EndDateTime to 23:59:59, and Status.
 */
package com.bradetia.servicebridge.timesheets;

import com.bradetia.core.entity.DateTimeProperty;
import com.bradetia.core.entity.Entity;
import com.bradetia.core.entity.EnumProperty;
import com.bradetia.core.entity.LongProperty;

public class TimeSheet extends Entity
{
    public final LongProperty Id = new LongProperty();
    public final LongProperty EmployeeId = new LongProperty();
    public final DateTimeProperty StartDateTime = new DateTimeProperty();
    public final DateTimeProperty EndDateTime = new DateTimeProperty();

    public final EnumProperty<Status> Status = new EnumProperty<>();
}
