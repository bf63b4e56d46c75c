/*
 * Builds a SELECT on the third-party biller table, filtered by job id or line id. Each setter
 * stores its value and raises a public flag that getSelectSQL checks.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.data.entity.ThirdPartyBiller;

public class ThirdPartyBillerDBParam {
    private long jobID = -1;
    public boolean jobIDSet = false;
    private long lineID = -1;
    public boolean lineIDSet = false;

    public long getJobID() {
        return jobID;
    }

    public long getLineID() {
        return lineID;
    }

    public String getSelectSQL() {
        String sSelect = "SELECT * FROM " + ThirdPartyBiller.DB_TABLE_NAME;
        String sWhere = "";
        if (jobIDSet) {
            sWhere = " WHERE (" + ThirdPartyBiller.col_jobID.name + " = " + getJobID() + ")";
        }
        // When both flags are set, the line-id clause is assigned last and replaces the job-id
        // clause, so at most one condition is ever applied.
        if (lineIDSet) {
        sWhere=" WHERE (" + ThirdPartyBiller.col_jobLineID.name + " = " + getLineID() + ")";
        }
        // no filter set: select nothing
        sWhere = (sWhere.length() == 0) ? "WHERE 1=2" : sWhere;
        sSelect += " " + sWhere + " " + "";
        return sSelect;
    }

    public void setJobID(long jobID) {
        this.jobID = jobID;
        this.jobIDSet = true;
    }

    public void setLineID(long lineID) {
        this.lineID = lineID;
        this.lineIDSet = true;
    }
}
