/*
 * Maps per-location notes between a database table, server JSON and an in-memory object. Static
 * methods build the table schema and SQL strings with positional placeholders, and the bind
 * methods fill those placeholders in the same order from an instance. An instance is filled from a
 * cursor, a streaming JsonReader or a JSONObject. Each of these loads also copies the notes into
 * the "_old" snapshot fields, so later edits show up as differences. A dirty counter, kept both on
 * the object and in the table, protects local edits: the deletion mark only lands on rows whose
 * dirty count is zero, and the update paths clear that mark again.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.entity.Entity2;
import com.bradetia.sb.helpers.JSONHelper;
import com.bradetia.servicebridge.logs.SysLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.util.Vector;

import org.json.JSONObject;

public class CeoLocationNotes extends IEntity implements IEntityNotes, Entity2 {

    public static String DB_TABLE_NAME = "CeoLocationNotes";
    /**
     * The idx values 0 to 6 are the column positions that inflateFromCursor reads, and they follow
     * the column order in DB_TABLE_SCHEMA. Reordering the columns or these indexes means changing
     * both together.
     */
    public static Endesc col_LocationID = new Endesc(0, "LocationID", "INTEGER");
    public static Endesc col_MainNotes = new Endesc(1, "MainNotes", "TEXT");
    public static Endesc col_PrivateNotes = new Endesc(2, "PrivateNotes", "TEXT");
    public static Endesc col_MainNotesNA = new Endesc(3, "MainNotesNA", "INTEGER");
    public static Endesc col_PrivateNotesNA = new Endesc(4, "PrivateNotesNA", "INTEGER");
    public static Endesc col_dirty = new Endesc(5, "dirty", "INTEGER");
    public static Endesc col_delete = new Endesc(6, "deleteMarker", "INTEGER");

    /**
     * Column names are wrapped in single quotes, and booleans are stored as INTEGER 0/1. The
     * schema declares no key or unique constraint on LocationID.
     */
    public static String DB_TABLE_SCHEMA() {
        String schema = "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' (  '" + col_LocationID.name + "' " + col_LocationID.attr;
        schema += ",'" + col_MainNotes.name + "' " + col_MainNotes.attr;
        schema += ",'" + col_PrivateNotes.name + "' " + col_PrivateNotes.attr;
        schema += ",'" + col_MainNotesNA.name + "' " + col_MainNotesNA.attr;
        schema += ",'" + col_PrivateNotesNA.name + "' " + col_PrivateNotesNA.attr;
        schema += ",'" + col_dirty.name + "' " + col_dirty.attr;
        schema += ",'" + col_delete.name + "' " + col_delete.attr + " )";
        return schema;
    }

    /**
     * Fills the two placeholders of getPrepareUpdateNoneSQL: 1 clears deleteMarker and 2 selects
     * the row by LocationID.
     */
    public static void bindUpdateNoneStatement(IStatement st, CeoLocationNotes webItem) {
        try {
            st.bind(1, 0L);
            st.bindLong(2, webItem.getLocationID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the six placeholders of getPrepareUpdateSQL in order: the four note columns,
     * deleteMarker = 0, then LocationID for the WHERE clause. The dirty column is not in that
     * statement, so a row's pending local edit count survives a refresh from the server.
     * Exceptions are printed and swallowed.
     */
    public static void bindUpdateStatement(IStatement st, CeoLocationNotes webItem) {
        try {
            st.bind(1, webItem.getMainNotes());
            st.bind(2, webItem.getPrivateNotes());
            st.bind(3, webItem.isMainNotesNA() ? 1L : 0L);
            st.bind(4, webItem.isPrivateNotesNA() ? 1L : 0L);
            st.bind(5, 0L);
            st.bindLong(6, webItem.getLocationID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getClearSQL() {
        return "DELETE FROM " + DB_TABLE_NAME;
    }

    public static String getCountSQL() {
        return "SELECT Count(*) FROM " + DB_TABLE_NAME;
    }

    /**
     * Runs over the whole table in one statement: rows with dirty = 0 get deleteMarker 1, and rows
     * with pending edits get 0. The update statements then reset the marker to 0 for rows they
     * touch. After that, getMarkedForDeletionDeleteSQL removes only rows that were neither updated
     * nor dirty.
     */
    public static String getMarkForDeletionSQL() {
        return "UPDATE " + DB_TABLE_NAME + " SET " + col_delete.name + " = CASE WHEN " + col_dirty.name + "=0 THEN 1 ELSE 0 END";
    }

    public static String getMarkedForDeletionDeleteSQL() {
        return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_delete.name + "=1";
    }

    /**
     * The seven placeholders follow the schema's column order and are filled by
     * bindInsertStatement.
     */
    public static String getPrepareInsertSQL() {
        String sql = "INSERT INTO " + DB_TABLE_NAME + "(" +
                col_LocationID.name + "," +
                col_MainNotes.name + "," +
                col_PrivateNotes.name + "," +
                col_MainNotesNA.name + "," +
                col_PrivateNotesNA.name + "," +
                col_dirty.name + "," +
                col_delete.name + ") " +
                "VALUES (?,?,?,?,?,?,?)";
        return sql;
    }

    /**
     * Placeholders are 1 main notes, 2 private notes, 3 LocationID, matching
     * getPrepareNotesUpdateBinders. The dirty column is incremented in SQL, so each saved local
     * edit adds one, for example dirty 0 becomes 1, and the row is then spared by
     * getMarkForDeletionSQL.
     */
    public static String getPrepareNotesUpdateSQL() {
        String sql = "UPDATE " + CeoLocationNotes.DB_TABLE_NAME +
                " SET " + CeoLocationNotes.col_MainNotes.name + "=?," +
                CeoLocationNotes.col_PrivateNotes.name + "=?," +
                CeoLocationNotes.col_dirty.name + " = " + CeoLocationNotes.col_dirty.name + "+1" +
                " WHERE " + CeoLocationNotes.col_LocationID.name + "=?";
        return sql;
    }

    /**
     * Only deleteMarker changes, so notes and flags in the row stay as they are.
     */
    public static String getPrepareUpdateNoneSQL() {
        String sql = "UPDATE " + DB_TABLE_NAME + " SET  " + col_delete.name + "=? WHERE " + col_LocationID.name + "=?";
        return sql;
    }

    /**
     * There are five SET placeholders followed by the LocationID in the WHERE clause;
     * bindUpdateStatement supplies them in that order.
     */
    public static String getPrepareUpdateSQL() {
        String sql = "UPDATE " + DB_TABLE_NAME + " SET " +
                " " + col_MainNotes.name + "=?," +
                col_PrivateNotes.name + "=?," +
                col_MainNotesNA.name + "=?," +
                col_PrivateNotesNA.name + "=?," +
                col_delete.name + "=?" +
                " WHERE " + col_LocationID.name + "=?";

        return sql;
    }

    public static String getSelectAllSQL() {
        return "SELECT * FROM " + DB_TABLE_NAME;
    }

    /**
     * locId is concatenated as a number, so it needs no quoting.
     */
    public static String getSelectByLocationId(long locId) {
        return "SELECT * FROM " + DB_TABLE_NAME + " WHERE " + col_LocationID.name + "=" + locId;
    }

    /**
     * Every row holding tempId is rewritten to newId. Both ids are longs, so the result is plain
     * numeric SQL.
     */
    public static String getUpdateLocationId(long tempId, long newId) {
        StringBuilder ss = new StringBuilder();
        ss.append("UPDATE ");
        ss.append(CeoLocationNotes.DB_TABLE_NAME);
        ss.append(" SET ");
        ss.append(CeoLocationNotes.col_LocationID.name);
        ss.append("=");
        ss.append(newId);
        ss.append(" WHERE ");
        ss.append(CeoLocationNotes.col_LocationID.name);
        ss.append("=");
        ss.append(tempId);
        return ss.toString();
    }

    //model

    private long LocationID = 0;
    private String MainNotes = "";
    private String PrivateNotes = "";
    private boolean MainNotesNA = false;
    private boolean PrivateNotesNA = false;
    /**
     * Only stored and returned here; it is never written to the table or read from JSON.
     */
    private Vector templatesList;

    /**
     * The in-memory mirror of the dirty column, counting pending local edits. SetDirtyUpdate never
     * lets it drop below 0.
     */
    private int dirty = 0;
    /**
     * The in-memory mirror of deleteMarker, where 1 means the row may be removed by the next
     * deletion pass.
     */
    private int delete = 0;

    public boolean notesModified = false;
    public boolean inNotesEditMode = false;

    /**
     * Snapshots of the notes as last loaded. isMainNotesChanged and isPrivateNotesChanged compare
     * against them.
     */
    private String _privateNotes_old = "";
    private String _mainNotes_old = "";

    public CeoLocationNotes() {
    }

    /**
     * Behaves like the no-argument constructor: the id stays 0, the notes stay empty strings and
     * both flags stay false.
     */
    public CeoLocationNotes(boolean dummy) {
    }

    public CeoLocationNotes(ICursor c) {
        inflateFromCursor(c);
    }

    public CeoLocationNotes(JSONObject jsonObj) {
        inflateJSON(jsonObj);
    }

    private void setDirty(int dirty) {
        this.dirty = dirty;
    }

    @Override
    public String GetPrepareInsertSQL() {
        return CeoLocationNotes.getPrepareInsertSQL();
    }

    /**
     * The in-memory counterpart of getDirtyUpdateSQL. Any positive x adds exactly one, whatever
     * its size. Zero or a negative x subtracts one but clamps at 0, for example dirty 0 with x =
     * -1 stays 0, and dirty 3 becomes 2.
     */
    @Override
    public void SetDirtyUpdate(int x) {
        if (x > 0) {
            this.setDirty(this.getDirty() + 1);
            SysLog.print("CeoLocationNotes #" + this.getLocationID() + " dirty incremented to: " + this.getDirty());
        } else {
            this.setDirty(this.getDirty() - 1 < 0 ? 0 : this.getDirty() - 1);
            SysLog.print("CeoLocationNotes #" + this.getLocationID() + " dirty decremented to: " + this.getDirty());
        }
    }

    /**
     * Takes dirty from the object, and deleteMarker is always inserted as 0. Exceptions are
     * printed and swallowed.
     */
    @Override
    public void bindInsertStatement(IStatement st) {
        try {
            st.bindLong(1, getLocationID());
            st.bind(2, this.getMainNotes());
            st.bind(3, this.getPrivateNotes());
            st.bind(4, this.isMainNotesNA() ? 1L : 0L);
            st.bind(5, this.isPrivateNotesNA() ? 1L : 0L);
            st.bind(6, this.getDirty());
            st.bind(7, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDelete() {
        return delete;
    }

    public String getDeleteSQL() {
        return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_LocationID.name + " = " + getLocationID();
    }

    public int getDirty() {
        return this.dirty;
    }

    @Override
    public String getDirtyUpdateSQL(int x, long LocationId) {
        if (x > 0) {
            return "UPDATE " + CeoLocationNotes.DB_TABLE_NAME + "  SET " + CeoLocationNotes.col_dirty.name + " = " + CeoLocationNotes.col_dirty.name + "+1 WHERE " + CeoLocationNotes.col_LocationID.name + " = " + LocationId;
        } else {
            return "UPDATE " + CeoLocationNotes.DB_TABLE_NAME + "  SET " + CeoLocationNotes.col_dirty.name + "=" + "CASE WHEN (" + col_dirty.name + "-1)<0 THEN 0 ELSE (" + col_dirty.name + "-1) END WHERE " + col_LocationID.name + " = " + LocationId;
        }
    }

    @Override
    public long getID() {
        return this.getLocationID();
    }

    public long getLocationID() {
        return LocationID;
    }

    @Override
    public synchronized String getMainNotes() {
        return MainNotes;
    }

    /**
     * Builds binders in the placeholder order of getPrepareNotesUpdateSQL: main notes, private
     * notes, then LocationID.
     */
    public Vector getPrepareNotesUpdateBinders() {
        Vector vct = new Vector();
        vct.addElement(new Binder(1, this.getMainNotes(), 1));
        vct.addElement(new Binder(2, this.getPrivateNotes(), 1));
        vct.addElement(Binder.fromLong(3, this.getLocationID()));
        return vct;
    }

    @Override
    public synchronized String getPrivateNotes() {
        return PrivateNotes;
    }

    @Override
    public int getType() {
        return 2;
    }

    public Vector getTemplatesList() {
        return this.templatesList;
    }

    @Override
    public String get_mainNotes_old() {
        return _mainNotes_old;
    }

    @Override
    public String get_privateNotes_old() {
        return _privateNotes_old;
    }

    public boolean inNotesEditMode() {
        return this.inNotesEditMode;
    }

    /**
     * Reads by column index, so the cursor must return columns in schema order, as SELECT * from
     * getSelectAllSQL does. Passing true to the note setters resets the snapshots, so a freshly
     * loaded row reports no note changes. Only the value 1 counts as true for the NA flags. An
     * exception stops the load with the earlier fields already set.
     */
    @Override
    public void inflateFromCursor(ICursor cur) {
        try {
            this.setLocationID(cur.getLong(col_LocationID.idx));
            this.setMainNotes(cur.getString(col_MainNotes.idx), true);
            this.setPrivateNotes(cur.getString(col_PrivateNotes.idx), true);
            this.setMainNotesNA(cur.getInteger(col_MainNotesNA.idx) == 1);
            this.setPrivateNotesNA(cur.getInteger(col_PrivateNotesNA.idx) == 1);
            this.setDirty(cur.getInteger(col_dirty.idx));
            this.setDelete(cur.getInteger(col_delete.idx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateFromReader(JsonReader reader) throws Exception {

        final String LOCATION_KEY = "LocationID";
        final String LOCATION_KEY_OLD = "LocationId";
        final String MAIN_KEY = "Notes";
        final String PRIVATE_KEY = "PrivateNotes";
        final String MAIN_NA = "NotesNA";
        final String PRIVATE_NA = "PrivateNotesNA";
        String name = "";
        // Starts at -1 so that an object without an id key is left with -1, the same default that
        // inflateJSON uses.
        this.setLocationID(-1);

        reader.beginObject();

        while (reader.hasNext()) {
            name = reader.nextName();
            // JSON nulls are skipped, and the field keeps whatever value it already had.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            // Both spellings of the id key are accepted; if both are present, the one read last
            // wins.
            if (name.equals(LOCATION_KEY) || name.equals(LOCATION_KEY_OLD)) {
                this.setLocationID(reader.nextLong());
            } else if (name.equals(MAIN_KEY)) {
                this.setMainNotes(reader.nextString(), true);
            } else if (name.equals(PRIVATE_KEY)) {
                this.setPrivateNotes(reader.nextString(), true);
            } else if (name.equals(MAIN_NA)) {
                this.setMainNotesNA(reader.nextBoolean());
            } else if (name.equals(PRIVATE_NA)) {
                this.setPrivateNotesNA(reader.nextBoolean());
            } else {
                // Unknown keys are skipped so that every value is consumed; endObject expects the
                // reader to be at the end of the object.
                reader.skipValue();
            }
        }

        reader.endObject();
    }

    /**
     * Uses the same keys and the same -1 id default as inflateFromReader. NA flags that are
     * missing become false, and the notes reset their snapshots.
     */
    @Override
    public void inflateJSON(JSONObject json) {
        this.setLocationID(
                JSONHelper.getOptionalLongValue(json,
                        new String[]{"LocationID", "LocationId"},
                        -1));
        this.setMainNotes(JSONHelper.getOptionalStringValue(json, "Notes"), true);
        this.setPrivateNotes(JSONHelper.getOptionalStringValue(json, "PrivateNotes"), true);
        boolean mainIsNA = json.optBoolean("NotesNA", false);
        this.setMainNotesNA(mainIsNA);
        boolean privateIsNA = json.optBoolean("PrivateNotesNA", false);
        this.setPrivateNotesNA(privateIsNA);
    }

    /**
     * Reports true only after setMainNotes was called with oldToo false and a different value,
     * because every load path sets the current value and the snapshot together.
     */
    public boolean isMainNotesChanged() {
        return !StringUtilis.strEqual(this.getMainNotes(), this.get_mainNotes_old());
    }

    public boolean isMainNotesNA() {
        return MainNotesNA;
    }

    public boolean isPrivateNotesChanged() {
        return !StringUtilis.strEqual(this.getPrivateNotes(), this.get_privateNotes_old());
    }

    public boolean isPrivateNotesNA() {
        return PrivateNotesNA;
    }

    /**
     * The in-memory mirror of getMarkForDeletionSQL, for example dirty 2 gives delete 0 and dirty
     * 0 gives delete 1.
     */
    public void markForDeletion() {
        if (this.getDirty() == 0) {
            this.setDelete(1);
        } else {
            this.setDelete(0);
        }
    }

    public boolean notesModified() {
        return this.notesModified;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setLocationID(long locationID) {
        LocationID = locationID;
    }

    /**
     * With oldToo true the value is treated as loaded and the snapshot moves with it. With false
     * it is treated as an edit, and isMainNotesChanged detects it.
     */
    @Override
    public synchronized void setMainNotes(String mainNotes, boolean oldToo) {
        MainNotes = mainNotes;
        if (oldToo) this.set_mainNotes_old(mainNotes);
    }

    public void setMainNotesNA(boolean mainNotesNA) {
        MainNotesNA = mainNotesNA;
    }

    @Override
    public synchronized void setPrivateNotes(String privateNotes, boolean oldToo) {
        PrivateNotes = privateNotes;
        if (oldToo) this.set_privateNotes_old(privateNotes);
    }

    public void setPrivateNotesNA(boolean privateNotesNA) {
        PrivateNotesNA = privateNotesNA;
    }

    public void setTemplatesList(Vector templatesList) {
        this.templatesList = templatesList;
    }

    @Override
    public void set_mainNotes_old(String mainNotesOld) {
        _mainNotes_old = mainNotesOld;
    }

    @Override
    public void set_privateNotes_old(String privateNotesOld) {
        _privateNotes_old = privateNotesOld;
    }

    /**
     * Copies the server values, resets both snapshots and clears the delete mark, matching
     * bindUpdateStatement. LocationID and dirty are left unchanged.
     */
    public void update(CeoLocationNotes webItem) {
        try {

            this.setMainNotes(webItem.getMainNotes(), true);
            this.setPrivateNotes(webItem.getPrivateNotes(), true);
            this.setMainNotesNA(webItem.isMainNotesNA());
            this.setPrivateNotesNA(webItem.isPrivateNotesNA());
            this.setDelete(0);
        } catch (Exception e) {
            e.printStackTrace();
            SysLog.print("Error in CeoLocationNotes.update: " + e.getMessage());
        }
    }

    /**
     * Only the delete mark is cleared, matching bindUpdateNoneStatement. No values are copied from
     * webItem.
     */
    public void updateNone(CeoLocationNotes webItem) {
        try {
            this.setDelete(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inNotesEditMode(boolean val) {
        this.inNotesEditMode = val;
    }

    @Override
    public void notesModified(boolean val) {
        this.notesModified = val;
    }
}
