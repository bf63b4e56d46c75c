/*
 * Builds a SELECT over the JobEquipment table filtered to one job id; setJobId should run first,
 * or the default id of -1 goes into the filter.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.data.entity.JobEquipment;

public class JobEquipmentDBParam {
    private long JobId=-1;
    public String getSelectSQL() {
        String sql="";

        String Col=JobEquipment.col_JobId.name;
        sql=" WHERE ("+ Col +" = " + getJobId() +")";
        if(sql.length() == 0)
            sql = "WHERE 1=2";

        return "SELECT * " + "FROM " + JobEquipment.DB_TABLE_NAME + " " +  sql + " " + "";
    }

    public long getJobId() {
        return JobId;
    }

    public void setJobId(long Id) {
        this.JobId = Id;
    }

}
