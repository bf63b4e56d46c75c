/*
 * Maps rows of the ServConLinePS table, where each LinkId row ties a service-contract line to a
 * product or service id together with a type number. The column descriptors drive the SQL text
 * built by the static helpers and instance methods, and they also give the cursor positions read
 * on load. A row arrives either from a cursor or from JSON, and the instance binds it into the
 * prepared insert. Updates bind the fields of an incoming instance, with the WHERE key bound last.
 * The two delete builders differ: getDeleteSQL uses LinkId, GetDeleteSQL uses entityId.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class ServConLinePS extends IEntityUD {
    public static String DB_TABLE_NAME = "ServConLinePS";
    /**
     * Index values 0 to 3 follow the column order of DB_TABLE_SCHEMA, which is what makes the
     * positional cursor reads in inflateFromCursor line up after SELECT *.
     */
    public static Endesc col_LinkId = new Endesc(0, "LinkId", "INTEGER");
    public static Endesc col_ServConLineId = new Endesc(1, "ServConLineId", "INTEGER");
    public static Endesc col_ProdServId = new Endesc(2, "ProdServId", "INTEGER");
    public static Endesc col_ProdServType = new Endesc(3, "ProdServType", "INTEGER");

    //-- properties --
    private long LinkId;   // INTEGER         NULL,
    private long ServConLineId;   // INTEGER         NULL,
    private long ProdServId;   // INTEGER         NULL,
    private long ProdServType;   // INTEGER         NULL,

    //ID/TS
    private long entityId = 0;
    private long lastChangeMs = 0;
    private String lastChangeType = "";

    /**
     * Every long field starts at 0 and lastChangeType at the empty string, since nothing is
     * assigned here.
     */
    public ServConLinePS(boolean init) {
        super();
    }

    /**
     * An existing table is never altered by this statement, because of IF NOT EXISTS.
     */
    public static String DB_TABLE_SCHEMA() {
        return "" +
                "CREATE TABLE IF NOT EXISTS '"+ DB_TABLE_NAME+"' (  " +
                "'"+col_LinkId .name+"' "+col_LinkId.attr+","+
                "'"+col_ServConLineId .name+"' "+col_ServConLineId.attr+","+
                "'"+col_ProdServId .name+"' "+col_ProdServId.attr+","+
                "'"+col_ProdServType .name+"' "+col_ProdServType.attr+" "+
                ")";
    }

    public static String getClearSQL() {   return "DELETE FROM " + DB_TABLE_NAME;  }

    public static String getPrepareInsertSQL() {
        return "" +
                "INSERT INTO "+DB_TABLE_NAME +
                "("+
                col_LinkId.name +","+
                col_ServConLineId.name +","+
                col_ProdServId.name +","+
                col_ProdServType.name +
                ") VALUES (?,?,?,?)";
    }
    /**
     * The argument is inserted verbatim between the parentheses, so "4,8,15" becomes WHERE
     * ServConLineId IN (4,8,15).
     */
    public static String getSelectByServConLineIdsSQL(String ServConLineIds) {
        return "SELECT * FROM " + DB_TABLE_NAME
                +" WHERE "+col_ServConLineId .name+" IN ("+ServConLineIds+")";
    }
    /**
     * The int is concatenated directly, e.g. 12 gives WHERE ServConLineId=12.
     */
    public static String getSelectByServConLineIdSQL(int ServConLineId) {
        return "SELECT * FROM " + DB_TABLE_NAME
                +" WHERE "+col_ServConLineId .name+"="+ServConLineId+"";
    }
    @Override
    public long GetId() {  return getLinkId(); }

    @Override
    public void inflateFromCursor(ICursor cursor) {
        try {
            // A failing read is caught and printed. Fields after it keep their previous values, so
            // a partly filled object can result.
            setLinkId(cursor.getLong(col_LinkId.idx));
            setServConLineId(cursor.getLong(col_ServConLineId.idx));
            setProdServId(cursor.getLong(col_ProdServId.idx));
            setProdServType(cursor.getLong(col_ProdServType.idx));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public void bindInsertStatement(IStatement st) {
        try {
            // The four binds at positions 1 to 4 match the column list and VALUES (?,?,?,?) of
            // getPrepareInsertSQL, in order.
            int i = 1;
            st.bindLong(i++, getLinkId());
            st.bindLong(i++, getServConLineId());
            st.bindLong(i++, getProdServId());
            st.bindLong(i++, getProdServType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------JSON
    @Override
    public void inflateJSON(JSONObject jsonObj){
        // A missing key leaves the field at 0, because optLong without a default returns 0.
        setLinkId (jsonObj.optLong("LinkId"));
        setServConLineId(jsonObj.optLong("ServConLineId"));
        setProdServId(jsonObj.optLong("ProdServId"));
        setProdServType(jsonObj.optLong("ProdServType"));

        // EntityId and LastChangeMS also default to 0, and LastChangeType falls back to "I".
        setEntityId(jsonObj.optLong("EntityId",0));
        setLastChangeMs(jsonObj.optLong("LastChangeMS",0));
        setLastChangeType(JSONHelper.getOptionalStringValue(jsonObj,"LastChangeType","I"));
    }

    //bind Update: SET clause first
    @Override
    public void BindUpdateStatement(IStatement st, IEntityUD incomingE) {
        try {
            // The bound values are those of incomingE. A cast failure is caught and printed and
            // leaves the statement unbound.
            ServConLinePS UE=(ServConLinePS)incomingE;

            // Positions 1 to 3 fill ServConLineId, ProdServId and ProdServType in the SET clause,
            // and position 4 is the WHERE LinkId of GetPrepareUpdateSQL.
            int i = 1;
            st.bindLong(i++, UE.getServConLineId());
            st.bindLong(i++, UE.getProdServId());
            st.bindLong(i++, UE.getProdServType());
            //WHERE clause
            st.bindLong(i++, UE.getLinkId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String GetPrepareUpdateSQL() {

        return "" +
                "UPDATE "+DB_TABLE_NAME+" " +
                "SET "+
                " "+col_ServConLineId .name+"=?"+","+
                col_ProdServId .name+"=?"+","+
                col_ProdServType .name+"=?"+
                " WHERE "+col_LinkId .name+"=?";
    }

    /**
     * Uses LinkId, matching GetId.
     */
    public String getDeleteSQL() {
        return "" +
                "DELETE FROM "+DB_TABLE_NAME+
                " WHERE "+col_LinkId .name+"="+getLinkId();
    }

    /**
     * Uses entityId, which is 0 unless set from JSON or setEntityId, so the default object targets
     * LinkId=0.
     */
    @Override
    public String GetDeleteSQL() {
        return "" +
                "DELETE FROM "+DB_TABLE_NAME+
                " WHERE "+col_LinkId .name+"="+getEntityId();
    }

    /**
     * Lists only LinkId for rows whose key appears in entityIds, a comma-separated string such as
     * "2,6".
     */
    @Override
    public String GetSelectIdsSQL(String entityIds) {
        return "" +
                "SELECT "+col_LinkId.name+" FROM "+DB_TABLE_NAME+
                " WHERE "+col_LinkId .name+" IN (" + entityIds + ")";
    }

    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    public long getLinkId() {
        return LinkId;
    }
    public void setLinkId(long linkId) {
        LinkId = linkId;
    }

    public long getServConLineId() {
        return ServConLineId;
    }
    public void setServConLineId(long servConLineId) {
        ServConLineId = servConLineId;
    }

    public long getProdServId() {
        return ProdServId;
    }
    public void setProdServId(long prodServId) {
        ProdServId = prodServId;
    }

    public long getProdServType() {
        return ProdServType;
    }
    public void setProdServType(long prodServType) {
        ProdServType = prodServType;
    }

    @Override
    public long getEntityId() {
        return entityId;
    }
    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    @Override
    public long getLastChangeMs() {
        return lastChangeMs;
    }
    public void setLastChangeMs(long entityLastChangeMs) {
        this.lastChangeMs = entityLastChangeMs;
    }

    @Override
    public String getLastChangeType() {
        return lastChangeType;
    }
    public void setLastChangeType(String entityLastChangeType) {
        this.lastChangeType = entityLastChangeType;
    }


    //----- CONSTRUCTORS ---
    /** Instance object based on DB cursor*/
    public ServConLinePS(ICursor cursor) {  inflateFromCursor(cursor); }
    /** Instance object based on JSON*/
    public ServConLinePS(JSONObject jsonObj) {  inflateJSON(jsonObj); }

}
