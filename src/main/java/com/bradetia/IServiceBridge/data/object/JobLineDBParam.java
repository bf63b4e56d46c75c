/*
 * Builds the SQL that loads one job's lines along with the lock-items flag of each line's kit;
 * setJobID should run before getSelectSQL.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.data.entity.JobLine;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.KitInstance;

public class JobLineDBParam{
    private long jobID=-1;

    public String getSelectSQL() {
        // The LEFT JOINs keep lines that have no kit instance or kit, and the CASE turns the
        // missing flag into 0 instead of NULL.
        String sql="SELECT JL.* ," + "(CASE WHEN "+"K."+Kit.col_LockItems.name+" IS NULL THEN 0 ELSE "+"K."+Kit.col_LockItems.name+" END) AS "+ JobLine.col_LockItems.name
                +" FROM " + JobLine.DB_TABLE_NAME +" as JL "
                + " LEFT JOIN "+KitInstance.DB_TABLE_NAME +" KI "+" on "
                +"KI."+KitInstance.col_KitInstID.name+"="+"JL."+JobLine.col_KitInstId.name
                + " LEFT JOIN "+Kit.DB_TABLE_NAME+" K "+" on "+"KI."+KitInstance.col_KitID.name+"="+"K."+Kit.col_KitID.name +" ";

        // A line passes if its KitInstId is 0 or its kit instance has the same job, e.g. jobID 7
        // also requires KI.JobID=7.
        sql+=" WHERE ("+JobLine.col_jobID.name +" = " + getJobID()
                +" AND (JL."+JobLine.col_KitInstId.name+" =0 OR KI."+ KitInstance.col_JobID.name+"="+getJobID()+")" +")";
        return sql + " ";
    }

    public long getJobID() {
        return jobID;
    }

    public void setJobID(long jobID) {
        this.jobID = jobID;
    }

}
