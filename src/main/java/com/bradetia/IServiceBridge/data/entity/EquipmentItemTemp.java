/*
 * Maps rows of a two-column table that pairs an equipment ID with a line temp ID, and builds the
 * SQL text that creates, fills, updates and prunes that table. Rows are written through the
 * positional insert SQL, either by bindInsertStatement or by the binder vector; both fill
 * parameters 1 and 2 in the schema's column order. inflateFromCursor reads rows back using each
 * Endesc index. The delete, clean and update statements put the ID values straight into the SQL
 * text as numeric literals.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import java.util.Vector;

import org.json.JSONObject;

public class EquipmentItemTemp extends IEntity {
    
    @Override
    public void inflateJSON(JSONObject jsonObj) { }
    
    @Override
    public void bindInsertStatement(IStatement st) {
        // If a bind throws, the exception is only printed and any later parameter stays unbound.
        try
        {
            st.bindLong(1, getOSEquipID());
            st.bindLong(2, getLineTempID());        
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }    
    }

    @Override
    public void inflateFromCursor(ICursor cursor) {
        // Reads at the Endesc positions 0 and 1, so the cursor's columns must come in schema
        // order, as SELECT * gives them; if a read fails, the remaining field keeps its prior
        // value.
        try
        {
            setOSEquipID(cursor.getLong(col_OSEquipID.idx));
            setLineTempID(cursor.getLong(col_lineTempID.idx));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }    
    }

    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }


    public String getDeleteSQL() {
        // Example: IDs 7 and 3 give DELETE FROM EquipmentItemTemp WHERE tmp_OSEquipID = 7 AND
        // lineTempID = 3, which removes only that exact pair.
        return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_OSEquipID.name + " = " + getOSEquipID() + " AND " + col_lineTempID.name + " = " + getLineTempID();
    }
    
    public static String DB_TABLE_SCHEMA()
    {
        return "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' (  '" 
                + col_OSEquipID.name + "' " + col_OSEquipID.attr 
                + ",'" + col_lineTempID.name + "' " + col_lineTempID.attr             
                + " )";
    }
    
    
    public static String getCleanSQL()
    {
        // Removes rows whose equipment ID is positive but matches no equipment-ID value in
        // EquipmentItem; rows holding 0 or a negative ID are kept whatever EquipmentItem holds.
        return " DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_OSEquipID.name + ">0 AND NOT EXISTS( "
                + "     SELECT 1 FROM " + EquipmentItem.DB_TABLE_NAME
                + "      WHERE " + EquipmentItem.col_OSEquipID.name + "=" + col_OSEquipID.name +" )"
                ;
    }    
    
    public static String DB_TABLE_NAME = "EquipmentItemTemp";

    public static Endesc col_OSEquipID = new Endesc(0, "tmp_OSEquipID", "INTEGER");
    public static Endesc col_lineTempID = new Endesc(1, "lineTempID", "INTEGER");

    private long OSEquipID = 0;

    public long getOSEquipID() {
        return OSEquipID;
    }

    public void setOSEquipID(long OSEquipID) {
        this.OSEquipID = OSEquipID;
    }
    
    private long lineTempID = 0;

    public long getLineTempID() {
        return lineTempID;
    }

    public void setLineTempID(long lineTempID) {
        this.lineTempID = lineTempID;
    }    
    
    public EquipmentItemTemp(ICursor cursor) {
        inflateFromCursor(cursor);
    }

    public EquipmentItemTemp(JSONObject jsonObj) {
        inflateJSON(jsonObj);
    }

    public static String getPrepareInsertSQL() {
        return "INSERT INTO " + DB_TABLE_NAME + "(" + col_OSEquipID.name + "," + col_lineTempID.name + ") VALUES (?,?)";
    }

    /**
     * Uses the same parameter positions as bindInsertStatement, for callers that bind from a list
     * instead of a live statement.
     */
    public Vector getPrepareInsertStatementBinders() {
        Vector binders = new Vector();

        binders.addElement(Binder.fromLong(1, getOSEquipID()));
        binders.addElement(Binder.fromLong(2, getLineTempID()));

        return binders;
    }
    
    public EquipmentItemTemp(long _OSEquipID, long _lineTempID) {
        setOSEquipID(_OSEquipID);
        setLineTempID(_lineTempID);
    }

    /**
     * Leaves both IDs at 0.
     */
    public EquipmentItemTemp(boolean init) {

    }    
    
    /**
     * The line temp ID comes first in the arguments. Example: (5, 42) gives UPDATE
     * EquipmentItemTemp SET tmp_OSEquipID = 42 WHERE lineTempID = 5, which changes every row with
     * that line temp ID.
     */
    public static String getTempIDUpdateSQL(long LineTempId, long OSEquipID)
    {
        StringBuilder sb = new StringBuilder(); 
        sb.append("UPDATE ").append(EquipmentItemTemp.DB_TABLE_NAME)
            .append(" SET ")
            .append(col_OSEquipID.name).append(" = ").append(OSEquipID)
            .append(" WHERE ")
            .append(col_lineTempID.name).append(" = ").append(LineTempId)
            ;
        return sb.toString();        
    }
   
}
