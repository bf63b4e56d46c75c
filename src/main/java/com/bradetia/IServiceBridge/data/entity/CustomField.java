/*
 * CustomField carries one custom-field record between three forms: JSON read from a streaming
 * JsonReader or an org.json JSONObject, rows of a local SQLite table, and ordered parameter lists
 * for prepared statements. The static col_* descriptors link these forms. The SQL builders read
 * each descriptor's name and attr, while inflateFromCursor reads columns by idx, so SELECT * rows
 * decode correctly only while idx follows the CREATE TABLE column order. Each field owns a Vector
 * of CustomFieldValue children, and their field ID and job ID are pushed down whenever the
 * parent's ID or job changes. The static builders return SQL text that selects, clears, re-parents
 * and renumbers rows by parent id, parent type and job.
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
import com.bradetia.sb.helpers.StringHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomField extends IEntity implements Entity2 {

	/**
	 * ID is one of the four primary-key columns. Which JSON key supplies it depends on the parent
	 * id at the moment of inflating (see inflateJSON), and setJobIdIncludingChildren can replace
	 * it again later.
	 */
	private String ID = "";
	private int dataTypeID;
	private int displayOrder;
	private int fieldIndex;
	private String fieldName = "";
	/**
	 * Both flags are stored as INTEGER 1 or 0. When a row is read back, only the value 1 counts as
	 * true.
	 */
	private boolean Required = false;
	private boolean RequiredProspect = false;
	/**
	 * ParentType is part of the primary key. Many queries below test it against fixed numbers such
	 * as -1, -10, 2, 7 and 10.
	 */
	private int ParentType;
	private String Category = "";
	private int SystemType;
	private String Value = "";
	/**
	 * _parentId is persisted in the column named "JobId", not in "JobIdForReal". Several queries
	 * use the value 0 to pick the rows that have no parent.
	 */
	private long _parentId = 0L;
	private String QuestionId = "";
	private int QuestionType = 0;
	private String AttachedToId = "";
	private long AttachedTo = 0L;
	/**
	 * getMinusIDCount counts rows whose TempId is negative. getPreparePBTIdsUpdateBinders sets
	 * TempId back to 0 when a real ID is written, which drops the row from that count.
	 */
	private long TempId = 0L;
	/**
	 * Header1 and Header2 are never written to the table, and neither the JSON paths nor the
	 * cursor path fills them. Only their accessors touch them, and copy leaves them empty.
	 */
	private String Header1 = "";
	private String Header2 = "";
    /**
     * _jobId is persisted in the "JobIdForReal" column. Only the cursor path, copy and
     * setJobIdForReal set it, so a field freshly parsed from JSON binds 0 here.
     */
    private long _jobId;
    /**
     * _displayOrder2 is filled from JSON "DisplayOrder2" and is the third sort key in every
     * ordered select below.
     */
    private int _displayOrder2;


    /**
     * inflateFromReader stores the JSON "InternalFieldId" here, and setJobIdIncludingChildren may
     * later promote it to ID. inflateJSON does not fill this field.
     */
    public String _completeBullshit = "";

    /**
     * This Vector holds CustomFieldValue children. inflateFromReader replaces the whole Vector,
     * while inflateJSON appends to the existing one.
     */
    public Vector CustomFieldValues = new Vector();

    public static String DB_TABLE_NAME = "CustomField";

    /**
     * In each descriptor, idx is the zero-based cursor position, name is the column name and attr
     * is the SQL type. Positions 0 to 18 follow the schema order. A new column needs the next idx
     * and must be added in the schema, every column list, every binder list and inflateFromCursor.
     */
    public static Endesc col_ID = new Endesc(0, "ID", "TEXT");
    public static Endesc col_dataTypeID = new Endesc(1, "dataTypeID", "INTEGER");
    public static Endesc col_displayOrder = new Endesc(2, "displayOrder", "INTEGER");
    public static Endesc col_fieldIndex = new Endesc(3, "fieldIndex", "INTEGER");
    public static Endesc col_fieldName = new Endesc(4, "fieldName", "TEXT");
    public static Endesc col_Required = new Endesc(5, "Required", "INTEGER");
    public static Endesc col_RequiredProspect = new Endesc(6, "RequiredProspect", "INTEGER");
    public static Endesc col_ParentType = new Endesc(7, "ParentType", "INTEGER");
    public static Endesc col_Category = new Endesc(8, "Category", "TEXT");
    public static Endesc col_SystemType = new Endesc(9, "SystemType", "INTEGER");
    public static Endesc col_Value = new Endesc(10, "Value", "TEXT");
    /**
     * col_ParentId is stored under the column name "JobId", while col_JobId on the line after next
     * is stored as "JobIdForReal". A query that filters on "JobId" is therefore testing the parent
     * id field.
     */
    public static Endesc col_ParentId = new Endesc(11, "JobId", "INTEGER");
    public static Endesc col_QuestionId = new Endesc(12, "QuestionId", "TEXT");
    public static Endesc col_QuestionType = new Endesc(13, "QuestionType", "INTEGER");
    public static Endesc col_AttachedToId = new Endesc(14, "AttachedToId", "TEXT");
    public static Endesc col_AttachedTo = new Endesc(15, "AttachedTo", "INTEGER");
    public static Endesc col_TempId = new Endesc(16, "TempId", "INTEGER");
    public static Endesc col_JobId = new Endesc(17, "JobIdForReal", "INTEGER");
    public static Endesc col_DisplayOrder2 = new Endesc(18, "DisplayOrder2", "INTEGER");

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Worked example: O'Neil becomes O''Neil, which can sit between the quotes the builders
        // add. A null input returns null, and StringBuilder.append writes a null String as the
        // text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * This statement updates Value and TempId on the row matched by parent id, Category,
     * QuestionId and QuestionType. ParentType is fixed to -1 as a literal, so the statement has
     * six placeholders instead of seven.
     */
    public static String getPreparePBTUpdateSQL()
    {
        return new StringBuilder("UPDATE ")
                .append(DB_TABLE_NAME)
                .append("  SET ")
                .append(col_Value.name)
                .append("=?, ")
                .append(col_TempId.name)
                .append("=? WHERE ")
                .append(col_ParentId.name)
                .append("=?  AND ")
                .append(col_Category.name)
                .append("=?  AND ")
                .append(col_QuestionId.name)
                .append("=?  AND ")
                .append(col_QuestionType.name)
                .append("=? AND ")
                .append(col_ParentType.name)
                .append("=-1").toString();
    }

    /**
     * Positions 1 to 6 must stay in the order of the ? marks in getPreparePBTUpdateSQL: value,
     * temp id, parent id, category, question id, question type.
     */
    public Vector getPreparePBTUpdateBinders()
    {
        Vector params = new Vector();
        params.addElement(new Binder(1, getValue(), 1));
        params.addElement(Binder.fromLong(2, getTempId()));
        params.addElement(Binder.fromLong( 3, getParentId()));
        params.addElement(new Binder(4, getCategory(), 1));
        params.addElement(new Binder(5, getQuestionId(), 1));
        params.addElement(new Binder(6, getQuestionType(), 0));
        return  params;
    }

    /**
     * The column order here differs from getPrepareInsertSQL, with Value and JobId placed ahead of
     * ID. Only getPrepareSB360UpdateBinders and bindInsert360Statement fill these nineteen
     * placeholders in matching order.
     */
    public static String getPrepareSB360UpdateSQL()
    {
        return new StringBuilder("INSERT OR REPLACE INTO ")
                .append(DB_TABLE_NAME)
                .append(" (")
                .append(col_Value.name)
                .append(", ")
                .append(col_ParentId.name)
                .append(", ")
                .append(col_ID.name)
                .append(", ")
                .append(col_dataTypeID.name)
                .append(", ")
                .append(col_displayOrder.name)
                .append(", ")
                .append(col_fieldIndex.name)
                .append(", ")
                .append(col_fieldName.name)
                .append(", ")
                .append(col_Required.name)
                .append(", ")
                .append(col_RequiredProspect.name)
                .append(", ")
                .append(col_ParentType.name)
                .append(", ")
                .append(col_Category.name)
                .append(", ")
                .append(col_SystemType.name)
                .append(", ")
                .append(col_QuestionId.name)
                .append(", ")
                .append(col_QuestionType.name)
                .append(", ")
                .append(col_AttachedToId.name)
                .append(", ")
                .append(col_AttachedTo.name)
                .append(", ")
                .append(col_TempId.name)
                .append(", ")
                .append(col_JobId.name)
                .append(", ")
                .append(col_DisplayOrder2.name)
                .append(")Values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)").toString();
    }

    /**
     * The parentType argument goes into slot 10 in place of the stored ParentType. This lets a row
     * be written under another parent type without changing this object.
     */
    public  Vector getPrepareSB360UpdateBinders(int parentType)
    {
        Vector params = new Vector();
        params.addElement(new Binder(1, getValue(), 1));
        params.addElement(Binder.fromLong(2, getParentId()));
        params.addElement(new Binder(3, getID(), 1));
        params.addElement(new Binder(4, getDataTypeID(), 0));
        params.addElement(new Binder(5, getDisplayOrder(), 0));
        params.addElement(new Binder(6, getFieldIndex(), 0));
        params.addElement(new Binder(7, getFieldName(), 1));
        // Booleans are bound as the integers 1 and 0, which is the form inflateFromCursor expects
        // when it reads them back.
        params.addElement(new Binder(8, this.isRequired() ? 1 : 0, 0));
        params.addElement(new Binder(9, this.isRequiredProspect()? 1 : 0, 0));
        params.addElement(new Binder(10, parentType,0));
        params.addElement(new Binder(11, getCategory(), 1));
        params.addElement(new Binder(12, getSystemType(), 0));
        params.addElement(new Binder(13, getQuestionId(), 1));
        params.addElement(new Binder(14, getQuestionType(), 0));
        params.addElement(new Binder(15, getAttachedToId(), 1));
        params.addElement(Binder.fromLong(16, getAttachedTo()));
        params.addElement(Binder.fromLong(17, getTempId()));
        params.addElement(Binder.fromLong(18, _jobId));
        params.addElement(Binder.fromInteger(19, _displayOrder2));
        return  params;
    }
    /**
     * This method binds the same nineteen SB360 positions as getPrepareSB360UpdateBinders, but
     * slot 10 takes the stored ParentType. An exception stops binding at the failing position; it
     * is printed and not rethrown.
     */
    public void bindInsert360Statement(IStatement statement)
    {
        try {
            statement.bind(1, getValue());
            statement.bindLong(2, getParentId());
            statement.bind(3, getID());
            statement.bind(4, getDataTypeID());
            statement.bind(5, getDisplayOrder());
            statement.bind(6, getFieldIndex());
            statement.bind(7, getFieldName());
            statement.bind(8, this.isRequired() ? 1L : 0L);
            statement.bind(9, this.isRequiredProspect() ? 1L : 0L);
            statement.bind(10, ParentType);
            statement.bind(11, getCategory());
            statement.bind(12, getSystemType());
            statement.bind(13, getQuestionId());
            statement.bind(14, getQuestionType());
            statement.bind(15, getAttachedToId());
            statement.bindLong(16, getAttachedTo());
            statement.bindLong(17, getTempId());
            statement.bindLong(18, _jobId);
            statement.bindLong(19, _displayOrder2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * All fields keep their declared defaults: strings are empty, numbers are 0 and flags are
     * false.
     */
    public CustomField() {

    }

    public static String DB_TABLE_SCHEMA() {
      // Column names are wrapped in single quotes. The primary key is ID, JobId, ParentType and
      // JobIdForReal together, so INSERT OR REPLACE overwrites a row only when all four match. The
      // same field ID under parent 5 and under parent 6 gives two separate rows.
      return new StringBuilder("CREATE TABLE IF NOT EXISTS '")
                .append(DB_TABLE_NAME)
                .append("' ( ")
                .append("'")
                .append(col_ID.name).append("' ")
                .append(col_ID.attr)
                .append(",'")
                .append(col_dataTypeID.name)
                .append("' ")
                .append(col_dataTypeID.attr)
                .append(",'")
                .append(col_displayOrder.name)
                .append("' ")
                .append(col_displayOrder.attr)
                .append(",'")
                .append(col_fieldIndex.name)
                .append("' ")
                .append(col_fieldIndex.attr)
                .append(",'")
                .append(col_fieldName.name)
                .append("' ")
                .append(col_fieldName.attr)
                .append(",'")
                .append(col_Required.name)
                .append("' ")
                .append(col_Required.attr)
                .append(",'")
                .append(col_RequiredProspect.name)
                .append("' ")
                .append(col_RequiredProspect.attr)
                .append(",'")
                .append(col_ParentType.name)
                .append("' ")
                .append(col_ParentType.attr)
                .append(",'")
                .append(col_Category.name)
                .append("' ")
                .append(col_Category.attr)
                .append(",'")
                .append(col_SystemType.name)
                .append("' ")
                .append(col_SystemType.attr)
                .append(",'")
                .append(col_Value.name)
                .append("' ")
                .append(col_Value.attr)
                .append(",'")
                .append(col_ParentId.name)
                .append("' ")
                .append(col_ParentId.attr)
                .append(",'")
                .append(col_QuestionId.name)
                .append("' ")
                .append(col_QuestionId.attr)
                .append(",'")
                .append(col_QuestionType.name)
                .append("' ")
                .append(col_QuestionType.attr)
                .append(",'")
                .append(col_AttachedToId.name)
                .append("' ")
                .append(col_AttachedToId.attr)
                .append(",'")
                .append(col_AttachedTo.name)
                .append("' ")
                .append(col_AttachedTo.attr)
                .append(",'")
                .append(col_TempId.name)
                .append("' ")
                .append(col_TempId.attr)
                .append(",'")
                .append(col_JobId.name)
                .append("' ")
                .append(col_JobId.attr)
                .append(",'")
                .append(col_DisplayOrder2.name)
                .append("' ")
                .append(col_DisplayOrder2.attr)
                .append(", PRIMARY KEY (")
                .append(col_ID.name)
                .append(",")
                .append(col_ParentId.name)
                .append(", ")
                .append(col_ParentType.name)
                .append(", ")
                .append(col_JobId.name).append(") )").toString();
    }

    /**
     * Columns are listed in idx order. getPrepareInsertStatementBinders and bindInsertStatement
     * fill positions 1 to 19 in that same order.
     */
    public static String getPrepareInsertSQL() {
        return new StringBuilder("INSERT OR REPLACE INTO ")
                .append(DB_TABLE_NAME).append("(")
                .append(col_ID.name).append(",")
                .append(col_dataTypeID.name).append(",")
                .append(col_displayOrder.name).append(",")
                .append(col_fieldIndex.name).append(",")
                .append(col_fieldName.name).append(",")
                .append(col_Required.name).append(",")
                .append(col_RequiredProspect.name).append(",")
                .append(col_ParentType.name).append(",")
                .append(col_Category.name).append(",")
                .append(col_SystemType.name).append(",")
                .append(col_Value.name).append(",")
                .append(col_ParentId.name).append(",")
                .append(col_QuestionId.name).append(",")
                .append(col_QuestionType.name).append(",")
                .append(col_AttachedToId.name).append(",")
                .append(col_AttachedTo.name).append(",")
                .append(col_TempId.name).append(",")
                .append(col_JobId.name).append(",")
                .append(col_DisplayOrder2.name).append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString();
    }

    /**
     * Each position matches the column list in getPrepareInsertSQL. Slots 6 and 7 turn the flags
     * into 1 or 0.
     */
    public  Vector getPrepareInsertStatementBinders()
    {
        Vector params = new Vector();
        params.addElement(new Binder(1, getID(), 1));
        params.addElement(new Binder(2, getDataTypeID(), 0));
        params.addElement(new Binder(3, getDisplayOrder(), 0));
        params.addElement(new Binder(4, getFieldIndex(), 0));
        params.addElement(new Binder(5, getFieldName(), 1));
        params.addElement(new Binder(6, this.isRequired() ? 1 : 0, 0));
        params.addElement(new Binder(7, this.isRequiredProspect()? 1 : 0, 0));
        params.addElement(new Binder(8, this.getParentType(), 0));
        params.addElement(new Binder(9, this.getCategory(), 1));
        params.addElement(new Binder(10, this.getSystemType(), 0));
        params.addElement(new Binder(11, this.getValue(), 1));
        params.addElement(Binder.fromLong(12, this.getParentId()));
        params.addElement(new Binder(13, this.getQuestionId(), 1));
        params.addElement(new Binder(14, this.getQuestionType(), 0));
        params.addElement(new Binder(15, this.getAttachedToId(), 1));
        params.addElement(Binder.fromLong(16, this.getAttachedTo()));
        params.addElement(Binder.fromLong(17, this.getTempId()));
        params.addElement(Binder.fromLong(18, _jobId));
        params.addElement(Binder.fromInteger(19, _displayOrder2));
        return  params;
    }

    /**
     * This method binds the same values as getPrepareInsertStatementBinders directly on the
     * statement. A failure is printed and not rethrown, and later positions stay unbound.
     */
    @Override
    public void bindInsertStatement(IStatement statement) {
        try {
            statement.bind(1, this.getID());
            statement.bind(2, this.getDataTypeID());
            statement.bind(3, this.getDisplayOrder());
            statement.bind(4, this.getFieldIndex());
            statement.bind(5, this.getFieldName());
            statement.bind(6, this.isRequired() ? 1L : 0L);
            statement.bind(7, this.isRequiredProspect() ? 1L : 0L);
            statement.bind(8, this.getParentType());
            statement.bind(9, this.getCategory());
            statement.bind(10, this.getSystemType());
            statement.bind(11, this.getValue());
            statement.bindLong(12, this.getParentId());
            statement.bind(13, this.getQuestionId());
            statement.bind(14, this.getQuestionType());
            statement.bind(15, this.getAttachedToId());
            statement.bindLong(16, this.getAttachedTo());
            statement.bindLong(17, this.getTempId());
            statement.bindLong(18, _jobId);
            statement.bindInteger(19, _displayOrder2);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void inflateFromReader (JsonReader jsonReader) throws Exception{
		Vector customFieldValues = new Vector();
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			String name = jsonReader.nextName();
			if(jsonReader.peek() == JsonToken.NULL){
				jsonReader.skipValue();
			}else {
				// Both "_id" and "Id" set the ID. If an object carries both, the one read last
				// wins.
				if (name.equals("_id") || name.equals("Id")) {
					this.setID(jsonReader.nextString());
				} else if (name.equals("InternalFieldId")) {
					// Here InternalFieldId leaves ID untouched, unlike inflateJSON. The value
					// waits in _completeBullshit until setJobIdIncludingChildren.
					_completeBullshit = jsonReader.nextString();
				}
				 else if (name.equals("DataTypeID") || name.equals("DataTypeId")) {
					this.setDataTypeID(jsonReader.nextInt());
				} else if (name.equals("DisplayOrder")) {
					this.setDisplayOrder(jsonReader.nextInt());
				} else if (name.equals("FieldIndex")) {
					this.setFieldIndex(jsonReader.nextInt());
				} else if (name.equals("FieldName")) {
					this.setFieldName(jsonReader.nextString());
				} else if (name.equals("IsRequired")) {
					this.setRequired(jsonReader.nextBoolean());
				} else if (name.equals("IsRequiredProspect")) {
					this.setRequiredProspect(jsonReader.nextBoolean());
				}
				else if (name.equals("ParentTypeID") || name.equals("ParentTypeId")) {
					this.setParentType(jsonReader.nextInt());
				} else if (name.equals("Category")) {
					this.setCategory(jsonReader.nextString());
				} else if (name.equals("CustomFieldSystemType")) {
					this.setSystemType(jsonReader.nextInt());
				} else if (name.equals("Value")) {
					this.setValue(jsonReader.nextString());
				}
				else if (name.equals("QuestionId")) {
					this.setQuestionId(jsonReader.nextString());
				}
				else if (name.equals("QuestionType")) {
					this.setQuestionType(jsonReader.nextInt());
				}
				else if (name.equals("AttachedToId")) {
					this.setAttachedToId(jsonReader.nextString());
				}
				else if (name.equals("AttachedTo")) {
					this.setAttachedTo(jsonReader.nextLong());
				}

				else if (name.equals("CustomFieldValues")) {
					// Each array element is read by CustomFieldValue.inflateFromReader, which must
					// consume one whole element per call. The children are gathered in a local
					// Vector first.
					jsonReader.beginArray();
					while (jsonReader.hasNext()) {
						CustomFieldValue customFieldValue = new CustomFieldValue();
						customFieldValue.inflateFromReader(jsonReader);
						customFieldValues.add(customFieldValue);
					}
					jsonReader.endArray();
				} else if (name.equals("DisplayOrder2")){
					_displayOrder2 = jsonReader.nextInt();
				}
				else {
					jsonReader.skipValue();
				}
			}
		}
		jsonReader.endObject();
		// The field ID is pushed to the children only after endObject, because "_id" may appear
		// after "CustomFieldValues" in the object. Doing it inside the loop could leave children
		// holding the empty default ID.
		for(int j = 0; j < customFieldValues.size(); j++)
		{
			CustomFieldValue o = (CustomFieldValue)customFieldValues.get(j);
			o.setFieldID(this.getID());
		}
		// The whole Vector is replaced, so children from an earlier inflate are dropped rather
		// than merged.
		CustomFieldValues = customFieldValues;
	}

	/**
	 * The parent id is still 0 here, so inflateJSON lets a non-blank QuestionId become the ID.
	 */
	public CustomField(JSONObject jsonObject) {
		inflateJSON(jsonObject);
	}

	/**
	 * The parent id is set before inflateJSON so the ID choice sees it. The parent type is set
	 * afterwards, so the argument overrides any ParentTypeID in the JSON.
	 */
	public CustomField(JSONObject jsonObject, long JobId, int parentType){
		setParentId(JobId);
		inflateJSON(jsonObject);
		setParentType(parentType);
	}


	@Override
	public void inflateJSON(JSONObject jsonObject)
	{
        // The ID starts from "_id" or "Id". A non-blank InternalFieldId replaces it when the
        // parent id is non-zero, and a non-blank QuestionId replaces it when the parent id is 0.
        // Example: for {"Id":"A","InternalFieldId":"B","QuestionId":"Q"}, parent 0 gives Q and
        // parent 42 gives B.
        setID(JSONHelper.getOptionalStringValue(jsonObject, new String[]{"_id", "Id"}, ""));
        String interalId = JSONHelper.getOptionalStringValue(jsonObject, "InternalFieldId");
        if(!StringUtilis.strIsEmptyOrWhiteSpace(interalId) && this.getParentId() != 0l)
        {
            setID(interalId);
        }
        String questId = JSONHelper.getOptionalStringValue(jsonObject, "QuestionId");
        if(!StringUtilis.strIsEmptyOrWhiteSpace(questId) && this.getParentId() == 0l)
        {
            setID(questId);
        }

        // Keys read through optInt and optBoolean fall back to 0 or false when they are missing.
        setDataTypeID(JSONHelper.getOptionalIntegerValue(jsonObject, new String[]{"DataTypeID", "DataTypeId"}, 0));
        setDisplayOrder(jsonObject.optInt("DisplayOrder"));
        setFieldIndex(jsonObject.optInt("FieldIndex"));
        setFieldName(JSONHelper.getOptionalStringValue(jsonObject, "FieldName"));
        setRequired(jsonObject.optBoolean("IsRequired"));
        setRequiredProspect(jsonObject.optBoolean("IsRequiredProspect"));
        setParentType(JSONHelper.getOptionalIntegerValue(jsonObject, new String[]{"ParentTypeID", "ParentTypeId"}, 0));
        setCategory(JSONHelper.getOptionalStringValue(jsonObject, "Category"));
        setSystemType(jsonObject.optInt("CustomFieldSystemType"));
        setValue(JSONHelper.getOptionalStringValue(jsonObject, "Value"));
        setQuestionId(JSONHelper.getOptionalStringValue(jsonObject, "QuestionId"));
        setQuestionType(jsonObject.optInt("QuestionType"));
        setAttachedToId(JSONHelper.getOptionalStringValue(jsonObject, "AttachedToId"));
        setAttachedTo(jsonObject.optLong("AttachedTo"));
		// TempId is reset to 0 on every inflate, whatever value it held before.
		setTempId(0l);

		// Each child is built with this field's final ID and parent id, so the ID choice above
		// must run first. Entries that are not objects are skipped. Children are appended, so
		// inflating the same object twice doubles them.
		JSONArray customFieldValuesArray = jsonObject.optJSONArray("CustomFieldValues");
		if (customFieldValuesArray != null){
			for(int i = 0; i < customFieldValuesArray.length(); i++){
				JSONObject customFieldValueJsonObject = customFieldValuesArray.optJSONObject(i);
				if(customFieldValueJsonObject != null)
					CustomFieldValues.addElement(new CustomFieldValue(this.getID(), this.getParentId(), customFieldValueJsonObject));
			}
		}

		_displayOrder2 = jsonObject.optInt("DisplayOrder2");

	}

    /**
     * The count comes back in a column aliased qq.
     */
    public static String getCountSQL() {
        return new StringBuilder("SELECT COUNT(*) as qq FROM ")
                    .append(DB_TABLE_NAME).toString();
    }

	/**
	 * The ordering is displayOrder, then Category, then DisplayOrder2. The other ordered selects
	 * reuse this same three-key order.
	 */
	public static String getSelectSQL() {
        return new StringBuilder("SELECT * FROM ")
                .append(DB_TABLE_NAME)
                .append(" ORDER BY ")
                .append(col_displayOrder.name)
                .append(" ASC,")
                .append(col_Category.name)
                .append(" ASC,").append(col_DisplayOrder2.name)
                .append(" ASC").toString();
	}

    /**
     * The delete touches only rows of the given type whose parent id is 0. The type is written
     * into the SQL as a number.
     */
    public static String getClearDescriptionsByTypeSQL(int type)
    {
        return  new StringBuilder("DELETE FROM ")
                    .append(DB_TABLE_NAME)
                    .append(" WHERE ")
                    .append(col_ParentType.name).append("=").append(type).append(" AND ")
                    .append(col_ParentId.name).append("=0").toString();

    }
    /**
     * ParentType is fixed to 2. The extra "> 0" test makes a jobId of 0 or -4 return no rows at
     * all.
     */
    public static String getSelectByJobIdSQL(long jobId) {
        return new StringBuilder("SELECT * FROM ")
                .append(DB_TABLE_NAME)
                .append(" WHERE ")
                .append(col_ParentId.name).append("=").append(jobId).append(" AND ")
                .append(col_ParentType.name).append("=").append(2).append(" AND ")
                .append(col_ParentId.name).append(" > 0")
                .append(" ORDER BY ")
                .append(col_displayOrder.name).append(" ASC,")
                .append(col_Category.name).append(" ASC,")
                .append(col_DisplayOrder2.name).append(" ASC").toString();
    }

    /**
     * This counts rows of the job that have ParentType -1 and a negative TempId. The result comes
     * back in the column CNT.
     */
    public static String getMinusIDCount(long jobID)
    {
        return new StringBuilder("SELECT COUNT(*) AS CNT  FROM ")
                    .append(DB_TABLE_NAME)
                    .append(" WHERE ")
                    .append(col_ParentId.name).append(" = ").append(jobID)
                    .append(" AND ")
                .append(col_ParentType.name).append("=-1 AND ")
                .append(col_TempId.name).append("<0").toString();

    }

    /**
     * The statement writes a real ID and a new TempId onto the row found by parent id and its old
     * TempId.
     */
    public static String getPreparePBTIdsUpdateSQL()
    {
        return new StringBuilder("UPDATE ")
                    .append(DB_TABLE_NAME)
                    .append("  SET ")
                    .append(col_ID.name)
                    .append("=?, ")
                    .append(col_TempId.name)
                    .append("=? WHERE ")
                    .append(col_ParentId.name)
                    .append("=? AND ")
                    .append(col_TempId.name)
                    .append("=?").toString();

    }

    /**
     * The new ID goes into slot 1 and TempId becomes 0. Example: oldId -3, newId "F9", jobId 120
     * turns the row (JobId 120, TempId -3) into ID "F9", TempId 0, so getMinusIDCount no longer
     * counts it.
     */
    public  static Vector getPreparePBTIdsUpdateBinders(long oldId,
                                                  String newId, long jobId)
    {
        Vector params = new Vector();
        params.addElement(new Binder(1, newId, 1));
        params.addElement(new Binder(2, 0, 0));
        params.addElement(Binder.fromLong( 3, jobId));
        params.addElement(Binder.fromLong( 4, oldId));
        return  params;
    }

    public static String getCustomerParentUpdateSQL(String newValue, String oldValue)
    {
        // Both values pass through escapeSql and are placed inside quoted literals. Only rows with
        // ParentType -10 are moved.
        return  new StringBuilder("UPDATE ")
                .append(DB_TABLE_NAME)
                .append(" SET ")
                .append(col_ParentId.name)
                .append("='")
                .append(escapeSql(newValue))
                .append("' WHERE ")
                .append(col_ParentId.name)
                .append("='")
                .append(escapeSql(oldValue))
                .append("' AND ")
                .append(col_ParentType.name).append("=").append(-10).toString();
    }

    public static String getParentIdUpdateSQL(long newParentId, long oldParentId)
    {
        // The move applies to every parent type, unlike the type-restricted updates elsewhere in
        // this class.
        return new StringBuilder("UPDATE ")
                    .append(DB_TABLE_NAME)
                    .append(" SET ")
                    .append(col_ParentId.name).append("=").append(newParentId)
                    .append(" WHERE ")
                    .append(col_ParentId.name).append("= ").append(oldParentId).toString();
    }

    public static String getJobIdUpdateSQL(long newJobId, long oldJob)
    {
        // Rows move from oldJob to newJobId. AttachedToId is kept when AttachedTo is 4 or 5 and is
        // otherwise overwritten with newJobId. Example: oldJob -3, newJob 120 sets a row with
        // AttachedTo 2 to AttachedToId 120.
        return new StringBuilder("UPDATE ")
                    .append(DB_TABLE_NAME).append(" SET ")
                    .append(col_ParentId.name).append(" = ").append(newJobId).append(", ")
                    .append(col_AttachedToId.name).append("=CASE WHEN ")
                    .append(col_AttachedTo.name).append(" IN (").append(4).append(",")
                    .append(5).append(") THEN ")
                    .append(col_AttachedToId.name).append(" ELSE ").append(newJobId)
                    .append(" END ")
                    .append(" WHERE ")
                    .append(col_ParentId.name).append(" = ").append(oldJob).toString();
    }

    public static String getAttachedToIdUpdateSQL(String newValue, String oldValue)
    {
        // The rename runs over the whole table, with no filter on parent or type.
        return new StringBuilder("UPDATE ")
                .append(DB_TABLE_NAME)
                .append(" SET ")
                .append(col_AttachedToId.name).append("='").append(escapeSql(newValue)).append("' WHERE ")
                .append(col_AttachedToId.name).append("='").append(escapeSql(oldValue)).append("'").toString();

    }

    public static String getClearForPBTSQL()
    {
        // This removes every row whose parent id is 0, whatever its type.
        return  new StringBuilder("DELETE FROM ")
                .append(DB_TABLE_NAME)
                .append(" WHERE ")
                .append(col_ParentId.name).append("=0").toString();
    }

    public static String getSelectForPBTSQL(){
        // Only rows with parent id 0 are returned, using the usual three-key order.
        return new StringBuilder("SELECT * FROM ")
                .append(DB_TABLE_NAME)
                .append(" WHERE ")
                .append(col_ParentId.name).append("=0")
                .append(" ORDER BY ")
                .append(col_displayOrder.name).append(" ASC,")
                .append(col_Category.name).append(" ASC,")
                .append(col_DisplayOrder2.name).append(" ASC").toString();
    }

    public static String getSelectForPBTJobOrderTypeSQL(String orderTypeName)
    {
        // The WHERE conditions on otq reject the NULL rows that the LEFT JOIN adds for an order
        // type without associations. A field therefore matches only if the named order type has an
        // association of parent type 1 with the same Category and QuestionType.
        return new StringBuilder("SELECT cf.* FROM ")
                .append(DB_TABLE_NAME).append(" as cf WHERE ")
                .append(col_ParentId.name).append("=0 AND ")
                .append(" (  EXISTS (SELECT 1 FROM ")
                .append(OrderType.DB_TABLE_NAME).append(" as ot ")
                .append(" LEFT JOIN ")
                .append(QuestionAssociation.DB_TABLE_NAME)
                .append(" as otq ON otq.").append(QuestionAssociation.col_ParentId.name)
                .append("=ot.").append(OrderType.col_OrderTypeId.name)
                .append(" AND otq.").append(QuestionAssociation.col_ParentType.name)
                .append("=").append(1)
                .append(" WHERE ot.").append(OrderType.col_OrderTypeName.name)
                .append("='").append(escapeSql(orderTypeName))
                .append("' AND otq.").append(QuestionAssociation.col_Category.name)
                .append("=cf.").append(col_Category.name)
                .append(" AND otq.").append(QuestionAssociation.col_QuestionType.name)
                .append("=cf.").append(col_QuestionType.name).append(") )").toString();

    }

    public static String getSelectForPBTJobPartSQL(long partId)
    {
        // A parent-id-0 field matches when an association of parent type 3 for partId shares its
        // QuestionType and Category.
        return new StringBuilder("SELECT cf.* FROM ")
                .append(DB_TABLE_NAME).append(" as cf WHERE ")
                .append(col_ParentId.name).append("=0 AND ")
                .append(" (  EXISTS (SELECT 1 FROM ")
                .append(QuestionAssociation.DB_TABLE_NAME)
                .append(" as otq WHERE ")
                .append("otq.").append(QuestionAssociation.col_ParentId.name)
                .append("=").append(partId).append(" AND ")
                .append("otq.").append(QuestionAssociation.col_ParentType.name)
                .append("=").append(3).append(" AND ")
                .append("otq.").append(QuestionAssociation.col_QuestionType.name)
                .append("=cf.").append(col_QuestionType.name)
                .append(" AND otq.").append(QuestionAssociation.col_Category.name)
                .append("=cf.").append(col_Category.name).append("))").toString();
    }


    public static String getSelectForPBTJobCustomerSQL()
    {
        // The select keeps parent-id-0 rows whose ParentType is 10, with no association check.
        return new StringBuilder("SELECT cf.* FROM ")
                .append(DB_TABLE_NAME)
                .append(" as cf WHERE ")
                .append(col_ParentId.name).append("=0").append(" AND cf.").append(col_ParentType.name)
                .append("=").append(10).toString();
    }


    public static String getSelectForPBTJobTypeSQL(long jobTypeId)
    {
        // This works like the order-type query, but joins JobType on InternalJobTypeId with
        // associations of parent type 2. The NULL rows from the LEFT JOIN again fail the otq tests
        // in the WHERE clause.
        return new StringBuilder("SELECT cf.* FROM ")
                .append(DB_TABLE_NAME).append(" as cf WHERE ")
                .append(col_ParentId.name).append("=0 AND ")
                .append(" (  EXISTS (SELECT 1 FROM ")
                .append(JobType.DB_TABLE_NAME).append(" as jt ")
                .append(" LEFT JOIN ")
                .append(QuestionAssociation.DB_TABLE_NAME)
                .append(" as otq ON otq.").append(QuestionAssociation.col_ParentId.name)
                .append("=jt.").append(JobType.col_InternalJobTypeId.name)
                .append(" AND otq.")
                .append(QuestionAssociation.col_ParentType.name)
                .append("=").append(2)
                .append(" WHERE jt.")
                .append(JobType.col_InternalJobTypeId.name)
                .append("=").append(jobTypeId)
                .append(" AND otq.")
                .append(QuestionAssociation.col_Category.name)
                .append("=cf.").append(col_Category.name)
                .append(" AND otq.")
                .append(QuestionAssociation.col_QuestionType.name)
                .append("=cf.").append(col_QuestionType.name).append("))").toString();
    }

    /**
     * The method fills the single placeholder that getPreparedClearByTypeForSyncedParentSQL has.
     * Any exception is caught with no output.
     */
    public static void bindClearByTypeSQLStatement(IStatement statement, int type){
        try
        {
            statement.bindInteger(1, type);
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Positions 1 to 3 follow getPreparedClearByTypeAndParentIdAndJobIdSQL: type, parent id, job
     * id.
     */
    public static void bindClearByTypeAndParentIdAndJobIdSQLStatement(IStatement statement, int type, long parentId, long jobId)
    {
        try
        {
            statement.bindInteger(1, type);
            statement.bindLong(2, parentId);
            statement.bindLong(3, jobId);
        }
        catch (Exception ex)
        {
        }
    }


    public static String getPreparedClearByTypeAndParentIdAndJobIdSQL()
    {
        // The three placeholders are ParentType, JobId (the parent id) and JobIdForReal, in that
        // order.
        return new StringBuilder("DELETE FROM ")
                    .append(DB_TABLE_NAME).append(" WHERE ")
                    .append(col_ParentType.name).append("=? AND ")
                    .append(col_ParentId.name).append("=? AND ").append(col_JobId.name)
                    .append("=?").toString();
    }

    public static String getPreparedClearByTypeForSyncedParentSQL()
    {
        // The delete keeps the parent-id-0 rows of the type and removes only those with a positive
        // parent id.
        return new StringBuilder("DELETE FROM ")
                    .append(DB_TABLE_NAME).append(" WHERE ")
                    .append(col_ParentType.name).append("=? AND ").append(col_ParentId.name)
                    .append(">0").toString();
    }

    /**
     * inClause is appended as given, so it must carry its own parentheses, for example "(3, 8)".
     * Only rows with ParentType 7 are deleted.
     */
    public static String getDeleteByQuipmentItemIdSQL(StringBuilder inClause) {
        return new StringBuilder("DELETE FROM ").append(DB_TABLE_NAME)
                .append(" WHERE ").append(col_ParentType.name).append("=7 AND ")
                .append(col_ParentId.name).append(" IN ").append(inClause).toString();
    }

    public static String getSelectByTypeAndJobIdSQL(int type, long jobId){
        // Unlike the next method, this one does not filter on JobIdForReal, so it returns the
        // matching rows of every real job.
        return new StringBuilder("SELECT *")
                    .append(" FROM ")
                    .append(DB_TABLE_NAME).append(" WHERE ")
                    .append(col_ParentType.name).append("=").append(type).append(" AND ")
                    .append(col_ParentId.name).append("=").append(jobId).append(" ORDER BY ")
                    .append(col_displayOrder.name).append(" ASC,")
                    .append(col_Category.name).append(" ASC,")
                    .append(col_DisplayOrder2.name).append(" ASC").toString();
    }

    public static String getSelectByTypeAndParentIdAndJobIdSQL(int parentType, long parentId, long jobId){
        return new StringBuilder("SELECT * FROM ")
                    .append(DB_TABLE_NAME)
                    .append(" WHERE ")
                    .append(col_ParentType.name).append("=").append(parentType).append(" AND ")
                    .append(col_ParentId.name).append("=").append(parentId).append(" AND ")
                    .append(col_JobId.name).append("=").append(jobId).append(" ORDER BY ")
                    .append(col_displayOrder.name).append(" ASC,")
                    .append(col_Category.name).append(" ASC,")
                    .append(col_DisplayOrder2.name).append(" ASC").toString();
    }
    public static String getSelectByTypeSQL(int parentType){
        // The select returns rows of the type whose parent id is 0, in the usual order.
        return new StringBuilder("SELECT * FROM ")
                .append(DB_TABLE_NAME)
                .append(" WHERE ")
                .append(col_ParentType.name).append("=").append(parentType).append(" AND ")
                .append(col_ParentId.name).append("=0 ORDER BY ")
                .append(col_displayOrder.name).append(" ASC,")
                .append(col_Category.name).append(" ASC,")
                .append(col_DisplayOrder2.name).append(" ASC").toString();
    }

    public static String getClearByTypeAndParentIdAndJobIdSQL(int parentType, long parentId, long jobId){
        // This is the literal-value form of getPreparedClearByTypeAndParentIdAndJobIdSQL.
        return new StringBuilder("DELETE FROM ")
                    .append(DB_TABLE_NAME)
                    .append(" WHERE ")
                    .append(col_ParentType.name).append("=").append(parentType).append(" AND ")
                    .append(col_ParentId.name).append("=").append(parentId).append(" AND ")
                    .append(col_JobId.name).append("=").append(jobId).toString();
    }

    public static String getRealJobIdUpdateForTypeSQL(long oldJobId, long newJobId, int type)
    {
        // Only the JobIdForReal column changes, and only within one type. The JobId column is left
        // alone, unlike in getJobIdUpdateSQL.
        return  new StringBuilder("UPDATE ")
                    .append(DB_TABLE_NAME).append(" SET ")
                    .append(col_JobId.name).append("=").append(newJobId).append(" WHERE ")
                    .append(col_JobId.name).append("= ").append(oldJobId).append(" AND ")
                    .append(col_ParentType.name).append("=").append(type).toString();
    }

    public String getSelectOtherJobsCustomerCFsSQL(Job job)
    {
        // The select finds rows in the customer's other jobs that have this object's Category,
        // QuestionId and QuestionType, ParentType -1 and AttachedTo 5. The current job is excluded
        // by the <> test.
        return new StringBuilder("SELECT * FROM ")
                    .append(DB_TABLE_NAME).append(" WHERE ")
                    .append(col_ParentId.name).append(" in (select ")
                    .append(Job.col_jobID.name).append(" FROM ").append("Jobs").append(" WHERE ")
                    .append(Job.col_customerID.name).append("=").append(job.getCustomerID())
                    .append(" and ").append(Job.col_jobID.name).append("<>")
                    .append(job.getJobID()).append(") AND ")
                    .append(col_Category.name).append("='").append(escapeSql(this.getCategory()))
                    .append("' AND ").append(col_QuestionId.name).append("='")
                    .append(escapeSql(this.getQuestionId())).append("' AND ").append(col_QuestionType.name)
                    .append("=").append(this.getQuestionType()).append(" AND ")
                    .append(col_ParentType.name).append("=-1 AND ").append(col_AttachedTo.name)
                    .append("=").append(5).toString();
    }

    /**
     * This delegates to the static builder, so both forms always return the same column order.
     */
    @Override
    public String GetPrepareInsertSQL() {
        return CustomField.getPrepareInsertSQL();
    }

    public String getDeleteSQL() {
        return "";
    }

    /**
     * All fields come from the current cursor row through inflateFromCursor.
     */
    public CustomField(ICursor cursor) {
        inflateFromCursor(cursor);
    }
    @Override
    public void inflateFromCursor(ICursor cursor) {
        try {
            setID(cursor.getString(col_ID.idx));
            setDataTypeID(cursor.getInteger(col_dataTypeID.idx));
            setDisplayOrder(cursor.getInteger(col_displayOrder.idx));
            setFieldIndex(cursor.getInteger(col_fieldIndex.idx));
            setFieldName(cursor.getString(col_fieldName.idx));
            setRequired(cursor.getInteger(col_Required.idx) == 1 ? true: false);
            setRequiredProspect(cursor.getInteger(col_RequiredProspect.idx) == 1 ? true : false);
            setParentType(cursor.getInteger(col_ParentType.idx));
            setCategory(cursor.getString(col_Category.idx));
            setSystemType(cursor.getInteger(col_SystemType.idx));
            setValue(cursor.getString(col_Value.idx));
            setParentId(cursor.getLong(col_ParentId.idx));
            setQuestionId(cursor.getString(col_QuestionId.idx));
            setQuestionType(cursor.getInteger(col_QuestionType.idx));
            setAttachedToId(cursor.getString(col_AttachedToId.idx));
            setAttachedTo(cursor.getLong(col_AttachedTo.idx));
            setTempId(cursor.getLong(col_TempId.idx));
            _jobId = cursor.getLong(col_JobId.idx);
            _displayOrder2 = cursor.getInteger(col_DisplayOrder2.idx);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getID(){
		return ID;
	}
	public int getDataTypeID(){
		return dataTypeID;
	}
	public int getDisplayOrder(){
		return displayOrder;
	}
	public int getFieldIndex(){
		return fieldIndex;
	}
	public String getFieldName(){
		return fieldName;
	}
    public String getFieldNameReq(){
        // Example: "Serial" becomes "Serial *" when the field is required and stays "Serial"
        // otherwise.
        return fieldName + ( isRequired() ?  " *" : "");
    }
	public boolean isRequired(){
		return Required;
	}
	public boolean isRequiredProspect(){
		return RequiredProspect;
	}
	public int getParentType(){
		return ParentType;
	}
	public String getCategory(){
		return Category;
	}
	public int getSystemType(){
		return SystemType;
	}
	public String getValue(){
		return Value;
	}
	public long getParentId(){
        return _parentId;
    }
	public String getQuestionId(){
		return QuestionId;
	}
	public int getQuestionType(){
		return QuestionType;
	}
	public String getAttachedToId(){
		return AttachedToId;
	}
	public long getAttachedTo(){
		return AttachedTo;
	}
	public long getTempId(){
		return TempId;
	}
	public String getHeader1(){
		return Header1;
	}
	public String getHeader2(){
		return Header2;
	}


	public void setID(String iD){
		this.ID = iD;
	}
	public void setDataTypeID(int dataTypeID){
		this.dataTypeID = dataTypeID;
	}
	public void setDisplayOrder(int displayOrder){
		this.displayOrder = displayOrder;
	}
	public void setFieldIndex(int fieldIndex){
		this.fieldIndex = fieldIndex;
	}
	public void setFieldName(String fieldName){
		this.fieldName = fieldName;
	}
	public void setRequired(boolean required){
		Required = required;
	}
	public void setRequiredProspect(boolean requiredProspect){
		RequiredProspect = requiredProspect;
	}
    public int getDisplayOrder2()
    {
        return _displayOrder2;
    }
    public void setJobIdForReal(long jobId)
    {
        _jobId = jobId;
    }
	public void setParentType(int parentType){
		ParentType = parentType;
	}
	public void setCategory(String category){
		Category = category;
	}
	public void setSystemType(int systemType){
		SystemType = systemType;
	}
	public void setValue(String value){
		Value = value;
	}
	public void setParentId(long parentId){
        _parentId = parentId;
    }

    public void setJobIdIncludingChildren(long jobId)
    {
        _parentId = jobId;
        if (jobId != 0l)
        {
            if (StringHelper.isNotEmpty(_completeBullshit))
            {
                this.setID(_completeBullshit);
            }
            if (StringHelper.isNotEmpty(this.getQuestionId()))
            {
                this.setID(this.getQuestionId());
            }
        }
        // The children get the job and the current ID even when jobId is 0 and the ID is
        // unchanged.
        for (int i = 0; i < CustomFieldValues.size(); i++){
            CustomFieldValue cfv = (CustomFieldValue)CustomFieldValues.elementAt(i);
            cfv.setJobID(jobId);
            cfv.setFieldID(this.getID());
        }
    }
	public void setQuestionId(String questionId){
		QuestionId = questionId;
	}
	public void setQuestionType(int questionType){
		QuestionType = questionType;
	}
	public void setAttachedToId(String attachedToId){
		AttachedToId = attachedToId;
	}
	public void setAttachedTo(long attachedTo){
		AttachedTo = attachedTo;
	}
	public void setTempId(long tempId){
		TempId = tempId;
	}
	public void setHeader1(String header1){
		Header1 = header1;
	}
	public void setHeader2(String header2){
		Header2 = header2;
	}

	/**
	 * Every element must be a CustomField, or the cast throws ClassCastException. The result keeps
	 * the input order.
	 */
	public static Vector copy(Vector customFields, int parentType, long parentId, long jobID){
		Vector finalCustomFields = new Vector();
		for (int i = 0; i < customFields.size(); i++){
			CustomField currentCustomField = (CustomField)customFields.elementAt(i);
            finalCustomFields.add(currentCustomField.copy(parentType,parentId, jobID));
		}
        return finalCustomFields;
	}

	private Object copy(int parentType, long parentId, long jobId){
		// The copy takes the given parent type, parent id and job id, and copies every other
		// persisted field. Header1, Header2 and _completeBullshit keep their defaults. Because it
		// is built with new CustomField(true), its runtime class is CustomField even when the
		// source is an SB360CustomField.
		CustomField customField = new CustomField(true);
		customField.ID = ID;
		customField.dataTypeID = dataTypeID;
		customField.displayOrder = displayOrder;
		customField.fieldIndex = fieldIndex;
		customField.fieldName = fieldName;
		customField.Required = Required;
		customField.RequiredProspect = RequiredProspect;
		customField.ParentType = parentType;
		customField.Category = Category;
		customField.SystemType = SystemType;
		customField.Value = Value;
		customField._parentId = parentId;
		customField.QuestionId = QuestionId;
		customField.QuestionType = QuestionType;
		customField.AttachedToId = AttachedToId;
		customField.AttachedTo = AttachedTo;
		customField.TempId = TempId;
        customField._jobId = jobId;
		customField._displayOrder2 = _displayOrder2;
		// The children are copied through CustomFieldValue.copy, so the copy does not share this
		// object's Vector instance.
		customField.CustomFieldValues = CustomFieldValue.copy(CustomFieldValues);
		return customField;
	}

	/**
	 * The argument is ignored, and the constructor does the same as the no-argument one.
	 */
	public CustomField(boolean forRealCopy){}

	/**
	 * '&' must be replaced first. Otherwise the '&' of entities added later would be escaped
	 * again: "a<b" would become "a&amp;lt;b" instead of "a&lt;b". Null, empty and whitespace-only
	 * values are returned unchanged.
	 */
	public static String getValueXmlSafe(String value) {
		if (!StringUtilis.strIsEmptyOrWhiteSpace(value)) {
			value = value.replace("&", "&amp;");
			value = value.replace(">", "&gt;");
			value = value.replace("<", "&lt;");
			value = value.replace("\"", "&quot;");
			value = value.replace("'", "&apos;");
		}
		return value;
	}

	public String getValueXmlSafe() {
		// This applies the static escaping to this field's stored Value.
		String value = getValue();
		return CustomField.getValueXmlSafe(value);
	}

    /**
     * Checks by Category, Question and Question Type
     */
    public boolean isCustomFieldTheSame(CustomField cf){
        // ID, parent, job and Value are ignored, so the same question in two different jobs counts
        // as the same field.
        return (StringUtilis.strEqual(this.getCategory(), cf.getCategory()) &&
                StringUtilis.strEqual(this.getQuestionId(),cf.getQuestionId()) &&
                this.getQuestionType() == cf.getQuestionType());
    }

	/**
	 * SB360CustomField adds only constructors and inherits all behaviour. The JSON constructor
	 * takes an int jobId, which is widened to long.
	 */
	public static class SB360CustomField extends CustomField{

        public  SB360CustomField()
        {

        }

        public SB360CustomField(boolean forCopy){
            super(forCopy);
        }

		public SB360CustomField(ICursor cursor) {
			super(cursor);
		}

		public SB360CustomField(JSONObject jsonObject, int jobId, int parentType) {
			super(jsonObject, jobId, parentType);
		}

		public SB360CustomField(JSONObject jsonObject) {
			super(jsonObject);
		}



	}

}
