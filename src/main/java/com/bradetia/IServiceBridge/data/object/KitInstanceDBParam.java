/*
 * Builds the SQL that loads kit instances with their kit's description, name, number and
 * lock-items flag, taken from a LEFT JOIN on the kit table. Without setJobID the query returns
 * every instance, because setJobID both stores the id and turns on the job filter.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.KitInstance;

public class KitInstanceDBParam {
    private long jobID = -1;
    public boolean jobIDSet = false;

    public String getSelectSQL() {
        String sql = "SELECT KI.*,"+" K."+KitInstance.col_KitDescription.name+","+"K."+ KitInstance.col_KitName.name+","+
                "K."+ KitInstance.col_KitNumber.name+","+"K."+ KitInstance.col_LockItems.name +"  FROM " +
                KitInstance.DB_TABLE_NAME +" KI "+ " LEFT JOIN "+Kit.DB_TABLE_NAME+" K ON "+"K."+Kit.col_KitID.name+"="+"KI."+KitInstance.col_KitID.name;
        // With jobIDSet false nothing is appended, so the default jobID of -1 never reaches the
        // query.
        sql += " " + (jobIDSet ? ( " WHERE ("+ KitInstance.col_JobID.name + " = " + getJobID()+")" ) : "");
        return "" + sql + " " + "";
    }

    public long getJobID() {
        return jobID;
    }

    public void setJobID(long jobID) {
        this.jobID = jobID;
        jobIDSet = true;
    }
}
