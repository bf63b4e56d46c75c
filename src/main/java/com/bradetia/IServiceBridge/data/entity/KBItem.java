/*
 * KBItem carries a knowledge-base entry between a local SQL table, JSON from a server and job
 * attachments. Static Endesc descriptors give each column a cursor index, a name and an SQL type,
 * and every SQL string here is assembled from them. A row is read into the fields by fixed index
 * in inflateFromCursor, or read from JSON, and written back through prepared statements whose bind
 * positions follow the column order of the matching SQL text. Entity id, last-change time and
 * last-change type are filled only from JSON and have no column in the table schema.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class KBItem extends IEntityUD {

    public static String DB_TABLE_NAME = "KBItem";
    /**
     * The first Endesc argument is the index read in inflateFromCursor, so indices 0 to 8 must
     * follow the column order that DB_TABLE_SCHEMA creates and that SELECT * returns.
     */
    public static Endesc col_ID = new Endesc(0, "KB_ID", "INTEGER");
    public static Endesc col_Description = new Endesc(1, "KB_Description", "TEXT");
    public static Endesc col_Name = new Endesc(2, "KB_Name", "TEXT");
    public static Endesc col_ItemId = new Endesc(3, "KB_ItemId", "INTEGER");
    public static Endesc col_ItemType = new Endesc(4, "KB_ItemType", "INTEGER");
    public static Endesc col_Type = new Endesc(5, "KB_Type", "INTEGER");
    public static Endesc col_Link = new Endesc(6, "KB_Link", "TEXT");
    public static Endesc col_Reminder = new Endesc(7, "KB_Reminder", "INTEGER");
    public static Endesc col_Display = new Endesc(8, "KB_Display", "INTEGER");


    private long ID;
    private String Description;
    private String Name;
    private long ItemId;
    private long ItemType;
    private long Type;
    private String Link;
    private boolean Reminder;
    private boolean Display;
    /**
     * Starts empty and is not read from a cursor or JSON, nor written by any SQL here; only
     * setItemName changes it.
     */
    private String ItemName = "";

    public String _sepTitle;
    public boolean _asSeparator = false;
    private long entityId = 0;
    private long lastChangeMs = 0;
    private String lastChangeType = "";
    /**
     * Starts true and is set false only by the attachment constructor.
     */
    public boolean parseFileName = true;

    public KBItem(boolean separator) {

    }

    public KBItem(ICursor c) {

        inflateFromCursor(c);
    }

    public KBItem(JSONObject jobj) {

        inflateJSON(jobj);
    }


    /**
     * Only name, link, type and description are copied, so ID, ItemId and ItemType stay 0 and
     * Reminder and Display stay false until set.
     */
    public KBItem(JobAttachment atta) {

        setName(atta.getFileName());
        setLink(atta.getURL());
        setType(atta.getKBItemType());
        setDescription(atta.getDescription());
        parseFileName = false;
    }

    /**
     * Column order here fixes the bind positions used by bindInsertStatement: ID at 1 through
     * Display at 9.
     */
    public static String getPrepareInsertSQL() {

        String retSQL = "INSERT INTO ";
        retSQL += (DB_TABLE_NAME + "(");
        retSQL += (col_ID.name + ",");
        retSQL += (col_Description.name + ",");
        retSQL += (col_Name.name + ",");
        retSQL += (col_ItemId.name + ",");
        retSQL += (col_ItemType.name + ",");
        retSQL += (col_Type.name + ",");
        retSQL += (col_Link.name + ",");
        retSQL += (col_Reminder.name + ",");
        retSQL += (col_Display.name);
        retSQL += (") VALUES (?,?,?,?,?,?,?,?,?)");
        return retSQL;
    }

    /**
     * IF NOT EXISTS lets this run on every start without failing once the table exists; names are
     * wrapped in single quotes.
     */
    public static String DB_TABLE_SCHEMA() {

        String sql = "";
        sql += ("CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ");
        sql += ("(" + "  '" + col_ID.name + "' " + col_ID.attr);
        sql += (",'" + col_Description.name + "' " + col_Description.attr);
        sql += (",'" + col_Name.name + "' " + col_Name.attr);
        sql += (",'" + col_ItemId.name + "' " + col_ItemId.attr);
        sql += (",'" + col_ItemType.name + "' " + col_ItemType.attr);
        sql += (",'" + col_Type.name + "' " + col_Type.attr);
        sql += (",'" + col_Link.name + "' " + col_Link.attr);
        sql += (",'" + col_Reminder.name + "' " + col_Reminder.attr);
        sql += (",'" + col_Display.name + "' " + col_Display.attr);
        sql += (" )");
        return sql;
    }

    public static String getClearSQL() {
        return "DELETE FROM " + DB_TABLE_NAME;
    }

    /**
     * The text of EnumSB.KBItemType.Customer is placed straight into the SQL. For customerId 42
     * the result ends with KB_Display=1 AND KB_ItemId=42, so only rows flagged for display come
     * back.
     */
    public static String getSelectByCustomerId(long customerId) {

        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("SELECT * FROM ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" WHERE ");
        sqlBuilder.append(col_ItemType.name).append("=").append(EnumSB.KBItemType.Customer).append(" AND ");
        sqlBuilder.append(col_Display.name).append("=1 AND ");
        return sqlBuilder.append(col_ItemId.name).append("=").append(customerId).toString();
    }

    public static String getSelectByLocationId(long locationId) {

        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("SELECT * FROM ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" WHERE ");
        sqlBuilder.append(col_ItemType.name).append("=").append(EnumSB.KBItemType.Location).append(" AND ");
        sqlBuilder.append(col_Display.name).append("=1 AND ");
        return sqlBuilder.append(col_ItemId.name).append("=").append(locationId).toString();
    }

    /**
     * Joins EquipmentItem on its OSEquip id equal to KB_ItemId and filters on the equipment row's
     * SQLite rowid, so the argument is the local equipment row id, not the equipment id. KBItem's
     * columns come first in SELECT *, which keeps indices 0 to 8 valid for inflateFromCursor.
     */
    public static String getSelectByEquipmentItemEntityId(long entityId) {

        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("SELECT * FROM ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" INNER JOIN ");
        sqlBuilder.append(EquipmentItem.DB_TABLE_NAME);
        sqlBuilder.append(" ON ");
        sqlBuilder.append(EquipmentItem.DB_TABLE_NAME).append(".").append(EquipmentItem.col_OSEquipID.name);
        sqlBuilder.append("=");
        sqlBuilder.append(col_ItemId.name);
        sqlBuilder.append(" WHERE ");
        sqlBuilder.append(col_ItemType.name).append("=").append(EnumSB.KBItemType.Equipment).append(" AND ");
        sqlBuilder.append(col_Display.name).append("=1 AND ");
        sqlBuilder.append(EquipmentItem.DB_TABLE_NAME).append(".").append("rowid").append("=");
        sqlBuilder.append(entityId);
        return sqlBuilder.toString();
    }

    /**
     * Reaches the job's items through its customer: Jobs is joined on its customer id equal to
     * KB_ItemId, then filtered to the given job id.
     */
    public static String getSelectByJobId(long jobId) {

        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("SELECT * FROM ");
        sqlBuilder.append(DB_TABLE_NAME).append(" INNER JOIN ").append("Jobs").append(" ON ");
        sqlBuilder.append("Jobs").append(".").append(Job.col_customerID.name);
        sqlBuilder.append("=");
        sqlBuilder.append(col_ItemId.name);
        sqlBuilder.append(" WHERE ");
        sqlBuilder.append(col_ItemType.name).append("=").append(EnumSB.KBItemType.Customer).append(" AND ");
        sqlBuilder.append(col_Display.name).append("=1 AND ").append("Jobs").append(".");
        return sqlBuilder.append(Job.col_jobID.name).append("=").append(jobId).toString();
    }

    /**
     * Same join as getSelectByJobId, but the caller chooses the KB_ItemType value instead of the
     * customer type.
     */
    public static String getSelectByJobIdAndType(long jobId, int type) {

        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("SELECT * FROM ");
        sqlBuilder.append(DB_TABLE_NAME).append(" INNER JOIN ").append("Jobs").append(" ON ");
        sqlBuilder.append("Jobs").append(".").append(Job.col_customerID.name);
        sqlBuilder.append("=");
        sqlBuilder.append(col_ItemId.name);
        sqlBuilder.append(" WHERE ");
        sqlBuilder.append(col_ItemType.name).append("=").append(type).append(" AND ");
        sqlBuilder.append(col_Display.name).append("=1 AND ").append("Jobs").append(".");
        return sqlBuilder.append(Job.col_jobID.name).append("=").append(jobId).toString();
    }

    /**
     * Binds the fields of obj, not this, in the order of GetPrepareUpdateSQL: eight SET values,
     * then ID at 9 for the WHERE clause. If obj is not a KBItem, the cast throws inside the try
     * and the exception is only printed, leaving the statement unbound.
     */
    @Override
    public void BindUpdateStatement(IStatement st, IEntityUD obj) {

        try {

            KBItem kbItem = (KBItem) obj;
            st.bind(1, kbItem.getDescription());
            st.bind(2, kbItem.getName());
            st.bindLong(3, kbItem.getItemId());
            st.bindLong(4, kbItem.getItemType());
            st.bindLong(5, kbItem.getType());
            st.bind(6, kbItem.getLink());
            // Booleans are stored as 1 or 0, which inflateFromCursor reads back by comparing with
            // 1.
            st.bind(7, kbItem.isReminder() ? 1L : 0L);
            st.bind(8, kbItem.isDisplay() ? 1L : 0L);
            st.bindLong(9, kbItem.getID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * idsList is inserted verbatim, so it must already be a comma-separated list; for "3,7" the
     * result ends with KB_ID IN (3,7).
     */
    @Override
    public String GetSelectIdsSQL(String idsList) {

        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("SELECT ");
        sqlBuilder.append(col_ID.name);
        sqlBuilder.append(" FROM ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" WHERE ");
        return sqlBuilder.append(col_ID.name).append(" IN (").append(idsList).append(")").toString();
    }

    /**
     * Deletes by the table key ID.
     */
    public String getDeleteSQL() {
        return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_ID.name + "=" + getID();
    }

    public String getItemName() {

        // Whenever StringUtilis reports ItemName as empty or only whitespace, callers get ""
        // rather than the stored value.
        if (StringUtilis.strIsEmptyOrWhiteSpace(ItemName)) {
            return "";
        }
        return ItemName;
    }

    public void setItemName(String itemName) {
        this.ItemName = itemName;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public long getItemId() {
        return ItemId;
    }

    public void setItemId(long itemId) {
        this.ItemId = itemId;
    }

    public long getItemType() {
        return ItemType;
    }

    public void setItemType(long itemType) {
        this.ItemType = itemType;
    }

    public long getType() {
        return Type;
    }

    public void setType(long type) {
        this.Type = type;
    }

    public String getLink() {

        // The literal text "null" is returned as an empty string; any other value, including real
        // text, is returned as stored.
        if (StringUtilis.strEqual("null", Link)) {
            return "";
        }
        return Link;
    }

    public void setLink(String link) {
        this.Link = link;
    }

    public boolean isReminder() {
        return Reminder;
    }

    public void setReminder(boolean reminder) {
        this.Reminder = reminder;
    }

    public boolean isDisplay() {
        return Display;
    }

    public void setDisplay(boolean display) {
        this.Display = display;
    }

    @Override
    public long getEntityId() {
        return this.entityId;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    @Override
    public long getLastChangeMs() {
        return lastChangeMs;
    }

    public void setLastChangeMs(long lastChangeMs) {
        this.lastChangeMs = lastChangeMs;
    }

    @Override
    public String getLastChangeType() {
        return lastChangeType;
    }

    public void setLastChangeType(String lastChangeType) {
        this.lastChangeType = lastChangeType;
    }

    /**
     * Returns the table key ID, not entityId.
     */
    @Override
    public long GetId() {
        return getID();
    }

    /**
     * Reads columns by their Endesc index rather than by name. If any read throws, the exception
     * is only printed and the fields after it keep their previous values.
     */
    @Override
    public void inflateFromCursor(ICursor cr) {

        try {

            this.setID(cr.getLong(col_ID.idx));
            this.setDescription(cr.getString(col_Description.idx));
            this.setName(cr.getString(col_Name.idx));
            this.setItemId(cr.getLong(col_ItemId.idx));
            this.setItemType(cr.getLong(col_ItemType.idx));
            this.setType(cr.getLong(col_Type.idx));
            this.setLink(cr.getString(col_Link.idx));
            // Reminder and Display are true only when the stored integer is exactly 1; 0 or any
            // other number gives false.
            this.setReminder(cr.getInteger(col_Reminder.idx) == 1);
            this.setDisplay(cr.getInteger(col_Display.idx) == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateJSON(JSONObject jobj) {

        // A missing Id becomes -1, as does a missing ItemId below.
        setID(jobj.optLong("Id", -1));
        setDescription(JSONHelper.getOptionalStringValue(jobj, "Description"));
        setName(JSONHelper.getOptionalStringValue(jobj, "Name"));

        setItemId(jobj.optLong("ItemId", -1));
        // Map the server's item type letter to the local item type code
        String itemType = JSONHelper.getOptionalStringValue(jobj, "ItemType");
        // Any letter not listed, including an empty value, falls to the default and stores 0; for
        // example "E" stores 100.
        switch (itemType) {
            case "C":
                setItemType(101);
                break;
            case "P":
                setItemType(1);
                break;
            case "E":
                setItemType(100);
                break;
            case "L":
                setItemType(102);
                break;
            default:
                setItemType(0);
                break;
        }
        // With no default given, optLong yields 0 when Type is absent.
        setType(jobj.optLong("Type"));
        setLink(JSONHelper.getOptionalStringValue(jobj, "Link"));
        // Reminder and Display default to false when the keys are absent.
        setReminder(jobj.optBoolean("Reminder", false));
        setDisplay(jobj.optBoolean("Display", false));
        // EntityId defaults to 0; GetDeleteSQL uses this value, not ID.
        setEntityId(jobj.optLong("EntityId", 0));
        setLastChangeMs(jobj.optLong("LastChangeMS", 0));
        // "I" is passed to the helper as the fallback for LastChangeType.
        setLastChangeType(JSONHelper.getOptionalStringValue(jobj, "LastChangeType", "I"));
    }

    @Override
    public String GetDeleteSQL() {
        // Matches KB_ID against entityId, which comes only from JSON and is 0 for items built from
        // a cursor or an attachment.
        return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_ID.name + "=" + getEntityId();
    }

    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    /**
     * ID is bound last, at position 9, so it fills the WHERE clause after the eight SET values.
     */
    @Override
    public String GetPrepareUpdateSQL() {

        String retSQL = "UPDATE ";
        retSQL += (DB_TABLE_NAME + " SET  " + col_Description.name + "=?," + col_Name.name + "=?," + col_ItemId.name + "=?," + col_ItemType.name + "=?,"
                + col_Type.name + "=?," + col_Link.name + "=?," + col_Reminder.name + "=?," + col_Display.name + "=? WHERE ");
        retSQL += col_ID.name + "=?";
        return retSQL;
    }

    /**
     * Unlike the update path, ID is bound first here and written into KB_ID. Any exception is only
     * printed, which can leave later positions unbound.
     */
    @Override
    public void bindInsertStatement(IStatement st) {

        try {

            st.bindLong(1, getID());
            st.bind(2, getDescription());
            st.bind(3, getName());
            st.bindLong(4, getItemId());
            st.bindLong(5, getItemType());
            st.bindLong(6, getType());
            st.bind(7, getLink());
            st.bind(8, isReminder() ? 1L : 0L);
            st.bind(9, isDisplay() ? 1L : 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
