/*
 * Builds SQL text that selects or deletes rows of the local Photo table. Setting a job id or a
 * type marks that criterion as used, and both builders join the used criteria with AND after a
 * single WHERE. getDeleteSQL also matches on a non-empty name, which getSelectSQL ignores.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.data.entity.Photo;
import com.bradetia.IServiceBridge.utils.StringUtilis;

public class PhotosDBParam {
    private long jobID = -1;
    public boolean idSet = false;
    private int type = -1;
    public boolean typeSet = false;
    private String name;

    public PhotosDBParam() {

    }

    public String getDeleteSQL() {
        String sql = "DELETE FROM " + Photo.DB_TABLE_NAME;
        String where = "";

        // The job id clause comes first whenever it is used, so it always opens with WHERE; both
        // branches of the check yield WHERE.
        if (idSet)
            where += (!where.equals("") ? " WHERE " : " WHERE ") + " (" + Photo.col_jobID.name + " =" + getJobID() + ")";
        if (typeSet)
            where += (where.length() > 0 ? " AND " : " WHERE ") + " (" + Photo.col_type.name + " =" + getType() + ")";
        if (!StringUtilis.strIsEmpty(getName()))
            where += (where.length() > 0 ? " AND " : " WHERE ") + " (" + Photo.col_name.name + " =\"" + getName().replace("\"", "\"\"") + "\")";

        // With no criteria set, the statement has no WHERE and matches every row of the table.
        return sql + " " + where;

    }

    public long getJobID() {
        return jobID;
    }

    public String getName() {
        return name;
    }

    public String getSelectSQL() {
        String sql = "SELECT * FROM " + Photo.DB_TABLE_NAME;
        String where = "";

        String ord = "";

        if (idSet)
            where += (!where.equals("") ? " WHERE " : " WHERE ") + " (" + Photo.col_jobID.name + " =" + getJobID() + ")";

        if (typeSet)
            where += (where.length() > 0 ? " AND " : " WHERE ") + " (" + Photo.col_type.name + " =" + getType() + ")";

        // ord is never filled, so no ordering is applied.
        return sql + " " + where + " " + ord;

    }

    public int getType() {
        return type;
    }

    public void setJobID(long jobID) {
        this.jobID = jobID;
        this.idSet = true;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
        this.typeSet = true;
    }

}
