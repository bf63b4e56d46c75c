/*
 * Maps one history record of an equipment item between a local SQL table, JSON and a Java object
 * with public fields. Twelve column descriptors fix the column order shared by the CREATE text,
 * the insert column list, the binding order and the cursor read positions. Calendar fields are
 * written as ISO 8601 text through DateUtils and parsed back the same way on read, while the date
 * read from JSON goes through a different parser. Static helpers build per-equipment select and
 * delete statements keyed on OSEquipID.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.sb.helpers.JSONHelper;

import java.util.Calendar;

import org.json.JSONObject;

public class EquipmentHistory extends IEntity {

  public static String DB_TABLE_NAME="EquipmentHistory";

  /**
   * Indexes 0 to 11 are the cursor read positions and follow the schema column order. A new column
   * needs the schema, the insert list, the binding and both inflate methods updated together.
   */
  public static Endesc col_id = new Endesc(0, "id", "INTEGER");
  public static Endesc col_OSEquipID = new Endesc(1, "OSEquipID", "INTEGER");
  public static Endesc col_JobFullNumber = new Endesc(2, "JobFullNumber", "TEXT");
  public static Endesc col_JobSummary = new Endesc(3, "JobSummary", "TEXT");
  public static Endesc col_JobDate = new Endesc(4, "JobDate", "TEXT");
  public static Endesc col_JobTime = new Endesc(5, "JobTime", "TEXT");
  public static Endesc col_Name = new Endesc(6, "Name", "TEXT");
  public static Endesc col_SKU = new Endesc(7, "SKU", "TEXT");
  public static Endesc col_Description= new Endesc(8, "Description", "TEXT");
  public static Endesc col_Quantity = new Endesc(9, "Quantity", "TEXT");
  public static Endesc col_Changes = new Endesc(10, "Changes", "TEXT");
  public static Endesc col_ChangeDateTime = new Endesc(11, "ChangeDateTime", "TEXT");

  /**
   * Numbers start at 0 and most strings start empty. Name and the three Calendar fields start as
   * null, and JSON input never assigns JobDate or JobTime.
   */
  public long id = 0;
  public long OSEquipID = 0;
  public String JobFullNumber = "";
  public String JobSummary = "";

  public Calendar JobDate;
  public Calendar JobTime;

  public String Name;
  public String SKU = "";
  public String Description= "";
  public String Quantity = "";

  public String Changes= "";
  public Calendar ChangeDateTime;

  public EquipmentHistory(boolean toPreventOverrideCostructor) {};
  
  public static String DB_TABLE_SCHEMA() {
    return new StringBuilder("CREATE TABLE IF NOT EXISTS '").append(EquipmentHistory.DB_TABLE_NAME).append("' ( ")
      .append(" '").append(col_id.name).append("' ").append(col_id.attr)
      .append(",'").append(col_OSEquipID.name).append("' ").append(col_OSEquipID.attr)
      .append(",'").append(col_JobFullNumber.name).append("' ").append(col_JobFullNumber.attr)
      .append(",'").append(col_JobSummary.name).append("' ").append(col_JobSummary.attr)
      .append(",'").append(col_JobDate.name).append("' ").append(col_JobDate.attr)
      .append(",'").append(col_JobTime.name).append("' ").append(col_JobTime.attr)
      .append(",'").append(col_Name.name).append("' ").append(col_Name.attr)
      .append(",'").append(col_SKU.name).append("' ").append(col_SKU.attr)
      .append(",'").append(col_Description.name).append("' ").append(col_Description.attr)
      .append(",'").append(col_Quantity.name).append("' ").append(col_Quantity.attr)
      .append(",'").append(col_Changes.name).append("' ").append(col_Changes.attr)
      .append(",'").append(col_ChangeDateTime.name).append("' ").append(col_ChangeDateTime.attr).append(" )").toString();
  }
  
  public static String getByEquipmentIdSql(long id) {
    // Embeds the equipment ID as a literal; for example, 5 gives SELECT * FROM EquipmentHistory
    // WHERE OSEquipID=5.
    return new StringBuilder("SELECT * FROM ").append(DB_TABLE_NAME)      
      .append(" WHERE ").append(col_OSEquipID.name).append("=").append(id).toString();    
  }

  public static String getDeleteByEquipmentItemIdSQL(StringBuilder inClause) {
    // Appends inClause verbatim after IN, so the caller must pass the full parenthesized list. For
    // example, (3,7) deletes the history rows of equipment 3 and 7.
    return new StringBuilder("DELETE FROM ").append(EquipmentHistory.DB_TABLE_NAME)
        .append(" WHERE ").append(EquipmentHistory.col_OSEquipID.name)
        .append(" IN ").append(inClause).toString();    
  }

  @Override
  public String GetPrepareInsertSQL() { 
    // Built inline here with twelve placeholders, which bindInsertStatement binds as parameters 1
    // to 12 in the same column order.
    return new StringBuilder("INSERT INTO ")
      .append(DB_TABLE_NAME).append("(")
      .append(col_id.name).append(",")
      .append(col_OSEquipID.name).append(",")
      .append(col_JobFullNumber.name).append(",")
      .append(col_JobSummary.name).append(",")
      .append(col_JobDate.name).append(",")
      .append(col_JobTime.name).append(",")
      .append(col_Name.name).append(",")
      .append(col_SKU.name).append(",")
      .append(col_Description.name).append(",")
      .append(col_Quantity.name).append(",")
      .append(col_Changes.name).append(",")
      .append(col_ChangeDateTime.name).append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?)").toString();     
  }

  public EquipmentHistory(ICursor cursor) { 
    inflateFromCursor(cursor);
  }

  public EquipmentHistory(JSONObject jsonObj) {
    inflateJSON(jsonObj);
  }

  public void bindInsertStatement(IStatement st) {
    try {
      // Numbering starts at 1. An exception from any bind or date format is printed and swallowed,
      // leaving the earlier parameters bound.
      int paramIdx=1;

      st.bindLong(paramIdx++, id);
      st.bindLong(paramIdx++, OSEquipID);
      st.bind(paramIdx++, JobFullNumber);
      st.bind(paramIdx++, JobSummary);
      // Calendar values go through formatISO8601Date to fit the TEXT columns. inflateFromCursor
      // turns them back into Calendar values with parseISO8601Date.
      st.bind(paramIdx++, DateUtils.formatISO8601Date(JobDate));
      st.bind(paramIdx++, DateUtils.formatISO8601Date(JobTime));
      st.bind(paramIdx++, Name);
      st.bind(paramIdx++, SKU);
      st.bind(paramIdx++, Description);
      st.bind(paramIdx++, Quantity);
      st.bind(paramIdx++, Changes);
      st.bind(paramIdx++, DateUtils.formatISO8601Date(ChangeDateTime));

    } catch (Exception e) { e.printStackTrace(); }
  }

  /**
   * This method loads data from Cursor to Domain Object.
   * cursor - set of columns and rows from select query from 'EquipmentHistory' DB table.
   * 
   * @param cursor
   */
  public void inflateFromCursor(ICursor cursor) {
    try {
      // Each read uses the descriptor index and relies on SELECT * column order. An exception
      // stops the reads, keeping values already assigned and leaving the remaining fields as they
      // were.
      id = cursor.getLong(EquipmentHistory.col_id.idx);
      OSEquipID = cursor.getLong(EquipmentHistory.col_OSEquipID.idx);
      JobFullNumber = cursor.getString(EquipmentHistory.col_JobFullNumber.idx);
      JobSummary = cursor.getString(col_JobSummary.idx);
      JobDate = DateUtils.parseISO8601Date(cursor.getString(EquipmentHistory.col_JobDate.idx));
      JobTime = DateUtils.parseISO8601Date(cursor.getString(EquipmentHistory.col_JobTime.idx));
      Name = cursor.getString(EquipmentHistory.col_Name.idx);
      SKU = cursor.getString(EquipmentHistory.col_SKU.idx);
      Description = cursor.getString(EquipmentHistory.col_Description.idx);
      Quantity = cursor.getString(EquipmentHistory.col_Quantity.idx);
      Changes = cursor.getString(EquipmentHistory.col_Changes.idx);
      ChangeDateTime = DateUtils.parseISO8601Date(cursor.getString(EquipmentHistory.col_ChangeDateTime.idx));
    } catch (Exception e) { e.printStackTrace(); }
  }


  /**
   * This method loads data from JSON to Domain Object.
   * jsonObj - JSONObject with data that have to been loaded.
   * 
   * @param jsonObj
   */
  public void inflateJSON(JSONObject jsonObj) {
    try {
      // getLong throws when Id is missing or not numeric. Because it runs first, the catch then
      // leaves every field at its default. optLong instead yields 0 when OSEquipId is missing.
      id = jsonObj.getLong("Id");
      OSEquipID = jsonObj.optLong("OSEquipId");
      JobFullNumber = JSONHelper.getOptionalStringValue(jsonObj, "JobFullNumber");
      JobSummary = JSONHelper.getOptionalStringValue(jsonObj, "JobSummary");
      Name = JSONHelper.getOptionalStringValue(jsonObj, "Name");
      SKU = JSONHelper.getOptionalStringValue(jsonObj, "SKU");
      Description = JSONHelper.getOptionalStringValue(jsonObj, "Description");
      Quantity = JSONHelper.getOptionalStringValue(jsonObj, "Quantity");
      Changes = JSONHelper.getOptionalStringValue(jsonObj, "Changes");
      // The JSON key is ChangeTime, not the column name ChangeDateTime. Its text goes through
      // parseMSEvilDate rather than the ISO 8601 parser used for stored rows.
      ChangeDateTime = DateUtils.parseMSEvilDate(JSONHelper.getOptionalStringValue(jsonObj, "ChangeTime"));
    } catch (Exception e) { e.printStackTrace(); }

  }

}
