/*
 * Maps a time-card role record between a local SQL table, a database cursor and a JSON object.
 * Static Endesc descriptors supply the column names, SQL types and cursor positions used by the
 * schema, insert and select SQL builders. The instance methods fill the six fields from a cursor
 * or JSON and bind them to the prepared insert in the same column order. Cursor indexes 0 to 5
 * follow the CREATE TABLE order SubTypeId, EmployeeId, SubType, IsDefault, BillingRate,
 * PaymentTypeId, so rows from SELECT * line up with the descriptors.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class TimeCardRole extends IEntity {

    /**
     * The first argument is the zero-based cursor column read in inflateFromCursor. It must match
     * this column's position in DB_TABLE_SCHEMA.
     */
    public static Endesc col_BillingRate = new Endesc(4, "BillingRate", "FLOAT");
    public static Endesc col_Default = new Endesc(3, "IsDefault", "INTEGER");
    public static Endesc col_EmployeeId = new Endesc(1, "EmployeeId", "INTEGER");
    public static Endesc col_PaymentTypeId = new Endesc(5, "PaymentTypeId", "INTEGER");
    public static Endesc col_SubType = new Endesc(2, "SubType", "TEXT");
    public static Endesc col_SubTypeId = new Endesc(0, "SubTypeId", "INTEGER");
    public static String DB_TABLE_NAME = "TimeCardRole";
    private Double BillingRate;
    private boolean Default;
    private long EmployeeId;
    private long PaymentTypeId;
    private String SubType;
    private long SubTypeId;

    /**
     * The boolean is never read. It only picks a constructor that leaves the fields at their
     * defaults, a billing rate of 0.0 and payment type 0.
     */
    public TimeCardRole(boolean dummy) {
        this.BillingRate = Double.valueOf(0.0d);
        this.PaymentTypeId = 0;
    }

    /**
     * The defaults are set before inflating, so if a cursor read throws partway, the fields not
     * yet read keep 0.0 and 0.
     */
    public TimeCardRole(ICursor cursor) {
        this.BillingRate = Double.valueOf(0.0d);
        this.PaymentTypeId = 0;
        inflateFromCursor(cursor);
    }

    public TimeCardRole(JSONObject jsob) {
        this.BillingRate = Double.valueOf(0.0d);
        this.PaymentTypeId = 0;
        inflateJSON(jsob);
    }

    public static String DB_TABLE_SCHEMA() {
        // Yields, for example, CREATE TABLE IF NOT EXISTS 'TimeCardRole' ( 'SubTypeId'
        // INTEGER,'EmployeeId' INTEGER, ... ,'PaymentTypeId' INTEGER ).
        return "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ( " + ("'" + col_SubTypeId.name + "' " + col_SubTypeId.attr + "," + ("'" + col_EmployeeId.name + "' " + col_EmployeeId.attr + "," + ("'" + col_SubType.name + "' " + col_SubType.attr + "," + ("'" + col_Default.name + "' " + col_Default.attr + "," + ("'" + col_BillingRate.name + "' " + col_BillingRate.attr + "," + ("'" + col_PaymentTypeId.name + "' " + col_PaymentTypeId.attr)))))) + " )";
    }

    public static String getClearSQL() {
        return "DELETE FROM " + DB_TABLE_NAME;
    }

    public static String getPrepareInsertSQL() {
        // Placeholders 1 to 6 follow this column list, and bindInsertStatement binds in exactly
        // that order.
        return "INSERT INTO " + DB_TABLE_NAME + "(" + (col_SubTypeId.name + "," + (col_EmployeeId.name + "," + (col_SubType.name + "," + (col_Default.name + "," + (col_BillingRate.name + "," + col_PaymentTypeId.name)))) + ") ") + "VALUES (?,?,?,?,?,?)";
    }

    public static String getSelectByEmployeeSQL(long employeeID) {
        // employeeID is a long, so it adds only digits; 42 gives WHERE EmployeeId=42 ORDER BY
        // SubTypeId ASC.
        return "SELECT * FROM " + DB_TABLE_NAME + " WHERE " + col_EmployeeId.name + "=" + employeeID + " ORDER BY " + col_SubTypeId.name + " ASC";
    }

    public static String getSelectSQL() {
        return "SELECT * FROM " + DB_TABLE_NAME + " ORDER BY " + col_SubTypeId.name + " ASC";
    }

    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    @Override
    public void bindInsertStatement(IStatement statment) {
        try {
            statment.bindLong(1, getSubTypeId());
            statment.bindLong(2, getEmployeeId());
            statment.bind(3, getSubType());
            // The flag is stored as INTEGER 1 or 0, and inflateFromCursor reads only 1 back as
            // true.
            statment.bind(4, isDefault() ? 1L : 0L);
            statment.bind(5, getBillingRate());
            statment.bindLong(6, getPaymentTypeId());
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public String getDeleteSQL() {
        return "";
    }

    public Double getBillingRate() {
        return this.BillingRate;
    }

    public long getEmployeeId() {
        return this.EmployeeId;
    }

    public long getPaymentTypeId() {
        return this.PaymentTypeId;
    }

    public String getSubType() {
        return this.SubType;
    }

    public long getSubTypeId() {
        return this.SubTypeId;
    }

    @Override
    public void inflateFromCursor(ICursor curs) {
        try {
            setSubTypeId(curs.getLong(col_SubTypeId.idx));
            setEmployeeId(curs.getLong(col_EmployeeId.idx));
            setSubType(curs.getString(col_SubType.idx));
            // Any stored value other than 1, such as 0 or 2, becomes false.
            boolean defaultRole = curs.getInteger(col_Default.idx) == 1;
            setDefault(defaultRole);
            setBillingRate(curs.getDoubleClass(col_BillingRate.idx));
            setPaymentTypeId(curs.getLong(col_PaymentTypeId.idx));
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void inflateJSON(JSONObject json) {
        // A missing SubTypeId or EmployeeId becomes -1, while a missing PaymentTypeId below
        // becomes 0.
        setSubTypeId(json.optLong("SubTypeId", -1));
        setEmployeeId(json.optLong("EmployeeId", -1));
        setSubType(JSONHelper.getOptionalStringValue(json, "SubType"));
        setDefault(json.optBoolean("IsDefault", false));
        // BillingRate is read as text, defaulting to "0", and then parsed, so "12.5" becomes 12.5.
        // Text that is not a number makes Double.parseDouble throw, and nothing here catches it.
        setBillingRate(Double.valueOf(Double.parseDouble(JSONHelper.getOptionalStringValue(json, "BillingRate", "0"))));
        setPaymentTypeId(json.optLong("PaymentTypeId", 0));
    }

    public boolean isDefault() {
        return this.Default;
    }

    public void setBillingRate(Double billingRate) {
        this.BillingRate = billingRate;
    }

    public void setDefault(boolean aDefault) {
        this.Default = aDefault;
    }

    public void setEmployeeId(long employeeId) {
        this.EmployeeId = employeeId;
    }

    public void setPaymentTypeId(long paymentType) {
        this.PaymentTypeId = paymentType;
    }

    public void setSubType(String subType) {
        this.SubType = subType;
    }

    public void setSubTypeId(long subTypeId) {
        this.SubTypeId = subTypeId;
    }
}
