/*
 * Maps one recorded position fix to a row of the LocationInfo table and back, and formats batches
 * of fixes for upload. Rows are written through the prepared insert, whose four placeholders are
 * filled by bindInsertStatement or by the Binder list. They are read back with SELECT * and mapped
 * by inflateFromCursor using each column's index. Time is held as a Calendar and stored as an ISO
 * 8601 string. A batch read with getSelectForUploadingSQL can be turned into XML by
 * formatLocationsDataXml and into an id list for getDeleteByRIDsSQL by getLocationsIdsList.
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

public class LocationInfo extends IEntity {
	
	public static String DB_TABLE_NAME = "LocationInfo";
	
	/**
	 * Each descriptor's first argument is the cursor position read by inflateFromCursor, so these
	 * indices must follow the column order in DB_TABLE_SCHEMA for SELECT * to line up.
	 */
	public static Endesc col_RID = new Endesc(0, "RID", "INTEGER PRIMARY KEY");
	public static Endesc col_latitude = new Endesc(1, "latitude", "STRING");
	public static Endesc col_longitude = new Endesc(2, "longitude", "STRING");
	public static Endesc col_accuracy = new Endesc(3, "accuracy", "STRING");
	public static Endesc col_time = new Endesc(4, "time", "STRING");
	
	private int RID;
	public int getRID() { return RID; }
	public void setRID(int value) { RID = value; }

	private String latitude;
	public String getLatitude() { return latitude; }
	public void setLatitude(String value) { latitude = value; }

	private String longitude;
	public String getLongitude() { return longitude; }
	public void setLongitude(String value) { longitude = value; }

	private String accuracy;
	public String getAccuracy() { return accuracy; }
	public void setAccuracy(String value) { accuracy = value; }

	private Calendar time;
	public Calendar getTime() { return time; }
	public void setTime(Calendar value) { time = value; }

	/**
	 * Leaves every field at its default; the boolean argument is ignored.
	 */
	public LocationInfo(boolean dummy) {
		
	}
	public LocationInfo(ICursor cursor) {
		inflateFromCursor(cursor);
	}
	public LocationInfo(JSONObject jsonObj) {
		inflateJSON(jsonObj);
	}
	public LocationInfo(String lat, String lon, String acc, Calendar t) {
		this.latitude = lat;
		this.longitude = lon;
		this.accuracy = acc;
		this.time = t;
	}
	
	public static String DB_TABLE_SCHEMA() {
		return "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ( " +
			  "'" + col_RID.name + "' " + col_RID.attr + 
			"," + "'" + col_latitude.name + "' " + col_latitude.attr +
			"," + "'" + col_longitude.name + "' " + col_longitude.attr +
			"," + "'" + col_accuracy.name + "' " + col_accuracy.attr +
			"," + "'" + col_time.name + "' " + col_time.attr + " )";
	}
	
	public static String getCountSQL() {
		return "SELECT Count(*) as q FROM " + DB_TABLE_NAME;
	}
	
	/**
	 * Returns at most 50 rows, lowest RID first, so the earliest stored fixes are taken first.
	 */
	public static String getSelectForUploadingSQL() {
		return "SELECT * FROM " + DB_TABLE_NAME + " ORDER BY " + col_RID.name + " ASC LIMIT 0, 50";
	}
	
	public static String getSelectSQL() {
		return "SELECT * FROM " + DB_TABLE_NAME;
	}
	
	public static String getClearSQL() {
		return "DELETE FROM " + DB_TABLE_NAME;
	}
	
	/**
	 * indxs is placed verbatim inside the IN list, so it must already be a comma-separated list of
	 * ids such as the output of getLocationsIdsList.
	 */
	public static String getDeleteByRIDsSQL(String indxs) {
		return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_RID.name + " IN (" + indxs + ")";
	}
	
	//will be used for inserting
	public static String getPrepareInsertSQL() {
		// RID is left out of the column list so the database supplies it; the four placeholders
		// are filled in this order by bindInsertStatement and getPrepareInsertStatementBinders.
		return "INSERT INTO " + DB_TABLE_NAME + "(" + 
			  col_latitude.name + "," +
			  col_longitude.name + "," +
			  col_accuracy.name + "," +
			  col_time.name + ") VALUES (?,?,?,?)";
	} 

	public String GetPrepareInsertSQL() { return getPrepareInsertSQL(); }
	
	public void bindInsertStatement(IStatement st)  {
		// Any failure while binding is printed and swallowed, so the binds after the failing one
		// are skipped.
		try {
			st.bind(1, getLatitude());
			st.bind(2, getLongitude());
			st.bind(3, getAccuracy());
			st.bind(4, DateUtils.formatISO8601Date(getTime()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}	
	
	//will be used for binding entity to insert statement
	public Vector getPrepareInsertStatementBinders() {
		// Mirrors bindInsertStatement as a list: same positions and values, with 1 as the third
		// Binder argument for every value.
		Vector result = new Vector();
		result.addElement(new Binder(1, getLatitude(), 1));
		result.addElement(new Binder(2, getLongitude(), 1));
		result.addElement(new Binder(3, getAccuracy(), 1));
		result.addElement(new Binder(4, DateUtils.formatISO8601Date(getTime()), 1));
		return result;
	}
	
	public void inflateFromCursor(ICursor cursor) {
		// Fields are read in column order; if a read throws, the exception is printed and the
		// remaining fields keep their previous values.
		try {
			RID = cursor.getInteger(col_RID.idx);
			latitude = cursor.getString(col_latitude.idx);
			longitude = cursor.getString(col_longitude.idx);
			accuracy = cursor.getString(col_accuracy.idx);
			time = DateUtils.parseISO8601Date(cursor.getString(col_time.idx));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static String formatLocationsDataXml(Vector locations) {
		// Builds
		// <ro><re><ti>time</ti><ha>accuracy</ha><lo>longitude</lo><la>latitude</la></re>...</ro>,
		// one re element per entry in vector order; a null or empty vector yields just <ro></ro>.
		String result = "<ro>";
		if (locations != null) {
			for (int i = 0; i < locations.size(); i++) {
				LocationInfo li = (LocationInfo)locations.elementAt(i);
				
				result = result + "<re>";
				result = result + "<ti>" + DateUtils.formatISO8601Date(li.getTime()) + "</ti>";
				result = result + "<ha>" + li.getAccuracy() + "</ha>"; 
				result = result + "<lo>" + li.getLongitude() + "</lo>"; 
				result = result + "<la>" + li.getLatitude() + "</la>"; 
				result = result + "</re>";
			}
		}
		result = result + "</ro>";
		
		return result;
	}
	
	public static String getLocationsIdsList(Vector locations) {
		// Starting from -1 keeps the list non-empty, so an IN clause built from it has at least
		// one value even for a null or empty vector; RIDs 5 and 7 give -1,5,7.
		String result = "-1";
		if (locations != null) {
			for (int i = 0; i < locations.size(); i++) {
				LocationInfo li  = (LocationInfo)locations.elementAt(i);
				result = result + "," + li.getRID();
			}
		}
		return result;
	}
	
	@Override
	public void inflateJSON(JSONObject jsonObj) {}

	public String getDeleteSQL() {
		return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_RID.name + "=" + getRID(); 
	}
}
