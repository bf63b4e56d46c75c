/*
 * Maps one time card block between a JSON payload, a local SQL table and in-memory fields, and
 * builds the SQL text that manages that table. The Endesc descriptors give each column a position,
 * a name and a type. DB_TABLE_SCHEMA, the insert and update SQL, the cursor reader and the binders
 * all walk the columns in that same order, so they must change together. Data comes in through
 * inflateJSON or inflateFromCursor and goes out through bindInsertStatement, bindUpdateStatement
 * or the Binder vectors, and every one of those write paths derives TimeBlockDate from DateTimeIn.
 * A Dirty counter, raised and lowered in memory by SetDirtyInc and in the table by
 * getDirtyIncUpdateSQL, keeps rows out of reach of the prepared delete.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.sb.helpers.JSONHelper;

import java.util.Calendar;
import java.util.Vector;

import org.json.JSONObject;

public class TimeCardBlock extends IEntity{

	/**
	 * Every SQL string in this class is built from this name, so a rename here renames the table
	 * in all of them.
	 */
	public static String DB_TABLE_NAME = "TimeCardBlock";
	
	/**
	 * Each Endesc holds idx, name and attr. idx is the cursor column that inflateFromCursor reads,
	 * name goes into SQL text, and attr is the column type that DB_TABLE_SCHEMA writes. The idx
	 * values run from 0 to 26 in the same order the schema declares the columns, so a cursor must
	 * return its columns in that order.
	 */
	public static Endesc col_TimeBlockId			= new Endesc(0, "TimeBlockId", "INTEGER");
	public static Endesc col_TimeCodeId				= new Endesc(1, "TimeCodeId", "INTEGER");
	public static Endesc col_EmployeeId				= new Endesc(2, "EmployeeId", "INTEGER");
	public static Endesc col_SubTypeId				= new Endesc(3, "SubTypeId", "INTEGER");
	public static Endesc col_DateTimeIn				= new Endesc(4, "DateTimeIn", "TEXT");
	public static Endesc col_DateTimeOut			= new Endesc(5, "DateTimeOut", "TEXT");
	public static Endesc col_ParentType				= new Endesc(6, "ParentType", "INTEGER");
	public static Endesc col_ParentId				= new Endesc(7, "ParentId", "INTEGER");
	public static Endesc col_ParentDesc				= new Endesc(8, "ParentDesc", "TEXT");
	public static Endesc col_ParentCompleted		= new Endesc(9, "ParentCompleted", "INTEGER");
	public static Endesc col_PaymentTypeID			= new Endesc(10, "PaymentTypeID", "INTEGER");
	public static Endesc col_MiscAmt				= new Endesc(11, "MiscAmt", "FLOAT");
	public static Endesc col_TipAmt					= new Endesc(12, "TipAmt", "FLOAT");
	public static Endesc col_BaseRate				= new Endesc(13, "BaseRate", "FLOAT");
	public static Endesc col_CommAmt				= new Endesc(14, "CommAmt", "FLOAT");
	public static Endesc col_PayCheckID				= new Endesc(15, "PayCheckID", "INTEGER");
	public static Endesc col_CostToServConLineID	= new Endesc(16, "CostToServConLineID", "INTEGER");
	public static Endesc col_CostToParentType1		= new Endesc(17, "CostToParentType1", "INTEGER");
	public static Endesc col_CostToParentID1		= new Endesc(18, "CostToParentID1", "INTEGER");
	public static Endesc col_CostToParentType2		= new Endesc(19, "CostToParentType2", "INTEGER");
	public static Endesc col_CostToParentID2		= new Endesc(20, "CostToParentID2", "INTEGER");
	public static Endesc col_Notes					= new Endesc(21, "Notes", "TEXT");
	/**
	 * Dirty is a counter, not a flag: getDirtyIncUpdateSQL adds or removes one, and
	 * getPreparedDeleteSQL only removes rows where it is 0.
	 */
	public static Endesc col_dirty					= new Endesc(22, "Dirty", "INTEGER");
	public static Endesc col_genLocal				= new Endesc(23, "genLocal", "INTEGER");
	/**
	 * TimeBlockDate holds DateTimeIn after DateUtils.produceZeroHMS, stored as text. getClearOld
	 * and getPreparedDeleteSQL select rows by this column.
	 */
	public static Endesc col_TimeBlockDate			= new Endesc(24, "TimeBlockDate", "TEXT");
	public static Endesc col_TimeCodeName			= new Endesc(25, "TimeCodeName", "TEXT");
	public static Endesc col_RoleName				= new Endesc(26, "RoleName", "TEXT");
	
	/**
	 * Has no WHERE clause, so it removes every row in the table.
	 */
	public static String getClearSQL(){
		StringBuilder query = new StringBuilder();
		query.append("DELETE FROM ");
		query.append(DB_TABLE_NAME);
		return query.toString();
	}

	/**
	 * Any x above 0 adds one to Dirty for that row, and 0 or below removes one with a floor of 0.
	 * For example, Dirty 3 with x = -1 gives 2, and Dirty 0 with x = 0 gives CASE (0-1)<0, so it
	 * stays 0. This is the same arithmetic SetDirtyInc applies in memory.
	 */
	public static String getDirtyIncUpdateSQL(int x, long tBlockID){
		StringBuilder query = new StringBuilder();
		if(x > 0){
		query.append("UPDATE ");
		query.append(DB_TABLE_NAME);
		query.append("  SET ");
		query.append(col_dirty.name);
		query.append(" = ");
		query.append(col_dirty.name);
		query.append("+1 WHERE ");
		query.append(col_TimeBlockId.name);
		query.append("=");
		query.append(tBlockID);
		return query.toString();
	    }else
		{
			query.append("UPDATE ");
			query.append(DB_TABLE_NAME);
			query.append("  SET ");
			query.append(col_dirty.name);
			query.append("=CASE WHEN (");
			query.append(col_dirty.name);
			query.append("-1)<0 THEN 0 ELSE (");
			query.append(col_dirty.name);
			query.append("-1) END WHERE ");
			query.append(col_TimeBlockId.name);
			query.append("=");
			query.append(tBlockID);
			return query.toString();
		}
	}

	/**
	 * Moves a row from one id to another. For example, lineTempID 7 and lineIDnew 1200 give UPDATE
	 * TimeCardBlock SET TimeBlockId = 1200 WHERE TimeBlockId = 7. Both values are written straight
	 * into the text as numbers.
	 */
	public static String getTempIDUpdateSQL(long lineTempID, long lineIDnew)
	{
		StringBuilder query = new StringBuilder();
		query.append("UPDATE ");
		query.append(DB_TABLE_NAME);
		query.append(" SET ");
		query.append(col_TimeBlockId.name);
		query.append(" = ");
		query.append(lineIDnew);
		query.append(" WHERE ");
		query.append(col_TimeBlockId.name);
		query.append(" = ");
		query.append(lineTempID);

		return query.toString();
	}

	/**
	 * Uses this instance's TimeBlockId, which is 0 if nothing set it, so it removes every row that
	 * has that id.
	 */
	public String getDeleteSQL(){
		StringBuilder query = new StringBuilder();
		query.append("DELETE FROM ");
		query.append(DB_TABLE_NAME);
		query.append(" WHERE ");
		query.append(col_TimeBlockId.name);
		query.append("= ");
		query.append(this.getTimeBlockId());
		return query.toString();
	}
	
	/**
	 * The count comes back in a column named qq, which is the name a caller reads it by.
	 */
	public static String getCountSQL(){
		StringBuilder query = new StringBuilder();
		query.append("SELECT COUNT(*) as qq FROM ");
		query.append(DB_TABLE_NAME);
		return query.toString();
	}

	/**
	 * The cutoff is today minus 30 days, passed through produceZeroHMS and then formatted. Rows
	 * whose TimeBlockDate text sorts below it are removed. The comparison is on text, so it
	 * follows date order only while both sides use the format that formatISO8601Date produces.
	 */
	public static String getClearOld(){
		Calendar myCal = Calendar.getInstance();
		myCal.add(Calendar.DATE, -30);
		Calendar myNewCal = DateUtils.produceZeroHMS(myCal);

		StringBuilder query = new StringBuilder();
		query.append("DELETE FROM ");
		query.append(DB_TABLE_NAME);
		query.append(" WHERE ");
		query.append(col_TimeBlockDate.name);
		query.append("<");
		query.append("'");
		query.append(DateUtils.formatISO8601Date(myNewCal));
		query.append("'");
		return query.toString();
	}
	
	/**
	 * Names are wrapped in single quotes, and the columns are declared in the same order as their
	 * Endesc idx values, 0 to 26. Any reordering here breaks inflateFromCursor, which reads by
	 * position.
	 */
	public static String DB_TABLE_SCHEMA(){
		StringBuilder query = new StringBuilder();
		query.append("CREATE TABLE IF NOT EXISTS ");
		query.append("'");
		query.append(DB_TABLE_NAME);
		query.append("'");
		query.append(" (  ");
		query.append("'"+col_TimeBlockId.name			+"' "	+ col_TimeBlockId.attr			+",");
		query.append("'"+col_TimeCodeId.name  			+"' "	+ col_TimeCodeId.attr  			+",");
		query.append("'"+col_EmployeeId.name  			+"' "	+ col_EmployeeId.attr  			+",");
		query.append("'"+col_SubTypeId.name  			+"' "	+ col_SubTypeId.attr  			+",");
		query.append("'"+col_DateTimeIn.name  			+"' "	+ col_DateTimeIn.attr  			+",");
		query.append("'"+col_DateTimeOut.name			+"' "	+ col_DateTimeOut.attr			+",");
		query.append("'"+col_ParentType.name  			+"' "	+ col_ParentType.attr  			+",");
		query.append("'"+col_ParentId.name				+"' "	+ col_ParentId.attr				+",");
		query.append("'"+col_ParentDesc.name  			+"' "	+ col_ParentDesc.attr  			+",");
		query.append("'"+col_ParentCompleted.name  		+"' "	+ col_ParentCompleted.attr  		+",");
		query.append("'"+col_PaymentTypeID.name			+"' "	+ col_PaymentTypeID.attr		+",");
		query.append("'"+col_MiscAmt.name  				+"' "	+ col_MiscAmt.attr  			+",");
		query.append("'"+col_TipAmt.name  				+"' "	+ col_TipAmt.attr  				+",");
		query.append("'"+col_BaseRate.name  			+"' "	+ col_BaseRate.attr  			+",");
		query.append("'"+col_CommAmt.name				+"' "	+ col_CommAmt.attr  			+",");
		query.append("'"+col_PayCheckID.name  			+"' "	+ col_PayCheckID.attr  			+",");
		query.append("'"+col_CostToServConLineID.name	+"' "	+ col_CostToServConLineID.attr  +",");
		query.append("'"+col_CostToParentType1.name		+"' "	+ col_CostToParentType1.attr	+",");
		query.append("'"+col_CostToParentID1.name		+"' "	+ col_CostToParentID1.attr		+",");
		query.append("'"+col_CostToParentType2.name		+"' "	+ col_CostToParentType2.attr	+",");
		query.append("'"+col_CostToParentID2.name		+"' "	+ col_CostToParentID2.attr		+",");
		query.append("'"+col_Notes.name  				+"' "	+ col_Notes.attr  				+",");
		query.append("'"+col_dirty.name  				+"' "	+ col_dirty.attr  				+",");
		query.append("'"+col_genLocal.name  			+"' "	+ col_genLocal.attr  			+",");
		query.append("'"+col_TimeBlockDate.name  		+"' "	+ col_TimeBlockDate.attr  		+",");
		query.append("'"+col_TimeCodeName.name  		+"' "	+ col_TimeCodeName.attr  		+",");
		query.append("'"+col_RoleName.name  			+"' "	+ col_RoleName.attr  		    +" )");
		return query.toString();
	}
	
	//------------------------------------------------------------------
	//---table data---------------------------------------------------

	private long TimeBlockId = 0;  				//Database Id
	private long TimeCodeId = 0;
	private long EmployeeId = 0;
	private long SubTypeId = 0;
	/**
	 * DateTimeIn is the source for TimeBlockDate in inflateJSON and in every binder, so changing
	 * it changes the day the row is filed under.
	 */
	private Calendar DateTimeIn;
	private Calendar DateTimeOut;
	private int ParentType = 0;
	private long ParentId = 0;						//Database Id
	private String ParentDesc = "";
	/**
	 * Stored in the table as 1 or 0 and read back as true only for 1.
	 */
	private boolean ParentCompleted;
	private long PaymentTypeID = 0;
	/**
	 * Boxed Double, so a setter can store null. inflateJSON never passes null, because
	 * parseOptionalAmount turns empty input into 0.0.
	 */
	private Double MiscAmt = 0.0;
	private Double TipAmt = 0.0;
	private Double BaseRate = 0.0;
	private Double CommAmt = 0.0;
	private long PayCheckID = 0; 
	/**
	 * Has no initializer, but as a long field it starts at 0 like the others.
	 */
	private long CostToServConLineID;
	private int CostToParentType1 = 0;
	private long CostToParentID1 = 0;
	private int CostToParentType2 = 0;
	private long CostToParentID2 = 0;
	private String Notes = "";
	private Calendar TimeBlockDate;
	/**
	 * TimeCodeName and RoleName start as null, unlike ParentDesc and Notes, which start as empty
	 * strings.
	 */
	private String TimeCodeName;
	private String RoleName;

	
	/**
	 * Changed only through the private setDirty, which means through inflateFromCursor or
	 * SetDirtyInc. inflateJSON leaves it as it is.
	 */
	private int dirty = 0;
	private boolean genLocal = false;
	
	/**
	 * The dummy flag is never read. It only gives this constructor its own signature, and the
	 * block starts with genLocal false.
	 */
	public TimeCardBlock(boolean dummy){
		this.setGenLocal(false);
	}
	
	/**
	 * Lets a caller mark a block as locally generated before it is written, which stores 1 in
	 * genLocal.
	 */
	public TimeCardBlock(boolean dummy, boolean isLocal){
		this.setGenLocal(isLocal);
	}

	public TimeCardBlock(JSONObject jsonObj){
		setGenLocal(false);
		inflateJSON(jsonObj);
	}

	/**
	 * genLocal is not set here because inflateFromCursor takes it from the row.
	 */
	public TimeCardBlock(ICursor cursor){
		inflateFromCursor(cursor);
	}

	@Override
	public void inflateFromCursor(ICursor cursor){
		// If any cursor read throws, the fields before that column are already set and the later
		// ones keep their earlier values. The stack trace is printed and the exception is not
		// passed to the caller.
		try
		{
			setTimeBlockId(cursor.getLong(col_TimeBlockId.idx));
			setTimeCodeId(cursor.getLong(col_TimeCodeId.idx));
			setEmployeeId(cursor.getLong(col_EmployeeId.idx));
			setSubTypeId(cursor.getLong(col_SubTypeId.idx));
			setDateTimeIn(DateUtils.parseISO8601Date(cursor.getString(col_DateTimeIn.idx)));
			setDateTimeOut(DateUtils.parseISO8601Date(cursor.getString(col_DateTimeOut.idx)));
			setParentType(cursor.getInteger(col_ParentType.idx));
			setParentId(cursor.getLong(col_ParentId.idx));
			setParentDesc(cursor.getString(col_ParentDesc.idx));
			// Only the value 1 reads as true. 0 and any other number read as false, and genLocal
			// below follows the same rule.
			setParentCompleted(cursor.getInteger(col_ParentCompleted.idx) == 1);
			setPaymentTypeID(cursor.getLong(col_PaymentTypeID.idx));
			setMiscAmt(cursor.getDoubleClass(col_MiscAmt.idx));
			setTipAmt(cursor.getDoubleClass(col_TipAmt.idx));
			setBaseRate(cursor.getDoubleClass(col_BaseRate.idx));
			setCommAmt(cursor.getDoubleClass(col_CommAmt.idx));
			setPayCheckID(cursor.getLong(col_PayCheckID.idx));
			setCostToServConLineID(cursor.getLong(col_CostToServConLineID.idx));
			setCostToParentType1(cursor.getInteger(col_CostToParentType1.idx));
			setCostToParentID1(cursor.getLong(col_CostToParentID1.idx));
			setCostToParentType2(cursor.getInteger(col_CostToParentType2.idx));
			setCostToParentID2(cursor.getLong(col_CostToParentID2.idx));
			setNotes(cursor.getString(col_Notes.idx));
			setDirty(cursor.getInteger(col_dirty.idx));
			setGenLocal(cursor.getInteger(col_genLocal.idx)==1);
			setTimeBlockDate(DateUtils.parseISO8601Date(cursor.getString(col_TimeBlockDate.idx)));
			setTimeCodeName(cursor.getString(col_TimeCodeName.idx));
			setRoleName(cursor.getString(col_RoleName.idx));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void inflateJSON(JSONObject jsonObj){
		// optLong and optInt return 0 when a key is missing or not numeric, so absent ids become
		// 0.
		setTimeBlockId(jsonObj.optLong("TimeBlockId", 0));  				//Database Id
		setTimeCodeId(jsonObj.optLong("TimeCodeId"));
		setEmployeeId(jsonObj.optLong("EmployeeId"));
		setSubTypeId(jsonObj.optLong("SubTypeId"));
		setDateTimeIn(DateUtils.parseMSEvilDate(JSONHelper.getOptionalStringValue(jsonObj, "DateTimeIn")));
		setDateTimeOut(DateUtils.parseMSEvilDate(JSONHelper.getOptionalStringValue(jsonObj, "DateTimeOut")));
		setParentType(jsonObj.optInt("ParentType"));
		setParentId(jsonObj.optLong("ParentId"));						//Database Id
		setParentDesc(JSONHelper.getOptionalStringValue(jsonObj, "ParentDesc"));
		// optBoolean returns false when the key is missing.
		setParentCompleted(jsonObj.optBoolean("ParentCompleted"));
		setPaymentTypeID(jsonObj.optLong("PaymentTypeID"));
		// The amounts are read as text and passed to Double.valueOf. A missing, null or empty
		// value reads as 0. Any other value it cannot parse throws out of this method, since
		// nothing here catches it.
		setMiscAmt(parseOptionalAmount(JSONHelper.getOptionalStringValue(jsonObj, "MiscAmt")));
		setTipAmt(parseOptionalAmount(JSONHelper.getOptionalStringValue(jsonObj, "TipAmt")));
		setBaseRate(parseOptionalAmount(JSONHelper.getOptionalStringValue(jsonObj, "BaseRate")));
		setCommAmt(parseOptionalAmount(JSONHelper.getOptionalStringValue(jsonObj, "CommAmt")));
		setPayCheckID(jsonObj.optLong("PayCheckID")); 
		setCostToServConLineID(jsonObj.optLong("CostToServConLineID"));
		setCostToParentType1(jsonObj.optInt("CostToParentType1"));
		setCostToParentID1(jsonObj.optLong("CostToParentID1"));
		setCostToParentType2(jsonObj.optInt("CostToParentType2"));
		setCostToParentID2(jsonObj.optLong("CostToParentID2"));
		setNotes(JSONHelper.getOptionalStringValue(jsonObj, "Notes"));
		// Dirty is not taken from JSON, so a block built by the JSON constructor keeps dirty at 0.
		setGenLocal(false);

		// TimeBlockDate is built by zeroing DateTimeIn, formatting it and parsing the text back.
		// The in-memory value therefore matches what inflateFromCursor would parse from the
		// TimeBlockDate text the binders store.
		setTimeBlockDate(DateUtils.parseISO8601Date(DateUtils.formatISO8601Date(DateUtils.produceZeroHMS(getDateTimeIn()))));
		setTimeCodeName(JSONHelper.getOptionalStringValue(jsonObj, "TimeCodeName"));   
		setRoleName(JSONHelper.getOptionalStringValue(jsonObj, "RoleName"));   
	}


	/**
	 * For example, "12.5" gives 12.5 and "" gives 0.0. The four-letter text "null" also gives 0.0,
	 * so it never reaches Double.valueOf.
	 */
	private static Double parseOptionalAmount(String text){
		if (text == null || text.length() == 0 || "null".equals(text)){
			return Double.valueOf(0.0);
		}
		return Double.valueOf(text);
	}

	@Override
	public String GetPrepareInsertSQL(){
		return getPrepareInsertSQL();
	}

	/**
	 * Placeholder positions follow this column list. bindInsertStatement and
	 * getPrepareInsertStatementBinders fill position 1 with TimeBlockId through position 27 with
	 * RoleName, so all three must keep the same order.
	 */
	public static String getPrepareInsertSQL(){
		StringBuilder query = new StringBuilder();
		query.append("INSERT INTO ");
		query.append(DB_TABLE_NAME);
		query.append("(");
		query.append(col_TimeBlockId.name 		+ ",");
		query.append(col_TimeCodeId.name 			+ ",");
		query.append(col_EmployeeId.name 			+ ",");
		query.append(col_SubTypeId.name 			+ ",");
		query.append(col_DateTimeIn.name 			+ ",");
		query.append(col_DateTimeOut.name 		+ ",");
		query.append(col_ParentType.name 			+ ",");
		query.append(col_ParentId.name 			+ ",");
		query.append(col_ParentDesc.name 			+ ",");
		query.append(col_ParentCompleted.name 	+ ",");
		query.append(col_PaymentTypeID.name 		+ ",");
		query.append(col_MiscAmt.name 			+ ",");
		query.append(col_TipAmt.name 				+ ",");
		query.append(col_BaseRate.name 			+ ",");
		query.append(col_CommAmt.name 			+ ",");
		query.append(col_PayCheckID.name 			+ ",");
		query.append(col_CostToServConLineID.name + ",");
		query.append(col_CostToParentType1.name 	+ ",");
		query.append(col_CostToParentID1.name 	+ ",");
		query.append(col_CostToParentType2.name 	+ ",");
		query.append(col_CostToParentID2.name 	+ ",");
		query.append(col_Notes.name 				+ ",");
		query.append(col_dirty.name 				+ ",");
		query.append(col_genLocal.name 			+ ",");
		query.append(col_TimeBlockDate.name 		+ ",");
		query.append(col_TimeCodeName.name 		+ ",");
		query.append(col_RoleName.name 			+ ")");

		query.append(" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		return query.toString();
	}

	/**
	 * Removes one employee's rows for one day, but only those with Dirty 0. Rows whose counter is
	 * above zero are kept. The date and employee go into placeholders 1 and 2 through
	 * bindDeleteSQLStatement.
	 */
	public static String getPreparedDeleteSQL(){
		StringBuilder query = new StringBuilder();
		query.append("DELETE FROM ");
		query.append(DB_TABLE_NAME);
		query.append(" WHERE ");
		query.append(col_TimeBlockDate.name);
		query.append(" = ? AND ");
		query.append(col_EmployeeId.name);
		query.append(" = ? AND ");
		query.append(col_dirty.name);
		query.append(" = 0");
		return query.toString();
	}

    /**
     * The date is compared as exact text, so refBlockDate must format to the same string stored in
     * TimeBlockDate, which is formatISO8601Date of the zeroed DateTimeIn. Exceptions thrown while
     * binding are caught here and not passed on.
     */
    public static void bindDeleteSQLStatement(IStatement newStatement, Calendar refBlockDate, long refEmployeeID)
	{
		try
		{
			newStatement.bind(1, DateUtils.formatISO8601Date(refBlockDate));
			newStatement.bindLong(2, refEmployeeID);
		}
		catch (Exception e){

		}
	}

	/**
	 * Sets every column except TimeBlockId and Dirty, so an update keeps the row's current Dirty
	 * count. TimeBlockId is the last placeholder, position 26, in the WHERE clause.
	 */
	public static String getPrepareUpdateSQL(){
		StringBuilder query = new StringBuilder();
		query.append("UPDATE ");
		query.append(DB_TABLE_NAME);
		query.append(" SET  ");
		query.append(col_TimeCodeId.name 			+"=?,");
		query.append(col_EmployeeId.name 			+"=?,");
		query.append(col_SubTypeId.name 			+"=?,");
		query.append(col_DateTimeIn.name 			+"=?,");
		query.append(col_DateTimeOut.name 		+"=?,");
		query.append(col_ParentType.name 			+"=?,");
		query.append(col_ParentId.name 			+"=?,");
		query.append(col_ParentDesc.name 			+"=?,");
		query.append(col_ParentCompleted.name 	+"=?,");
		query.append(col_PaymentTypeID.name 		+"=?,");
		query.append(col_MiscAmt.name 			+"=?,");
		query.append(col_TipAmt.name 				+"=?,");
		query.append(col_BaseRate.name 			+"=?,");
		query.append(col_CommAmt.name 			+"=?,");
		query.append(col_PayCheckID.name 			+"=?,");
		query.append(col_CostToServConLineID.name +"=?,");
		query.append(col_CostToParentType1.name 	+"=?,");
		query.append(col_CostToParentID1.name 	+"=?,");
		query.append(col_CostToParentType2.name 	+"=?,");
		query.append(col_CostToParentID2.name 	+"=?,");
		query.append(col_Notes.name 				+"=?,");
		query.append(col_genLocal.name 			+"=?,");
		query.append(col_TimeBlockDate.name 		+"=?,");
		query.append(col_TimeCodeName.name 		+"=?,");
		query.append(col_RoleName.name 			+"=?");
		query.append(" WHERE ");
		query.append(col_TimeBlockId.name 		+ "=?");
		return query.toString();
	}

	// Binder type codes: 0 integer, 1 string, 2 double
	public Vector getPrepareInsertStatementBinders()
	{
		// Builds the insert bindings as Binder objects, so they can be applied later. Positions
		// match bindInsertStatement, long values go through Binder.fromLong, and booleans become 1
		// or 0 with type 0.
		Vector v = new Vector();
		v.addElement(Binder.fromLong(1, getTimeBlockId()));
		v.addElement(Binder.fromLong(2, getTimeCodeId()));
		v.addElement(Binder.fromLong(3, getEmployeeId()));
		v.addElement(Binder.fromLong(4, getSubTypeId()));
		v.addElement(new Binder(5, DateUtils.formatISO8601Date(getDateTimeIn()), 1));
		v.addElement(new Binder(6, DateUtils.formatISO8601Date(getDateTimeOut()), 1));
		v.addElement(new Binder(7,getParentType(), 0));
		v.addElement(Binder.fromLong(8, getParentId()));
		v.addElement(new Binder(9, getParentDesc(), 1));
		v.addElement(new Binder(10, isParentCompleted()?1:0, 0));
		v.addElement(Binder.fromLong(11, getPaymentTypeID()));
		v.addElement(new Binder(12, getMiscAmt(), 2));
		v.addElement(new Binder(13, getTipAmt(), 2));
		v.addElement(new Binder(14, getBaseRate(), 2));
		v.addElement(new Binder(15, getCommAmt(), 2));
		v.addElement(Binder.fromLong(16, getPayCheckID()));
		v.addElement(Binder.fromLong(17, getCostToServConLineID()));
		v.addElement(new Binder(18, getCostToParentType1(), 0));
		v.addElement(Binder.fromLong(19, getCostToParentID1()));
		v.addElement(new Binder(20,getCostToParentType2(), 0));
		v.addElement(Binder.fromLong(21, getCostToParentID2()));
		v.addElement(new Binder(22, getNotes(), 1));
		v.addElement(new Binder(23, getDirty(), 0));
		v.addElement(new Binder(24, isGenLocal()?1:0, 0));
		// Position 25 is computed from DateTimeIn rather than from the TimeBlockDate field, so a
		// TimeBlockDate set directly is never stored.
		v.addElement(new Binder(25, DateUtils.formatISO8601Date(DateUtils.produceZeroHMS(getDateTimeIn())), 1));
		v.addElement(new Binder(26, getTimeCodeName(), 1));
		v.addElement(new Binder(27, getRoleName(), 1));
		return v;
	}

	public Vector getPrepareUpdateStatementBinders()
	{
		Vector v = new Vector();
		// Positions here are one lower than in the insert list, because TimeBlockId moves to the
		// end and Dirty is absent. The list matches getPrepareUpdateSQL.
		v.addElement(Binder.fromLong(1, getTimeCodeId()));
		v.addElement(Binder.fromLong(2, getEmployeeId()));
		v.addElement(Binder.fromLong(3, getSubTypeId()));
		v.addElement(new Binder(4, DateUtils.formatISO8601Date(getDateTimeIn()), 1));
		v.addElement(new Binder(5, DateUtils.formatISO8601Date(getDateTimeOut()), 1));
		v.addElement(new Binder(6,getParentType(), 0));
		v.addElement(Binder.fromLong(7, getParentId()));
		v.addElement(new Binder(8, getParentDesc(), 1));
		v.addElement(new Binder(9, isParentCompleted()?1:0, 0));
		v.addElement(Binder.fromLong(10, getPaymentTypeID()));
		v.addElement(new Binder(11, getMiscAmt(), 2));
		v.addElement(new Binder(12, getTipAmt(), 2));
		v.addElement(new Binder(13, getBaseRate(), 2));
		v.addElement(new Binder(14, getCommAmt(), 2));
		v.addElement(Binder.fromLong(15, getPayCheckID()));
		v.addElement(Binder.fromLong(16, getCostToServConLineID()));
		v.addElement(new Binder(17, getCostToParentType1(), 0));
		v.addElement(Binder.fromLong(18, getCostToParentID1()));
		v.addElement(new Binder(19,getCostToParentType2(), 0));
		v.addElement(Binder.fromLong(20, getCostToParentID2()));
		v.addElement(new Binder(21, getNotes(), 1));
		v.addElement(new Binder(22, isGenLocal()?1:0, 0));
		v.addElement(new Binder(23, DateUtils.formatISO8601Date(DateUtils.produceZeroHMS(getDateTimeIn())), 1));
		v.addElement(new Binder(24, getTimeCodeName(), 1));
		v.addElement(new Binder(25, getRoleName(), 1));
		// TimeBlockId comes last, at position 26, to fill the WHERE placeholder.
		v.addElement(Binder.fromLong(26, getTimeBlockId()));
		return v;
	}

	/**
	 * Static, and binds from the block passed in rather than from this instance. The positions
	 * must match getPrepareUpdateSQL. If a bind throws, the earlier positions stay bound, the
	 * later ones are not bound, and only a stack trace is printed.
	 */
	public static void bindUpdateStatement(IStatement pUpdateStatement, TimeCardBlock webTB)
	{
		try
		{
			pUpdateStatement.bindLong(1, webTB.getTimeCodeId());
			pUpdateStatement.bindLong(2, webTB.getEmployeeId());
			pUpdateStatement.bindLong(3, webTB.getSubTypeId());
			pUpdateStatement.bind(4, DateUtils.formatISO8601Date(webTB.getDateTimeIn()));
			pUpdateStatement.bind(5, DateUtils.formatISO8601Date(webTB.getDateTimeOut()));
			pUpdateStatement.bind(6, webTB.getParentType());
			pUpdateStatement.bindLong(7, webTB.getParentId());
			pUpdateStatement.bind(8, webTB.getParentDesc());
			// Booleans are bound as the long values 1 or 0, the same encoding inflateFromCursor
			// reads back.
			pUpdateStatement.bind(9, webTB.isParentCompleted() ? 1L:0L);
			pUpdateStatement.bindLong(10, webTB.getPaymentTypeID());
			pUpdateStatement.bind(11, webTB.getMiscAmt());
			pUpdateStatement.bind(12, webTB.getTipAmt());
			pUpdateStatement.bind(13, webTB.getBaseRate());
			pUpdateStatement.bind(14, webTB.getCommAmt());
			pUpdateStatement.bindLong(15, webTB.getPayCheckID());
			pUpdateStatement.bindLong(16, webTB.getCostToServConLineID());
			pUpdateStatement.bind(17, webTB.getCostToParentType1());
			pUpdateStatement.bindLong(18, webTB.getCostToParentID1());
			pUpdateStatement.bind(19, webTB.getCostToParentType2());
			pUpdateStatement.bindLong(20, webTB.getCostToParentID2());
			pUpdateStatement.bind(21, webTB.getNotes());
			pUpdateStatement.bind(22, webTB.isGenLocal() ?1L:0L);
			pUpdateStatement.bind(23, DateUtils.formatISO8601Date(DateUtils.produceZeroHMS(webTB.getDateTimeIn())));
			pUpdateStatement.bind(24, webTB.getTimeCodeName());
			pUpdateStatement.bind(25, webTB.getRoleName());

			pUpdateStatement.bindLong(26, webTB.getTimeBlockId());
		}
		catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Binds this instance directly into a statement prepared from getPrepareInsertSQL. The order
	 * and values match getPrepareInsertStatementBinders, and a failure part way leaves the later
	 * positions unbound.
	 */
	@Override
	public void bindInsertStatement(IStatement newStatement)
	{
		try
		{
			newStatement.bindLong(1, getTimeBlockId());
			newStatement.bindLong(2, getTimeCodeId());
			newStatement.bindLong(3, getEmployeeId());
			newStatement.bindLong(4, getSubTypeId());
			newStatement.bind(5, DateUtils.formatISO8601Date(getDateTimeIn()));
			newStatement.bind(6, DateUtils.formatISO8601Date(getDateTimeOut()));
			newStatement.bind(7, getParentType());
			newStatement.bindLong(8, getParentId());
			newStatement.bind(9, getParentDesc());
			newStatement.bind(10, isParentCompleted() ? 1L:0L);
			newStatement.bindLong(11, getPaymentTypeID());
			newStatement.bind(12, getMiscAmt());
			newStatement.bind(13, getTipAmt());
			newStatement.bind(14, getBaseRate());
			newStatement.bind(15, getCommAmt());
			newStatement.bindLong(16, getPayCheckID());
			newStatement.bindLong(17, getCostToServConLineID());
			newStatement.bind(18, getCostToParentType1());
			newStatement.bindLong(19, getCostToParentID1());
			newStatement.bind(20, getCostToParentType2());
			newStatement.bindLong(21, getCostToParentID2());
			newStatement.bind(22, getNotes());
			// Dirty is bound only on insert, so a new row takes the in-memory count, and later
			// changes to the row go through getDirtyIncUpdateSQL.
			newStatement.bind(23, getDirty());
			newStatement.bind(24, isGenLocal() ? 1L:0L);
			// Like the binders, this takes TimeBlockDate from the zeroed DateTimeIn.
			newStatement.bind(25, DateUtils.formatISO8601Date(DateUtils.produceZeroHMS(getDateTimeIn())));
			newStatement.bind(26, getTimeCodeName());
			newStatement.bind(27, getRoleName());
		}
		catch (Exception e){
			e.printStackTrace();
		}

	}

	//---------------------------------------------------------------
	// GETTER/SETTERS

	public Double getBaseRate() {
		return BaseRate;
	}

	public Double getCommAmt() {
		return CommAmt;
	}

	public long getCostToParentID1() {
		return CostToParentID1;
	}

	public long getCostToParentID2() {
		return CostToParentID2;
	}

	public int getCostToParentType1() {
		return CostToParentType1;
	}

	public int getCostToParentType2() {
		return CostToParentType2;
	}

	public long getCostToServConLineID() {
		return CostToServConLineID;
	}

	public Calendar getDateTimeIn() {
		// Returns the stored Calendar itself, so a caller that changes it also changes this
		// block's DateTimeIn.
		return DateTimeIn;
	}

	public Calendar getDateTimeOut() {
		return DateTimeOut;
	}

	public int getDirty() {
		return dirty;
	}

	public long getEmployeeId() {
		return EmployeeId;
	}

	public boolean isGenLocal() {
		return genLocal;
	}

	public Double getMiscAmt() {
		return MiscAmt;
	}

	public String getNotes() {
		return Notes;
	}

	public boolean isParentCompleted() {
		return ParentCompleted;
	}

	public String getParentDesc() {
		return ParentDesc;
	}

	public long getParentId() {
		return ParentId;
	}

	public int getParentType() {
		return ParentType;
	}

	public long getPayCheckID() {
		return PayCheckID;
	}

	public long getPaymentTypeID() {
		return PaymentTypeID;
	}

	public long getSubTypeId() {
		return SubTypeId;
	}

	public long getTimeCodeId() {
		return TimeCodeId;
	}

	public Double getTipAmt() {
		return TipAmt;
	}
	

	/**
	 * Same rule as getDirtyIncUpdateSQL: x above 0 adds one, otherwise one is removed with a floor
	 * of 0. For example, dirty 2 gives 3 with x = 1 and 1 with x = 0, and dirty 0 with x = -5
	 * stays 0.
	 */
	public void SetDirtyInc(int x){
		if(x > 0){
			setDirty(getDirty()+1) ;
		}else{
			setDirty(((getDirty()-1) < 0 ? 0 : (getDirty()-1)));
		}
	}

	//---------------------------------------------------------------
	// GETTER/SETTERS

	public long getTimeBlockId() {
		return TimeBlockId;
	}
	/**
	 * Changing the id here does not touch the table. getTempIDUpdateSQL is what rewrites a stored
	 * id.
	 */
	public void setTimeBlockId(long timeBlockId) {
		TimeBlockId = timeBlockId;
	}
	public void setRoleName(String roleName) {
		RoleName = roleName;
	}

	public String getRoleName() {
		return RoleName;
	}

	public void setTimeBlockDate(Calendar timeBlockDate) {
		TimeBlockDate = timeBlockDate;
	}

	public Calendar getTimeBlockDate() {
		return TimeBlockDate;
	}

	public void setTimeCodeName(String timeCodeName) {
		TimeCodeName = timeCodeName;
	}

	public String getTimeCodeName() {
		return TimeCodeName;
	}
	public void setBaseRate(Double baseRate) {
		BaseRate = baseRate;
	}
	public void setCommAmt(Double commAmt) {
		CommAmt = commAmt;
	}
	public void setCostToParentID1(long costToParentID1) {
		CostToParentID1 = costToParentID1;
	}
	public void setCostToParentID2(long costToParentID2) {
		CostToParentID2 = costToParentID2;
	}
	public void setCostToParentType1(int costToParentType1) {
		CostToParentType1 = costToParentType1;
	}
	public void setCostToParentType2(int costToParentType2) {
		CostToParentType2 = costToParentType2;
	}
	public void setCostToServConLineID(long costToServConLineID) {
		CostToServConLineID = costToServConLineID;
	}
	public void setDateTimeIn(Calendar dateTimeIn) {
		DateTimeIn = dateTimeIn;
	}
	public void setDateTimeOut(Calendar dateTimeOut) {
		DateTimeOut = dateTimeOut;
	}
	/**
	 * Private, so code outside this class can change dirty only through SetDirtyInc.
	 */
	private void setDirty(int dirty) {
		this.dirty = dirty;
	}
	public void setEmployeeId(long employeeId) {
		EmployeeId = employeeId;
	}
	public void setGenLocal(boolean genLocal) {
		this.genLocal = genLocal;
	}
	public void setMiscAmt(Double miscAmt) {
		MiscAmt = miscAmt;
	}
	public void setNotes(String notes) {
		Notes = notes;
	}

	public void setParentCompleted(boolean parentCompleted) {
		ParentCompleted = parentCompleted;
	}
	public void setParentDesc(String parentDesc) {
		ParentDesc = parentDesc;
	}
	public void setParentId(long parentId) {
		ParentId = parentId;
	}
	public void setParentType(int parentType) {
		ParentType = parentType;
	}
	public void setPayCheckID(long payCheckID) {
		PayCheckID = payCheckID;
	}
	public void setPaymentTypeID(long paymentTypeID) {
		PaymentTypeID = paymentTypeID;
	}
	public void setSubTypeId(long subTypeId) {
		SubTypeId = subTypeId;
	}
	public void setTimeCodeId(long timeCodeId) {
		TimeCodeId = timeCodeId;
	}
	public void setTipAmt(Double tipAmt) {
		TipAmt = tipAmt;
	}

	/**
	 * Neither flag is written by any SQL, binder or reader in this class, so both exist only in
	 * memory and reset when a block is rebuilt.
	 */
	public boolean deleteMarker = false; 
	public boolean _currentSelected = false;

}
