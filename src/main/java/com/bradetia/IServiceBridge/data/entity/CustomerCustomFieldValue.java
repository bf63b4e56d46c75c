/*
 * Holds one value description of a customer's custom field and maps it between a three-column
 * local table, a cursor row and JSON. Each row is keyed by fieldID and CustomerId. When built from
 * JSON, both keys come from the constructor, as CustomerCustomField.inflateJSON passes its own ID
 * and customer id, and only the description is read from the object. The Endesc positions 0 to 2
 * follow the column order of DB_TABLE_SCHEMA, which inflateFromCursor relies on.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import java.util.Vector;

import org.json.JSONObject;

public class CustomerCustomFieldValue extends IEntity{

	public static String DB_TABLE_NAME = "CustomerCustomFieldValue";
	public static Endesc col_fieldID = new Endesc( 0, "fieldID", "TEXT");
	public static Endesc col_description = new Endesc( 1, "description", "TEXT");
	public static Endesc col_CustomerId = new Endesc( 2, "CustomerId", "INTEGER");

    private String fieldID;//fieldID
    private String description;//description
    private long CustomerId = 0;//CustomerId
    /**
     * Nothing in this class adds to this vector.
     */
    public Vector CustomFieldValues = new Vector();
    
    
	public long getCustomerId() {
		return CustomerId;
	}
	public void setCustomerId(long customerId) {
		CustomerId = customerId;
	}


	public static String DB_TABLE_SCHEMA()
    {
        return "CREATE TABLE IF NOT EXISTS '"
        + CustomerCustomFieldValue.DB_TABLE_NAME + "' ( '"   
        + CustomerCustomFieldValue.col_fieldID.name		+ "' "		+ CustomerCustomFieldValue.col_fieldID.attr		+ ",'"  
        + CustomerCustomFieldValue.col_description.name		+ "' "		+ CustomerCustomFieldValue.col_description.attr		+ ",'"  
        + CustomerCustomFieldValue.col_CustomerId.name			+ "' "		+ CustomerCustomFieldValue.col_CustomerId.attr			 
        	+ " )";
    }  
	
	/**
	 * Removes all values of one customer, across every field.
	 */
	public static String getDeleteSQL(long CustomerId)
	{
		StringBuilder s = new StringBuilder("DELETE FROM ");
		s.append(DB_TABLE_NAME);
		s.append(" WHERE ");
		s.append(CustomerCustomFieldValue.col_CustomerId.name).append("=").append(CustomerId); 
		
		return s.toString();
	}

	
	public static String getCountSQL()
	{
		StringBuilder s = new StringBuilder("SELECT COUNT(*) as qq"
				+ " FROM "); 
		return s.append(DB_TABLE_NAME).toString();
	}
    /**
     * For example, fieldID "a'b" and customer 7 give "SELECT * FROM CustomerCustomFieldValue WHERE
     * fieldID='a''b' AND CustomerId=7". A null fieldID is appended by StringBuilder as the text
     * null, giving fieldID='null'.
     */
    public static String getSelectSQL(String fieldID, long CustomerId)
    {    	StringBuilder s = new StringBuilder("SELECT *"
    			+ " FROM "); 
    	s
    	.append(DB_TABLE_NAME)
        .append(" WHERE ");
    	
    	// quotes are doubled so the id cannot break out of the SQL literal
    	s.append(CustomerCustomFieldValue.col_fieldID.name).append("='")
    	.append(fieldID == null ? null : fieldID.replace("'", "''")).append("' AND ");
    	
    	s.append(CustomerCustomFieldValue.col_CustomerId.name).append("=").append(CustomerId);
    	
    	return s.toString();
            
    }
    
    /**
     * The three placeholders are filled by bindInsertStatement in the same order: fieldID,
     * description, CustomerId.
     */
    public static String getPrepareInsertSQL()
    {     
    	StringBuilder s = new StringBuilder("INSERT INTO "); 
    	s
    	.append( DB_TABLE_NAME)
        .append( "(")
    	.append(col_fieldID.name).append( ",")
    	.append(col_description.name).append( ",")       
        
        .append(col_CustomerId.name) 
        .append( ") VALUES (?,?,?)");
    	return s.toString();
          
    }
    @Override
    public String GetPrepareInsertSQL()
    {
        return getPrepareInsertSQL();
    }
    
    
	public String getDeleteSQL() 
	{
        return "";
	}    
    
	@Override
	public void bindInsertStatement(IStatement st) 
	{
        // A failure here is printed and swallowed, so the caller is not told.
        // CustomerCustomField's version rethrows instead.
        try
        {
        	st.bind(1, getFieldID());
        	st.bind(2, getDescription());
        	st.bindLong(3, getCustomerId());
        	 
        }
        catch(Exception ex) {ex.printStackTrace();  }

	}
	
	
	@Override
	public void inflateFromCursor(ICursor cursor)
	{
        try
        {
        	setFieldID(cursor .getString( col_fieldID.idx ));
        	setDescription(cursor .getString( col_description.idx ));
        	setCustomerId(cursor.getLong(col_CustomerId.idx));
        	
		
        }catch(Exception e){ e.printStackTrace(); }
	}

	@Override
	public void inflateJSON(JSONObject jsonObj) 
	{
        // Only the description comes from JSON, under the key "Description"; fieldID and
        // CustomerId are left as the constructor set them.
        setDescription(JSONHelper.getOptionalStringValue(jsonObj, "Description"));
    }
    
	/**
	 * Leaves every field at its default; the boolean argument is not read.
	 */
	public CustomerCustomFieldValue(boolean justCreateObjectInstanceWithViewBinders_methods)
	{ }
    
    public CustomerCustomFieldValue(ICursor cursor)
    {
        inflateFromCursor(cursor);
    }
    
    public CustomerCustomFieldValue(String fieldID, long CustomerId, JSONObject customerJSON)
    {
    	setFieldID(fieldID);
        setCustomerId(CustomerId);
    	inflateJSON(customerJSON);
    }
	public String getFieldID() {
		return this.fieldID;
	}
	
	public void setFieldID(String fieldID) {
		this.fieldID = fieldID;
	}
	
	public String getDescription() {
		return this.description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

    
}
