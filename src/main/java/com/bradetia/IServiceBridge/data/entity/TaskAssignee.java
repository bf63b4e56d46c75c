/*
 * Maps a task assignee between a JSON object, a three-column SQL table and cursor rows; an
 * assignee is an id tagged with one of four assignee kinds, plus a display name. The static
 * builders make the CREATE, DELETE, INSERT and SELECT text from the shared Endesc column
 * descriptors, so the schema, the insert placeholders, the binding and the cursor reads all follow
 * the typeId, id, name order. A record is filled by inflateJSON or the setters, written by
 * preparing GetPrepareInsertSQL and calling bindInsertStatement, and read back through the cursor
 * constructor.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import org.json.JSONObject;

public class TaskAssignee extends IEntity
{
    public static String DB_TABLE_NAME                      = "TaskAssignee";

    /**
     * The first Endesc argument is the cursor column index that inflateFromCursor reads; it
     * matches the column's position in DB_TABLE_SCHEMA, which is the order a SELECT * returns.
     */
    public static Endesc col_typeId                         = new Endesc(0, "typeId",   "INTEGER");
    public static Endesc col_id                             = new Endesc(1, "id",       "INTEGER");
    public static Endesc col_name                           = new Endesc(2, "name",     "TEXT");

    /**
     * Yields CREATE TABLE IF NOT EXISTS TaskAssignee (typeId INTEGER,id INTEGER,name TEXT ); the
     * last column is appended without a trailing comma.
     */
    public static String DB_TABLE_SCHEMA()
    {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");

        sb.append(TaskAssignee.DB_TABLE_NAME).append(" (");

        sb.append(col_typeId.name).append(" ").append(col_typeId.attr).append(",");
        sb.append(col_id.name).append(" ").append(col_id.attr).append(",");
        sb.append(col_name.name).append(" ");

        return sb.append(col_name.attr).append(" )").toString();
    }

    public static String getClearSQL()
    {
        StringBuilder sb = new StringBuilder("DELETE FROM ");

        sb.append(TaskAssignee.DB_TABLE_NAME);

        return sb.toString();
    }

    public static String getPrepareInsertSQL()
    {
        StringBuilder sb = new StringBuilder("INSERT INTO ");

        sb.append(TaskAssignee.DB_TABLE_NAME).append("(");

        sb.append(col_typeId.name).append(",");
        sb.append(col_id.name).append(",");

        // Yields INSERT INTO TaskAssignee(typeId,id,name) VALUES (?,?,?), whose placeholders
        // bindInsertStatement fills at positions 1 to 3.
        return sb.append(col_name.name).append(") VALUES (?,?,?)").toString();
    }

    public static String getSelectSQL()
    {
        StringBuilder sb = new StringBuilder("SELECT * FROM ");

        sb.append(TaskAssignee.DB_TABLE_NAME);

        return sb.toString();
    }

    public enum TaskAssigneeType
    {
        Employee(0), Login(1), Team(2), UserGroup(3), Unknown(-1);

        /**
         * Maps a stored typeId back to a kind, e.g. 2 gives Team; any value outside 0 to 3, such
         * as -1 or 7, gives Unknown.
         */
        public static TaskAssigneeType fromId(int id)
        {
            TaskAssigneeType type = TaskAssigneeType.Unknown;

            if(id == 0)
            {
                type = TaskAssigneeType.Employee;
            }
            else if(id == 1)
            {
                type = TaskAssigneeType.Login;
            }
            else if(id == 2)
            {
                type = TaskAssigneeType.Team;
            }
            else if(id == 3)
            {
                type = TaskAssigneeType.UserGroup;
            }

            return type;
        }

        public int getId()
        {
            return _id;
        }

        private int _id = -1;

        private TaskAssigneeType(int id)
        {
            _id = id;
        }
    };

    private TaskAssigneeType    _type    = TaskAssigneeType.Unknown;
    private long                _id      = -1;
    private String              _name    = "";

    /**
     * The flag is not read; the object keeps Unknown, -1 and an empty name until the setters fill
     * it.
     */
    public TaskAssignee(boolean isClear)
    {

    }

    public TaskAssignee(ICursor cursor)
    {
        inflateFromCursor(cursor);
    }

    public TaskAssignee(JSONObject jsonObj)
    {
        inflateJSON(jsonObj);
    }

    @Override
    public String GetPrepareInsertSQL()
    {
        return getPrepareInsertSQL();
    }

    @Override
    public void bindInsertStatement(IStatement st)
    {
        // The type is bound as its numeric id, so Unknown is stored as -1 and reads back as
        // Unknown. A failing bind is only printed, which leaves later positions unbound and gives
        // the caller no signal.
        try
        {
            // IMPORTANT: In the same order like: CREATE TABLE....
            st.bind(1, this._type.getId());
            st.bindLong(2, this._id);
            st.bind(3, this._name);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setType(TaskAssigneeType type)
    {
        _type = type;
    }

    public void setId(long id)
    {
        _id = id;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public TaskAssigneeType getType()
    {
        return _type;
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
            // Reads columns by their Endesc index; if a read throws, earlier fields keep the new
            // values, later ones keep their previous values, and the error is only printed.
            this._type    = TaskAssigneeType.fromId(cursor.getInteger(col_typeId.idx));
            this._id      = cursor.getLong(col_id.idx);
            this._name    = cursor.getString(col_name.idx);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateJSON(JSONObject jsonObj)
    {
        // Takes the first of EmployeeId, LoginId, TeamId and UserGroupId that is greater than zero
        // and sets the matching kind, e.g. EmployeeId 0 with LoginId 15 gives Login with id 15. If
        // none is positive, _id ends as the UserGroupId value (-1 when absent) and _type keeps its
        // prior value.
        this._id = jsonObj.optLong("EmployeeId", -1);
        if(this._id > 0)
        {
            this._type = TaskAssigneeType.Employee;
        }
        else
        {
            this._id = jsonObj.optLong("LoginId", -1);
            if(this._id > 0)
            {
                this._type = TaskAssigneeType.Login;
            }
            else
            {
                this._id = jsonObj.optLong("TeamId", -1);
                if(this._id > 0)
                {
                    this._type = TaskAssigneeType.Team;
                }
                else
                {
                    this._id = jsonObj.optLong("UserGroupId", -1);
                    if(this._id > 0)
                    {
                        this._type = TaskAssigneeType.UserGroup;
                    }
                }
            }
        }

        this._name = jsonObj.optString("Name", "");
    }
}
