/*
 * Maps a company branch between a three-column table, a database cursor row and a JSON object. The
 * static methods build the CREATE, DELETE and ordered SELECT text from the Endesc column
 * descriptors, so the schema, the insert column list and the cursor indexes stay in the same
 * order. An instance is filled from a cursor or from JSON, then written with GetPrepareInsertSQL
 * plus bindInsertStatement. Errors while reading or binding are printed and swallowed.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import org.json.JSONObject;

public class CompanyBranch extends IEntity
{
	public static String DB_TABLE_NAME = "CompanyBranch";
	/**
	 * The index is the position the cursor is read at, which matches this column's place in the
	 * schema and in SELECT *.
	 */
	public static Endesc col_id = new Endesc(0, "id", "INTEGER");
	public static Endesc col_name = new Endesc(1, "name", "TEXT");
	public static Endesc col_sortOrder = new Endesc(2, "sortOrder", "INTEGER");
	
	private long	_id = 0;
	private String	_name = "";
	private int  	_sortOrder = 0;
	
	//getters
	public long getId() {return _id;}
	public String getName() {return _name;}

	public static String DB_TABLE_SCHEMA() {
		StringBuilder query_db_table = new StringBuilder();
		
		query_db_table.append("CREATE TABLE IF NOT EXISTS ").append(DB_TABLE_NAME).append(" (");
		query_db_table.append(col_id.name).append(" ").append(col_id.attr)
						.append(",")
					.append(col_name.name).append(" ").append(col_name.attr)
						.append(",")
					.append(col_sortOrder.name).append(" ").append(col_sortOrder.attr)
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
		// Rows sort by sortOrder first and then by name without regard to case; COLLATE NOCASE
		// applies only to the name term, so with equal sortOrder "Alpha" comes before "beta".
		query.append("SELECT * FROM ").append(DB_TABLE_NAME).append(" ORDER BY ").append(col_sortOrder.name).append(",").append(col_name.name).append(" COLLATE NOCASE");
		return query.toString();
	}


	@Override
	public String GetPrepareInsertSQL() {
		StringBuilder query = new StringBuilder();
		query.append("INSERT INTO ").append(DB_TABLE_NAME).append("(");
		
		query.append(col_id.name)
				.append(",")
			 .append(col_name.name)
				.append(",")
			 .append(col_sortOrder.name)
				 .append(") VALUES (?,?,?)");
 
		return query.toString();
	}

	
	@Override
	public void bindInsertStatement(IStatement st)
	{
		try
		{
			// Placeholders are 1-based and follow the column order of the VALUES list.
			st.bindLong(1, _id);
			st.bind(2, _name);
			st.bind(3, _sortOrder);
		}
		catch (Exception e)
		{
			// If a bind fails part way, the earlier parameters stay bound.
			e.printStackTrace();
		}
	}



	@Override
	public void inflateFromCursor(ICursor cursor)
	{
		try
		{
			_id = cursor.getLong(col_id.idx);
			_name = cursor.getString(col_name.idx);
			_sortOrder = cursor.getInteger(col_sortOrder.idx);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	@Override
	public void inflateJSON(JSONObject jsonObj)
	{
		try
		{
			// getLong, getString and getInt throw on a missing key, which ends the block. For
			// example, if "Name" is absent, _name stays "" and _sortOrder stays 0 even when
			// "SortOrder" is present.
			_id = jsonObj.getLong("Id");
			_name = jsonObj.getString("Name");
			_sortOrder = jsonObj.getInt("SortOrder");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The flag is ignored; the result holds the field defaults.
	 */
	public CompanyBranch(boolean empty) {}

	public CompanyBranch(ICursor cursor)
	{
		inflateFromCursor(cursor);
	}

	public CompanyBranch(JSONObject jsonObj)
	{
		inflateJSON(jsonObj);
	}
}
