/*
 * Maps a kit record between an SQL table, a cursor row and a JSON object, and builds the SQL text
 * used to create, clear, insert, update, delete, select and search that table. The static Endesc
 * descriptors supply the column names and types for the schema and statement text, and their
 * indexes are the cursor positions read back. Prepared insert and update statements are filled by
 * the bind methods, whose placeholder positions must match the column order in the generated SQL.
 * JSON inflation also fills the KitProducts and KitServices vectors with Product and Service
 * objects and sets the entity sync fields.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class Kit extends IEntityUD {

    // Table name
    public static String DB_TABLE_NAME = "Kit";

    // Columns
    public static Endesc col_KitID = new Endesc(0, "KitID", "INTEGER");
    /**
     * The first argument is the cursor position that inflateFromCursor reads. These positions
     * follow the column order written by DB_TABLE_SCHEMA, so rows from SELECT * line up with them.
     * A new column needs the next index and must also be added to the schema, insert and update
     * SQL.
     */
    public static Endesc col_KitDescription = new Endesc(1, "KitDescription", "TEXT");
    public static Endesc col_KitName = new Endesc(2, "KitName", "TEXT");
    public static Endesc col_KitNumber = new Endesc(3, "KitNumber", "TEXT");
    public static Endesc col_LockItems = new Endesc(4, "LockItems", "INTEGER");
    public static Endesc col_InvPrintMode = new Endesc(5, "InvPrintMode", "INTEGER");

    // Properties
    private long KitID;
    private String KitDescription;
    private String KitName;
    private String KitNumber;
    private boolean LockItems;
    private int InvPrintMode;
    public Double _qty = new Double(1);
    /**
     * Raw vectors that only inflateJSON fills here, with Product and Service instances
     * respectively.
     */
    public Vector KitProducts = new Vector();
    public Vector KitServices = new Vector();

    // Entity Props
    private long entityId = 0;
    /**
     * Only inflateJSON sets these fields. Kits built from a cursor keep 0, 0 and an empty change
     * type.
     */
    private long lastChangeMs = 0;
    private String lastChangeType = "";

    // Construction
    public Kit(ICursor cursor) {
        inflateFromCursor(cursor);
    }

    public Kit(JSONObject jsonObj) {
        inflateJSON(jsonObj);
    }

    /**
     * Leaves every field at its Java default; the flag is ignored.
     */
    public Kit(boolean fake){}

    // Get Table Schema
    public static String DB_TABLE_SCHEMA() {

        StringBuilder sb = new StringBuilder();

        // For example, this produces CREATE TABLE IF NOT EXISTS 'Kit' ( 'KitID'
        // INTEGER,'KitDescription' TEXT,... ). IF NOT EXISTS lets it run again on an existing
        // database without error.
        sb.append("CREATE TABLE IF NOT EXISTS '");
        sb.append(DB_TABLE_NAME);
        sb.append("' ( ");
        sb.append("'" + col_KitID.name + "' ").append(col_KitID.attr);
        sb.append(",'" + col_KitDescription.name + "' ").append(col_KitDescription.attr);
        sb.append(",'" + col_KitName.name + "' ").append(col_KitName.attr);
        sb.append(",'" + col_KitNumber.name + "' ").append(col_KitNumber.attr);
        sb.append(",'" + col_LockItems.name + "' ").append(col_LockItems.attr);
        sb.append(",'" + col_InvPrintMode.name + "' ").append(col_InvPrintMode.attr);
        sb.append(" )");

        return sb.toString();
    }

    // Get Clear SQL
    public static String getClearSQL() {
        StringBuilder sb = new StringBuilder();

        // Has no WHERE clause, so every row is removed while the table itself stays.
        sb.append("DELETE FROM ");
        sb.append(DB_TABLE_NAME);

        return sb.toString();
    }

    // Get Prepared Statement SQL
    public static String getPrepareInsertSQL() {
        StringBuilder sb = new StringBuilder();

        sb.append("INSERT INTO ");
        sb.append(DB_TABLE_NAME);
        sb.append("(");
        sb.append(col_KitID.name).append(",");
        sb.append(col_KitDescription.name).append(",");
        sb.append(col_KitName.name).append(",");
        sb.append(col_KitNumber.name).append(",");
        sb.append(col_LockItems.name).append(",");
        sb.append(col_InvPrintMode.name);
        // The six placeholders map, in order, to bind indexes 1 through 6 in bindInsertStatement.
        sb.append(") VALUES (?,?,?,?,?,?)");

        return sb.toString();
    }

    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    // Bind Insert Statement
    public void bindInsertStatement(IStatement st) {
        // Any exception is printed and swallowed, so the caller receives no signal and the
        // statement may be left partly bound.
        try {
            st.bindLong(1, this.getKitID());
            st.bind(2, this.getKitDescription());
            st.bind(3, this.getKitName());
            st.bind(4, this.getKitNumber());
            // The boolean is stored as the integer 1 or 0.
            st.bind(5, this.getLockItems() ? 1L : 0L);
            st.bind(6, this.getInvPrintMode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Inflate from Cursor
    public void inflateFromCursor(ICursor cursor) {
        try {
            this.setKitID(cursor.getLong(Kit.col_KitID.idx));
            this.setKitDescription(cursor.getString(Kit.col_KitDescription.idx));
            this.setKitName(cursor.getString(Kit.col_KitName.idx));
            this.setKitNumber(cursor.getString(Kit.col_KitNumber.idx));
            // Only exactly 1 reads back as true; a stored 2, for example, becomes false.
            this.setLockItems((cursor.getInteger(Kit.col_LockItems.idx) == 1));
            this.setInvPrintMode(cursor.getInteger(Kit.col_InvPrintMode.idx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Inflate from JSON
    public void inflateJSON(JSONObject jsonObj) {
        // The JSON key is spelled KitId, unlike the KitID column. A missing key yields -1.
        // EntityId and LastChangeMS default to 0 and LastChangeType defaults to I.
        this.setKitID(jsonObj.optLong("KitId", -1));
        this.setKitDescription(JSONHelper.getOptionalStringValue(jsonObj, "KitDescription"));
        this.setKitName(JSONHelper.getOptionalStringValue(jsonObj, "KitName"));
        this.setKitNumber(JSONHelper.getOptionalStringValue(jsonObj, "KitNumber"));
        this.setLockItems(jsonObj.optBoolean("LockItems", false));
        this.setInvPrintMode(jsonObj.optInt("InvPrintMode", 0));

        this.setEntityId(jsonObj.optLong("EntityId", 0));
        this.setLastChangeMs(jsonObj.optLong("LastChangeMS", 0));
        this.setLastChangeType(JSONHelper.getOptionalStringValue(jsonObj, "LastChangeType", "I"));

        // optJSONArray gives null when the key is absent or not an array, and elements that are
        // not objects are skipped. Entries are appended without clearing the vector, so inflating
        // the same instance twice duplicates them.
        JSONArray kitProductsArray = jsonObj.optJSONArray("KitProducts");
        if (kitProductsArray != null) {
            for (int i = 0; i < kitProductsArray.length(); i++) {
                JSONObject productObj = kitProductsArray.optJSONObject(i);
                if (productObj != null) {
                    KitProducts.add(new Product(productObj));
                }
            }
        }

        JSONArray kitServicesArray = jsonObj.optJSONArray("KitServices");
        if (kitServicesArray != null) {
            for (int i = 0; i < kitServicesArray.length(); i++) {
                JSONObject serviceObj = kitServicesArray.optJSONObject(i);
                if (serviceObj != null) {
                    KitServices.add(new Service(serviceObj));
                }
            }
        }
    }

    // Properties Getter/Setter
    public long getKitID() {
        return KitID;
    }

    public void setKitID(long kitID) {
        KitID = kitID;
    }

    public String getKitDescription() {
        return KitDescription;
    }

    public void setKitDescription(String kitDescription) {
        KitDescription = kitDescription;
    }

    public String getKitName() {
        return KitName;
    }

    public void setKitName(String kitName) {
        KitName = kitName;
    }

    public String getKitNumber() {
        return KitNumber;
    }

    public void setKitNumber(String kitNumber) {
        KitNumber = kitNumber;
    }

    public boolean getLockItems() {
        return LockItems;
    }

    public void setLockItems(boolean lockItems) {
        LockItems = lockItems;
    }

    public int getInvPrintMode() {
        return InvPrintMode;
    }

    public void setInvPrintMode(int invPrintMode) {
        InvPrintMode = invPrintMode;
    }

    public long getEntityId() {
        return entityId;
    }

    public void setEntityId(long eid) {
        entityId = eid;
    }

    public long getLastChangeMs() {
        return lastChangeMs;
    }

    public void setLastChangeMs(long lcus) {
        lastChangeMs = lcus;
    }

    public String getLastChangeType() {
        return lastChangeType;
    }

    public void setLastChangeType(String ct) {
        lastChangeType = ct;
    }

    /**
     * Prints the number, two spaces, then the name; an unset field prints as null.
     */
    public String toString() {
        return this.KitNumber + "  " + this.KitName;
    }

    /**
     * Returns KitID, not entityId.
     */
    public long GetId() {
        return this.getKitID();
    }

    public String getDeleteSQL() {
        StringBuilder sb = new StringBuilder();

        sb.append("DELETE FROM ");
        sb.append(DB_TABLE_NAME);
        sb.append(" WHERE ");
        // Matches the KitID column against this kit's own KitID.
        sb.append(col_KitID.name).append("=").append(this.getKitID());

        return sb.toString();
    }

    // IEntityUD
    public String GetDeleteSQL() {
        StringBuilder sb = new StringBuilder();

        sb.append("DELETE FROM ");
        sb.append(DB_TABLE_NAME);
        sb.append(" WHERE ");
        // Matches the KitID column against entityId, which comes from the JSON EntityId key and
        // stays 0 for kits built any other way.
        sb.append(col_KitID.name).append("=").append(this.getEntityId());

        return sb.toString();
    }

    public String GetPrepareUpdateSQL() {
        StringBuilder sb = new StringBuilder();

        sb.append("UPDATE ");
        sb.append(DB_TABLE_NAME).append(" SET ");
        sb.append(" ").append(col_KitDescription.name).append("=?,");
        sb.append(col_KitName.name).append("=?,");
        sb.append(col_KitNumber.name).append("=?,");
        sb.append(col_LockItems.name).append("=?,");
        sb.append(col_InvPrintMode.name).append("=?");
        sb.append(" WHERE ");
        // KitID goes last because its placeholder sits in the WHERE clause, at bind index 6 in
        // BindUpdateStatement.
        sb.append(col_KitID.name).append("=?");

        return sb.toString();
    }

    public void BindUpdateStatement(IStatement st, IEntityUD entity) {
        try {
            // Values come from the passed entity, not from this instance. A non-Kit argument
            // throws ClassCastException, which is caught and printed, and nothing is bound.
            Kit kit = (Kit) entity;
            st.bind(1, kit.getKitDescription());
            st.bind(2, kit.getKitName());
            st.bind(3, kit.getKitNumber());
            st.bind(4, kit.getLockItems() ? 1L : 0L);
            st.bind(5, kit.getInvPrintMode());
            st.bindLong(6, kit.getKitID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSelectSQL(long entityId) {
        StringBuilder sb = new StringBuilder();

        // The id is appended as a number, so it needs no quoting.
        sb.append("SELECT * FROM ").append(DB_TABLE_NAME).append(" WHERE ").append(col_KitID.name).append("=").append(entityId);
        return sb.toString();
    }

    public static String getSearchSQL(String keyword) {
        StringBuilder sb = new StringBuilder();

        sb.append("SELECT * FROM ").append(DB_TABLE_NAME);

        // The literal keyword ... means no filter and returns every row sorted by name. A null
        // keyword throws NullPointerException here.
        if (!keyword.equals("...")) {

            // escape quotes so the keyword stays inside the string literal
            String escaped = keyword.replace("'", "''");

            sb.append(" WHERE ");

            // For keyword ab the clause becomes KitNumber LIKE '%ab%' OR KitName LIKE '%ab%'. A %
            // or _ typed in the keyword is not escaped, so it still acts as a LIKE wildcard.
            sb.append(col_KitNumber.name).append(" LIKE '%").append(escaped).append("%' OR ");

            sb.append(col_KitName.name).append(" LIKE '%").append(escaped).append("%'");
        }

        sb.append(" ORDER BY ").append(col_KitName.name);
        return sb.toString();
    }

    public String GetSelectIdsSQL(String idsList) {
        StringBuilder sb = new StringBuilder();

        sb.append("SELECT ").append(col_KitID.name).append(" FROM ").append(DB_TABLE_NAME).append(" WHERE ").append(col_KitID.name).append(" IN (").append(toIdList(idsList)).append(")");

        return sb.toString();
    }

    /**
     * Splits on commas, trims each part and skips empty ones. Each remaining part goes through
     * Long.parseLong, so only numbers reach the IN list. For example, " 3, ,7 " becomes "3,7". A
     * non-numeric part throws NumberFormatException. An input with no ids returns an empty string,
     * which leaves IN () in the caller's SQL.
     */
    private static String toIdList(String idsList) {
        StringBuilder out = new StringBuilder();
        for (String part : idsList.split(",")) {
            String id = part.trim();
            if (id.length() == 0) {
                continue;
            }
            if (out.length() > 0) {
                out.append(",");
            }
            out.append(Long.parseLong(id));
        }
        return out.toString();
    }

}
