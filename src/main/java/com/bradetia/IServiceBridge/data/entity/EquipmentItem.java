/*
 * Maps one piece of equipment between a JSON payload, an in-memory object and a row of the local
 * SQLite table EquipmentItem, and builds the SQL used to create, query, insert, update and prune
 * that table. Each Endesc descriptor pairs a column name with a cursor index, and those indexes
 * must follow the CREATE TABLE order, because inflateFromCursor reads by index while the insert
 * and update statements bind by placeholder position. A dirty counter and a deleteMarker column
 * let a caller mark every row, rewrite the rows it receives again, and then delete whatever stayed
 * marked. The public t-prefixed fields hold an edit snapshot: initTempValues and
 * initTempExtraFieldsValues fill it, isFieldsChanged and isExtraFieldsChanged compare against it,
 * and the reset methods copy it back.
 */
package com.bradetia.IServiceBridge.data.entity;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.iview.ICustomFieldsOwner;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.sb.helpers.JSONHelper;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceSchedule;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Calendar;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is one table row plus its schedule, custom fields and history; the static members
 * describe the table and build SQL that does not depend on any one instance.
 */
public class EquipmentItem extends IEntityUD implements ICustomFieldsOwner.ICustomFieldsEntity {
    /**
     * A single shared label built once for the process; the static block below colours it, so
     * every caller receives the same mutable instance, and any span added to it elsewhere shows
     * wherever it is displayed.
     */
    public static final SpannableString SerialMissingSpannable = new SpannableString("Serial # Missing");

    static {
        SpannableString spannableString = SerialMissingSpannable;
        // Covers the whole label, from index 0 to its length, with the colour int -65536, which is
        // 0xFFFF0000 in ARGB, opaque red; 0 is passed as the span flags.
        spannableString.setSpan(new ForegroundColorSpan(-65536), 0, spannableString.length(), 0);
    }


    /**
     * Public selection flag that nothing in this class reads or resets, so its value is whatever
     * the last outside writer left.
     */
    public boolean _currentSelected = false;
    private Calendar InstallDate;
    private Calendar LaborWarrEndDate;
    private long ParentID;
    private Calendar RemovalDate;
    private long ReplaceForID;
    private int RowLevel;
    private long StatusID;
    private long SubStatusID;
    private Calendar WarrEndDate;
    private Calendar WarrStartDate;
    private boolean Warranty;
    private long _categoryId;
    private long _contactId;
    /**
     * Persisted values. Strings start as empty strings and ids at 0, but cursor and JSON inflation
     * overwrite them with whatever the source returns; the Calendar fields above stay null until
     * something sets them.
     */
    private long OSEquipID = 0;
    private long LocationID = 0;
    private long CustomerID = 0;
    private String Manufac = "";
    private String ModelNo = "";
    private String PartNo = "";
    private String SerialNumber = "";
    private String Notes = "";
    private String Extra1 = "";
    private String Extra2 = "";
    private String Extra3 = "";
    private String Extra4 = "";
    private String Extra5 = "";
    private String Extra6 = "";
    private String Extra7 = "";
    private String Extra8 = "";
    private String Extra9 = "";
    private String Extra10 = "";
    private String Extra11 = "";
    private String Extra12 = "";
    private String Extra13 = "";
    private String Extra14 = "";
    private String Extra15 = "";
    private String Extra16 = "";
    private String Extra17 = "";
    private String Extra18 = "";
    private String Extra19 = "";
    private String Extra20 = "";
    private String Extra21 = "";
    private String Extra22 = "";
    private String Extra23 = "";
    private String Extra24 = "";
    private String Extra25 = "";
    /**
     * A count of pending local edits rather than a flag: SetDirtyUpdate and getDirtyUpdateSQL add
     * one for a positive argument and take one away otherwise, stopping at 0 on the way down.
     * isTotallyNew and getMarkForDeletionSQL both treat 0 as nothing pending.
     */
    private int dirty = 0;
    /**
     * Mirrors the deleteMarker column. It is loaded from the cursor and cleared by update, but the
     * insert and the update statement bind a literal 0 for that column whatever this field holds.
     */
    private int delete = 0;
    /**
     * Written to the own column as 1 or 0 by bindInsertStatement only; initiateBlank sets it true,
     * while neither inflateJSON nor inflateFromCursor assigns it.
     */
    private boolean own = false;
    private String Condition = "";
    private String Status = "";
    private String R00Number = "";
    private String AccessCardNumber = "";
    private String EquipmentHistory = "";
    /**
     * -1 matches the default inflateJSON uses when the ModelId key is absent, so an item built
     * either way starts with the same model id.
     */
    private long _modelId = -1;
    private String _description = "";
    /**
     * Not a table column: these names arrive only when the cursor carries the joined columns at
     * indexes 56 and 57, as the getSelectAllSQL queries produce; otherwise they keep their earlier
     * values.
     */
    private String StatusName = "";
    private String SubStatusName = "";
    /**
     * Also outside the table: filled from index 58, which is the constant 0 in the status-join
     * queries and the linked job id in the job query; initiateBlank sets it directly.
     */
    private long JobId = 0;
    /**
     * Snapshot of the 25 extra fields, filled by initTempExtraFieldsValues and copied back by
     * resetExtraFieldsValues; isExtraFieldsChanged compares each with its live field.
     */
    public String tExtra1 = "";
    public String tExtra2 = "";
    public String tExtra3 = "";
    public String tExtra4 = "";
    public String tExtra5 = "";
    public String tExtra6 = "";
    public String tExtra7 = "";
    public String tExtra8 = "";
    public String tExtra9 = "";
    public String tExtra10 = "";
    public String tExtra11 = "";
    public String tExtra12 = "";
    public String tExtra13 = "";
    public String tExtra14 = "";
    public String tExtra15 = "";
    public String tExtra16 = "";
    public String tExtra17 = "";
    public String tExtra18 = "";
    public String tExtra19 = "";
    public String tExtra20 = "";
    public String tExtra21 = "";
    public String tExtra22 = "";
    public String tExtra23 = "";
    public String tExtra24 = "";
    public String tExtra25 = "";
    /**
     * Snapshot of the other editable fields, filled by initTempValues; until that runs the numeric
     * ones are 0, the Calendars null and the strings without an initialiser null.
     */
    public long tStatusID;
    public String tStatusName;
    public long tSubStatusID;
    public String tSubStatusName;
    public Calendar tInstallDate;
    public Calendar tRemovalDate;
    public String tManufac;
    public String tModelNo;
    public String tPartNo;
    public String tSerialNumber;
    public long tParentID;
    /**
     * Set to the parent id only inside initTempValues, so it keeps the parent as it was at
     * snapshot time even after tParentID is edited.
     */
    public long tParentIDBefore;
    public int tRowLevel;
    public long tReplaceForID;
    public String tNotes;
    public boolean tWarranty;
    public Calendar tWarrStartDate;
    public Calendar tWarrEndDate;
    public String tCondition = "";
    public String tStatus = "";
    public String tR00Number = "";
    public String tAccessCardNumber = "";
    public String tEquipmentHistory = "";
    public Calendar tLaborWarrEndDate;
    public long tCustomerId;
    public long tLocationId;
    public long tContactId;
    public long tModelId;
    public long tCategoryId;
    public String tDescription = "";
    /**
     * Schedule owned by this item. inflateFromCursor, inflateJSON and initiateBlank give it this
     * item's OSEquipID; setOSEquipID alone does not, so the two ids part ways if the id is changed
     * later through the setter.
     */
    public ServiceSchedule ServiceSchedule = new ServiceSchedule(true);
    /**
     * True between initTempExtraFieldsValues and resetExtraFieldsValues; only those two methods
     * change it.
     */
    public boolean TempExtraFieldsInited = false;
    /**
     * Taken from the JSON EntityId key, 0 when absent; getEntityId returns it.
     */
    private long entityId = 0;
    private long lastChangeMs = 0;
    /**
     * Empty until inflateJSON runs, which supplies 'I' when the JSON has no LastChangeType.
     */
    private String lastChangeType = "";
    /**
     * Filled by inflateJSON, which appends without clearing, so entries from every call on the
     * same object accumulate; history below works the same way.
     */
    public Vector customFields = new Vector();
    public Vector history = new Vector();
    /**
     * Public and not final, so each SQL builder reads its current value; every builder
     * concatenates it unquoted except DB_TABLE_SCHEMA, which wraps it in single quotes.
     */
    public static String DB_TABLE_NAME = "EquipmentItem";
    /**
     * Column descriptors: idx is the 0-based position in CREATE TABLE and in the cursor, name the
     * SQL column and attr its declared type. Insert placeholders are idx+1, e.g. SerialNumber with
     * idx 10 binds at 11. A new table column needs the next free index here and a matching entry
     * in DB_TABLE_SCHEMA, both prepared statements and both bind methods; indexes 56 to 58 are
     * already used by joined query columns.
     */
    public static Endesc col_OSEquipID = new Endesc(0, "OSEquipID", "INTEGER");
    public static Endesc col_LocationID = new Endesc(1, "LocationID", "INTEGER");
    public static Endesc col_CustomerID = new Endesc(2, "CustomerID", "INTEGER");
    public static Endesc col_StatusID = new Endesc(3, "StatusID", "INTEGER");
    public static Endesc col_SubStatusID = new Endesc(4, "SubStatusID", "INTEGER");
    public static Endesc col_InstallDate = new Endesc(5, "InstallDate", "TEXT");
    public static Endesc col_RemovalDate = new Endesc(6, "RemovalDate", "TEXT");
    public static Endesc col_Manufac = new Endesc(7, "Manufac", "TEXT");
    public static Endesc col_ModelNo = new Endesc(8, "ModelNo", "TEXT");
    public static Endesc col_PartNo = new Endesc(9, "PartNo", "TEXT");
    public static Endesc col_SerialNumber = new Endesc(10, "SerialNumber", "TEXT");
    public static Endesc col_ParentID = new Endesc(11, "ParentID", "INTEGER");
    public static Endesc col_RowLevel = new Endesc(12, "RowLevel", "INTEGER");
    public static Endesc col_ReplaceForID = new Endesc(13, "ReplaceForID", "INTEGER");
    public static Endesc col_Notes = new Endesc(14, "Notes", "TEXT");
    public static Endesc col_Warranty = new Endesc(15, "Warranty", "INTEGER");
    public static Endesc col_WarrStartDate = new Endesc(16, "WarrStartDate", "TEXT");
    public static Endesc col_WarrEndDate = new Endesc(17, "WarrEndDate", "TEXT");
    public static Endesc col_Extra1 = new Endesc(18, "Extra1", "TEXT");
    public static Endesc col_Extra2 = new Endesc(19, "Extra2", "TEXT");
    public static Endesc col_Extra3 = new Endesc(20, "Extra3", "TEXT");
    public static Endesc col_Extra4 = new Endesc(21, "Extra4", "TEXT");
    public static Endesc col_Extra5 = new Endesc(22, "Extra5", "TEXT");
    public static Endesc col_Extra6 = new Endesc(23, "Extra6", "TEXT");
    public static Endesc col_Extra7 = new Endesc(24, "Extra7", "TEXT");
    public static Endesc col_Extra8 = new Endesc(25, "Extra8", "TEXT");
    public static Endesc col_Extra9 = new Endesc(26, "Extra9", "TEXT");
    public static Endesc col_Extra10 = new Endesc(27, "Extra10", "TEXT");
    public static Endesc col_Extra11 = new Endesc(28, "Extra11", "TEXT");
    public static Endesc col_Extra12 = new Endesc(29, "Extra12", "TEXT");
    public static Endesc col_Extra13 = new Endesc(30, "Extra13", "TEXT");
    public static Endesc col_Extra14 = new Endesc(31, "Extra14", "TEXT");
    public static Endesc col_Extra15 = new Endesc(32, "Extra15", "TEXT");
    public static Endesc col_Extra16 = new Endesc(33, "Extra16", "TEXT");
    public static Endesc col_Extra17 = new Endesc(34, "Extra17", "TEXT");
    public static Endesc col_Extra18 = new Endesc(35, "Extra18", "TEXT");
    public static Endesc col_Extra19 = new Endesc(36, "Extra19", "TEXT");
    public static Endesc col_Extra20 = new Endesc(37, "Extra20", "TEXT");
    public static Endesc col_Extra21 = new Endesc(38, "Extra21", "TEXT");
    public static Endesc col_Extra22 = new Endesc(39, "Extra22", "TEXT");
    public static Endesc col_Extra23 = new Endesc(40, "Extra23", "TEXT");
    public static Endesc col_Extra24 = new Endesc(41, "Extra24", "TEXT");
    public static Endesc col_Extra25 = new Endesc(42, "Extra25", "TEXT");
    public static Endesc col_dirty = new Endesc(43, "dirty", "INTEGER");
    /**
     * The field is called delete but the column is deleteMarker, since DELETE is an SQL keyword.
     */
    public static Endesc col_delete = new Endesc(44, "deleteMarker", "INTEGER");
    public static Endesc col_own = new Endesc(45, "own", "INTEGER");
    public static Endesc col_Condition = new Endesc(46, "Condition", "TEXT");
    public static Endesc col_Status = new Endesc(47, "Status", "TEXT");
    public static Endesc col_R00Number = new Endesc(48, "R00Number", "TEXT");
    public static Endesc col_AccessCardNumber = new Endesc(49, "AccessCardNumber", "TEXT");
    public static Endesc col_EquipmentHistory = new Endesc(50, "EquipmentHistory", "TEXT");
    public static Endesc col_LaborWarrEndDate = new Endesc(51, "LaborWarrEndDate", "TEXT");
    public static Endesc col_ContactId = new Endesc(52, "ContactId", "INTEGER");
    public static Endesc col_ModelId = new Endesc(53, "ModelId", "INTEGER");
    public static Endesc col_CategoryId = new Endesc(54, "CategoryId", "INTEGER");
    public static Endesc col_Description = new Endesc(55, "Description", "TEXT");
    /**
     * These three are not in the table; the joined select queries add them directly after e.*,
     * whose 56 table columns occupy indexes 0 to 55.
     */
    public static Endesc col_StatusName = new Endesc(56, "StatusName", "TEXT");
    public static Endesc col_SubStatusName = new Endesc(57, "SubStatusName", "TEXT");
    public static Endesc col_JobId = new Endesc(58, "JobId", "INTEGER");

