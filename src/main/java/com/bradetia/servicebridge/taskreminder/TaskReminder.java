/*
 * Maps one row of the TaskReminder table: task id, reminder time, message, shown flag and alarm
 * id. Static methods build the SQL text: the schema, selects, and prepared insert, update and
 * delete statements with ? placeholders. The instance bind methods fill those placeholders in the
 * same order, counting from 1. inflateFromCursor reads each column by the position stored in its
 * Endesc, so it depends on SELECT * returning the columns in the order the schema creates them.
 * Failures while binding or reading are printed and not rethrown, which can leave fields or
 * placeholders only partly set.
 */
package com.bradetia.servicebridge.taskreminder;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import org.joda.time.LocalDateTime;
import org.json.JSONObject;

public class TaskReminder extends IEntity {

    public static String DB_TABLE_NAME = "TaskReminder";
    /**
     * The positions 0 to 4 follow the order used in DB_TABLE_SCHEMA, and inflateFromCursor reads
     * each column through idx, so any change to a column must keep the two in step.
     */
    public static Endesc col_TaskId = new Endesc(0, "TaskId", "INTEGER");
    public static Endesc col_ReminderDateTime = new Endesc(1, "ReminderDateTime", "TEXT");
    public static Endesc col_ReminderMessage = new Endesc(2, "ReminderMessage", "TEXT");
    public static Endesc col_IsReminderShown = new Endesc(3, "IsReminderShown", "INTEGER");
    public static Endesc col_AlarmId = new Endesc(4, "AlarmId", "INTEGER");

    private long _alarmId;
    private LocalDateTime _reminderDateTime;
    /**
     * Starts as "" so a new reminder binds an empty message; _reminderDateTime stays null until it
     * is set.
     */
    private String _reminderMessage = "";
    private long _taskId;
    private boolean _isReminderShown;

    /**
     * Gives "CREATE TABLE IF NOT EXISTS TaskReminder (TaskId INTEGER,ReminderDateTime
     * TEXT,ReminderMessage TEXT,IsReminderShown INTEGER,AlarmId INTEGER )". It declares no key, so
     * updates and deletes by TaskId reach every row with that id.
     */
    public static String DB_TABLE_SCHEMA() {
        StringBuilder sbTbSQL = new StringBuilder();
        sbTbSQL.append("CREATE TABLE IF NOT EXISTS ").append(DB_TABLE_NAME).append(" (");
        sbTbSQL.append(col_TaskId.name).append(" ").append(col_TaskId.attr).append(",");
        sbTbSQL.append(col_ReminderDateTime.name).append(" ").append(col_ReminderDateTime.attr).append(",");
        sbTbSQL.append(col_ReminderMessage.name).append(" ").append(col_ReminderMessage.attr).append(",");
        sbTbSQL.append(col_IsReminderShown.name).append(" ").append(col_IsReminderShown.attr).append(",");
        sbTbSQL.append(col_AlarmId.name).append(" ").append(col_AlarmId.attr).append(" )");
        return sbTbSQL.toString();
    }

    public static String getSelectSql() {
        return "SELECT * FROM " + DB_TABLE_NAME;
    }

    public static String getSelectByTaskIdSql(long taskId) {
        // taskId is a long and is joined as digits, so 42 gives "SELECT * FROM TaskReminder WHERE
        // TaskId=42".
        return "SELECT * FROM " + DB_TABLE_NAME + " WHERE " + col_TaskId.name + "=" + taskId;
    }

    public static String getPrepareDeleteSQL() {
        return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_TaskId.name + "=?";
    }

    public static String getPrepareInsertSQL() {
        return "INSERT INTO " + DB_TABLE_NAME + "(" + col_TaskId.name + "," + col_ReminderDateTime.name + "," + col_ReminderMessage.name
                + "," + col_IsReminderShown.name + "," + col_AlarmId.name + ") VALUES (?,?,?,?,?)";
    }

