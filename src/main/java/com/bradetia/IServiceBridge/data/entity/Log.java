/*
 * Maps one log message to a row of the Log table and back. New entries come from the
 * text-and-level constructor, which stamps the current time. They are written through the prepared
 * insert, filled by bindInsertStatement or the Binder list. Stored rows are read back by
 * inflateFromCursor using each column's index. The date is held as a Calendar and stored as an ISO
 * 8601 string even though the column is declared DATE.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.DateUtils;

import java.util.Calendar;
import java.util.Vector;

import org.json.JSONObject;

public class Log extends IEntity {

	public static String DB_TABLE_NAME = "Log";
	
	public static Endesc col_RID = new Endesc(0, "RID", "INTEGER PRIMARY KEY");
	public static Endesc col_log = new Endesc(1, "log", "TEXT");
	public static Endesc col_date = new Endesc(2, "date", "DATE");
	public static Endesc col_level = new Endesc(3, "level", "INTEGER");	
	
	/**
	 * Values written to the level column; level is a plain int, so any other int is accepted as
	 * well.
	 */
	public class LogLevels {
		public static final int out = -1;
		public static final int Debug = 0;
		public static final int Error = 1;
	}
	
	private int RID;
	public int getRID() { return RID; }
	public void setRID(int value) { RID = value; }
	
	private String log;
	public String getLog() { return log; }
	public void setLog(String value) { log = value; }

	private Calendar date;
	public Calendar getDate() { return date; }
	public void setDate(Calendar value) { date = value; }

	private int level;
	public int getLevel() { return level; }
	public void setLevel(int value) { level = value; }

	public Log(boolean dummy) {
		
	}
	public Log(ICursor cursor) {
		inflateFromCursor(cursor);
	}
	public Log(JSONObject jsonObj) {
		inflateJSON(jsonObj);
	}
	public Log(String logTxt, int _level) {
		setLog(logTxt);
		// Captures the moment the entry is created, not the moment its row is written.
		setDate(Calendar.getInstance());
		setLevel(_level);		
	}

	public String getDeleteSQL() {
		return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_RID.name + "=" + getRID(); 
	}

	public static String DB_TABLE_SCHEMA() {
		return "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ( " +
			  "'" + col_RID.name + "' " + col_RID.attr + 
			"," + "'" + col_log.name + "' " + col_log.attr +
			"," + "'" + col_date.name + "' " + col_date.attr +
			"," + "'" + col_level.name + "' " + col_level.attr +			
			" )"; 
	}
	
	public static String getPrepareInsertSQL() {
		// RID is omitted so the database supplies it; placeholders 1 to 3 are log, date and level
		// in that order, matching bindInsertStatement and getPrepareInsertStatementBinders.
		return "INSERT INTO " + DB_TABLE_NAME + "(" + 
			  col_log.name + "," + 
			  col_date.name + "," +
			  col_level.name + ")" + 
			 " VALUES (?,?,?)"; 
	}
	
	@Override
	public String GetPrepareInsertSQL() { return getPrepareInsertSQL(); };
	
	public void bindInsertStatement(IStatement st)  {
		try {
			st.bind(1, getLog());
			st.bind(2, DateUtils.formatISO8601Date(getDate()));
			st.bind(3, getLevel());		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}	
	
	public void inflateFromCursor(ICursor cursor) {
		// If a read throws, the exception is printed and the later fields keep their previous
		// values.
		try {
			setRID(cursor.getInteger(col_RID.idx));
			setLog(cursor.getString(col_log.idx));
			setDate(DateUtils.parseISO8601Date(cursor.getString(col_date.idx)));
			setLevel(cursor.getInteger(col_level.idx));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public Vector getPrepareInsertStatementBinders() {
		Vector result = new Vector();
		result.addElement(new Binder(1, getLog(), 1));
		result.addElement(new Binder(2, DateUtils.formatISO8601Date(getDate()), 1));
		// The level is the only integer value here, and the only binder whose third argument is 0
		// instead of 1.
		result.addElement(new Binder(3, getLevel(), 0));
		return result;
	}
	
	@Override
	public void inflateJSON(JSONObject jsonObj) {}	
}
