/*
 * Builds the SQL that loads jobs, adding a hasSignature column that is 1 when the job has a Photo
 * row of type 3 and 0 otherwise. Calling setId narrows the query to one job; otherwise a start
 * date set through setStartDate limits the jobs by date.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.Photo;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;

import java.util.Calendar;

public class JobsDBParam {
    private int id = -1;
    private Calendar startDate = null;
    private Calendar endDate = null;
    /**
     * Set only by setId. Once true, the id filter replaces any date conditions for every later
     * call.
     */
    public boolean idSet = false;

    public String getSelectSQL() {
        String sql = "";
        sql = "SELECT j.* , " + "(CASE WHEN " + "s." + Photo.col_name.name + " IS NULL THEN 0 ELSE 1 END) as " + Job.col_hasSignature.name + " FROM " + "Jobs" + " j" + " LEFT JOIN " + Photo.DB_TABLE_NAME + " s" + " ON " + "j." + Job.col_jobID.name + " = " + "s." + Photo.col_jobID.name  + " AND s." + Photo.col_type.name + "=" + 3;
        String where = "";
        // The first condition opens with WHERE and later ones with AND, so a start date alone
        // yields WHERE startDate>='...'.
        if (startDate != null)
            where += "" + (StringUtilis.strIsEmpty(where) ? " WHERE " : " AND ") + Job.col_startDate.name + ">='" + DateUtils.formatISO8601Date(startDate) + "'";
        if (endDate != null)
            where += (!StringUtilis.strIsEmpty(where) ? " AND " : " WHERE ") + Job.col_startDate.name + "<='" + DateUtils.formatISO8601Date(endDate) + "'";
        // With idSet true the date text is discarded, e.g. setId(5) yields WHERE (j.<jobID column>
        // =5) whatever dates are stored.
        sql += " " + (idSet ? " WHERE (j." + Job.col_jobID.name + " =" + getId() + ")" : where);
        return "" + sql + " " + "";
    }

    public int getId() {
        return id;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setId(int id) {
        this.id = id;
        this.idSet = true;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

}
