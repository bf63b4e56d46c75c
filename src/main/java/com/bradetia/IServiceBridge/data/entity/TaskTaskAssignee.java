/*
 * Maps one link between a task and an assignee to a four-column SQL table; the assignee is
 * identified by its kind and id, and a flag marks whether it owns the task. Rows are written
 * either through the prepared insert and bindInsertStatement, or as a literal INSERT from
 * getAddSQL, and are read back through the cursor constructor. The link has no JSON form, since
 * inflateJSON throws. The other builders delete links of synced tasks, of one task, or of one
 * assignee on one task, and move links from one task id to another.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import org.json.JSONObject;

public class TaskTaskAssignee extends IEntity
{
    public static String DB_TABLE_NAME                      = "TaskTaskAssignee";

    public static Endesc col_taskAssigneeTypeId             = new Endesc(0, "taskAssigneeTypeId",   "INTEGER");
    public static Endesc col_taskAssigneeId                 = new Endesc(1, "taskAssigneeId",       "INTEGER");
    public static Endesc col_taskId                         = new Endesc(2, "taskId",               "INTEGER");
    /**
     * Holds 1 for owner and 0 otherwise; inflateFromCursor turns any non-zero value into true.
     */
    public static Endesc col_isOwner                        = new Endesc(3, "isOwner",              "INTEGER");

    public static String DB_TABLE_SCHEMA()
    {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");

        sb.append(TaskTaskAssignee.DB_TABLE_NAME).append(" (");

        sb.append(col_taskAssigneeTypeId.name).append(" ").append(col_taskAssigneeTypeId.attr).append(",");
        sb.append(col_taskAssigneeId.name).append(" ").append(col_taskAssigneeId.attr).append(",");
        sb.append(col_taskId.name).append(" ").append(col_taskId.attr).append(",");
        sb.append(col_isOwner.name).append(" ");

        return sb.append(col_isOwner.attr).append(" )").toString();
    }

    /**
     * Writes the values straight into the SQL text, e.g. a Team assignee 12 owning task 40 gives
     * INSERT INTO TaskTaskAssignee(taskAssigneeTypeId,taskAssigneeId,taskId,isOwner) VALUES
     * (2,12,40,1). The assignee type must be non-null, since its getId is called.
     */
    public static String getAddSQL(TaskTaskAssignee taskToTaskAssignee)
    {
        StringBuilder sb = new StringBuilder("INSERT INTO ");

        sb.append(TaskTaskAssignee.DB_TABLE_NAME).append("(");

        sb.append(col_taskAssigneeTypeId.name).append(",");
        sb.append(col_taskAssigneeId.name).append(",");
        sb.append(col_taskId.name).append(",");
        sb.append(col_isOwner.name).append(") VALUES (");

        sb.append(taskToTaskAssignee.getTaskAssigneeType().getId()).append(",");
        sb.append(taskToTaskAssignee.getTaskAssigneeId()).append(",");
        sb.append(taskToTaskAssignee.getTaskId()).append(",");
        sb.append(taskToTaskAssignee.isOwner() ? 1 : 0).append(")");

        return sb.toString();
    }

    /**
     * Deletes only links whose taskId belongs to a Task row with the Synced sync status id; links
     * of tasks in any other sync status are kept.
     */
    public static String getClearSQL()
    {
        StringBuilder sb = new StringBuilder("DELETE FROM ");

        sb.append(TaskTaskAssignee.DB_TABLE_NAME).append(" WHERE ");
        sb.append(col_taskId.name).append(" IN ( SELECT ").append(Task.col_id.name);
        sb.append(" FROM ").append(Task.DB_TABLE_NAME).append(" WHERE ");
        sb.append(Task.col_syncStatusId.name).append("=").append(SyncStatus.Synced.getId()).append(")");

        return sb.toString();
    }

    public static String getClearSQLByTaskId(long taskId)
    {
        StringBuilder sb = new StringBuilder("DELETE FROM ");

        sb.append(TaskTaskAssignee.DB_TABLE_NAME).append(" WHERE ");

        // Deletes every link of one task whatever its sync status, e.g. 40 gives DELETE FROM
        // TaskTaskAssignee WHERE taskId=40.
        return sb.append(col_taskId.name).append("=").append(taskId).toString();
    }

    /**
     * Matches the task id, assignee type id and assignee id but not the owner flag, so it removes
     * the link whatever its owner value, including any duplicate rows.
     */
    public static String getDeleteSQL(TaskTaskAssignee taskToTaskAssignee)
    {
        StringBuilder sb = new StringBuilder("DELETE FROM ");

        sb.append(TaskTaskAssignee.DB_TABLE_NAME).append(" WHERE ");

        sb.append(col_taskId.name).append("=").append(taskToTaskAssignee.getTaskId()).append(" AND ");
        sb.append(col_taskAssigneeTypeId.name).append("=").append(taskToTaskAssignee.getTaskAssigneeType().getId()).append(" AND ");
        sb.append(col_taskAssigneeId.name).append("=").append(taskToTaskAssignee.getTaskAssigneeId());

        return sb.toString();
    }

    public static String getPrepareInsertSQL()
    {
        StringBuilder sb = new StringBuilder("INSERT INTO ");

        sb.append(TaskTaskAssignee.DB_TABLE_NAME).append("(");

        sb.append(col_taskAssigneeTypeId.name).append(",");
        sb.append(col_taskAssigneeId.name).append(",");
        sb.append(col_taskId.name).append(",");

        return sb.append(col_isOwner.name).append(") VALUES (?,?,?,?)").toString();
    }

    public static String getSelectSQL()
    {
        StringBuilder sb = new StringBuilder("SELECT * FROM ");

        sb.append(TaskTaskAssignee.DB_TABLE_NAME);

        return sb.toString();
    }

    /**
     * Moves every link of oldTaskId to newTaskId, e.g. (900, 12) gives UPDATE TaskTaskAssignee SET
     * taskId=900 WHERE taskId=12.
     */
    public static String getUpdateIdSQL(long newTaskId, long oldTaskId)
    {
        StringBuilder sb = new StringBuilder("UPDATE ");

        sb.append(TaskTaskAssignee.DB_TABLE_NAME);
        sb.append(" SET ");

        sb.append(col_taskId.name).append("=").append(newTaskId);

        sb.append(" WHERE ");

        return sb.append(col_taskId.name).append("=").append(oldTaskId).toString();
    }

    /**
     * The defaults are Unknown, -1, -1 and not owner; a link built with the flag constructor keeps
     * them until the setters are called.
     */
    private TaskAssignee.TaskAssigneeType    _taskAssigneeType   = TaskAssignee.TaskAssigneeType.Unknown;
    private long                _taskAssigneeId     = -1;
    private long                _taskId             = -1;
    private boolean             _isOwner            = false;

    public TaskTaskAssignee(boolean isClear)
    {

    }

    public TaskTaskAssignee(ICursor cursor)
    {
        inflateFromCursor(cursor);
    }

    public void setTaskAssigneeType(TaskAssignee.TaskAssigneeType type)
    {
        _taskAssigneeType = type;
    }

    public void setTaskAssigneeId(long id)
    {
        _taskAssigneeId = id;
    }

    public void setTaskId(long taskId)
    {
        _taskId = taskId;
    }

    public void setOwner(boolean isOwner)
    {
        _isOwner = isOwner;
    }

    public TaskAssignee.TaskAssigneeType getTaskAssigneeType()
    {
        return _taskAssigneeType;
    }

    public long getTaskAssigneeId()
    {
        return _taskAssigneeId;
    }

    public long getTaskId()
    {
        return _taskId;
    }

    public boolean isOwner()
    {
        return _isOwner;
    }

    @Override
    public String GetPrepareInsertSQL()
    {
        return getPrepareInsertSQL();
    }

    @Override
    public void bindInsertStatement(IStatement st)
    {
        // Positions follow the insert text: the type goes in as its numeric id (Unknown as -1) and
        // the owner flag as 1L or 0L. A failing bind is only printed.
        try
        {
            // IMPORTANT: In the same order like: CREATE TABLE....
            st.bind(1, this._taskAssigneeType.getId());
            st.bindLong(2, this._taskAssigneeId);
            st.bindLong(3, this._taskId);
            st.bind(4, this._isOwner ? 1L : 0L);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateFromCursor(ICursor cursor)
    {
        try
        {
            // The type id goes through fromId, so stored values outside 0 to 3 come back as
            // Unknown. Reads stop at the first exception, which is only printed.
            this._taskAssigneeType = TaskAssignee.TaskAssigneeType.fromId(cursor.getInteger(col_taskAssigneeTypeId.idx));
            this._taskAssigneeId   = cursor.getLong(col_taskAssigneeId.idx);
            this._taskId           = cursor.getLong(col_taskId.idx);
            this._isOwner          = cursor.getInteger(col_isOwner.idx) == 0 ? false : true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateJSON(JSONObject jsonObj)
    {
        // Every call throws, so instances get their values only from the setters or from cursor
        // rows.
        throw new RuntimeException("Not implemented");
    }
}