    /**
     * The four SET values come first and TaskId fills the fifth placeholder, which is the order
     * bindUpdateStatement uses.
     */
    public static String getPrepareUpdateSQL() {
        return "UPDATE " + DB_TABLE_NAME + " SET "
                + col_ReminderDateTime.name + "=?," + col_ReminderMessage.name + "=?,"
                + col_IsReminderShown.name + "=?," + col_AlarmId.name + "=?"
                + " WHERE " + col_TaskId.name + "=?";
    }

    public static String getPrepareUpdateAlarmIdSQL() {
        return "UPDATE " + DB_TABLE_NAME + " SET " + col_AlarmId.name + "=? WHERE " + col_TaskId.name + "=?";
    }

    public static String getPrepareUpdateReminderShownSQL() {
        return "UPDATE " + DB_TABLE_NAME + " SET " + col_IsReminderShown.name + "=? WHERE " + col_TaskId.name + "=?";
    }

    /**
     * The flag is ignored, and every field keeps its default value.
     */
    public TaskReminder(boolean isNew) {
    }

    public TaskReminder(ICursor cursor) {
        this.inflateFromCursor(cursor);
    }

    @Override
    public void inflateJSON(JSONObject jsonObj) {
    }

    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    @Override
    public void bindInsertStatement(IStatement st) {
        try {
            // Positions 1 to 5 follow the column list of the INSERT.
            st.bindLong(1, this._taskId);
            st.bindDateTime(2, this._reminderDateTime);
            st.bindString(3, this._reminderMessage);
            st.bindBoolean(4, this._isReminderShown);
            st.bindLong(5, this._alarmId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindUpdateStatement(IStatement st) {
        try {
            st.bindDateTime(1, this._reminderDateTime);
            st.bindString(2, this._reminderMessage);
            st.bindBoolean(3, this._isReminderShown);
            st.bindLong(4, this._alarmId);
            // TaskId is bound last because it fills the WHERE placeholder after the four SET
            // values.
            st.bindLong(5, this._taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindUpdateAlarmIdStatement(IStatement st) {
        try {
            // Changes only AlarmId, leaving the other columns of the row as they were.
            st.bindLong(1, this._alarmId);
            st.bindLong(2, this._taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindUpdateReminderShownStatement(IStatement st) {
        try {
            // Changes only IsReminderShown for every row with this TaskId.
            st.bindBoolean(1, this._isReminderShown);
            st.bindLong(2, this._taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindDeleteStatement(IStatement st) {
        try {
            st.bindLong(1, this._taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateFromCursor(ICursor cursor) {
        // The base class reads its part first, and then this class reads its five columns by
        // position.
        super.inflateFromCursor(cursor);
        try {
            this._taskId = cursor.getLong(col_TaskId.idx);
            this._reminderDateTime = cursor.getDateTime(col_ReminderDateTime.idx);
            this._reminderMessage = cursor.getString(col_ReminderMessage.idx);
            this._isReminderShown = cursor.getBoolean2(col_IsReminderShown.idx);
            this._alarmId = cursor.getLong(col_AlarmId.idx);
        } catch (Exception e) {
            // A read that fails partway leaves the fields read before it set and the rest at their
            // earlier values.
            e.printStackTrace();
        }
    }

    public long getAlarmId() {
        return _alarmId;
    }

    public LocalDateTime getReminderDateTime() {
        return _reminderDateTime;
    }

    public String getReminderMessage() {
        return _reminderMessage;
    }

    public long getTaskId() {
        return _taskId;
    }

    public boolean isReminderShown() {
        return _isReminderShown;
    }

    public void setAlarmId(long alarmId) {
        _alarmId = alarmId;
    }

    public void setReminderDateTime(LocalDateTime dateTime) {
        _reminderDateTime = dateTime;
    }

    public void setReminderMessage(String reminderMessage) {
        _reminderMessage = reminderMessage;
    }

    public void setReminderShown(boolean shown) {
        _isReminderShown = shown;
    }

    public void setTaskId(long id) {
        _taskId = id;
    }
}
