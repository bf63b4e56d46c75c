/*
 * Maps a task substatus between JSON, a four-column SQL table and cursor rows; a substatus has its
 * owning status id, a name and an active flag. TaskStatus.inflateJSON creates these objects and
 * sets their status id. bindInsertStatement writes them through the prepared insert, and
 * getSelectByStatusId selects the rows of one status for the cursor constructor to rebuild.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import org.json.JSONObject;

public class TaskSubstatus extends IEntity
{
    public static String DB_TABLE_NAME  = "TaskSubstatus";

    public static Endesc col_id         = new Endesc(0, "id",         "INTEGER");
    public static Endesc col_statusId   = new Endesc(1, "statusId",   "INTEGER");
    public static Endesc col_name       = new Endesc(2, "name",       "TEXT");
    /**
     * bindInsertStatement writes 1 for active and 0 otherwise into this column, and
     * inflateFromCursor reads it back with getBoolean.
     */
    public static Endesc col_isActive   = new Endesc(3, "isActive",   "TEXT");

    public static String DB_TABLE_SCHEMA()
    {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");

        sb.append(TaskSubstatus.DB_TABLE_NAME).append(" (");

        sb.append(col_id.name).append(" ").append(col_id.attr).append(",");
        sb.append(col_statusId.name).append(" ").append(col_statusId.attr).append(",");
        sb.append(col_name.name).append(" ").append(col_name.attr).append(",");
        sb.append(col_isActive.name).append(" ");

        return sb.append(col_isActive.attr).append(" )").toString();
    }

    public static String getClearSQL()
    {
        StringBuilder sb = new StringBuilder("DELETE FROM ");

        sb.append(TaskSubstatus.DB_TABLE_NAME);

        return sb.toString();
    }

    public static String getPrepareInsertSQL()
    {
        StringBuilder sb = new StringBuilder("INSERT INTO ");

        sb.append(TaskSubstatus.DB_TABLE_NAME).append("(");

        sb.append(col_id.name).append(",");
        sb.append(col_statusId.name).append(",");
        sb.append(col_name.name).append(",");

        // Yields INSERT INTO TaskSubstatus(id,statusId,name,isActive) VALUES (?,?,?,?).
        return sb.append(col_isActive.name).append(") VALUES (?,?,?,?)").toString();
    }

    /**
     * Appends the id as a number, e.g. 5 gives SELECT * FROM TaskSubstatus WHERE statusId=5; no
     * parameter binding is used.
     */
    public static String getSelectByStatusId(long statusId)
    {
        StringBuilder sb = new StringBuilder("SELECT * FROM ");

        sb.append(TaskSubstatus.DB_TABLE_NAME).append(" WHERE ");

        return sb.append(col_statusId.name).append("=").append(statusId).toString();
    }

    private long        _id         = -1;
    private long        _statusId   = -1;
    private String      _name       = "";
    /**
     * New substatuses count as active unless the JSON or a row says otherwise.
     */
    private boolean     _isActive   = true;

    public TaskSubstatus(boolean isClear)
    {

    }

    public TaskSubstatus(ICursor cursor)
    {
        inflateFromCursor(cursor);
    }

    @Override
    public String GetPrepareInsertSQL()
    {
        return getPrepareInsertSQL();
    }

    @Override
    public void bindInsertStatement(IStatement st)
    {
        // Positions 1 to 4 follow the column order of the insert text; a failing bind is only
        // printed and leaves later positions unbound.
        try
        {
            // IMPORTANT: In the same order like: CREATE TABLE....
            st.bindLong(1, this._id);
            st.bindLong(2, this._statusId);
            st.bind(3, this._name);
            st.bind(4, this._isActive ? 1L : 0L);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setStatusId(long statusId)
    {
        _statusId  = statusId;
    }

    public long getId()
    {
        return _id;
    }

    public String getName()
    {
        return _name;
    }

    @Override
    public void inflateFromCursor(ICursor cursor)
    {
        try
        {
            // Reads by Endesc index, which matches the schema order that SELECT * returns.
            this._id        = cursor.getLong(col_id.idx);
            this._statusId  = cursor.getLong(col_statusId.idx);
            this._name      = cursor.getString(col_name.idx);
            this._isActive  = cursor.getBoolean(col_isActive.idx);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateJSON(JSONObject jsonObj)
    {
        // statusId is not read here and stays as it was (-1 on a new object) until setStatusId is
        // called; Active defaults to true when absent.
        this._id        = jsonObj.optLong("Id", -1);
        this._name      = jsonObj.optString("Name", "");
        this._isActive  = jsonObj.optBoolean("Active", true);
    }
}
