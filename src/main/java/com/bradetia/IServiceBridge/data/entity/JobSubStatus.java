/*
 * Maps a sub-status (parent status id, sub-status id, name and type) to a four-column table that
 * has no Id column. The table is emptied with getClearSQL and filled through the prepared insert;
 * this class builds no update statement. Instances are built from a cursor, from JSON, or from
 * explicit values. isSelected lives only in memory.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class JobSubStatus extends IEntity {

	private long statusID ;
	private long subStatusID;
	private String subStatusName;
	private long SubstatusType;

	
	public static String DB_TABLE_NAME = "JobSubStatus";
	

	/**
	 * inflateFromCursor reads these indexes, so they must match the schema order that
	 * getSelectSQL's SELECT * returns.
	 */
	public static Endesc col_statusID = new Endesc(0, "statusID", "INTEGER");
	public static Endesc col_subStatusID = new Endesc(1, "subStatusID", "INTEGER");
	public static Endesc col_subStatusName = new Endesc(2, "subStatusName","TEXT");
	public static Endesc col_SubstatusType = new Endesc(3, "SubstatusType","INTEGER");		
	
	public static String DB_TABLE_SCHEMA() {
		// @formatter:off
		StringBuilder sb = new StringBuilder()
		.append("CREATE TABLE IF NOT EXISTS '").append(DB_TABLE_NAME).append("' ( ")
		.append("'").append(col_statusID.name).append("' ").append(col_statusID.attr)
		.append(",'").append(col_subStatusID.name).append("' ").append(col_subStatusID.attr)
		.append(",'").append(col_subStatusName.name).append("' ").append(col_subStatusName.attr)
		.append(",'").append(col_SubstatusType.name).append("' ").append(col_SubstatusType.attr)
		.append(" )");// @formatter:on
		return sb.toString();
	}

	
	public String getDeleteSQL() {
		return "";
	}

	
	/**
	 * No WHERE clause, so every row is removed.
	 */
	public static String getClearSQL() {
		
		return new StringBuilder().append("DELETE FROM ").append(DB_TABLE_NAME).toString();
	}

	
	/**
	 * The count comes back under the column alias qq.
	 */
	public static String getCountSQL() {
		
		return new StringBuilder().append("SELECT COUNT(*) as qq FROM ").append(DB_TABLE_NAME).toString();
	}

	/**
	 * Delegates to the static form, so the same SQL is also available without an instance.
	 */
	@Override
	public String GetPrepareInsertSQL() {
		return getPrepareInsertSQL();
	}

	public static String getPrepareInsertSQL() {
		
		StringBuilder sb = new StringBuilder()
		.append("INSERT INTO ").append(DB_TABLE_NAME).append("(")
		.append(col_statusID.name).append(",")
		.append(col_subStatusID.name).append(",")
		.append(col_subStatusName.name).append(",")
		.append(col_SubstatusType.name)
		.append(") VALUES (?,?,?,?)");
		
		return sb.toString();
	}

	@Override
	public void bindInsertStatement(IStatement stmt) {
		// An exception is only printed, so any placeholders after the failing one stay unbound.
		try {
			stmt.bindLong(1, getStatusID());
			stmt.bindLong(2, getSubStatusID());
			stmt.bind(3, getSubStatusName());
			stmt.bindLong(4, getSubstatusType());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rows come back sorted by sub-status name, ascending.
	 */
	public static String getSelectSQL() {
		StringBuilder sb = new StringBuilder()
		.append("SELECT * FROM ").append(DB_TABLE_NAME)
		.append(" ORDER BY ")
		.append(col_subStatusName.name)
		.append(" ASC");
		return sb.toString();
	}
	
	 @Override
	 public void inflateFromCursor(ICursor cur) {
	   // Exceptions are only printed, so a failed read leaves the later fields at their defaults.
	   try {
		setStatusID(cur.getLong(col_statusID.idx));
		setSubStatusID(cur.getLong(col_subStatusID.idx));
		setSubStatusName(cur.getString(col_subStatusName.idx));
		setSubstatusType(cur.getLong(col_SubstatusType.idx));
	    	
	   } catch (Exception e) {
	    e.printStackTrace();
	   }
	 }

	 public JobSubStatus(ICursor cursor) {
		 inflateFromCursor(cursor);
	 }

	@Override
	public void inflateJSON(JSONObject item) {
		// Looks the key up under both spellings, using 0 as the fallback.
		setStatusID(JSONHelper.getOptionalLongValue(item, new String[]{"StatusID", "StatusId"},0));
		setSubStatusID(JSONHelper.getOptionalLongValue(item, new String[]{"SubStatusID", "SubStatusId"}, 0));
		setSubStatusName(JSONHelper.getOptionalStringValue(item, "SubStatusName"));
		// org.json optLong returns 0 when the key is missing.
		setSubstatusType(item.optLong("SubstatusType"));
		
	}

	public long getStatusID() {
		return statusID;
	}

	public void setStatusID(long statusID) {
		this.statusID = statusID;
	}

	public long getSubStatusID() {
		return subStatusID;
	}

	public void setSubStatusID(long subStatusID) {
		this.subStatusID = subStatusID;
	}

	public String getSubStatusName() {
		return subStatusName;
	}
	public JobSubStatus(JSONObject obj){
		inflateJSON(obj);
	}
	
	public void setSubStatusName(String subStatusName) {
		this.subStatusName = subStatusName;
	}

	public JobSubStatus(boolean fake) {
		
	}
	
	
	/**
	 * The type is not set here and stays 0.
	 */
	public JobSubStatus(int StatusId,int SubstatusId,String Name) {
		setStatusID(StatusId);
		setSubStatusID(SubstatusId);
		setSubStatusName(Name);
		
		}

	public long getSubstatusType() {
		return SubstatusType;
	}

	public void setSubstatusType(long substatusType) {
		SubstatusType = substatusType;
	}
	
	/**
	 * Not in the schema, binds or JSON, so every new instance starts with it false.
	 */
	public boolean isSelected=false;
	
}
