/*
 * Maps an order type between a two-column SQL table (id, name), cursor rows and JSON objects.
 * Static methods build the table's create, clear, count, select and insert SQL.
 * bindInsertStatement fills the insert placeholders in the same column order that
 * getPrepareInsertSQL lists them. inflateJSON also turns each object in a "QuestionCategories"
 * array into a QuestionAssociation linked to this order type's id.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderType extends IEntity {
	public static String DB_TABLE_NAME = "OrderType";
	/**
	 * Only inflateJSON adds to this list, and it only appends, so calling inflateJSON twice on one
	 * instance keeps the first batch as well. Cursor loading and insert binding ignore it.
	 */
	public Vector QuestionAssociations = new Vector();
	/**
	 * The idx values 0 and 1 are the positions inflateFromCursor reads, so they rely on SELECT *
	 * returning columns in the order DB_TABLE_SCHEMA creates them.
	 */
	public static Endesc col_OrderTypeId = new Endesc(0, "OrderTypeId", "INTEGER");
	public static Endesc col_OrderTypeName = new Endesc(1, "OrderTypeName", "TEXT");

	public static String DB_TABLE_SCHEMA(){
		 StringBuilder sb1 = new StringBuilder();
		 sb1.append("CREATE TABLE IF NOT EXISTS '").append(DB_TABLE_NAME).append("' (  '")
		.append(col_OrderTypeId.name).append("' ").append(col_OrderTypeId.attr)
		.append(",'").append(col_OrderTypeName.name).append("' ").append(col_OrderTypeName.attr)
		.append(" )");
		 return sb1.toString();
		}
	public  static String getClearSQL() {
		 
		return  new StringBuilder("DELETE FROM ").append(DB_TABLE_NAME).toString();
	}
	public  static String getCountSQL() {
		 
		return  new StringBuilder("SELECT COUNT(*) as qq FROM ").append(DB_TABLE_NAME).toString();
	}
public static String getPrepareInsertSQL(){
		
		 StringBuilder sb1 = new StringBuilder();
		 sb1.append("INSERT INTO ")
		.append(DB_TABLE_NAME)
		.append("(")
	    .append(col_OrderTypeId.name).append(",")
		.append(col_OrderTypeName.name).append(") VALUES (?,?)");
		 
		 return sb1.toString();
	}

	public String GetPrepareInsertSQL() {
		return getPrepareInsertSQL();
	}
	
	public String getDeleteSQL(){return "";}

	public void bindInsertStatement(IStatement st)
	{
		try {
		    // Placeholder numbers are 1-based and follow the column order of getPrepareInsertSQL.
		    // An exception is printed and not rethrown, so the caller gets no signal that binding
		    // failed.
		    st.bindLong(1,getOrderTypeId() );
		    st.bind(2, getOrderTypeName());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
 
 
	private long OrderTypeId;

	public static String getSelectSQL() {
		return "SELECT * FROM " + DB_TABLE_NAME;
	}

	public long getOrderTypeId() {
		return OrderTypeId;
	}


	private String OrderTypeName;
	public String getOrderTypeName() {
		return OrderTypeName;
	}
	 
	
	
	public void inflateFromCursor(ICursor query) {
		try {
		    setOrderTypeId(query.getLong(col_OrderTypeId.idx));  
		    setOrderTypeName(query.getString(col_OrderTypeName.idx));
		    
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	
	public void inflateJSON(JSONObject jsonObject) {
		// optLong yields 0 when "OrderTypeId" is absent or not numeric.
		setOrderTypeId(jsonObject.optLong("OrderTypeId"));
		setOrderTypeName(JSONHelper.getOptionalStringValue(jsonObject, "OrderTypeName"));
		
		// The id must be set above before this loop, because each association is built with
		// getOrderTypeId(). A missing or non-array key gives null and skips the loop, and
		// non-object elements are skipped by the null check.
		JSONArray qcArray = jsonObject.optJSONArray("QuestionCategories");
		if (qcArray != null) {
			for (int i = 0; i < qcArray.length(); i++) {
				JSONObject qa = qcArray.optJSONObject(i);
				if (qa != null)
					  QuestionAssociations.addElement(new QuestionAssociation(qa, this.getOrderTypeId(),1)); // IN_OrderQuestion
			}
		}
		
	}

	public void setOrderTypeId(long orderTypeId) {
		OrderTypeId = orderTypeId;
	}



	public void setOrderTypeName(String orderTypeName) {
		OrderTypeName = orderTypeName;
	}


	/**
	 * Leaves the id at 0, the name null and QuestionAssociations empty.
	 */
	public OrderType(boolean dummy) {}

	public OrderType(ICursor query) {
		inflateFromCursor(query);
	}
	public OrderType(JSONObject jsonObject) {
		inflateJSON(jsonObject);
	}

	
}
