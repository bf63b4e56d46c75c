/*
 * Maps one task–job pairing, with the job's description, number and parent description, to a row
 * of TaskToJobLink, and builds the SQL for that table. The static builders join the Endesc
 * descriptors into CREATE, DELETE, INSERT, SELECT and UPDATE text. Instances move between those
 * rows, prepared inserts and server JSON. The column idx values 0 to 4 also serve as cursor
 * positions after SELECT *, so the schema order, the insert column list and the bind positions
 * must all match. The JSON form carries only job data, and the caller sets the task id afterwards.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import org.json.JSONObject;

/**
 * Link between Job and Task  
 */
public class TaskToJobLink extends IEntity {


    // DB Structure
    public static String DB_TABLE_NAME = "TaskToJobLink";

    public static Endesc col_taskId = new Endesc(0, "taskId", "INTEGER");
    public static Endesc col_jobId = new Endesc(1, "jobId", "INTEGER");
    public static Endesc col_jobDescription = new Endesc(2, "jobDescription", "Text");
    public static Endesc col_jobNumber = new Endesc(3, "jobNumber", "Text");
    /**
     * SQL built elsewhere must use the column name held here, jobParentDescrption, not the field
     * name.
     */
    public static Endesc col_jobParentDescription = new Endesc(4, "jobParentDescrption", "Text");

    public static String DB_TABLE_SCHEMA() {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(DB_TABLE_NAME);
        sb.append(" (");
        sb.append( col_taskId.name).append(" ").append(col_taskId.attr).append(",");
        sb.append( col_jobId.name).append(" ").append(col_jobId.attr).append(",");
        sb.append( col_jobDescription.name).append(" ").append(col_jobDescription.attr).append(",");
        sb.append( col_jobNumber.name).append(" ").append(col_jobNumber.attr).append(",");
        // The last column closes the list with " )" instead of a trailing comma.
        sb.append( col_jobParentDescription.name).append(" ").append(col_jobParentDescription.attr).append(" )");

        return sb.toString();
    }

    public static String getClearSQL() {
        StringBuilder sb = new StringBuilder();

        sb.append("DELETE FROM ");
        sb.append(DB_TABLE_NAME);
        sb.append(" WHERE ");
        sb.append(col_taskId.name).append(" IN ( SELECT ").append(Task.col_id.name).append(" FROM ").append(Task.DB_TABLE_NAME);
        // Limits the delete to synced tasks: the subquery selects the Task ids whose sync status
        // equals SyncStatus.Synced's id, so links of tasks still pending sync survive.
        sb.append(" WHERE ").append(Task.col_syncStatusId.name).append("=").append(SyncStatus.Synced.getId()).append(")");
        return sb.toString();
    }

    public static String getClearSQLByTaskId(long taskId) {
        StringBuilder sb = new StringBuilder();

        sb.append("DELETE FROM ");
        sb.append(DB_TABLE_NAME);
        sb.append(" WHERE ");
        sb.append(col_taskId.name).append("=").append(taskId);

        return sb.toString();
    }

    public static String getDeleteSQL(TaskToJobLink link) {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ");
        sb.append(DB_TABLE_NAME);
        sb.append(" WHERE ");
        // Matches on both the task id and the job id, so the same job linked to a different task
        // is left untouched.
        sb.append(col_taskId.name).append("=").append(link.getTaskId());
        sb.append(" AND ");
        sb.append(col_jobId.name).append("=").append(link.getJobId());
        return sb.toString();
    }

    public static String getPrepareInsertSQL() {
        StringBuilder sb = new StringBuilder();

        sb.append("INSERT INTO ");
        sb.append(DB_TABLE_NAME);
        sb.append("(");
        sb.append(col_taskId.name).append(",");
        sb.append(col_jobId.name).append(",");
        sb.append(col_jobDescription.name).append(",");
        sb.append(col_jobNumber.name).append(",");
        // The five placeholders are bound 1 to 5 by bindInsertStatement in this column order.
        sb.append(col_jobParentDescription.name).append(") VALUES (?,?,?,?,?)");

        return sb.toString();
    }

    public static String getSelectSQL() {
        StringBuilder sb = new StringBuilder();

        sb.append("SELECT * FROM ");
        sb.append(DB_TABLE_NAME);

        return sb.toString();
    }

    public static String getUpdateIdSQL(long newId, long taskOldId) {
        StringBuilder sb = new StringBuilder();

        sb.append("UPDATE ");
        sb.append(DB_TABLE_NAME);
        sb.append(" SET ");
        // For example, newId 15 and taskOldId 3 give "UPDATE TaskToJobLink SET taskId=15 WHERE
        // taskId=3"; every job link of task 3 moves, because nothing else narrows the WHERE.
        sb.append(col_taskId.name).append("=").append(newId);
        sb.append(" WHERE ");
        sb.append(col_taskId.name).append("=").append(taskOldId);

        return sb.toString();
    }

    //-------------------------------------------------------------
    // Entity
    //

    private long _taskId = -1;
    private long _jobId = -1;
    private String _jobDescription = "";
    /**
     * The job number and parent description have no accessors in this class; only
     * inflateFromCursor and inflateJSON write them.
     */
    private String _jobNumber = "";
    private String _jobParentDescription = "";


    //-------------------------------------------------------------
    // Constructors
    //

    public TaskToJobLink(boolean i) {

    }

    public TaskToJobLink(ICursor cursor) {
        inflateFromCursor(cursor);
    }

    public TaskToJobLink(JSONObject jsonObj){
        // Only the job fields come from JSON, so the task id stays -1 until setTaskId is called.
        inflateJSON(jsonObj);
    }
    

    //-------------------------------------------------------------
    // Accessors
    //

    public String getJobDescription() {
        return _jobDescription;
    }

    public long getJobId() {
        return _jobId;
    }

    public long getTaskId() {
        return _taskId;
    }

    public void setJobDescription(String jobDescription) {
        this._jobDescription = jobDescription;
    }

    public void setJobId(long jobId) {
        this._jobId = jobId;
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
            // The positions 1 to 5 follow the column order of getPrepareInsertSQL; an exception
            // skips the remaining binds and is only printed.
            insertStatement.bindLong(1, _taskId);
            insertStatement.bindLong(2, _jobId);
            insertStatement.bind(3,_jobDescription);
            insertStatement.bind(4, _jobNumber);
            insertStatement.bind(5,_jobParentDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateFromCursor(ICursor cursor) {
        try {
            // The columns are read by descriptor idx, which assumes the SELECT * column order of
            // DB_TABLE_SCHEMA.
            _taskId = cursor.getLong(col_taskId.idx);
            _jobId = cursor.getLong( col_jobId.idx);
            _jobDescription = cursor.getString(col_jobDescription.idx);
            _jobNumber = cursor.getString(col_jobNumber.idx);
            _jobParentDescription = cursor.getString(col_jobParentDescription.idx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateJSON(JSONObject json)  {
        try {
            // In the job JSON, "Id" is the job id and gives -1 when absent; the text keys give an
            // empty string when missing.
            _jobId = json.optLong( "Id", -1);
            _jobDescription = json.optString("Description");
            _jobNumber = json.optString("Number");
            _jobParentDescription = json.optString("ParentDescription");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
