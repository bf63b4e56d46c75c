/*
 * Maps a named price group with an active flag to a three-column table, building its schema and
 * prepared SQL and binding values in the same order as the placeholders. Instances come from
 * cursor rows through the constructor or from JSON through inflateJSON. getSelectSQL returns every
 * row with SELECT *, so the columns arrive in schema order, which the cursor constructor's index
 * reads depend on.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import org.json.JSONObject;

public class JobPartPriceGroup extends IEntityUD {

	
	private long _id;
	private String _name="";
	private boolean _isActive;
	private long _lastChangeMs;
	private String _lastChangeType="";
	
	public static String DB_TABLE_NAME = "JobPartPriceGroup";

	/**
	 * Indexes are the positions the cursor constructor reads, so they must follow the column order
	 * in DB_TABLE_SCHEMA.
	 */
	public static Endesc col_Id = new Endesc(0, "Id", "INTEGER");
	public static Endesc col_Name = new Endesc(1, "Name", "TEXT");
	public static Endesc col_IsActive = new Endesc(2, "IsActive", "INTEGER");

	
	public static String DB_TABLE_SCHEMA() {
		// @formatter:off
		StringBuilder sb = new StringBuilder()
			.append("CREATE TABLE IF NOT EXISTS '").append(DB_TABLE_NAME).append("' ( ")
			.append("'").append(col_Id.name).append("' ").append(col_Id.attr)
			.append(",'").append(col_Name.name).append("' ").append(col_Name.attr)
			.append(",'").append(col_IsActive.name).append("' ").append(col_IsActive.attr)

			.append(" )");
		return sb.toString();
	}

	/**
	 * No WHERE or ORDER BY, so inactive groups are included and the row order is not fixed.
	 */
	public static String getSelectSQL (){
		StringBuilder sb = new StringBuilder()
				.append("SELECT * FROM ")
				.append(DB_TABLE_NAME);
		return sb.toString();
	}
	
	/**
	 * Id is bound last, at index 3, by BindUpdateStatement.
	 */
	@Override
	public String GetPrepareUpdateSQL() {
		// @formatter:off
		StringBuilder sb = new StringBuilder()
			.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ")
			.append(" ").append(col_Name.name).append("=?")
			.append(",").append(col_IsActive.name).append("=?")
			.append(" WHERE ").append(col_Id.name).append("=?");
		return sb.toString();
	}

	/**
	 * The id is concatenated literally; _id 5 gives "DELETE FROM JobPartPriceGroup WHERE Id=5".
	 */
	@Override
	public String GetDeleteSQL() {
		// @formatter:off
		StringBuilder sb = new StringBuilder()
		.append("DELETE FROM ").append(DB_TABLE_NAME)
		.append(" WHERE ").append(col_Id.name).append("=").append(_id)
		;// @formatter:on
		return sb.toString();
	}

	@Override
	public String GetPrepareInsertSQL() {
		// Column order Id, Name, IsActive matches the bind indexes 1 to 3 in bindInsertStatement.
		StringBuilder sb = new StringBuilder()
			.append("INSERT INTO ").append(DB_TABLE_NAME).append("(")
			.append(col_Id.name).append(",")
			.append(col_Name.name).append(",")
			.append(col_IsActive.name)
			.append(") VALUES (?,?,?)");
		return sb.toString();
	}

	@Override
	public void bindInsertStatement(IStatement stmt) {
		stmt.bindLong(1, _id);
		stmt.bindString(2, _name);
		stmt.bindBoolean(3, _isActive);
	}
	
	public JobPartPriceGroup(ICursor cur) {
		// Exceptions are only printed, so a failed read leaves the remaining fields at their
		// defaults ("" name, false).
		try {
			_id = cur.getLong(col_Id.idx);
			_name = cur.getString(col_Name.idx);
			_isActive = cur.getBoolean2(col_IsActive.idx);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public JobPartPriceGroup(boolean dummy){
		
	}
	/**
	 * Binds the fields of ent. Any other type fails at the cast, before binding, and the exception
	 * is only printed.
	 */
	@Override
	 public void BindUpdateStatement(IStatement stmt, IEntityUD ent) {
		try {
			JobPartPriceGroup p= (JobPartPriceGroup) ent;
			stmt.bindString(1, p._name);
			stmt.bindBoolean(2, p._isActive);
			stmt.bindLong(3, p._id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void inflateJSON(JSONObject item) {
		_id = item.optLong("Id");
		// org.json returns "" for a missing Name and false for a missing IsActive.
		_name = item.optString("Name");
		_isActive = item.optBoolean("IsActive");
		_lastChangeMs = item.optLong("LastChangeMS");
		// A missing type defaults to "I". The change fields are not columns, so rows built from a
		// cursor keep 0 and "".
		_lastChangeType = item.optString("LastChangeType", "I");
	}

	@Override
	public long GetId() {
		return _id;
	}

	@Override
	public long getEntityId() {
		return _id;
	}

	public String getName() {
		return _name;
	}

	public boolean isActive() {
		return _isActive;
	}

	public long getId() {
		return _id;
	}

	@Override
	public long getLastChangeMs() {
		return _lastChangeMs;
	}
	@Override
	public String getLastChangeType() {
		return _lastChangeType;
	}
	/**
	 * ids is inserted verbatim, so the caller supplies a comma-separated list such as "1,2,3".
	 */
	@Override
	public String GetSelectIdsSQL(String ids) {
		StringBuilder sb = new StringBuilder().append("SELECT ").append(col_Id.name)
			    .append(" FROM ").append(DB_TABLE_NAME)
			    .append(" WHERE ");
			    sb.append(col_Id.name).append(" IN (").append(ids).append(")");
			    return sb.toString();		
	}
}
