/*
 * Represents an equipment status with an ID and a name, filled either from a JSON object or from a
 * database cursor, and supplies the SQL to create, fill, count, clear and list its two-column
 * table. Parsing JSON also builds the nested substatus list and gives each EquipmentSubstatus the
 * parent's status ID. Only the ID and the name are bound on insert, so substatuses are not written
 * by this class's insert binding.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class EquipmentStatus extends IEntity {

    public Vector Substuses = new Vector();
    
    public String description;
    public boolean _default;
    public int SubStatusID;
    public String SubStatusName;    
    
    @Override
    public void inflateJSON(JSONObject jsonObj) {
        // Both key spellings are passed, with -1 as the fallback; the ID is set here first because
        // the substatuses built below read it.
        setStatusID(JSONHelper.getOptionalLongValue(jsonObj, new String[] {"StatusID","StatusId"}, -1));
        setStatusName(JSONHelper.getOptionalStringValue(jsonObj,"StatusName"));
        
        JSONArray subs = jsonObj.optJSONArray("Substatuses");
        
        // When the array is missing, the ID and name set above are kept and the substatus list is
        // left unchanged.
        if ( subs == null ) {
            SysLog.print("JSON array Substatuses not found");
            return;
        }
        
        for(int i=0;i< subs.length();i++) 
        {
            // optJSONObject yields null for elements that are not objects, so those elements are
            // skipped and the loop does not fail.
            JSONObject item = subs.optJSONObject(i);
            if ( item !=null ) {
                Substuses.addElement(new EquipmentSubstatus(getStatusID(),item));
            }
        }        
        
    }
    
    public String getDeleteSQL() {
        return "";
    }    
    
    @Override
    public void bindInsertStatement(IStatement st) {
        try
        {
            // Positions match the column order in getPrepareInsertSQL; a bind that throws is only
            // printed and leaves the later parameter unbound.
            st.bindLong(1, getStatusID());
            st.bind(2, getStatusName());
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }    
    }

    @Override
    public void inflateFromCursor(ICursor cursor) {
        try
        {
            // Reads by Endesc index, so the cursor columns must follow schema order, as the SELECT
            // * in getSelectSQL returns them.
            setStatusID(cursor.getLong(col_StatusID.idx));
            setStatusName(cursor.getString(col_StatusName.idx));            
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

    public static String getCountSQL() {
        // The count comes back in a column aliased qq.
        return  "SELECT COUNT(*) as qq FROM " + DB_TABLE_NAME;
    }    
    
    public static String getClearSQL()
    {
        return  "DELETE FROM " + DB_TABLE_NAME;
    }    
    
    public static String DB_TABLE_SCHEMA()
    {
        return "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ( '" 
                + col_StatusID.name + "' " + col_StatusID.attr 
                + ",'" + col_StatusName.name + "' " + col_StatusName.attr                                 
                + " )";
    }
    
    
    public static String DB_TABLE_NAME = "EquipmentStatus";

    public static Endesc col_StatusID = new Endesc(0, "StatusID", "INTEGER");
    public static Endesc col_StatusName = new Endesc(1, "StatusName", "TEXT");
    
    private long StatusID;

    public long getStatusID() {
        return StatusID;
    }

    public void setStatusID(long StatusID) {
        this.StatusID = StatusID;
    }

    private String StatusName;

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }    


    public EquipmentStatus(ICursor cursor) {
        inflateFromCursor(cursor);
    }

    public EquipmentStatus(JSONObject jsonObj) {
        inflateJSON(jsonObj);
    }

    public static String getPrepareInsertSQL() {
        return "INSERT INTO " + DB_TABLE_NAME + "(" + col_StatusID.name + "," + col_StatusName.name + ") VALUES (?,?)";
    }
    
    public static String getSelectSQL() {
        // Rows come back sorted by ascending status ID.
        return "SELECT * FROM " + DB_TABLE_NAME + " ORDER BY " + col_StatusID.name + " ASC";
    }

    public EquipmentStatus(boolean init) {

    }    
    
}
