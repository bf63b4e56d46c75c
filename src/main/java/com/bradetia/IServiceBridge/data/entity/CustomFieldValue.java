/*
 * Stores the description text that one custom field has for one job, keyed by the text fieldID and
 * the numeric jobID. Static builders produce SQL to create the table, select or delete by field
 * and job, delete by field, count rows, move rows from one job id to another, and insert. Two
 * clears also use a subquery on CustomField, one by parent type and one for job 0 rows. Cursor
 * rows supply all three columns, but JSON objects and the streaming reader supply only the
 * description. The fieldID and jobID therefore come from the constructor or the setters before
 * binding an insert. The static copy duplicates a Vector of values field by field.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.core.entity.Entity2;
import com.bradetia.sb.helpers.JSONHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.util.Vector;

import org.json.JSONObject;

public class CustomFieldValue extends IEntity implements Entity2
{
	public static String DB_TABLE_NAME = "CustomFieldValue";
	public static Endesc col_fieldID = new Endesc(0, "fieldID", "TEXT");
	public static Endesc col_description = new Endesc(1, "description", "TEXT");
	public static Endesc col_jobID = new Endesc(2, "jobID", "INTEGER");

	/**
	 * Unlike description, this starts as null until set.
	 */
	private String fieldID;
	private String description = "";
	private long jobID = 0;
	
	public static String DB_TABLE_SCHEMA()
	{
		StringBuilder query_db_table = new StringBuilder();

		query_db_table.append("CREATE TABLE IF NOT EXISTS '").append(DB_TABLE_NAME).append("' ( ");
		query_db_table.append("'").append(col_fieldID.name).append("' ")
				.append(col_fieldID.attr)
				.append(",'")
				.append(col_description.name)
				.append("' ").append(col_description.attr)
				.append(",'")
				.append(col_jobID.name).append("' ").append(col_jobID.attr)
				.append(" )");

		return query_db_table.toString();
	}

	public static String getClearByFieldIdSQL(String fieldId)
	{
		StringBuilder query = new StringBuilder();
		query.append("DELETE FROM ").append(DB_TABLE_NAME)
				.append(" WHERE ").append(CustomFieldValue.col_fieldID.name).append("=").append(toSqlLiteral(fieldId));
		return query.toString();
	}

	private static String toSqlLiteral(String value)
	{
		// Inner quotes are doubled, so O'Brien becomes 'O''Brien'. String.valueOf turns null into
		// the text null, which is then quoted, so it compares against that text rather than SQL
		// NULL.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	public static String getClearSQL(int parentType)
	{
		StringBuilder query = new StringBuilder();

		query.append("DELETE FROM ").append(DB_TABLE_NAME);
		// The subquery collects the ids of CustomField rows with the given parent type, and every
		// value whose fieldID is among them is deleted, whatever its job.
		query.append(" WHERE ").append(CustomFieldValue.col_fieldID.name).append(" IN");
		query.append(" (  select ").append("c." + CustomField.col_ID.name).append(" from ").append(CustomField.DB_TABLE_NAME).append(" c ");
		query.append(" where ").append("c.").append(CustomField.col_ParentType.name).append("=").append(parentType).append(")");

		return query.toString();
	}

	public static String getClearForPBTSQL()
	{
		StringBuilder query = new StringBuilder();

		query.append("DELETE FROM ").append(DB_TABLE_NAME);
		// Both conditions must hold: the value has jobID 0 and its field's parent id is 0.
		query.append(" WHERE ").append(CustomFieldValue.col_jobID.name).append("=0 ");
		query.append(" AND  ");
		query.append(" ").append(CustomFieldValue.col_fieldID.name).append(" IN");
		query.append(" (  select ").append("c." + CustomField.col_ID.name).append(" from ").append(CustomField.DB_TABLE_NAME).append(" c ");
		query.append(" where ").append("c.").append(CustomField.col_ParentId.name).append("=0)");

		return query.toString();
	}

	public static String getSelectSQL(String fieldID, long jobID)
	{
		StringBuilder query = new StringBuilder();
		// Both keys narrow the result. For example, fieldID "a'b" with jobID 7 gives WHERE
		// fieldID='a''b' AND jobID=7.
		query.append("SELECT * FROM ").append(DB_TABLE_NAME)
				.append(" WHERE ").append(col_fieldID.name).append("=").append(toSqlLiteral(fieldID))
				.append(" AND ").append(col_jobID.name).append("=").append(jobID);

		return query.toString();
	}

	/** Clears what getSelectSQL reads: the values of one field of one job (fieldID, jobID bound). */
	public static String getPreparedClearByFieldAndJobSQL()
	{
		return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_fieldID.name + "=? AND " + col_jobID.name + "=?";
	}

	public static String getCountSQL()
	{
		StringBuilder query = new StringBuilder();

		// qq names the single count column in the result.
		query.append("SELECT COUNT(*) as qq FROM ").append(DB_TABLE_NAME);
		return query.toString();
	}

	public static String getJobIdUpdateSQL(long newJobID, long oldJobID)
	{
		StringBuilder query = new StringBuilder();

		query.append("UPDATE ").append(DB_TABLE_NAME);
		// Every row with oldJobID is moved to newJobID. For example, 5 to 12 rewrites all rows of
		// job 5, and rows already at 12 are left as they are.
		query.append(" SET ").append(col_jobID.name).append(" = ").append(newJobID);
		query.append(" WHERE ").append(col_jobID.name).append(" = ").append(oldJobID);

		return query.toString();
	}

	public static String getPrepareInsertSQL()
	{
		StringBuilder query = new StringBuilder();
		query.append("INSERT INTO ").append(DB_TABLE_NAME).append("(");

		query.append(col_fieldID.name)
				.append(",")
				.append(col_description.name)
				.append(",")
				.append(col_jobID.name)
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
			// Binding follows the column order fieldID, description, jobID of the insert
			// statement.
			st.bind(1, getFieldID());
			st.bind(2, getDescription());
			st.bindLong(3, getJobID());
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
			setFieldID(cursor.getString(col_fieldID.idx));
			setDescription(cursor.getString(col_description.idx));
			setJobID(cursor.getLong(col_jobID.idx));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void inflateFromReader(JsonReader reader) throws Exception
	{
		// The reader must be positioned at the start of an object. The whole object, including its
		// end, is consumed, so the caller continues after it.
		reader.beginObject();
		while (reader.hasNext())
		{
			String key = reader.nextName();
			// A null value is skipped, so a null Description keeps the current description, "" by
			// default.
			if (reader.peek() == JsonToken.NULL)
			{
				reader.skipValue();
				continue;
			}

			if (key.equals("Description"))
			{
				setDescription(reader.nextString());
			}
			else
			{
				// skipValue also consumes nested objects or arrays under unknown keys.
				reader.skipValue();
			}
		}
		reader.endObject();
	}

	@Override
	public void inflateJSON(JSONObject jsonObj)
	{
		// Only the description comes from JSON; fieldID and jobID are left as they were.
		setDescription(JSONHelper.getOptionalStringValue(jsonObj, "Description"));
	}
	
	public String getDeleteSQL()
	{
		return "";
	}

	public String getDescription()
	{
		return description;
	}

	public String getFieldID()
	{
		return fieldID;
	}

	public long getJobID()
	{
		return jobID;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setFieldID(String fieldID)
	{
		this.fieldID = fieldID;
	}

	public void setJobID(long jobID)
	{
		this.jobID = jobID;
	}

	/**
	 * copy does not carry this list over to the new instance.
	 */
	public Vector CustomFieldValues = new Vector();


	//constructors
	public CustomFieldValue()
	{
		super();
	}
	
	public CustomFieldValue(boolean empty) {}

	public CustomFieldValue(ICursor cursor)
	{
		inflateFromCursor(cursor);
	}

	public CustomFieldValue(String fieldID, long jobID, JSONObject jsonObj)
	{
		// The keys are set first because the JSON supplies only the description.
		setFieldID(fieldID);
		setJobID(jobID);

		inflateJSON(jsonObj);
	}

	private Object copy()
	{
		// The three fields are copied directly; the copy shares the same String objects, which are
		// immutable, so setting a new description on one does not change the other.
		CustomFieldValue newValue = new CustomFieldValue(true);
		newValue.fieldID = this.fieldID;
		newValue.description = this.description;
		newValue.jobID = this.jobID;

		return newValue;
	}

	public static Vector copy(Vector arr)
	{
		Vector result = new Vector();
		for (Object item : arr)
		{
			// Each element is cast, so an element of another type throws ClassCastException; an
			// empty input returns an empty Vector.
			result.add(((CustomFieldValue) item).copy());
		}

		return result;
	}
}
