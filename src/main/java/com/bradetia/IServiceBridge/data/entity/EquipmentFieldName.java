/*
 * Maps a list of field names and their aliases between a two-column local SQL table, JSON and Java
 * objects. Descriptor positions 0 and 1 fix the CREATE column order, and cursor reads and insert
 * bindings follow the same order. Every SQL string is built from those same descriptors.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class EquipmentFieldName extends IEntity {

  public static String DB_TABLE_NAME="EquipmentFieldName";

  /**
   * Indexes 0 and 1 are the cursor positions read in inflateFromCursor and match the column order
   * in DB_TABLE_SCHEMA.
   */
  public static Endesc col_FieldName = new Endesc(0, "FieldName", "TEXT");
  public static Endesc col_FieldAlias = new Endesc(1,"FieldAlias","TEXT");
  private String FieldAlias;
  private String FieldName;
  
  public EquipmentFieldName(boolean toPreventOverrideCostructor) {};
  
  public static String DB_TABLE_SCHEMA() {
    return new StringBuilder("CREATE TABLE IF NOT EXISTS '").append(EquipmentFieldName.DB_TABLE_NAME).append("' (")
      .append(" '").append(EquipmentFieldName.col_FieldName.name).append("' ").append(EquipmentFieldName.col_FieldName.attr)
      .append(",'").append(EquipmentFieldName.col_FieldAlias.name).append("' ").append(EquipmentFieldName.col_FieldAlias.attr).append(" )").toString();
  }
  
  public static String getClearSQL() {
    return new StringBuilder("DELETE FROM ").append(EquipmentFieldName.DB_TABLE_NAME).toString();
  }
  
  public static String getCountSQL() {
    // Returns one row whose single column, aliased qq, holds the number of rows in the table.
    return new StringBuilder("SELECT COUNT(*) as qq FROM ").append(EquipmentFieldName.DB_TABLE_NAME).toString();
  }
  
  public static String getPrepareInsertSQL() {
    // Has two placeholders, which bindInsertStatement binds as parameter 1 (the name) and
    // parameter 2 (the alias).
    return new StringBuilder("INSERT INTO ")
      .append(EquipmentFieldName.DB_TABLE_NAME).append("(")
      .append(EquipmentFieldName.col_FieldName.name).append(",")
      .append(EquipmentFieldName.col_FieldAlias.name).append(") VALUES (?,?)").toString();
  }
  
  public static String getSelectSQL() {
    // SELECT * keeps the table's column order, so the cursor indexes line up. Rows sort by field
    // name, ascending.
    return new StringBuilder("SELECT * FROM ").append(EquipmentFieldName.DB_TABLE_NAME)
        .append(" ORDER BY ").append(EquipmentFieldName.col_FieldName.name).append(" ASC").toString();
  }

  public EquipmentFieldName(ICursor cursor) {
    inflateFromCursor(cursor);
  }

  public EquipmentFieldName(JSONObject jsonObj) {
    inflateJSON(jsonObj);
  }

  @Override
  public String GetPrepareInsertSQL() {
    return getPrepareInsertSQL();
  }

  @Override
  public void bindInsertStatement(IStatement st) {
    try {
      // Numbering starts at 1. A failing bind is printed and swallowed, leaving any earlier
      // binding in place.
      int paramIdx=1;

      st.bind(paramIdx++, getFieldName());
      st.bind(paramIdx++, getFieldAlias());

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getFieldAlias() {
    return FieldAlias;
  }

  public String getFieldName() {
    return FieldName;
  }

  /**
   * This method loads data from Cursor to Domain Object.
   * cursor - set of columns and rows from select query from 'EquipmentFieldName' DB table.
   * 
   * @param cursor
   */
  public void inflateFromCursor(ICursor cursor) {
    try {
      // Reads by descriptor index, so the cursor must carry this table's columns in schema order.
      // If the second read fails, the error is printed and the name is already set while the alias
      // is not.
      setFieldName(cursor.getString(EquipmentFieldName.col_FieldName.idx));
      setFieldAlias(cursor.getString(EquipmentFieldName.col_FieldAlias.idx));
    } catch (Exception e) { e.printStackTrace(); }
  }


  /**
   * This method loads data from JSON to Domain Object.
   * jsonObj - JSONObject with data that have to been loaded.
   * 
   * @param jsonObj
   */
  public void inflateJSON(JSONObject jsonObj) {
    // Each value comes from a single JSON key that matches its column name.
    setFieldName(JSONHelper.getOptionalStringValue(jsonObj, "FieldName"));
    setFieldAlias(JSONHelper.getOptionalStringValue(jsonObj, "FieldAlias"));
  }

  public void setFieldAlias(String value) {
    this.FieldAlias = value;
  }

  public void setFieldName(String value) {
    this.FieldName = value;
  }

  public String getDeleteSQL() {
    return "";
  }

}
