/*
 * Maps a company profile between a three-column table, a cursor row and JSON, storing the active
 * flag as an INTEGER 0 or 1. Static builders give the schema, clear, name-ordered select, count,
 * select-by-id and insert statements. The instance GetPrepareInsertSQL returns the static insert
 * text, so callers with or without an instance use the same statement. An instance is filled from
 * a cursor or JSON, then bound through bindInsertStatement in column order.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class CompanyProfile extends IEntity {

	public static String DB_TABLE_NAME = "CompanyProfile";

	public static Endesc col_ProfileId = new Endesc(0, "ProfileId", "INTEGER");
	public static Endesc col_Name = new Endesc(1, "Name", "TEXT");
	public static Endesc col_IsActive = new Endesc(2, "IsActive", "INTEGER");

	private long ProfileId = 0L;
	private String Name = "";
	private boolean _isActive = true;

	/*GETTERS*/
	public long getProfileId() {
		return ProfileId;
	}
	public String getName() {
		return Name;
	}
	public boolean isActive() {
		return _isActive;
	}

	/*SETTERS */
	public void setProfileId(long profileId) {
		this.ProfileId = profileId;
	}
	public void setName(String name) {
		this.Name = name;
	}
	public void setActive(boolean active) {
		this._isActive = active;
	}



	public static String DB_TABLE_SCHEMA() {
		StringBuilder query_db_table = new StringBuilder();

		// Only the schema quotes the table and column names; the other statements use them bare.
		query_db_table.append("CREATE TABLE IF NOT EXISTS '").append(DB_TABLE_NAME).append("' (  ");
		query_db_table.append("'").append(col_ProfileId.name).append("' ").append(col_ProfileId.attr)
							.append(",'")
						.append(col_Name.name).append("' ").append(col_Name.attr)
							.append(",'")
						.append(col_IsActive.name).append("' ").append(col_IsActive.attr)
							.append(" )");

		return query_db_table.toString();
	}

	public static String getClearSQL() {
		StringBuilder query = new StringBuilder();
		query.append("DELETE FROM ").append(DB_TABLE_NAME);
		return query.toString();
	}
	public static String getSelectSQL() {
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM ").append(DB_TABLE_NAME)
				.append(" ORDER BY ").append(col_Name.name).append(" ASC");
		return query.toString();
	}

	public static String getCountSQL() {
		return "SELECT COUNT(*) FROM " + DB_TABLE_NAME;
	}

	/**
	 * The id is appended as a numeric literal, so no quoting is needed, for example "WHERE
	 * ProfileId=42".
	 */
	public static String getSelectSQLById(long id) {
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM ").append(DB_TABLE_NAME)
				.append(" WHERE ").append(col_ProfileId.name).append("=").append(id);

		return query.toString();
	}

	public static String getPrepareInsertSQL()
	{
		StringBuilder query = new StringBuilder();
		query.append("INSERT INTO ").append(DB_TABLE_NAME).append("(");

		query.append(col_ProfileId.name)
				.append(",")
				.append(col_Name.name)
				.append(",")
				.append(col_IsActive.name)
					.append(") VALUES (?,?,?)");
		return query.toString();
	}

	@Override
	public String GetPrepareInsertSQL()
	{
		return getPrepareInsertSQL();
	}

	@Override
	public void bindInsertStatement(IStatement st)
	{
		try
		{
			st.bindLong(1, getProfileId());
			st.bind(2, getName());
			// The boolean is stored as 1 or 0. inflateFromCursor reverses this with != 0, so any
			// nonzero stored value reads back as active.
			st.bind(3, isActive() ? 1L : 0L);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void inflateFromCursor(ICursor cursor)
	{
		try
		{
			setProfileId(cursor.getLong(col_ProfileId.idx));
			setName(cursor.getString(col_Name.idx));
			setActive(cursor.getInteger(col_IsActive.idx) != 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void inflateJSON(JSONObject jsonObj)
	{
		// -1 is passed as the fallback when no profile id value is found, unlike the field default
		// of 0.
		setProfileId(JSONHelper.getOptionalLongValue(jsonObj, new String[]{"ProfileId", "ProfileId"}, -1L));
		setName(JSONHelper.getOptionalStringValue(jsonObj, "Name"));
		// The JSON key is "Active", not the column name IsActive. optBoolean gives true when the
		// key is absent or not a boolean, which matches the field's default.
		setActive(jsonObj.optBoolean("Active", true));
	}

	public String getDeleteSQL()
	{
		return "";
	}

	/**
	 * The flag is ignored; the result has ProfileId 0, Name "" and active true.
	 */
	public CompanyProfile(boolean empty) {}

	public CompanyProfile(ICursor cursor)
	{
		inflateFromCursor(cursor);
	}

	public CompanyProfile(JSONObject jsonObj)
	{
		inflateJSON(jsonObj);
	}
}
