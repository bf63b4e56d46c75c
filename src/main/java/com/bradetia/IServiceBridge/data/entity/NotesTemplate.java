/*
 * Stores note templates, each made of a description, template text and an integer type, in the
 * NotesTemplate table. Templates arrive as JSON through inflateJSON and are written with the
 * prepared insert, filled by bindInsertStatement. They are read back either all at once or
 * filtered by type, and inflateFromCursor maps the columns by index. Column names carry an NT_
 * prefix, while the JSON keys do not.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class NotesTemplate extends IEntity {

	public static String DB_TABLE_NAME = "NotesTemplate";
	
	public static Endesc col_Description = new Endesc(0, "NT_Description", "TEXT");
	public static Endesc col_Template = new Endesc(1, "NT_Template", "TEXT");
	public static Endesc col_Type = new Endesc(2, "NT_Type", "INTEGER");
	
	private String Description;
	public String getDescription() { return Description; }
	public void setDescription(String value) { Description = value; }
	
	private String Template;
	public String getTemplate() { return Template; }
	public void setTemplate(String value) { Template = value; }

	private int Type;
	public int getType() { return Type; }
	public void setType(int value) { Type = value; }
	
	public NotesTemplate(boolean f) {
		
	}
	public NotesTemplate(ICursor cursor) {
		inflateFromCursor(cursor);
	}
	public NotesTemplate(JSONObject obj) {
		inflateJSON(obj);
	}
	
	public static String DB_TABLE_SCHEMA() {
		return "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' (" + 
			"  '" + col_Description.name + "' " + col_Description.attr + 
			",'" + col_Template.name + "' " + col_Template.attr +
			",'" + col_Type.name + "' " + col_Type.attr + " )";
	}

	public static String getPrepareInsertSQL() {
		return "INSERT INTO " + DB_TABLE_NAME + "(" + 
			  col_Description.name + "," + 
			  col_Template.name + "," +
			  col_Type.name + ") VALUES (?,?,?)"; 
	} 
	
	public static String getClearSQL() {
		return "DELETE FROM " + DB_TABLE_NAME;
	}
	
	public static String getSelectSQL() {
		// Sorts case-insensitively first and then by the raw text to break ties, so apple and
		// Apple sit next to each other with a fixed order between them.
		return "SELECT * FROM " + DB_TABLE_NAME + " ORDER BY LOWER(" + col_Description.name + ")," + col_Description.name;
	}
	
	public static String getSelectByType(int type) {
		// rowid is appended after the three table columns, so the indices 0 to 2 used by
		// inflateFromCursor still match; the type is concatenated as a number, for example 2 gives
		// NT_Type=2.
		String result = "SELECT *, rowid FROM " + DB_TABLE_NAME + 
			" WHERE " + 
			 col_Type.name + "=" + type +
			" ORDER BY " + col_Description.name + " COLLATE NOCASE"; 
		return result;
	}
	
	@Override
	public String GetPrepareInsertSQL() { return getPrepareInsertSQL(); };
	
	public void bindInsertStatement(IStatement st)  {
		try {
			st.bind(1, getDescription());
			st.bind(2, getTemplate());
			st.bind(3, getType());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Not a table column: no SQL here writes or reads it, and it starts false on every new
	 * instance.
	 */
	public boolean isSelected=false;
	@Override
	public void inflateFromCursor(ICursor cursor) {
		super.inflateFromCursor(cursor);
		try {
			setDescription(cursor.getString(col_Description.idx));
			setTemplate(cursor.getString(col_Template.idx));
			setType(cursor.getInteger(col_Type.idx));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void inflateJSON(JSONObject jsonObj) {
		setDescription(JSONHelper.getOptionalStringValue(jsonObj, "Description"));
		setTemplate(JSONHelper.getOptionalStringValue(jsonObj, "Template"));
		// A missing Type becomes 0.
		setType(jsonObj.optInt("Type"));
	}
}
