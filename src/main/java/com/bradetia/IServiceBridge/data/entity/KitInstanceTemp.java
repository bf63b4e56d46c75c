/*
 * Maps rows of the KitInstanceTemp table, each pairing a job ID, a kit instance ID and a temporary
 * line ID, to and from SQL. Static builders produce the schema and a prepared insert with three
 * placeholders. They also produce plain update and select statements that write numbers in as
 * literals. Instance methods bind or list this object's three values for that insert, and
 * inflateFromCursor reads them back by the indexes the Endesc fields carry. Both follow the schema
 * order jobID, KitInstanceID, lineTempID, so a new column means changing all of them together.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import java.util.Vector;

import org.json.JSONObject;

public class KitInstanceTemp extends IEntity {

    public static String DB_TABLE_NAME = "KitInstanceTemp";

    private long jobID = 0;
    private long KitInstanceID = 0;
    private long lineTempID = 0;

    /**
     * Each holds a column index, name and SQL type; idx is the position inflateFromCursor reads,
     * so a cursor must return columns in schema order, as SELECT * on a table built by
     * DB_TABLE_SCHEMA does.
     */
    public static Endesc col_jobID = new Endesc(0, "jobID", "INTEGER");
    public static Endesc col_KitInstanceID = new Endesc(1, "KitInstanceID", "INTEGER");
    public static Endesc col_lineTempID = new Endesc(2, "lineTempID", "INTEGER");


    /**
     * Leaves all three IDs at 0, for callers that fill the fields through the setters.
     */
    public KitInstanceTemp(boolean dummy) {
    }

    public KitInstanceTemp(JSONObject jsonObj) {
        this.inflateJSON(jsonObj);
    }

    public KitInstanceTemp(ICursor cursor) {
        this.inflateFromCursor(cursor);
    }

    /**
     * Only jobID ends up set, because inflateJSON reads nothing; the other two IDs stay 0.
     */
    public KitInstanceTemp(JSONObject jsonObj, long jobID) {
        this.setJobID(jobID);
        this.inflateJSON(jsonObj);
    }

    public KitInstanceTemp(long jobID, long KitInstanceID, long lineTempID) {
        this.jobID = jobID;
        this.KitInstanceID = KitInstanceID;
        this.lineTempID = lineTempID;
    }

    /**
     * Yields CREATE TABLE IF NOT EXISTS 'KitInstanceTemp' (  'jobID' INTEGER,'KitInstanceID'
     * INTEGER,'lineTempID' INTEGER ), so running it against an existing table changes nothing.
     */
    public static String DB_TABLE_SCHEMA() {

        StringBuilder schemaBuilder = new StringBuilder();

        schemaBuilder.append("CREATE TABLE IF NOT EXISTS '");
        schemaBuilder.append(DB_TABLE_NAME);
        schemaBuilder.append("' (  ");

        schemaBuilder.append("'");
        schemaBuilder.append(col_jobID.name);
        schemaBuilder.append("' ");
        schemaBuilder.append(col_jobID.attr);
        schemaBuilder.append(",");

        schemaBuilder.append("'");
        schemaBuilder.append(col_KitInstanceID.name);
        schemaBuilder.append("' ");
        schemaBuilder.append(col_KitInstanceID.attr);
        schemaBuilder.append(",");

        schemaBuilder.append("'");
        schemaBuilder.append(col_lineTempID.name);
        schemaBuilder.append("' ");
        schemaBuilder.append(col_lineTempID.attr);

        schemaBuilder.append(" )");

        return schemaBuilder.toString();
    }

    public static String getCleanSQL() {

        // Selects rows whose job no longer exists
        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append(" SELECT p.* FROM ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" p");
        // The LEFT JOIN keeps every row of this table, and j.jobID is NULL exactly when no Jobs
        // row shares its jobID, which is what the WHERE clause picks out.
        sqlBuilder.append(" LEFT JOIN ");
        sqlBuilder.append("Jobs");
        sqlBuilder.append(" j ON j.");
        sqlBuilder.append(Job.col_jobID.name);
        sqlBuilder.append(" = p.");
        sqlBuilder.append(col_jobID.name);
        sqlBuilder.append(" WHERE (j.");
        sqlBuilder.append(Job.col_jobID.name);
        sqlBuilder.append(" IS NULL)");

        return sqlBuilder.toString();
    }

    /**
     * Moves every row from oldJobId to newJobId; for example (42, 7) gives UPDATE KitInstanceTemp
     * SET jobID = 42 WHERE jobID = 7, with both longs written as literals so nothing needs
     * binding.
     */
    public static String getJobIdUpdateSQL(long newJobId, long oldJobId) {

        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("UPDATE ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" SET ");

        sqlBuilder.append(col_jobID.name);
        sqlBuilder.append(" = ");
        sqlBuilder.append(newJobId);

        sqlBuilder.append(" WHERE ");

        sqlBuilder.append(col_jobID.name);
        sqlBuilder.append(" = ");
        sqlBuilder.append(oldJobId);

        return sqlBuilder.toString();
    }

    /**
     * The placeholder order jobID, KitInstanceID, lineTempID is the order bindInsertStatement and
     * getPrepareInsertStatementBinders use for positions 1 to 3.
     */
    public static String getPrepareInsertSQL() {
        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("INSERT INTO ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append("(");
        sqlBuilder.append(col_jobID.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_KitInstanceID.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_lineTempID.name);
        sqlBuilder.append(") VALUES (?,?,?)");

        return sqlBuilder.toString();
    }

    /**
     * Sets KitInstanceID on the rows of one job that carry a given temporary line ID; for example
     * (5, 900, 31) gives UPDATE KitInstanceTemp SET KitInstanceID = 31 WHERE jobID = 5 AND
     * lineTempID = 900.
     */
    public static String getTempIDUpdateSQL(long jobId, long tempId, long newId) {

        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("UPDATE ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" SET ");

        sqlBuilder.append(col_KitInstanceID.name);
        sqlBuilder.append(" = ");
        sqlBuilder.append(newId);

        sqlBuilder.append(" WHERE ");

        sqlBuilder.append(col_jobID.name);
        sqlBuilder.append(" = ");
        sqlBuilder.append(jobId);

        sqlBuilder.append(" AND ");

        sqlBuilder.append(col_lineTempID.name);
        sqlBuilder.append(" = ");
        sqlBuilder.append(tempId);

        return sqlBuilder.toString();
    }


    ///----- Interface Methods -----///

    @Override
    public String GetPrepareInsertSQL() {
        return KitInstanceTemp.getPrepareInsertSQL();
    }

    /**
     * Positions are 1-based and match getPrepareInsertSQL; an exception is printed and swallowed,
     * so binding stops at the failing position and the caller is not told.
     */
    @Override
    public void bindInsertStatement(IStatement st) {
        try {
            st.bindLong(1, this.getJobID());
            st.bindLong(2, this.getKitInstanceID());
            st.bindLong(3, this.getLineTempID());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Matches on all three columns, so it removes this row together with any exact duplicates of
     * it.
     */
    public String getDeleteSQL() {
        StringBuilder deleteSQL = new StringBuilder();

        deleteSQL.append("DELETE FROM ");
        deleteSQL.append(DB_TABLE_NAME);
        deleteSQL.append(" WHERE ");
        deleteSQL.append(col_jobID.name);
        deleteSQL.append(" = ");
        deleteSQL.append(this.getJobID());
        deleteSQL.append(" AND ");
        deleteSQL.append(col_KitInstanceID.name);
        deleteSQL.append(" = ");
        deleteSQL.append(this.getKitInstanceID());
        deleteSQL.append(" AND ");
        deleteSQL.append(col_lineTempID.name);
        deleteSQL.append(" = ");
        deleteSQL.append(this.getLineTempID());

        return deleteSQL.toString();
    }

    /**
     * Same values and positions as bindInsertStatement, returned as Binder objects instead of
     * being bound to a statement.
     */
    public Vector getPrepareInsertStatementBinders() {
        Vector binders = new Vector();

        binders.addElement((Binder.fromLong(1, this.getJobID())));
        binders.addElement((Binder.fromLong(2, this.getKitInstanceID())));
        binders.addElement((Binder.fromLong(3, this.getLineTempID())));

        return binders;
    }

    @Override
    public void inflateFromCursor(ICursor cursor) {
        // A failure is printed and swallowed, leaving the fields after it at their previous
        // values.
        try {
            this.setJobID(cursor.getLong(col_jobID.idx));
            this.setKitInstanceID(cursor.getLong(col_KitInstanceID.idx));
            this.setLineTempID(cursor.getLong(col_lineTempID.idx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateJSON(JSONObject jsonObj) {
        // Nothing is read from JSON for this entity
    }


    ///-----------------------------///

    public long getJobID() {
        return jobID;
    }
    public long getKitInstanceID() {
        return KitInstanceID;
    }
    public long getLineTempID() {
        return lineTempID;
    }


    ///-----------------------------///

    public void setJobID(long jobID) {
        this.jobID = jobID;
    }
    public void setKitInstanceID(long tempKitID) {
        this.KitInstanceID = tempKitID;
    }
    public void setLineTempID(long lineTempID) {
        this.lineTempID = lineTempID;
    }

}
