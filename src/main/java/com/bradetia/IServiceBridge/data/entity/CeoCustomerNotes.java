/*
 * Holds one customer's main and private notes as a CeoCustomerNotes row and produces the SQL and
 * bindings that create, sync and clean that table. Each note keeps a snapshot of its last loaded
 * value, so isMainNotesChanged and isPrivateNotesChanged report edits made since the object was
 * filled from a cursor, JSON or a stream reader. A dirty counter, kept by the same rule in memory
 * and in SQL, counts pending local edits. The delete marker drives a mark-and-sweep: rows with no
 * pending edits are marked, rows refreshed through update or updateNone are unmarked, and the rest
 * are removed by getMarkedForDeletionDeleteSQL.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.entity.Entity2;
import com.bradetia.sb.helpers.JSONHelper;
import com.bradetia.servicebridge.logs.SysLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.util.Vector;

import org.json.JSONObject;

public class CeoCustomerNotes extends IEntity implements IEntityNotes, Entity2{

	public static String DB_TABLE_NAME = "CeoCustomerNotes";
	
	/**
	 * Indexes 0 to 6 follow the column order of DB_TABLE_SCHEMA and are the positions
	 * inflateFromCursor reads, so they must stay in step.
	 */
	static public Endesc col_CustomerID   	 = new Endesc(0,"CustomerID"	,	"INTEGER");
	static public Endesc col_MainNotes    	 = new Endesc(1,"MainNotes"    	,	"TEXT");
	static public Endesc col_PrivateNotes    = new Endesc(2,"PrivateNotes"  ,	"TEXT");
	static public Endesc col_MainNotesNA     = new Endesc(3,"MainNotesNA"   ,	"INTEGER");
	static public Endesc col_PrivateNotesNA  = new Endesc(4,"PrivateNotesNA",	"INTEGER");
	static public Endesc col_dirty  	     = new Endesc(5,"dirty"  		,	"INTEGER");
	static public Endesc col_delete  	     = new Endesc(6,"deleteMarker"  ,	"INTEGER");
	
	
	
	private long   CustomerID = 0;
	private String MainNotes = "";
	private String PrivateNotes = "";
	private boolean MainNotesNA = false;
	private boolean PrivateNotesNA = false;
	private int    dirty = 0;
	private int    delete = 0;
	/*
	 * The rest of these fields are not part of the schema
	 */
	public boolean inNotesEditMode = false;
	/**
	 * These two flags and the old-value snapshots below live only in memory; no SQL here reads or
	 * writes them.
	 */
	public boolean notesModified = false;
	
	private String _mainNotes_old = "";
	private String _privateNotes_old = "";
	
	public boolean notesModified(){ return notesModified; }
	public boolean inNotesEditMode(){ return inNotesEditMode; }
	public void notesModified(boolean val){notesModified = val;}
	public void inNotesEditMode(boolean val){inNotesEditMode = val;}
	
	public synchronized String getMainNotes(){
		return MainNotes;
	}
	public boolean isMainNotesChanged(){
		// Compares against the snapshot taken when setMainNotes last ran with oldToo true; right
		// after any inflate or update the result is false until the notes are set again with
		// oldToo false.
		return !StringUtilis.strEqual(getMainNotes(), get_mainNotes_old());
	}
	public boolean isPrivateNotesChanged(){		
		return !StringUtilis.strEqual(getPrivateNotes(), get_privateNotes_old());
	}
	public synchronized String getPrivateNotes(){ 
		return PrivateNotes; 
	}
	
	/**
	 * With oldToo false only the current value changes, which is how an edit becomes visible to
	 * isMainNotesChanged.
	 */
	public synchronized void setMainNotes(String mainNotes, boolean oldToo){	
		MainNotes = mainNotes;
		if (oldToo) 
			set_mainNotes_old(mainNotes);
	}
	public synchronized void setPrivateNotes(String privateNotes, boolean oldToo){	
		PrivateNotes = privateNotes;
		if (oldToo) 
			set_privateNotes_old(privateNotes);
	}
	public void set_privateNotes_old(String _privateNotes_old) {
		this._privateNotes_old = _privateNotes_old;
	}
	public void set_mainNotes_old(String _mainNotes_old) {
		this._mainNotes_old = _mainNotes_old;
	}
	public String get_mainNotes_old() {
		return _mainNotes_old;
	}
	public String get_privateNotes_old() {
		return _privateNotes_old;
	}
	
	@Override
	public int getType() {
		// Constant type code 1 for every notes object.
		return 1;
	};

	public long getCustomerID(){ return CustomerID; }
	public boolean isMainNotesNA(){ return MainNotesNA; }
	public boolean isPrivateNotesNA(){ return PrivateNotesNA; }
	public int getDelete(){ return delete; }
	/*
	 * Schema Setters
	 */
	 public void setCustomerID(long id){ CustomerID = id; }
	 public void setMainNotesNA(boolean val){ MainNotesNA = val; }
	 public void setPrivateNotesNA(boolean val){ PrivateNotesNA = val; }
	 public void setDelete(int val){  delete = val;  }
	
	 /**
	  * Stays null until setTemplatesList is called; no constructor here sets it.
	  */
	 private Vector templatesList;
	 
	public CeoCustomerNotes()
	{
		// Repeats the field initializers, so a no-argument instance starts with customer 0, empty
		// notes, both NA flags false and zero dirty and delete values.
		CustomerID    = 0;
		MainNotes     = "";
		PrivateNotes  = "";
		
		MainNotesNA    = false;
		PrivateNotesNA = false;
		
		dirty  = 0;
		delete = 0;
	}
	
	public static String DB_TABLE_SCHEMA()
	{
		return "CREATE TABLE IF NOT EXISTS '"
		+DB_TABLE_NAME+"' ("+
		"  '"+col_CustomerID.name+"' "+col_CustomerID.attr+
		",'"+col_MainNotes.name+"' "+col_MainNotes.attr+
		",'"+col_PrivateNotes.name+"' "+col_PrivateNotes.attr+
		",'"+col_MainNotesNA.name+"' "+col_MainNotesNA.attr+
		",'"+col_PrivateNotesNA.name+"' "+col_PrivateNotesNA.attr+
		",'"+col_dirty.name+"' "+col_dirty.attr+
		",'"+col_delete.name+"' "+col_delete.attr+
		" )"; 
	}	
	
	public static String getPrepareInsertSQL()
	{
		return	
		"INSERT INTO " + DB_TABLE_NAME + "("+col_CustomerID.name+","+
											  col_MainNotes.name+","+
											  col_PrivateNotes.name+","+
											  col_MainNotesNA.name+","+
											  col_PrivateNotesNA.name+","+
											  col_dirty.name+","+
											  col_delete.name+") VALUES (?,?,?,?,?,?,?)";
	}
	public String GetPrepareInsertSQL(){
		return getPrepareInsertSQL();
	}
	//prepare insert statement data
	public void bindInsertStatement(IStatement st){
		try{
			// Placeholders follow getPrepareInsertSQL's column list; booleans go in as 1 or 0,
			// matching the ==1 test in inflateFromCursor.
			st.bindLong(1, getCustomerID());
			st.bind(2, getMainNotes());
			st.bind(3, getPrivateNotes());
			st.bind(4, isMainNotesNA()?1L:0L);
			st.bind(5, isPrivateNotesNA()?1L:0L);
			st.bind(6, getDirty());
			// The delete marker is bound as 0 whatever getDelete holds, so a freshly inserted row
			// is never pre-marked for deletion.
			st.bind(7, 0L);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public static String getPrepareUpdateSQL()
	{
		// Placeholder order is notes, NA flags, delete marker, then CustomerID for the WHERE
		// clause, exactly as bindUpdateStatement binds them; dirty is left untouched.
		return	
		"UPDATE " + DB_TABLE_NAME + " SET"+
		"  " + col_MainNotes.name+"=?"+
		","+col_PrivateNotes.name+"=?"+
		","+col_MainNotesNA.name+"=?"+
		","+col_PrivateNotesNA.name+"=?"+
		","+col_delete.name+"=?"+
		" WHERE "+col_CustomerID.name+"=?";
	}

	public static String getPrepareUpdateNoneSQL()
	{
		// Clears only the delete marker for one customer, leaving the stored notes as they are.
		return	
		"UPDATE " + DB_TABLE_NAME + " SET"+ 
		"  "+col_delete.name+"=?"+
		" WHERE "+col_CustomerID.name+"=?";
	}	
	
	// prepare update statement data
	public static void bindUpdateStatement(IStatement st,CeoCustomerNotes webItem ){
		try{
			st.bind(1, webItem.getMainNotes());
			st.bind(2, webItem.getPrivateNotes());
			st.bind(3, webItem.isMainNotesNA()?1L:0L);
			st.bind(4, webItem.isPrivateNotesNA()?1L:0L);
			// Binding 0 unmarks the row so a following sweep keeps it.
			st.bind(5, 0L);
			st.bindLong(6, webItem.getCustomerID());
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	// prepare update statement data
	public static void bindUpdateNoneStatement(IStatement st, CeoCustomerNotes webItem){
		try{
			st.bind(1, 0L);
			st.bindLong(2, webItem.getCustomerID()); 
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	
	//**** END OF PREPARE OPERATIONS ************
	
	public static String getClearSQL()
	{
		return "DELETE FROM "+DB_TABLE_NAME;
	}

	public static String getMarkForDeletionSQL()
	{
		// Rows with dirty 0 get deleteMarker 1 and rows with pending edits get 0, so a row with
		// unsent local changes is not removed by getMarkedForDeletionDeleteSQL.
		return "UPDATE "+DB_TABLE_NAME+ 
				" SET "+col_delete.name+" = CASE WHEN "+col_dirty.name+"=0 THEN 1 ELSE 0 END";
	}	
	
    public static String getMarkedForDeletionDeleteSQL()
    {
    	return "DELETE FROM "+DB_TABLE_NAME+
    			" WHERE "+col_delete.name+"=1";
    }
	
	public static String getSelectAllSQL()
	{
		return "SELECT * FROM "+DB_TABLE_NAME;
	}
	
	public static String getSelectByCustomerId(long customerId){
		// Customer 42 gives "SELECT * FROM CeoCustomerNotes WHERE CustomerID = 42".
		return SqlFinishLong.finish(new StringBuilder()
        .append("SELECT * FROM ")
        .append(DB_TABLE_NAME)
        .append(" WHERE "), col_CustomerID.name, " = ", customerId);
	}

	public static String getCountSQL()
	{
		return "SELECT Count(*) FROM "+DB_TABLE_NAME;
	}	
	
	public static String getUpdateCustomerId(long tempCustomerID,long realCustomerID)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE "+DB_TABLE_NAME);
		sb.append(" SET "); 
        // Rewrites every row holding the temporary ID: tempCustomerID -3 and realCustomerID 42
        // give "UPDATE CeoCustomerNotes SET CustomerID=42 WHERE CustomerID=-3".
        SqlAppendLong.append(sb, col_CustomerID.name, "=", realCustomerID); 
        sb.append(" WHERE ");
        	return SqlFinishLong.finish(sb, col_CustomerID.name, "=", tempCustomerID);

	}
	
	
	

	@Override
	public	String getDirtyUpdateSQL(int x,long CustomerId)
	{
		// Any positive x increments dirty; zero or negative x decrements it but never below 0, the
		// CASE mirroring SetDirtyUpdate so the stored counter follows the in-memory one.
		if (x>0)
		    return SqlFinishLong.finish(new StringBuilder()
	        .append("UPDATE ")
	        .append(DB_TABLE_NAME)
	        .append("  SET ")
	        .append(col_dirty.name)
	        .append(" = ")
	        .append(col_dirty.name)
	        .append("+1")
	        .append(" WHERE "), col_CustomerID.name, " = ", CustomerId);
		else
	        return SqlFinishLong.finish(new StringBuilder()
	        .append("UPDATE ")
	        .append(DB_TABLE_NAME)
	        .append("  SET ")
	        .append(col_dirty.name)
	        .append("=CASE WHEN (")
	        .append(col_dirty.name)
	        .append("-1)<0 THEN 0 ELSE (")
	        .append(col_dirty.name)
	        .append("-1) END")
	        .append(" WHERE "), col_CustomerID.name, " = ", CustomerId);
	}
	
	@Override
	public void SetDirtyUpdate(int x)
	{
		// Same rule as getDirtyUpdateSQL: with dirty 2, x=1 gives 3 and x=0 gives 1; with dirty 0,
		// x=-1 leaves 0.
		if (x>0)
		{
			setDirty(getDirty()+1);
			SysLog.print("CeoCustomerNotes #"+getCustomerID()+" dirty incremented to: "+getDirty());
		}	
		else
		{
			setDirty(getDirty()-1<0?0:getDirty()-1);
			SysLog.print("CeoCustomerNotes #"+getCustomerID()+" dirty decremented to: "+getDirty());
			
		}
	}

	public	String getDeleteSQL()
	{
	    return SqlFinishLong.finish(new StringBuilder()
        .append("DELETE FROM ")
        .append(DB_TABLE_NAME)
        .append(" WHERE "), col_CustomerID.name, " = ", getCustomerID());
	}	
	
    /**
     * Outside the constructor, dirty changes only through the private setDirty, called by
     * SetDirtyUpdate and inflateFromCursor.
     */
    public int getDirty(){ return dirty ; }
    
    /*
     * These setters cannot be accessed by IService or SQLFwk
     */
    private void setDirty(int val){ dirty = val;  }
    
	
	
	public void markForDeletion()
	{
		 // In-memory counterpart of getMarkForDeletionSQL: pending edits keep the marker at 0.
		 if (getDirty()==0)
	          setDelete(1);	
		 else
			  setDelete(0);
		 
	}
	
	public void update(CeoCustomerNotes webItem)
	{
		try {
			// oldToo is true, so the copied notes also become the new snapshot and the change
			// checks report no edit; CustomerID and dirty are not copied.
			setMainNotes(webItem.getMainNotes(),true);
			setPrivateNotes(webItem.getPrivateNotes(),true);

			setMainNotesNA(webItem.isMainNotesNA());
			setPrivateNotesNA(webItem.isPrivateNotesNA());
			setDelete(0);
		}catch(Exception ex){
			SysLog.print("Error in CeoCustomerNotes.update: "+ex.getMessage());
		
		}
	}
	
	
	public void updateNone(CeoCustomerNotes webItem)
	{
		try {
			// Only the delete marker is cleared; the web item's content is not read.
			setDelete(0);

		}catch(Exception ex){
			ex.printStackTrace();
		}
	}	
	
	
	public CeoCustomerNotes(ICursor cursor)
	{
		inflateFromCursor(cursor);
	}
	public CeoCustomerNotes(boolean b)
	{
	}
	
	public CeoCustomerNotes(JSONObject jsonObj)
	{
		inflateJSON(jsonObj);
	}	
	@Override
	public void inflateJSON(JSONObject jsonObj)
	{
		
		// Either key spelling is accepted, and -1 is stored when neither is present; dirty and
		// delete are not read from JSON.
		setCustomerID(JSONHelper.getOptionalLongValue(jsonObj, new String[]{ "CustomerID", "CustomerId" }, -1));
		setMainNotes(JSONHelper.getOptionalStringValue(jsonObj, "MainNotes"),true);
		setPrivateNotes(JSONHelper.getOptionalStringValue(jsonObj, "PrivateNotes"),true);
		setMainNotesNA(jsonObj.optBoolean("MainNotesNA", false));
		setPrivateNotesNA(jsonObj.optBoolean("PrivateNotesNA", false));		
	}
	
	@Override
	public void inflateFromReader(JsonReader reader) throws Exception {
		
		// Preset to -1 so an object without an ID key ends with -1, as in inflateJSON.
		setCustomerID(-1);
		reader.beginObject();
		while(reader.hasNext())
		{
			String name=reader.nextName();
			
			// JSON null values are skipped, leaving the field at its previous value.
			if (reader.peek() == JsonToken.NULL) {
				reader.skipValue();
				continue;
			}			
			
			// A repeated key overwrites the earlier value; unknown keys are skipped so the reader
			// stays positioned at the next name.
			if (name.equals("CustomerID") || name.equals("CustomerId"))
				setCustomerID(reader.nextLong());
			else
			if (name.equals("MainNotes"))
				setMainNotes(reader.nextString(),true);
			else
			if (name.equals("PrivateNotes"))
				setPrivateNotes(reader.nextString(),true);
			else
			if (name.equals("MainNotesNA"))
				setMainNotesNA(reader.nextBoolean());
			else
			if (name.equals("PrivateNotesNA"))
				setPrivateNotesNA(reader.nextBoolean());
			else
				reader.skipValue();
		}		
		  // Consumes the closing brace, leaving the reader just past this object for the caller.
		  reader.endObject();		
		
	}
	
	
	
	@Override
	public void inflateFromCursor(ICursor cursor)
	{
		try{
			setCustomerID(cursor.getLong(col_CustomerID.idx));
			// Loading from the database also resets the snapshots, so a freshly read row reports
			// no changes.
			setMainNotes(cursor.getString(col_MainNotes.idx),true);
			setPrivateNotes(cursor.getString(col_PrivateNotes.idx),true);
			// Any stored value other than 1 reads as false.
			setMainNotesNA(cursor.getInteger(col_MainNotesNA.idx)==1);
			setPrivateNotesNA(cursor.getInteger(col_PrivateNotesNA.idx)==1);
			setDirty(cursor.getInteger(col_dirty.idx));
			setDelete(cursor.getInteger(col_delete.idx));
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public long getID() {
		return getCustomerID();
	}

	@Override
	public Vector getTemplatesList() {
		return templatesList;
	}

	@Override
	public void setTemplatesList(Vector templatesList) {
		this.templatesList = templatesList;
	}
	
	/**
	 * Positions follow getPrepareNotesUpdateSQL: the two notes, then CustomerID for the WHERE
	 * clause.
	 */
	public Vector getPrepareNotesUpdateBinders(){
		Vector binders = new Vector();
		binders.addElement(new Binder(1, this.getMainNotes(),1));
		binders.addElement(new Binder(2, this.getPrivateNotes(),1));
		binders.addElement(Binder.fromLong(3,this.getCustomerID()));
		return binders;
	}


	/**
	 * Besides writing both notes, raises dirty by one in the same statement, so the saved edit
	 * counts as pending and is not marked by getMarkForDeletionSQL.
	 */
	public static String getPrepareNotesUpdateSQL()
	{
		return	
		"UPDATE " + DB_TABLE_NAME + " SET "+
		col_MainNotes.name+"=?"+
		","+col_PrivateNotes.name+"=?"+
		","+col_dirty.name+" = "+col_dirty.name+"+1"+
		" WHERE "+col_CustomerID.name+"=?";
	}
}
