/*
 * Records, per job, a line id paired with a temporary line id, as rows of jobID, lineID and
 * lineTempID in a JobLineTemp table. Rows are created from three ids or a cursor. They are
 * inserted either by binding an IStatement directly or through a Vector of Binder objects carrying
 * the same positions. The static builders set the line id for a given job and temporary id, move
 * rows to a new job id and find rows whose job is absent from Jobs, while getDeleteSQL matches all
 * three ids.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import java.util.Vector;

import org.json.JSONObject;

public class JobLineTemp extends IEntity {


    /**
     * The idx values are the cursor positions read in inflateFromCursor and must follow the column
     * order of DB_TABLE_SCHEMA.
     */
    public static Endesc col_jobID          = new Endesc(0, "jobID", "INTEGER");
    public static Endesc col_lineID         = new Endesc(1,  "lineID", "INTEGER");
    public static Endesc col_lineTempID     = new Endesc(2,  "lineTempID", "INTEGER");

    public static String DB_TABLE_NAME = "JobLineTemp";

    public JobLineTemp(boolean setNotActive){}
    public JobLineTemp(long jobID, long lineID, long lineTempID){
        this.jobID = jobID;
        this.lineID = lineID;
        this.lineTempID = lineTempID;
    }
    public JobLineTemp(ICursor cursor){
        inflateFromCursor(cursor);
    }

    public JobLineTemp(JSONObject jsonObject){
        inflateJSON(jsonObject);
    }
    public JobLineTemp(JSONObject jsonObj, long jobID){
        setJobID(jobID);
        inflateJSON(jsonObj);
    }


    /**
     * All three ids must match, so only that exact pairing is deleted; e.g. (10, 77, 4) gives a
     * WHERE of jobID = 10 AND lineID = 77 AND lineTempID = 4.
     */
    public String getDeleteSQL() {
        return "DELETE FROM "+DB_TABLE_NAME+" WHERE "+
                col_jobID.name+" = "+getJobID()+
                " AND "+
                col_lineID.name+" = "+getLineID()+
                " AND "+
                col_lineTempID.name+" = "+getLineTempID()
                ;
    }


    private long jobID = 0;
    public long getJobID() {return jobID;}
    public void setJobID(long jobID) { this.jobID = jobID; }

    private long lineID = 0;
    public long getLineID() {return lineID;}
    public void setLineID(long itemID) { this.lineID = itemID; }

    private long lineTempID = 0;
    public long getLineTempID() {return lineTempID;}
    public void setLineTempID(long lineTempID) { this.lineTempID = lineTempID; }



    public static String getPrepareInsertSQL(){
        return "INSERT INTO "+DB_TABLE_NAME+"("+
                col_jobID.name + "," +
                col_lineID.name + "," +
                col_lineTempID.name+
                ") VALUES (?,?,?)";
    }

    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    /**
     * Builds the same position-to-value pairs as bindInsertStatement, 1 to 3 in placeholder order,
     * for callers that bind through Binder objects instead of an IStatement.
     */
    public Vector getPrepareInsertStatementBinders() {
        Vector binders = new Vector();

        binders.addElement(Binder.fromLong(1, getJobID()));
        binders.addElement(Binder.fromLong(2, getLineID()));
        binders.addElement(Binder.fromLong(3, getLineTempID()));

        return binders;
    }

    @Override
    public void bindInsertStatement(IStatement statement) {
        try{
            statement.bindLong(1,getJobID());
            statement.bindLong(2, getLineID());
            statement.bindLong(3, getLineTempID());
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Parameters come in the order job, temporary id, line id, which differs from the SQL; e.g.
     * (10, 4, 77) gives UPDATE JobLineTemp SET lineID = 77 WHERE jobID = 10 AND lineTempID = 4.
     */
    public static String getTempIDUpdateSQL(long jobID, long linetempID, long lineID){
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ");
        sb.append(DB_TABLE_NAME);
        sb.append(" SET ");
        sb.append(col_lineID.name);
        sb.append(" = ");
        sb.append(lineID);
        sb.append(" WHERE ");
        sb.append(col_jobID.name);
        sb.append(" = ");
        sb.append(jobID);
        sb.append(" AND ");
        sb.append(col_lineTempID.name);
        sb.append(" = ");
        sb.append(linetempID);

        return sb.toString();
    }

    /**
     * The new job id comes first and the old one second, and every row of the old job is moved.
     */
    public static String getJobIdUpdateSQL(long newJobID, long jobId){
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ");
        sb.append(DB_TABLE_NAME);
        sb.append(" SET ");
        sb.append(col_jobID.name);
        sb.append(" = ");
        sb.append(newJobID);
        sb.append(" WHERE ");
        sb.append(col_jobID.name);
        sb.append(" = ");
        sb.append(jobId);

        return sb.toString();
    }

    /**
     * Orphan search: rows whose jobID finds no match in Jobs come back with a null job column and
     * are kept by the WHERE.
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
        sb.append(JobLineTemp.col_jobID.name);

        sb.append(" WHERE (j.");
        sb.append(Job.col_jobID.name);
        sb.append(" IS NULL)");


        return sb.toString();
    }

    public static String DB_TABLE_SCHEMA(){return "CREATE TABLE IF NOT EXISTS '"+DB_TABLE_NAME+"' (  '"+
            col_jobID.name + "' " + col_jobID.attr +
            ",'" +col_lineID.name + "' "+col_lineID.attr+
            ",'" +col_lineTempID.name + "' "+col_lineTempID.attr+
            " )";}

    /**
     * Fields are set in column order, and an exception is printed and not rethrown, so any id
     * after the failing read keeps its previous value.
     */
    @Override
    public void inflateFromCursor(ICursor cursor) {
        try{
            setJobID(cursor.getLong(col_jobID.idx));
            setLineID(cursor.getLong(col_lineID.idx));
            setLineTempID(cursor.getLong(col_lineTempID.idx));
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void inflateJSON(JSONObject json) {

    }
}
