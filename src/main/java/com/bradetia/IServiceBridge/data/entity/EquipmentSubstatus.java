/*
 * Represents one substatus of an equipment status, linked to its parent by StatusID, and holds the
 * SQL for its five-column table. A substatus built from JSON gets its parent ID only through the
 * two-argument constructor, which sets the ID before calling inflateJSON, because inflateJSON
 * never touches StatusID. The default flag is stored as 1 or 0 in the isDefault column and turned
 * back into a boolean when read from a cursor. The listing queries sort by substatus name, either
 * over all rows or for one parent status.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class EquipmentSubstatus extends IEntity {
    
    @Override
    public void inflateJSON(JSONObject jsonObj) { 
        // Both key spellings are passed with -1 as the fallback; IsDefault reads as false when the
        // key is absent.
        setSubStatusID(JSONHelper.getOptionalLongValue(jsonObj, new String[] {"SubStatusID","SubStatusId"}, -1));
        setSubStatusName(JSONHelper.getOptionalStringValue(jsonObj,"SubStatusName"));
        set_default(jsonObj.optBoolean("IsDefault"));
        setDescription(JSONHelper.getOptionalStringValue(jsonObj,"Description"));        
    }
    
    @Override
    public void bindInsertStatement(IStatement st) {
        try
        {
            // Binds five parameters in the column order of getPrepareInsertSQL; a bind that throws
            // is only printed and leaves the later parameters unbound.
            st.bindLong(1, getStatusID());
            st.bindLong(2, getSubStatusID());        
            st.bind(3, getSubStatusName());        
            // Stores the flag as 1 or 0 to fit the INTEGER column.
            st.bind(4, is_default()?1L:0L);        
            st.bind(5, getDescription());        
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
            // Column positions 0 to 4 come from the Endesc indexes, so the cursor must list
            // columns in schema order, as SELECT * does.
            setStatusID(cursor.getLong(col_StatusID.idx));
            setSubStatusID(cursor.getLong(col_SubStatusID.idx));
            setSubStatusName(cursor.getString(col_SubStatusName.idx));
            // Only a stored 1 reads as default; 0 and any other value read as false.
            set_default(1 == cursor.getInteger(col_default.idx));
            setDescription(cursor.getString(col_description.idx));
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
        return "";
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
                + ",'" + col_SubStatusID.name + "' " + col_SubStatusID.attr 
                + ",'" + col_SubStatusName.name + "' " + col_SubStatusName.attr 
                + ",'" + col_default.name + "' " + col_default.attr 
                + ",'" + col_description.name + "' " + col_description.attr 
                + " )";
    }
    
    
    public static String DB_TABLE_NAME = "EquipmentSubstatus";

    public static Endesc col_StatusID = new Endesc(0, "StatusID", "INTEGER");
    public static Endesc col_SubStatusID = new Endesc(1, "SubStatusID", "INTEGER");
    public static Endesc col_SubStatusName = new Endesc(2, "SubStatusName", "TEXT");
    public static Endesc col_default = new Endesc(3, "isDefault", "INTEGER");
    public static Endesc col_description = new Endesc(4, "description", "TEXT");
    
    private long StatusID;

    public long getStatusID() {
        return StatusID;
    }

    public void setStatusID(long StatusID) {
        this.StatusID = StatusID;
    }

    private long SubStatusID;

    public long getSubStatusID() {
        return SubStatusID;
    }

    public void setSubStatusID(long SubStatusID) {
        this.SubStatusID = SubStatusID;
    }    
    
    private String SubStatusName;

    public String getSubStatusName() {
        return SubStatusName;
    }

    public void setSubStatusName(String SubStatusName) {
        this.SubStatusName = SubStatusName;
    }    
    
    private boolean _default;

    public boolean is_default() {
        return _default;
    }

    public void set_default(boolean _default) {
        this._default = _default;
    }    
    
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }        

    public EquipmentSubstatus(ICursor cursor) {
        inflateFromCursor(cursor);
    }

    /**
     * This constructor leaves StatusID at 0, because inflateJSON does not set it.
     */
    public EquipmentSubstatus(JSONObject jsonObj) {
        inflateJSON(jsonObj);
    }

    /**
     * Sets the parent ID first; inflateJSON keeps it because it never writes StatusID.
     */
    public EquipmentSubstatus(long _StatusID, JSONObject jsonObj) {
        setStatusID(_StatusID);
        inflateJSON(jsonObj);
    }
    
    public static String getPrepareInsertSQL() {
        return "INSERT INTO " + DB_TABLE_NAME + "(" + col_StatusID.name + "," + col_SubStatusID.name + "," + col_SubStatusName.name + ","
                + col_default.name + ","                
                + col_description.name + ")"
                + " VALUES (?,?,?,?,?)";
    }

    public EquipmentSubstatus(boolean init) {

    }
    
    public static String getSelectSQL(){
        return "SELECT * FROM " + DB_TABLE_NAME + " ORDER BY " + col_SubStatusName.name + " ASC";
    }

    /**
     * Example: 3 gives SELECT * FROM EquipmentSubstatus WHERE StatusID=3 ORDER BY SubStatusName
     * ASC.
     */
    public static String getSelectByStatusIDSQL(long StatusID) {
        StringBuilder bs = new StringBuilder();
        bs.append("SELECT * FROM ").append(DB_TABLE_NAME)
                .append(" WHERE ").append(col_StatusID.name).append("=").append(StatusID)
                .append(" ORDER BY ").append(col_SubStatusName.name).append(" ASC");
        return bs.toString();
    }
        
}
