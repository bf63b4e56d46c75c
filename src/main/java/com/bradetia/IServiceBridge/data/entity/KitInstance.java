/*
 * Maps one kit instance belonging to a job between JSON, a local SQL table and prepared
 * statements. Static builders produce the SQL for table creation, clearing, removal of rows whose
 * job is gone, and renumbering of job and kit instance ids. An instance is filled by inflateJSON,
 * inflateFromReader or inflateFromCursor, then written back through the insert or update statement
 * with values bound at positions that must match each statement's column order. The descriptor
 * indexes tie cursor positions to fields, so queries and binders depend on that order.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.core.entity.Entity2;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.util.Vector;

import org.json.JSONObject;

public class KitInstance extends IEntity implements Entity2
{
	public static String DB_TABLE_NAME = "KitInstance";
	/**
	 * Each descriptor pairs a cursor index with a column name and SQL type; the index is the
	 * position inflateFromCursor reads, so a query feeding it must return its columns in this 0 to
	 * 15 order.
	 */
	public static com.bradetia.IServiceBridge.data.Endesc col_KitID = new com.bradetia.IServiceBridge.data.Endesc(0, "KitID", "INTEGER");
	public static com.bradetia.IServiceBridge.data.Endesc col_KitInstID = new com.bradetia.IServiceBridge.data.Endesc(1, "KitInstID", "INTEGER");
	public static com.bradetia.IServiceBridge.data.Endesc col_JobID = new com.bradetia.IServiceBridge.data.Endesc(2, "KitInstJobID", "INTEGER");
	public static com.bradetia.IServiceBridge.data.Endesc col_qty = new com.bradetia.IServiceBridge.data.Endesc(3, "qty", "FLOAT");
	public static com.bradetia.IServiceBridge.data.Endesc col_InvPrintMode = new com.bradetia.IServiceBridge.data.Endesc(4, "InvPrintMode", "INTEGER");
	public static com.bradetia.IServiceBridge.data.Endesc col_Explanation = new com.bradetia.IServiceBridge.data.Endesc(5, "Explanation", "TEXT");
	public static com.bradetia.IServiceBridge.data.Endesc col_HasInvoicedItems = new com.bradetia.IServiceBridge.data.Endesc(6, "HasInvoicedItems", "INTEGER");
	public static com.bradetia.IServiceBridge.data.Endesc col_displayOrder = new com.bradetia.IServiceBridge.data.Endesc(7, "displayOrder", "INTEGER");
	public static com.bradetia.IServiceBridge.data.Endesc col_OSEquipmentId = new com.bradetia.IServiceBridge.data.Endesc(8, "OSEquipmentId", "INTEGER");
	public static com.bradetia.IServiceBridge.data.Endesc col_OSEquipmentManufacturer = new com.bradetia.IServiceBridge.data.Endesc(9, "OSEquipmentManufacturer", "TEXT");
	public static com.bradetia.IServiceBridge.data.Endesc col_OSEquipmentModelNumber = new com.bradetia.IServiceBridge.data.Endesc(10, "OSEquipmentModelNumber", "TEXT");
	public static com.bradetia.IServiceBridge.data.Endesc col_OSEquipmentSerialNumber = new com.bradetia.IServiceBridge.data.Endesc(11, "OSEquipmentSerialNumber", "TEXT");
	/**
	 * The descriptors from index 12 on are not in DB_TABLE_SCHEMA or in the insert and update
	 * statements, yet inflateFromCursor reads positions 12 to 15, so the query must supply those
	 * columns there.
	 */
	public static com.bradetia.IServiceBridge.data.Endesc col_KitDescription = new com.bradetia.IServiceBridge.data.Endesc(12, "KitDescription", "TEXT");
	public static com.bradetia.IServiceBridge.data.Endesc col_KitName = new com.bradetia.IServiceBridge.data.Endesc(13, "KitName", "TEXT");
	public static com.bradetia.IServiceBridge.data.Endesc col_KitNumber = new com.bradetia.IServiceBridge.data.Endesc(14, "KitNumber", "TEXT");
	public static com.bradetia.IServiceBridge.data.Endesc col_LockItems = new com.bradetia.IServiceBridge.data.Endesc(15, "LockItems", "INTEGER");

	/**
	 * Returns the SQL that creates the local table for this type.
	 */
	public static String DB_TABLE_SCHEMA()
	{
		StringBuilder strb = new StringBuilder();
		// Each name is wrapped in single quotes and followed by its SQL type, and only the first
		// twelve descriptors are used, giving for example 'KitID' INTEGER,'KitInstID' INTEGER,...
		strb.append("CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ( '");
		strb.append(col_KitID.name + "' ").append(col_KitID.attr);
		strb.append(",'" + col_KitInstID.name + "' ").append(col_KitInstID.attr);
		strb.append(",'" + col_JobID.name + "' ").append(col_JobID.attr);
		strb.append(",'" + col_qty.name + "' ").append(col_qty.attr);
		strb.append(",'" + col_InvPrintMode.name + "' ").append(col_InvPrintMode.attr);
		strb.append(",'" + col_Explanation.name + "' ").append(col_Explanation.attr);
		strb.append(",'" + col_HasInvoicedItems.name + "' ").append(col_HasInvoicedItems.attr);
		strb.append(",'" + col_displayOrder.name + "' ").append(col_displayOrder.attr);
		strb.append(",'" + col_OSEquipmentId.name + "' ").append(col_OSEquipmentId.attr);
		strb.append(",'" + col_OSEquipmentManufacturer.name + "' ").append(col_OSEquipmentManufacturer.attr);
		strb.append(",'" + col_OSEquipmentModelNumber.name + "' ").append(col_OSEquipmentModelNumber.attr);
		strb.append(",'" + col_OSEquipmentSerialNumber.name + "' ").append(col_OSEquipmentSerialNumber.attr);
		strb.append(" )");

		return strb.toString();
	}

	/**
	 * Builds a DELETE for every row whose job id has no row in the Jobs table: the LEFT JOIN
	 * leaves the Jobs id NULL for such rows, and the subquery collects their distinct job ids.
	 */
	public static String getCleanSQL()
	{
		StringBuilder strb = new StringBuilder();
		strb.append("DELETE FROM ").append(DB_TABLE_NAME).append(" WHERE ");
		strb.append(col_JobID.name).append(" IN (SELECT distinct(").append(DB_TABLE_NAME).append(".").append(col_JobID.name).append(") FROM ");
		strb.append(DB_TABLE_NAME).append(" LEFT JOIN ").append("Jobs").append(" ON ").append("Jobs").append(".").append(Job.col_jobID.name).append("=").append(DB_TABLE_NAME).append(".").append(col_JobID.name);
		strb.append(" WHERE ").append("Jobs").append(".").append(Job.col_jobID.name).append(" IS NULL)");
		return strb.toString();
	}

	/**
	 * Deletes all rows of the table, for every job.
	 */
	public static String getClearSQL()
	{
		StringBuilder strb = new StringBuilder();
		strb.append("DELETE FROM ").append(DB_TABLE_NAME);
		return strb.toString();
	}

	/**
	 * Moves every kit instance of one job id to another job id.
	 */
	public static String getJobIdUpdateSQL(long jobidto, long jobidfrom)
	{
		StringBuilder strb = new StringBuilder();
		strb.append("UPDATE " + DB_TABLE_NAME + " SET ");
		// Ids are appended as plain numbers, so no quoting is needed; the target id comes first in
		// the arguments, e.g. (7, -3) gives SET KitInstJobID = 7 WHERE KitInstJobID = -3.
		strb.append(col_JobID.name).append(" = ").append(jobidto);
		strb.append(" WHERE ").append(col_JobID.name).append(" = ").append(jobidfrom);

		return strb.toString();
	}

	/**
	 * Replaces the temporary kit instance id of a job's kit with the new id.
	 */
	public static String getTempIDUpdateSQL(long refid, long idold, long idnew)
	{
		StringBuilder strb = new StringBuilder();
		strb.append("UPDATE " + DB_TABLE_NAME + " SET ");
		// refid is the job id; both conditions must hold, so a row with the same kit instance id
		// under another job is left unchanged.
		strb.append(col_KitInstID.name).append(" = ").append(idnew);
		strb.append(" WHERE ").append(col_JobID.name).append(" = ").append(refid);
		strb.append(" AND ").append(col_KitInstID.name).append(" = ").append(idold);

		return strb.toString();
	}

	/**
	 * Sets kit instance id idold to idnew on rows whose job belongs to schedule scheduleidnew,
	 * found by a subquery on Jobs; unlike getTempIDUpdateSQL the new id precedes the old one in
	 * the arguments, and no single job id is matched.
	 */
	public static String getScheduleUpdateSQL(long scheduleidnew, long idnew, long idold)
	{
		StringBuilder strb = new StringBuilder();
		strb.append("UPDATE " + DB_TABLE_NAME + " SET ");
		strb.append(col_KitInstID.name).append(" = ").append(idnew);
		strb.append(" WHERE ").append(col_KitInstID.name).append(" = ").append(idold);
		strb.append(" AND ").append(col_JobID.name).append(" IN ( ");
		strb.append(" select ").append(Job.col_jobID.name).append(" from ").append("Jobs").append(" where ").append(Job.col_scheduleID.name).append("=").append(scheduleidnew);
		strb.append(")");

		return strb.toString();

	}

	/**
	 * Writes to the JobLine table, not this one: job lines of the given job that point at kit
	 * instance temID are repointed to newID, so run with the same ids as getTempIDUpdateSQL they
	 * keep pointing at the renamed kit instance.
	 */
	public static String getTempIDUpdateJoblinesSQL(long jobID, long temID, long newID)
	{
		StringBuilder strb = new StringBuilder();

		strb.append("UPDATE " + JobLine.DB_TABLE_NAME + " SET ");
		strb.append(JobLine.col_KitInstId.name).append(" = ").append(newID);
		strb.append(" WHERE ").append(JobLine.col_jobID.name).append(" = ").append(jobID);
		strb.append(" AND ").append(JobLine.col_KitInstId.name).append(" = ").append(temID);

		return strb.toString();
	}

	/**
	 * Counts the job's rows whose kit instance id is below zero; the count comes back in the
	 * column aliased CNT.
	 */
	public static String getMinusIDCount(long jobID)
	{
		StringBuilder strb = new StringBuilder();
		strb.append("SELECT COUNT(*) AS CNT  FROM ").append(DB_TABLE_NAME);
		strb.append(" WHERE ").append(col_JobID.name).append(" = ").append(jobID);
		strb.append(" AND ").append(col_KitInstID.name).append("<0");

		return strb.toString();
	}




	/**
	 * These defaults are what the no-argument constructors leave: strings start empty, KitID and
	 * OSEquipmentId start at zero, and quantity at 0.0.
	 */
	private boolean _hasInvoicedItems = false;
	private String Explanation = "";
	private Double qty = 0.0;
	private String KitDescription = "";
	private String KitName = "";
	private String KitNumber = "";
	private long KitID = 0;
	private long KitInstID;
	private int InvPrintMode;
	private long JobID;
	private boolean LockItems;
	private long OSEquipmentId = 0;
	private String OSEquipmentManufacturer = "";
	private String OSEquipmentModelNumber = "";
	private String OSEquipmentSerialNumber = "";
	private long _displayOrder;
	/**
	 * Initialised once from qty while fields are set up, so it starts at 0.0; setQty never changes
	 * it, so it holds that value until a caller assigns it.
	 */
	public Double oldQty = qty;

	public KitInstance(boolean noid)
	{

	}

	public KitInstance()
	{

	}
	public KitInstance(ICursor cursor)
	{
		// Exceptions while reading are caught inside inflateFromCursor, so the object may come
		// back only partly filled.
		inflateFromCursor(cursor);
	}

	public KitInstance(JSONObject jsonObj, long jobID)
	{
		super();
		// Neither inflate method reads a job id from JSON, so the caller's job id is set here and
		// inflateJSON leaves it alone.
		setJobID(jobID);
		this.inflateJSON(jsonObj);
	}

	public String getDeleteSQL()
	{
		StringBuilder sb = new StringBuilder();
		// Matches on the job id together with the kit instance id, so only this job's row is deleted.
		sb.append("DELETE FROM ").append(DB_TABLE_NAME).append(" WHERE ").append(col_JobID.name).append("=").append(getJobID());
		sb.append(" AND ").append(col_KitInstID .name).append("=").append(getKitInstID());
		return sb.toString();
	}

	@Override
	public String GetPrepareInsertSQL()
	{
		// Delegates to the static builder so code with an instance and code without one use the
		// same statement.
		return getPrepareInsertSQL();
	}

	public static String getPrepareInsertSQL()
	{
		StringBuilder strb = new StringBuilder();
		// Only the twelve table columns are listed, in descriptor order; placeholder n takes the
		// value bound at position n by bindInsertStatement or getPrepareInsertStatementBinders, so
		// all three must change together.
		strb.append("INSERT INTO ").append(DB_TABLE_NAME).append("(");
		strb.append(col_KitID.name).append(",");
		strb.append(col_KitInstID.name).append(",");
		strb.append(col_JobID.name).append(",");
		strb.append(col_qty.name).append(",");
		strb.append(col_InvPrintMode.name).append(",");
		strb.append(col_Explanation.name).append(",");
		strb.append(col_HasInvoicedItems.name).append(",");
		strb.append(col_displayOrder.name).append(",");
		strb.append(col_OSEquipmentId.name).append(",");
		strb.append(col_OSEquipmentManufacturer.name).append(",");
		strb.append(col_OSEquipmentModelNumber.name).append(",");
		strb.append(col_OSEquipmentSerialNumber.name).append(")");
		strb.append(" VALUES (?,?,?,?,?,?,?,?,?,?,?,?)");
		return strb.toString();
	}

	@Override
	public void bindInsertStatement(IStatement st)
	{
		try
		{
			// Positions follow the column list of getPrepareInsertSQL; the invoiced flag is stored
			// as 1 or 0.
			st.bindLong(1, getKitID());
			st.bindLong(2, getKitInstID());
			st.bindLong(3, getJobID());
			st.bind(4, getQty());
			st.bind(5, getInvPrintMode());
			st.bind(6, getExplanation());
			st.bind(7, this._hasInvoicedItems ? 1L : 0L);
			st.bindLong(8, this._displayOrder);
			st.bindLong(9, this.OSEquipmentId);
			st.bindString2(10, this.OSEquipmentManufacturer);
			st.bindString2(11, this.OSEquipmentModelNumber);
			st.bindString2(12, this.OSEquipmentSerialNumber);

		}
		catch(Exception ex)
		{
			// The failure is printed and swallowed, so the statement may be left with only some
			// positions bound and the caller is not told.
			ex.printStackTrace();
		}

	}

	public String getPrepareUpdateSQL()
	{
		// Only eight data columns are written, so KitID and InvPrintMode keep their stored values;
		// the row is found by job id and kit instance id, bound as parameters 9 and 10.
		StringBuilder strb = new StringBuilder();
		strb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
		strb.append(col_qty.name).append(" = ?,");
		strb.append(col_Explanation.name).append(" = ?,");
		strb.append(col_HasInvoicedItems.name).append(" = ?,");
		strb.append(col_displayOrder.name).append(" = ?,");
		strb.append(col_OSEquipmentId.name).append(" = ?,");
		strb.append(col_OSEquipmentManufacturer.name).append(" = ?,");
		strb.append(col_OSEquipmentModelNumber.name).append(" = ?,");
		strb.append(col_OSEquipmentSerialNumber.name).append(" = ?");
		strb.append(" WHERE ").append(col_JobID.name).append(" = ?");
		strb.append(" AND ").append(col_KitInstID.name).append(" = ?");
		return strb.toString();

	}


	public Vector getPrepareUpdateBinders()
	{
		// Binder indexes 1 to 10 follow the placeholder order of getPrepareUpdateSQL, and the flag
		// becomes 1 or 0; each value kind uses the same third argument as in
		// getPrepareInsertStatementBinders.
		Vector ret = new Vector();
		ret.addElement(new Binder(1, getQty(), 2));
		ret.addElement(new Binder(2, getExplanation(), 1));
		ret.addElement(new Binder(3, hasInvoicedItems() ? 1 : 0, 0));
		ret.addElement(Binder.fromLong(4, this._displayOrder));
		ret.addElement(Binder.fromLong(5, this.OSEquipmentId));
		ret.addElement(Binder.fromString(6, this.OSEquipmentManufacturer));
		ret.addElement(Binder.fromString(7, this.OSEquipmentModelNumber));
		ret.addElement(Binder.fromString(8, this.OSEquipmentSerialNumber));
		ret.addElement(Binder.fromLong(9, getJobID()));
		ret.addElement(Binder.fromLong(10, getKitInstID()));


		return ret;

	}


	public Vector getPrepareInsertStatementBinders()
	{
		// Mirrors bindInsertStatement position for position, but returns the values as Binder
		// objects instead of binding them.
		Vector ret = new Vector();
		ret.addElement(Binder.fromLong(1, getKitID()));
		ret.addElement(Binder.fromLong(2, getKitInstID()));
		ret.addElement(Binder.fromLong(3, getJobID()));
		ret.addElement(new Binder(4, getQty(), 2));
		ret.addElement(new Binder(5, getInvPrintMode(), 0));
		ret.addElement(new Binder(6, getExplanation(), 1));
		ret.addElement(new Binder(7, hasInvoicedItems() ? 1 : 0, 0));
		ret.addElement(Binder.fromLong(8, this._displayOrder));
		ret.addElement(Binder.fromLong(9, this.OSEquipmentId));
		ret.addElement(Binder.fromString(10, this.OSEquipmentManufacturer));
		ret.addElement(Binder.fromString(11, this.OSEquipmentModelNumber));
		ret.addElement(Binder.fromString(12, this.OSEquipmentSerialNumber));
		return ret;
	}

	@Override
	public void inflateFromReader(JsonReader reader) throws Exception
	{
		// Reads one JSON object whose keys are the wire names, which differ from the column names
		// in places, e.g. Order fills the display order and OSEquipId the equipment id.
		reader.beginObject();
		while(reader.hasNext())
		{
			String name = reader.nextName();

			// A null value is skipped before any setter runs, so the field keeps its earlier value
			// or default rather than being cleared.
			if(reader.peek() == JsonToken.NULL)
			{
				reader.skipValue();
				continue;
			}
			else if(name.equals("KitId"))
			{
				setKitID(reader.nextLong());
			}
			else if(name.equals("KitInstId"))
			{
				setKitInstID(reader.nextLong());
			}
			else if(name.equals("Qty"))
			{
				setQty(reader.nextDouble());
			}
			else if(name.equals("InvPrintMode"))
			{
				setInvPrintMode(reader.nextInt());
			}
			else if(name.equals("Explanation"))
			{
				setExplanation(reader.nextString());
			}
			else if(name.equals("KitDescription"))
			{
				setKitDescription(reader.nextString());
			}
			else if(name.equals("KitName"))
			{
				setKitName(reader.nextString());
			}
			else if(name.equals("KitNumber"))
			{
				setKitNumber(reader.nextString());
			}
			else if(name.equals("LockItems"))
			{
				setLockItems(reader.nextBoolean());
			}
			else if(name.equals("Order"))
			{
				this._displayOrder = reader.nextLong();
			}
			else if(name.equals("OSEquipId"))
			{
				setOSEquipmentId(reader.nextLong());
			}
			else if(name.equals("OSEquipManufac"))
			{
				setOSEquipmentManufacturer(reader.nextString());
			}
			else if(name.equals("OSEquipModelNo"))
			{
				setOSEquipmentModelNumber(reader.nextString());
			}
			else if(name.equals("OSEquipSerialNumber"))
			{
				setOSEquipmentSerialNumber(reader.nextString());
			}
			else
			{
				// Unknown keys are consumed so the reader stays on the next name; the job id and
				// the invoiced flag are never read here.
				reader.skipValue();
			}
		}
		reader.endObject();
	}

	@Override
	public void inflateFromCursor(ICursor cursor)
	{
		try
		{
			// Values are read by descriptor index, not by name, so the cursor's columns must be in
			// index order.
			setKitID(cursor.getLong(col_KitID.idx));
			setKitInstID(cursor.getLong(col_KitInstID.idx));
			setJobID(cursor.getLong(col_JobID.idx));
			setQty(cursor.getDoubleClass(col_qty.idx));
			setInvPrintMode(cursor.getInteger(col_InvPrintMode.idx));
			setExplanation(cursor.getString(col_Explanation.idx));
			// Any non-zero value counts as invoiced, whereas LockItems below is true only for
			// exactly 1; a stored 2 gives invoiced true but locked false.
			this._hasInvoicedItems = cursor.getInteger(col_HasInvoicedItems.idx) != 0;
			setKitDescription(cursor.getString(col_KitDescription.idx));
			setKitName(cursor.getString(col_KitName.idx));
			setKitNumber(cursor.getString(col_KitNumber.idx));
			setLockItems(cursor.getInteger(col_LockItems.idx) == 1);
			this._displayOrder = cursor.getLong(col_displayOrder.idx);
			this.OSEquipmentId = cursor.getLong(col_OSEquipmentId.idx);
			this.OSEquipmentManufacturer = cursor.getString2(col_OSEquipmentManufacturer.idx);
			this.OSEquipmentModelNumber = cursor.getString2(col_OSEquipmentModelNumber.idx);
			this.OSEquipmentSerialNumber = cursor.getString2(col_OSEquipmentSerialNumber.idx);

		}
		catch(Exception ex)
		{
			// Errors are printed and swallowed; fields after the failing read keep their previous
			// values.
			ex.printStackTrace();
		}
	}

	@Override
	public void inflateJSON(JSONObject jsonObj)
	{
		// Unlike inflateFromReader, a missing key resets the field to the default given here, e.g.
		// no KitId gives 0.
		setKitID(jsonObj.optLong("KitId", 0));
		setKitInstID(jsonObj.optLong("KitInstId", 0));
		// Qty is fetched as a string, with default "0.0", and parsed by Double.valueOf, which
		// throws NumberFormatException for text that is not a number; nothing in this method
		// catches it.
		setQty(Double.valueOf(com.bradetia.sb.helpers.JSONHelper.getOptionalStringValue(jsonObj, "Qty", "0.0")));
		setInvPrintMode(jsonObj.optInt("InvPrintMode", 0));
		setExplanation(com.bradetia.sb.helpers.JSONHelper.getOptionalStringValue(jsonObj, "Explanation"));
		setKitDescription(com.bradetia.sb.helpers.JSONHelper.getOptionalStringValue(jsonObj, "KitDescription"));
		setKitName(com.bradetia.sb.helpers.JSONHelper.getOptionalStringValue(jsonObj, "KitName"));
		setKitNumber(com.bradetia.sb.helpers.JSONHelper.getOptionalStringValue(jsonObj, "KitNumber"));
		setLockItems(jsonObj.optBoolean("LockItems", false));
		// optLong without a default yields 0 when Order is missing or cannot be read as a number.
		this._displayOrder = jsonObj.optLong("Order");
		setOSEquipmentId(jsonObj.optLong("OSEquipId", 0));
		setOSEquipmentManufacturer(com.bradetia.sb.helpers.JSONHelper.getOptionalStringValue(jsonObj, "OSEquipManufac"));
		setOSEquipmentModelNumber(com.bradetia.sb.helpers.JSONHelper.getOptionalStringValue(jsonObj, "OSEquipModelNo"));
		setOSEquipmentSerialNumber(com.bradetia.sb.helpers.JSONHelper.getOptionalStringValue(jsonObj, "OSEquipSerialNumber"));
	}


	/**
	 * Filled from the JSON key Order or the displayOrder column, and written by both the insert
	 * and update statements.
	 */
	public long getDisplayOrder()
	{
		return (this._displayOrder);
	}

	public void setDisplayOrder(long val)
	{
		this._displayOrder = val;
	}









	public String getExplanation()
	{
		return Explanation;
	}

	public void setExplanation(String explanation)
	{
		Explanation = explanation;
	}

	/**
	 * Returns the boxed value as set, so it is null if setQty was given null.
	 */
	public Double getQty()
	{
		return qty;
	}

	public void setQty(Double qty)
	{
		this.qty = qty;
	}

	public long getKitInstID()
	{
		return KitInstID;
	}

	public void setKitInstID(long kitInstID)
	{
		KitInstID = kitInstID;
	}

	public int getInvPrintMode()
	{
		return InvPrintMode;
	}

	public void setInvPrintMode(int invPrintMode)
	{
		InvPrintMode = invPrintMode;
	}

	public long getJobID()
	{
		return JobID;
	}

	public void setJobID(long jobID)
	{
		JobID = jobID;
	}

	public long getKitID()
	{
		return KitID;
	}

	public void setKitID(long kitID)
	{
		KitID = kitID;
	}

	/**
	 * Filled from JSON or from cursor position 12; no insert or update statement writes it to the
	 * table.
	 */
	public String getKitDescription()
	{
		return KitDescription;
	}

	public void setKitDescription(String kitDescription)
	{
		KitDescription = kitDescription;
	}

	public String getKitName()
	{
		return KitName;
	}

	public void setKitName(String kitName)
	{
		KitName = kitName;
	}

	public String getKitNumber()
	{
		return KitNumber;
	}

	public void setKitNumber(String kitNumber)
	{
		KitNumber = kitNumber;
	}

	/**
	 * Filled from JSON or from cursor position 15, where only a stored 1 reads as true; no insert
	 * or update statement writes it.
	 */
	public boolean getLockItems()
	{
		return LockItems;
	}

	public void setLockItems(boolean lockItems)
	{
		LockItems = lockItems;
	}

	/**
	 * Stored as 1 or 0 by both insert and update, and read back as true for any non-zero value.
	 */
	public boolean hasInvoicedItems()
	{
		return _hasInvoicedItems;
	}

	public void setHasInvoicedItems(boolean hasInvoicedItems)
	{
		this._hasInvoicedItems = hasInvoicedItems;
	}

	/**
	 * Filled from the JSON key OSEquipId; zero is the default when the key is missing.
	 */
	public long getOSEquipmentId()
	{
		return OSEquipmentId;
	}

	public void setOSEquipmentId(long newId)
	{
		OSEquipmentId = newId;
	}

	public String getOSEquipmentManufacturer()
	{
		return OSEquipmentManufacturer;
	}

	public void setOSEquipmentManufacturer(String newName)
	{
		OSEquipmentManufacturer = newName;
	}

	public String getOSEquipmentModelNumber()
	{
		return OSEquipmentModelNumber;
	}

	public void setOSEquipmentModelNumber(String newNumber)
	{
		OSEquipmentModelNumber = newNumber;
	}

	public String getOSEquipmentSerialNumber()
	{
		return OSEquipmentSerialNumber;
	}

	public void setOSEquipmentSerialNumber(String newNumber)
	{
		OSEquipmentSerialNumber = newNumber;
	}

}
