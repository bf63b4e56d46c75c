/*
 * Links jobs to equipment items through a JobEquipment table of job id and OSEquipID pairs, loaded
 * from a cursor, a Gson stream or an org.json object. Inserts go through a prepared statement. The
 * static builders return literal SQL to delete by equipment id, to rename an equipment or job id
 * across all rows, to count rows, and to find rows whose job is absent from Jobs. The JSON parsers
 * read only the equipment id, so the job id comes from a constructor argument or setJobId.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.core.entity.Entity2;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import org.json.JSONObject;

public class JobEquipment extends IEntity implements Entity2 {

    public static Endesc col_JobId              = new Endesc(0, "JobId", "INTEGER");
    public static Endesc col_OSEquipID          = new Endesc(1,  "OSEquipID", "INTEGER");

    public static String DB_TABLE_NAME = "JobEquipment";

    public JobEquipment(){}
    public JobEquipment(long jobId, long OSEquipId){
        setJobId(jobId);
        setOSEquipID(OSEquipId);
    }
    public JobEquipment(boolean setUnactive){

    }

    public JobEquipment(ICursor cursor){
        inflateFromCursor(cursor);
    }

    public JobEquipment(JSONObject json, long jobId){
        setJobId(jobId);
        inflateJSON(json);
    }

    /**
     * The filter is on the equipment id alone, so rows for that equipment are removed for every
     * job that lists it.
     */
    public String getDeleteSQL() {
        return "DELETE FROM "+DB_TABLE_NAME+" WHERE "+col_OSEquipID.name+"="+getOSEquipID();
    }


    private long JobId = 0;
    public long getJobId() {return JobId;}
    public void setJobId(long Id) { this.JobId = Id; }


    private long OSEquipID = 0;
    public long getOSEquipID() {return OSEquipID;}
    public void setOSEquipID(long value) { this.OSEquipID = value; }

    /**
     * Rewrites every row holding the old equipment id; e.g. (5, 9) gives UPDATE JobEquipment SET
     * OSEquipID=9 WHERE OSEquipID=5.
     */
    public static String getUpdateOSEquipID(long oldOSEquipID, long newOSEquipID){
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ");
        sb.append(DB_TABLE_NAME);
        sb.append(" SET ");
        sb.append(col_OSEquipID.name);
        sb.append("=");
        sb.append(newOSEquipID);
        sb.append(" WHERE ");
        sb.append(col_OSEquipID.name);
        sb.append("=");
        sb.append(oldOSEquipID);

        return sb.toString();
    }

    /**
     * The new id comes first and the old id second; e.g. (100, 7) moves all rows of job 7 to job
     * 100.
     */
    public static String getJobIdUpdateSQL(long newJobId, long jobId){
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ");
        sb.append(DB_TABLE_NAME);
        sb.append(" SET ");
        sb.append(col_JobId.name);
        sb.append(" = ");
        sb.append(newJobId);
        sb.append(" WHERE ");
        sb.append(col_JobId.name);
        sb.append(" = ");
        sb.append(jobId);

        return sb.toString();
    }

    /**
     * The count is returned under the alias q, so a caller reading the result by column name must
     * use that alias.
     */
    public static String getCountSQL(){
        return "SELECT COUNT(*) as q FROM "+DB_TABLE_NAME;
    }

    /**
     * Same orphan search as the other job tables: LEFT JOIN on the job id, then keep the rows
     * where the Jobs side is null.
     */
    public  static String getCleanSQL(){
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT p.* FROM ");
        sb.append(DB_TABLE_NAME);
        sb.append(" p LEFT JOIN ");
        sb.append("Jobs");
        sb.append(" j ON j.");
        sb.append(Job.col_jobID.name);
        sb.append(" = p.");
        sb.append(col_JobId.name);

        sb.append(" WHERE (j.");
        sb.append(Job.col_jobID.name);
        sb.append(" IS NULL)");


        return sb.toString();
    }

    public static String getPrepareInsertSQL(){
        return "INSERT INTO "+DB_TABLE_NAME+" (" +  col_JobId.name + ","+col_OSEquipID.name+") VALUES (?,?)";
    }

    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    @Override
    public void bindInsertStatement(IStatement statement) {
        try{
            statement.bindLong(1, getJobId());
            statement.bindLong(2, getOSEquipID());
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public static String DB_TABLE_SCHEMA(){return "CREATE TABLE IF NOT EXISTS '"+DB_TABLE_NAME+"' (  '"+
            col_JobId.name + "' " + col_JobId.attr +
            ",'" + col_OSEquipID.name + "' "+col_OSEquipID.attr+
            " )";}

    @Override
    public void inflateFromCursor(ICursor cursor) {
        try{
            setJobId(cursor.getLong(col_JobId.idx));
            setOSEquipID(cursor.getLong(col_OSEquipID.idx));
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void inflateFromReader(JsonReader reader) throws Exception {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            // The key is "OSEquipId" with a lowercase d, unlike the column name; other keys and
            // JSON nulls are skipped, so OSEquipID keeps its current value.
            if (name.equals("OSEquipId")) {
                setOSEquipID(reader.nextLong());
            }else{
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    @Override
    public void inflateJSON(JSONObject json) {
        // optLong yields 0 when the key is missing.
        setOSEquipID(json.optLong("OSEquipId"));
    }
}
