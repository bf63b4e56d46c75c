/*
 * Holds one custom field of a customer, with its answer value, and maps it between a local SQL
 * table, JSON and numbered statement placeholders. Static Endesc fields describe each column
 * (position, name, SQL type) and feed the schema and SQL builders, while instance methods fill the
 * object from a cursor row or a JSON object and bind its fields back out. The insert column list,
 * bindInsertStatement and getPrepareInsertStatementBinders all use the same order, positions 1 to
 * 17, so a column added in one of them must be added in all. Reading JSON also builds
 * CustomerCustomFieldValue children in CustomFieldValues, keyed by this field's ID and customer
 * id.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.sb.helpers.JSONHelper;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerCustomField extends IEntity{

	public static String DB_TABLE_NAME = "CustomerCustomField";
	/**
	 * Each Endesc holds a column's position, name and SQL type. inflateFromCursor reads columns by
	 * these positions, so they must follow the order in which DB_TABLE_SCHEMA declares the
	 * columns, which is the order that SELECT * returns them in.
	 */
	public static Endesc col_ID = new Endesc( 0, "ID", "TEXT");
	public static Endesc col_dataTypeID = new Endesc( 1, "dataTypeID", "INTEGER");
	public static Endesc col_displayOrder = new Endesc( 2, "displayOrder", "INTEGER");
	public static Endesc col_fieldIndex = new Endesc( 3, "fieldIndex", "INTEGER");
	public static Endesc col_fieldName = new Endesc( 4, "fieldName", "TEXT");
	public static Endesc col_Required = new Endesc( 5, "Required", "INTEGER");
	public static Endesc col_RequiredProspect = new Endesc( 6, "RequiredProspect", "INTEGER");
	public static Endesc col_ParentType = new Endesc( 7, "ParentType", "INTEGER");
	public static Endesc col_Category = new Endesc( 8, "Category", "TEXT");
	public static Endesc col_SystemType = new Endesc( 9, "SystemType", "INTEGER");
	public static Endesc col_Value = new Endesc( 10, "Value", "TEXT");
	public static Endesc col_CustomerId = new Endesc( 11, "CustomerId", "INTEGER");
	public static Endesc col_QuestionId = new Endesc( 12, "QuestionId", "TEXT");
	public static Endesc col_QuestionType = new Endesc( 13, "QuestionType", "INTEGER");
	public static Endesc col_AttachedToId = new Endesc( 14, "AttachedToId", "TEXT");
	public static Endesc col_AttachedTo = new Endesc( 15, "AttachedTo", "INTEGER");
	public static Endesc col_TempId = new Endesc( 16, "TempId", "INTEGER");

    private String ID;//InternalFieldId
    private int dataTypeID;//DataTypeID;
    private int displayOrder;//DisplayOrder
    private int fieldIndex;//FieldIndex
    private String fieldName;//FieldName
    /**
     * Kept in the table as INTEGER 1 or 0, and read back as true only when the stored value is 1.
     */
    private boolean Required = false;//IsRequired
    private boolean RequiredProspect = false;//IsRequiredProspect
    private int ParentType;//ParentTypeID
    private String Category;//Category
    private int SystemType;//CustomFieldSystemType
    private String Value;//Value
    /**
     * Stays 0 unless a constructor, the cursor or setCustomerId sets it, and it is passed on to
     * every child value built by inflateJSON.
     */
    private long CustomerId = 0;//CustomerId
    private String QuestionId;//QuestionId
    private int QuestionType = 0;//QuestionType
    private String AttachedToId;//AttachedToId
    private long AttachedTo = 0;
    /**
     * inflateJSON resets this to 0, and getPrepareIdsUpdateSQL finds rows by this column and sets
     * it back to 0 once a real ID is written.
     */
    private long TempId = 0;
    /**
     * Holds CustomerCustomFieldValue objects appended by inflateJSON only; a cursor never fills it
     * and the insert never stores it.
     */
    public Vector CustomFieldValues = new Vector();
    
    
    public String getAttachedToId() {
		return AttachedToId;
	}
	public void setAttachedToId(String attachedToId) {
		AttachedToId = attachedToId;
	}
	public String getQuestionId() {
		return QuestionId;
	}
	public void setQuestionId(String questionId) {
		QuestionId = questionId;
	}
	public long getCustomerId() {
		return CustomerId;
	}
	public void setCustomerId(long customerId) {
		CustomerId = customerId;
	}

	public static String DB_TABLE_SCHEMA()
    {
        // Column names are wrapped in single quotes. Because of IF NOT EXISTS, an existing table
        // is kept as it is, so a column added here does not appear in a table that was already
        // created.
        return "CREATE TABLE IF NOT EXISTS '"
        + CustomerCustomField.DB_TABLE_NAME + "' ( '"   
        + CustomerCustomField.col_ID.name		+ "' "		+ CustomerCustomField.col_ID.attr		+ ",'"  
        + CustomerCustomField.col_dataTypeID.name		+ "' "		+ CustomerCustomField.col_dataTypeID.attr		+ ",'"  
        + CustomerCustomField.col_displayOrder.name			+ "' "		+ CustomerCustomField.col_displayOrder.attr			+ ",'"  
        + CustomerCustomField.col_fieldIndex.name			+ "' "		+ CustomerCustomField.col_fieldIndex.attr		+ ",'"  
        + CustomerCustomField.col_fieldName.name			+ "' "		+ CustomerCustomField.col_fieldName.attr			+ ",'"  
        + CustomerCustomField.col_Required.name			+ "' "		+ CustomerCustomField.col_Required.attr		+ ",'"  
        + CustomerCustomField.col_RequiredProspect.name			+ "' "		+ CustomerCustomField.col_RequiredProspect.attr			+ ",'"  
		+ CustomerCustomField.col_ParentType.name			+ "' "		+ CustomerCustomField.col_ParentType.attr			+ ",'" 
		+ CustomerCustomField.col_Category.name			+ "' "		+ CustomerCustomField.col_Category.attr			+ ",'" 
		+ CustomerCustomField.col_SystemType.name			+ "' "		+ CustomerCustomField.col_SystemType.attr			+ ",'" 
		+ CustomerCustomField.col_Value.name			+ "' "		+ CustomerCustomField.col_Value.attr			+ ",'" 
		+ CustomerCustomField.col_CustomerId.name			+ "' "		+ CustomerCustomField.col_CustomerId.attr			+ ",'" 
		+ CustomerCustomField.col_QuestionId.name			+ "' "		+ CustomerCustomField.col_QuestionId.attr			+ ",'"
		+ CustomerCustomField.col_QuestionType.name			+ "' "		+ CustomerCustomField.col_QuestionType.attr			+ ",'"
		+ CustomerCustomField.col_AttachedToId.name			+ "' "		+ CustomerCustomField.col_AttachedToId.attr			+ ",'"
		+ CustomerCustomField.col_AttachedTo.name			+ "' "		+ CustomerCustomField.col_AttachedTo.attr			+ ",'"			 		
        + CustomerCustomField.col_TempId.name			+ "' "		+ CustomerCustomField.col_TempId.attr	
        	+ " )";
    }  
	
	/**
	 * Removes every field row of one customer; the id is a long and is appended as a bare number,
	 * so no quoting is needed.
	 */
	public static String getDeleteByCustomerIdSQL(long CustomerId)
	{
		StringBuilder s = new StringBuilder("DELETE FROM ");
		s.append(DB_TABLE_NAME);
		s.append(" WHERE ");
		s.append(CustomerCustomField.col_CustomerId.name).append("=").append(CustomerId); 
		
		return s.toString();
	}
	/**
	 * Moves every row from one customer id to another; for example (42, -1) gives "UPDATE
	 * CustomerCustomField SET CustomerId = 42 WHERE CustomerId = -1".
	 */
	public static String getCustomerIdUpdateSQL(long newCustomerId, long oldCustomerId)
	{
		StringBuilder s = new StringBuilder("UPDATE ");
		s.append(DB_TABLE_NAME);
		s.append( " SET ");
		s.append(CustomerCustomField.col_CustomerId.name).append(" = ").append(newCustomerId);
		s.append( " WHERE "); 
		s.append(CustomerCustomField.col_CustomerId.name).append(" = ").append(oldCustomerId);
		
		return s.toString();
	}
	
	/**
	 * Callers read the count through the alias qq.
	 */
	public static String getCountSQL()
	{
		StringBuilder s = new StringBuilder("SELECT COUNT(*) as qq"
				+ " FROM "); 
		return s.append(DB_TABLE_NAME).toString();
	}
    /**
     * Returns all rows of all customers, sorted by displayOrder from lowest to highest.
     */
    public static String getSelectSQL()
    {    	StringBuilder s = new StringBuilder("SELECT *"
    			+ " FROM "); 
    	
    	s.append(DB_TABLE_NAME);
    	s.append(" ORDER BY ");
    	
    	s.append(CustomerCustomField.col_displayOrder.name).append(" ASC");
    	
    	return s.toString();
            
    }
    /**
     * Produces, for id 7, "SELECT * FROM CustomerCustomField WHERE CustomerId=7 ORDER BY
     * displayOrder ASC".
     */
    public static String getSelectByCustomerIdSQL(long CustomerId)
    {    	StringBuilder s = new StringBuilder("SELECT *"
    			+ " FROM "); 
    	s
    	.append(DB_TABLE_NAME)
        .append(" WHERE ");
    	
    	s.append(CustomerCustomField.col_CustomerId.name).append("=").append(CustomerId);
    	s.append(" ORDER BY ");
    	
    	s.append(CustomerCustomField.col_displayOrder.name).append(" ASC");
    	
    	return s.toString();
            
    }    
    
    /**
     * Seven placeholders, filled in this order by getPrepareUpdateValueBinders: the Value, TempId
     * and ID to set, then the CustomerId, fieldName, Category and QuestionType that pick the row.
     */
    public static String getPrepareUpdateValueSQL()
    {         
    	StringBuilder s = new StringBuilder("UPDATE "); 
    	s
    	.append(DB_TABLE_NAME)
        .append("  SET ")
    	.append(col_Value.name).append( "=?, ")
    	.append(col_TempId.name).append( "=?, ")
    	.append(col_ID.name).append( "=? WHERE ")
    	.append(col_CustomerId.name)
    	.append( "=?  AND ")
    	.append(col_fieldName.name)
    	.append(	"=?  AND ")
    	.append(col_Category.name)
    	.append( "=?  AND ")
    	.append(col_QuestionType.name).append( "=?");
    	return s.toString();
    }
    @Override
    public String GetPrepareInsertSQL()
    {
        return getPrepareInsertSQL();
    }
    
    /**
     * The 17 placeholders take values in the order the columns are listed here, which
     * bindInsertStatement and getPrepareInsertStatementBinders follow.
     */
    public static String getPrepareInsertSQL()
    {     
    	StringBuilder s = new StringBuilder("INSERT INTO "); 
    	s
    	.append( DB_TABLE_NAME)
        .append( "(")
    	.append(col_ID.name).append( ",")		
    	.append(col_dataTypeID.name).append( ",")
    	.append(col_displayOrder.name).append( ",")
        .append(col_fieldIndex.name).append( ",").append(col_fieldName.name).append( ",")
        .append(col_Required.name).append( ",").append(col_RequiredProspect.name).append( ",")
        .append(col_ParentType.name).append( ",").append(col_Category.name).append( ",")
        .append(col_SystemType.name).append( ",").append(col_Value.name).append( ",")
        .append(col_CustomerId.name).append( ",").append(col_QuestionId.name).append( ",")
        .append(col_QuestionType.name).append( ",").append(col_AttachedToId.name).append( ",")
        .append(col_AttachedTo.name).append( ",")	
        .append(col_TempId.name) 
        .append( ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    	return s.toString();
          
    }
    
    // Binders for getPrepareIdsUpdateSQL: sets the new ID and clears TempId
    public static Vector getPrepareIdsUpdateBinders(long oldId,  String newId, long customerId)
    {
    	// The positions follow getPrepareIdsUpdateSQL: the new ID and a TempId of 0 in SET, then
    	// customerId and oldId in WHERE. This means oldId is compared against the TempId column,
    	// not against ID.
    	Vector b = new Vector();
    	b.addElement(new Binder(1, newId, 1));
    	b.addElement(Binder.fromLong(2, 0));
    	b.addElement(Binder.fromLong(3, customerId));
    	b.addElement(Binder.fromLong(4, oldId));

    	return b;
    }
    
    /**
     * Gives "UPDATE CustomerCustomField  SET ID=?, TempId=? WHERE CustomerId=? AND TempId=?".
     */
    public static String getPrepareIdsUpdateSQL()
    {
    	                                                   
		StringBuilder s = new StringBuilder("UPDATE ");
		s
		.append(DB_TABLE_NAME).append(  "  SET ").append(col_ID.name).append(  "=?, ")
		.append(col_TempId.name ).append(  "=? WHERE ")
		.append(col_CustomerId.name ).append( "=? AND ");
		return s.append(col_TempId.name).append("=?").toString();
		
    }
    
	public String getDeleteSQL() 
	{
        return "";
	}    
    
	@Override
	public void bindInsertStatement(IStatement st) 
	{
        // A failure is printed and rethrown, so the caller is not left with a partly bound
        // statement.
        try
        {
        	// Positions 1 to 17 must match the column list of getPrepareInsertSQL.
        	st.bind(1, getID());
        	st.bind(2, getDataTypeID());        	
        	st.bind(3, getDisplayOrder());
        	st.bind(4, getFieldIndex());
        	st.bind(5, getFieldName());       
        	// The booleans are written as 1 or 0, which matches how inflateFromCursor tests for 1.
        	st.bind(6, isRequired() == true ? 1L : 0L);
        	st.bind(7, isRequiredProspect() == true ? 1L : 0L);  
        	st.bind(8, getParentType());  
        	st.bind(9, getCategory());
        	st.bind(10, getSystemType());
        	st.bind(11, getValue());
        	// Fields declared as long go through bindLong; int and String fields go through the
        	// overloaded bind.
        	st.bindLong(12, getCustomerId());
        	st.bind(13, getQuestionId());
        	st.bind(14, getQuestionType());
        	st.bind(15, getAttachedToId());
        	st.bindLong(16, getAttachedTo());		
        	st.bindLong(17, getTempId());	
        	
        }
        catch(Exception ex) {ex.printStackTrace(); throw new RuntimeException(ex); }

	}
	
	/**
	 * The fields are matched on Category, QuestionId and QuestionType only; ID, fieldName and
	 * customer are not compared.
	 */
	public boolean isCustomFieldForThisCustomerCustomField(CustomField cf)
	{
		return StringUtilis.strEqual(this.getCategory(), cf.getCategory()) 
				&& StringUtilis.strEqual(this.getQuestionId(), cf.getQuestionId())
				&& this.getQuestionType() == cf.getQuestionType();
		
	}
	/**
	 * Holds the same 17 values in the same positions as bindInsertStatement, as Binder objects for
	 * a caller that binds them later. In this file, String values are paired with 1 and int values
	 * with 0.
	 */
	public Vector getPrepareInsertStatementBinders()
	{
    	Vector b = new Vector();

    	b.addElement(new Binder(1, getID(), 1));
    	b.addElement(new Binder(2, getDataTypeID(), 0));
    	b.addElement(new Binder(3, getDisplayOrder(), 0));
    	b.addElement(new Binder(4, getFieldIndex(), 0));
    	b.addElement(new Binder(5, getFieldName(), 1));
    	b.addElement(new Binder(6, isRequired() == true ? 1 : 0, 0));
    	b.addElement(new Binder(7, isRequiredProspect() == true ? 1 : 0, 0));
    	b.addElement(new Binder(8, getParentType(), 0));
    	b.addElement(new Binder(9, getCategory(), 1));
    	b.addElement(new Binder(10, getSystemType(), 0));
    	b.addElement(new Binder(11, getValue(), 1));
    	b.addElement(Binder.fromLong(12, getCustomerId()));
    	b.addElement(new Binder(13, getQuestionId(), 1));
    	b.addElement(new Binder(14, getQuestionType(), 0));
    	b.addElement(new Binder(15, getAttachedToId(), 1));
    	b.addElement(Binder.fromLong(16, getAttachedTo()));
    	b.addElement(Binder.fromLong(17, getTempId()));
    	
     	return b;
	}

	/**
	 * The positions follow getPrepareUpdateValueSQL: 1 to 3 are the SET values, and 4 to 7 are the
	 * WHERE keys.
	 */
	public Vector getPrepareUpdateValueBinders()
	{
    	Vector b = new Vector();

    	b.addElement(new Binder(1, getValue(), 1));
    	b.addElement(Binder.fromLong(2, getTempId()));
    	b.addElement(new Binder(3, getID(), 1));
    	b.addElement(Binder.fromLong(4, getCustomerId()));
    	b.addElement(new Binder(5, getFieldName(), 1));
    	b.addElement(new Binder(6, getCategory(), 1));
    	b.addElement(new Binder(7, getQuestionType(), 0));
    	
     	return b;
	}

	@Override
	public void inflateFromCursor(ICursor cursor)
	{
        // A failure is printed and swallowed. Fields set before it keep their read values, and the
        // rest keep their defaults.
        try
        {
        	setID(cursor .getString( col_ID.idx ));
        	setDataTypeID(cursor   .getInteger( col_dataTypeID.idx ));
        	setDisplayOrder(cursor.getInteger( col_displayOrder.idx ));
        	setFieldIndex(cursor    .getInteger( col_fieldIndex.idx ));
        	setFieldName(cursor .getString( col_fieldName.idx ));
        	// Any stored value other than 1, including 0 and 2, reads as false.
        	setRequired(cursor  .getInteger( col_Required.idx ) == 1 ? true : false);
        	setRequiredProspect(cursor    .getInteger( col_RequiredProspect.idx ) == 1 ? true : false);    
        	setParentType(cursor    .getInteger( col_ParentType.idx ));    	 
        	setCategory(cursor   .getString( col_Category.idx ));
        	setSystemType(cursor   .getInteger( col_SystemType.idx ));
        	setValue(cursor    .getString( col_Value.idx ));
        	setCustomerId(cursor   .getLong( col_CustomerId.idx ));
        	setQuestionId(cursor   .getString( col_QuestionId.idx ));
        	setQuestionType(cursor   .getInteger( col_QuestionType.idx ));
        	setAttachedToId(cursor   .getString( col_AttachedToId.idx ));
        	setAttachedTo(cursor   .getLong( col_AttachedTo.idx ));	
        	setTempId(cursor   .getLong( col_TempId.idx )); 
		
        }catch(Exception e){ e.printStackTrace();  }
	}

	@Override
	public void inflateJSON(JSONObject jsonObj) {
		
	 	// Two spellings of the key are passed for DataTypeID and ParentTypeID, with 0 as the
	 	// default.
	 	setID( JSONHelper.getOptionalStringValue( jsonObj, "InternalFieldId" ) );
	    setDataTypeID( JSONHelper.getOptionalIntegerValue( jsonObj, new String[]{"DataTypeID", "DataTypeId"}, 0 ) );
	    // optInt, optBoolean and optLong return 0 or false when the key is missing.
	    setDisplayOrder( jsonObj.optInt( "DisplayOrder" ) );
	    setFieldIndex( jsonObj.optInt( "FieldIndex" ) );
	    setFieldName( JSONHelper.getOptionalStringValue( jsonObj, "FieldName" ) );
	    setRequired( jsonObj.optBoolean( "IsRequired" ) );
	    setRequiredProspect( jsonObj.optBoolean( "IsRequiredProspect" ) );
	    setParentType( JSONHelper.getOptionalIntegerValue( jsonObj, new String[]{"ParentTypeID", "ParentTypeId"}, 0 ) );    	 
	    setCategory( JSONHelper.getOptionalStringValue( jsonObj, "Category" ) );
	    setSystemType( jsonObj.optInt( "CustomFieldSystemType" ) );
	    setValue( JSONHelper.getOptionalStringValue( jsonObj, "Value" ) );
	    setQuestionId( JSONHelper.getOptionalStringValue( jsonObj, "QuestionId" ) );
	    setQuestionType( jsonObj.optInt("QuestionType") );
	    setAttachedToId( JSONHelper.getOptionalStringValue( jsonObj, "AttachedToId" ) );
	    setAttachedTo( jsonObj.optLong("AttachedTo") );
	    // CustomerId is not read from JSON. It keeps whatever a constructor set before this call,
	    // or 0.
	    setTempId(0);
		
	    
	    // The children take this.getID() and this.getCustomerId(), so both must already be set: ID
	    // is set above, and the (JSONObject, long) constructor sets the customer id before calling
	    // this method. Entries that are not objects are skipped, and a missing array leaves the
	    // vector unchanged. Because values are appended, inflating the same object twice
	    // duplicates them.
	    JSONArray customFieldValuesJSON = jsonObj.optJSONArray("CustomFieldValues");
	    CustomerCustomFieldValue customFieldValue;
	    if(customFieldValuesJSON != null)
	    {
	    	for(int j=0; j<customFieldValuesJSON.length(); j++)
	    	{
	    		JSONObject customFieldValueJSON = customFieldValuesJSON.optJSONObject(j);
	    		if(customFieldValueJSON != null)
	    		{
	    			customFieldValue = new CustomerCustomFieldValue(this.getID(), this.getCustomerId(), customFieldValueJSON);
	    			this.CustomFieldValues.addElement(customFieldValue);
	    		}
	    	}
	    }
        
    }
    public long getTempId() {
  		return TempId;
  	}
  	public void setTempId(long tempId) {
  		this.TempId = tempId;
  	}    
	
	/**
	 * Leaves every field at its default; the boolean argument is not read.
	 */
	public CustomerCustomField(boolean justCreateObjectInstanceWithViewBinders_methods)
	{ }
    
    public CustomerCustomField(ICursor cursor)
    {
        inflateFromCursor(cursor);
    }
    /**
     * The customer id is set before inflateJSON runs so that each child value built there carries
     * it.
     */
    public CustomerCustomField(JSONObject custFieldSectionOfCustomerJSON, long customerId)
    {
        this.setCustomerId(customerId);
        this.setParentType(-1);
        inflateJSON(custFieldSectionOfCustomerJSON);
    }
    
    /**
     * No customer id is set, so this field and all its child values keep CustomerId 0.
     */
    public CustomerCustomField(JSONObject customerJSON)
    {
        inflateJSON(customerJSON);
    }
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}	
	public int getDataTypeID() {
		return dataTypeID;
	}
	public void setDataTypeID(int dataTypeID) {
		this.dataTypeID = dataTypeID;
	}
	public int getDisplayOrder() {
		return displayOrder;
	}
	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}
	public int getFieldIndex() {
		return fieldIndex;
	}
	public void setFieldIndex(int fieldIndex) {
		this.fieldIndex = fieldIndex;
	}
	public String getFieldName() {
		return fieldName;
	}
	
	/**
	 * For example, "Email" becomes "Email *" when required. A null fieldName yields "null" or
	 * "null *" through string concatenation.
	 */
	public String getFieldNameReq()
	{
	
	    return fieldName + ( this.isRequired() ? " *" : "" );
	}
	
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public boolean isRequired() {
		return Required;
	}
	public void setRequired(boolean required) {
		Required = required;
	}
	public boolean isRequiredProspect() {
		return RequiredProspect;
	}
	public void setRequiredProspect(boolean requiredProspect) {
		RequiredProspect = requiredProspect;
	}
	public int getParentType() {
		return ParentType;
	}
	public void setParentType(int parentType) {
		ParentType = parentType;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public int getSystemType() {
		return SystemType;
	}
	public void setSystemType(int systemType) {
		SystemType = systemType;
	}
	public String getValue() {
		return Value;
	}
	
	public String getValueXmlSafe()
	{
		String value = getValue();
		// Values that StringUtilis reports as empty or whitespace are returned unchanged.
		// Otherwise, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
		if(!StringUtilis.strIsEmptyOrWhiteSpace(value))
		{
			// The & must be replaced first. Otherwise the & inside the entities added below would
			// be escaped again, for example "<" turning into "&amp;lt;" instead of "&lt;".
			value = value.replace("&", "&amp;");
			value = value.replace(">", "&gt;");
			value = value.replace("<", "&lt;");
			value = value.replace("\"", "&quot;");
			value = value.replace("'", "&apos;");
		}
		return value;
	}
	
	public void setValue(String value) {
		Value = value;
	}
	public int getQuestionType() {
		return QuestionType;
	}
	public void setQuestionType(int questionType) {
		QuestionType = questionType;
	}
	public long getAttachedTo() {
		return AttachedTo;
	}
	public void setAttachedTo(long attachedTo) {
		AttachedTo = attachedTo;
	}    
	
    
}