    /**
     * Leaves every field at its declaration default; the boolean is not used.
     */
    public EquipmentItem(boolean dummy) {
    }

    /**
     * Fills the object from the cursor's current row; the column layout it needs is described at
     * inflateFromCursor.
     */
    public EquipmentItem(ICursor cursor) {
        inflateFromCursor(cursor);
    }

    public EquipmentItem(JSONObject json) {
        inflateJSON(json);
    }

    /**
     * Lists columns 0 to 55 in index order. Because of IF NOT EXISTS, an existing table is left
     * untouched, so a column added here later does not reach a table that already exists through
     * this statement.
     */
    public static String DB_TABLE_SCHEMA() {
        StringBuilder strZ = new StringBuilder();

        strZ.append("CREATE TABLE IF NOT EXISTS '").append(DB_TABLE_NAME).append("' (");

        // The first column is preceded by spaces; every later one starts with a comma, so the list
        // needs no trailing-comma trimming.
        strZ.append("  '").append(col_OSEquipID.name).append("' ").append(col_OSEquipID.attr);
        strZ.append(",'").append(col_LocationID.name).append("' ").append(col_LocationID.attr);
        strZ.append(",'").append(col_CustomerID.name).append("' ").append(col_CustomerID.attr);
        strZ.append(",'").append(col_StatusID.name).append("' ").append(col_StatusID.attr);
        strZ.append(",'").append(col_SubStatusID.name).append("' ").append(col_SubStatusID.attr);
        strZ.append(",'").append(col_InstallDate.name).append("' ").append(col_InstallDate.attr);
        strZ.append(",'").append(col_RemovalDate.name).append("' ").append(col_RemovalDate.attr);
        strZ.append(",'").append(col_Manufac.name).append("' ").append(col_Manufac.attr);
        strZ.append(",'").append(col_ModelNo.name).append("' ").append(col_ModelNo.attr);
        strZ.append(",'").append(col_PartNo.name).append("' ").append(col_PartNo.attr);
        strZ.append(",'").append(col_SerialNumber.name).append("' ").append(col_SerialNumber.attr);
        strZ.append(",'").append(col_ParentID.name).append("' ").append(col_ParentID.attr);
        strZ.append(",'").append(col_RowLevel.name).append("' ").append(col_RowLevel.attr);
        strZ.append(",'").append(col_ReplaceForID.name).append("' ").append(col_ReplaceForID.attr);
        strZ.append(",'").append(col_Notes.name).append("' ").append(col_Notes.attr);
        strZ.append(",'").append(col_Warranty.name).append("' ").append(col_Warranty.attr);
        strZ.append(",'").append(col_WarrStartDate.name).append("' ").append(col_WarrStartDate.attr);
        strZ.append(",'").append(col_WarrEndDate.name).append("' ").append(col_WarrEndDate.attr);
        strZ.append(",'").append(col_Extra1.name).append("' ").append(col_Extra1.attr);
        strZ.append(",'").append(col_Extra2.name).append("' ").append(col_Extra2.attr);
        strZ.append(",'").append(col_Extra3.name).append("' ").append(col_Extra3.attr);
        strZ.append(",'").append(col_Extra4.name).append("' ").append(col_Extra4.attr);
        strZ.append(",'").append(col_Extra5.name).append("' ").append(col_Extra5.attr);
        strZ.append(",'").append(col_Extra6.name).append("' ").append(col_Extra6.attr);
        strZ.append(",'").append(col_Extra7.name).append("' ").append(col_Extra7.attr);
        strZ.append(",'").append(col_Extra8.name).append("' ").append(col_Extra8.attr);
        strZ.append(",'").append(col_Extra9.name).append("' ").append(col_Extra9.attr);
        strZ.append(",'").append(col_Extra10.name).append("' ").append(col_Extra10.attr);
        strZ.append(",'").append(col_Extra11.name).append("' ").append(col_Extra11.attr);
        strZ.append(",'").append(col_Extra12.name).append("' ").append(col_Extra12.attr);
        strZ.append(",'").append(col_Extra13.name).append("' ").append(col_Extra13.attr);
        strZ.append(",'").append(col_Extra14.name).append("' ").append(col_Extra14.attr);
        strZ.append(",'").append(col_Extra15.name).append("' ").append(col_Extra15.attr);
        strZ.append(",'").append(col_Extra16.name).append("' ").append(col_Extra16.attr);
        strZ.append(",'").append(col_Extra17.name).append("' ").append(col_Extra17.attr);
        strZ.append(",'").append(col_Extra18.name).append("' ").append(col_Extra18.attr);
        strZ.append(",'").append(col_Extra19.name).append("' ").append(col_Extra19.attr);
        strZ.append(",'").append(col_Extra20.name).append("' ").append(col_Extra20.attr);
        strZ.append(",'").append(col_Extra21.name).append("' ").append(col_Extra21.attr);
        strZ.append(",'").append(col_Extra22.name).append("' ").append(col_Extra22.attr);
        strZ.append(",'").append(col_Extra23.name).append("' ").append(col_Extra23.attr);
        strZ.append(",'").append(col_Extra24.name).append("' ").append(col_Extra24.attr);
        strZ.append(",'").append(col_Extra25.name).append("' ").append(col_Extra25.attr);
        strZ.append(",'").append(col_dirty.name).append("' ").append(col_dirty.attr);
        strZ.append(",'").append(col_delete.name).append("' ").append(col_delete.attr);
        strZ.append(",'").append(col_own.name).append("' ").append(col_own.attr);
        strZ.append(",'").append(col_Condition.name).append("' ").append(col_Condition.attr);
        strZ.append(",'").append(col_Status.name).append("' ").append(col_Status.attr);
        strZ.append(",'").append(col_R00Number.name).append("' ").append(col_R00Number.attr);
        strZ.append(",'").append(col_AccessCardNumber.name).append("' ").append(col_AccessCardNumber.attr);
        strZ.append(",'").append(col_EquipmentHistory.name).append("' ").append(col_EquipmentHistory.attr);
        strZ.append(",'").append(col_LaborWarrEndDate.name).append("' ").append(col_LaborWarrEndDate.attr);
        strZ.append(",'").append(col_ContactId.name).append("' ").append(col_ContactId.attr);
        strZ.append(",'").append(col_ModelId.name).append("' ").append(col_ModelId.attr);
        strZ.append(",'").append(col_CategoryId.name).append("' ").append(col_CategoryId.attr);
        strZ.append(",'").append(col_Description.name).append("' ").append(col_Description.attr);
        // The closing parenthesis ends the column list; no primary key or unique constraint is
        // declared, so OSEquipID values are not forced to be distinct.
        strZ.append(" )");

        return strZ.toString();
    }

    /**
     * Removes every row; there is no condition.
     */
    public static String getClearSQL() {
        return "DELETE FROM " + DB_TABLE_NAME;
    }

    /**
     * Returns one row with one value, the total row count.
     */
    public static String getCountSQL() {
        return "SELECT Count(*) FROM " + DB_TABLE_NAME;
    }

    /**
     * The builder is appended as it stands after IN, so the caller supplies the parentheses: a
     * builder holding (5,-17) gives WHERE OSEquipID IN (5,-17).
     */
    public static String getDeleteSql(StringBuilder stringBuilder) {
        return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_OSEquipID.name + " IN " + stringBuilder;
    }

    /**
     * SQL twin of SetDirtyUpdate for one row: any positive dirty adds 1, anything else subtracts 1
     * but stops at 0. Example: a stored 2 with dirty -1 becomes 1, a stored 0 stays 0. Only the
     * sign of the argument matters, never its size.
     */
    public static String getDirtyUpdateSQL(int dirty, long id) {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(DB_TABLE_NAME);
        if (dirty > 0) {
            sb.append("  SET ").append(col_dirty.name).append(" = ").append(col_dirty.name).append("+1 ");
        } else {
            sb.append("  SET ").append(col_dirty.name).append("=CASE WHEN (").append(col_dirty.name).append("-1)<0 THEN 0 ELSE (").append(col_dirty.name).append("-1) END ");
        }
        sb.append("WHERE ").append(col_OSEquipID.name).append(" = ").append(id);
        return sb.toString();
    }

    /**
     * '...' is the no-filter value and returns every row; any other text is matched as a substring
     * of manufacturer, model number or serial number. search must not be null, because equals is
     * called on it.
     */
    public static String getEquipmentSearchSql(String search) {
        String sqlString = "SELECT *, rowid FROM " + DB_TABLE_NAME;
        if (!search.equals("...")) {
            // quotes doubled so the search text stays inside the SQL literal
            String escaped = search.replace("'", "''");
            // The three conditions are joined by OR, so a hit in any one field selects the row; %
            // and _ typed into the search are not escaped and act as LIKE wildcards.
            sqlString += " WHERE " + col_Manufac.name + " LIKE '%" + escaped + "%' OR " + col_ModelNo.name + " LIKE '%" + escaped + "%' OR " + col_SerialNumber.name + " LIKE '%" + escaped + "%'";
        }
        return sqlString;
    }

