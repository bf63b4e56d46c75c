/*
 * Holds optional filters for reading stored forms and builds the SELECT that reads them from the
 * FormJson table, sorted by form name. Each setter also marks its filter as set; only the type
 * filter adds a WHERE clause.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.data.entity.FormJson;

public class FormsDBParam {


    public boolean jobIdSet = false;
    private int jobId = -1;
    public int getJobId() {
        return jobId;
    }
    public void setJobId(int jobId) {
        this.jobId = jobId;
        jobIdSet = true;
    }

    public boolean typeSet = false;
    private int type = -1;
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
        typeSet = true;
    }


    public String getSelectSQL(){
        // With setType(2) called, this gives a WHERE on the form type column equal to 2. If
        // setType was never called, every row is returned.
        String sql = "SELECT *" +
                " FROM " + FormJson.DB_TABLE_NAME +
                " " +
                ((typeSet) ? " WHERE (" + FormJson.col_FormType.name + " =" + getType() + ")" : "") +
                " " +
                " ORDER BY " + FormJson.col_FormName;
        return sql;
    }
}
