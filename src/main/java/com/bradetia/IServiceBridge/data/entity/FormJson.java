/*
 * Stores a form definition as its full JSON text, with its ID, type, name and hidden flag also
 * pulled out into separate columns so that rows can be filtered and counted by type without
 * parsing. inflateJSON fills these fields from a JSON object and keeps that object's text, and
 * inflateFromCursor reads them back by Endesc index. Id, Name and Type instead read from a parsed
 * copy of the stored text. MyJson builds that copy on first use and caches it in the json field.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FormJson extends IEntity {
    
    
    @Override
    public void inflateJSON(JSONObject jsonObj) {
        setFormId(JSONHelper.getOptionalStringValue(jsonObj, "Id"));
        // Keeps the whole object as text so that MyJson can rebuild it later, after the row has
        // come back from the database.
        setFormJson(jsonObj.toString());
        // Converts the Type string to the integer code stored in the FormType column.
        setFormType(EnumSB.FormTypes.GetFormType(JSONHelper.getOptionalStringValue(jsonObj, "Type")));
        setFormName(JSONHelper.getOptionalStringValue(jsonObj,"Name"));
        setHidden( jsonObj.optBoolean("Hidden"));
    }

    /**
     * Parses the stored text on first use and reuses the result afterwards; if parsing fails, the
     * cache stays null, this method returns null, and the next call tries to parse again.
     */
    private JSONObject MyJson()
    {
        if ( null==json ) {
            try {
                json = new JSONObject(getFormJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
    
    public String Id() {
        return JSONHelper.getOptionalStringValue(MyJson(), "Id");
    }
    
    public String Name() {
        return JSONHelper.getOptionalStringValue(MyJson(), "Name");
    }
    
    /**
     * Reads the type from the parsed JSON instead of the FormType field, using the same conversion
     * as inflateJSON.
     */
    public int Type()
    {
        return EnumSB.FormTypes.GetFormType(JSONHelper.getOptionalStringValue(MyJson(), "Type"));
    }
    
    @Override
    public void bindInsertStatement(IStatement st) {
        try
        {
            st.bind(1, getFormId());        
            st.bind(2, getFormJson());        
            st.bind(3, getFormType());        
            st.bind(4, getFormName());        
            // Stores the hidden flag as 1 or 0.
            st.bind(5, isHidden()?1L:0L);                  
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
            setFormId(cursor.getString(col_FormId.idx));
            setFormJson(cursor.getString(col_FormJson.idx));    
            setFormType(cursor.getInteger(col_FormType.idx));    
            setFormName(cursor.getString(col_FormName.idx));
            // Any non-zero stored value reads as hidden.
            setHidden( 0 != cursor.getInteger(col_IsHidden.idx));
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
        // FormId is a TEXT column, so the value is quoted as a SQL string literal
        String formId = getFormId();
        // Single quotes are doubled, so an ID of ab'c gives FormId='ab''c'. A null ID gives
        // FormId=NULL, and SQL comparison matches that to no row.
        return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_FormId.name + "="
                + (formId == null ? "NULL" : "'" + formId.replace("'", "''") + "'");
    }
    
    public static String getClearSQL()
    {
        return  "DELETE FROM " + DB_TABLE_NAME;
    }    
    
    public static String DB_TABLE_SCHEMA()
    {
        return "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ( '" 
                + col_FormId.name + "' " + col_FormId.attr 
                + ",'" + col_FormJson.name + "' " + col_FormJson.attr 
                + ",'" + col_FormType.name + "' " + col_FormType.attr                 
                + ",'" + col_FormName.name + "' " + col_FormName.attr  
                + ",'" + col_IsHidden.name + "' " + col_IsHidden.attr  
                + " )";
    }
    
    
    public static String DB_TABLE_NAME = "FormJson";

    public static Endesc col_FormId = new Endesc(0, "FormId", "TEXT");
    public static Endesc col_FormJson = new Endesc(1, "FormJson", "TEXT");    
    public static Endesc col_FormType = new Endesc(2, "FormType", "INTEGER");    
    public static Endesc col_FormName = new Endesc(3, "FormName", "TEXT");            
    public static Endesc col_IsHidden = new Endesc(4, "IsHidden", "INTEGER");            
    
    private String FormId;

    

    public String getFormId() {
        return FormId;
    }

    public void setFormId(String FormId) {
        this.FormId = FormId;
    }

    private String FormJson;

    public String getFormJson() {
        return FormJson;
    }

    public void setFormJson(String FormJson) {
        this.FormJson = FormJson;
    }    
    
    private int FormType;

    public int getFormType() {
        return FormType;
    }

    public void setFormType(int FormType) {
        this.FormType = FormType;
    }    
    
    private String FormName;

    public String getFormName() {
        return FormName;
    }

    public void setFormName(String FormName) {
        this.FormName = FormName;
    }    
    
    private boolean IsHidden=false;

    public boolean isHidden() {
        return IsHidden;
    }

    public void setHidden(boolean IsHidden) {
        this.IsHidden = IsHidden;
    }    
    
    public FormJson(ICursor cursor) {
        inflateFromCursor(cursor);
    }

    public FormJson(JSONObject jsonObj) {
        inflateJSON(jsonObj);
    }

    public static String getPrepareInsertSQL() {
        // The parameter order matches positions 1 to 5 in bindInsertStatement.
        return "INSERT INTO " + DB_TABLE_NAME + "(" + col_FormId.name + "," + col_FormJson.name + "," + col_FormType.name + "," + col_FormName.name + "," + col_IsHidden.name +") VALUES (?,?,?,?,?)";
    }

    public static String getSelectSQL() {
        return "SELECT * FROM " + DB_TABLE_NAME;
    }

    public FormJson(boolean init) {

    }

    /**
     * Cache used by MyJson; stays null until the stored text is first parsed successfully.
     */
    private JSONObject json=null;

    /**
     * Example: 2 gives SELECT COUNT(*) as q FROM FormJson WHERE FormType=2, with the count
     * returned in the column aliased q.
     */
    public static String getCountByTypeSQL( int TypeId ) {
        return "SELECT COUNT(*) as q FROM " + DB_TABLE_NAME + " WHERE " + col_FormType.name+"="+TypeId;
    }
    
    
}
