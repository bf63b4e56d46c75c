/*
 * Caches marketing codes received as JSON in the MarketingCode table and reads them back. The JSON
 * constructor fills the fields from keys of the same names. bindInsertStatement writes the fields
 * through the three placeholders of the prepared insert, and inflateFromCursor restores them from
 * a row by column index. There is no generated row id: MarketingCodeId is a plain INTEGER column
 * that is written explicitly.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class MarketingCode extends IEntity {

	public static String DB_TABLE_NAME = "MarketingCode";
	
	/**
	 * The index arguments 0 to 2 are cursor positions and must follow the column order in
	 * DB_TABLE_SCHEMA.
	 */
	public static Endesc col_MarketingCodeId = new Endesc(0, "MarketingCodeId", "INTEGER");
	public static Endesc col_Available = new Endesc(1, "Available", "INTEGER");
	public static Endesc col_Description = new Endesc(2, "Description", "TEXT");	
		
	private long MarketingCodeId = 0;
	public long getMarketingCodeId() { return MarketingCodeId; }
	public void setMarketingCodeId(long value) { MarketingCodeId = value; }

	private boolean Available = false;
	public boolean isAvailable() { return Available; }
	public void setAvailable(boolean value) { Available = value; }

	private String Description;
	public String getDescription() { return Description; }
	public void setDescription(String value) { Description = value; }
	
	public MarketingCode(boolean f) {
		
	}
	
	public MarketingCode(ICursor cursor) {
		inflateFromCursor(cursor);
	}
	public MarketingCode(JSONObject jsonObj) {
		inflateJSON(jsonObj);
	}

	public static String DB_TABLE_SCHEMA() {
		return "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ( " +
			  "'" + col_MarketingCodeId.name + "' " + col_MarketingCodeId.attr + 
			"," + "'" + col_Available.name + "' " + col_Available.attr +
			"," + "'" + col_Description.name + "' " + col_Description.attr +
			" )"; 
	}	
	
	public static String getPrepareInsertSQL() {
		return "INSERT INTO " + DB_TABLE_NAME + "(" + 
			  col_MarketingCodeId.name + "," +
			  col_Available.name + "," + 
			  col_Description.name + ")" +
			 " VALUES (?,?,?)"; 
	}	
	
	public static String getCountSQL() {
		return "SELECT COUNT(*) as qq FROM " + DB_TABLE_NAME; 
	}
	
	public static String getSelectSQL() {
		return "SELECT * FROM " + DB_TABLE_NAME + " ORDER BY " + col_Description.name + " ASC";
	}
	
	public static String getClearSQL() {
		return "DELETE FROM " + DB_TABLE_NAME;
	}
	
	@Override
	public String GetPrepareInsertSQL() { return getPrepareInsertSQL(); };
	
	public void bindInsertStatement(IStatement st)  {
		try {
			st.bindLong(1, getMarketingCodeId());
			// The flag is stored as 1 or 0 because its column is INTEGER.
			st.bind(2, isAvailable() ? 1L : 0L);
			st.bind(3, getDescription());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void inflateFromCursor(ICursor cursor) {
		// If a read throws, the exception is printed and the remaining fields keep their defaults
		// or earlier values.
		try {
			setMarketingCodeId(cursor.getLong(col_MarketingCodeId.idx));
			// Only a stored 1 reads back as true; 0 or any other value gives false.
			setAvailable(cursor.getInteger(col_Available.idx)==1);
			setDescription(cursor.getString(col_Description.idx));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void inflateJSON(JSONObject jsonObj) {
		// A missing id becomes 0 and a missing Available becomes false.
		setMarketingCodeId(jsonObj.optLong("MarketingCodeId", 0));
		setAvailable(jsonObj.optBoolean("Available"));
		setDescription(JSONHelper.getOptionalStringValue(jsonObj, "Description"));
	}
	
	public String getDeleteSQL() {
		return "";
	}
}
