/*
 * Maps a plugin-supplied action (plugin name, caption, URL template and screen target) to a row of
 * the CustomAction SQLite table. The static Endesc columns feed both the schema and insert SQL
 * builders. They also give the cursor index each column is read from, so their idx values must
 * match the column order of CREATE TABLE and SELECT *. Objects are built either empty through the
 * boolean constructor and filled by setters, or straight from a cursor row. bindInsertStatement
 * then writes them back through the prepared insert.
 */
package com.bradetia.servicebridge.customaction;

import androidx.annotation.IntDef;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

/**
 * Target codes are stored in the Target column, so changing these numbers changes the meaning of
 * rows already saved.
 */
public class CustomAction extends IEntity {
  public static final int WorkOrderDetails = 0;
  public static final int EstimateDetails = 1;
  public static final int CustomerDetails = 2;

  public static String DB_TABLE_NAME = "CustomAction";

  public static Endesc col_PluginName = new Endesc(0, "PluginName", "INTEGER");

  public static Endesc col_Name = new Endesc(1, "Name", "TEXT");

  public static Endesc col_Action = new Endesc(2, "Action", "TEXT");

  public static Endesc col_Target = new Endesc(3, "Target", "INTEGER");

  private String _pluginName;

  private String _name;

  private String _action = "";

  private int _target;

  /**
   * Leaves every field at its default, so _action is "" and _target is 0 (WorkOrderDetails) until
   * setters run.
   */
  public CustomAction(boolean b) {

  }

  public CustomAction(ICursor dr){
    inflateFromCursor(dr);
  }

  public static String DB_TABLE_SCHEMA() {
    StringBuilder sql = new StringBuilder();
    sql.append("CREATE TABLE IF NOT EXISTS ").append(DB_TABLE_NAME).append(" (");

    sql.append(col_PluginName.name).append(" ").append(col_PluginName.attr).append(",");
    sql.append(col_Name.name).append(" ").append(col_Name.attr).append(",");
    sql.append(col_Action.name).append(" ").append(col_Action.attr).append(",");
    sql.append(col_Target.name).append(" ").append(col_Target.attr);

    sql.append(" )");

    return sql.toString();
  }

  public static String getDeleteSql() {
    StringBuilder sql = new StringBuilder();
    sql.append("DELETE FROM ").append(DB_TABLE_NAME);
    return sql.toString();
  }

  /**
   * Instance form required by IEntity; it returns the same text as the static builder.
   */
  @Override
  public String GetPrepareInsertSQL() {
    return getPrepareInsertSQL();
  }

  /**
   * Parameter positions 1 to 4 follow the column list built here and must stay in step with the
   * bind order in bindInsertStatement.
   */
  public static String getPrepareInsertSQL() {
    StringBuilder sql = new StringBuilder();
    sql.append("INSERT INTO ").append(DB_TABLE_NAME);

    sql.append("(").append(col_PluginName.name).append(",");
    sql.append(col_Name.name).append(",");
    sql.append(col_Action.name).append(",");
    sql.append(col_Target.name).append(")");

    sql.append(" VALUES (?,?,?,?)");
    return sql.toString();
  }

  @Override
  public void bindInsertStatement(IStatement st) {
    try {
      st.bindString(1, _pluginName);
      st.bindString(2, _name);
      st.bindString(3, _action);
      st.bindInteger(4, _target);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public String getAction() {
    return _action;
  }

  public String getName() {
    return _name;
  }

  public String getPluginName() {
    return _pluginName;
  }

  @Target
  public int getTarget() {
    return _target;
  }

  public static String getSelectSql() {
    StringBuilder sql = new StringBuilder();
    sql.append("SELECT * FROM ").append(DB_TABLE_NAME);
    return sql.toString();
  }

  @Override
  public void inflateFromCursor(ICursor cr) {
    super.inflateFromCursor(cr);
    try {

      _pluginName = cr.getString(col_PluginName.idx);
      _name = cr.getString(col_Name.idx);
      _action = cr.getString(col_Action.idx);

      // Only the three known codes are copied. Any other stored number leaves _target at 0
      // (WorkOrderDetails), because this runs from the constructor right after field setup.
      int target = cr.getInteger(col_Target.idx);
      if (target == CustomAction.WorkOrderDetails) {
        _target = CustomAction.WorkOrderDetails;
      } else if (target == CustomAction.EstimateDetails) {
        _target = CustomAction.EstimateDetails;
      } else if (target == CustomAction.CustomerDetails) {
        _target = CustomAction.CustomerDetails;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void inflateJSON(JSONObject jsonObject) {

  }

  public void setAction(String action) {
    _action = action;
  }

  public void setName(String name) {
    _name = name;
  }

  public void setPluginName(String pluginName) {
    _pluginName = pluginName;
  }

  public void setTarget(@Target int target) {
    _target = target;
  }

  /**
   * Source-only marker that lets lint check that ints passed as targets are one of the three
   * codes.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({WorkOrderDetails, EstimateDetails, CustomerDetails})
  public @interface Target {
  }
}
