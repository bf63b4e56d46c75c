/*
 * Maps a task status between JSON, a two-column SQL table and cursor rows; a status is an id and a
 * name with a list of substatuses. inflateJSON fills the status and builds one TaskSubstatus per
 * element of the Substatuses array, stamping each with this status' id. bindInsertStatement and
 * inflateFromCursor handle only id and name, so the substatus list is neither written to nor read
 * from this table.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskStatus extends IEntity
{
    public static String DB_TABLE_NAME  = "TaskStatus";

    public static Endesc col_id         = new Endesc(0, "id",         "INTEGER");
    public static Endesc col_name       = new Endesc(1, "name",       "TEXT");

    public static String DB_TABLE_SCHEMA()
    {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");

        sb.append(TaskStatus.DB_TABLE_NAME).append(" (");

        sb.append(col_id.name).append(" ").append(col_id.attr).append(",");
        sb.append(col_name.name).append(" ");

        // Yields CREATE TABLE IF NOT EXISTS TaskStatus (id INTEGER,name TEXT ).
        return sb.append(col_name.attr).append(" )").toString();
    }

    public static String getClearSQL()
    {
        StringBuilder sb = new StringBuilder("DELETE FROM ");

        sb.append(TaskStatus.DB_TABLE_NAME);

        return sb.toString();
    }

    public static String getPrepareInsertSQL()
    {
        StringBuilder sb = new StringBuilder("INSERT INTO ");

        sb.append(TaskStatus.DB_TABLE_NAME).append("(");

        sb.append(col_id.name).append(",");

        // Yields INSERT INTO TaskStatus(id,name) VALUES (?,?), matching the two bind positions in
        // bindInsertStatement.
        return sb.append(col_name.name).append(") VALUES (?,?)").toString();
    }

    public static String getSelectSQL()
    {
        StringBuilder sb = new StringBuilder("SELECT * FROM ");

        sb.append(TaskStatus.DB_TABLE_NAME);

        return sb.toString();
    }

    private long                    _id    = -1;
    private String                  _name  = "";
    /**
     * Held only in memory. The setter and the getter both copy the list, so callers can't add or
     * remove this object's entries, though the TaskSubstatus objects themselves are shared.
     */
    private List<TaskSubstatus>     _substatuses = new ArrayList<TaskSubstatus>();

    public TaskStatus(boolean isClear)
    {

    }

    public TaskStatus(ICursor cursor)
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
        // Parameters are 1-based and follow the id, name order of the insert text; a failing bind
        // is only printed.
        try
        {
            // IMPORTANT: In the same order like: CREATE TABLE....
            st.bindLong(1, this._id);
            st.bind(2, this._name);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setSubstatuses(List<TaskSubstatus> substatuses)
    {
        _substatuses = new ArrayList<TaskSubstatus>(substatuses);
    }

    public long getId()
    {
        return _id;
    }

    public String getName()
    {
        return _name;
    }

    public List<TaskSubstatus> getSubstatuses()
    {
        return new ArrayList<TaskSubstatus>(_substatuses);
    }

    @Override
    public void inflateFromCursor(ICursor cursor)
    {
        try
        {
            this._id = cursor.getLong(col_id.idx);
            this._name = cursor.getString(col_name.idx);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateJSON(JSONObject jsonObj)
    {
        this._id = jsonObj.optLong("Id", -1);
        this._name = jsonObj.optString("Name", "");

        // The list is cleared first so that inflating again replaces the entries rather than
        // appending to them. Each substatus gets this status' Id as its statusId, because the
        // substatus JSON carries no status id of its own.
        this._substatuses.clear();
        JSONArray arr = jsonObj.optJSONArray("Substatuses");
        // A missing or empty array leaves the list empty.
        if(arr != null && arr.length() > 0)
        {
            for(int i = 0; i < arr.length(); ++i)
            {
                JSONObject jsonObj2 = arr.optJSONObject(i);
                TaskSubstatus tmp = new TaskSubstatus(true);
                tmp.inflateJSON(jsonObj2);
                tmp.setStatusId(this._id);
                this._substatuses.add(tmp);

            }
        }
    }
}
