/*
 * Maps one row of the FormsDataH table to an object and builds the SQL text and bound parameters
 * for creating, reading, updating, re-keying and cleaning those rows. Each row carries a form
 * definition as JSON text, which is parsed on demand into a tree of JsonField nodes, while entered
 * values sit in the fields list of FormsDataD entries. Repeatable sections are added and removed
 * by editing the JSON text between section marker strings; the parse caches are then dropped and
 * the tree rebuilt. formIsValid checks required values against that tree, and formXmlData writes
 * the values into the xmlData text.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.sb.helpers.JSONHelper;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Calendar;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormsDataH extends IEntity {
	/**
	 * Placeholder inside a repeatable section's JSON text; insertNewSection replaces every
	 * occurrence in a new copy with that copy's counter, so the second copy gets 2.
	 */
	private static final String CounterMacro = "%Counter%";
	/**
	 * The section markers are matched as exact text, so the stored Json must contain them in
	 * exactly this compact form for insertNewSection and removeNewSection to find a section.
	 * PlaceMarker tags the spot where new copies go.
	 */
	private static final String MarkerEnd = "\"}";
	private static final String PlaceMarker = ",{\"SECTION_PLACE\":\"";
	private static final String StartMarker = ",{\"SECTION_START\":\"";
	private static final String EndMarker = ",{\"SECTION_END\":\"";
	
	
	// Table FormsDataH
	public static String DB_TABLE_NAME = "FormsDataH";
	private long HID = 0;
	/**
	 * Each idx is the zero-based cursor column read in inflateFromCursor. Because rows come from
	 * SELECT *, these must follow the column order of DB_TABLE_SCHEMA, and each insert binding
	 * position is idx plus one.
	 */
	public static Endesc col_HID = new Endesc(0, "HID", "INTEGER");
	private String FID;
	public static Endesc col_FID = new Endesc(1, "FID", "TEXT");
	private long jobID = 0;
	public static Endesc col_jobID = new Endesc(2, "jobID", "INTEGER");
	private long teamID = 0;
	public static Endesc col_teamID = new Endesc(3, "teamID", "INTEGER");
	private long employeeID = 0;
	public static Endesc col_employeeID = new Endesc(4, "employeeID", "INTEGER");
	private Calendar fdate1;
	public static Endesc col_fdate1 = new Endesc(5, "fdate1", "DATE");
	private Calendar fdate2;
	public static Endesc col_fdate2 = new Endesc(6, "fdate2", "DATE");
	private String xmlData = "";
	public static Endesc col_xmlData = new Endesc(7, "xmlData", "TEXT");
	private Calendar createdOn;
	public static Endesc col_createdOn = new Endesc(8, "createdOn", "DATE");
	private int type = 0;
	public static Endesc col_type = new Endesc(9, "type", "INTEGER");
	private boolean submited = false;
	public static Endesc col_submited = new Endesc(10, "submited", "INTEGER");
	private boolean synced = false;
	public static Endesc col_synced = new Endesc(11, "synced", "INTEGER");
	private String Name = "";
	public static Endesc col_Name = new Endesc(12, "Name", "TEXT");
	private String Guid = "";
	/**
	 * The member is Guid but the column is GuidStr; every SQL builder uses col_Guid.name, so
	 * GuidStr is what reaches the database.
	 */
	public static Endesc col_Guid = new Endesc(13, "GuidStr", "TEXT");
	private String Json = "";
	public static Endesc col_Json = new Endesc(14, "Json", "TEXT");
	/**
	 * A boxed Long so a row can lack a parent; inserts and updates bind SQL NULL when it is null.
	 */
	private Long ParentHID = null;
	public static Endesc col_ParentHID = new Endesc(15, "ParentHID", "INTEGER");
	private String FieldID = null;
	public static Endesc col_FieldID = new Endesc(16, "FieldID", "TEXT");
	private boolean IsVisible = true;
	public static Endesc col_IsVisible = new Endesc(17, "IsVisible", "INTEGER");
	private String _titleFieldId = "";
	public static Endesc col_TitleFieldId = new Endesc(18, "TitleFieldId", "TEXT");
	private boolean _isDefaultValuesFilled;
	public static Endesc col_IsDefaultValuesFilled = new Endesc(19, "IsDefaultValuesFilled", "INTEGER");
	private int _engineVersion;
	public static Endesc col_engineVersion = new Endesc(20, "engineVersion", "INTEGER");
	
	/**
	 * Parse cache of Json, filled by MyJson. setJson does not clear it, so code that changes Json
	 * must reset this and _formField, as insertNewSection does.
	 */
	private JSONObject json=null;
	
	/**
	 * Set by formIsValid to the Id of the first required field found blank in its depth-first
	 * walk, and left empty when every check passes.
	 */
	public  String firstNotValidFieldId="";

	public String _sepDate;
	public boolean _asSeparator = false;
	public boolean _currentSelected = false;
	
	/**
	 * Column order here defines the cursor indexes used by inflateFromCursor. A new column must go
	 * at the end with the next idx, and must also be added to the insert column list and to both
	 * insert binders.
	 */
	public static String DB_TABLE_SCHEMA(){
		String sql = "CREATE TABLE IF NOT EXISTS '"+DB_TABLE_NAME+"' ( '"
				+col_HID.name+"' "+col_HID.attr+",'"
				+col_FID.name+"' "+col_FID.attr+",'"
				+col_jobID.name+"' "+col_jobID.attr+",'"
				+col_teamID.name+"' "+col_teamID.attr+",'"
				+col_employeeID.name+"' "+col_employeeID.attr+",'"
				+col_fdate1.name+"' "+col_fdate1.attr+",'"
				+col_fdate2.name+"' "+col_fdate2.attr+",'"
				+col_xmlData.name+"' "+col_xmlData.attr+",'"
				+col_createdOn.name+"' "+col_createdOn.attr+",'"
				+col_type.name+"' "+col_type.attr+",'"
				+col_submited.name+"' "+col_submited.attr+",'"
				+col_synced.name+"' "+col_synced.attr+",'"
				+col_Name.name+"' "+col_Name.attr+",'"
				+col_Guid.name+"' "+col_Guid.attr+",'"
				+col_Json.name+"' "+col_Json.attr+",'"
				+col_ParentHID.name+"' "+col_ParentHID.attr+",'"
				+col_FieldID.name+"' "+col_FieldID.attr+",'"
				+col_IsVisible.name+"' "+col_IsVisible.attr+",'"
				+col_TitleFieldId.name+"' "+col_TitleFieldId.attr+",'"
				+col_IsDefaultValuesFilled.name+"' "+col_IsDefaultValuesFilled.attr+",'"
				+col_engineVersion.name+"' "+col_engineVersion.attr
				+" )";
		return sql;		
	}

	public static String getSelectSQL() {
		String sql = "SELECT * FROM "+DB_TABLE_NAME;
		return sql;
	}
	
	
	
	/**
	 * Selects synced rows of two kinds: rows whose job id is above zero but has no Jobs row (the
	 * LEFT JOIN gives NULL), and rows created before the date 30 days back. The date test compares
	 * text, so it relies on createdOn holding the same ISO 8601 text that formatISO8601Date
	 * writes. Unsynced rows are never selected.
	 */
	public static String getCleanSQL()
	{
		
		Calendar currentDate = Calendar.getInstance();
		currentDate.add(Calendar.DATE, -30);
		currentDate.get(Calendar.YEAR); 
		String sql=" SELECT p.* FROM "+DB_TABLE_NAME+" p "+
				"LEFT JOIN "+"Jobs"+" j ON j."+Job.col_jobID.name+" = p."+col_jobID.name+ 
				" WHERE p."+col_synced.name+"=1 AND "+
				" (       (j."+Job.col_jobID.name+" IS NULL AND p."+col_jobID.name+" > 0)"+       
				"        OR        (p."+col_createdOn.name+"<'"+DateUtils.formatISO8601Date(currentDate)+"') )";
		return sql;
	}
	
	/**
	 * Lists all 21 columns in schema order; bindInsertStatement and
	 * getPrepareInsertStatementBinders fill positions 1 to 21 in that same order.
	 */
	public static String getPrepareInsertSQL() {
		String sql="";
		sql = "INSERT INTO "+DB_TABLE_NAME
				+"("
				+col_HID.name+","
				+col_FID.name+","
				+col_jobID.name+","
				+col_teamID.name+","
				+col_employeeID.name+","
				+col_fdate1.name+","
				+col_fdate2.name+","
				+col_xmlData.name+","
				+col_createdOn.name+","
				+col_type.name+","
				+col_submited.name+","
				+col_synced.name+","
				+col_Name.name+","
				+col_Guid.name+","
				+col_Json.name+","
				+col_ParentHID.name+","
				+col_FieldID.name+","
				+col_IsVisible.name+","
				+col_TitleFieldId.name+","
				+col_IsDefaultValuesFilled.name+","
				+col_engineVersion.name+")" 
				+" VALUES "
				+"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		return sql;
	}
	
	@Override
	public String GetPrepareInsertSQL() {
		return getPrepareInsertSQL();
	}

	/**
	 * Matches direct children only, by ParentHID.
	 */
	public static String getGetChildFormsSQL(long hId) {
		String sql="";
		sql = "SELECT * FROM "+DB_TABLE_NAME+" WHERE "
				+col_ParentHID.name+" = "+hId;
		return sql;
	}

	/**
	 * Ten SET placeholders, then HID at position 11 for the WHERE. FID, job, team, employee,
	 * fdate2, createdOn, Name, type, IsDefaultValuesFilled and engineVersion are not changed by an
	 * update.
	 */
	public static String getPrepareUpdateSQL() {
		String sql="";
		sql = "UPDATE "+DB_TABLE_NAME
			+" SET "
			+" "+col_xmlData.name+"=?,"
			+col_submited.name+"=?,"
			+col_synced.name+"=?,"
			+col_Guid.name+"=?,"
			+col_fdate1.name+"=?,"
			+col_Json.name+"=?,"
			+col_ParentHID.name+"=?,"
			+col_FieldID.name+"=?,"
			+col_IsVisible.name+"=?,"
			+col_TitleFieldId.name+"=?"
			+" WHERE " +col_HID.name +"=?";
		return sql;
	}


	@Override
	public void inflateJSON(JSONObject jSON) {
		
	}

	public FormsDataH(JSONObject jsonObj) {
		inflateJSON(jsonObj);
	}
	public FormsDataH(boolean emptyobject) {

	}
	/**
	 * Fills every member from the row at the cursor's current position; inflateFromCursor
	 * describes how failures are handled.
	 */
	public FormsDataH(ICursor cursor) {
		inflateFromCursor(cursor);
		
	}



	/**
	 * Parses the matching field's text and returns 0 when that fails. "42" yields 42, while "" or
	 * "4.5" yield 0. A missing field also yields 0, because getFieldValue returns "".
	 */
	public long getFieldIntValue(String fieldId) {
		long res = 0;
		try {
			res = Long.parseLong(getFieldValue(fieldId));
		} catch (Exception e) {
			res = 0;
		}
		return res;
	}
	/**
	 * Boolean.parseBoolean does not throw: only "true" in any letter case gives true, and anything
	 * else, including "", gives false.
	 */
	public boolean getFieldBoolValue(String fieldId) {
		boolean res = false;
		try {
			res = Boolean.parseBoolean(getFieldValue(fieldId));
		} catch (Exception e) {
			res = false;
		}
		return res;
	}
	public double getFieldDoubleValue(String fieldId) {
		double res = 0;
		try {
			res = Double.parseDouble(getFieldValue(fieldId));
		} catch (Exception e) {
			res = 0;
		}
		return res;
	}
	/**
	 * Returns null when the field is missing or its text does not parse.
	 */
	public Calendar getFieldDateValue(String fieldId) {
		Calendar res = null;
		try {
			res = DateUtils.parseISO8601Date(getFieldValue(fieldId));
		} catch (Exception e) {
			res = null;
		}
		return res;
	}
	/**
	 * Linear scan of fields that returns the first entry whose id matches. It returns "" when
	 * fields is null or nothing matches, so callers cannot tell a missing field from an empty
	 * value.
	 */
	public String getFieldValue(String fieldId) {
		String res = "";
		if (fields==null) {
			return res;
		}
		int n = fields.size();
		for(int i = 0; i < n; i++) {
			FormsDataD field = (FormsDataD)fields.elementAt(i);
			if(field.getFieldId().equals(fieldId)) {
				res = field.getFieldValue();
				break;
			}
		}
		return res;
	}
	/**
	 * Changes only the first matching entry. When no entry has the id nothing is added, and the
	 * value is dropped.
	 */
	public void setFieldValue(String fieldId, String fieldValue) {
		if (fields==null) {
			return;
		}
		int n = fields.size();
		for(int i = 0; i < n; i++) {
			FormsDataD field = (FormsDataD)fields.elementAt(i);
			if(field.getFieldId().equals(fieldId)) {
				field.setFieldValue(fieldValue);
				return;
			}
		}

	}
	public static String getUpdateSubmitedSQL(long hId) {
		String sql="";
		sql = "UPDATE "+DB_TABLE_NAME+
				" SET "+col_submited.name+"=1"+
				" WHERE "+col_HID.name+"="+hId;
		return sql;
	}
	/**
	 * Rewrites a row's key together with its Guid and synced flag. initiateNew creates the
	 * temporary keys, and getUpdateParentHId moves children that pointed at the old key. guidStr
	 * has its single quotes doubled before going into the literal.
	 */
	public static String getUpdateHId(long oldHID, long newHID, String guidStr,boolean synced) {
		String sql="";
		sql = "UPDATE "+DB_TABLE_NAME
				+" SET "
				+col_HID.name+"="+newHID+","
				+col_Guid.name+"='"+escapeSqlLiteral(guidStr)+"',"
				+col_synced.name+"="+(synced?1:0)
				+" WHERE "
				+col_HID.name+"="+oldHID;
		return sql;
	}
	public static String getSelectSQL(long hID) {
		String sql = "SELECT * FROM "+DB_TABLE_NAME
				+" WHERE "+col_HID.name+" = "+hID;
		return sql;
	}
	/**
	 * Deletes the row and its direct children in one statement; grandchildren, whose ParentHID is
	 * a child's HID, are not matched.
	 */
	public static String getDeleteSQL(long hID) {
		String sql = "DELETE FROM "+DB_TABLE_NAME
				+" WHERE ";
			sql += col_HID.name+" = "+hID;
			sql += " OR "+col_ParentHID.name+" = "+hID;
		return sql;
	}
	public static String getUpdateParentHId(long oldHID,
			long newHID) {
		String sql="";
		sql = "UPDATE "+DB_TABLE_NAME
				+" SET "
				+col_ParentHID.name+"="+newHID
				+" WHERE "
				+col_ParentHID.name+"="+oldHID;
		return sql;

	}
	
	public static final String PDF_SUFFIX = "PDF_PREVIEW_";
	
	/**
	 * True only when the form is submitted, synced and holds a Guid that is not blank.
	 */
	public boolean isFormReadyPrintPreview() {
		return this.isSubmited() && this.isSynced() && (!StringUtilis.strIsEmptyOrWhiteSpace(this.getGuid()));
	}

	public String getFID() {
		return FID;
	}




	public void setFID(String fID) {
		FID = fID;
	}




	public Calendar getFdate1() {
		return fdate1;
	}




	public void setFdate1(Calendar fdate1) {
		this.fdate1 = fdate1;
	}




	public Calendar getFdate2() {
		return fdate2;
	}




	public void setFdate2(Calendar fdate2) {
		this.fdate2 = fdate2;
	}




	public Calendar getCreatedOn() {
		return createdOn;
	}




	public void setCreatedOn(Calendar createdOn) {
		this.createdOn = createdOn;
	}




	public String getName() {
		return Name;
	}




	public void setName(String name) {
		Name = name;
	}




	public String getGuid() {
		return Guid;
	}




	public void setGuid(String guid) {
		Guid = guid;
	}




	public boolean isSubmited() {
		return submited;
	}




	public void setSubmited(boolean submited) {
		this.submited = submited;
	}




	public boolean isSynced() {
		return synced;
	}




	public void setSynced(boolean synced) {
		this.synced = synced;
	}




	public long getHID() {
		return HID;
	}




	public void setHID(long hID) {
		HID = hID;
	}




	public long getEmployeeID() {
		return employeeID;
	}




	public void setEmployeeID(long employeeID) {
		this.employeeID = employeeID;
	}




	public long getTeamID() {
		return teamID;
	}




	public void setTeamID(long teamID) {
		this.teamID = teamID;
	}




	public long getJobID() {
		return jobID;
	}




	public void setJobID(long jobID) {
		this.jobID = jobID;
	}




	public String getXmlData() {
		return xmlData;
	}




	public void setXmlData(String xmlData) {
		this.xmlData = xmlData;
	}




	public int getType() {
		return type;
	}




	public void setType(int type) {
		this.type = type;
	}




	public String getJson() {
		return Json;
	}




	public void setJson(String json) {
		Json = json;
	}




	public Long getParentHID() {
		return ParentHID;
	}




	public void setParentHID(Long parentHID) {
		ParentHID = parentHID;
	}




	public String getFieldID() {
		return FieldID;
	}




	public void setFieldID(String fieldID) {
		FieldID = fieldID;
	}




	public boolean isVisible() {
		return IsVisible;
	}




	public void setVisible(boolean isVisible) {
		IsVisible = isVisible;
	}





	/**
	 * Reads each column by the fixed idx of its descriptor. Submitted, synced, visible and
	 * defaults-filled are true only for a stored 1. Any exception is printed and swallowed, so
	 * members after the failing column keep their earlier values.
	 */
	@Override
	public void inflateFromCursor(ICursor dbCursor) {
		try {
			setHID(dbCursor.getLong(col_HID.idx));
			setFID(dbCursor.getString(col_FID.idx));
			setJobID(dbCursor.getLong(col_jobID.idx));
			setTeamID(dbCursor.getLong(col_teamID.idx));
			setEmployeeID(dbCursor.getLong(col_employeeID.idx));
			setFdate1(DateUtils.parseISO8601Date(dbCursor.getString(col_fdate1.idx)));
			setFdate2(DateUtils.parseISO8601Date(dbCursor.getString(col_fdate2.idx)));
			setXmlData(dbCursor.getString(col_xmlData.idx));
			setCreatedOn(DateUtils.parseISO8601Date(dbCursor.getString(col_createdOn.idx)));
			setType(dbCursor.getInteger(col_type.idx));
			setSubmited(dbCursor.getInteger(col_submited.idx) == 1);
			setSynced(dbCursor.getInteger(col_synced.idx) == 1);
			setName(dbCursor.getString(col_Name.idx));
			setGuid(dbCursor.getString(col_Guid.idx));
			setJson(dbCursor.getString(col_Json.idx));
			setParentHID(dbCursor.getLongClass(col_ParentHID.idx));
			setFieldID(dbCursor.getString(col_FieldID.idx));
			setVisible(dbCursor.getInteger(col_IsVisible.idx)==1);
			_titleFieldId = dbCursor.getString(col_TitleFieldId.idx);
			_isDefaultValuesFilled = dbCursor.getInteger(col_IsDefaultValuesFilled.idx) == 1;
			_engineVersion = dbCursor.getInteger(col_engineVersion.idx);
		} catch(Exception x) {
			x.printStackTrace();
		}
	}

	/**
	 * Parses Json on first use and caches the result; when parsing fails the cache stays null and
	 * the next call tries again.
	 */
	private JSONObject MyJson()
	{
		if (json==null)
		{
			try
			{
				json= new JSONObject(getJson());
			}
			catch (JSONException x)
			{
				x.printStackTrace();
			}
		}
		return json;
	}

	public static String setHiddenSQL(long id) {
		
		String sql="UPDATE "+DB_TABLE_NAME+" SET "+col_IsVisible.name+" = 0 WHERE "+col_HID.name+" = "+id;
		return sql;
	}

	public String getTitleFieldId() {
		return _titleFieldId;
	}

	public void setTitleFieldId(String _titleFieldId) {
		this._titleFieldId = _titleFieldId;
	}
	
	/**
	 * Reads TitleFieldId from the form JSON, unlike getTitleFieldId, which returns the stored
	 * column. Errors are printed, and the starting "" is returned.
	 */
	public String getJsonTitleFieldId(){
		String titleFieldId = "";
		try{
			titleFieldId = JSONHelper.getOptionalStringValue(MyJson(), "TitleFieldId");
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		return titleFieldId;
	}

	
	public boolean isDefaultValuesFilled() {
		return _isDefaultValuesFilled;
	}

	
	public void setDefaultValuesFilled(boolean _isDefaultValuesFilled) {
		this._isDefaultValuesFilled = _isDefaultValuesFilled;
	}

	public int getEngineVersion() {
		return _engineVersion;
	}

	public void setEngineVersion(int engineVersion) {
		this._engineVersion = engineVersion;
	}
	
	/**
	 * Uses this object's current HID, so any key rewrite must already have been applied to the
	 * object.
	 */
	public String getSetDefaultValuesFilledSql(){
		String sql=""+
			"UPDATE "+DB_TABLE_NAME+
			" SET "+col_IsDefaultValuesFilled.name+"=1"+
			" WHERE "+col_HID.name+"="+ getHID();
		return sql;
	}
	
	/**
	 * Exact, case-sensitive match by equals.
	 */
	private boolean contains(String[] items, String item){
		for(String currentItem : items){
			if(currentItem.equals(item))
				return true;
		}
		return false;
	}
	
	/**
	 * One node of the form definition tree parsed from JSON. Forms, sections and groups hold their
	 * children in Fields, and source keeps the JSON object the node came from.
	 */
	public class JsonField {
		public String Id = "";
		public String Name = "";
		public String Type = "";
		public boolean Required;
		public String SubName = "";
		public String Value = "";
		public String DefaultValue = "";
		public String Target = "";
		public String[] FieldsToHideIds;
		public String[] ControlledFields;
		public String[] RequiredFields;
		public String[] RequiredFormsIds;
		public String Prompt;
		public String AgreementTitle;
		public String Agreement;
		public int MinCount;
		public int MaxCount;
		public String FontType;
		public String FontColor;
		public String InputMask;
		public String MinValue;
		public String MaxValue;
		public String Function;
		public boolean Countable;
		public Vector<JsonField> Fields;
		public boolean isHidden;
		public boolean AllowNewItem;
		public boolean Scannable;
		public String ScanRegEx; // Format to validate scanned text against if exists
		public boolean OverrideFieldRequirement;

		public JSONObject source;
		/**
		 * Empty node with the same defaults as the parsing constructor; ScanRegEx and source stay
		 * null.
		 */
		public JsonField() {
			FieldsToHideIds = new String[0];
			ControlledFields = new String[0];
			RequiredFormsIds = new String[0];
			Prompt = "";
			AgreementTitle = "";
			Agreement = "";
			MinCount = 0;
			MaxCount = 0;
			FontType = "";
			FontColor = "";
			InputMask = "";
			MinValue = "";
			MaxValue = "";
			Function = "";
			Countable = false;
			Fields = new Vector();
			isHidden = false;
			RequiredFields = new String[0];	
			}
		/**
		 * Whitelist of displayable types. Section copies match by prefix because their type
		 * carries a suffix, as in DeletableSection.(S).
		 */
		public boolean GoodToDisplay() {
			return  (StringUtilis.strEqual(Type, "Section")
					|| Type.startsWith("DeletableSection")
					|| Type.startsWith("AddedSection")
					|| StringUtilis.strEqual(Type, "RepeatableSection")
					|| StringUtilis.strEqual(Type, "Group")
					|| StringUtilis.strEqual(Type, "Label")
					|| StringUtilis.strEqual(Type, "List")
					|| StringUtilis.strEqual(Type, "ListJobLocation")
					|| StringUtilis.strEqual(Type, "ListJobAddress")
					|| StringUtilis.strEqual(Type, "Boolean")
					|| StringUtilis.strEqual(Type, "DateTime")
					|| StringUtilis.strEqual(Type, "Date")
					|| StringUtilis.strEqual(Type, "Time")
					|| StringUtilis.strEqual(Type, "Signature")
					|| StringUtilis.strEqual(Type, "SignaturePrompt")
					|| StringUtilis.strEqual(Type, "Drawing")
					|| StringUtilis.strEqual(Type, "Text")
					|| StringUtilis.strEqual(Type, "LongText")
					|| StringUtilis.strEqual(Type, "Number")
					|| StringUtilis.strEqual(Type, "Decimal")
					|| StringUtilis.strEqual(Type, "Currency")
					);
		}
		/**
		 * Puts a star before the name of a required field, so Name becomes *Name.
		 */
		public String NameReq() {
			return (Required?"*":"")+Name;
		}
		/**
		 * MaxCount below 1 means no upper limit. Otherwise it counts the copies of this section
		 * across the whole form tree; with MaxCount 3 and two copies, 2 < 3, so another copy may
		 * be added.
		 */
		public boolean displayAddMoreSection() {
			if (MaxCount<1) {
				return true;
			}
			int count=countSections(Id,FormField());
			SysLog.print("displayAddMoreSection for "+this.Id+" count="+count);
			return count<MaxCount;
		}
		/**
		 * MinCount below 1 means any copy may be removed. An instance id such as S.002 is cut back
		 * to S before counting, so all copies of S are counted. With MinCount 1, removal is
		 * allowed when there are two copies and refused when there is one.
		 */
		public boolean displayRemoveSection() {
			if (MinCount<1){
				return true;
			}

			String Id2Count=getOriginalId(Id);
			
			int count=countSections(Id2Count,FormField());
			SysLog.print("displayRemoveSection for "+this.Id+" count="+count);

			return count>MinCount;
		}
		/**
		 * Doubles single quotes and puts a backslash before double quotes, so O'Neil "x" becomes
		 * O''Neil \"x\".
		 */
		public String getNameSQLSafe() {
			return this.Name.
					replace("'","''").replace("\"", "\\\"")
					;
		}
		/**
		 * Reads each known key and keeps a default when the key is absent. The whole parse sits in
		 * one try block: if a list entry lacks an Id, getString throws, and every member read
		 * after that point keeps its default. Children under Fields are parsed recursively, and
		 * array entries that are not objects are skipped.
		 */
		public JsonField(JSONObject jsonField) {
			FieldsToHideIds = new String[0];
			ControlledFields = new String[0];
			RequiredFormsIds = new String[0];
			Prompt = "";
			AgreementTitle = "";
			Agreement = "";
			MinCount = 0;
			MaxCount = 0;
			FontType = "";
			FontColor = "";
			InputMask = "";
			MinValue = "";
			MaxValue = "";
			Function = "";
			Countable = false;
			Fields = new Vector();
			isHidden = false;
			RequiredFields = new String[0];	
			source = jsonField;
			try {
				Id = JSONHelper.getOptionalStringValue(source,"Id");
				Name = JSONHelper.getOptionalStringValue(source,"Name");
				Type = JSONHelper.getOptionalStringValue(source,"Type");
				Required = source.optBoolean("Required");
				SubName = JSONHelper.getOptionalStringValue(source,"SubName");
				Value = JSONHelper.getOptionalStringValue(source,"Value");
				DefaultValue = JSONHelper.getOptionalStringValue(source,"DefaultValue");
				Target = JSONHelper.getOptionalStringValue(source,"Target");
				Prompt = JSONHelper.getOptionalStringValue(source,"Prompt");
				AgreementTitle = JSONHelper.getOptionalStringValue(source,"AgreementTitle");
				Agreement = JSONHelper.getOptionalStringValue(source,"Agreement");
				MinCount = source.optInt("MinCount",0);
				MaxCount = source.optInt("MaxCount",0);
				FontType = JSONHelper.getOptionalStringValue(source,"FontType");
				FontColor = JSONHelper.getOptionalStringValue(source,"FontColor");
				InputMask = JSONHelper.getOptionalStringValue(source,"InputMask");
				MinValue = JSONHelper.getOptionalStringValue(source,"MinValue");
				MaxValue = JSONHelper.getOptionalStringValue(source,"MaxValue");
				AllowNewItem = source.optBoolean("AllowNewItem");
				Function = JSONHelper.getOptionalStringValue(source,"Function");
				Countable = source.optBoolean("Countable");
				Scannable = source.optBoolean("Scannable");
				ScanRegEx = source.optString("ScannedValueRegexp", null);
				OverrideFieldRequirement = source.optBoolean("OverrideFieldRequirement");
				
				// Required Fields
				JSONArray requiredFields = source.optJSONArray("RequiredFields");
				// Each entry of these lists is an object whose Id is kept; an absent or empty list
				// leaves the zero-length array set above.
				if(requiredFields != null && requiredFields.length() > 0) {
					RequiredFields = new String[requiredFields.length()];
					for (int i = 0; i < requiredFields.length(); i++) {
						JSONObject fld = requiredFields.getJSONObject(i);
						RequiredFields[i] = fld.getString("Id");
					}
				}
				
				/* Hide fields */
				JSONArray hide = source.optJSONArray("HideFields");
				int hideCount = (hide==null? 0 : hide.length());
				if (hideCount>0) {
					FieldsToHideIds = new String[hideCount];
					for (int i=0;i<hideCount;i++) {
						JSONObject fld = hide.getJSONObject(i);
						FieldsToHideIds[i] = fld.getString("Id");
					}
				}
				
				/* Controlled fields */
				JSONArray controlled = source.optJSONArray("ControlFields");
				int controlledCount = (controlled == null ? 0 : controlled.length());
				if (controlledCount>0) {
					ControlledFields = new String[controlledCount];
					for (int i=0;i<controlledCount;i++) {
						JSONObject fld = controlled.getJSONObject(i);
						ControlledFields[i] = fld.getString("Id");
					}
				}
				
				/* Required forms */
				JSONArray requiredForms = source.optJSONArray("RequiredForms");
				int requiredFormsCount = (requiredForms == null ? 0 : requiredForms.length());
				if (requiredFormsCount>0) {
					RequiredFormsIds = new String[requiredFormsCount];
					for (int i=0;i<requiredFormsCount;i++) {
						JSONObject fld = requiredForms.getJSONObject(i);
						RequiredFormsIds[i] = fld.getString("Id");
					}
				}
				
				/* Fields */				
				JSONArray fieldsArr = source.optJSONArray("Fields");
				if (fieldsArr!=null) {
					for (int i=0;i<fieldsArr.length();i++) {
						JSONObject ff = fieldsArr.optJSONObject(i);
						if (ff!=null) {
							Fields.addElement(new JsonField(ff));
						}
					}
				}

			} catch(Exception x) {
				x.printStackTrace();
			}
			
		}
	}
	
	/* Data from formsDataD */
	public Vector fields = new Vector();
	

	
	/* Data from FormXML */
	public class Section {
		public String SectionId = "";
		public Vector sectionFields = new Vector();
		public Section(String sectionId) {
			SectionId=sectionId;
		}
	}

	/**
	 * Rebuilt by formXmlData. SimpleFields holds entries outside any section, and Sections holds
	 * Section groups in the order they are first met.
	 */
	public Vector SimpleFields = new Vector();
	public Vector Sections = new Vector();
	
	/**
	 * Rebuilds Sections and SimpleFields from fields and writes them to xmlData as XML, all
	 * sections first and then the plain fields. A section field joins the current group while its
	 * section id equals the last section id seen, and plain fields in between do not reset that
	 * id. For section ids S1, none, S1 one S1 group is made, but S1, S2, S1 gives two separate S1
	 * groups.
	 */
	public void formXmlData() {

		String result = "<fields>";

		Sections = new Vector();
		SimpleFields = new Vector();
	
		boolean isEngineV2 = getEngineVersion()==2;
		if (fields!=null) {
			// Starting value: the first section field opens a new group unless its id is exactly
			// this text.
			String lastSectionId = "{}";
			
			Section section = null;
			int n = fields.size();
			for(int i = 0; i < n; i++) {
				boolean noSectionFound = true;
				FormsDataD field = (FormsDataD) fields.elementAt(i);
				if (field.isSectionField()) {
					String sectionId=field.getSectionId();
					if (!StringUtilis.strEqual(lastSectionId, sectionId)) {
						section = new Section(sectionId);
						Sections.add(section);
						lastSectionId = sectionId;
						
					}
					noSectionFound = false;
					if (section!=null) {
						section.sectionFields.add(field);
					}
				}
				if (noSectionFound){
					SimpleFields.add(field);
				}
				
			}
		}
		
		if (Sections != null) {
			for (int i=0;i<Sections.size();i++) {
				Section section = (Section) Sections.elementAt(i);
				result += "\t<section>\n";
				result += "\t\t<Id>"+section.SectionId+"</Id>\n";
				result += "\t\t<fields>\n";
				for(int j = 0; j < section.sectionFields.size(); j++) {
					FormsDataD field = (FormsDataD) section.sectionFields.elementAt(j);
					
					result += 			"\t\t\t<field>\n";
					// Fields inside a section are written with their section-relative id, while
					// plain fields below use getFieldId; both pass the engine-version-2 flag to
					// getFieldValueXmlSafe.
					result += 			"\t\t\t\t<Id>"+field.getSectionFieldId()+"</Id>\n";
					result += 			"\t\t\t\t<Value>"+field.getFieldValueXmlSafe(isEngineV2)+"</Value>\n";
					result += 			"\t\t\t\t<Type>"+field.getFieldType()+"</Type>\n";
					result += 			"\t\t\t</field>\n";
				}
				result += "\t\t</fields>\n";
				result += "\t</section>\n";
			}
		}
		if (SimpleFields != null) {
			for(int i = 0; i < SimpleFields.size(); i++) {
				FormsDataD field = (FormsDataD) SimpleFields.elementAt(i);
				result += "\t<field>\n";
				result += "\t\t<Id>"+field.getFieldId()+"</Id>\n";
				result += "\t\t<Value>"+field.getFieldValueXmlSafe(isEngineV2)+"</Value>\n";
				result += "\t\t<Type>"+field.getFieldType()+"</Type>\n";
				result += "\t</field>\n";
			}
		}		

		
		result += "</fields>\n";
		setXmlData(result);
	}



	public static String getCountSQL() {
		return "SELECT COUNT(*) as qq FROM "+DB_TABLE_NAME;
	}

	/**
	 * Sets the key to minus the time value from DateUtils and stamps fdate1 with the current
	 * moment.
	 */
	public void initiateNew() {
		setHID(- DateUtils.getTimeAsInt());
		setFdate1(Calendar.getInstance());
	}




	/**
	 * Binds positions 1 to 21 in the column order of getPrepareInsertSQL. createdOn is always
	 * bound to the current time, not to the createdOn member. Any exception is printed and
	 * swallowed, so a failure can leave later positions unbound.
	 */
	@Override
	public void bindInsertStatement(IStatement insert) {
		try {
			insert.bindLong(1, getHID());
			insert.bind(2, getFID());
			insert.bindLong(3, getJobID());
			insert.bindLong(4, getTeamID());
			insert.bindLong(5, getEmployeeID());
			insert.bind(6, DateUtils.formatISO8601Date((getFdate1())));
			insert.bind(7, DateUtils.formatISO8601Date((getFdate2())));
			insert.bind(8, getXmlData());
			insert.bind(9, DateUtils.formatISO8601Date((Calendar.getInstance())));
			insert.bind(10, getType());
			insert.bind(11, (isSubmited() ? 1L : 0L));
			insert.bind(12, (isSynced()? 1L : 0L));
			insert.bind(13, getName());
			insert.bind(14, getGuid());
			insert.bind(15, getJson());
			// SQL NULL keeps a top-level form distinct from a parent key of 0.
			if (getParentHID()==null) {
				insert.bindNull(16);
			} else {
				insert.bindLong(16, getParentHID());				
			}
			insert.bind(17, getFieldID());
			insert.bind(18, isVisible() ? 1L : 0L);
			insert.bindString(19, _titleFieldId);
			insert.bind(20, (_isDefaultValuesFilled ? 1L : 0L));
			insert.bind(21, _engineVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Binds the ten SET values of getPrepareUpdateSQL, then the form's HID at position 11 for the
	 * WHERE clause.
	 */
	public static void bindUpdateStatement(IStatement update, FormsDataH form) {
		try {
			update.bind(1, form.getXmlData());
			update.bind(2, (form.isSubmited() ? 1L : 0L));
			update.bind(3, (form.isSynced()? 1L : 0L));
			update.bind(4, form.getGuid());
			update.bind(5, DateUtils.formatISO8601Date((form.getFdate1())));
			update.bind(6, form.getJson());
			if (form.getParentHID()==null) {
				update.bindNull(7);
			} else {
				update.bindLong(7, form.getParentHID());
			}
			update.bind(8, form.getFieldID());
			update.bind(9, form.isVisible() ? 1L : 0L);
			update.bindString(10, form._titleFieldId);
			update.bindLong(11, form.getHID());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same values and positions as bindInsertStatement, including the current time for createdOn,
	 * returned as a list of Binder objects.
	 */
	public Vector getPrepareInsertStatementBinders() {
		Vector binders = new Vector();
		binders.addElement(Binder.fromLong(1, getHID()));
		binders.addElement(new Binder(2,getFID(),1));
		binders.addElement(Binder.fromLong(3, getJobID()));
		binders.addElement(Binder.fromLong(4, getTeamID()));
		binders.addElement(Binder.fromLong(5, getEmployeeID()));
		binders.addElement(new Binder(6,DateUtils.formatISO8601Date(getFdate1()),1));
		binders.addElement(new Binder(7,DateUtils.formatISO8601Date(getFdate2()),1));
		binders.addElement(new Binder(8,getXmlData(),1));
		binders.addElement(new Binder(9,DateUtils.formatISO8601Date(Calendar.getInstance()),1));
		binders.addElement(new Binder(10,getType(),0));
		binders.addElement(new Binder(11,(isSubmited() ? 1 : 0),0));
		binders.addElement(new Binder(12,(isSynced()? 1 : 0),0));
		binders.addElement(new Binder(13,getName(),1));
		binders.addElement(new Binder(14,getGuid(),1));
		binders.addElement(new Binder(15,getJson(),1));
		binders.addElement(Binder.fromLong(16, getParentHID()));
		binders.addElement(new Binder(17,getFieldID(),1));
		binders.addElement(new Binder(18,isVisible() ? 1: 0,0));
		binders.addElement(Binder.fromString(19, _titleFieldId));
		binders.addElement(new Binder(20,(_isDefaultValuesFilled ? 1 : 0),0));
		binders.addElement(Binder.fromInteger(21, _engineVersion));

		return binders;
	}

	/**
	 * Same values and positions as bindUpdateStatement, with HID last at position 11.
	 */
	public Vector getPrepareUpdateStatementBinders() {
		
		Vector binders = new Vector();
		binders.addElement(new Binder(1,getXmlData(),1));
		binders.addElement(new Binder(2,(isSubmited() ? 1 : 0),0));
		binders.addElement(new Binder(3,(isSynced()? 1 : 0),0));
		binders.addElement(new Binder(4,getGuid(),1));
		binders.addElement(new Binder(5,DateUtils.formatISO8601Date(getFdate1()),1));
		binders.addElement(new Binder(6,getJson(),1));
		binders.addElement(Binder.fromLong(7, getParentHID()));
		binders.addElement(new Binder(8,getFieldID(),1));
		binders.addElement(new Binder(9,isVisible() ? 1: 0,0));
		binders.addElement(Binder.fromString(10, _titleFieldId));
		binders.addElement(Binder.fromLong(11, getHID()));

		return binders;
	}


	
	/**
	 * Builds the definition tree from the cached JSON once. Section edits set _formField to null
	 * and call this again, so the tree matches the edited Json.
	 */
	public JsonField FormField() {
		if (_formField==null) {
			_formField=new JsonField(MyJson());
		}
		return _formField;
		
	}

	private JsonField _formField;
	
	public JsonField NewField() {
		JsonField res=new JsonField();
		return res;
	}

	public String JsonName() {
		return JSONHelper.getOptionalStringValue(MyJson(), "Name");
	}
	public String JsonId() {
		return JSONHelper.getOptionalStringValue(MyJson(), "Id");
	}
	/**
	 * Maps the JSON Type text to a form type number through EnumSB.
	 */
	public int JsonType() {
		return EnumSB.FormTypes.GetFormType(
				JSONHelper.getOptionalStringValue(MyJson(), "Type")
		);
	}
	
	public boolean JsonEmailClient() {
		return MyJson().optBoolean("EmailClient", false);
	}
	public boolean JsonEmailOffice() {
		return MyJson().optBoolean("EmailOffice", false);
	}
	/**
	 * Submitted forms count as valid without any checks. Otherwise it clears firstNotValidFieldId
	 * and walks the definition tree from the root.
	 */
	public boolean formIsValid() {
		firstNotValidFieldId="";
		if (isSubmited())
		{
			return true;
		}
		if (!validateJsonField(FormField())){
			return false;
		}
		return true;
		
	}

	/**
	 * Depth-first check that stops at the first failure. A hidden node skips its whole subtree,
	 * and a required node fails when its value in fields is blank. Children of a RepeatableSection
	 * template are skipped, while the copies made by insertNewSection, typed DeletableSection or
	 * AddedSection, are checked.
	 */
	private boolean validateJsonField(JsonField fld) {
		if (fld.isHidden)
		{
			return true;
		}
		if (fld.Required) {
			if (StringUtilis.strIsEmptyOrWhiteSpace(getFieldValue(fld.Id))) {
				if (StringUtilis.strIsEmptyOrWhiteSpace(firstNotValidFieldId))
				{
					firstNotValidFieldId=fld.Id;
				}
				return false;
			}
		}
		if (fld.Fields != null && !StringUtilis.strEqual(fld.Type, "RepeatableSection")) {
			for (int i=0; i<fld.Fields.size(); i++) {
				JsonField f = fld.Fields.elementAt(i);
				if (!validateJsonField(f)) {
					return false;
				} 
			}
		}
		return true;
	}
	
	
	/**
	 * For S this gives .(S), which is appended to section copy types so each copy names its
	 * template.
	 */
	private String getDeleteSuffix(String sectionId) {
		return ".("+sectionId+")";
	}

	/**
	 * Returns the text before the first dot, so S.002 gives S; an id without a dot is returned
	 * unchanged.
	 */
	private String getOriginalId(String sectionId) {
		String originalId=sectionId;
		if (sectionId.indexOf(".")>=0) {
			originalId = StringUtilis.split(sectionId, ".")[0];
		}
		return originalId;
	}
	/**
	 * Adds a copy of the template section to the JSON text and returns the new instance id, or ""
	 * when the template's start marker is absent. The counter takes the first number, zero-padded
	 * to three digits, that appears nowhere in Json: with S.001 already present, the new id is
	 * S.002.
	 */
	public String insertNewSection(String SectionId)
	{
		String json = getJson();
		int counter = 0;
		boolean isFound = false;
		String newSectionId = SectionId + ".001";
		while (!isFound)
		{
			counter++;
			newSectionId = SectionId+"."+StringUtilis.padLeftZero("" + counter, 3);
			if (json.indexOf(newSectionId) < 0)
			{
				isFound = true;
				break;
			}
		}
		SysLog.print("newSectionId=" + newSectionId);
		// The template lies between its start and end markers, and the place marker shows where
		// copies are inserted.
		String SectionStart =StartMarker+SectionId +MarkerEnd;
		String SectionEnd = EndMarker+SectionId +MarkerEnd;
		String sectionPlace = PlaceMarker+SectionId +MarkerEnd;
		int start = json.indexOf(SectionStart);
		if (start < 0) {
			return "";
		}
		int end = json.indexOf(SectionEnd);
		String sectionText = json.substring(start, end + SectionEnd.length());
		// Older copies are renamed to AddedSection first, so the copy inserted next is the only
		// DeletableSection for S. In the copy, every Id and Target value, whatever its spacing,
		// gains the prefix S.002. and comes out compact. The copy's own Id, S.002.S, is turned
		// back into S.002, and its markers are renamed so later template searches skip it. Its
		// RepeatableSection type becomes DeletableSection.(S), and %Counter% becomes 2. The copy
		// replaces the place marker, which is written again after it.
		json = StringUtilis.replaceAll(json,
				"DeletableSection"+getDeleteSuffix(SectionId),
				"AddedSection"+getDeleteSuffix(SectionId));
		// The copied section gets ids and targets prefixed with the new section id
		json = json.replace(sectionPlace, 
				StringUtilis.replaceAll(
				StringUtilis.replaceAll(
				StringUtilis.replaceAll(
				StringUtilis.replaceAll(
				StringUtilis.replaceAll(
				StringUtilis.replaceAll(
				StringUtilis.replaceAll(
				StringUtilis.replaceAll(
				StringUtilis.replaceAll(
				StringUtilis.replaceAll(
				StringUtilis.replaceAll(
				StringUtilis.replaceAll(
				StringUtilis.replaceAll(
				sectionText+"",
						"\"Id\":\"",			"\"Id\":\""+newSectionId+"."),
						"\"Id\" :\"",			"\"Id\":\""+newSectionId+"."),
						"\"Id\": \"",			"\"Id\":\""+newSectionId+"."),
						"\"Id\" : \"",			"\"Id\":\""+newSectionId+"."),
						"\"Target\":\"",		"\"Target\":\""+newSectionId+"."),
						"\"Target\" :\"",		"\"Target\":\""+newSectionId+"."),
						"\"Target\": \"",		"\"Target\":\""+newSectionId+"."),
						"\"Target\" : \"",		"\"Target\":\""+newSectionId+"."),
						"\"Id\":\""+newSectionId+"."+SectionId+"\"","\"Id\":\""+newSectionId+"\""),
						"\"SECTION_START\":\""+SectionId,	"\"SECTION_START\":\""+newSectionId+""),
						"\"SECTION_END\":\""+SectionId,	"\"SECTION_END\":\""+newSectionId+""),
				"RepeatableSection",		"DeletableSection"+getDeleteSuffix(SectionId)),
				CounterMacro, ""+counter)+sectionPlace);
		// Json has changed, so both parse caches are dropped and the tree is rebuilt at once;
		// without this, FormField would still show the old sections.
		setJson(json);
		this.json =null;
		this._formField=null;
		FormField();
		return newSectionId;
	}

	/**
	 * Cuts the instance's text, from its start marker to its end marker, out of Json. It then
	 * turns the last AddedSection.(S) back into DeletableSection.(S), so the previous copy becomes
	 * removable. With S.001 Added and S.002 Deletable, removing S.002 leaves S.001 Deletable.
	 * Nothing changes when the start marker is absent.
	 */
	public void removeNewSection(String SectionId)
	{
		String json = getJson();
		String originalId = getOriginalId(SectionId);
		String SectionStart = ",{\"SECTION_START\":\"" + SectionId + MarkerEnd;
		String SectionEnd = ",{\"SECTION_END\":\"" + SectionId + MarkerEnd;
		int start = json.indexOf(SectionStart);
		if (start < 0) {
			return;
		}
		int end = json.indexOf(SectionEnd);
		String sectionText = json.substring(start, end + SectionEnd.length());
		// replace removes every occurrence of that exact text.
		json = json.replace(sectionText, "");
		String oldPrefix = "AddedSection"+getDeleteSuffix(originalId);
		int idx = json.lastIndexOf(oldPrefix);
		if (idx>0) {
			StringBuilder sb = new StringBuilder(json);
			sb.replace(idx , idx + oldPrefix.length(), "DeletableSection"+getDeleteSuffix(originalId));
			json = sb.toString();
				
		}
		
		setJson(json);
		this.json=null;
		this._formField=null;
		FormField();
	}
	
	/**
	 * Parses Json, updates Required flags throughout the tree and stores the re-serialised text;
	 * on a parse error Json is left as it was.
	 */
	public void changeFieldRequirement(String[] fieldIdsToClearRequirement, String[] fieldIdsToMakeRequired)
	{
		String json = getJson();
		try {
			JSONObject formJson = new JSONObject(json);
			changeFieldRequirement(formJson, fieldIdsToClearRequirement, fieldIdsToMakeRequired);
			setJson(formJson.toString());
			this.json = null;
			_formField = null;
			FormField();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Only ids in the clear list change: each gets Required true when it is also in the
	 * make-required list, and false otherwise. An id found only in the make-required list is left
	 * alone. With clear {A,B} and required {B}, A becomes false and B true. An error is printed
	 * and stops the walk only below that node.
	 */
	private void changeFieldRequirement(JSONObject field, String[] fieldIdsToClearRequirement, String[] fieldIdsToMakeRequired) {
		try {
			String fieldId = field.optString("Id");
			
			if(StringHelper.isNotEmpty(fieldId)){
				if(contains(fieldIdsToClearRequirement, fieldId)){
					boolean requiredFlag = contains(fieldIdsToMakeRequired, fieldId);
					field.put("Required", requiredFlag);
				}
			}
			
			if (field.has("Fields")) {				
				JSONArray subFields = field.getJSONArray("Fields");
				for(int i = 0; i < subFields.length(); i++) {
					changeFieldRequirement(subFields.getJSONObject(i), fieldIdsToClearRequirement, fieldIdsToMakeRequired);
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Counts nodes typed DeletableSection or AddedSection whose Id contains id as a substring,
	 * recursing only into such nodes; callers pass the form root.
	 */
	private int countSections(String id, JsonField field) {
		int count=0;
		for (int i=0; i<field.Fields.size(); i++) {
			JsonField f = field.Fields.elementAt(i);
			if (f!=null && StringHelper.isNotEmpty(f.Type) )
			{
				if (f.Type.startsWith("DeletableSection")
						|| f.Type.startsWith("AddedSection")
						)
				{
						if (f.Id.contains(id)) {
							count++;
						}
					
						count += countSections(id, f);
				}
			}
		}
		return count;
	}



	/**
	 * Sets the visibility of the child rows under one parent that belong to one field; the field
	 * id has its single quotes doubled.
	 */
	public static String getSetChildVisibleSQL(long parentHId, String fieldId, boolean isVisible) {
		StringBuilder sql=new StringBuilder();
		sql.append("UPDATE "+DB_TABLE_NAME);		
		sql.append(" SET ");
		sql.append(col_IsVisible.name).append(" = ").append(isVisible? 1:0).append(" WHERE ");
		sql.append(col_ParentHID.name).append(" = ").append(parentHId);
		sql.append( " AND ");
		sql.append(col_FieldID.name).append(" = '").append(escapeSqlLiteral(fieldId)).append("'");
		return sql.toString();
	}

	/**
	 * Doubles single quotes so the text can sit inside a quoted SQL literal; null comes back as
	 * null.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public static String getUpdateSynced(long hId) {
		StringBuilder sql=new StringBuilder();
		sql.append("UPDATE "+DB_TABLE_NAME);		
		sql.append(" SET ");
		sql.append(col_synced.name).append("=1");
		sql.append(" WHERE ");
		sql.append(col_HID.name).append("=").append(hId);
		String res = sql.toString();
		return res;
	}

	/**
	 * Finds child rows for one parent, field and form id; both text values have their single
	 * quotes doubled.
	 */
	public static String getChildSelectSQL(String formId, long parentId,
			String fieldId) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM "+ DB_TABLE_NAME);
		sql.append(" WHERE ");
		sql.append(col_ParentHID.name).append(" = ").append(parentId);
		sql.append(" AND ");
		sql.append(col_FieldID.name).append(" = '").append(escapeSqlLiteral(fieldId)).append("' AND ");
		sql.append(col_FID.name).append(" = '").append(escapeSqlLiteral(formId)).append("'");
		return sql.toString();
	}

	/**
	 * Returns the first entry with the id, compared through strEqual, or null when there is none.
	 */
	public FormsDataD findField(String targetFieldId) {

		int n = fields.size();
		for(int i = 0; i < n; i++) {
			FormsDataD field = (FormsDataD)fields.elementAt(i);
			if(StringUtilis.strEqual(field.getFieldId(), targetFieldId )) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Reports whether an entry with the id exists, whatever its value; false when fields is null.
	 */
	public boolean isFieldSet(String targetFieldId) {
		
		if (fields == null) {
			return false;
		}
		int n = fields.size();
		for(int i = 0; i < n; i++) {
			FormsDataD field = (FormsDataD)fields.elementAt(i);
			if(field.getFieldId().equals(targetFieldId)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Probes S.001, S.002 and so on in the Json text and stops at the first number not found, so
	 * with S.001 and S.003 present only S.001 is returned. An instance id such as S.002 is first
	 * cut back to S.
	 */
	public Vector getAllSectionInstances(String sectionId) {
		
		String sectiionId2Count=getOriginalId(sectionId);
		
		Vector res = new Vector();

		String json = getJson();
		int counter = 0;
		boolean isFound=true;
		while(isFound) {
			counter++;
			String newSectionId = sectiionId2Count+"."+ StringUtilis.padLeftZero(""+counter,3);
			isFound = json.indexOf(newSectionId) > -1;
			if (isFound) {
				res.add(newSectionId);
			}
		}

		return res;		
	}
	/**
	 * Removes only the first entry with the id.
	 */
	public void removeField(String targetFieldId) {
		int n = fields.size();
		for(int i = 0; i < n; i++) {
			FormsDataD field = (FormsDataD)fields.elementAt(i);
			if(StringUtilis.strEqual(field.getFieldId(), targetFieldId )) {
				fields.remove(field);
				return;
			}
		}
	}
	
	/**
	 * Adds MinCount copies for every RepeatableSection in the definition tree.
	 */
	public void addMinSections() {
		
		addSections(FormField());
		
	}

	/**
	 * Walks the tree that existed when the walk began. Each insertNewSection builds a new
	 * _formField, but the loop keeps iterating the old nodes, so copies created during the walk
	 * are not visited.
	 */
	private void addSections(JsonField field) {
		int n = field.Fields.size();
		for(int i = 0; i < n; i++) {
			JsonField f = field.Fields.elementAt(i);
			if (f.Type.equals("RepeatableSection"))
			{
				for (int j=0; j<f.MinCount; j++)
				{
					SysLog.print("Adding section to meet MinCount: "+f.Id);
					insertNewSection(f.Id);
				}
			}
			addSections(f);
		}
		
	}

	
}
