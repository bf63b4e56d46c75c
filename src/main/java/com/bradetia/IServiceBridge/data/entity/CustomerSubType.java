/*
 * Maps one customer sub-type record between three forms: a local table row, a JSON object and an
 * insert statement. An instance is filled either from a cursor row or from JSON. The static
 * methods build the SQL text for creating, clearing, counting, inserting into and selecting from
 * the two-column table. Cursor reads use each column's fixed index, so they depend on rows coming
 * back in the same column order that DB_TABLE_SCHEMA declares.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class CustomerSubType extends IEntity {

    private long CustSubTypeId;
    private String CustSubTypeName;

    public CustomerSubType(boolean dummy) {
    }

    public CustomerSubType(ICursor cursor) {
        inflateFromCursor(cursor);
    }

    public CustomerSubType(JSONObject jsonObj) {
        inflateJSON(jsonObj);
    }

    public static String DB_TABLE_NAME = "CustomerSubType";

    /**
     * Each column descriptor pairs a zero-based cursor index with a column name and an SQL type;
     * the index must equal the column's position in DB_TABLE_SCHEMA.
     */
    public static Endesc col_CustSubTypeId = new Endesc(0, "CustSubTypeId", "INTEGER");
    public static Endesc col_CustSubTypeName = new Endesc(1, "CustSubTypeName", "TEXT");

    /**
     * Builds the CREATE statement from the column descriptors, with names in single quotes and a
     * comma between the two columns, giving CREATE TABLE IF NOT EXISTS 'CustomerSubType' (
     * 'CustSubTypeId' INTEGER,'CustSubTypeName' TEXT ).
     */
    public static String DB_TABLE_SCHEMA() {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE IF NOT EXISTS '").append(DB_TABLE_NAME).append("' ( ");

        sb.append("'").append(col_CustSubTypeId.name).append("' ").append(col_CustSubTypeId.attr).append(",");
        sb.append("'").append(col_CustSubTypeName.name).append("' ").append(col_CustSubTypeName.attr).append("");


        sb.append(" )");

        return sb.toString();
    }

    public static String getClearSQL() {
        return "DELETE FROM " + DB_TABLE_NAME;
    }

    public static String getCountSQL() {
        return "SELECT COUNT(*) as qq FROM " + DB_TABLE_NAME;
    }

    /**
     * The column list and the two placeholders must stay in the same order that
     * bindInsertStatement binds its values.
     */
    public static String getPrepareInsertSQL() {
        StringBuilder sb = new StringBuilder();

        sb.append("INSERT INTO ").append(DB_TABLE_NAME).append("(").append(col_CustSubTypeId.name).append(",");
        sb.append(col_CustSubTypeName.name);

        sb.append(") VALUES ");

        sb.append("(?,?)");

        return sb.toString();
    }

    public static String getSelectSQL() {
        String s = "SELECT * FROM " + DB_TABLE_NAME + " " +
                "ORDER BY " + col_CustSubTypeName.name + " ASC";

        return s;
    }

    /**
     * The id is a long and is concatenated straight into the WHERE clause, so id 7 yields ...
     * WHERE CustSubTypeId=7.
     */
    public static String getSelectSQLById(long id) {
        String s = "SELECT * FROM " + DB_TABLE_NAME + " WHERE " + col_CustSubTypeId.name + "=" + id;

        return s;
    }

    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    @Override
    public void bindInsertStatement(IStatement st) {
        int idx = 1;
        try {
            st.bindLong(idx++, getCustSubTypeId());
            st.bind(idx++, getCustSubTypeName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getDeleteSQL() {
        return "";
    }

    public long getCustSubTypeId() {
        return CustSubTypeId;
    }

    public String getCustSubTypeName() {
        return CustSubTypeName;
    }

    @Override
    public void inflateFromCursor(ICursor cursor) {
        // A failed read is printed and swallowed, so the fields keep whatever values were set
        // before the failure.
        try {
            setCustSubTypeId(cursor.getLong(col_CustSubTypeId.idx));
            setCustSubTypeName(cursor.getString(col_CustSubTypeName.idx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateJSON(JSONObject jsonObj) {
        // A missing id becomes 0, and the name comes from the helper's optional lookup.
        setCustSubTypeId(jsonObj.optLong("CustSubTypeId", 0));
        setCustSubTypeName(JSONHelper.getOptionalStringValue(jsonObj, "CustSubTypeName"));
    }

    public void setCustSubTypeId(long custSubTypeId) {
        CustSubTypeId = custSubTypeId;
    }

    public void setCustSubTypeName(String custSubTypeName) {
        CustSubTypeName = custSubTypeName;
    }
}
