/*
 * Holds one picture record of a job in the local "Photo2" table. It loads from cursor rows,
 * org.json objects or a streaming Gson JsonReader, and writes back through a prepared insert with
 * ten positional bindings. Most update and delete helpers match rows by the name column, which the
 * type-specific constructor fills with a generated file name. The column order in
 * getPrepareInsertSQL must match both bindInsertStatement and getPrepareInsertStatementBinders,
 * positions 1 to 10. Static builders also cover selecting, deleting and moving a job's photos, and
 * finding rows whose job has no matching row in the Jobs table.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.core.entity.Entity2;
import com.bradetia.sb.helpers.JSONHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.util.Calendar;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONObject;

public class Photo extends IEntity implements Entity2 {
	private long jobID;
	private String name = "";
	private int type;
	private String notes = "";
	private boolean _isOnline = false;
	private String _url = null;
	private boolean _isSynced = false;
	private boolean _isDeleted = false;
	private int _orderInGroup;
	public static String DB_TABLE_NAME = "Photo2";
	public static final String _PREFIX = "JobPic";
    
    //columns
    public static Endesc col_jobID = new Endesc(0, "jobID", "INTEGER");
    /**
     * Every column here has index 0, so these descriptors are only usable by name.
     * inflateFromCursor reads columns by name for that reason, and their order in the result set
     * does not matter.
     */
    public static Endesc col_name = new Endesc(0, "name", "TEXT");
    public static Endesc col_type = new Endesc(0, "type", "INTEGER");
    public static Endesc col_notes = new Endesc(0, "notes", "TEXT");
    public static Endesc col_isOnline = new Endesc(0, "isOnline", "INTEGER");
    public static Endesc col_url = new Endesc(0, "url", "TEXT");
    public static Endesc col_isSynced= new Endesc(0, "isSynced", "INTEGER");
    public static Endesc col_isDeleted = new Endesc(0, "isDeleted", "INTEGER");
    public static Endesc col_orderInGroup = new Endesc(0, "orderInGroup", "INTEGER");
    public static Endesc col_createdOn = new Endesc(0, "createdOn", "INTEGER");
    
	// doubles single quotes so the value can sit inside a quoted SQL literal
	private static String escapeSqlString(String value) {
		// For example, "O'Brien.jpg" becomes "O''Brien.jpg". A null result is appended by
		// StringBuilder as the text "null", giving name='null'.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Matches on name only, so it deletes every row with this file name whatever its jobID.
	 */
	public String getDeleteSQL(){
		StringBuilder sb1 = new StringBuilder();
		 sb1.append("DELETE FROM ").append(DB_TABLE_NAME).append(" WHERE ").append(col_name.name).append("='")
		 .append(escapeSqlString(getName())).append("'");
		return sb1.toString();
	}
	
	public static String getDeleteSQL(String fileName) {
		StringBuilder sb1 = new StringBuilder();
		 sb1.append("DELETE FROM ").append(DB_TABLE_NAME).append(" WHERE ").append(col_name.name).append("='")
		 .append(escapeSqlString(fileName)).append("'");
		return sb1.toString();
	}
	 
	private long _createdOn;
	
	/**
	 * No key or uniqueness constraint is declared, so duplicate names can coexist. The columns are
	 * listed in the same order as in the insert SQL.
	 */
	public static String DB_TABLE_SCHEMA(){
		 StringBuilder sb1 = new StringBuilder();
		 sb1.append("CREATE TABLE IF NOT EXISTS '").append(DB_TABLE_NAME).append("' ( '")
		 .append(col_jobID.name).append("' ").append(col_jobID.attr)
		 .append(",'").append(col_name.name).append("' ").append(col_name.attr)
		 .append(",'").append(col_type.name).append("' ").append(col_type.attr)
		 .append(",'").append(col_notes.name).append("' ").append(col_notes.attr)
		 .append(",'").append(col_isOnline.name).append("' ").append(col_isOnline.attr)
		 .append(",'").append(col_url.name).append("' ").append(col_url.attr)
		 .append(",'").append(col_isSynced.name).append("' ").append(col_isSynced.attr)
		 .append(",'").append(col_isDeleted.name).append("' ").append(col_isDeleted.attr)
		 .append(",'").append(col_orderInGroup.name).append("' ").append(col_orderInGroup.attr)
		 .append(",'").append(col_createdOn.name).append("' ").append(col_createdOn.attr)
		 
		 .append(" )");
		 return sb1.toString();
		}
	
	public  static String getClearSQL() {		 
		return  new StringBuilder("DELETE FROM ").append(DB_TABLE_NAME).toString();
	}
	
	public  static String getCountSQL() {		 
		return  new StringBuilder("SELECT Count(*) FROM ").append(DB_TABLE_NAME).toString();
	}

	public long getCreatedOn() {
		return _createdOn;
	}


	
	/**
	 * Clears the synced flag on every row carrying this name, not just one job's row.
	 */
	public static String getSetNotSyncedSQL(String picName){
		 StringBuilder sb1 = new StringBuilder();
		 sb1.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ")
		 .append(Photo.col_isSynced.name)
		 .append("="+"0").append(" WHERE ")
		 .append(col_name.name).append("='")
		 .append(escapeSqlString(picName)).append("'");
		 return sb1.toString();
	}
	
	public static String getSetSyncedSQL(String picName){
		StringBuilder sb1 = new StringBuilder();
		 sb1.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ")
		 .append(Photo.col_isSynced.name)
		 .append("="+"1").append(" WHERE ")
		 .append(col_name.name).append("='")
		 .append(escapeSqlString(picName)).append("'");
		return sb1.toString();
		 
	}
	
	/**
	 * Only flags the rows; they stay in the table until one of the DELETE builders removes them.
	 */
	public static String getSetDeletedSQL(String picName)
	{
		 StringBuilder sb1 = new StringBuilder();
		 sb1.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ")
		 .append(Photo.col_isDeleted.name)
		 .append("="+"1").append(" WHERE ")
		 .append(col_name.name).append("='")
		 .append(escapeSqlString(picName)).append("'");
		return sb1.toString();
		 
	}
	
	public static String getPrepareInsertSQL(){
		
		 StringBuilder sb1 = new StringBuilder();
		 
		 sb1.append("INSERT INTO ")
		.append(DB_TABLE_NAME)
		.append("(")
	    .append(col_jobID.name).append(",")
		.append(col_name.name).append(",")
		.append(col_type.name).append(",")
		.append(col_notes.name).append(",")
		.append(col_isOnline.name).append(",")
		.append(col_url.name).append(",")
		.append(col_isSynced.name).append(",")
		.append(col_isDeleted.name).append(",")
		.append(col_orderInGroup.name).append(",")
		.append(col_createdOn.name).append(") VALUES (?,?,?,?,?,?,?,?,?,?)");
		 
		 return sb1.toString();
	}
	 
	public String GetPrepareInsertSQL() {
		return getPrepareInsertSQL();
	}
	 
	/**
	 * A null URL is bound as SQL NULL, so that inflateFromCursor's isNull check later leaves _url
	 * null. As in the other binders, exceptions are printed and swallowed.
	 */
	public void bindInsertStatement(IStatement st) {
		try {
      st.bindLong(1, this.getJobID()); // jobID   
      st.bind(2, getName()); //  name
      st.bind(3,getType() );
      st.bind(4, getNotes()); // notes
      st.bindBoolean(5, _isOnline); // isonline
      if(_url != null)
    	  st.bind(6, _url);
      else
    	  st.bindNull(6);
      st.bindBoolean(7, _isSynced);
      st.bindBoolean(8, _isDeleted);
      st.bindInteger(9, _orderInGroup);
      st.bindLong(10, _createdOn);
      
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		 
	}

	

	
	public long getJobID() {
		return jobID;
	}


	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getNotes() {
		return notes;
	}
	
	public void inflateFromCursor(ICursor query) {
		try {
			// Values are read by column name. If a read throws, the fields set before it keep
			// their new values and the rest keep their old ones.
			this.setJobID(query.getLong(col_jobID.name));
			this.setName(query.getString(col_name.name));
			this.setType(query.getInteger(col_type.name));
			this.setNotes(query.getString(col_notes.name));
			this._isOnline = query.getBoolean2(col_isOnline.name);
			// Skips the read for NULL, so _url keeps its current value (null on a fresh instance).
			if (!query.isNull(col_url.name))
				this._url = query.getString(col_url.name);
			this._isSynced = query.getBoolean2(col_isSynced.name);
			this._isDeleted = query.getBoolean2(col_isDeleted.name);
			this._orderInGroup = query.getInteger(col_orderInGroup.name);
			this._createdOn = query.getLong(col_createdOn.name);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getOrderInGroup()
	{
		return _orderInGroup;
	}

	public boolean isSynced() {
		return _isSynced;
	}

	public void setOnline(boolean val) {
		_isOnline = val;
	}
	
	public boolean isOnline() {
		return _isOnline;
	}

	public String getURL() {
		return _url;
	}

	public void setSynced(boolean val) {
		_isSynced = val;
	}

	public boolean isDeleted() {
		return _isDeleted;
	}
	
	public void setDeleted(boolean val) {
		_isDeleted = val;
	}
	
	public void setOrderInGroup(int val) {
		_orderInGroup = val;
	}

	public void setCreatedOn(long val) {
		_createdOn = val;
	}
	
	public void setJobID(long jobID) {
		this.jobID = jobID;
	}

	public void setName(String name) {
		 
		this.name = name;

	}

	public void setType(int type) {
		
		 
		this.type = type;
	}

	public void setNotes(String notes) {
		
		this.notes = notes;
	}
	 
	public void setURL(String newURL) {
		_url = newURL;
	
	}
	
	/**
	 * Copies type, order and creation time from p, and notes only when full is true. Name, jobID,
	 * URL and the online, synced and deleted flags of this instance are left as they were.
	 */
	public void updateFromWebPhoto(Photo p, boolean full)
	{
		if (full)
		    this.setNotes(p.getNotes());
		this.setType(p.getType());
		this._orderInGroup = p._orderInGroup;
		this._createdOn = p._createdOn;
	}


	public Photo(boolean online){
		
	}
	
	/**
	 * Builds the file name from the type. For jobID 42, type 1 and cnt 3 it gives
	 * "JobPic_B_42_3_<random UUID>.jpg". Type 3 has no UUID ("JobPic_S_42_3.sb"), so it repeats
	 * for the same job and count. Type 4 adds the current date and time via DateUtils.Cal2Str2.
	 * Any other type leaves the name as "".
	 */
	public Photo(long jobID, int type, int cnt)
	{
		this.setJobID(jobID);
		this.type = type;
		if (type == 1) // IN_MachineBefore
			{
			setName(_PREFIX+"_B_" + jobID + "_" + cnt + "_" + UUID.randomUUID().toString() + ".jpg");
		}
		if (type == 2) // IN_MachineAfter
		{
			setName(_PREFIX+"_A_" + jobID + "_" + cnt + "_" + UUID.randomUUID().toString() + ".jpg");
		}
		if (type == 5) // IN_PartsBefore
			{
			setName(_PREFIX+"_P_" + jobID + "_" + cnt + "_" + UUID.randomUUID().toString() + ".jpg");
		}
		if (type == 6) // IN_PartsAfter
			{
			setName(_PREFIX+"_R_" + jobID + "_" + cnt + "_" + UUID.randomUUID().toString() + ".jpg");
		}
		if (type == 7) // IN_HouseBefore
			{
			setName(_PREFIX+"_D_" + jobID + "_" + cnt + "_" + UUID.randomUUID().toString() + ".jpg");
		}
		if (type == 3) // IN_Signature
			{
			setName(_PREFIX+"_S_" + jobID + "_" + cnt + ".sb");
		}
		if (type == 4) // IN_TCS
		{
			setName("TCS_" + jobID + "_" + DateUtils.Cal2Str2(Calendar.getInstance()) + "_" + cnt + "_" + UUID.randomUUID().toString() + ".sb");
		}
	}
	 
	/**
	 * Missing numeric keys become 0 and a missing "Link" leaves the URL null. If "CreatedOn" is
	 * missing or fails to parse, the exception is ignored and _createdOn keeps its previous value.
	 * The record is always marked online.
	 */
	public void inflateJSON(JSONObject responseObj) {
		setJobID(responseObj.optLong("JobId"));
		setName(JSONHelper.getOptionalStringValue(responseObj, "OriginalFileName"));
		setType(responseObj.optInt("PictureType"));
		setNotes(JSONHelper.getOptionalStringValue(responseObj, "Notes"));
		setURL(JSONHelper.getOptionalStringValue(responseObj, "Link", null));
		_orderInGroup = responseObj.optInt("Order");
		try {
			_createdOn = DateUtils.parseMSEvilDate(responseObj.optString("CreatedOn", "")).getTimeInMillis();
		}
		catch (Exception e) {
		}
		setOnline(true);
	}
	
	/**
	 * The placeholders are notes, then jobID, then name, the order getPrepareNotesUpdateBinders
	 * uses. The static fields are reached through this.
	 */
	public String getPrepareNotesUpdateSQL() {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ").append(this.DB_TABLE_NAME).append(" SET ").append(this.col_notes.name);
		sb.append(" = ? ");
		sb.append(" WHERE ").append(this.col_jobID.name).append(" = ? AND ").append(this.col_name.name).append(" = ?");
		return sb.toString();
	}
	 
	/**
	 * Builds the same ten values as bindInsertStatement, as Binder objects, for callers that bind
	 * later. A null URL becomes an explicit null binder at position 6.
	 */
	public Vector getPrepareInsertStatementBinders() {
		Vector vbs = new Vector();
		vbs.addElement(Binder.fromLong(1, this.getJobID()));  
		vbs.addElement(new Binder(2, getName(), 1)); 
		vbs.addElement(new Binder(3, getType(), 0)); 
		vbs.addElement(new Binder(4, getNotes(), 1));  
		vbs.addElement(Binder.fromBoolean(5, _isOnline));
		if(_url != null)
			vbs.addElement(new Binder(6, _url, 1));
		else
			vbs.addElement(Binder.fromNull(6));
		vbs.addElement(Binder.fromBoolean(7,_isSynced));
		vbs.addElement(Binder.fromBoolean(8,_isDeleted));
		vbs.addElement(Binder.fromInteger(9, _orderInGroup));
		vbs.addElement(Binder.fromLong(10, _createdOn));
			 
		return vbs;
	}
	
	/**
	 * Positions 1 to 3 correspond to the SET value and the two WHERE values of
	 * getPrepareNotesUpdateSQL.
	 */
	public Vector getPrepareNotesUpdateBinders() {
		Vector vbs = new Vector();
		vbs.addElement(new Binder(1, getNotes(), 1));  
		vbs.addElement(Binder.fromLong(2, this.getJobID()));  
		vbs.addElement(new Binder(3, getName(), 1));
		return vbs;
	}
	
	/**
	 * Returns the job's rows of types 1, 2, 5, 6 and 7, leaving out types 3 and 4. jobID is
	 * appended as a number, so no quoting is needed.
	 */
	public static String getSelectJobPhotos(long jobID) {
		StringBuilder sb = new StringBuilder();
		sb.append("select * from ").append(DB_TABLE_NAME).append(" where ").append(col_jobID.name).append("=").append(jobID).append(" and (");
		sb.append(col_type.name).append("=").append(1).append(" or ");
		sb.append(col_type.name).append("=").append(2).append(" or ");
		sb.append(col_type.name).append("=").append(6).append(" or ");
		sb.append(col_type.name).append("=").append(5).append(" or ");
		sb.append(col_type.name).append("=").append(7).append(")");
		return sb.toString();
	}
	
	public static String getSelectSQL() {
		return "SELECT * FROM " + DB_TABLE_NAME;
	}

	public Photo(JSONObject jsonObject) 
	{
		inflateJSON(jsonObject);
	}
	
	public Photo(ICursor cursor) 
	{		
		inflateFromCursor(cursor);
	}

	/**
	 * Moves every photo of oldJobID to newJobID, whatever its type.
	 */
	public static String getJobIdUpdateSQL(long newJobID, long oldJobID) {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
		sb.append(col_jobID.name).append(" = ").append(newJobID);
		sb.append(" WHERE ").append(col_jobID.name).append(" = ").append(oldJobID);
		return sb.toString();
	}
	
	public Photo() {}

	/* (non-Javadoc)
	 * @see com.bradetia.core.entity.Entity2#inflateFromReader(com.google.gson.stream.JsonReader)
	 */
	 
	public void inflateFromReader(JsonReader reader) throws Exception {
		// Marks the record online first, then reads one JSON object. The reader must be positioned
		// at the object's start and is left just after its end.
		this.setOnline(true);
		reader.beginObject();
        while(reader.hasNext()){
        	String name = reader.nextName();
        	// A JSON null is consumed and the field keeps its previous value. Unknown names are
        	// skipped with skipValue so the reader stays aligned on the next name.
        	if (reader.peek() == JsonToken.NULL) {
        		reader.skipValue();
        	}
        	else {
        		if(name.equals("JobId"))
        			this.setJobID(reader.nextLong());
        		else if(name.equals("OriginalFileName"))
        			this.setName(reader.nextString());
        		else if(name.equals("PictureType"))
        			this.setType(reader.nextInt());
        		else if(name.equals("Notes"))
        			this.setNotes(reader.nextString());
        		else if(name.equals("Link"))
        			this.setURL(reader.nextString());
        		else if(name.equals("Order"))
        			_orderInGroup = reader.nextInt();
        		else if(name.equals("CreatedOn"))
    			{
        			try {
        				// A parse failure is ignored and leaves _createdOn unchanged.
        				_createdOn = DateUtils.parseMSEvilDate(reader.nextString()).getTimeInMillis();
        			}
        			catch (Exception e) {
        			}
    			}
        		else
        			reader.skipValue();
        	}
        }
		reader.endObject();	
	}
	
	
	 /**
	  * The LEFT JOIN leaves j.jobID NULL for photos whose jobID has no row in Jobs. Those photos,
	  * excluding type 4, are returned.
	  */
	 public static String getJobsImagesCleanSQL() {
			StringBuilder sb = new StringBuilder();
			sb.append(" SELECT p.* FROM ");
			sb.append(DB_TABLE_NAME).append(" p").append(" LEFT JOIN ").append("Jobs").append(" j");
			sb.append(" ON j.").append(Job.col_jobID.name).append(" = p.").append(Photo.col_jobID.name);
			sb.append(" WHERE (j.").append(Job.col_jobID.name).append(" IS NULL) AND p.").append(col_type.name).append("!=").append(4);
			return sb.toString();
		}
		
		/**
		 * Removes only the job's photos of types 1, 2, 5, 6 and 7. Types 3 and 4 stay in the
		 * table.
		 */
		public static String getJobsPhotosDeleteSQL(long jobID)
		{
			StringBuilder sb = new StringBuilder();
			sb.append("DELETE FROM ");
			sb.append(DB_TABLE_NAME);
			sb.append(" WHERE ");
			sb.append(col_jobID.name).append("=").append(jobID); 
			sb.append(" AND (");
			sb.append(col_type.name).append("=").append(2).append(" OR ");   
			sb.append(col_type.name).append("=").append(1).append(" OR ");   			
			sb.append(col_type.name).append("=").append(5).append(" OR ");
			sb.append(col_type.name).append("=").append(6).append(" OR ");
			sb.append(col_type.name).append("=").append(7);
			sb.append(")");
			return sb.toString();			
		}
		
		/**
		 * Reassigns the estimate's photos of the same five types to the job, leaving its type 3
		 * and 4 rows under the estimate id.
		 */
		public static String getMovePicsFromEstimateToJobSQL(long estimateID, long jobID)
		{
			StringBuilder sb = new StringBuilder();
			sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
			sb.append(col_jobID.name).append(" = ").append(jobID);
			sb.append(" WHERE ").append(col_jobID.name).append(" = ").append(estimateID);
			sb.append(" AND ");
			sb.append(col_type.name).append(" IN (").append(1).append(",");
			sb.append(2).append(",").append(5).append(",").append(6).append(",").append(7).append(")");
			return sb.toString();
		} 
}
