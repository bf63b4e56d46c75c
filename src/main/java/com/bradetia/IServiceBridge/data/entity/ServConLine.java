/*
 * Maps rows of the ServConLine table to objects and back, and rebuilds them from JSON together
 * with their nested LinePS and LineEquip lists. The static column descriptors fix each column's
 * name, SQL type and cursor index, and that order is shared by the schema, the insert SQL, the
 * cursor read and the insert binding. The update SQL sets every column except ServConLineId and
 * uses it as the ninth bind in the WHERE clause. The three boolean flags are stored as integer 0
 * or 1. JSON also fills the entityId, lastChangeMs and lastChangeType fields that the update and
 * delete support through IEntityUD reads.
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

public class ServConLine extends IEntityUD{

    public static String DB_TABLE_NAME = "ServConLine";

    /**
     * The indexes 0 to 8 must stay in step with the column order in DB_TABLE_SCHEMA, because
     * inflateFromCursor reads SELECT * results by position.
     */
    public static Endesc col_ServConLineId = new Endesc(0, "ServConLineId", "INTEGER");
    public static Endesc col_ServConId = new Endesc(1, "ServConId", "INTEGER");
    public static Endesc col_UnitId = new Endesc(2, "UnitId", "INTEGER");
    public static Endesc col_CoverageMode = new Endesc(3, "CoverageMode", "INTEGER");
    public static Endesc col_CoverageAmount = new Endesc(4, "CoverageAmount", "FLOAT");
    public static Endesc col_Qty = new Endesc(5, "Qty", "FLOAT");
    public static Endesc col_FullCoverage = new Endesc(6, "FullCoverage", "INTEGER");
    public static Endesc col_RestrictPS = new Endesc(7, "RestrictPS", "INTEGER");
    public static Endesc col_RestrictEquip = new Endesc(8, "RestrictEquip", "INTEGER");

    /**
     * Fields keep their defaults: 0 for ids and modes, 0.0 for the amount and quantity, and false
     * for the flags.
     */
    public ServConLine(boolean empty) {

    }

    public ServConLine(ICursor c) {
        inflateFromCursor(c);
    }

    public ServConLine(JSONObject jo) {
        inflateJSON(jo);
    }


    public static String DB_TABLE_SCHEMA()
    {
        String sql = "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ";
        sql += "(  ";
        sql += "'" + col_ServConLineId.name + "' " + col_ServConLineId.attr + ",";
        sql += "'" + col_ServConId.name + "' " + col_ServConId.attr + ",";
        sql += "'" + col_UnitId.name + "' " + col_UnitId.attr + ",";
        sql += "'" + col_CoverageMode.name + "' " + col_CoverageMode.attr + ",";
        sql += "'" + col_CoverageAmount.name + "' " + col_CoverageAmount.attr + ",";
        sql += "'" + col_Qty.name + "' " + col_Qty.attr + ",";
        sql += "'" + col_FullCoverage.name + "' " + col_FullCoverage.attr + ",";
        sql += "'" + col_RestrictPS.name + "' " + col_RestrictPS.attr + ",";
        sql += "'" + col_RestrictEquip.name + "' " + col_RestrictEquip.attr;
        sql += " )";

        return sql;
    }

    @Override
    public String GetPrepareInsertSQL()
    {
        return getPrepareInsertSQL();
    }

    public static String getPrepareInsertSQL()
    {
        return "INSERT INTO " + DB_TABLE_NAME + "(" + col_ServConLineId.name + "," + col_ServConId.name + "," + col_UnitId.name + "," + col_CoverageMode.name + "," + col_CoverageAmount.name + "," + col_Qty.name + "," + col_FullCoverage.name + "," + col_RestrictPS.name + "," + col_RestrictEquip.name + ") VALUES (" + "?,?,?,?,?,?,?,?,?" + ")";
    }

    @Override
    public String GetPrepareUpdateSQL()
    {
        // ServConLineId is left out of the SET list and used only as the key, so a line's id never
        // changes through this statement.
        return "UPDATE " + DB_TABLE_NAME + " SET  " + col_ServConId.name + "=?," + col_UnitId.name + "=?," + col_CoverageMode.name + "=?," + col_CoverageAmount.name + "=?," + col_Qty.name + "=?," + col_FullCoverage.name + "=?," + col_RestrictPS.name + "=?," + col_RestrictEquip.name + "=? WHERE " + col_ServConLineId.name + "=?";
    }

    @Override
    public void BindUpdateStatement(IStatement statement, IEntityUD entity)
    {
        try
        {
            ServConLine loc = (ServConLine) entity;

            statement.bindLong(1, loc.getServConId());
            statement.bindLong(2, loc.getUnitId());
            statement.bind(3, loc.getCoverageMode());
            statement.bind(4, loc.getCoverageAmount());
            statement.bind(5, loc.getQty());
            statement.bind(6, loc.isFullCoverage() ? 1L : 0L);
            statement.bind(7, loc.isRestrictPS() ? 1L : 0L);
            statement.bind(8, loc.isRestrictEquip() ? 1L : 0L);
            statement.bindLong(9, loc.getServConLineId());
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public String GetDeleteSQL()
    {
        // The key is entityId, which comes from the JSON "EntityId" value, not from ServConLineId.
        // getDeleteSQL below uses ServConLineId instead.
        String sql = "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_ServConLineId.name + "=" + getEntityId();
        return sql;
    }

    @Override
    public String GetSelectIdsSQL(String idsList)
    {
        // idsList is inserted as given, so it must already be a comma-separated list; for example,
        // "3,7" gives "... WHERE ServConLineId IN (3,7)".
        return "SELECT " + col_ServConLineId.name + " FROM " + DB_TABLE_NAME  + " WHERE " + col_ServConLineId.name + " IN (" + idsList + ")";
    }


    /**
     * With servConLineId 0 or below, every line of the contract is returned; for example, (10, 0)
     * gives "SELECT * FROM ServConLine WHERE ServConId=10 ORDER BY ServConLineId DESC". (10, 5)
     * adds " AND ServConLineId=5" before the ORDER BY clause.
     */
    public static String getSelectByServConIdSQL(long servConId, long servConLineId )
    {
        String sql = "SELECT * FROM " + DB_TABLE_NAME + " WHERE ";

        sql += col_ServConId.name + "=" + servConId;
        sql += servConLineId > 0 ? " AND " + col_ServConLineId.name + "=" + servConLineId : "";

        // The results are sorted by descending ServConLineId, so the highest id comes first.
        sql += " ORDER BY " + col_ServConLineId.name + " DESC";

        return sql;
    }

    public static String getClearSQL()
    {
        String sql = "DELETE FROM " + DB_TABLE_NAME;

        return sql;
    }



    @Override
    public long GetId()
    {
        return getServConLineId();
    }

//FIELD GETTERS - SETTER
    
    /*** ServConLineId METHODS ***/
    private long ServConLineId;

    public long getServConLineId() {
        return ServConLineId;
    }

    public void setServConLineId(long ServConLineId) {
        this.ServConLineId = ServConLineId;
    }

    /*** ServConId METHODS ***/
    private long ServConId;

    public long getServConId() {
        return ServConId;
    }

    public void setServConId(long ServConId) {
        this.ServConId = ServConId;
    }

    /*** UnitId METHODS ***/
    private long UnitId;

    public long getUnitId() {
        return UnitId;
    }

    public void setUnitId(long UnitId) {
        this.UnitId = UnitId;
    }

    /*** CoverageMode METHODS ***/


    private int CoverageMode;

    public int getCoverageMode() {
        return CoverageMode;
    }

    public void setCoverageMode(int CoverageMode) {
        this.CoverageMode = CoverageMode;
    }

    /**
     * Starts at 0.0 rather than null, so binding a freshly built object does not pass null.
     */
    private Double CoverageAmount = 0.0;

    public Double getCoverageAmount() {
        return CoverageAmount;
    }

    public void setCoverageAmount(Double coverageAmount) {
        CoverageAmount = coverageAmount;
    }

    private Double Qty = 0.0;

    public Double getQty() {
        return Qty;
    }

    public void setQty(Double qty) {
        Qty = qty;
    }

    private boolean FullCoverage;

    public boolean isFullCoverage() {
        return FullCoverage;
    }

    public void setFullCoverage(boolean fullCoverage) {
        FullCoverage = fullCoverage;
    }

    private boolean RestrictPS;

    public boolean isRestrictPS() {
        return RestrictPS;
    }

    public void setRestrictPS(boolean restrictPS) {
        RestrictPS = restrictPS;
    }

    private boolean RestrictEquip;

    public boolean isRestrictEquip() {
        return RestrictEquip;
    }

    public void setRestrictEquip(boolean restrictEquip) {
        RestrictEquip = restrictEquip;
    }

    /**
     * These are raw Vectors filled only by inflateJSON, with ServConLinePS and ServConLineEquip
     * objects respectively. Nothing in this class writes them to the database.
     */
    public Vector LinePS = new Vector();
    public Vector LineEquip = new Vector();

    @Override
    public void inflateFromCursor(ICursor c) {
        try
        {
            setServConLineId(c.getLong(col_ServConLineId.idx));
            setServConId(c.getLong(col_ServConId.idx));
            setUnitId(c.getLong(col_UnitId.idx));
            setCoverageMode(c.getInteger(col_CoverageMode.idx));
            setCoverageAmount(c.getDoubleClass(col_CoverageAmount.idx));
            setQty(c.getDoubleClass(col_Qty.idx));
            setFullCoverage(c.getInteger(col_FullCoverage.idx) == 1);
            setRestrictPS(c.getInteger(col_RestrictPS.idx) == 1);
            setRestrictEquip(c.getInteger(col_RestrictEquip.idx) == 1);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void bindInsertStatement(IStatement statement) {
        try {
            // Bind positions 1 to 9 follow the column order in getPrepareInsertSQL; flags are
            // bound as 1L or 0L to match the integer columns.
            statement.bindLong(1, getServConLineId());
            statement.bindLong(2, getServConId());
            statement.bindLong(3, getUnitId());
            statement.bind(4, getCoverageMode());
            statement.bind(5, getCoverageAmount());
            statement.bind(6, getQty());
            statement.bind(7, isFullCoverage() ? 1L : 0L);
            statement.bind(8, isRestrictPS() ? 1L : 0L);
            statement.bind(9, isRestrictEquip() ? 1L : 0L);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    //**********UD Stuff******
    private long entityId = 0;
    @Override
    public long getEntityId() {
        return entityId;
    }
    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    //****UD Stuff
    private long lastChangeMs = 0;

    @Override
    public long getLastChangeMs() {
        return lastChangeMs;
    }

    public void setLastChangeMs(long lastChangeMs) {
        this.lastChangeMs = lastChangeMs;
    }

    private String lastChangeType = "";

    @Override
    public String getLastChangeType() {
        return lastChangeType;
    }

    public void setLastChangeType(String lastChangeType) {
        this.lastChangeType = lastChangeType;
    }

    public String getDeleteSQL()
    {
        String sql = "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_ServConLineId.name + "=" + getServConLineId();

        return sql;
    }
    @Override
    public void inflateJSON(JSONObject jo) {
        setServConLineId(jo.optLong("ServConLineId"));
        setServConId(jo.optLong("ServConId"));
        setUnitId(jo.optLong("UnitId"));
        setCoverageMode(jo.optInt("CoverageMode"));
        // The value is read as a string and parsed, with "0.0" given as the fallback. A
        // non-numeric string makes Double.valueOf throw NumberFormatException, which is not caught
        // here and leaves the constructor.
        setCoverageAmount(Double.valueOf(JSONHelper.getOptionalStringValue(jo, "CoverageAmount", "0.0")));
        setQty(Double.valueOf(JSONHelper.getOptionalStringValue(jo, "Qty", "0.0")));
        setFullCoverage(jo.optBoolean("FullCoverage"));
        setRestrictPS(jo.optBoolean("RestrictPS"));
        setRestrictEquip(jo.optBoolean("RestrictEquip"));

        //UD setters
        setEntityId(jo.optLong("EntityId",0));
        // The JSON key is "LastChangeMS", spelled with capital MS, not the field's spelling.
        setLastChangeMs(jo.optLong("LastChangeMS", 0));
        // The change type falls back to "I" when the key is missing.
        setLastChangeType(JSONHelper.getOptionalStringValue(jo, "LastChangeType", "I"));

        // The nested lists are appended to, never cleared, so inflating twice into one object
        // duplicates their entries. Null array slots are skipped.
        JSONArray LinePS = jo.optJSONArray("LinePS");
        if(LinePS != null) {
            for (int i = 0; i < LinePS.length(); i++) {
                JSONObject set = LinePS.optJSONObject(i);
                if(set != null)
                    this.LinePS.addElement(new ServConLinePS(set));
            }
        }
        // The same rules apply here as for LinePS: a missing array adds nothing, and non-object
        // entries are skipped.
        JSONArray LineEquip = jo.optJSONArray("LineEquip");
        if(LineEquip != null) {
            for (int i = 0; i < LineEquip.length(); i++) {
                JSONObject set = LineEquip.optJSONObject(i);
                if(set != null)
                    this.LineEquip.addElement(new ServConLineEquip(set));
            }
        }

    }

}
