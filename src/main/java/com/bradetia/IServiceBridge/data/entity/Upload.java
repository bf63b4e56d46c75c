/*
 * Keeps the local queue of pending server operations as one database table, and builds every SQL
 * statement the rest of the program runs against it. Each instance is one queued row: the request
 * text, the operation and item ids, the retry and progress state, and many free text slots. Rows
 * are written through getPrepareInsertSQL with bindInsertStatement or
 * getPrepareInsertStatementBinders, and read back through inflateFromCursor. getSelectSQL picks
 * the next row to send: it applies the retry backoff from getQueuePendingWhere and keeps rows that
 * share a schedule, job, operation or custom field id in crOrder order. Rows with opID 456 or 457
 * stay out of that selection until the proceed or unblock statements rewrite their opID.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;

import com.bradetia.core.network2.BaseUrlProvider;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import org.json.JSONObject;

public class Upload extends IEntity {

	/**
	 * Values stored in the type column; getFileDeleteSQL only matches rows whose type is
	 * FILE_POST.
	 */
	public static class UploadType {
		public final static int GET = 1;
		public final static int FILE_POST = 2;
		public final static int EMPTY_POST = 3;
		public final static int POST = 4;
		public final static int POST_BODY = 5;
	}

	/**
	 * Integer codes grouped under one name; the shown code reads none of them, and only the plain
	 * postType field, which init sets to 0, is stored.
	 */
	public static class UploadPostType {
		public final static int Locations = 999;
		public final static int LocationCustomFields = 1001;
		public final static int JobLineCustomFieldsSB360 = 1000;
		public final static int CustomerCustomFields = 1002;
		public final static int TimeBlock = 3;
		public final static int JobNotes = 1;
		public final static int TaskNotes = 2;
		public final static int JobCustomFields = 4;
		public final static int JobCustomFieldsSB360 = 1004;
		public final static int CustomForm = 5;
		public final static int EquipmentCustomFields = 6;
		public final static int EquipmentCustomFieldsSB360 = 1003;
		public final static int EquipmentNotes = 7;
		public final static int JobChangeWithSuspensionReason = 9;
		public final static int JobPictureNotes = 10;
		public final static int CustomerNotes = 11;
		public final static int LocationNotes = 12;
		public final static int JobLineCustomFields = 13;
		public final static int JobChangeWithCancelReason = 1007;
		public final static int SaveJobLineListOrder = 1006;
		public final static int NewJob = 20;
		public final static int CreateCustomer = 1005;

	}

	/**
	 * Values stored in the opType column, which the queries below filter and join on. Some names
	 * share a value: CUSTOMER_CUSTOM_FIELDS and LOCATION_CUSTOM_FIELDS are both 1006, so a row
	 * with opType 1006 matches both.
	 */
	public static class OperType {
		public final static int JOB_STATUS = 1;
		public final static int JOB_NOTES = 2;
		public final static int PAYMENT_RECEIPT = 30;
		public final static int SEND_WO = 40;
		public final static int CHANGE_CE = 41;
		public final static int UPDATE_CE = 45;
		public final static int JOB_PIC_NOTES = 44;
		public final static int JOB_DETS_A = 4;
		public final static int JOB_DETS_U = 5;
		public final static int JOB_DETS_D = 6;
		public final static int JOB_DETS_ORDER = 7;
		public final static int JOB_CUSTOM_FIELDS = 8;
		public final static int JOB_CUSTOM_FIELDS_PBT_GO = 8000;
		public final static int JOB_CUSTOM_FIELDS_PBT_STOP = 8001;
		public static final int JOB_CUSTOM_FIELDS_SB360 = 8002;
		public static final int JOB_LINE_CUSTOM_FIELDS_SB360 = 8003;
		public final static int DEL_JOB_PIC = 43;
		public final static int KITS_A = 50;
		public final static int KITS_U = 51;
		public final static int KITS_D = 52;
		public final static int TASK_STATUS = 10;
		public final static int TASK_SUMMARY = 11;
		public final static int TASK_NOTES = 20;
		public final static int TASK_CREATE = 25;
		public final static int TCB_A = 60;
		public final static int TCB_U = 61;
		public final static int TCB_D = 62;
		public final static int TC_SUBMIT = 63;
		public final static int EQU_A = 70;
		public final static int EQ_CUSTOM_FIELDS = 73;
		public final static int EQU_U = 71;
		public final static int EQU_D = 72;
		public final static int EQU_A_PBT = 74;
		public final static int EQU_U_PBT = 75;
		public final static int JOB_DETS_CF = 500;
		public final static int EQ_TAX_CHANGE = 2006;
		public final static int ESTIMATE_WIN = 2007;
		public final static int ESTIMATE_REOPEN = 9002;
		public final static int EDIT_JOB_EQUIPMENT = 140;
		public final static int CUSTOMER_NOTES = 400;
		public final static int LOCATION_NOTES = 401;
		public final static int NEW_CLC = 200;
		public final static int NEW_CONTACT = 202;
		public final static int NEW_LOCATION = 201;
		public final static int EDIT_CUSTOMER = 203;
		public final static int EDIT_CONTACT = 205;
		public final static int EDIT_LOCATION = 204;
		public final static int CUSTOMER_CUSTOM_FIELDS = 1006;
		public final static int LOCATION_CUSTOM_FIELDS = 1006;
		public final static int SAVE_NEW_LOCATION_CONTACT = 206;
		public final static int UPDATE_LOCATION_CONTACT = 207;
		public final static int JOB_UPDATE_COORDINATES = 1005;
		public final static int EQ_DETS_D = 2000;
		public final static int EQ_DETS_U = 2001;
		public final static int EQ_DETS_A = 2002;
		public final static int EQ_KIT_A = 2003;
		public final static int EQ_KIT_U = 2004;
		public final static int EQ_KIT_D = 2005;
		public final static int JOB_TODO_ITEM_VALUE_UPDATE = 2008;
		public final static int JOB_TODO_ITEM_CAN_DO = 2009;
		public final static int JOB_TODO_ITEM_CAN_NOT_DO = 2010;
		public final static int JOB_EDIT_ESTIMATED_DURATION = 601;
		public final static int JOB_EDIT_ACTUAL_DURATION = 602;
		public final static int WON_LOST_ESTIMATE = 133;
		public final static int SEND_LOG = 100;
		public final static int UPL_JOB_PIC = 42;
		public final static int NEW_JOB = 111;
		public final static int REFRESH_JOB = 113;
		public final static int SCHEDULE_JOB = 114;
		public final static int LOCATIONS = 999;
		public final static int JOB_EDIT_START_TIME = 603;
		public final static int EDIT_JOB_SUPERVISOR = 123;
		public final static int EDIT_JOB_ESTIMATE = 122;
		public final static int SAVE_TIME_SHEET = 1000;
		public final static int SAVE_TIME_SHEET_ENTRY = 1001;
		public final static int DELETE_TIME_SHEET_ENTRY = 1002;
		public final static int SUBMIT_TIME_SHEET = 1003;
		public static final int DELETE_TIME_SHEET = 1004;
		public final static int FORM_SAVE = 300;
		public final static int UPL_FORM_PIC = 301;

	}

	/**
	 * Table name that every statement below is built from; it is a mutable static, so changing it
	 * changes all later SQL text.
	 */
	public static String DB_TABLE_NAME = "Upload";

	/**
	 * Each descriptor pairs a cursor index with a column name and an SQL type. The index must
	 * equal the column's position in DB_TABLE_SCHEMA, because inflateFromCursor reads by index and
	 * not by name.
	 */
	public static Endesc col_RID = new Endesc(0, "RID",
			"INTEGER PRIMARY KEY AUTOINCREMENT ");
	public static Endesc col_request = new Endesc(1, "request", "TEXT");
	public static Endesc col_lastDate = new Endesc(2, "lastDate", "DATE");
	public static Endesc col_type = new Endesc(3, "type", "INTEGER");
	public static Endesc col_fileName = new Endesc(4, "fileName", "TEXT");
	public static Endesc col_itemID = new Endesc(5, "itemID", "INTEGER");
	public static Endesc col_opType = new Endesc(6, "opType", "INTEGER");
	public static Endesc col_inProgress = new Endesc(7, "inProgress",
			"INTEGER");
	public static Endesc col_crOrder = new Endesc(8, "crOrder", "TEXT");
	public static Endesc col_itemID2 = new Endesc(9, "itemID2", "INTEGER");
	public static Endesc col_retries = new Endesc(10, "retries", "INTEGER");
	public static Endesc col_jobID = new Endesc(11, "jobID", "INTEGER");
	public static Endesc col_scheduleID = new Endesc(12, "scheduleID",
			"INTEGER");
	public static Endesc col_opID = new Endesc(13, "opID", "INTEGER");
	public static Endesc col_ExtraDate = new Endesc(14, "ExtraDate", "TEXT");
	public static Endesc col_ExtraInt = new Endesc(15, "ExtraInt", "INTEGER");
	public static Endesc col_ExtraString = new Endesc(16, "ExtraString",
			"TEXT");

	public static Endesc col_jobPrivateNotes = new Endesc(17,
			"jobPrivateNotes", "TEXT");
	public static Endesc col_jobPublicNotes = new Endesc(18,
			"jobPublicNotes", "TEXT");
	public static Endesc col_jobInvoiceNotes = new Endesc(19,
			"jobInvoiceNotes", "TEXT");
	public static Endesc col_taskNotes = new Endesc(20, "taskNotes", "TEXT");
	public static Endesc col_tcbNotes = new Endesc(21, "tcbNotes", "TEXT");

	public static Endesc col_Extra1 = new Endesc(22, "Extra1", "TEXT");
	public static Endesc col_Extra2 = new Endesc(23, "Extra2", "TEXT");
	public static Endesc col_Extra3 = new Endesc(24, "Extra3", "TEXT");
	public static Endesc col_Extra4 = new Endesc(25, "Extra4", "TEXT");
	public static Endesc col_Extra5 = new Endesc(26, "Extra5", "TEXT");
	public static Endesc col_Extra6 = new Endesc(27, "Extra6", "TEXT");
	public static Endesc col_Extra7 = new Endesc(28, "Extra7", "TEXT");
	public static Endesc col_Extra8 = new Endesc(29, "Extra8", "TEXT");
	public static Endesc col_Extra9 = new Endesc(30, "Extra9", "TEXT");
	public static Endesc col_Extra10 = new Endesc(31, "Extra10", "TEXT");
	public static Endesc col_Extra11 = new Endesc(32, "Extra11", "TEXT");
	public static Endesc col_Extra12 = new Endesc(33, "Extra12", "TEXT");
	public static Endesc col_Extra13 = new Endesc(34, "Extra13", "TEXT");
	public static Endesc col_Extra14 = new Endesc(35, "Extra14", "TEXT");
	public static Endesc col_Extra15 = new Endesc(36, "Extra15", "TEXT");
	public static Endesc col_Extra16 = new Endesc(37, "Extra16", "TEXT");
	public static Endesc col_Extra17 = new Endesc(38, "Extra17", "TEXT");
	public static Endesc col_Extra18 = new Endesc(39, "Extra18", "TEXT");
	public static Endesc col_Extra19 = new Endesc(40, "Extra19", "TEXT");
	public static Endesc col_Extra20 = new Endesc(41, "Extra20", "TEXT");
	public static Endesc col_Extra21 = new Endesc(42, "Extra21", "TEXT");
	public static Endesc col_Extra22 = new Endesc(43, "Extra22", "TEXT");
	public static Endesc col_Extra23 = new Endesc(44, "Extra23", "TEXT");
	public static Endesc col_Extra24 = new Endesc(45, "Extra24", "TEXT");
	public static Endesc col_Extra25 = new Endesc(46, "Extra25", "TEXT");

	public static Endesc col_postType = new Endesc(47, "postType", "INT");
	public static Endesc col_CFID = new Endesc(48, "CFID", "INTEGER");

	/**
	 * These descriptors from index 49 on are not in the schema array, so the table never has these
	 * columns and their "xx" type is never used. They exist only as aliases that getSelectSQL
	 * computes from LEFT JOINs, placed right after the 49 table columns of u.*.
	 */
	public static Endesc col_jobLineID = new Endesc(49, "jobLineID", "xx");
	public static Endesc col_jobTenderID = new Endesc(50, "jobTenderID",
			"xx");
	public static Endesc col_jobKitInstanceID = new Endesc(51,
			"jobKitInstanceID", "xx");
	public static Endesc col_timeBlockID = new Endesc(52, "timeBlockID",
			"xx");
	public static Endesc col_OSEquipID = new Endesc(53, "osEquipID", "xx");
	public static Endesc col_customer4locationID = new Endesc(54,
			"customer4locationID", "xx");
	public static Endesc col_customer4contactID = new Endesc(55,
			"location4contactID", "xx");
	public static Endesc col_customer4CuCfID = new Endesc(56,
			"customer4CuCfID", "xx");
	public static Endesc col_customer4equipmentID = new Endesc(57,
			"customer4equipmentID", "xx");
	public static Endesc col_customer4equipPBTID = new Endesc(58,
			"customer4equipPBTID", "xx");
	public static Endesc col_location4equipmentID = new Endesc(59,
			"location4equipmentID", "xx");
	public static Endesc col_contact4loccontID = new Endesc(60,
			"contact4loccontID", "xx");
	public static Endesc col_customer4customerID = new Endesc(61,
			"customer4customerID", "xx");
	public static Endesc col_location4locationID = new Endesc(62,
			"location4locationID", "xx");
	public static Endesc col_contact4contactID = new Endesc(63,
			"contact4contactID", "xx");
	public static Endesc col_customer4NotesID = new Endesc(64,
			"customer4NotesID", "xx");
	public static Endesc col_location4NotesID = new Endesc(65,
			"location4NotesID", "xx");

	private int RID;
	private String request;
	private Calendar lastDate;
	private int type;
	private String fileName;
	/**
	 * A value of -1 marks an id as not set; init and the cursor overwrite it.
	 */
	private long itemID = -1;
	private int opType = -1;
	private int inProgress = 0;
	private String crOrder = "xx";
	/**
	 * Shared by all instances and guarded by the Upload.class lock in initCrOrder. It lives only
	 * in memory and starts at 0, so after a restart the clock alone decides the first crOrder.
	 */
	private static long lastCrOrder;
	private long itemID2 = -1;
	private int retries = 0;
	private long jobID = -1;
	private long scheduleID = -1;
	private long opID = -1;

	private Calendar ExtraDate;
	private long ExtraInt;
	private String ExtraString;

	public String jobPrivateNotes = "";
	public String jobPublicNotes = "";
	public String jobInvoiceNotes = "";
	public String taskNotes = "";
	public String tcbNotes = "";

	public String Extra1 = "";
	public String Extra2 = "";
	public String Extra3 = "";
	public String Extra4 = "";
	public String Extra5 = "";
	public String Extra6 = "";
	public String Extra7 = "";
	public String Extra8 = "";
	public String Extra9 = "";
	public String Extra10 = "";
	public String Extra11 = "";
	public String Extra12 = "";
	public String Extra13 = "";
	public String Extra14 = "";
	public String Extra15 = "";
	public String Extra16 = "";
	public String Extra17 = "";
	public String Extra18 = "";
	public String Extra19 = "";
	public String Extra20 = "";
	public String Extra21 = "";
	public String Extra22 = "";
	public String Extra23 = "";
	public String Extra24 = "";
	public String Extra25 = "";

	public int postType = 0;
	private long CFID = -1;

	/**
	 * -222 stays in these fields when the cursor has no joined columns, for example a plain SELECT
	 * * row. getSelectSQL writes -333 when a join finds no match, so the two values tell "not
	 * read" apart from "no match".
	 */
	public long jobLineID = -222;
	public long jobTenderID = -222;
	public long jobKitInstanceID = -222;
	public long timeBlockID = -222;
	public long OSEquipID = -222;
	public long customer4locationID = -222;
	public long customer4contactID = -222;
	public long customer4CuCfID = -222;
	public long customer4equipmentID = -222;
	public long customer4equipPBTID = -222;
	public long location4equipmentID = -222;
	public long contact4loccontID = -222;
	public long customer4customerID = -222;
	public long location4locationID = -222;
	public long contact4contactID = -222;
	public long customer4NotesID = -222;
	public long location4NotesID = -222;

	public long ObjectActualId = 0;
	public long ObjectActualId2 = 0;

	/**
	 * Leaves every field at its declared default; request, lastDate, fileName and ExtraString stay
	 * null and no crOrder is assigned.
	 */
	public Upload(boolean dummy) {
	}

	/**
	 * Builds the CREATE TABLE statement from the 49 descriptors in array order, for example
	 * "CREATE TABLE IF NOT EXISTS 'Upload' ( 'RID' INTEGER PRIMARY KEY AUTOINCREMENT ,'request'
	 * TEXT,...". The array order fixes each column's position, which the idx values depend on. IF
	 * NOT EXISTS leaves an existing table untouched, so a column added here does not reach a table
	 * that was already created.
	 */
	public static String DB_TABLE_SCHEMA() {
		Endesc[] columns = { col_RID, col_request, col_lastDate, col_type,
				col_fileName, col_itemID, col_opType, col_inProgress,
				col_crOrder, col_itemID2, col_retries, col_jobID,
				col_scheduleID, col_opID, col_ExtraDate, col_ExtraInt,
				col_ExtraString, col_jobPrivateNotes, col_jobPublicNotes,
				col_jobInvoiceNotes, col_taskNotes, col_tcbNotes, col_Extra1,
				col_Extra2, col_Extra3, col_Extra4, col_Extra5, col_Extra6,
				col_Extra7, col_Extra8, col_Extra9, col_Extra10, col_Extra11,
				col_Extra12, col_Extra13, col_Extra14, col_Extra15,
				col_Extra16, col_Extra17, col_Extra18, col_Extra19,
				col_Extra20, col_Extra21, col_Extra22, col_Extra23,
				col_Extra24, col_Extra25, col_postType, col_CFID };
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS '");
		sb.append(DB_TABLE_NAME);
		sb.append("' ( ");
		// The comma goes before every column but the first, so the list has no trailing comma.
		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("'");
			sb.append(columns[i].name);
			sb.append("' ");
			sb.append(columns[i].attr);
		}
		sb.append(" )");
		return sb.toString();
	}

	/**
	 * crOrder is the current time in milliseconds since the epoch, written as decimal text, or one
	 * more than the last row's when that is not earlier, so rows queued in one millisecond keep
	 * their order. getTime() does not depend on the zone, and the calendar's original zone is put
	 * back afterwards.
	 */
	public void initCrOrder() {
		java.util.Calendar MyCal = java.util.Calendar.getInstance();
		java.util.TimeZone MyTz = MyCal.getTimeZone();
		MyCal.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
		synchronized (Upload.class) {
			lastCrOrder = Math.max(lastCrOrder + 1, MyCal.getTime().getTime());
			setCrOrder("" + lastCrOrder);
		}
		MyCal.setTimeZone(MyTz);

	}

	/**
	 * Shared setup of the two field-based constructors. It resets the progress, retry and extra
	 * fields so that a new row starts out eligible for the queue. crOrder is not set here; it is
	 * assigned when the row is bound for insertion.
	 */
	private void init(String request, int type, String fileName, long itemID,
					  int opType, long itemID2, long jobID, long scheduleID, long opID) {
		this.request = request;
		this.lastDate = java.util.Calendar.getInstance();
		// The shifted lastDate is the value that getQueuePendingWhere compares against the current
		// time and against the backoff cutoffs.
		DateUtils.CalendarAdd(this.lastDate, -1000);
		this.type = type;
		this.fileName = fileName;
		this.itemID = itemID;
		this.opType = opType;
		this.itemID2 = itemID2;
		setInProgress(0);
		setRetries(0);
		setJobID(jobID);
		setScheduleID(scheduleID);
		setOpID(opID);

		setExtraDate(null);
		setExtraInt(0);
		setExtraString("");
		postType = 0;

	}

	/**
	 * Deletes both PBT custom field operation kinds for one job. The job id is matched against
	 * itemID, not against the jobID column.
	 */
	public static String getDeletePBTJobCustomFieldsOperationsSQL(long jobID)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append("  WHERE ");
		sb.append(col_itemID.name);
		sb.append("=");
		sb.append(jobID);
		sb.append(" AND ");
		sb.append(col_opType.name);
		sb.append(" IN (");
		
		sb.append(OperType.JOB_CUSTOM_FIELDS_PBT_GO);
		sb.append(",");
		sb.append(OperType.JOB_CUSTOM_FIELDS_PBT_STOP);
		sb.append(")");
		return sb.toString();
		
	}
	
	
	/**
	 * Deletes queued file posts whose fileName equals the given id. If attID is null, the text
	 * null is written between the quotes.
	 */
	public static String getFileDeleteSQL(String attID)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_type.name);
		sb.append(" = ");
		sb.append(UploadType.FILE_POST);
		sb.append(" AND ");
		sb.append(col_fileName.name);
		sb.append(" = \"");
		// double embedded quotes so the name cannot end the literal
		sb.append(attID == null ? null : attID.replace("\"", "\"\""));
		sb.append("\"");
		return sb.toString();
	}

	/**
	 * Counts the rows that are marked in progress, whatever their age.
	 */
	public static String getInProgressCountSQL() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT COUNT(*) FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_inProgress.name);
		sb.append("!= 0");
		return sb.toString();
	}

	/**
	 * Marks the given rows as in progress. rids goes into the IN list verbatim, so it must be a
	 * comma-separated list of row ids.
	 */
	public static String getInProgressSQL(String rids) {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append(DB_TABLE_NAME);
		sb.append(" SET ");
		sb.append(col_inProgress.name);
		sb.append("=1  WHERE ");
		sb.append(col_RID.name);
		sb.append(" IN (");
		sb.append(rids);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Finds the queued JOB_DETS_A row for one job (itemID) and one line (itemID2).
	 */
	public static String getJobLineAddForJob(long jobID, long addID)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.JOB_DETS_A);
		sb.append(" AND ");
		sb.append(col_itemID.name);
		sb.append("=");
		sb.append(jobID);
		sb.append(" AND ");
		sb.append(col_itemID2.name);
		sb.append("=");
		sb.append(addID);
		return sb.toString();
	}
	
	/**
	 * Like getJobLineAddForJob, but for KITS_A rows, with the kit instance id in itemID2.
	 */
	public static String getKitAddForJob(long jobID, long kitInstanceID)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.KITS_A);
		sb.append(" AND ");
		sb.append(col_itemID.name);
		sb.append("=");
		sb.append(jobID);
		sb.append(" AND ");
		sb.append(col_itemID2.name);
		sb.append("=");
		sb.append(kitInstanceID);
		return sb.toString();
	}

	/**
	 * Selects every JOB_DETS_A row across all jobs; the IN list holds a single value.
	 */
	public static String getKitInstanceUploads() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_opType.name);
		sb.append(" IN (");
		sb.append(Upload.OperType.JOB_DETS_A);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Resets retries on every row, which puts all rows back into the no-delay band of the backoff
	 * in getQueuePendingWhere.
	 */
	public static String getResetRetryCount()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append(DB_TABLE_NAME);
		sb.append(" SET ");
		sb.append(col_retries.name);
		sb.append("=0");
		return sb.toString();
	}
	
	
	
	/**
	 * Counts all rows, including log uploads and held rows; the count is returned under the alias
	 * qq.
	 */
	public static String getCountSQL() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT COUNT(*) as qq FROM ");
		sb.append(DB_TABLE_NAME);
		return sb.toString();
	}

	/**
	 * Counts the rows that getQueuePendingWhere would let through, excluding log uploads. It adds
	 * no NOT EXISTS ordering checks, so it can count rows that getSelectSQL would still hold back
	 * behind older rows with the same key.
	 */
	public static String getPendingCountForLocationsSQL(int MaxRetries,
			String DelayedJobs, String DelayedSchedules, String DelayedOperations, String DelayedCustomFields) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT COUNT(*) as qq FROM ");
		sb.append(DB_TABLE_NAME);
		// The alias u is required because getQueuePendingWhere qualifies most of its columns with
		// "u.".
		sb.append(" u");
		sb.append(getQueuePendingWhere(MaxRetries, DelayedJobs, DelayedSchedules, DelayedOperations, DelayedCustomFields));
		sb.append(" AND ");
		sb.append(col_opType.name);
		sb.append("!=");
		sb.append(Upload.OperType.SEND_LOG);

		return sb.toString();
	}

	/**
	 * Counts rows other than log uploads and held new-job rows (opID 456), with no retry or delay
	 * filter.
	 */
	public static String getPendingCountSQL() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT COUNT(*) as qq FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_opType.name);
		sb.append("!=");
		sb.append(Upload.OperType.SEND_LOG);
		sb.append(" AND ");
		sb.append(col_opID.name);
		sb.append("!=");
		sb.append(456);
		return sb.toString();
	}
	
	/**
	 * Returns the same rows that getPendingCountSQL counts.
	 */
	public static String getPendingFullSQL() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * ");
		sb.append(" FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_opType.name);
		sb.append("!=");
		sb.append(Upload.OperType.SEND_LOG);
		sb.append(" AND ");
		sb.append(col_opID.name);
		sb.append("!=");
		sb.append(456);
		return sb.toString();
	}
	/**
	 * Clears the in-progress flag on every row, so rows that were claimed become selectable again
	 * without waiting for the in-progress timeout in getQueuePendingWhere.
	 */
	public static String getClearProgressSQL() {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append(DB_TABLE_NAME);
		sb.append(" SET ");
		sb.append(col_inProgress.name);
		sb.append("=0");
		return sb.toString();
	}

	/**
	 * Deletes the rows of one job that are still held with opID 456. Released rows, whose opID is
	 * now -1, are kept.
	 */
	public static String DeleteNewJobPendingUploads(long jobID) {

		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_jobID.name);
		sb.append("=");
		sb.append(jobID);
		sb.append(" AND ");
		sb.append(col_opID.name);
		sb.append(" = ");
		sb.append(456);

		return sb.toString();
	}

	/**
	 * The parameter is matched against opType, not against the type column.
	 */
	public static String getClearSQLByType(int type) {
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(type);
		return sb.toString();
	}

	/**
	 * Deletes this row by RID, so the instance must have been read from the table; a row built by
	 * a constructor still has RID 0.
	 */
	public String getDeleteSQL() {

		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_RID.name);
		sb.append("=");
		sb.append(this.getRID());
		return sb.toString();

	}

	/**
	 * Ends an attempt on this row: it clears inProgress, adds one to retries if asked, and stamps
	 * lastDate with the current time. Because the backoff in getQueuePendingWhere counts from
	 * lastDate, each call restarts this row's wait. For example, a row at retries 3 with
	 * incRetries true moves to 4 and is measured from now.
	 */
	public String getUpdateSQL(boolean incRetries) {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append(DB_TABLE_NAME);
		sb.append(" SET ");
		sb.append(col_inProgress.name);
		sb.append("=0, ");
		// The increment is done in SQL on the stored value, so it does not depend on the retries
		// held in this instance.
		if (incRetries) {
			sb.append(col_retries.name);
			sb.append("=");
			sb.append(col_retries.name);
			sb.append("+1, ");
		}
		sb.append(col_lastDate.name);
		sb.append("=\"");
		sb.append(DateUtils.formatISO8601Date(java.util.Calendar.getInstance()));
		sb.append("\" WHERE ");
		sb.append(col_RID.name);
		sb.append("=");
		sb.append(this.getRID());
		return sb.toString();
	}

	/**
	 * Lists the other held rows (opID 456) of a job, leaving out the row currRID.
	 */
	public static String getNewJobPendingOtherUploads(long currRID, long jobID) {
		StringBuilder sb = new StringBuilder();
		sb.append("select * FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_jobID.name);
		sb.append("=");
		sb.append(jobID);
		sb.append(" AND ");
		sb.append(col_RID.name);
		sb.append("!=");
		sb.append(currRID);
		sb.append(" AND ");
		sb.append(col_opID.name);
		sb.append(" = ");
		sb.append(456);

		return sb.toString();
	}

	/**
	 * Finds the job's NEW_JOB row by opType, whether it is still held or already released.
	 */
	public static String getNewJobPendingUpload(long jobID) {

		StringBuilder sb = new StringBuilder();
		sb.append("select * FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_jobID.name);
		sb.append("=");
		sb.append(jobID);
		sb.append(" AND ");
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.NEW_JOB);

		return sb.toString();
	}

	/**
	 * Finds custom field updates for one job line, in either the JOB_DETS_CF or the
	 * JOB_LINE_CUSTOM_FIELDS_SB360 form; itemID holds the job and itemID2 holds the line.
	 */
	public static String getJobLineCustomFieldUpdates(long jobID, long lineID) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE (");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.JOB_DETS_CF);
		sb.append(" OR ");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.JOB_LINE_CUSTOM_FIELDS_SB360);
		sb.append(") AND ");
		sb.append(col_itemID.name);
		sb.append("=");
		sb.append(jobID);
		sb.append(" AND ");
		sb.append(col_itemID2.name);
		sb.append("=");
		sb.append(lineID);
		return sb.toString();
	}

	/**
	 * Selects rows of any of the listed creation, edit, note and custom field operation types. The
	 * OR terms have no surrounding parentheses, so a condition added after them with AND would
	 * bind only to the last term.
	 */
	public static String getNewJobsOrLCUploads() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.NEW_JOB);
		sb.append(" OR ");
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.NEW_LOCATION);
		sb.append(" OR ");
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.NEW_CONTACT);
		sb.append(" OR ");
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.EDIT_CUSTOMER);
		sb.append(" OR ");
		
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.EDIT_LOCATION);
		sb.append(" OR ");
		
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.EDIT_CONTACT);
		sb.append(" OR ");
		
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.EQU_A);
		sb.append(" OR ");
		
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.EQU_U);
		sb.append(" OR ");
		
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.EQU_A_PBT);
		sb.append(" OR ");
		
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.EQU_U_PBT);
		sb.append(" OR ");
		
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.CUSTOMER_NOTES);
		sb.append(" OR ");
		
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.LOCATION_NOTES);
		sb.append(" OR ");
		
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.UPDATE_CE);
		sb.append(" OR ");
		
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.JOB_CUSTOM_FIELDS_SB360);
		sb.append(" OR ");
		
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.JOB_CUSTOM_FIELDS_PBT_GO);
		sb.append(" OR ");
		
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.JOB_CUSTOM_FIELDS_PBT_STOP);
		return sb.toString();
	}

	/**
	 * Selects the EQ_CUSTOM_FIELDS rows for one equipment id, which is kept in itemID.
	 */
	public static String getPBTEqCustomFieldsUploads(long equipItemID) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_itemID.name);
		sb.append("=");
		sb.append(equipItemID);
		sb.append(" AND ");
		sb.append(col_opType.name);
		sb.append(" IN (");
		sb.append(Upload.OperType.EQ_CUSTOM_FIELDS);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Selects update and delete rows for job lines and kits that carry a positive scheduleID and
	 * belong to a job other than jobid, leaving out the row currRid.
	 */
	public static String getScheduleUploads(long currRid, long jobid)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_RID.name);
		sb.append("!=");
		sb.append(currRid);
		sb.append(" AND ");
		sb.append(col_scheduleID.name);
		sb.append(">0 AND ");
		sb.append(col_itemID.name);//itemid is same as jobID here
		sb.append("<>");
		sb.append(jobid);
		sb.append(" AND ");
		sb.append(col_opType.name);
		sb.append(" IN (");
		sb.append(Upload.OperType.JOB_DETS_U);
		sb.append(",");
		sb.append(Upload.OperType.JOB_DETS_D);
		sb.append(",");
		sb.append(Upload.OperType.KITS_U);
		sb.append(",");
		sb.append(Upload.OperType.KITS_D);
		sb.append(")");
		
		
		return sb.toString();
	}
	
	/**
	 * Selects the job's PBT_STOP custom field rows other than currRid; PBT_GO rows are not
	 * included.
	 */
	public static String getPBTCustomFieldsUploads(long currRid, long jobid)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_RID.name);
		sb.append("!=");
		sb.append(currRid);
		sb.append(" AND ");
		sb.append(col_itemID.name);//the jobID here
		sb.append("=");
		sb.append(jobid);
		sb.append(" AND ");
		sb.append(col_opType.name);
		sb.append(" IN (");
	
		sb.append(Upload.OperType.JOB_CUSTOM_FIELDS_PBT_STOP);
		sb.append(")");
		
		
		return sb.toString();
	}

	/**
	 * Filters on the jobID column, unlike the item-based lookups above that use itemID.
	 */
	public static String getSelectByOperationTypeAndJobIdSQL(int opType, long jobID) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(opType);
		sb.append(" AND ");
		sb.append(col_jobID.name);
		sb.append("=");
		sb.append(jobID);
		return sb.toString();
	}

	/**
	 * Deletes exactly the rows that getSelectByOperationTypeAndJobIdSQL returns for the same
	 * arguments.
	 */
	public static String getClearByOperationTypeAndJobIdSQL(int opType, long jobID) {
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(opType);
		sb.append(" AND ");
		sb.append(col_jobID.name);
		sb.append("=");
		sb.append(jobID);
		return sb.toString();
	}

	/**
	 * Selects all rows of one operation type, with no retry or hold filter.
	 */
	public static String getSelectByOperationTypeSQL(int opType) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(opType);
		return sb.toString();
	}

	/**
	 * Selects the queued log uploads, which getPendingCountSQL and getPendingFullSQL leave out,
	 * and which getSelectSQL also leaves out when ignoreLogs is set.
	 */
	public static String getSelectLogsSQL() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(OperType.SEND_LOG);
		return sb.toString();
	}

	/**
	 * Selects every time block add, update and delete row.
	 */
	public static String getTCOperationsSelectSQL() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(OperType.TCB_A);
		sb.append(" OR ");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(OperType.TCB_U);
		sb.append(" OR ");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(OperType.TCB_D);
		return sb.toString();
	}

	/**
	 * Builds the WHERE clause that decides whether a row may be sent now. It applies the retry
	 * limit, leaves out the caller's delayed schedules, jobs, operations and custom fields, leaves
	 * out held rows, and applies the in-progress timeout and the retry backoff. Each Delayed
	 * string goes verbatim between NOT IN parentheses, so callers must pass comma-separated id
	 * lists. The clause refers to the alias u, so the outer query must name the table u.
	 */
	private static String getQueuePendingWhere(int MaxRetries,
			String DelayedJobs, String DelayedSchedules, String DelayedOperations, String DelayedCustomFields) {
		java.util.Calendar MyCal = java.util.Calendar.getInstance();
		// The in-progress cutoff is the current time shifted by DateUtils.CalendarAdd with
		// -1200000. A claimed row whose lastDate is at or before this cutoff counts as free again.
		DateUtils.CalendarAdd(MyCal, -1200000);

		StringBuilder sb = new StringBuilder();
		sb.append(" WHERE ");
		sb.append(col_retries.name);
		sb.append("<=");
		sb.append(MaxRetries);
		sb.append(" AND u.");
		sb.append(col_scheduleID.name);
		sb.append(" NOT IN (");
		sb.append(DelayedSchedules);
		sb.append(") AND u.");
		sb.append(col_jobID.name);
		sb.append(" NOT IN (");
		sb.append(DelayedJobs);
		sb.append(") AND u.");
		sb.append(col_opID.name);
		sb.append(" NOT IN (");
		sb.append(DelayedOperations);
		sb.append(") AND u.");
		sb.append(col_CFID.name);
		sb.append(" NOT IN (");
		sb.append(DelayedCustomFields);
		// skip operations held back for a new job (456) or a form (457)
		sb.append(") AND u.");
		sb.append(col_opID.name);
		sb.append(" != ");
		sb.append(456);
		sb.append(" AND u.");
		sb.append(col_opID.name);
		sb.append(" != ");
		sb.append(457);
		// A row qualifies either because it is not claimed, or because it has been claimed since
		// before the cutoff. This frees claims that never got a getUpdateSQL call.
		sb.append(" AND (");
		sb.append(col_inProgress.name);
		sb.append("=0  OR ");
		sb.append(col_lastDate.name);
		sb.append("<=");
		sb.append("\"");
		sb.append(DateUtils.formatISO8601Date(MyCal));
		sb.append("\"");
		// lastDate must also be earlier than now, so a row whose lastDate was stamped in the
		// future waits until the clock passes it.
		sb.append(" )  AND ");
		sb.append(col_lastDate.name);
		sb.append("<");
		sb.append("\"");
		sb.append(DateUtils.formatISO8601Date(java.util.Calendar
				.getInstance()));
		sb.append("\"");
		// Retry backoff. Below the PRF_OPQ_RETRIES_WITOUT_DELAY threshold a row goes at once. In
		// the middle band, retries 3, 4, 5, 6, 7 and 8 need lastDate to be at least 1, 2, 4, 8, 16
		// or 32 minutes old. At or above PRF_OPQ_RETRIES_EXPONENT the wait is 60 minutes. Any
		// other count in the middle band falls to ELSE 0 and is not selected.
		sb.append(" AND ( CASE WHEN ");
		sb.append(col_retries.name);
		sb.append("<");
		sb.append(GlobalController.PrefNames.PRF_OPQ_RETRIES_WITOUT_DELAY);
		sb.append(" THEN 1 ");
		sb.append(" WHEN ");
		sb.append(col_retries.name);
		sb.append(">=");
		sb.append(GlobalController.PrefNames.PRF_OPQ_RETRIES_WITOUT_DELAY);
		sb.append(" AND ");
		sb.append(col_retries.name);
		sb.append("<");
		sb.append(GlobalController.PrefNames.PRF_OPQ_RETRIES_EXPONENT);
		// The right-hand sides are UTC texts of the form YYYY-MM-DDTHH:MM:SSZ built from SQLite's
		// date and time functions, and they are compared with lastDate as text. For example, at
		// retries 4 with lastDate 3 minutes old, the 2-minute term holds; at 1 minute old it does
		// not, so the row waits, provided 4 lies inside the middle band.
		sb.append(" AND (    (");
		sb.append(col_retries.name);
		sb.append("=(4-1) and ");
		sb.append(col_lastDate.name);
		sb.append("<=(date('now','-1  minute') || 'T' || time('now','-1  minute') || 'Z'))");

		sb.append(" or (");
		sb.append(col_retries.name);
		sb.append("=(5-1) and ");
		sb.append(col_lastDate.name);
		sb.append("<=(date('now','-2  minute') || 'T' || time('now','-2  minute') || 'Z'))");

		sb.append(" or (");
		sb.append(col_retries.name);
		sb.append("=(6-1) and ");
		sb.append(col_lastDate.name);
		sb.append("<=(date('now','-4  minute') || 'T' || time('now','-4  minute') || 'Z'))");

		sb.append(" or (");
		sb.append(col_retries.name);
		sb.append("=(7-1) and ");
		sb.append(col_lastDate.name);
		sb.append("<=(date('now','-8  minute') || 'T' || time('now','-8  minute') || 'Z'))");

		sb.append(" or (");
		sb.append(col_retries.name);
		sb.append("=(8-1) and ");
		sb.append(col_lastDate.name);
		sb.append("<=(date('now','-16 minute') || 'T' || time('now','-16 minute') || 'Z'))");

		sb.append(" or (");
		sb.append(col_retries.name);
		sb.append("=(9-1) and ");
		sb.append(col_lastDate.name);
		sb.append("<=(date('now','-32 minute') || 'T' || time('now','-32 minute') || 'Z')))");

		sb.append(" THEN 1 ");
		sb.append(" WHEN ");
		sb.append(col_retries.name);
		sb.append(">=");
		sb.append(GlobalController.PrefNames.PRF_OPQ_RETRIES_EXPONENT);
		sb.append(" AND ");
		sb.append(col_lastDate.name);
		sb.append("<=(date('now','-60 minute') || 'T' || time('now','-60 minute') || 'Z')");
		sb.append(" THEN 1 ");
		// Exactly one WHEN branch or the ELSE applies, and the row is kept only when the CASE
		// gives 1.
		sb.append(" ELSE 0 END = 1) ");

		return sb.toString();
	}

	/**
	 * Returns at most one row: the eligible queue row with the smallest crOrder. Each row comes
	 * with resolved ids taken from the temporary tables, which inflateFromCursor reads into the
	 * fields that default to -222. A row is eligible when it passes getQueuePendingWhere and no
	 * other row with the same positive scheduleID, jobID, opID or CFID has a smaller crOrder. This
	 * sends operations on the same object one at a time, in the order they were queued.
	 */
	public static String getSelectSQL(int MaxRetries, String DelayedJobs,
			String DelayedSchedules, String DelayedOperations, String DelayedCustomFields,
			boolean ignoreLogs) {
		// Qualified column references to the join aliases declared further down; the alias
		// prefixes here must match the aliases used in the LEFT JOIN clauses.
		String jobslineid = "o." + JobLineTemp.col_lineID.name;
		String kitinstanceid = "kit." + KitInstanceTemp.col_KitInstanceID.name;
		String timeblockid = "tc." + TimeCardBlockTemp.col_TimeBlockID.name;
		String equipitemid = "eq." + EquipmentItemTemp.col_OSEquipID.name;
		String cu4lo = "cu4lo." + CLCTemp.col_TrueID.name;
		String cu4co = "cu4co." + CLCTemp.col_TrueID.name;
		String cu4cucf = "cu4cucf." + CLCTemp.col_TrueID.name;
		
		String cu4eq = "cu4eq." + CLCTemp.col_TrueID.name;
		String cu4eqpbt = "cu4eqPBT." + CLCTemp.col_TrueID.name;
		String lo4eq = "lo4eq." + CLCTemp.col_TrueID.name;
		String co4lc = "co4lc." + CLCTemp.col_TrueID.name;	
		
		String cu4cu = "cu4cu." + CLCTemp.col_TrueID.name;	
		String lo4lo = "lo4lo." + CLCTemp.col_TrueID.name;	
		String co4co = "co4co." + CLCTemp.col_TrueID.name;	
		
		String cu4no = "cu4no." + CLCTemp.col_TrueID.name;	
		String lo4no = "lo4no." + CLCTemp.col_TrueID.name;	
		
		StringBuilder sb = new StringBuilder();
		// u.* fills positions 0 to 48 in schema order, so the first computed column lands at
		// position 49, which is col_jobLineID.idx. Each CASE returns -333 when its join found no
		// match.
		sb.append("SELECT u.*,");
		
		
		
		sb.append("(CASE WHEN ");
		sb.append(jobslineid);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(jobslineid);
		sb.append(" END) as ");
		sb.append(col_jobLineID.name);
		
		// The constant FakeColumn fills position 50, col_jobTenderID.idx, so that the kit instance
		// lands at 51 and each following alias keeps the index its descriptor declares. Removing
		// it would shift every later value by one.
		sb.append(",'fakeItemToRetainIndexes' as FakeColumn,(CASE WHEN ");
		sb.append(kitinstanceid);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(kitinstanceid);
		sb.append(" END) as ");
		sb.append(col_jobKitInstanceID.name);
		
		sb.append(",(CASE WHEN ");
		sb.append(timeblockid);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(timeblockid);
		sb.append(" END) as ");
		sb.append(col_timeBlockID.name);
		
		sb.append(",(CASE WHEN ");
		sb.append(equipitemid);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(equipitemid);
		sb.append(" END) as ");
		sb.append(col_OSEquipID.name);
		
		sb.append(",(CASE WHEN ");
		sb.append(cu4lo);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(cu4lo);
		sb.append(" END) as ");
		sb.append(col_customer4locationID.name);
		
		sb.append(",(CASE WHEN ");
		sb.append(cu4co);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(cu4co);
		sb.append(" END) as ");
		sb.append(col_customer4contactID.name);
		
		sb.append(",(CASE WHEN ");
		sb.append(cu4cucf);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(cu4cucf);
		sb.append(" END) as ");
		sb.append(col_customer4CuCfID.name);
		
		sb.append(",(CASE WHEN ");
		sb.append(cu4eq);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(cu4eq);
		sb.append(" END) as ");
		sb.append(col_customer4equipmentID.name);
		
		sb.append(",(CASE WHEN ");
		sb.append(cu4eqpbt);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(cu4eqpbt);
		sb.append(" END) as ");
		sb.append(col_customer4equipPBTID.name);
		
		sb.append(",(CASE WHEN ");
		sb.append(lo4eq);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(lo4eq);
		sb.append(" END) as ");
		sb.append(col_location4equipmentID.name);
		
		sb.append(",(CASE WHEN ");
		sb.append(co4lc);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(co4lc);
		sb.append(" END) as ");
		sb.append(col_contact4loccontID.name);
		
		
		sb.append(",(CASE WHEN ");
		sb.append(cu4cu);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(cu4cu);
		sb.append(" END) as ");
		sb.append(col_customer4customerID.name);
		
		sb.append(",(CASE WHEN ");
		sb.append(lo4lo);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(lo4lo);
		sb.append(" END) as ");
		sb.append(col_location4locationID.name);
		
		sb.append(",(CASE WHEN ");
		sb.append(co4co);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(co4co);
		sb.append(" END) as ");
		sb.append(col_contact4contactID.name);
		
		sb.append(",(CASE WHEN ");
		sb.append(cu4no);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(cu4no);
		sb.append(" END) as ");
		sb.append(col_customer4NotesID.name);
		
		sb.append(",(CASE WHEN ");
		sb.append(lo4no);
		sb.append(" IS NULL THEN -333 ELSE ");
		sb.append(lo4no);
		sb.append(" END) as ");
		sb.append(col_location4NotesID.name);
		
		
		
		
		
		// Every join has its operation types in the ON clause, not in WHERE. A row of another type
		// still appears, with NULLs that the CASE turns into -333, instead of being dropped.
		sb.append(" FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" u LEFT JOIN ");
		sb.append(JobLineTemp.DB_TABLE_NAME);
		sb.append(" o ON u.");
		sb.append(col_itemID.name);
		sb.append("=o.");
		sb.append(JobLineTemp.col_jobID.name);
		sb.append(" AND u.");
		sb.append(col_itemID2.name);
		sb.append("=o.");
		sb.append(JobLineTemp.col_lineTempID.name);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.JOB_DETS_A);
		sb.append(" OR u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.JOB_DETS_U);
		sb.append(" OR u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.JOB_DETS_D);
		
		sb.append(" OR u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.JOB_DETS_CF);
		// Job line rows are matched on job id (itemID) plus temporary line id (itemID2), and only
		// for JOB_DETS add, update, delete and custom field operations.
		sb.append(") LEFT JOIN ");
		
		sb.append(KitInstanceTemp.DB_TABLE_NAME);
		sb.append(" kit ON u.");
		sb.append(col_itemID.name);
		sb.append("=kit.");
		sb.append(KitInstanceTemp.col_jobID.name);
		sb.append(" AND u.");
		sb.append(col_itemID2.name);
		sb.append("=kit.");
		sb.append(KitInstanceTemp.col_lineTempID.name);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.KITS_A);
		sb.append(" OR u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.KITS_U);
		sb.append(" OR u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.KITS_D);
		sb.append(") LEFT JOIN ");
		
		// Time block rows carry itemID -1 and the temporary block id in itemID2.
		sb.append(TimeCardBlockTemp.DB_TABLE_NAME);
		sb.append(" tc ON u.");
		sb.append(col_itemID.name);
		sb.append("=-1 AND u.");
		sb.append(col_itemID2.name);
		sb.append("=tc.");
		sb.append(TimeCardBlockTemp.col_lineTempID.name);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.TCB_A);
		sb.append(" OR u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.TCB_U);
		sb.append(" OR u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.TCB_D);
		sb.append(") LEFT JOIN ");
		
		// Equipment is matched on itemID2 alone, with no job key, for the listed equipment add,
		// update, delete and custom field types.
		sb.append(EquipmentItemTemp.DB_TABLE_NAME);
		sb.append(" eq ON u.");
		sb.append(col_itemID2.name);
		sb.append("=eq.");
		sb.append(EquipmentItemTemp.col_lineTempID.name);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.EQU_A);
		sb.append(" OR u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.EQU_U);
		sb.append("  OR u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.EQU_D);
		sb.append(" OR u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.EQ_CUSTOM_FIELDS);
		
		sb.append("  OR u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.EQU_A_PBT);
		
		sb.append(" OR u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.EQU_U_PBT);
		sb.append(") LEFT JOIN ");
		
		// The CLCTemp joins map a temporary id to the true id of a record of the given CLCTemp
		// type (1, 2 or 3). The key is itemID, itemID2 or ExtraInt, depending on the operation.
		sb.append(CLCTemp.DB_TABLE_NAME);
		sb.append(" cu4lo ON u.");
		sb.append(col_itemID.name);
		sb.append("=cu4lo.");
		sb.append(CLCTemp.col_TempID.name);
		sb.append(" AND cu4lo.");
		sb.append(CLCTemp.col_type.name);
		sb.append("=");
		sb.append(1);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.NEW_LOCATION);
		sb.append(") LEFT JOIN ");
		
		sb.append(CLCTemp.DB_TABLE_NAME);
		sb.append(" cu4co ON u.");
		sb.append(col_itemID.name);
		sb.append("=cu4co.");
		sb.append(CLCTemp.col_TempID.name);
		sb.append(" AND cu4co.");
		sb.append(CLCTemp.col_type.name);
		sb.append("=");
		sb.append(1);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.NEW_CONTACT);
		sb.append(") LEFT JOIN ");
		
		// This join applies only to rows with opType 0, and no OperType constant has that value.
		sb.append(CLCTemp.DB_TABLE_NAME);
		sb.append(" cu4cucf ON u.");
		sb.append(col_itemID.name);
		sb.append("=cu4cucf.");
		sb.append(CLCTemp.col_TempID.name);
		sb.append(" AND cu4cucf.");
		sb.append(CLCTemp.col_type.name);
		sb.append("=");
		sb.append(1);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(0);
		sb.append(") LEFT JOIN ");
		
		
		sb.append(CLCTemp.DB_TABLE_NAME);
		sb.append(" cu4eq ON u.");
		sb.append(col_itemID.name);
		sb.append("=cu4eq.");
		sb.append(CLCTemp.col_TempID.name);
		sb.append(" AND cu4eq.");
		sb.append(CLCTemp.col_type.name);
		sb.append("=");
		sb.append(1);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.EQU_A);
		
		sb.append(" OR u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.EQU_U);
		sb.append(") LEFT JOIN ");
		
		
		// For equipment add and update, ExtraInt is used as the key into two lookups: CLCTemp type
		// 1 here and type 2 in lo4eq. The record in itemID is resolved separately by cu4eq.
		sb.append(CLCTemp.DB_TABLE_NAME);
		sb.append(" cu4eqPBT ON u.");
		sb.append(col_ExtraInt.name);
		sb.append("=cu4eqPBT.");
		sb.append(CLCTemp.col_TempID.name);
		sb.append(" AND cu4eqPBT.");
		sb.append(CLCTemp.col_type.name);
		sb.append("=");
		sb.append(1);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.EQU_A);
		
		sb.append(" OR u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.EQU_U);
		sb.append(") LEFT JOIN ");
		
		
		sb.append(CLCTemp.DB_TABLE_NAME);
		sb.append(" lo4eq ON u.");
		sb.append(col_ExtraInt.name);
		sb.append("=lo4eq.");
		sb.append(CLCTemp.col_TempID.name);
		sb.append(" AND lo4eq.");
		sb.append(CLCTemp.col_type.name);
		sb.append("=");
		sb.append(2);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.EQU_A);
		
		sb.append(" OR u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.EQU_U);
		
		sb.append(") LEFT JOIN ");
		
		sb.append(CLCTemp.DB_TABLE_NAME);
		sb.append(" co4lc ON u.");
		sb.append(col_itemID.name);
		sb.append("=co4lc.");
		sb.append(CLCTemp.col_TempID.name);
		sb.append(" AND co4lc.");
		sb.append(CLCTemp.col_type.name);
		sb.append("=");
		sb.append(3);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.UPDATE_CE);
		sb.append(") LEFT JOIN ");
		
		
		sb.append(CLCTemp.DB_TABLE_NAME);
		sb.append(" cu4cu ON u.");
		sb.append(col_itemID2.name);
		sb.append("=cu4cu.");
		sb.append(CLCTemp.col_TempID.name);
		sb.append(" AND cu4cu.");
		sb.append(CLCTemp.col_type.name);
		sb.append("=");
		sb.append(1);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.EDIT_CUSTOMER);
		sb.append(") LEFT JOIN ");
		
		sb.append(CLCTemp.DB_TABLE_NAME);
		sb.append(" lo4lo ON u.");
		sb.append(col_itemID2.name);
		sb.append("=lo4lo.");
		sb.append(CLCTemp.col_TempID.name);
		sb.append(" AND lo4lo.");
		sb.append(CLCTemp.col_type.name);
		sb.append("=");
		sb.append(2);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.EDIT_LOCATION);
		sb.append(") LEFT JOIN ");
		
		sb.append(CLCTemp.DB_TABLE_NAME);
		sb.append(" co4co ON u.");
		sb.append(col_itemID2.name);
		sb.append("=co4co.");
		sb.append(CLCTemp.col_TempID.name);
		sb.append(" AND co4co.");
		sb.append(CLCTemp.col_type.name);
		sb.append("=");
		sb.append(3);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.EDIT_CONTACT);
		sb.append(") LEFT JOIN ");
		
		sb.append(CLCTemp.DB_TABLE_NAME);
		sb.append(" cu4no ON u.");
		sb.append(col_itemID.name);
		sb.append("=cu4no.");
		sb.append(CLCTemp.col_TempID.name);
		sb.append(" AND cu4no.");
		sb.append(CLCTemp.col_type.name);
		sb.append("=");
		sb.append(1);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.CUSTOMER_NOTES);
		sb.append(") LEFT JOIN ");
		
		sb.append(CLCTemp.DB_TABLE_NAME);
		sb.append(" lo4no ON u.");
		sb.append(col_itemID.name);
		sb.append("=lo4no.");
		sb.append(CLCTemp.col_TempID.name);
		sb.append(" AND lo4no.");
		sb.append(CLCTemp.col_type.name);
		sb.append("=");
		sb.append(2);
		sb.append(" AND (");
		sb.append("u.");
		sb.append(col_opType.name);
		sb.append("=");
		sb.append(Upload.OperType.LOCATION_NOTES);
		sb.append(")");
		
		// The pending filter comes after all joins, and its "u." references resolve to the queue
		// table alias.
		sb.append(getQueuePendingWhere(MaxRetries, DelayedJobs, DelayedSchedules,
				DelayedOperations, DelayedCustomFields));
		// Per-schedule ordering: u is dropped if another row with the same positive scheduleID was
		// queued earlier. The subquery does not apply the pending filter, so an older row that is
		// delayed, over the retry limit or held still blocks newer rows with the same key.
		sb.append(" AND NOT EXISTS (select 1 from ");
		sb.append(DB_TABLE_NAME);
		sb.append(" ush ");
		sb.append(" where ush.");
		sb.append(col_scheduleID.name);
		sb.append(">0 and u.");
		sb.append(col_scheduleID.name);
		sb.append(">0 and ush.");
		sb.append(col_RID.name);
		sb.append("<>u."); 
		sb.append(col_RID.name);
		sb.append(" and ush.");
		sb.append(col_scheduleID.name);
		sb.append("=u."); 
		sb.append(col_scheduleID.name);
		sb.append(" and ush.");
		sb.append(col_crOrder.name);
		// crOrder is TEXT, so the comparison is textual. It follows numeric order only while all
		// stored millisecond values have the same number of digits.
		sb.append("<u.");//smaller date
		sb.append(col_crOrder.name);
		sb.append(")");
		
		// The same rule keyed on jobID: only the oldest row of each positive job id can be picked.
		sb.append(" AND NOT EXISTS (select 1 from ");
		sb.append(DB_TABLE_NAME);
		sb.append(" uj ");
		sb.append(" where uj.");
		sb.append(col_jobID.name);
		sb.append(">0 AND u.");
		sb.append(col_jobID.name);
		sb.append(">0 and uj.");
		
		sb.append(col_RID.name);
		sb.append("<>u."); 
		sb.append(col_RID.name);
		sb.append(" and uj.");
		sb.append(col_jobID.name);
		sb.append("=u."); 
		sb.append(col_jobID.name);
		sb.append(" and uj.");
		sb.append(col_crOrder.name);
		sb.append("<u.");//smaller date
		sb.append(col_crOrder.name);
		sb.append(")");
		
		
		// The same rule keyed on opID. Released rows (opID -1) and unblocked form rows (opID 0)
		// are not positive, so this check does not apply to them.
		sb.append(" AND NOT EXISTS (select 1 from ");
		sb.append(DB_TABLE_NAME);
		sb.append(" uOp ");
		sb.append(" where uOp.");
		sb.append(col_opID.name);
		sb.append(">0 AND u.");
		sb.append(col_opID.name);
		sb.append(">0 and uOp.");
		
		sb.append(col_RID.name);
		sb.append("<>u."); 
		sb.append(col_RID.name);
		sb.append(" and uOp.");
		sb.append(col_opID.name);
		sb.append("=u."); 
		sb.append(col_opID.name);
		sb.append(" and uOp.");
		sb.append(col_crOrder.name);
		sb.append("<u.");//smaller date
		sb.append(col_crOrder.name);
		sb.append(")");
		
		
		// The same rule keyed on CFID. CFID defaults to -1, so rows that have no custom field id
		// skip this check.
		sb.append(" AND NOT EXISTS (select 1 from ");
		sb.append(DB_TABLE_NAME);
		sb.append(" uCF ");
		sb.append(" where uCF.");
		sb.append(col_CFID.name);
		sb.append(">0 AND u.");
		sb.append(col_CFID.name);
		sb.append(">0 and uCF.");
		
		sb.append(col_RID.name);
		sb.append("<>u."); 
		sb.append(col_RID.name);
		sb.append(" and uCF.");
		sb.append(col_CFID.name);
		sb.append("=u."); 
		sb.append(col_CFID.name);
		sb.append(" and uCF.");
		sb.append(col_crOrder.name);
		sb.append("<u.");//smaller date
		sb.append(col_crOrder.name);
		sb.append(")");
		
		
		// When ignoreLogs is set, log uploads are left out of the selection; otherwise they
		// compete in crOrder order with the other rows.
		if(ignoreLogs)
		{
			sb.append(" AND ");
			sb.append(col_opType.name);
			sb.append("<>");
			sb.append(Upload.OperType.SEND_LOG);
		
		}
		// Sorting by crOrder ascending with LIMIT 0,1 returns the oldest row that passes all
		// filters. Like the NOT EXISTS checks, this is a text comparison.
		sb.append(" ORDER BY ");
		sb.append(col_crOrder.name);
		sb.append(" ASC ");
		sb.append(" LIMIT 0,1");

		return sb.toString();
	}

	/**
	 * Shared WHERE clause for counting and removing the held rows (opID 456) of one job line.
	 * Because both use it, the count and the delete cover the same rows. It starts with a space so
	 * it can follow the table name directly.
	 */
	private static String getWhereOperationsFromNewJob(long lineID, long jobID) {
		StringBuilder sb = new StringBuilder();
		sb.append(" WHERE ");
		sb.append(col_itemID2.name);
		sb.append("=");
		sb.append(lineID);
		sb.append(" AND ");
		sb.append(col_jobID.name);
		sb.append("=");
		sb.append(jobID);
		sb.append(" AND ");
		sb.append(col_opID.name);
		sb.append(" = ");
		sb.append(456);
		return sb.toString();
	}

	/**
	 * The count comes back under the alias q.
	 */
	public static String countOperationsFromNewJob(long lineID, long jobID) {
		return "select count(*) as q FROM " + DB_TABLE_NAME
				+ getWhereOperationsFromNewJob(lineID, jobID);
	}

	/**
	 * Releases every held row of a job, the NEW_JOB row included, by changing opID from 456 to -1.
	 * The rows then pass the hold filter in getQueuePendingWhere and are no longer ordered by
	 * opID.
	 */
	public static String proceedNewJobPendingOtherUploads(long jobID) {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append(DB_TABLE_NAME);
		sb.append(" SET ");
		sb.append(col_opID.name);
		sb.append("=");
		sb.append(-1);
		sb.append(" WHERE ");
		sb.append(col_jobID.name);
		sb.append("=");
		sb.append(jobID);
		sb.append(" AND ");
		sb.append(col_opID.name);
		sb.append(" = ");
		sb.append(456);

		return sb.toString();
	}

	/**
	 * Releases only the job's NEW_JOB row; the job's other held rows keep opID 456.
	 */
	public static String proceedNewJobPendingUpload(long jobID) {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append(DB_TABLE_NAME);
		sb.append(" SET ");
		sb.append(col_opID.name);
		sb.append("=");
		sb.append(-1);
		sb.append(" WHERE ");
		sb.append(col_jobID.name);
		sb.append("=");
		sb.append(jobID);
		sb.append(" AND ");
		sb.append(col_opID.name);
		sb.append(" = ");
		sb.append(456);
		sb.append(" AND ");
		sb.append(col_opType.name);
		sb.append(" = ");
		sb.append(Upload.OperType.NEW_JOB);

		return sb.toString();
	}

	/**
	 * Deletes the held rows that countOperationsFromNewJob counts for the same arguments.
	 */
	public static String removeOperationsFromNewJob(long lineID, long jobID) {
		return "DELETE FROM " + DB_TABLE_NAME + getWhereOperationsFromNewJob(lineID, jobID);
	}

	/**
	 * Releases form rows held with opID 457 for one temporary form id in itemID by setting opID to
	 * 0, which both the hold filter and the opID ordering check let through.
	 */
	public static String unblockFormUpload(long formTempID) {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append(DB_TABLE_NAME);
		sb.append(" SET ");
		sb.append(col_opID.name);
		sb.append(" = 0 WHERE ");
		sb.append(col_itemID.name);
		sb.append(" = ");
		sb.append(formTempID);
		sb.append(" AND ");
		sb.append(col_opID.name);
		sb.append(" = ");
		sb.append(457);
		return sb.toString();
	}

	/**
	 * Moves held rows (opID 456) from itemID oldId to newId, sets both itemID and jobID to newId,
	 * and sets scheduleID. For example, rows with itemID 7 become itemID 91, jobID 91 and
	 * scheduleID 3. The rows stay held, because opID is not changed.
	 */
	public static String updateItemsIdColumn(long oldId, long newId, long scheduleId) {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append(DB_TABLE_NAME);
		sb.append(" SET ");
		sb.append(col_itemID.name);
		sb.append("=");
		sb.append(newId);
		sb.append(" , ");
		sb.append(col_jobID.name);
		sb.append("=");
		sb.append(newId);

		sb.append(" , ");
		sb.append(col_scheduleID.name);
		sb.append("=");
		sb.append(scheduleId);

		sb.append(" WHERE ");
		sb.append(col_itemID.name);
		sb.append("=");
		sb.append(oldId);
		sb.append(" AND ");
		sb.append(col_opID.name);
		sb.append(" = ");
		sb.append(456);

		return sb.toString();
	}

	/**
	 * Instance form of the insert statement, required by IEntity; it returns the same text as the
	 * static method.
	 */
	@Override
	public String GetPrepareInsertSQL() {
		return getPrepareInsertSQL();
	}

	/**
	 * Builds an INSERT of 48 columns in descriptor order from request to CFID. RID is left out, so
	 * AUTOINCREMENT assigns it. Positions 1 to 48 must match the binders in bindInsertStatement
	 * and getPrepareInsertStatementBinders; adding a column means changing all three in step.
	 */
	public static String getPrepareInsertSQL() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO ");
		sb.append(DB_TABLE_NAME);
		sb.append("(");
		sb.append(col_request.name);
		sb.append(",");
		sb.append(col_lastDate.name);
		sb.append(",");
		sb.append(col_type.name);
		sb.append(",");
		sb.append(col_fileName.name);
		sb.append(",");
		sb.append(col_itemID.name);
		sb.append(",");
		sb.append(col_opType.name);
		sb.append(",");
		sb.append(col_inProgress.name);
		sb.append(",");
		sb.append(col_crOrder.name);
		sb.append(",");
		sb.append(col_itemID2.name);
		sb.append(",");
		sb.append(col_retries.name);
		sb.append(",");
		sb.append(col_jobID.name);
		sb.append(",");
		sb.append(col_scheduleID.name);
		sb.append(",");
		sb.append(col_opID.name);
		sb.append(",");
		sb.append(col_ExtraDate.name);
		sb.append(",");
		sb.append(col_ExtraInt.name);
		sb.append(",");
		sb.append(col_ExtraString.name);
		sb.append(",");

		sb.append(col_jobPrivateNotes.name);
		sb.append(",");
		sb.append(col_jobPublicNotes.name);
		sb.append(",");
		sb.append(col_jobInvoiceNotes.name);
		sb.append(",");
		sb.append(col_taskNotes.name);
		sb.append(",");
		sb.append(col_tcbNotes.name);
		sb.append(",");

		sb.append(col_Extra1.name);
		sb.append(",");
		sb.append(col_Extra2.name);
		sb.append(",");
		sb.append(col_Extra3.name);
		sb.append(",");
		sb.append(col_Extra4.name);
		sb.append(",");
		sb.append(col_Extra5.name);
		sb.append(",");

		sb.append(col_Extra6.name);
		sb.append(",");
		sb.append(col_Extra7.name);
		sb.append(",");
		sb.append(col_Extra8.name);
		sb.append(",");
		sb.append(col_Extra9.name);
		sb.append(",");
		sb.append(col_Extra10.name);
		sb.append(",");

		sb.append(col_Extra11.name);
		sb.append(",");
		sb.append(col_Extra12.name);
		sb.append(",");
		sb.append(col_Extra13.name);
		sb.append(",");
		sb.append(col_Extra14.name);
		sb.append(",");
		sb.append(col_Extra15.name);
		sb.append(",");

		sb.append(col_Extra16.name);
		sb.append(",");
		sb.append(col_Extra17.name);
		sb.append(",");
		sb.append(col_Extra18.name);
		sb.append(",");
		sb.append(col_Extra19.name);
		sb.append(",");
		sb.append(col_Extra20.name);
		sb.append(",");

		sb.append(col_Extra21.name);
		sb.append(",");
		sb.append(col_Extra22.name);
		sb.append(",");
		sb.append(col_Extra23.name);
		sb.append(",");
		sb.append(col_Extra24.name);
		sb.append(",");
		sb.append(col_Extra25.name);
		sb.append(",");

		sb.append(col_postType.name);
		sb.append(",");

		sb.append(col_CFID.name);

		// one placeholder per inserted column (48)
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");

		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");

		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");

		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");

		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");

		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");

		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");

		sb.append(",");
		sb.append("?");

		sb.append(",");
		sb.append("?");

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Rewrites the request text of one row. The first placeholder is the request and the second is
	 * the RID, as getPrepareUpdateStatementBinders binds them.
	 */
	public static String getPrepareUpdateSQL() {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append(DB_TABLE_NAME);
		sb.append("  SET ");
		sb.append(col_request.name);
		sb.append("=? WHERE ");
		sb.append(col_RID.name);
		sb.append("=?");
		return sb.toString();
	}

	/**
	 * Builds the same statement as getPrepareUpdateSQL; it pairs with
	 * getPrepareUpdateRequestStatementBinders.
	 */
	public static String getPrepareUpdateRequest() {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append(DB_TABLE_NAME);
		sb.append(" SET ");
		sb.append(col_request.name);
		sb.append("=? WHERE ");
		sb.append(col_RID.name);
		sb.append("=?");
		return sb.toString();
	}

	/**
	 * Binds getRequest(null), which returns the stored text unchanged, so the placeholders stay
	 * unresolved in storage. In the binders here the third argument is 1 for text values and 0 for
	 * integer values.
	 */
	public Vector getPrepareUpdateStatementBinders() {
		Vector v = new Vector();
		v.addElement(new Binder(1, this.getRequest(null),
				1));
		v.addElement(new Binder(2, this.getRID(),
				0));
		return v;
	}

	/**
	 * Binds the same value as getPrepareUpdateStatementBinders, taken directly through
	 * plainRequest.
	 */
	public Vector getPrepareUpdateRequestStatementBinders() {
		Vector v = new Vector();
		v.addElement(new Binder(1, this.plainRequest(),
				1));
		v.addElement(new Binder(2, this.getRID(),
				0));
		return v;
	}

	/**
	 * Binder order ExtraString, opType, RID matches the placeholders of
	 * getPrepareUpdateExtraStringAndOpTypeSQL.
	 */
	public Vector getPrepareUpdateExtraStringAndOpTypeStatementBinders() {
		Vector v = new Vector();
		v.addElement(new Binder(1, this.getExtraString(),
				1));
		v.addElement(new Binder(2, this.getOpType(),
				0));
		v.addElement(new Binder(3, this.getRID(),
				0));
		return v;
	}

	/**
	 * Binder order Extra1, Extra2, RID matches the placeholders of
	 * getPrepareUpdateExtra1AndExtra2SQL.
	 */
	public Vector getPrepareUpdateExtra1AndExtra2StatementBinders() {
		Vector v = new Vector();
		v.addElement(new Binder(1, this.Extra1,
				1));
		v.addElement(new Binder(2, this.Extra2,
				1));
		v.addElement(new Binder(3, this.getRID(),
				0));
		return v;
	}

	public static String getPrepareUpdateExtraStringAndOpTypeSQL() {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append(DB_TABLE_NAME);
		sb.append("  SET ");
		sb.append(col_ExtraString.name);
		sb.append("=?, ");
		sb.append(col_opType.name);
		sb.append("=? WHERE ");
		sb.append(col_RID.name);
		sb.append("=?");
		return sb.toString();
	}

	public static String getPrepareUpdateExtra1AndExtra2SQL() {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append(DB_TABLE_NAME);
		sb.append("  SET ");
		sb.append(col_Extra1.name);
		sb.append("=?, ");
		sb.append(col_Extra2.name);
		sb.append("=? WHERE ");
		sb.append(col_RID.name);
		sb.append("=?");
		return sb.toString();
	}

	public long getItemID2() {
		return this.itemID2;
	}

	public void setItemID2(long itemID2) {
		this.itemID2 = itemID2;
	}

	public long getItemID() {
		return this.itemID;
	}

	public void setItemID(long itemID) {
		this.itemID = itemID;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getRID() {
		return this.RID;
	}

	public void setRID(int RID) {
		this.RID = RID;
	}

	/**
	 * Returns the request ready to send: with a GlobalController it replaces the "&SessionKey=XXX"
	 * marker with the current session key and "{{THEURL}}" with the base URL. The insert and
	 * update binders pass null, so stored rows keep the markers and each send uses the key that is
	 * current at that time.
	 */
	public String getRequest(GlobalController GC) {
		String tempRequest = request;
		// If the markers are absent, the text comes back unchanged; replacements run in order,
		// session key first.
		if (GC != null) {
			tempRequest = StringUtilis.replaceAll(this.request,
					"&SessionKey=XXX", "&SessionKey=" + GC.getSessionKey());
			tempRequest = StringUtilis.replaceAll(tempRequest,
					"{{THEURL}}",
					BaseUrlProvider.baseUrl());
		}
		return tempRequest;
	}

	public String plainRequest() {
		return this.request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public Calendar getLastDate() {
		return this.lastDate;
	}

	public void setLastDate(Calendar lastDate) {
		this.lastDate = lastDate;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOpType() {
		return this.opType;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	/**
	 * @return the inProgress
	 */
	public int getInProgress() {
		return inProgress;
	}

	/**
	 * @param inProgress the inProgress to set
	 */
	public void setInProgress(int inProgress) {
		this.inProgress = inProgress;
	}

	public String getCrOrder() {
		return crOrder;
	}

	public void setCrOrder(String CrOrder) {
		this.crOrder = CrOrder;
	}

	public int getRetries() {
		return this.retries;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	public long getJobID() {
		return jobID;
	}

	public void setJobID(long jobID) {
		this.jobID = jobID;
	}

	public long getScheduleID() {
		return scheduleID;
	}

	public void setScheduleID(long scheduleID) {
		this.scheduleID = scheduleID;
	}

	public long getOpID() {
		return opID;
	}

	public void setOpID(long opID) {
		this.opID = opID;
	}

	public Calendar getExtraDate() {
		return ExtraDate;
	}

	public void setExtraDate(Calendar extraDate) {
		ExtraDate = extraDate;
	}

	public long getExtraInt() {
		return ExtraInt;
	}

	public void setExtraInt(long extraInt) {
		ExtraInt = extraInt;
	}

	public String getExtraString() {
		return ExtraString;
	}

	public void setExtraString(String extraString) {
		ExtraString = extraString;
	}

	public long getCFID() {
		return CFID;
	}

	public void setCFID(long cFID) {
		CFID = cFID;
	}

	/**
	 * Builds a new row ready for insertion, with CFID left at -1 so the custom field ordering
	 * check does not apply to it.
	 */
	public Upload(String request, int type, String fileName, long itemID,
				  int opType, long itemID2, long jobID, long scheduleID, long opID) {
		init(request, type, fileName, itemID, opType, itemID2, jobID, scheduleID, opID);

	}

	/**
	 * Same as the constructor above but sets CFID, so the row is sent in crOrder order with other
	 * rows that carry the same positive CFID.
	 */
	public Upload(String request, int type, String fileName, long itemID,
				  int opType, long itemID2, long jobID, long scheduleID, long opID,
				  long CFID2) {
		init(request, type, fileName, itemID, opType, itemID2, jobID, scheduleID, opID);
		setCFID(CFID2);

	}

	/**
	 * Binds all 48 insert values by position, matching getPrepareInsertSQL. Any exception is
	 * printed and not rethrown, so the statement may be left partly bound.
	 */
	@Override
	public void bindInsertStatement(IStatement st) {
		try {
			st.bind(1, this.getRequest(null));
			st.bind(2, DateUtils.formatISO8601Date(this.getLastDate()));
			st.bind(3, this.getType());
			st.bind(4, this.getFileName());
			st.bindLong(5, this.getItemID());
			st.bind(6, this.getOpType());
			st.bind(7, this.getInProgress());
			// A new crOrder is taken at bind time. Each call to this method or to
			// getPrepareInsertStatementBinders assigns a fresh, larger value, so the row's queue
			// position is fixed when it is inserted.
			this.initCrOrder();
			st.bind(8, this.getCrOrder());
			st.bindLong(9, this.getItemID2());
			st.bind(10, this.getRetries());
			st.bindLong(11, this.getJobID());
			st.bindLong(12, this.getScheduleID());
			st.bindLong(13, this.getOpID());
			st.bind(14, DateUtils.formatISO8601Date(this.getExtraDate()));
			st.bindLong(15, this.getExtraInt());
			st.bind(16, this.getExtraString());
			st.bind(17, jobPrivateNotes);
			st.bind(18, jobPublicNotes);
			st.bind(19, jobInvoiceNotes);
			st.bind(20, taskNotes);
			st.bind(21, tcbNotes);
			st.bind(22, Extra1);
			st.bind(23, Extra2);
			st.bind(24, Extra3);
			st.bind(25, Extra4);
			st.bind(26, Extra5);
			st.bind(27, Extra6);
			st.bind(28, Extra7);
			st.bind(29, Extra8);
			st.bind(30, Extra9);
			st.bind(31, Extra10);
			st.bind(32, Extra11);
			st.bind(33, Extra12);
			st.bind(34, Extra13);
			st.bind(35, Extra14);
			st.bind(36, Extra15);
			st.bind(37, Extra16);
			st.bind(38, Extra17);
			st.bind(39, Extra18);
			st.bind(40, Extra19);
			st.bind(41, Extra20);
			st.bind(42, Extra21);
			st.bind(43, Extra22);
			st.bind(44, Extra23);
			st.bind(45, Extra24);
			st.bind(46, Extra25);
			st.bind(47, this.postType);
			st.bindLong(48, CFID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Vector form of bindInsertStatement with the same positions and values; it also calls
	 * initCrOrder, so using both for one row would give two different crOrder values.
	 */
	public Vector getPrepareInsertStatementBinders() {
		Vector v = new Vector();
		v.addElement(new Binder(1, this.getRequest(null),
				1));
		v.addElement(new Binder(2, DateUtils.formatISO8601Date(this
				.getLastDate()), 1));
		v.addElement(new Binder(3, this.getType(),
				0));
		v.addElement(new Binder(4, this.getFileName(),
				1));

		v.addElement(Binder.fromLong(5, this.getItemID()));
		v.addElement(new Binder(6, this.getOpType(),
				0));

		v.addElement(new Binder(7, this.getInProgress(),
				0));
		// crOrder must be set before it is read on the next line, otherwise the row would carry
		// the default "xx" or an older value.
		this.initCrOrder();
		v.addElement(new Binder(8, this.getCrOrder(),
				1));

		v.addElement(Binder.fromLong(9, this.getItemID2()));
		v.addElement(new Binder(10, this.getRetries(),
				0));

		v.addElement(Binder.fromLong(11, this.getJobID()));
		v.addElement(Binder.fromLong(12, this.getScheduleID()));
		v.addElement(Binder.fromLong(13, this.getOpID()));

		v.addElement(new Binder(14, DateUtils
				.formatISO8601Date(this.getExtraDate()), 1));
		v.addElement(Binder.fromLong(15, this.getExtraInt()));
		v.addElement(new Binder(16, this.getExtraString(),
				1));

		v.addElement(new Binder(17, jobPrivateNotes, 1));
		v.addElement(new Binder(18, jobPublicNotes, 1));
		v.addElement(new Binder(19, jobInvoiceNotes, 1));
		v.addElement(new Binder(20, taskNotes, 1));
		v.addElement(new Binder(21, tcbNotes, 1));

		v.addElement(new Binder(22, Extra1, 1));
		v.addElement(new Binder(23, Extra2, 1));
		v.addElement(new Binder(24, Extra3, 1));
		v.addElement(new Binder(25, Extra4, 1));
		v.addElement(new Binder(26, Extra5, 1));

		v.addElement(new Binder(27, Extra6, 1));
		v.addElement(new Binder(28, Extra7, 1));
		v.addElement(new Binder(29, Extra8, 1));
		v.addElement(new Binder(30, Extra9, 1));
		v.addElement(new Binder(31, Extra10, 1));

		v.addElement(new Binder(32, Extra11, 1));
		v.addElement(new Binder(33, Extra12, 1));
		v.addElement(new Binder(34, Extra13, 1));
		v.addElement(new Binder(35, Extra14, 1));
		v.addElement(new Binder(36, Extra15, 1));

		v.addElement(new Binder(37, Extra16, 1));
		v.addElement(new Binder(38, Extra17, 1));
		v.addElement(new Binder(39, Extra18, 1));
		v.addElement(new Binder(40, Extra19, 1));
		v.addElement(new Binder(41, Extra20, 1));

		v.addElement(new Binder(42, Extra21, 1));
		v.addElement(new Binder(43, Extra22, 1));
		v.addElement(new Binder(44, Extra23, 1));
		v.addElement(new Binder(45, Extra24, 1));
		v.addElement(new Binder(46, Extra25, 1));

		v.addElement(new Binder(47, this.postType, 0));
		v.addElement(Binder.fromLong(48, CFID));

		return v;
	}

	/**
	 * Fills the instance from the current cursor row, read by column index.
	 */
	public Upload(ICursor cursor) {
		inflateFromCursor(cursor);
	}

	/**
	 * Builds an instance from JSON; inflateJSON reads nothing, so every field keeps its declared
	 * default.
	 */
	public Upload(JSONObject jsonObj) {
		inflateJSON(jsonObj);
	}

	/**
	 * Has an empty body, so JSON input sets no fields.
	 */
	@Override
	public void inflateJSON(JSONObject jsonObj) {
	}

	/**
	 * Reads the 49 table columns by descriptor index, so the cursor must list them in schema
	 * order, as SELECT * and SELECT u.* do. If any read fails, the trace is printed and the method
	 * returns, leaving later fields at their defaults and skipping the joined ids.
	 */
	@Override
	public void inflateFromCursor(ICursor cur) {
		try {
			this.RID = cur.getInteger(col_RID.idx);
			this.request = cur.getString(col_request.idx);
			this.lastDate = DateUtils.parseISO8601Date(cur
					.getString(col_lastDate.idx)); 
			this.type = cur.getInteger(col_type.idx);
			this.fileName = cur.getString(col_fileName.idx);
			this.itemID = cur.getLong(col_itemID.idx);
			this.opType = cur.getInteger(col_opType.idx);
			this.inProgress = cur.getInteger(
					col_inProgress.idx);

			crOrder = cur.getString(col_crOrder.idx);

			this.itemID2 = cur.getLong(col_itemID2.idx);
			this.retries = cur.getInteger(col_retries.idx);
			this.jobID = cur.getLong(col_jobID.idx);
			this.scheduleID = cur.getLong(col_scheduleID.idx);
			this.opID = cur.getLong(col_opID.idx);

			this.ExtraDate = DateUtils.parseISO8601Date(cur
					.getString(col_ExtraDate.idx));
			this.ExtraInt = cur.getLong(col_ExtraInt.idx);
			this.ExtraString = cur.getString(col_ExtraString.idx);

			jobPrivateNotes = cur.getString(col_jobPrivateNotes.idx);
			jobPublicNotes = cur.getString(col_jobPublicNotes.idx);
			jobInvoiceNotes = cur.getString(col_jobInvoiceNotes.idx);
			taskNotes = cur.getString(col_taskNotes.idx);
			tcbNotes = cur.getString(col_tcbNotes.idx);

			Extra1 = cur.getString(col_Extra1.idx);
			Extra2 = cur.getString(col_Extra2.idx);
			Extra3 = cur.getString(col_Extra3.idx);
			Extra4 = cur.getString(col_Extra4.idx);
			Extra5 = cur.getString(col_Extra5.idx);

			Extra6 = cur.getString(col_Extra6.idx);
			Extra7 = cur.getString(col_Extra7.idx);
			Extra8 = cur.getString(col_Extra8.idx);
			Extra9 = cur.getString(col_Extra9.idx);
			Extra10 = cur.getString(col_Extra10.idx);

			Extra11 = cur.getString(col_Extra11.idx);
			Extra12 = cur.getString(col_Extra12.idx);
			Extra13 = cur.getString(col_Extra13.idx);
			Extra14 = cur.getString(col_Extra14.idx);
			Extra15 = cur.getString(col_Extra15.idx);

			Extra16 = cur.getString(col_Extra16.idx);
			Extra17 = cur.getString(col_Extra17.idx);
			Extra18 = cur.getString(col_Extra18.idx);
			Extra19 = cur.getString(col_Extra19.idx);
			Extra20 = cur.getString(col_Extra20.idx);

			Extra21 = cur.getString(col_Extra21.idx);
			Extra22 = cur.getString(col_Extra22.idx);
			Extra23 = cur.getString(col_Extra23.idx);
			Extra24 = cur.getString(col_Extra24.idx);
			Extra25 = cur.getString(col_Extra25.idx);

			this.postType = cur.getInteger(col_postType.idx);
			this.CFID = cur.getLong(col_CFID.idx);

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// the joined columns exist only in rows read through getSelectSQL
		try {
			// A cursor from a plain SELECT * has no columns from 49 on, so these reads fail; the
			// empty catch keeps the fields at -222, or keeps the values read before the failure.
			jobLineID = cur.getLong(col_jobLineID.idx);
			jobTenderID = cur.getLong(col_jobTenderID.idx);
			jobKitInstanceID = cur.getLong(col_jobKitInstanceID.idx);
			timeBlockID = cur.getLong(col_timeBlockID.idx);
			OSEquipID = cur.getLong(col_OSEquipID.idx);
			customer4locationID = cur.getLong(col_customer4locationID.idx);
			customer4contactID = cur.getLong(col_customer4contactID.idx);
			customer4CuCfID = cur.getLong(col_customer4CuCfID.idx);
			customer4equipmentID = cur.getLong(col_customer4equipmentID.idx);
			customer4equipPBTID = cur.getLong(col_customer4equipPBTID.idx);
			location4equipmentID = cur.getLong(col_location4equipmentID.idx);
			contact4loccontID = cur.getLong(col_contact4loccontID.idx);
			customer4customerID = cur.getLong(col_customer4customerID.idx);
			location4locationID = cur.getLong(col_location4locationID.idx);
			contact4contactID = cur.getLong(col_contact4contactID.idx);

			customer4NotesID = cur.getLong(col_customer4NotesID.idx);
			location4NotesID = cur.getLong(col_location4NotesID.idx);

		} catch (Exception e) {

		}
	}
}