    /**
     * Has no WHERE, so it touches every row: rows with dirty 0 get deleteMarker 1 and rows with
     * pending edits get 0. Rows rewritten afterwards by the insert or the update statement get 0
     * again, so when getMarkedForDeletionDeleteSQL runs, only unedited rows that were not
     * rewritten in between are removed.
     */
    public static String getMarkForDeletionSQL() {
        StringBuilder strZ = new StringBuilder();

        strZ.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ").append(col_delete.name).append(" = CASE WHEN ").append(col_dirty.name).append("=0 THEN 1 ELSE 0 END");

        return strZ.toString();
    }

    /**
     * Deletes only rows still holding deleteMarker 1; see getMarkForDeletionSQL for how the marks
     * are set and cleared.
     */
    public static String getMarkedForDeletionDeleteSQL() {
        StringBuilder strZ = new StringBuilder();

        strZ.append("DELETE FROM ").append(DB_TABLE_NAME).append(" WHERE ").append(col_delete.name).append("=1");

        return strZ.toString();
    }

    /**
     * Names columns 0 to 55 in index order with 56 placeholders, so placeholder n takes the column
     * with idx n-1, as bindInsertStatement fills them. SQLite rejects an INSERT whose column and
     * value counts differ, so both lists must grow together.
     */
    public static String getPrepareInsertSQL() {
        StringBuilder strZ = new StringBuilder();

        strZ.append("INSERT INTO ");
        strZ.append(DB_TABLE_NAME).append("(");
        strZ.append(col_OSEquipID.name).append(",");
        strZ.append(col_LocationID.name).append(",");
        strZ.append(col_CustomerID.name).append(",");
        strZ.append(col_StatusID.name).append(",");
        strZ.append(col_SubStatusID.name).append(",");
        strZ.append(col_InstallDate.name).append(",");
        strZ.append(col_RemovalDate.name).append(",");
        strZ.append(col_Manufac.name).append(",");
        strZ.append(col_ModelNo.name).append(",");
        strZ.append(col_PartNo.name).append(",");
        strZ.append(col_SerialNumber.name).append(",");
        strZ.append(col_ParentID.name).append(",");
        strZ.append(col_RowLevel.name).append(",");
        strZ.append(col_ReplaceForID.name).append(",");
        strZ.append(col_Notes.name).append(",");
        strZ.append(col_Warranty.name).append(",");
        strZ.append(col_WarrStartDate.name).append(",");
        strZ.append(col_WarrEndDate.name).append(",");
        strZ.append(col_Extra1.name).append(",");
        strZ.append(col_Extra2.name).append(",");
        strZ.append(col_Extra3.name).append(",");
        strZ.append(col_Extra4.name).append(",");
        strZ.append(col_Extra5.name).append(",");
        strZ.append(col_Extra6.name).append(",");
        strZ.append(col_Extra7.name).append(",");
        strZ.append(col_Extra8.name).append(",");
        strZ.append(col_Extra9.name).append(",");
        strZ.append(col_Extra10.name).append(",");
        strZ.append(col_Extra11.name).append(",");
        strZ.append(col_Extra12.name).append(",");
        strZ.append(col_Extra13.name).append(",");
        strZ.append(col_Extra14.name).append(",");
        strZ.append(col_Extra15.name).append(",");
        strZ.append(col_Extra16.name).append(",");
        strZ.append(col_Extra17.name).append(",");
        strZ.append(col_Extra18.name).append(",");
        strZ.append(col_Extra19.name).append(",");
        strZ.append(col_Extra20.name).append(",");
        strZ.append(col_Extra21.name).append(",");
        strZ.append(col_Extra22.name).append(",");
        strZ.append(col_Extra23.name).append(",");
        strZ.append(col_Extra24.name).append(",");
        strZ.append(col_Extra25.name).append(",");
        strZ.append(col_dirty.name).append(",");
        strZ.append(col_delete.name).append(",");
        strZ.append(col_own.name).append(",");
        strZ.append(col_Condition.name).append(",");
        strZ.append(col_Status.name).append(",");
        strZ.append(col_R00Number.name).append(",");
        strZ.append(col_AccessCardNumber.name).append(",");
        strZ.append(col_EquipmentHistory.name).append(",");
        strZ.append(col_LaborWarrEndDate.name).append(",");
        strZ.append(col_ContactId.name).append(",");
        strZ.append(col_ModelId.name).append(",");
        strZ.append(col_CategoryId.name).append(",");
        strZ.append(col_Description.name).append(") VALUES (");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        strZ.append("?,");
        // The 56th placeholder, for Description.
        strZ.append("?)");

        return strZ.toString();
    }

    /**
     * Two placeholders: 1 is the deleteMarker value and 2 the OSEquipID, so a caller can change
     * only the marker of one row without rewriting its data.
     */
    public static String getPrepareUpdateNoneSQL() {
        StringBuilder strZ = new StringBuilder();

        strZ.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        strZ.append(" ").append(col_delete.name).append("=? ");
        strZ.append("WHERE ").append(col_OSEquipID.name).append("=?");

        return strZ.toString();
    }

    /**
     * Equipment for one customer and one location, sorted by manufacturer then model number.
     * Status and sub-status names come through LEFT JOINs, so an item whose status id has no match
     * is still returned. The three extra columns follow e.* at indexes 56, 57 and 58, where
     * inflateFromCursor reads them.
     */
    public static String getSelectAllSQL(long customerID, long locationID) {
        StringBuilder strZ = new StringBuilder();

        strZ.append("SELECT e.*  ,");
        // A missing status row yields NULL, which the CASE turns into an empty string; the
        // sub-status column below does the same.
        strZ.append("CASE WHEN s.").append(EquipmentStatus.col_StatusName.name).append(" IS NULL THEN").append(" '' ELSE ").append("s.").append(EquipmentStatus.col_StatusName.name).append(" END AS ").append(EquipmentStatus.col_StatusName.name).append(" ,");
        strZ.append("CASE WHEN ss.").append(EquipmentSubstatus.col_SubStatusName.name).append(" IS NULL THEN '' ELSE ss.").append(EquipmentSubstatus.col_SubStatusName.name).append(" END AS ").append(EquipmentSubstatus.col_SubStatusName.name).append(" ,");
        strZ.append("0 AS ").append(EquipmentItem.col_JobId.name).append(" ");
        strZ.append("FROM ").append(DB_TABLE_NAME);
        strZ.append(" as e LEFT JOIN ").append(EquipmentStatus.DB_TABLE_NAME).append(" as s");
        strZ.append(" on s.").append(EquipmentStatus.col_StatusID.name).append("=e.").append(EquipmentItem.col_StatusID.name);
        strZ.append(" LEFT JOIN ").append(EquipmentSubstatus.DB_TABLE_NAME).append(" as ss");
        strZ.append(" on ss.").append(EquipmentSubstatus.col_SubStatusID.name).append("=e.").append(EquipmentItem.col_SubStatusID.name);

        // Ids are concatenated as numbers, so a negative id prints as, for example, =-12.
        strZ.append(" WHERE e.").append(col_CustomerID.name).append("=").append(customerID);
        strZ.append(" AND   e.").append(col_LocationID.name).append("=").append(locationID);
        strZ.append(" ORDER BY   e.").append(col_Manufac.name).append(" ,e.").append(col_ModelNo.name);

        return strZ.toString();
    }

    /**
     * StringHelper.idArrayToString supplies the text placed inside in( ); rowid is selected after
     * the 56 table columns.
     */
    public static String getSelectByCustomerIds(Long[] customerIds) {
        String customerIdsText = StringHelper.idArrayToString(customerIds);
        StringBuilder strZ = new StringBuilder();

        strZ.append("SELECT *, rowid FROM ");
        strZ.append(DB_TABLE_NAME);
        strZ.append(" WHERE ");
        strZ.append(col_CustomerID.name).append(" in(").append(customerIdsText).append(")");
        strZ.append(" ORDER BY ");
        strZ.append(col_Manufac.name);
        strZ.append(",");
        strZ.append(col_ModelNo.name);

        return strZ.toString();
    }

    /**
     * Matches SQLite's implicit rowid, not OSEquipID, and selects only the table columns without
     * appending rowid.
     */
    public static String getSelectByEntityId(long entityId) {
        StringBuilder strZ = new StringBuilder();

        strZ.append("SELECT * FROM ").append(DB_TABLE_NAME).append(" WHERE ");
        strZ.append("rowid").append("=").append(entityId);

        return strZ.toString();
    }

    /**
     * Looks up by the equipment id and appends rowid after the table columns; since the schema
     * declares no unique key, the query can return more than one row.
     */
    public static String getSelectByIdSQL(long equipId) {
        StringBuilder strZ = new StringBuilder();

        strZ.append("SELECT *,rowid FROM ").append(DB_TABLE_NAME);
        strZ.append(" WHERE ");
        strZ.append(col_OSEquipID.name).append(" = ").append(equipId);

        return strZ.toString();
    }

    /**
     * One location only; same column layout and ordering as getSelectByLocationIds.
     */
    public static String getSelectByLocationId(long locationId) {
        StringBuilder strZ = new StringBuilder();

        strZ.append("SELECT *, rowid FROM ");
        strZ.append(DB_TABLE_NAME);
        strZ.append(" WHERE ");
        strZ.append(col_LocationID.name).append("=").append(locationId);
        strZ.append(" ORDER BY ");
        strZ.append(col_Manufac.name);
        strZ.append(",");
        strZ.append(col_ModelNo.name);

        return strZ.toString();
    }

    /**
     * StringHelper.idArrayToString supplies the text inside in( ), as in getSelectByCustomerIds.
     */
    public static String getSelectByLocationIds(Long[] locationIds) {
        String locationIdsText = StringHelper.idArrayToString(locationIds);
        StringBuilder strZ = new StringBuilder();

        strZ.append("SELECT *, rowid FROM ");
        strZ.append(DB_TABLE_NAME);
        strZ.append(" WHERE ");
        strZ.append(col_LocationID.name).append(" in(").append(locationIdsText).append(")");
        strZ.append(" ORDER BY ");
        strZ.append(col_Manufac.name);
        strZ.append(",");
        strZ.append(col_ModelNo.name);

        return strZ.toString();
    }

    /**
     * GROUP BY yields each non-empty manufacturer once, ordered ignoring case through lower(). The
     * constant 0 comes first, so the manufacturer is result column 1.
     */
    public static String getSelectDistinctManufacSQL() {
        StringBuilder strZ = new StringBuilder();

        strZ.append("SELECT 0, ").append(col_Manufac.name).append(" FROM ").append(DB_TABLE_NAME);
        strZ.append(" WHERE ").append(col_Manufac.name).append("!=\"\"");
        strZ.append(" GROUP BY ").append(col_Manufac.name);
        strZ.append(" ORDER BY lower(").append(col_Manufac.name).append(")");

        return strZ.toString();
    }

    /**
     * Moves every row from one customer id to another, e.g. arguments (-40, 712) rewrite all rows
     * with CustomerID -40 to 712. In-memory objects are not changed.
     */
    public static String getUpdateCustomerId(long tCustomerId, long customerId) {
        StringBuilder strZ = new StringBuilder();

        strZ.append("UPDATE ").append(DB_TABLE_NAME);
        strZ.append(" SET ").append(col_CustomerID.name).append("=").append(customerId);
        strZ.append(" WHERE ");
        strZ.append(col_CustomerID.name).append("=").append(tCustomerId);

        return strZ.toString();
    }

