/*
 * Maps one task–customer pairing to a row of the TaskToCustomerLink table and builds the SQL
 * strings for that table. The static methods assemble statements from the Endesc column
 * descriptors, using each descriptor's name and attr for the DDL and its idx as the cursor
 * position. The CREATE order, the INSERT parameter order and the idx values must therefore stay in
 * step. Instances are filled from a query cursor or a server JSON object and written back through
 * the prepared insert that bindInsertStatement fills. Deletes target the links of synced tasks,
 * all links of one task, or one exact pair.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import org.json.JSONObject;

/**
 * Link between Task and Customer   
 */
public class TaskToCustomerLink extends IEntity {


    // DB Structure
    public static String DB_TABLE_NAME = "TaskToCustomerLink";

    /**
     * The idx values 0 to 2 are the positions inflateFromCursor reads after SELECT *, so they must
     * match the order in which DB_TABLE_SCHEMA lists the columns.
     */
    public static Endesc col_taskId = new Endesc(0, "taskId", "INTEGER");
    public static Endesc col_customerId = new Endesc(1, "customerId", "INTEGER");
    public static Endesc col_customerDescription = new Endesc(2, "customerDescription", "Text");


    public static String DB_TABLE_SCHEMA() {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(DB_TABLE_NAME);
        sb.append(" (");
        sb.append( col_taskId.name).append(" ").append(col_taskId.attr).append(",");
        sb.append( col_customerId.name).append(" ").append(col_customerId.attr).append(",");
        sb.append( col_customerDescription.name).append(" ").append(col_customerDescription.attr).append(" )");

        return sb.toString();
    }

    public static String getClearSQL() {
        StringBuilder sb = new StringBuilder();

        sb.append("DELETE FROM ");
        sb.append(DB_TABLE_NAME);
        sb.append(" WHERE ");
        // Removes only links whose task row has the synced status, through a subquery on Task's id
        // and sync status columns; links of tasks in any other status are kept.
        sb.append(col_taskId.name).append(" IN ( SELECT ").append(Task.col_id.name).append(" FROM ").append(Task.DB_TABLE_NAME);
        sb.append(" WHERE ").append(Task.col_syncStatusId.name).append("=").append(SyncStatus.Synced.getId()).append(")");
        return sb.toString();
    }

    public static String getClearSQLByTaskId(long taskId) {
        StringBuilder sb = new StringBuilder();

        sb.append("DELETE FROM ");
        sb.append(DB_TABLE_NAME);
        sb.append(" WHERE ");
        // Removes every customer link of one task, whatever that task's sync status.
        sb.append(col_taskId.name).append("=").append(taskId);

        return sb.toString();
    }

    public static String getDeleteSQL(TaskToCustomerLink link) {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ");
        sb.append(DB_TABLE_NAME);
        sb.append(" WHERE ");
        // Both ids are appended as plain numbers, so a link still holding the default -1 ids
        // matches only rows stored with -1.
        sb.append(col_taskId.name).append("=").append(link.getTaskId());
        sb.append(" AND ");
        sb.append(col_customerId.name).append("=").append(link.getCustomerId());
        return sb.toString();
    }

    public static String getPrepareInsertSQL() {
        StringBuilder sb = new StringBuilder();

        sb.append("INSERT INTO ");
        sb.append(DB_TABLE_NAME);
        sb.append("(");
        sb.append(col_taskId.name).append(",");
        sb.append(col_customerId.name).append(",");
        // The three placeholders are filled by bindInsertStatement in this same column order.
        sb.append(col_customerDescription.name).append(") VALUES (?,?,?)");

        return sb.toString();
    }

    public static String getSelectSQL() {
        StringBuilder sb = new StringBuilder();

        sb.append("SELECT * FROM ");
        sb.append(DB_TABLE_NAME);

        return sb.toString();
    }

    public static String getUpdateIdSQL(long newID, long taskOldID) {
        StringBuilder sb = new StringBuilder();

        sb.append("UPDATE ");
        sb.append(DB_TABLE_NAME);
        sb.append(" SET ");
        // Moves all links from one task id to another; for example, newID 42 and taskOldID 7 give
        // "UPDATE TaskToCustomerLink SET taskId=42 WHERE taskId=7".
        sb.append(col_taskId.name).append("=").append(newID);
        sb.append(" WHERE ");
        sb.append(col_taskId.name).append("=").append(taskOldID);

        return sb.toString();
    }

    //-------------------------------------------------------------
    // Entity
    //

    private long _taskId = -1;
    /**
     * -1 marks an id that has not been set; the boolean constructor leaves both ids at -1.
     */
    private long _customerId = -1;
    private String _customerDescription = "";


    //-------------------------------------------------------------
    // Constructors
    //

    public TaskToCustomerLink(boolean i) {

    }

    public TaskToCustomerLink(ICursor cursor) {
        inflateFromCursor(cursor);
    }

    public TaskToCustomerLink(JSONObject jsonObj){
        // The JSON carries only the customer side, so the task id stays -1 until setTaskId is
        // called.
        inflateJSON(jsonObj);
    }

    
    //-------------------------------------------------------------
    // Accessors
    //

    public String getCustomerDescription() {
        return _customerDescription;
    }

    public long getCustomerId() {
        return _customerId;
    }

    public long getTaskId() {
        return _taskId;
    }

    public void setCustomerDescription(String customerDescription) {
        this._customerDescription = customerDescription;
    }

    public void setCustomerId(long customerId) {
        this._customerId = customerId;
    }

    public void setTaskId(long taskId) {
        this._taskId = taskId;
    }


    //-------------------------------------------------------------
    // Entity implementation
    //

    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    @Override
    public void bindInsertStatement(IStatement insertStatement) {

        try {
            // A bind that throws skips the remaining binds; the exception is printed and is not
            // passed to the caller.
            insertStatement.bindLong(1, _taskId);
            insertStatement.bindLong(2, _customerId);
            insertStatement.bind(3,_customerDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateFromCursor(ICursor cursor) {
        try {
            // If a read throws, the fields read before it keep their new values and the rest keep
            // their earlier ones.
            _taskId = cursor.getLong(col_taskId.idx);
            _customerId = cursor.getLong(col_customerId.idx);
            _customerDescription = cursor.getString(col_customerDescription.idx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateJSON(JSONObject json)  {
        try {
            // The JSON key "Id" holds the customer id and gives -1 when it is absent; optString
            // gives an empty string for a missing Description.
            _customerId = json.optLong( "Id", -1);
            _customerDescription = json.optString("Description");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
