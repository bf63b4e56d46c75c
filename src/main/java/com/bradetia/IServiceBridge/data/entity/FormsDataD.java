/*
 * Represents one stored form field value, keyed by a header HID and a FieldId, and builds the SQL
 * text for the FormsDataD table. Static methods return query strings for deletes, selects, HID
 * reassignment, table creation, orphan image cleanup and a batched title lookup, passing string
 * literals through escapeLiteral. Insert and update statements are prepared from placeholder SQL
 * and then filled by bindInsertStatement, bindUpdateStatement or the binder vectors, whose
 * positions must match the placeholder order. Field ids shaped like part.nnn.part mark section
 * fields, which the section helpers split apart. getFieldValueXmlSafe renders a value for XML,
 * reformatting date and time types first.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONObject;

public class FormsDataD extends IEntity {

	public static String DB_TABLE_NAME = "FormsDataD";
	/**
	 * The first argument is the column position that inflateFromCursor reads, so it must match the
	 * column order in DB_TABLE_SCHEMA, which SELECT * returns.
	 */
	public static Endesc col_HID = new Endesc(0,"HID","INTEGER");
	public static Endesc col_FieldId = new Endesc(1,"FieldId","TEXT");
	public static Endesc col_FieldValue = new Endesc(2,"FieldValue","TEXT");
	public static Endesc col_FieldType = new Endesc(3,"FieldType","DATE");


	/**
	 * The defaults are 0 and empty strings, so an object built with the boolean constructor has
	 * non-null strings.
	 */
	private long HID=0; 
	private String FieldId="";
	private String FieldValue="";
	private String FieldType="";


	public FormsDataD(boolean isEmpty)
	{

	}

	/**
	 * Type comes before value here, which is not the column order.
	 */
	public FormsDataD(long hid, String fieldId, String fieldtype, String fieldValue)
	{
		setHID(hid);
		setFieldId(fieldId);
		setFieldType(fieldtype);
		setFieldValue(fieldValue);
	}

	public FormsDataD(ICursor c)
	{
		inflateFromCursor(c);
	}

	public FormsDataD(JSONObject jItem)
	{
		inflateJSON(jItem);
	}

	
	/**
	 * Deletes the one field identified by this object's HID and FieldId.
	 */
	public String getDeleteSQL()
	{
		return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_HID.name + "=" + this.getHID() + " AND " + col_FieldId.name + "='" + escapeLiteral(this.getFieldId()) + "'";
	}

	/**
	 * Doubles each single quote so the value fits inside a quoted SQL literal, e.g. O'Neil becomes
	 * O''Neil.
	 */
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	public static String getDeleteByFieldIdSQL(long hID, String fieldId)
	{
		return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_HID.name + "=" + hID + " AND " + col_FieldId.name + " = '" + escapeLiteral(fieldId) + "'";
	}

	/**
	 * Removes every field that belongs to one form header.
	 */
	public static String getDeleteByHIDSQL(long hID)
	{
		return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_HID.name + "=" + hID;
	}
	/**
	 * Matches ids that start with the section id and a dot, e.g. sectionId "a.001" gives LIKE
	 * 'a.001.%', which matches "a.001.name" but not "a.0010".
	 */
	public static String getDeleteBySectionSQL(long hID, String sectionId)
	{
		return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_HID.name + "=" + hID + " AND " + col_FieldId.name + " LIKE '" + escapeLiteral(sectionId) + ".%'";
	}
	
	public static String getSelectByHIDAndFieldIdSQL(long hID,String fieldId)
	{
		return "SELECT * FROM " + DB_TABLE_NAME + " WHERE " + col_HID.name + "=" + hID +" AND " + col_FieldId.name + "='" + escapeLiteral(fieldId) + "'";
	}

	/**
	 * Sorting by FieldId puts the fields of one section next to each other, since they share a
	 * prefix.
	 */
	public static String getSelectByHIDSQL(long hID)
	{
		return "SELECT * FROM " + DB_TABLE_NAME + " WHERE " + col_HID.name + "=" + hID + " ORDER BY " + col_FieldId.name  + " ASC ";
	}

	/**
	 * Reassigns every field row that carries tempHID to newHID in a single statement.
	 */
	public static String getUpdateHId(long tempHID, long newHID){
		return "UPDATE " + DB_TABLE_NAME + " SET " + col_HID.name + "=" + newHID + " WHERE " + col_HID.name + "=" + tempHID;
	}

	/**
	 * The placeholders are value, type, id, HID in that order, and bindUpdateStatement and
	 * getPrepareUpdateStatementBinders bind in that same order.
	 */
	public static String getPrepareUpdateSQL() {

		String retVal = "UPDATE " + DB_TABLE_NAME +
				" SET  " +
				col_FieldValue.name + "=?," +
				col_FieldType.name + "=?" +
				" WHERE " +
				col_FieldId.name + "=?" +
				" AND " +
				col_HID.name + "=?";

		return retVal;
	}
	public  static String DB_TABLE_SCHEMA(){
		String retVal = "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ( '" +
			col_HID.name + "' " + col_HID.attr + "," +
			"'" + col_FieldId.name + "' " + col_FieldId.attr + "," +
			"'" + col_FieldValue.name + "' " + col_FieldValue.attr + "," +
			"'" + col_FieldType.name + "' " + col_FieldType.attr +
			" )";
		return retVal;
	}

	/**
	 * The placeholder order HID, FieldId, FieldValue, FieldType matches bindInsertStatement and
	 * getPrepareInsertStatementBinders.
	 */
	public static String getPrepareInsertSQL(){
		String retVal = "INSERT INTO " + DB_TABLE_NAME +
				"(" + col_HID.name + "," + col_FieldId.name + "," + col_FieldValue.name + "," + col_FieldType.name +")" +
				" VALUES (?,?,?,?)";
						return retVal;
	}

	@Override
	public String GetPrepareInsertSQL()
	{
		return getPrepareInsertSQL();
	}
	
	/**
	 * The count comes back in a column aliased qq.
	 */
	public static String getCountSQL() 
	{
		return "SELECT COUNT(*) as qq FROM " + DB_TABLE_NAME;
	}

	// image fields whose form header no longer exists
	public static String getFormsImagesCleanSQL()
	{
		// The LEFT JOIN keeps every field row, and a row with no matching header has a NULL h.HID,
		// which the WHERE clause selects.
		String retVal =" SELECT d.* FROM " + DB_TABLE_NAME +" d "
		+"LEFT JOIN "+FormsDataH.DB_TABLE_NAME+" h "
		+"ON h."+FormsDataH.col_HID.name+" = d."+col_HID.name+" "
		+"WHERE (h."+FormsDataH.col_HID.name+" IS NULL) "
		+"AND d."+col_FieldType.name +" IN "
		+ "('Signature','SignaturePrompt','Drawing','Photo')"
		
		;
		return retVal;
	}

    /**
     * length > 0 drops empty values, and a NULL value gives a NULL length, which also fails the
     * test.
     */
    public static String getSelectSignatures(long hID)
    {
        return "SELECT * FROM " + DB_TABLE_NAME + " WHERE " + col_HID.name + "=" + hID+
                " AND " + col_FieldType.name +" IN ('Signature','SignaturePrompt','Drawing', 'Photo')"
                + " AND length(" + col_FieldValue.name + ") > 0";
    }

	// section field ids have the form "x.nnn.y"
	public static boolean isFieldIdSectionId(String fieldId)
	{
		// fieldId must be non-null, because contains is called on it.
		boolean retval=false;

		if(fieldId.contains("."))
		{
			String parts[] =StringUtilis.split(fieldId , ".");
			// For example, "a.001.b" splits into three parts with a three-character middle and
			// counts; "a.01.b" and "a.001" do not.
			if(parts.length == 3 && parts[1].length() == 3)
				retval=true;
		}

		return retval;
	}

	public long getHID() {
		return HID;
	}
	
	public String getFieldId() {
		return FieldId;
	}

	public String getFieldValue() {
		return FieldValue;
	}

	public String getFieldType() {
		return FieldType;
	}

	public void setHID(long hid) {
		HID = hid;
	}

	public void setFieldId(String fieldId) {
		FieldId = fieldId;
	}

	public void setFieldValue(String fieldValue) {
		FieldValue = fieldValue;
	}
	
	public void setFieldType(String fieldType) {
		FieldType = fieldType;
	}

	
	
	@Override
	public void inflateJSON(JSONObject jItem) {		
	}
	
	@Override
	public void inflateFromCursor(ICursor c) {
		try {
			// Positions come from the column descriptors, so the cursor must return columns in
			// schema order. If a read throws, the trace is printed, fields set before it keep
			// their new values and the rest keep their old ones.
			setHID(c.getLong(col_HID.idx));
			setFieldId(c.getString(col_FieldId.idx));
			setFieldValue(c.getString(col_FieldValue.idx));
			setFieldType(c.getString(col_FieldType.idx));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Copies only value and type. HID and FieldId identify the row and stay unchanged, matching
	 * the WHERE clause of the update SQL.
	 */
	public void update(FormsDataD newField) {
		this.setFieldValue(newField.getFieldValue());
		this.setFieldType(newField.getFieldType());
	}

	@Override
	public void bindInsertStatement(IStatement st){
		try {
			st.bindLong(1, this.getHID());
			st.bind(2, this.getFieldId());
			st.bind(3, this.getFieldValue());
			st.bind(4, this.getFieldType());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static void bindUpdateStatement(IStatement st, FormsDataD item){
        try {
            st.bind(1, item.getFieldValue());
            st.bind(2, item.getFieldType());
            st.bind(3, item.getFieldId());
            st.bindLong(4, item.getHID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * When newToMsform is true, values of type date, time or datetime (case-insensitive) are
	 * parsed with Joda-Time and reformatted through DateUtils. A value that fails to parse throws
	 * IllegalArgumentException. Other types, and calls with the flag off, keep the raw value until
	 * escaping.
	 */
	public String getFieldValueXmlSafe(boolean newToMsform){

		String retVal = this.getFieldValue();
		if(newToMsform){
			if(this.getFieldType().equalsIgnoreCase("date")){
				retVal = DateUtils.formatISO8601Date(LocalDate.parse(retVal));
			}
			else if(this.getFieldType().equalsIgnoreCase("time")){
				// A time has no date, so it is joined to today's local date to form a
				// LocalDateTime before formatting.
				retVal = DateUtils.formatISO8601Date(LocalDate.now().toLocalDateTime(ISODateTimeFormat.localTimeParser().parseLocalDateTime(retVal).toLocalTime()));
			}
			else if(this.getFieldType().equalsIgnoreCase("datetime")){
				retVal = DateUtils.formatISO8601Date(LocalDateTime.parse(retVal));
			}
		}
		// "&" must be replaced first, otherwise the "&" inside later entities would be escaped
		// again. For example, "<a&b>" becomes "&lt;a&amp;b&gt;".
		retVal=retVal.replace("&", "&amp;");
		retVal=retVal.replace(">", "&gt;");
		retVal=retVal.replace("<", "&lt;");
		retVal=retVal.replace("\"", "&quot;");
		retVal=retVal.replace("'", "&apos;");
		return retVal;
	}

	public boolean isSectionField() {
		return isFieldIdSectionId(getFieldId());
	}

	/**
	 * For "a.001.b" this returns "a.001". Callers should check isSectionField first, because an id
	 * with fewer parts fails at the array access.
	 */
	public String getSectionId() {
		String[] splitFieldId = StringUtilis.split(getFieldId(), ".");
		return splitFieldId[0] +"."+splitFieldId[1];
	}

	/**
	 * For "a.001.b" this returns "b", the field's id within its section.
	 */
	public String getSectionFieldId() {
		String[] splitFieldId = StringUtilis.split(getFieldId(), ".");
		return splitFieldId[2];
	}

    public Vector getPrepareInsertStatementBinders() {
        Vector ret = new Vector();
        // The positions mirror getPrepareInsertSQL: HID is bound as a long and the other three
        // through the String constructor.
        ret.addElement(Binder.fromLong(1, this.getHID()));
        ret.addElement(new Binder(2, this.getFieldId(), 1));
        ret.addElement(new Binder(3, this.getFieldValue(), 1));
        ret.addElement(new Binder(4, this.getFieldType(), 1));
        return ret;
    }

    public Vector getPrepareUpdateStatementBinders() {
        Vector ret = new Vector();
        // The positions mirror getPrepareUpdateSQL, with the key columns FieldId and HID last, for
        // the WHERE clause.
        ret.addElement(new Binder(1, this.getFieldValue(), 1));
        ret.addElement(new Binder(2, this.getFieldType(), 1));
        ret.addElement(new Binder(3, this.getFieldId(), 1));
        ret.addElement(Binder.fromLong(4, this.getHID()));
        return ret;
    }

    /**
     * ORs one (HID, FieldId) condition per map entry, in map iteration order. For example, {5="t",
     * 7="u"} gives WHERE (HID=5 AND FieldId='t') OR (HID=7 AND FieldId='u'). The map must not be
     * empty, since get(0) would throw.
     */
    public static String getFormHeaderIdAndTitleFieldValues(Map<Long, String> hIDToTitleFieldIdMap) {
        String queryStr = "SELECT " + FormsDataD.col_HID.name + ", " + FormsDataD.col_FieldValue.name + " FROM " + FormsDataD.DB_TABLE_NAME + " WHERE ";

        ArrayList<Map.Entry<Long, String>> mapEntries = new ArrayList<>(hIDToTitleFieldIdMap.entrySet());

        Map.Entry<Long, String> firstEntry = mapEntries.get(0);
        queryStr += "(" + FormsDataD.col_HID.name + "=" + firstEntry.getKey() + " AND " + FormsDataD.col_FieldId.name + "='" + escapeLiteral(firstEntry.getValue()) + "')";

        for (int i = 1; i < mapEntries.size(); i++) {
            Map.Entry<Long, String> mapEntry = mapEntries.get(i);

            queryStr += " OR (" + FormsDataD.col_HID.name + "=" + mapEntry.getKey() + " AND " + FormsDataD.col_FieldId.name + "='" + escapeLiteral(mapEntry.getValue()) + "')";
        }

        return queryStr;
    }

}