    /**
     * Same pattern as getUpdateCustomerId, applied to LocationID.
     */
    public static String getUpdateLocationId(long tLocationID, long locationId) {
        StringBuilder strZ = new StringBuilder();

        strZ.append("UPDATE ").append(DB_TABLE_NAME);
        strZ.append(" SET ").append(col_LocationID.name).append("=").append(locationId);
        strZ.append(" WHERE ");
        strZ.append(col_LocationID.name).append("=").append(tLocationID);

        return strZ.toString();
    }

    /**
     * Rewrites the equipment id in every matching row; the in-memory object and its schedule keep
     * the old id until set separately.
     */
    public static String getUpdateOSEquipID(long oldID, long newId) {
        StringBuilder strZ = new StringBuilder();

        strZ.append("UPDATE ").append(DB_TABLE_NAME);
        strZ.append(" SET ").append(col_OSEquipID.name).append("=").append(newId);
        strZ.append(" WHERE ");
        strZ.append(col_OSEquipID.name).append("=").append(oldID);

        return strZ.toString();
    }

    /**
     * Private: outside code changes dirty only through SetDirtyUpdate, while inflateFromCursor
     * sets it directly from the row.
     */
    private void setDirty(int dirty) {
        this.dirty = dirty;
    }

    /**
     * Binds the item passed in, not this object, into GetPrepareUpdateSQL's 54 placeholders. The
     * order differs from the insert: CustomerID comes before LocationID, and the id is bound last
     * at 54 for the WHERE. Placeholder 43 is deleteMarker and gets 0, clearing a mark left by
     * getMarkForDeletionSQL. Any exception, including a failed cast, is printed and swallowed,
     * leaving later placeholders unbound.
     */
    @Override
    public void BindUpdateStatement(IStatement stmt, IEntityUD item) {
        try {
            EquipmentItem equipmentItem = (EquipmentItem) item;
            stmt.bindLong(1, equipmentItem.getCustomerID());
            stmt.bindLong(2, equipmentItem.getLocationID());
            stmt.bindLong(3, equipmentItem.getStatusID());
            stmt.bindLong(4, equipmentItem.getSubStatusID());
            // Dates are written with DateUtils.formatISO8601Date and read back in
            // inflateFromCursor with DateUtils.parseISO8601Date, so the two formats must stay in
            // step.
            stmt.bind(5, DateUtils.formatISO8601Date(equipmentItem.getInstallDate()));
            stmt.bind(6, DateUtils.formatISO8601Date(equipmentItem.getRemovalDate()));
            stmt.bind(7, equipmentItem.getManufac());
            stmt.bind(8, equipmentItem.getModelNo());
            stmt.bind(9, equipmentItem.getPartNo());
            stmt.bind(10, equipmentItem.getSerialNumber());
            stmt.bindLong(11, equipmentItem.getParentID());
            stmt.bind(12, equipmentItem.getRowLevel());
            stmt.bindLong(13, equipmentItem.getReplaceForID());
            stmt.bind(14, equipmentItem.getNotes());
            // Warranty is stored as 1 or 0; inflateFromCursor counts only 1 as true.
            stmt.bind(15, equipmentItem.isWarranty() ? 1L : 0L);
            stmt.bind(16, DateUtils.formatISO8601Date(equipmentItem.getWarrStartDate()));
            stmt.bind(17, DateUtils.formatISO8601Date(equipmentItem.getWarrEndDate()));
            stmt.bind(18, equipmentItem.getExtra1());
            stmt.bind(19, equipmentItem.getExtra2());
            stmt.bind(20, equipmentItem.getExtra3());
            stmt.bind(21, equipmentItem.getExtra4());
            stmt.bind(22, equipmentItem.getExtra5());
            stmt.bind(23, equipmentItem.getExtra6());
            stmt.bind(24, equipmentItem.getExtra7());
            stmt.bind(25, equipmentItem.getExtra8());
            stmt.bind(26, equipmentItem.getExtra9());
            stmt.bind(27, equipmentItem.getExtra10());
            stmt.bind(28, equipmentItem.getExtra11());
            stmt.bind(29, equipmentItem.getExtra12());
            stmt.bind(30, equipmentItem.getExtra13());
            stmt.bind(31, equipmentItem.getExtra14());
            stmt.bind(32, equipmentItem.getExtra15());
            stmt.bind(33, equipmentItem.getExtra16());
            stmt.bind(34, equipmentItem.getExtra17());
            stmt.bind(35, equipmentItem.getExtra18());
            stmt.bind(36, equipmentItem.getExtra19());
            stmt.bind(37, equipmentItem.getExtra20());
            stmt.bind(38, equipmentItem.getExtra21());
            stmt.bind(39, equipmentItem.getExtra22());
            stmt.bind(40, equipmentItem.getExtra23());
            stmt.bind(41, equipmentItem.getExtra24());
            stmt.bind(42, equipmentItem.getExtra25());
            // Placeholder 43 is deleteMarker, not dirty; dirty and own have no placeholder in the
            // update.
            stmt.bind(43, 0L);
            stmt.bind(44, equipmentItem.getCondition());
            stmt.bind(45, equipmentItem.getStatus());
            stmt.bind(46, equipmentItem.getR00Number());
            stmt.bind(47, equipmentItem.getAccessCardNumber());
            stmt.bind(48, equipmentItem.getEquipmentHistory());
            stmt.bind(49, DateUtils.formatISO8601Date(equipmentItem.getLaborWarrEndDate()));
            stmt.bindLong(50, equipmentItem._contactId);
            stmt.bindLong(51, equipmentItem._modelId);
            stmt.bindLong(52, equipmentItem._categoryId);
            stmt.bindString(53, equipmentItem._description);
            stmt.bindLong(54, equipmentItem.getOSEquipID());// id last - for "updates" query.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same statement as getDeleteSQL apart from spacing; both delete every row with this object's
     * OSEquipID.
     */
    @Override
    public String GetDeleteSQL() {
        return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_OSEquipID.name + "=" + getOSEquipID();
    }

    /**
     * The equipment id serves as this entity's id for IEntityUD callers and as the owner id given
     * to custom fields in inflateJSON.
     */
    @Override
    public long GetId() {
        return getOSEquipID();
    }

    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    /**
     * Sets every stored column except OSEquipID, dirty and own: 53 SET placeholders plus the WHERE
     * id as the 54th. Positions match BindUpdateStatement, not the insert order.
     */
    @Override
    public String GetPrepareUpdateSQL() {
        StringBuilder strZ = new StringBuilder();

        strZ.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        strZ.append(" ").append(col_CustomerID.name).append("=?,");
        strZ.append(col_LocationID.name).append("=?,");
        strZ.append(col_StatusID.name).append("=?,");
        strZ.append(col_SubStatusID.name).append("=?,");
        strZ.append(col_InstallDate.name).append("=?,");
        strZ.append(col_RemovalDate.name).append("=?,");
        strZ.append(col_Manufac.name).append("=?,");
        strZ.append(col_ModelNo.name).append("=?,");
        strZ.append(col_PartNo.name).append("=?,");
        strZ.append(col_SerialNumber.name).append("=?,");
        strZ.append(col_ParentID.name).append("=?,");
        strZ.append(col_RowLevel.name).append("=?,");
        strZ.append(col_ReplaceForID.name).append("=?,");
        strZ.append(col_Notes.name).append("=?,");
        strZ.append(col_Warranty.name).append("=?,");
        strZ.append(col_WarrStartDate.name).append("=?,");
        strZ.append(col_WarrEndDate.name).append("=?,");
        strZ.append(col_Extra1.name).append("=?,");
        strZ.append(col_Extra2.name).append("=?,");
        strZ.append(col_Extra3.name).append("=?,");
        strZ.append(col_Extra4.name).append("=?,");
        strZ.append(col_Extra5.name).append("=?,");
        strZ.append(col_Extra6.name).append("=?,");
        strZ.append(col_Extra7.name).append("=?,");
        strZ.append(col_Extra8.name).append("=?,");
        strZ.append(col_Extra9.name).append("=?,");
        strZ.append(col_Extra10.name).append("=?,");
        strZ.append(col_Extra11.name).append("=?,");
        strZ.append(col_Extra12.name).append("=?,");
        strZ.append(col_Extra13.name).append("=?,");
        strZ.append(col_Extra14.name).append("=?,");
        strZ.append(col_Extra15.name).append("=?,");
        strZ.append(col_Extra16.name).append("=?,");
        strZ.append(col_Extra17.name).append("=?,");
        strZ.append(col_Extra18.name).append("=?,");
        strZ.append(col_Extra19.name).append("=?,");
        strZ.append(col_Extra20.name).append("=?,");
        strZ.append(col_Extra21.name).append("=?,");
        strZ.append(col_Extra22.name).append("=?,");
        strZ.append(col_Extra23.name).append("=?,");
        strZ.append(col_Extra24.name).append("=?,");
        strZ.append(col_Extra25.name).append("=?,");
        strZ.append(col_delete.name).append("=?,");
        strZ.append(col_Condition.name).append("=?,");
        strZ.append(col_Status.name).append("=?,");
        strZ.append(col_R00Number.name).append("=?,");
        strZ.append(col_AccessCardNumber.name).append("=?,");
        strZ.append(col_EquipmentHistory.name).append("=?,");
        strZ.append(col_LaborWarrEndDate.name).append("=?,");
        strZ.append(col_ContactId.name).append("=?,");
        strZ.append(col_ModelId.name).append("=?,");
        strZ.append(col_CategoryId.name).append("=?,");
        strZ.append(col_Description.name).append("=? ");
        strZ.append("WHERE ");
        strZ.append(col_OSEquipID.name).append("=?");

        return strZ.toString();
    }

    /**
     * idList goes between the parentheses as given, e.g. 3,-8 gives IN (3,-8); the result holds
     * only those ids that exist in the table.
     */
    @Override
    public String GetSelectIdsSQL(String idList) {
        StringBuilder strZ = new StringBuilder();

        strZ.append("SELECT ").append(col_OSEquipID.name).append(" FROM ").append(DB_TABLE_NAME).append(" WHERE ");
        strZ.append(col_OSEquipID.name).append(" IN (").append(idList).append(")");

        return strZ.toString();
    }

    /**
     * In-memory counterpart of getDirtyUpdateSQL: a positive val adds 1, zero or negative
     * subtracts 1 with a floor of 0, and each change is logged with the id. Example: dirty 1 with
     * val 0 becomes 0, and a second such call leaves it at 0. Nothing is written to the database.
     */
    public void SetDirtyUpdate(int val) {
        if (val > 0) {
            setDirty(getDirty() + 1);
            SysLog.print("EquipmentItem #" + getOSEquipID() + " dirty incremented to: " + getDirty());
        } else {
            setDirty((getDirty() - 1) < 0 ? 0 : (getDirty() - 1));
            SysLog.print("EquipmentItem #" + getOSEquipID() + " dirty decremented to: " + getDirty());
        }
    }

    /**
     * Binds this object into getPrepareInsertSQL's 56 placeholders, each at its column's idx+1.
     * dirty (44) carries the current count, deleteMarker (45) gets 0 and own (46) 1 or 0.
     * Exceptions are printed and swallowed, so a failure leaves the remaining placeholders
     * unbound.
     */
    @Override
    public void bindInsertStatement(IStatement ist) {
        try {
            ist.bindLong(1, getOSEquipID());
            ist.bindLong(2, getLocationID());
            ist.bindLong(3, getCustomerID());
            ist.bindLong(4, getStatusID());
            ist.bindLong(5, getSubStatusID());
            ist.bind(6, DateUtils.formatISO8601Date(getInstallDate()));
            ist.bind(7, DateUtils.formatISO8601Date(getRemovalDate()));
            ist.bind(8, getManufac());
            ist.bind(9, getModelNo());
            ist.bind(10, getPartNo());
            ist.bind(11, getSerialNumber());
            ist.bindLong(12, getParentID());
            ist.bind(13, getRowLevel());
            ist.bindLong(14, getReplaceForID());
            ist.bind(15, getNotes());
            ist.bind(16, isWarranty() ? 1L : 0L);
            ist.bind(17, DateUtils.formatISO8601Date(getWarrStartDate()));
            ist.bind(18, DateUtils.formatISO8601Date(getWarrEndDate()));
            ist.bind(19, getExtra1());
            ist.bind(20, getExtra2());
            ist.bind(21, getExtra3());
            ist.bind(22, getExtra4());
            ist.bind(23, getExtra5());
            ist.bind(24, getExtra6());
            ist.bind(25, getExtra7());
            ist.bind(26, getExtra8());
            ist.bind(27, getExtra9());
            ist.bind(28, getExtra10());
            ist.bind(29, getExtra11());
            ist.bind(30, getExtra12());
            ist.bind(31, getExtra13());
            ist.bind(32, getExtra14());
            ist.bind(33, getExtra15());
            ist.bind(34, getExtra16());
            ist.bind(35, getExtra17());
            ist.bind(36, getExtra18());
            ist.bind(37, getExtra19());
            ist.bind(38, getExtra20());
            ist.bind(39, getExtra21());
            ist.bind(40, getExtra22());
            ist.bind(41, getExtra23());
            ist.bind(42, getExtra24());
            ist.bind(43, getExtra25());
            ist.bind(44, getDirty());
            // A freshly inserted row is never marked for deletion, whatever the in-memory delete
            // field holds.
            ist.bind(45, 0L);
            ist.bind(46, isOwn() ? 1L : 0L);
            ist.bind(47, getCondition());
            ist.bind(48, getStatus());
            ist.bind(49, getR00Number());
            ist.bind(50, getAccessCardNumber());
            ist.bind(51, getEquipmentHistory());
            ist.bind(52, DateUtils.formatISO8601Date(getLaborWarrEndDate()));
            ist.bindLong(53, _contactId);
            ist.bindLong(54, _modelId);
            ist.bindLong(55, _categoryId);
            ist.bindString(56, _description);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAccessCardNumber() {
        return AccessCardNumber;
    }

    public long getCategoryId() {
        return _categoryId;
    }

    public String getCondition() {
        return Condition;
    }

    public long getContactId() {
        return _contactId;
    }

    public long getCustomerID() {
        return CustomerID;
    }

    public int getDelete() {
        return delete;
    }

    public String getDeleteSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ")
                .append(DB_TABLE_NAME)
                .append(" WHERE ")
                .append(EquipmentItem.col_OSEquipID.name)
                .append(" = ").append(getOSEquipID());

        return sb.toString();
    }

    public String getDescription() {
        return _description;
    }

    public int getDirty() {
        return dirty;
    }

    /**
     * Returns the JSON EntityId value, not the SQLite rowid; nothing in this class copies one into
     * the other.
     */
    @Override
    public long getEntityId() {
        return entityId;
    }

    public String getEquipmentHistory() {
        return EquipmentHistory;
    }

    public String getExtra1() {
        return Extra1;
    }

    public String getExtra10() {
        return Extra10;
    }

    public String getExtra11() {
        return Extra11;
    }

    public String getExtra12() {
        return Extra12;
    }

    public String getExtra13() {
        return Extra13;
    }

    public String getExtra14() {
        return Extra14;
    }

    public String getExtra15() {
        return Extra15;
    }

    public String getExtra16() {
        return Extra16;
    }

    public String getExtra17() {
        return Extra17;
    }

    public String getExtra18() {
        return Extra18;
    }

    public String getExtra19() {
        return Extra19;
    }

    public String getExtra2() {
        return Extra2;
    }

    public String getExtra20() {
        return Extra20;
    }

    public String getExtra21() {
        return Extra21;
    }

    public String getExtra22() {
        return Extra22;
    }

    public String getExtra23() {
        return Extra23;
    }

    public String getExtra24() {
        return Extra24;
    }

    public String getExtra25() {
        return Extra25;
    }

    public String getExtra3() {
        return Extra3;
    }

    public String getExtra4() {
        return Extra4;
    }

    public String getExtra5() {
        return Extra5;
    }

    public String getExtra6() {
        return Extra6;
    }

    public String getExtra7() {
        return Extra7;
    }

    public String getExtra8() {
        return Extra8;
    }

    public String getExtra9() {
        return Extra9;
    }

    /**
     * 1-based over Extra1 to Extra25; 0, negative numbers and anything above 25 return null.
     * setExtraFieldValue uses the same numbering.
     */
    @Override
    public String getExtraFieldValue(int i) {
        switch (i) {
            case 1:
                return getExtra1();
            case 2:
                return getExtra2();
            case 3:
                return getExtra3();
            case 4:
                return getExtra4();
            case 5:
                return getExtra5();
            case 6:
                return getExtra6();
            case 7:
                return getExtra7();
            case 8:
                return getExtra8();
            case 9:
                return getExtra9();
            case 10:
                return getExtra10();
            case 11:
                return getExtra11();
            case 12:
                return getExtra12();
            case 13:
                return getExtra13();
            case 14:
                return getExtra14();
            case 15:
                return getExtra15();
            case 16:
                return getExtra16();
            case 17:
                return getExtra17();
            case 18:
                return getExtra18();
            case 19:
                return getExtra19();
            case 20:
                return getExtra20();
            case 21:
                return getExtra21();
            case 22:
                return getExtra22();
            case 23:
                return getExtra23();
            case 24:
                return getExtra24();
            case 25:
                return getExtra25();
            default:
                return null;
        }
    }

    public Calendar getInstallDate() {
        return InstallDate;
    }

    public long getJobId() {
        return JobId;
    }

    public Calendar getLaborWarrEndDate() {
        return LaborWarrEndDate;
    }

    @Override
    public long getLastChangeMs() {
        return lastChangeMs;
    }

    @Override
    public String getLastChangeType() {
        return lastChangeType;
    }

    public long getLocationID() {
        return LocationID;
    }

    public String getManufac() {
        return Manufac;
    }

    public long getModelId() {
        return _modelId;
    }

    public String getModelNo() {
        return ModelNo;
    }

    public String getNotes() {
        return Notes;
    }

    public long getOSEquipID() {
        return OSEquipID;
    }

    public long getParentID() {
        return ParentID;
    }

    public String getPartNo() {
        return PartNo;
    }

    /**
     * The single binder fills the one placeholder of getPrepareDirtyUpdateSQL with this object's
     * id, so the two are used as a pair.
     */
    public Vector getPrepareDirtyUpdateBinders() {
        Vector binders = new Vector();
        binders.addElement(Binder.fromLong(1, getOSEquipID()));
        return binders;
    }

    /**
     * Only increments; unlike getDirtyUpdateSQL it has no decrement branch and takes the id as a
     * placeholder instead of text.
     */
    public String getPrepareDirtyUpdateSQL() {
        StringBuilder strZ = new StringBuilder();

        strZ.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        strZ.append(col_dirty.name).append(" = ");
        strZ.append(col_dirty.name).append("+1 ");
        strZ.append("WHERE ").append(col_OSEquipID.name).append(" = ?");

        return strZ.toString();
    }

    public String getR00Number() {
        return R00Number;
    }

    public Calendar getRemovalDate() {
        return RemovalDate;
    }

    public long getReplaceForID() {
        return ReplaceForID;
    }

    public int getRowLevel() {
        return RowLevel;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public String getStatus() {
        return Status;
    }

    public long getStatusID() {
        return StatusID;
    }

    public String getStatusName() {
        return StatusName;
    }

    public long getSubStatusID() {
        return SubStatusID;
    }

    public String getSubStatusName() {
        return SubStatusName;
    }

    public Calendar getWarrEndDate() {
        return WarrEndDate;
    }

    public Calendar getWarrStartDate() {
        return WarrStartDate;
    }

    /**
     * Runs IEntityUD's reader first, then reads columns 0 to 55 by fixed idx, so the cursor must
     * start with the table's columns in schema order, as SELECT * and SELECT e.* give. The own
     * column is not read. An exception in the outer block is printed and swallowed, leaving the
     * fields read so far updated and the rest unchanged.
     */
    @Override
    public void inflateFromCursor(ICursor cursor) {
        super.inflateFromCursor(cursor);

        try {
            setOSEquipID(cursor.getLong(col_OSEquipID.idx));
            setLocationID(cursor.getLong(col_LocationID.idx));
            setCustomerID(cursor.getLong(col_CustomerID.idx));
            setStatusID(cursor.getLong(col_StatusID.idx));
            setSubStatusID(cursor.getLong(col_SubStatusID.idx));
            setInstallDate(DateUtils.parseISO8601Date(cursor.getString(col_InstallDate.idx)));
            setRemovalDate(DateUtils.parseISO8601Date(cursor.getString(col_RemovalDate.idx)));
            setManufac(cursor.getString(col_Manufac.idx));
            setModelNo(cursor.getString(col_ModelNo.idx));
            setPartNo(cursor.getString(col_PartNo.idx));
            setSerialNumber(cursor.getString(col_SerialNumber.idx));
            setParentID(cursor.getLong(col_ParentID.idx));
            setRowLevel(cursor.getInteger(col_RowLevel.idx));
            setReplaceForID(cursor.getLong(col_ReplaceForID.idx));
            setNotes(cursor.getString(col_Notes.idx));
            // Only the integer 1 counts as true; 0, 2 or any other value reads as false.
            setWarranty(cursor.getInteger(col_Warranty.idx) == 1);
            setWarrStartDate(DateUtils.parseISO8601Date(cursor.getString(col_WarrStartDate.idx)));
            setWarrEndDate(DateUtils.parseISO8601Date(cursor.getString(col_WarrEndDate.idx)));
            setExtra1(cursor.getString(col_Extra1.idx));
            setExtra2(cursor.getString(col_Extra2.idx));
            setExtra3(cursor.getString(col_Extra3.idx));
            setExtra4(cursor.getString(col_Extra4.idx));
            setExtra5(cursor.getString(col_Extra5.idx));
            setExtra6(cursor.getString(col_Extra6.idx));
            setExtra7(cursor.getString(col_Extra7.idx));
            setExtra8(cursor.getString(col_Extra8.idx));
            setExtra9(cursor.getString(col_Extra9.idx));
            setExtra10(cursor.getString(col_Extra10.idx));
            setExtra11(cursor.getString(col_Extra11.idx));
            setExtra12(cursor.getString(col_Extra12.idx));
            setExtra13(cursor.getString(col_Extra13.idx));
            setExtra14(cursor.getString(col_Extra14.idx));
            setExtra15(cursor.getString(col_Extra15.idx));
            setExtra16(cursor.getString(col_Extra16.idx));
            setExtra17(cursor.getString(col_Extra17.idx));
            setExtra18(cursor.getString(col_Extra18.idx));
            setExtra19(cursor.getString(col_Extra19.idx));
            setExtra20(cursor.getString(col_Extra20.idx));
            setExtra21(cursor.getString(col_Extra21.idx));
            setExtra22(cursor.getString(col_Extra22.idx));
            setExtra23(cursor.getString(col_Extra23.idx));
            setExtra24(cursor.getString(col_Extra24.idx));
            setExtra25(cursor.getString(col_Extra25.idx));
            setDirty(cursor.getInteger(col_dirty.idx));
            setDelete(cursor.getInteger(col_delete.idx));
            setCondition(cursor.getString(col_Condition.idx));
            setStatus(cursor.getString(col_Status.idx));
            setR00Number(cursor.getString(col_R00Number.idx));
            setAccessCardNumber(cursor.getString(col_AccessCardNumber.idx));
            setEquipmentHistory(cursor.getString(col_EquipmentHistory.idx));
            setLaborWarrEndDate(DateUtils.parseISO8601Date(cursor.getString(col_LaborWarrEndDate.idx)));
            _contactId = cursor.getLong(col_ContactId.idx);
            _modelId = cursor.getLong(col_ModelId.idx);
            _categoryId = cursor.getLong(col_CategoryId.idx);
            _description = cursor.getString(col_Description.idx);

            // The joined names and job id are read in their own try, so a failure here is ignored
            // without stopping the schedule id from being set below; the getSelectAllSQL queries
            // are the ones that place these columns at 56 to 58.
            try {
                setStatusName(cursor.getString(col_StatusName.idx));
                setSubStatusName(cursor.getString(col_SubStatusName.idx));
                setJobId(cursor.getLong(col_JobId.idx));
            } catch (Exception exc) {
            }

            // Reached only when every read above succeeded; after an earlier failure the schedule
            // keeps its previous equipment id.
            ServiceSchedule.setEquipmentItemId(this.getOSEquipID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each id accepts both the ID and Id spellings of its key. Missing OSEquipID, LocationID and
     * CustomerID become -1, while status, sub-status, parent and replacement ids become 0. dirty,
     * delete and own are not read, so they keep their current values.
     */
    @Override
    public void inflateJSON(JSONObject json) {
        setOSEquipID(JSONHelper.getOptionalLongValue(json, new String[]{"OSEquipID", "OSEquipId"}, -1));
        setLocationID(JSONHelper.getOptionalLongValue(json, new String[]{"LocationID", "LocationId"}, -1));
        setCustomerID(JSONHelper.getOptionalLongValue(json, new String[]{"CustomerID", "CustomerId"}, -1));
        setStatusID(JSONHelper.getOptionalLongValue(json, new String[]{"StatusID", "StatusId"}, 0));
        setSubStatusID(JSONHelper.getOptionalLongValue(json, new String[]{"SubStatusID", "SubStatusId"}, 0));
        // JSON dates are parsed with DateUtils.parseMSEvilDate, a different reader from the
        // cursor's parseISO8601Date; once stored, a date is written out in ISO 8601 through
        // formatISO8601Date.
        setInstallDate(DateUtils.parseMSEvilDate(JSONHelper.getOptionalStringValue(json, "InstallDate")));
        setRemovalDate(DateUtils.parseMSEvilDate(JSONHelper.getOptionalStringValue(json, "RemovalDate")));
        setManufac(JSONHelper.getOptionalStringValue(json, "Manufac"));
        setModelNo(JSONHelper.getOptionalStringValue(json, "ModelNo"));
        setPartNo(JSONHelper.getOptionalStringValue(json, "PartNo"));
        setSerialNumber(JSONHelper.getOptionalStringValue(json, "SerialNumber"));
        setParentID(JSONHelper.getOptionalLongValue(json, new String[]{"ParentID", "ParentId"}, 0));
        // optInt and optBoolean give 0 and false when the key is absent or its value cannot be
        // converted.
        setRowLevel(json.optInt("RowLevel"));
        setReplaceForID(JSONHelper.getOptionalLongValue(json, new String[]{"ReplaceForID", "ReplaceForId"}, 0));
        setNotes(JSONHelper.getOptionalStringValue(json, "Notes"));
        setWarranty(json.optBoolean("Warranty"));
        setWarrStartDate(DateUtils.parseMSEvilDate(JSONHelper.getOptionalStringValue(json, "WarrStartDate")));
        setWarrEndDate(DateUtils.parseMSEvilDate(JSONHelper.getOptionalStringValue(json, "WarrEndDate")));
        setExtra1(JSONHelper.getOptionalStringValue(json, "Extra1"));
        setExtra2(JSONHelper.getOptionalStringValue(json, "Extra2"));
        setExtra3(JSONHelper.getOptionalStringValue(json, "Extra3"));
        setExtra4(JSONHelper.getOptionalStringValue(json, "Extra4"));
        setExtra5(JSONHelper.getOptionalStringValue(json, "Extra5"));
        setExtra6(JSONHelper.getOptionalStringValue(json, "Extra6"));
        setExtra7(JSONHelper.getOptionalStringValue(json, "Extra7"));
        setExtra8(JSONHelper.getOptionalStringValue(json, "Extra8"));
        setExtra9(JSONHelper.getOptionalStringValue(json, "Extra9"));
        setExtra10(JSONHelper.getOptionalStringValue(json, "Extra10"));
        setExtra11(JSONHelper.getOptionalStringValue(json, "Extra11"));
        setExtra12(JSONHelper.getOptionalStringValue(json, "Extra12"));
        setExtra13(JSONHelper.getOptionalStringValue(json, "Extra13"));
        setExtra14(JSONHelper.getOptionalStringValue(json, "Extra14"));
        setExtra15(JSONHelper.getOptionalStringValue(json, "Extra15"));
        setExtra16(JSONHelper.getOptionalStringValue(json, "Extra16"));
        setExtra17(JSONHelper.getOptionalStringValue(json, "Extra17"));
        setExtra18(JSONHelper.getOptionalStringValue(json, "Extra18"));
        setExtra19(JSONHelper.getOptionalStringValue(json, "Extra19"));
        setExtra20(JSONHelper.getOptionalStringValue(json, "Extra20"));
        setExtra21(JSONHelper.getOptionalStringValue(json, "Extra21"));
        setExtra22(JSONHelper.getOptionalStringValue(json, "Extra22"));
        setExtra23(JSONHelper.getOptionalStringValue(json, "Extra23"));
        setExtra24(JSONHelper.getOptionalStringValue(json, "Extra24"));
        setExtra25(JSONHelper.getOptionalStringValue(json, "Extra25"));
        setCondition(JSONHelper.getOptionalStringValue(json, "Condition"));
        setStatus(JSONHelper.getOptionalStringValue(json, "Status"));
        setR00Number(JSONHelper.getOptionalStringValue(json, "R00Number"));
        setAccessCardNumber(JSONHelper.getOptionalStringValue(json, "AccessCardNumber"));
        setEquipmentHistory(JSONHelper.getOptionalStringValue(json, "EquipmentHistory"));
        setLaborWarrEndDate(DateUtils.parseMSEvilDate(JSONHelper.getOptionalStringValue(json, "LaborWarrEndDate")));
        // EntityId and the change time default to 0; note the change-time key is spelled
        // LastChangeMS.
        setEntityId(json.optLong("EntityId", 0));
        setLastChangeMs(json.optLong("LastChangeMS", 0));
        setLastChangeType(JSONHelper.getOptionalStringValue(json, "LastChangeType", "I"));
        // OSEquipID is already set above, so GetId gives each custom field this item's id; moving
        // this block before that setter would hand them the previous id. isNull is true for a
        // missing key as well as a JSON null, and a JSONException ends the loop silently, keeping
        // the entries added so far.
        try {
            if (!json.isNull("CustomFields")) {
                JSONArray jCustomFields = json.getJSONArray("CustomFields");
                for (int i = 0; i < jCustomFields.length(); i++) {
                    JSONObject jCf = jCustomFields.getJSONObject(i);
                    // -3: custom-field owner type for equipment
                    customFields.add(new CustomField(jCf, this.GetId(), -3));
                }
            }
        } catch (JSONException e) {
        }

        // Same pattern as the custom fields: no History key or a null value skips it, and a bad
        // entry stops the loop but keeps earlier entries.
        try {
            if (!json.isNull("History")) {
                JSONArray jHistory = json.getJSONArray("History");
                for (int i = 0; i < jHistory.length(); i++) {
                    JSONObject jHis = jHistory.getJSONObject(i);
                    history.add(new EquipmentHistory(jHis));
                }
            }
        } catch (JSONException e) {
        }
        // These use optLong and optString directly, and the category id comes from the
        // EquipmentCategoryId key rather than CategoryId; ModelId falls back to -1 like the field
        // initialiser.
        _contactId = json.optLong("ContactId", 0);
        _modelId = json.optLong("ModelId", -1);
        _categoryId = json.optLong("EquipmentCategoryId", 0);
        _description = json.optString("Description", "");

        // The schedule receives this item's id before its own JSON is applied, and keeps that id
        // even when the Schedule key is absent.
        JSONObject serviceSchedule = json.optJSONObject("Schedule");
        ServiceSchedule.setEquipmentItemId(this.getOSEquipID());

        if (serviceSchedule != null) {
            ServiceSchedule.inflateJSON(serviceSchedule);
        }
    }

    /**
     * Copies the 25 live extras into the snapshot and raises TempExtraFieldsInited; Java strings
     * are immutable, so later setExtra calls cannot alter the copied values.
     */
    public void initTempExtraFieldsValues() {
        tExtra1 = getExtra1();
        tExtra2 = getExtra2();
        tExtra3 = getExtra3();
        tExtra4 = getExtra4();
        tExtra5 = getExtra5();
        tExtra6 = getExtra6();
        tExtra7 = getExtra7();
        tExtra8 = getExtra8();
        tExtra9 = getExtra9();
        tExtra10 = getExtra10();
        tExtra11 = getExtra11();
        tExtra12 = getExtra12();
        tExtra13 = getExtra13();
        tExtra14 = getExtra14();
        tExtra15 = getExtra15();
        tExtra16 = getExtra16();
        tExtra17 = getExtra17();
        tExtra18 = getExtra18();
        tExtra19 = getExtra19();
        tExtra20 = getExtra20();
        tExtra21 = getExtra21();
        tExtra22 = getExtra22();
        tExtra23 = getExtra23();
        tExtra24 = getExtra24();
        tExtra25 = getExtra25();
        TempExtraFieldsInited = true;
    }

    /**
     * Snapshot for editing: primitives and strings are assigned directly, Calendars pass through
     * DateUtils.produceNewCal. The extras are not included; initTempExtraFieldsValues handles
     * them.
     */
    public void initTempValues() {
        tStatusID = StatusID;
        tStatusName = StatusName;
        tSubStatusID = SubStatusID;
        tSubStatusName = SubStatusName;
        // The same helper is used in the other direction by resetFieldValues, so both snapshot and
        // restore treat dates identically.
        tInstallDate = DateUtils.produceNewCal(InstallDate);
        tRemovalDate = DateUtils.produceNewCal(RemovalDate);
        tManufac = Manufac;
        tModelNo = ModelNo;
        tPartNo = PartNo;
        tSerialNumber = SerialNumber;
        tParentID = ParentID;
        tParentIDBefore = tParentID;
        tRowLevel = RowLevel;
        tReplaceForID = ReplaceForID;
        tNotes = Notes;
        tWarranty = Warranty;
        tWarrStartDate = DateUtils.produceNewCal(WarrStartDate);
        tWarrEndDate = DateUtils.produceNewCal(WarrEndDate);
        tCondition = Condition;
        tStatus = Status;
        tR00Number = R00Number;
        tAccessCardNumber = AccessCardNumber;
        tEquipmentHistory = EquipmentHistory;
        tLaborWarrEndDate = DateUtils.produceNewCal(LaborWarrEndDate);
        tCustomerId = CustomerID;
        tLocationId = LocationID;
        tContactId = _contactId;
        tModelId = _modelId;
        tCategoryId = _categoryId;
        tDescription = _description;
    }

    /**
     * Prepares an unsaved item. Provided DateUtils.getTimeAsInt returns a positive number, the id
     * is negative, and with dirty still 0 isTotallyNew reports true until SetDirtyUpdate raises
     * the count.
     */
    public void initiateBlank(long customerId, long locationId, long jobId) {
        // new local items get a negative, time-based id
        long blankId = DateUtils.getTimeAsInt() * -1;
        // The schedule is given the same id at once, since setOSEquipID does not pass it on.
        setOSEquipID(blankId);
        ServiceSchedule.setEquipmentItemId(blankId);
        setCustomerID(customerId);
        setLocationID(locationId);
        setJobId(jobId);
        // A new item starts with status id 1; its display name comes only from the status join
        // when the row is read back.
        setStatusID(1);
        setOwn(true);
    }

    /**
     * Adds 1 for every extra whose live value differs from its snapshot under
     * StringUtilis.strEqual and reports true for any non-zero total; e.g. only Extra7 edited gives
     * 1, hence true. Before initTempExtraFieldsValues every snapshot entry is an empty string, so
     * any non-empty extra counts as changed.
     */
    public boolean isExtraFieldsChanged() {
        return (StringUtilis.strEqual(Extra1, tExtra1) ? 0 : 1) + (StringUtilis.strEqual(Extra2, tExtra2) ? 0 : 1) + (StringUtilis.strEqual(Extra3, tExtra3) ? 0 : 1) + (StringUtilis.strEqual(Extra4, tExtra4) ? 0 : 1) + (StringUtilis.strEqual(Extra5, tExtra5) ? 0 : 1) + (StringUtilis.strEqual(Extra6, tExtra6) ? 0 : 1) + (StringUtilis.strEqual(Extra7, tExtra7) ? 0 : 1) + (StringUtilis.strEqual(Extra8, tExtra8) ? 0 : 1) + (StringUtilis.strEqual(Extra9, tExtra9) ? 0 : 1) + (StringUtilis.strEqual(Extra10, tExtra10) ? 0 : 1) + (StringUtilis.strEqual(Extra11, tExtra11) ? 0 : 1) + (StringUtilis.strEqual(Extra12, tExtra12) ? 0 : 1) + (StringUtilis.strEqual(Extra13, tExtra13) ? 0 : 1) + (StringUtilis.strEqual(Extra14, tExtra14) ? 0 : 1) + (StringUtilis.strEqual(Extra15, tExtra15) ? 0 : 1) + (StringUtilis.strEqual(Extra16, tExtra16) ? 0 : 1) + (StringUtilis.strEqual(Extra17, tExtra17) ? 0 : 1) + (StringUtilis.strEqual(Extra18, tExtra18) ? 0 : 1) + (StringUtilis.strEqual(Extra19, tExtra19) ? 0 : 1) + (StringUtilis.strEqual(Extra20, tExtra20) ? 0 : 1) + (StringUtilis.strEqual(Extra21, tExtra21) ? 0 : 1) + (StringUtilis.strEqual(Extra22, tExtra22) ? 0 : 1) + (StringUtilis.strEqual(Extra23, tExtra23) ? 0 : 1) + (StringUtilis.strEqual(Extra24, tExtra24) ? 0 : 1) + (StringUtilis.strEqual(Extra25, tExtra25) ? 0 : 1) != 0;
    }

    /**
     * Same counting for the other fields: ids, row level and warranty by ==, text through
     * StringUtilis.strEqual, dates through DateUtils.CalDateEquals. Description is compared with
     * equals outside the sum. Status names, JobId and tParentIDBefore take no part.
     */
    public boolean isFieldsChanged() {
        return (tStatusID == StatusID ? 0 : 1) + (tSubStatusID == SubStatusID ? 0 : 1) + (DateUtils.CalDateEquals(tInstallDate, InstallDate) ? 0 : 1) + (DateUtils.CalDateEquals(tRemovalDate, RemovalDate) ? 0 : 1) + (StringUtilis.strEqual(tManufac, Manufac) ? 0 : 1) + (StringUtilis.strEqual(tModelNo, ModelNo) ? 0 : 1) + (StringUtilis.strEqual(tPartNo, PartNo) ? 0 : 1) + (StringUtilis.strEqual(tSerialNumber, SerialNumber) ? 0 : 1) + (tParentID == ParentID ? 0 : 1) + (tRowLevel == RowLevel ? 0 : 1) + (tReplaceForID == ReplaceForID ? 0 : 1) + (StringUtilis.strEqual(tNotes, Notes) ? 0 : 1) + (tWarranty == Warranty ? 0 : 1) + (DateUtils.CalDateEquals(tWarrStartDate, WarrStartDate) ? 0 : 1) + (DateUtils.CalDateEquals(tWarrEndDate, WarrEndDate) ? 0 : 1) + (StringUtilis.strEqual(tCondition, Condition) ? 0 : 1) + (StringUtilis.strEqual(tStatus, Status) ? 0 : 1) + (StringUtilis.strEqual(tR00Number, R00Number) ? 0 : 1) + (StringUtilis.strEqual(tAccessCardNumber, AccessCardNumber) ? 0 : 1) + (StringUtilis.strEqual(tEquipmentHistory, EquipmentHistory) ? 0 : 1) + (DateUtils.CalDateEquals(tLaborWarrEndDate, LaborWarrEndDate) ? 0 : 1) + (tCustomerId == CustomerID ? 0 : 1) + (tLocationId == LocationID ? 0 : 1) + (tContactId == _contactId ? 0 : 1) + (tModelId == _modelId ? 0 : 1) + (tCategoryId == _categoryId ? 0 : 1) != 0 || !_description.equals(tDescription);
    }

    public boolean isOwn() {
        return own;
    }

    /**
     * Negative id with dirty below 1: id -1712 with dirty 0 gives true, the same id with dirty 1
     * gives false, and id 55 gives false at any dirty count.
     */
    public boolean isTotallyNew() {
        return ((getOSEquipID() < 0) && (getDirty() < 1));
    }

    public boolean isWarranty() {
        return Warranty;
    }

    /**
     * Copies the snapshot back into the live extras and lowers TempExtraFieldsInited; called
     * before initTempExtraFieldsValues it sets every extra to an empty string.
     */
    public void resetExtraFieldsValues() {
        setExtra1(tExtra1);
        setExtra2(tExtra2);
        setExtra3(tExtra3);
        setExtra4(tExtra4);
        setExtra5(tExtra5);
        setExtra6(tExtra6);
        setExtra7(tExtra7);
        setExtra8(tExtra8);
        setExtra9(tExtra9);
        setExtra10(tExtra10);
        setExtra11(tExtra11);
        setExtra12(tExtra12);
        setExtra13(tExtra13);
        setExtra14(tExtra14);
        setExtra15(tExtra15);
        setExtra16(tExtra16);
        setExtra17(tExtra17);
        setExtra18(tExtra18);
        setExtra19(tExtra19);
        setExtra20(tExtra20);
        setExtra21(tExtra21);
        setExtra22(tExtra22);
        setExtra23(tExtra23);
        setExtra24(tExtra24);
        setExtra25(tExtra25);
        TempExtraFieldsInited = false;
    }

    /**
     * Restores status, dates, text fields, parent and replacement ids, row level and warranty from
     * the snapshot, taking the dates through DateUtils.produceNewCal.
     */
    public void resetFieldValues() {
        StatusID = tStatusID;
        StatusName = tStatusName;
        SubStatusID = tSubStatusID;
        SubStatusName = tSubStatusName;
        InstallDate = DateUtils.produceNewCal(tInstallDate);
        RemovalDate = DateUtils.produceNewCal(tRemovalDate);
        Manufac = tManufac;
        ModelNo = tModelNo;
        PartNo = tPartNo;
        SerialNumber = tSerialNumber;
        ParentID = tParentID;
        RowLevel = tRowLevel;
        ReplaceForID = tReplaceForID;
        Notes = tNotes;
        Warranty = tWarranty;
        WarrStartDate = DateUtils.produceNewCal(tWarrStartDate);
        WarrEndDate = DateUtils.produceNewCal(tWarrEndDate);
        Condition = tCondition;
        Status = tStatus;
        R00Number = tR00Number;
        AccessCardNumber = tAccessCardNumber;
        EquipmentHistory = tEquipmentHistory;
        LaborWarrEndDate = DateUtils.produceNewCal(tLaborWarrEndDate);
        // These six lines copy the other way, from the live customer, location, contact, model,
        // category and description into the snapshot, so those values stay as they are and
        // afterwards compare equal in isFieldsChanged.
        tCustomerId = CustomerID;
        tLocationId = LocationID;
        tContactId = _contactId;
        tModelId = _modelId;
        tCategoryId = _categoryId;
        tDescription = _description;
    }

    public void setAccessCardNumber(String accessCardNumber) {
        AccessCardNumber = accessCardNumber;
    }

    public void setCategoryId(long categoryId) {
        _categoryId = categoryId;
    }

    public void setCondition(String condition) {
        Condition = condition;
    }

    public void setContactId(long contactId) {
        _contactId = contactId;
    }

    public void setCustomerID(long customerID) {
        CustomerID = customerID;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public void setEquipmentHistory(String equipmentHistory) {
        EquipmentHistory = equipmentHistory;
    }

    public void setExtra1(String extra1) {
        Extra1 = extra1;
    }

    public void setExtra10(String extra10) {
        Extra10 = extra10;
    }

    public void setExtra11(String extra11) {
        Extra11 = extra11;
    }

    public void setExtra12(String extra12) {
        Extra12 = extra12;
    }

    public void setExtra13(String extra13) {
        Extra13 = extra13;
    }

    public void setExtra14(String extra14) {
        Extra14 = extra14;
    }

    public void setExtra15(String extra15) {
        Extra15 = extra15;
    }

    public void setExtra16(String extra16) {
        Extra16 = extra16;
    }

    public void setExtra17(String extra17) {
        Extra17 = extra17;
    }

    public void setExtra18(String extra18) {
        Extra18 = extra18;
    }

    public void setExtra19(String extra19) {
        Extra19 = extra19;
    }

    public void setExtra2(String extra2) {
        Extra2 = extra2;
    }

    public void setExtra20(String extra20) {
        Extra20 = extra20;
    }

    public void setExtra21(String extra21) {
        Extra21 = extra21;
    }

    public void setExtra22(String extra22) {
        Extra22 = extra22;
    }

    public void setExtra23(String extra23) {
        Extra23 = extra23;
    }

    public void setExtra24(String extra24) {
        Extra24 = extra24;
    }

    public void setExtra25(String extra25) {
        Extra25 = extra25;
    }

    public void setExtra3(String extra3) {
        Extra3 = extra3;
    }

    public void setExtra4(String extra4) {
        Extra4 = extra4;
    }

    public void setExtra5(String extra5) {
        Extra5 = extra5;
    }

    public void setExtra6(String extra6) {
        Extra6 = extra6;
    }

    public void setExtra7(String extra7) {
        Extra7 = extra7;
    }

    public void setExtra8(String extra8) {
        Extra8 = extra8;
    }

    public void setExtra9(String extra9) {
        Extra9 = extra9;
    }

    /**
     * Same 1-based numbering as getExtraFieldValue; an index outside 1 to 25 changes nothing.
     */
    public void setExtraFieldValue(int i, String value) {
        switch (i) {
            case 1:
                setExtra1(value);
                return;
            case 2:
                setExtra2(value);
                return;
            case 3:
                setExtra3(value);
                return;
            case 4:
                setExtra4(value);
                return;
            case 5:
                setExtra5(value);
                return;
            case 6:
                setExtra6(value);
                return;
            case 7:
                setExtra7(value);
                return;
            case 8:
                setExtra8(value);
                return;
            case 9:
                setExtra9(value);
                return;
            case 10:
                setExtra10(value);
                return;
            case 11:
                setExtra11(value);
                return;
            case 12:
                setExtra12(value);
                return;
            case 13:
                setExtra13(value);
                return;
            case 14:
                setExtra14(value);
                return;
            case 15:
                setExtra15(value);
                return;
            case 16:
                setExtra16(value);
                return;
            case 17:
                setExtra17(value);
                return;
            case 18:
                setExtra18(value);
                return;
            case 19:
                setExtra19(value);
                return;
            case 20:
                setExtra20(value);
                return;
            case 21:
                setExtra21(value);
                return;
            case 22:
                setExtra22(value);
                return;
            case 23:
                setExtra23(value);
                return;
            case 24:
                setExtra24(value);
                return;
            case 25:
                setExtra25(value);
                return;
            default:
                return;
        }
    }

    public void setInstallDate(Calendar installDate) {
        InstallDate = installDate;
    }

    public void setJobId(long jobId) {
        JobId = jobId;
    }

    public void setLaborWarrEndDate(Calendar laborWarrEndDate) {
        LaborWarrEndDate = laborWarrEndDate;
    }

    public void setLastChangeMs(long lastChangeMs) {
        this.lastChangeMs = lastChangeMs;
    }

    public void setLastChangeType(String lastChangeType) {
        this.lastChangeType = lastChangeType;
    }

    public void setLocationID(long locationID) {
        LocationID = locationID;
    }

    public void setManufac(String manufac) {
        Manufac = manufac;
    }

    public void setModelId(long modelId) {
        _modelId = modelId;
    }

    public void setModelNo(String modelNo) {
        ModelNo = modelNo;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    /**
     * Changes this field only; ServiceSchedule keeps its equipment id and the database row is
     * untouched, getUpdateOSEquipID being the row-side counterpart.
     */
    public void setOSEquipID(long OSEquipID) {
        this.OSEquipID = OSEquipID;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }

    public void setParentID(long parentID) {
        ParentID = parentID;
    }

    public void setPartNo(String partNo) {
        PartNo = partNo;
    }

    public void setR00Number(String r00Number) {
        R00Number = r00Number;
    }

    public void setRemovalDate(Calendar removalDate) {
        RemovalDate = removalDate;
    }

    public void setReplaceForID(long replaceForID) {
        ReplaceForID = replaceForID;
    }

    public void setRowLevel(int rowLevel) {
        RowLevel = rowLevel;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStatusID(long statusID) {
        StatusID = statusID;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public void setSubStatusID(long subStatusID) {
        SubStatusID = subStatusID;
    }

    public void setSubStatusName(String subStatusName) {
        SubStatusName = subStatusName;
    }

    public void setWarrEndDate(Calendar warrEndDate) {
        WarrEndDate = warrEndDate;
    }

    public void setWarrStartDate(Calendar warrStartDate) {
        WarrStartDate = warrStartDate;
    }

    public void setWarranty(boolean warranty) {
        Warranty = warranty;
    }

    /**
     * Joins manufacturer, model and serial with no separator, nulls as empty strings, so
     * ('AB','C','') and ('A','BC','') produce the same key ABC.
     */
    public String toCompareString() {
        return StringUtilis.ifNull(getManufac(), "") + StringUtilis.ifNull(getModelNo(), "") + StringUtilis.ifNull(getSerialNumber(), "");
    }

    /**
     * Manufacturer and model joined by a space and trimmed, e.g. ('', 'X2') gives 'X2'; a blank
     * result is returned as an empty string.
     */
    @Override
    public String toString() {
        String result = (StringUtilis.ifNull(getManufac(), "") + " " + StringUtilis.ifNull(getModelNo(), "")).trim();
        if (StringUtilis.strIsEmptyOrWhiteSpace(result) == true) return "";
        return result;
    }

    /**
     * The serial is added in parentheses only when it has visible text, e.g. ('Maker','M1','S9')
     * gives 'Maker M1 (S9)'; with a blank serial the result is 'Maker M1'.
     */
    public String toStringWithSerial() {
        String serialNumber = getSerialNumber();
        if (!StringUtilis.strIsEmptyOrWhiteSpace(serialNumber)) serialNumber = " (" + serialNumber + ")";
        String result = (StringUtilis.ifNull(getManufac(), "") + " " + StringUtilis.ifNull(getModelNo(), "") + serialNumber).trim();

        if (StringUtilis.strIsEmptyOrWhiteSpace(result) == true) {
            // All three parts blank: id 0 is shown as <None>, any other id, negative ones
            // included, as <No Display Name>.
            result = (getOSEquipID() == 0) ? "<None>" : "<No Display Name>";
        }
        return result;
    }

    /**
     * Copies another item's editable data into this one: customer, location, status, sub-status,
     * parent and replacement ids, the text fields, the extras, and the contact, model and category
     * ids with the description. OSEquipID, dirty, own, status names, JobId, schedule, custom
     * fields and history stay as they were, and delete is reset to 0. An exception is logged and
     * stops the copy at that point.
     */
    public void update(EquipmentItem item) {
        try {
            setCustomerID(item.getCustomerID());
            setLocationID(item.getLocationID());
            setStatusID(item.getStatusID());
            setSubStatusID(item.getSubStatusID());

            if (item.getInstallDate() == null) {
                setInstallDate(null);
            } else {
                // Dates are copied into new Calendar objects, so later edits to either item's date
                // leave the other alone. Calendar.getInstance uses the default time zone and
                // locale, so only the instant is carried over, not the source's zone.
                Calendar installDate = Calendar.getInstance();
                installDate.setTime(item.getInstallDate().getTime());
                // The result is discarded; calling get makes the Calendar compute its fields from
                // the time just set. The same step follows each date copy below.
                installDate.get(Calendar.YEAR);

                setInstallDate(installDate);
            }

            if (item.getRemovalDate() == null) {
                setRemovalDate(null);
            } else {
                Calendar removalDate = Calendar.getInstance();
                removalDate.setTime(item.getRemovalDate().getTime());
                removalDate.get(Calendar.YEAR);

                setRemovalDate(removalDate);
            }

            setManufac(item.getManufac());
            setModelNo(item.getModelNo());
            setPartNo(item.getPartNo());
            setSerialNumber(item.getSerialNumber());
            setParentID(item.getParentID());
            setRowLevel(item.getRowLevel());
            setReplaceForID(item.getReplaceForID());
            setNotes(item.getNotes());
            setWarranty(item.isWarranty());

            if (item.getWarrStartDate() == null) {
                setWarrStartDate(null);
            } else {
                Calendar warrStartDate = Calendar.getInstance();
                warrStartDate.setTime(item.getWarrStartDate().getTime());
                warrStartDate.get(Calendar.YEAR);

                setWarrStartDate(warrStartDate);
            }

            if (item.getWarrEndDate() == null) {
                setWarrEndDate(null);
            } else {
                Calendar warrEndDate = Calendar.getInstance();
                warrEndDate.setTime(item.getWarrEndDate().getTime());
                warrEndDate.get(Calendar.YEAR);

                setWarrEndDate(warrEndDate);
            }

            setExtra1(item.getExtra1());
            setExtra2(item.getExtra2());
            setExtra3(item.getExtra3());
            setExtra4(item.getExtra4());
            setExtra5(item.getExtra5());
            setExtra6(item.getExtra6());
            setExtra7(item.getExtra7());
            setExtra8(item.getExtra8());
            setExtra9(item.getExtra9());
            setExtra10(item.getExtra10());
            setExtra11(item.getExtra11());
            setExtra12(item.getExtra12());
            setExtra13(item.getExtra13());
            setExtra14(item.getExtra14());
            setExtra15(item.getExtra15());
            setExtra16(item.getExtra16());
            setExtra17(item.getExtra17());
            setExtra18(item.getExtra18());
            setExtra19(item.getExtra19());
            setExtra20(item.getExtra20());
            setExtra21(item.getExtra21());
            setExtra22(item.getExtra22());
            setExtra23(item.getExtra23());
            setExtra24(item.getExtra24());
            setExtra25(item.getExtra25());
            setCondition(item.getCondition());
            setStatus(item.getStatus());
            setR00Number(item.getR00Number());
            setAccessCardNumber(item.getAccessCardNumber());
            setEquipmentHistory(item.getEquipmentHistory());

            if (item.getLaborWarrEndDate() == null) {
                setLaborWarrEndDate(null);
            } else {
                Calendar laborWarrEndDate = Calendar.getInstance();
                laborWarrEndDate.setTime(item.getLaborWarrEndDate().getTime());
                laborWarrEndDate.get(Calendar.YEAR);

                setLaborWarrEndDate(laborWarrEndDate);
            }

            // Clears only the in-memory marker; the stored deleteMarker is reset by the update
            // statement, which binds 0.
            setDelete(0);
            _contactId = item._contactId;
            _modelId = item._modelId;
            _categoryId = item._categoryId;
            _description = item._description;
        } catch (Exception e) {
            SysLog.print("Error in EquipmentItem.update: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Equipment linked to one job through the JobEquipment table. Status names are empty strings
     * rather than joined, and JobId comes from the link table, filling indexes 56 to 58 as
     * inflateFromCursor expects.
     */
    public static String getSelectAllSQL(long jobId) {
        StringBuilder strZ = new StringBuilder();

        strZ.append("SELECT e.*  ,");
        strZ.append("'' AS ").append(EquipmentStatus.col_StatusName.name).append(" ,");
        strZ.append("'' AS ").append(EquipmentSubstatus.col_SubStatusName.name).append(" ,");
        strZ.append("j.").append(JobEquipment.col_JobId.name).append(" AS ").append(EquipmentItem.col_JobId.name).append(" ");
        strZ.append("FROM ").append(DB_TABLE_NAME);
        strZ.append(" as e LEFT JOIN ").append(JobEquipment.DB_TABLE_NAME).append(" as j");
        strZ.append(" on j.").append(JobEquipment.col_OSEquipID.name).append("=e.").append(EquipmentItem.col_OSEquipID.name);

        // Filtering on j's JobId drops rows where the LEFT JOIN found no link, so the query
        // returns only equipment attached to this job, like an inner join.
        strZ.append(" WHERE ").append("j.").append(JobEquipment.col_JobId.name).append("=").append(jobId);
        strZ.append(" ORDER BY   e.").append(col_Manufac.name).append(" ,e.").append(col_ModelNo.name);

        return strZ.toString();
    }

    /**
     * Every row, with the same joined name columns and constant JobId 0 as the customer and
     * location variant but no filter; LEFT OUTER JOIN means the same as LEFT JOIN in SQLite.
     */
    public static String getSelectAllSQL() {
        StringBuilder strZ = new StringBuilder();

        strZ.append("SELECT e.*  ,");
        strZ.append("CASE WHEN s.").append(EquipmentStatus.col_StatusName.name).append(" IS NULL THEN '' ELSE s.").append(EquipmentStatus.col_StatusName.name).append(" END AS ").append(EquipmentStatus.col_StatusName.name).append(" ,");
        strZ.append("CASE WHEN ss.").append(EquipmentSubstatus.col_SubStatusName.name).append(" IS NULL THEN '' ELSE ss.").append(EquipmentSubstatus.col_SubStatusName.name).append(" END AS ").append(EquipmentSubstatus.col_SubStatusName.name).append(" ,");
        strZ.append("0 AS ").append(EquipmentItem.col_JobId.name).append(" FROM ").append(DB_TABLE_NAME).append(" as e LEFT OUTER JOIN ").append(EquipmentStatus.DB_TABLE_NAME).append(" as s")
                .append(" on s.").append(EquipmentStatus.col_StatusID.name).append("=e.").append(EquipmentItem.col_StatusID.name)
                .append(" LEFT OUTER JOIN ").append(EquipmentSubstatus.DB_TABLE_NAME).append(" as ss")
                .append(" on ss.").append(EquipmentSubstatus.col_SubStatusID.name).append("=e.").append(EquipmentItem.col_SubStatusID.name)
                .append(" ORDER BY   e.").append(col_Manufac.name).append(" ,e.").append(col_ModelNo.name);

        return strZ.toString();
    }
}
