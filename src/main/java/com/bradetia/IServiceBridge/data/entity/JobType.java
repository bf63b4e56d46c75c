/*
 * Represents one row of the JobType SQL table and supplies the SQL text and parameter binding
 * needed to store it. Ten Endesc descriptors hold each column's position, name and type, and the
 * schema, insert, update and cursor code all rely on that shared column order. Objects are built
 * from a database cursor, from a JSON object, or empty through the boolean constructor. Insert
 * binds all ten values in descriptor order, while update binds the nine data columns first and the
 * id last for its WHERE clause. JSON parsing also collects QuestionAssociation objects.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.sb.helpers.JSONHelper;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobType extends IEntityUD {
	
	public static String DB_TABLE_NAME = "JobType";
	/**
	 * Each descriptor's first argument is the cursor column position that inflateFromCursor reads.
	 * The cursor row must therefore list columns in this order, as the table created by
	 * DB_TABLE_SCHEMA does.
	 */
	public static Endesc col_InternalJobTypeId = new Endesc(0, "InternalJobTypeId", "INTEGER");
	public static Endesc col_OrderType = new Endesc(1, "OrderType", "TEXT");
	public static Endesc col_JobType = new Endesc(2, "JobType", "TEXT");
    public static Endesc col_SKU = new Endesc(3,"SKU","TEXT");
	public static Endesc col_InvoicePrice = new Endesc(4, "InvoicePrice", "FLOAT");
	public static Endesc col_BillPrice = new Endesc(5, "BillPrice", "FLOAT");
	public static Endesc col_TechLevel = new Endesc(6, "TechLevel", "TEXT");
	public static Endesc col_TimeFactor = new Endesc(7, "TimeFactor", "FLOAT");
	public static Endesc col_NumberOfTechRequired = new Endesc(8, "NumberOfTechRequired", "INTEGER");
	public static Endesc col_JobDesc = new Endesc(9, "JobDesc", "TEXT");
	
	public static String DB_TABLE_SCHEMA() {
		// Column names are single-quoted and followed by their type text. No key or constraint is
		// declared, so the schema itself accepts duplicate InternalJobTypeId values.
		String queryStr = "CREATE TABLE IF NOT EXISTS '"+DB_TABLE_NAME+"' ( "
				+ " '"+col_InternalJobTypeId.name+"' "+col_InternalJobTypeId.attr
				+",'"+col_OrderType.name+"' "+col_OrderType.attr
				+",'"+col_JobType.name+"' "+col_JobType.attr
                +",'"+col_SKU.name+"' "+col_SKU.attr
				+",'"+col_InvoicePrice.name+"' "+col_InvoicePrice.attr
				+",'"+col_BillPrice.name+"' "+col_BillPrice.attr
				+",'"+col_TechLevel.name+"' "+col_TechLevel.attr
				+",'"+col_TimeFactor.name+"' "+col_TimeFactor.attr
				+",'"+col_NumberOfTechRequired.name+"' "+col_NumberOfTechRequired.attr
				+",'"+col_JobDesc.name+"' "+col_JobDesc.attr
				+" )";
		return queryStr;
	}
	
	public static String getClearSQL() {
		// Has no WHERE clause, so it removes every row in the table.
		return "DELETE FROM "+DB_TABLE_NAME;
	}
	
	public static String getPrepareInsertSQL() {
		// The ten positional placeholders are filled by bindInsertStatement using positions 1 to
		// 10 in this same column order.
		String insertQueryStr = "INSERT INTO "+DB_TABLE_NAME+"("+
				col_InternalJobTypeId.name+","+
				col_OrderType.name+","+
				col_JobType.name+","+
                col_SKU.name+","+
				col_InvoicePrice.name+","+
				col_BillPrice.name+","+
				col_TechLevel.name+","+
				col_TimeFactor.name+","+
				col_NumberOfTechRequired.name+","+
				col_JobDesc.name+
				") VALUES (?,?,?,?,?,?,?,?,?,?)";
		return insertQueryStr;
	}
	
	public static String getSelectIdNameSQL(long jobTypeId) {
		String queryStr = "SELECT "+col_InternalJobTypeId.name+","+col_JobType.name+" FROM "+DB_TABLE_NAME;
		// The id is concatenated straight into the text. Result rows hold only the id and the job
		// type name, in that order, so the descriptor indices used by inflateFromCursor do not
		// apply to them.
		String whereStr = " WHERE ("+ col_InternalJobTypeId.name+" = "+jobTypeId+")";

		return queryStr + " " + whereStr + " ";
	}

	private long InternalJobTypeId = 0L;
	private String OrderType = "";
	private String JobType = "";
    private String SKU = "";
	private Double InvoicePrice = 0.0;
	private Double BillPrice = 0.0;
	private String TechLevel = "";
	private Double TimeFactor = 0.0;
	private int NumberOfTechRequired = 0;
    private String JobDesc = "";

    /**
     * Filled only by inflateJSON. None of the SQL built in this class reads or writes it.
     */
    public Vector QuestionAssociations = new Vector();
    /**
     * Kept apart from InternalJobTypeId. It is set from the JSON keys EntityId or EntityStringId.
     */
    private long entityId = 0L;
    private long lastChangeMs = 0;
    private String lastChangeType = "";
    
    /**
     * The flag is ignored, and every field keeps its declared default.
     */
    public JobType(boolean initDummyValue) {
    }
    
    public JobType(ICursor cursor) {
    	this.inflateFromCursor(cursor);
    }
    
    public JobType(JSONObject jsonObj) {
    	this.inflateJSON(jsonObj);
    }
    
    @Override
    public void inflateFromCursor(ICursor cursor) {
    	// If reading any column throws, the stack trace is printed and the exception is swallowed.
    	// The fields after the failing column keep their previous values, which are the defaults
    	// when this runs from the constructor.
    	try {
	        
	        this.setInternalJobTypeId(cursor.getLong(col_InternalJobTypeId.idx));
	        this.setOrderType(cursor.getString(col_OrderType.idx));
	        this.setJobType(cursor.getString(col_JobType.idx));
            this.setSKU(cursor.getString(col_SKU.idx));
	        this.setInvoicePrice(cursor.getDoubleClass(col_InvoicePrice.idx));
	        this.setBillPrice(cursor.getDoubleClass(col_BillPrice.idx));
	        this.setTechLevel(cursor.getString(col_TechLevel.idx));
	        this.setTimeFactor(cursor.getDoubleClass(col_TimeFactor.idx));
	        this.setNumberOfTechRequired(cursor.getInteger(col_NumberOfTechRequired.idx));
	        this.setJobDesc(cursor.getString(col_JobDesc.idx));
	        
    	} catch(Exception err) {
    		err.printStackTrace();
    	}
    	
    	
    }
    
    @Override
    public void inflateJSON(JSONObject jsonObj) {
    	// The id is first read as a number, defaulting to -1. If the string form is non-blank and
    	// the id is still 0 or less, the string is parsed instead. Long.parseLong throws on
    	// non-numeric text, and nothing here catches it.
    	this.setInternalJobTypeId(jsonObj.optLong("InternalJobTypeId", -1));
    	String internalJobTypeIdStr = JSONHelper.getOptionalStringValue(jsonObj, "InternalJobTypeId");
    	if (!StringUtilis.strIsEmptyOrWhiteSpace(internalJobTypeIdStr) && this.InternalJobTypeId <= 0)
    		this.setInternalJobTypeId(Long.parseLong(internalJobTypeIdStr));
    	
        this.setOrderType(JSONHelper.getOptionalStringValue(jsonObj, "OrderType"));
        this.setJobType(JSONHelper.getOptionalStringValue(jsonObj, "JobType"));
        this.setSKU(JSONHelper.getOptionalStringValue(jsonObj, "SKU"));
        // The price is fetched as text with "0.0" as the fallback and then converted. Non-numeric
        // text makes Double.valueOf throw NumberFormatException out of this method.
        this.setInvoicePrice(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, "InvoicePrice", "0.0")));
        this.setBillPrice(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, "BillPrice", "0.0")));
        this.setTechLevel(JSONHelper.getOptionalStringValue(jsonObj, "TechLevel"));
        this.setTimeFactor(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, "TimeFactor", "0.0")));
        // optInt yields 0 when the key is absent.
        this.setNumberOfTechRequired(jsonObj.optInt("NumberOfTechRequired"));
        this.setJobDesc(JSONHelper.getOptionalStringValue(jsonObj, "JobDesc"));

        this.setEntityId(jsonObj.optLong("EntityId", 0L));
        this.setLastChangeMs(jsonObj.optLong("LastChangeMS", 0));
        // The JSON key is spelled LastChangeMS, with a capital S. The change type falls back to
        // "I".
        this.setLastChangeType(JSONHelper.getOptionalStringValue(jsonObj, "LastChangeType", "I"));
        String entityIdStr = JSONHelper.getOptionalStringValue(jsonObj, "EntityStringId");
        if (!StringUtilis.strIsEmptyOrWhiteSpace(entityIdStr) && this.entityId <= 0)
            this.setEntityId(Long.parseLong(entityIdStr));
        // Associations come from the QuestionCategories array, and array elements that are not
        // objects are skipped. Each one receives the id that was set at the top, so the id must be
        // parsed before this loop. Entries are appended to the vector, so inflating the same
        // object twice duplicates them.
        JSONArray questionAssociationsArr = jsonObj.optJSONArray("QuestionCategories");
        if (questionAssociationsArr!=null) {
            for (int idx=0; idx<questionAssociationsArr.length(); idx++) {
                JSONObject elItem = questionAssociationsArr.optJSONObject(idx);
                if (elItem!=null) {
                    QuestionAssociation questionAssociation = new QuestionAssociation(elItem, this.getInternalJobTypeId(), 2);
                    this.QuestionAssociations.addElement(questionAssociation);
                }
            }
        }
    }
    
    @Override
	public long GetId() {
		// Returns InternalJobTypeId, not entityId.
		return this.getInternalJobTypeId();
	}

	@Override
	public void BindUpdateStatement(IStatement st, IEntityUD ent) {
    	try {
            // A non-JobType argument throws ClassCastException here, which is printed and
            // swallowed, leaving the statement unbound. Positions 1 to 9 follow the SET order of
            // GetPrepareUpdateSQL, and position 10 feeds its WHERE clause.
            JobType typedEnt = (JobType) ent;
            st.bind(1, typedEnt.getOrderType());
            st.bind(2, typedEnt.getJobType());
            st.bind(3, typedEnt.getSKU());
            st.bind(4, typedEnt.getInvoicePrice());
            st.bind(5, typedEnt.getBillPrice());
            st.bind(6, typedEnt.getTechLevel());
            st.bind(7, typedEnt.getTimeFactor());
            st.bind(8, typedEnt.getNumberOfTechRequired());
            st.bind(9, typedEnt.getJobDesc());
            st.bindLong(10, typedEnt.getInternalJobTypeId());

    	} catch(Exception err) {
    		err.printStackTrace();
    	}
	}

	@Override
	public String GetPrepareUpdateSQL() {
		// The placeholder order must stay in step with the positions bound in BindUpdateStatement.
		String updateQueryStr = "UPDATE "+DB_TABLE_NAME+" SET  "
    			+col_OrderType.name+"=?"
    			+","+col_JobType.name+"=?"
                +","+col_SKU.name+"=?"
    			+","+col_InvoicePrice.name+"=?"
    			+","+col_BillPrice.name+"=?"
    			+","+col_TechLevel.name+"=?"
    			+","+col_TimeFactor.name+"=?"
    			+","+col_NumberOfTechRequired.name+"=?"
    			+","+col_JobDesc.name+"=?"
    			+" WHERE "+col_InternalJobTypeId.name+"=?";
		return updateQueryStr;
	}

	@Override
	public String GetSelectIdsSQL(String idsList) {
		// idsList is inserted verbatim. For example, "3,7,9" produces IN (3,7,9).
		String queryStr = "SELECT "+col_InternalJobTypeId.name+" FROM "+DB_TABLE_NAME+" WHERE "+col_InternalJobTypeId.name+" IN ("+idsList+")";
		return queryStr;
	}

	@Override
	public void bindInsertStatement(IStatement st) {
		try {
			// Binds this object's own values, not those of an argument, in the column order used
			// by getPrepareInsertSQL.
			st.bindLong(1, this.getInternalJobTypeId());
			st.bind(2, this.getOrderType());
			st.bind(3, this.getJobType());
            st.bind(4, this.getSKU());
			st.bind(5, this.getInvoicePrice());
			st.bind(6, this.getBillPrice());
			st.bind(7, this.getTechLevel());
			st.bind(8, this.getTimeFactor());
			st.bind(9, this.getNumberOfTechRequired());
			st.bind(10, this.getJobDesc());
    	} catch(Exception err) {
    		err.printStackTrace();
    	}
	}

	@Override
	public String GetPrepareInsertSQL() {
		return getPrepareInsertSQL();
	}

	public String GetCountSQL() {
		// Returns a single column aliased q.
		String queryStr = "SELECT COUNT(*) as q FROM "+DB_TABLE_NAME;
		return queryStr;
	}

	@Override
	public String GetDeleteSQL() {
		// Compares the InternalJobTypeId column against this object's entityId.
		String deleteSQL = "DELETE FROM "+DB_TABLE_NAME+" WHERE "+col_InternalJobTypeId.name+"="+this.getEntityId();
		return deleteSQL;
	}
	
	public String getDeleteSQL() {
		// Compares the InternalJobTypeId column against this object's InternalJobTypeId.
		String deleteSQL = "DELETE FROM "+DB_TABLE_NAME+" WHERE "+col_InternalJobTypeId.name+" = "+this.getInternalJobTypeId();
		return deleteSQL;
	}

	public long getInternalJobTypeId() {
		return InternalJobTypeId;
	}

	public String getOrderType() {
		return OrderType;
	}

	public String getJobType() {
		return JobType;
	}

	public String getTypeSKU() {
		// The SKU is appended in parentheses only when it is not blank. For example, job type
		// "Install" with SKU "A1" gives "Install (A1)", and a blank SKU gives just "Install".
		return this.getJobType()+(StringUtilis.strIsEmptyOrWhiteSpace(this.getSKU()) ? "" : " ("+this.getSKU()+")");
	}

    public String getSKU() {
        return SKU;
    }

	public Double getInvoicePrice() {
		return InvoicePrice;
	}

	public Double getBillPrice() {
		return BillPrice;
	}

	public String getTechLevel() {
		return TechLevel;
	}

	public Double getTimeFactor() {
		return TimeFactor;
	}

	public int getNumberOfTechRequired() {
		return NumberOfTechRequired;
	}

	public String getJobDesc() {
		return JobDesc;
	}
	
	public void setInternalJobTypeId(long Id) {
		this.InternalJobTypeId = Id;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	public void setJobType(String jobType) {
		JobType = jobType;
	}

    public void setSKU(String SKU) {
        this.SKU = SKU;
    }

	public void setInvoicePrice(Double invoicePrice) {
		InvoicePrice = invoicePrice;
	}

	public void setBillPrice(Double billPrice) {
		BillPrice = billPrice;
	}

	public void setTechLevel(String techLevel) {
		TechLevel = techLevel;
	}

	public void setTimeFactor(Double timeFactor) {
		TimeFactor = timeFactor;
	}

	public void setNumberOfTechRequired(int numberOfTechRequired) {
		NumberOfTechRequired = numberOfTechRequired;
	}

	public void setJobDesc(String jobDesc) {
		JobDesc = jobDesc;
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

    public void setLastChangeMs(long lastChangeMs) {
        this.lastChangeMs = lastChangeMs;
    }

    @Override
    public String getLastChangeType() {
        return lastChangeType;
    }

    public void setLastChangeType(String lastChangeType) {
        this.lastChangeType = lastChangeType;
    }
}
