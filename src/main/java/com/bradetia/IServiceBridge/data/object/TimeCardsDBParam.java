/*
 * Produces the SQL that reads time-card blocks within an inclusive date range. Each block is
 * joined to its time-code and role rows for the same employee, so display names can come from
 * those tables when they exist.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.data.entity.TimeCardCode;
import com.bradetia.IServiceBridge.data.entity.TimeCardRole;
import com.bradetia.IServiceBridge.utils.DateUtils;

import java.util.Calendar;

public class TimeCardsDBParam {

    public String getSelectSQL(Calendar pStartDate, Calendar pEndDate) {
        String sSelect = "SELECT TB.* ";
        // When the joined code row is missing or its name is null, the block's own stored name is
        // used instead. The result is aliased to the block's column name, and the role name on the
        // next line works the same way.
        sSelect += ",CASE WHEN TC." + TimeCardCode.col_CodeName.name + " IS NULL  THEN TB." + TimeCardBlock.col_TimeCodeName.name + " ELSE TC." + TimeCardCode.col_CodeName.name + " END  as " + TimeCardBlock.col_TimeCodeName.name + " ";
        sSelect += ",CASE WHEN TR." + TimeCardRole.col_SubType.name + " IS NULL  THEN TB." + TimeCardBlock.col_RoleName.name + " ELSE TR." + TimeCardRole.col_SubType.name + " END  as " + TimeCardBlock.col_RoleName.name + " ";
        sSelect += "FROM " + TimeCardBlock.DB_TABLE_NAME + " as TB ";
        // LEFT JOINs keep blocks that have no matching code or role. The employee id is part of
        // each join key, so a code or role row applies only to blocks of the employee it belongs
        // to.
        sSelect += "LEFT JOIN " + TimeCardCode.DB_TABLE_NAME + " as TC  ON TC." + TimeCardCode.col_TimeCodeId.name + "=TB." + TimeCardBlock.col_TimeCodeId.name + " AND TC." + TimeCardCode.col_EmployeeId.name + "=TB." + TimeCardBlock.col_EmployeeId.name;
        sSelect += " ";
        sSelect += "LEFT JOIN " + TimeCardRole.DB_TABLE_NAME + " as TR  ON TR." + TimeCardRole.col_SubTypeId.name + "=TB." + TimeCardBlock.col_SubTypeId.name + " AND TR." + TimeCardRole.col_EmployeeId.name + "=TB." + TimeCardBlock.col_EmployeeId.name;

        // Both bounds are inclusive and compared as text against the ISO 8601 strings from
        // DateUtils, so the stored dates must use that same format for the comparison to order
        // correctly.
        String sBetween = " WHERE TB." + TimeCardBlock.col_TimeBlockDate.name + ">='" + DateUtils.formatISO8601Date(pStartDate) + "' ";
        sBetween += "   AND TB." + TimeCardBlock.col_TimeBlockDate.name + "<='" + DateUtils.formatISO8601Date(pEndDate) + "' ";

        sSelect += " " + sBetween + " " + "";
        return sSelect;
    }

}
