/*
 * Maps rows of the ServConLineEquip table, each pairing a service-contract line id with an
 * equipment id under a LinkId key, to objects and back. The static helpers build the CREATE,
 * clear, insert and select-by-line SQL from the three Endesc descriptors, so the column order of
 * every statement comes from them. An instance is filled from a cursor row or a JSON object, then
 * binds its own fields into the prepared insert. An update binds the fields of a second instance
 * instead. GetId and getDeleteSQL key on LinkId, while GetDeleteSQL keys on the entityId read from
 * JSON.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class ServConLineEquip extends IEntityUD {
    public static String DB_TABLE_NAME = "ServConLineEquip";
    /**
     * The first Endesc argument is the zero-based cursor position read by inflateFromCursor. It
     * matches the order DB_TABLE_SCHEMA writes the columns, so SELECT * returns LinkId at 0,
     * ServConLineId at 1 and OSEquipId at 2.
     */
    public static Endesc col_LinkId = new Endesc(0, "LinkId", "INTEGER");
    public static Endesc col_ServConLineId = new Endesc(1, "ServConLineId", "INTEGER");
    public static Endesc col_OSEquipId = new Endesc(2, "OSEquipId", "INTEGER");

    //-- properties --
    private long LinkId;   // INTEGER         NULL,
    private long ServConLineId;   // INTEGER         NULL,
    private long OSEquipId;   // INTEGER         NULL,

    //ID/TS
    private long entityId = 0;
    private long lastChangeMs = 0;
    private String lastChangeType = "";

    /**
     * Leaves every field at its default: the three ids, entityId and lastChangeMs at 0, and
     * lastChangeType empty.
     */
    public ServConLineEquip(boolean init) {
        super();
    }

    /**
     * IF NOT EXISTS leaves an existing table as it is, so a table already created with other
     * columns keeps them.
     */
    public static String DB_TABLE_SCHEMA() {
        return "" +
                "CREATE TABLE IF NOT EXISTS '"+ DB_TABLE_NAME+"' (  " +
                "'"+col_LinkId .name+"' "+col_LinkId.attr+","+
                "'"+col_ServConLineId .name+"' "+col_ServConLineId.attr+","+
                "'"+col_OSEquipId .name+"' "+col_OSEquipId.attr+" "+
                ")";
    }

    public static String getClearSQL() {   return "DELETE FROM " + DB_TABLE_NAME;  }

    public static String getPrepareInsertSQL() {
        return "" +
                "INSERT INTO "+DB_TABLE_NAME +
                "("+
                col_LinkId.name +","+
                col_ServConLineId.name +","+
                col_OSEquipId.name +
                ") VALUES (?,?,?)";
    }
    /**
     * ServConLineIds is pasted into the IN list unchanged, so the caller passes a comma-separated
     * list: "3,7" yields WHERE ServConLineId IN (3,7).
     */
    public static String getSelectByServConLineIdsSQL(String ServConLineIds) {
        return "SELECT * FROM " + DB_TABLE_NAME
                +" WHERE "+col_ServConLineId .name+" IN ("+ServConLineIds+")";
    }
    public static String getSelectByServConLineIdSQL(int ServConLineId) {
        return "SELECT * FROM " + DB_TABLE_NAME
                +" WHERE "+col_ServConLineId .name+"="+ServConLineId+"";
    }
    @Override
    public long GetId() {  return getLinkId(); }

    @Override
    public void inflateFromCursor(ICursor cursor) {
        try {
            // An exception stops the remaining reads and is printed, not thrown. Fields read
            // before it keep their new values and later ones keep their old values.
            setLinkId(cursor.getLong(col_LinkId.idx));
            setServConLineId(cursor.getLong(col_ServConLineId.idx));
            setOSEquipId(cursor.getLong(col_OSEquipId.idx));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public void bindInsertStatement(IStatement st) {
        try {
            // Bind positions start at 1 and follow the column list of getPrepareInsertSQL.
            // Reordering either side puts values into the wrong columns.
            int i = 1;
            st.bindLong(i++, getLinkId());
            st.bindLong(i++, getServConLineId());
            st.bindLong(i++, getOSEquipId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------JSON
    @Override
    public void inflateJSON(JSONObject jsonObj){
        // optLong gives 0 for a missing or non-numeric key, so an absent id reads as 0.
        setLinkId (jsonObj.optLong("LinkId"));
        setServConLineId(jsonObj.optLong("ServConLineId"));
        setOSEquipId(jsonObj.optLong("OSEquipId"));

        setEntityId(jsonObj.optLong("EntityId",0));
        setLastChangeMs(jsonObj.optLong("LastChangeMS",0));
        // "I" is the fallback passed to the helper when LastChangeType is not supplied.
        setLastChangeType(JSONHelper.getOptionalStringValue(jsonObj,"LastChangeType","I"));
    }

    //bind Update: SET clause first
    @Override
    public void BindUpdateStatement(IStatement st, IEntityUD incomingE) {
        try {
            // Values come from incomingE, not from this object. An argument of another entity type
            // throws ClassCastException, which is caught and printed, so nothing is bound.
            ServConLineEquip UE=(ServConLineEquip)incomingE;

            // Positions 1 and 2 fill the SET clause and 3 fills WHERE LinkId in
            // GetPrepareUpdateSQL, so both methods must change together.
            int i = 1;
            st.bindLong(i++, UE.getServConLineId());
            st.bindLong(i++, UE.getOSEquipId());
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
                col_OSEquipId .name+"=?"+
                " WHERE "+col_LinkId .name+"=?";
    }

    /**
     * Deletes by this object's LinkId, the same key GetId returns.
     */
    public String getDeleteSQL() {
        return "" +
                "DELETE FROM "+DB_TABLE_NAME+
                " WHERE "+col_LinkId .name+"="+getLinkId();
    }

    /**
     * Keys on entityId, which only setEntityId or the EntityId JSON key sets. Otherwise it stays
     * 0, giving WHERE LinkId=0.
     */
    @Override
    public String GetDeleteSQL() {
        return "" +
                "DELETE FROM "+DB_TABLE_NAME+
                " WHERE "+col_LinkId .name+"="+getEntityId();
    }

    /**
     * Returns only the LinkId column for keys found in the comma-separated entityIds; "5,9" gives
     * IN (5,9).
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

    public long getOSEquipId() {
        return OSEquipId;
    }
    public void setOSEquipId(long OSEquipId) {
        this.OSEquipId = OSEquipId;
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
    public ServConLineEquip(ICursor cursor) {  inflateFromCursor(cursor); }
    /** Instance object based on JSON*/
    public ServConLineEquip(JSONObject jsonObj) {  inflateJSON(jsonObj); }

}
