/*
 * Maps an employee record between three forms: a local table row, a JSON object and an insert
 * statement, and derives display strings from it. Instances are filled from a cursor row, from
 * JSON, or left at field defaults by the boolean constructor. The static methods build the SQL for
 * table creation, clearing, inserting and ordered selection; bindInsertStatement fills the
 * insert's fourteen placeholders in column order. Cursor reads go by the fixed indices in the
 * column descriptors, so the schema order, the insert column list, the bind order and those
 * indices must all stay aligned.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.sb.helpers.JSONHelper;
import com.bradetia.sb.helpers.StringHelper;

import org.json.JSONObject;

public class Employee extends IEntity {

    /**
     * Reads the id and both names under either of two key spellings, so payloads using either
     * naming style inflate the same. A missing id becomes -1 and missing names become empty
     * strings; email and the six phone fields use the helper's optional lookup with no explicit
     * default.
     */
    @Override
    public void inflateJSON(JSONObject jsonObj) {
        setEmployeeID(JSONHelper.getOptionalLongValue(jsonObj, new String[]{"_employeeID", "EmployeeId"}, -1L));
        setFirstName(JSONHelper.getOptionalStringValue(jsonObj, new String[]{"_firstName", "FirstName"}, ""));
        setLastName(JSONHelper.getOptionalStringValue(jsonObj, new String[]{"_lastName", "LastName"}, ""));
        setEmail(JSONHelper.getOptionalStringValue(jsonObj, "Email"));
        setHomePhone(JSONHelper.getOptionalStringValue(jsonObj, "HomePhone"));
        setHomePhoneA(JSONHelper.getOptionalStringValue(jsonObj, "HomePhoneA"));
        setWorkPhone(JSONHelper.getOptionalStringValue(jsonObj, "WorkPhone"));
        setWorkPhoneA(JSONHelper.getOptionalStringValue(jsonObj, "WorkPhoneA"));
        setMobilePhone(JSONHelper.getOptionalStringValue(jsonObj, "MobilePhone"));
        setMobilePhoneA(JSONHelper.getOptionalStringValue(jsonObj, "MobilePhoneA"));

        // optBoolean gives false for a missing IsSalesRep, while IsActive is given an explicit
        // default of true; optString gives "" for a missing Phone or Fax.
        _isSalesRep = jsonObj.optBoolean("IsSalesRep");
        _isActive = jsonObj.optBoolean("IsActive", true);
        _phone = jsonObj.optString("Phone");
        _fax = jsonObj.optString("Fax");
    }

    public Employee(ICursor cursor) {
        inflateFromCursor(cursor);
    }

    public Employee(JSONObject jsonObj) {
        inflateJSON(jsonObj);
    }

    /**
     * Leaves every field at its declared default: id 0, null names and phone parts, active true,
     * phone and fax empty.
     */
    public Employee(boolean dummy) {
    }


    public static String DB_TABLE_NAME = "Employee";

    /**
     * Indices 0 to 13 follow the column order in DB_TABLE_SCHEMA and in the insert column list;
     * inflateFromCursor reads by these indices.
     */
    public static Endesc col_employeeID = new Endesc(0, "employeeID", "INTEGER");
    public static Endesc col_firstName = new Endesc(1, "firstName", "TEXT");
    public static Endesc col_lastName = new Endesc(2, "lastName", "TEXT");
    public static Endesc col_Email = new Endesc(3, "Email", "TEXT");
    public static Endesc col_HomePhone = new Endesc(4, "HomePhone", "TEXT");
    public static Endesc col_HomePhoneA = new Endesc(5, "HomePhoneA", "TEXT");
    public static Endesc col_WorkPhone = new Endesc(6, "WorkPhone", "TEXT");
    public static Endesc col_WorkPhoneA = new Endesc(7, "WorkPhoneA", "TEXT");
    public static Endesc col_MobilePhone = new Endesc(8, "MobilePhone", "TEXT");
    public static Endesc col_MobilePhoneA = new Endesc(9, "MobilePhoneA", "TEXT");
    public static Endesc col_IsSalesRep = new Endesc(10, "IsSalesRep", "INTEGER");
    public static Endesc col_IsActive = new Endesc(11, "IsActive", "INTEGER");
    public static Endesc col_Phone = new Endesc(12, "phone", "TEXT");
    public static Endesc col_Fax = new Endesc(13, "fax", "TEXT");

    private long employeeID;
    private String firstName;
    private String lastName;
    private String Email;
    private String HomePhone;
    private String HomePhoneA;
    private String WorkPhone;
    private String WorkPhoneA;
    private String MobilePhone;
    private String MobilePhoneA;
    private boolean _isSalesRep;
    /**
     * Defaults that hold until a cursor or JSON inflate replaces them.
     */
    private boolean _isActive = true;
    private String _phone = "";
    private String _fax = "";

    /**
     * Emits the fourteen columns in descriptor order; the first eleven carry a trailing comma and
     * the last three a leading one, so exactly one comma separates each pair.
     */
    public static String DB_TABLE_SCHEMA() {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE IF NOT EXISTS '").append(DB_TABLE_NAME).append("' (  ");

        sb.append("'").append(col_employeeID.name).append("' ").append(col_employeeID.attr).append(",");
        sb.append("'").append(col_firstName.name).append("' ").append(col_firstName.attr).append(",");
        sb.append("'").append(col_lastName.name).append("' ").append(col_lastName.attr).append(",");
        sb.append("'").append(col_Email.name).append("' ").append(col_Email.attr).append(",");
        sb.append("'").append(col_HomePhone.name).append("' ").append(col_HomePhone.attr).append(",");
        sb.append("'").append(col_HomePhoneA.name).append("' ").append(col_HomePhoneA.attr).append(",");

        sb.append("'").append(col_WorkPhone.name).append("' ").append(col_WorkPhone.attr).append(",");
        sb.append("'").append(col_WorkPhoneA.name).append("' ").append(col_WorkPhoneA.attr).append(",");
        sb.append("'").append(col_MobilePhone.name).append("' ").append(col_MobilePhone.attr).append(",");
        sb.append("'").append(col_MobilePhoneA.name).append("' ").append(col_MobilePhoneA.attr).append(",");
        sb.append("'").append(col_IsSalesRep.name).append("' ").append( col_IsSalesRep.attr).append("");

        sb.append(",'").append(col_IsActive.name).append("' ").append(col_IsActive.attr).append("");
        sb.append(",'").append(col_Phone.name).append("' ").append(col_Phone.attr).append("");
        sb.append(",'").append(col_Fax.name).append("' ").append(col_Fax.attr).append("");

        sb.append(" )");

        return sb.toString();
    }

    public static String getClearSQL() {
        return "DELETE FROM " + DB_TABLE_NAME;
    }

    /**
     * Fourteen columns and fourteen placeholders; adding a column means changing the schema, this
     * list, the placeholder count and bindInsertStatement together.
     */
    public static String getPrepareInsertSQL() {
        StringBuilder sb = new StringBuilder();

        sb.append("INSERT INTO ").append(DB_TABLE_NAME).append("(").append(col_employeeID.name).append(",");
        sb.append(col_firstName.name).append(",");
        sb.append(col_lastName.name).append(",");
        sb.append(col_Email.name).append(",");
        sb.append(col_HomePhone.name).append(",");
        sb.append(col_HomePhoneA.name).append(",");

        sb.append(col_WorkPhone.name).append(",");
        sb.append(col_WorkPhoneA.name).append(",");
        sb.append(col_MobilePhone.name).append(",");
        sb.append(col_MobilePhoneA.name).append(",");
        sb.append(col_IsSalesRep.name).append(",");

        sb.append(col_IsActive.name).append(",");
        sb.append(col_Phone.name).append(",");
        sb.append(col_Fax.name);

        sb.append(") VALUES ");

        sb.append("(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        return sb.toString();
    }

    /**
     * Sorts case-insensitively by first name, then by the raw first name, so "anna" and "Anna"
     * land together in a fixed order.
     */
    public static String getSelectSQL() {
        String s = "SELECT * FROM " + DB_TABLE_NAME + " " +
                "ORDER BY LOWER(" + col_firstName.name + "), " + col_firstName.name;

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
            st.bindLong(idx++, getEmployeeID());
            st.bind(idx++, getFirstName());
            st.bind(idx++, getLastName());
            st.bind(idx++, getEmail());
            st.bind(idx++, getHomePhone());
            st.bind(idx++, getHomePhoneA());

            st.bind(idx++, getWorkPhone());
            st.bind(idx++, getWorkPhoneA());
            st.bind(idx++, getMobilePhone());
            st.bind(idx++, getMobilePhoneA());

            // The sales-rep flag is stored as 1 or 0 in an INTEGER column, and inflateFromCursor
            // reads any nonzero value back as true.
            st.bind(idx++, this._isSalesRep ? 1L : 0L);

            st.bindBoolean(idx++, this._isActive);
            st.bind(idx++, this._phone);
            st.bind(idx++, this._fax);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes by the current employee id, for example DELETE FROM Employee WHERE employeeID=42.
     */
    public String getDeleteSQL() {
        StringBuilder sb = new StringBuilder();

        sb.append("DELETE FROM ").append(DB_TABLE_NAME);
        sb.append(" WHERE ").append(col_employeeID.name).append("=").append(getEmployeeID());

        return sb.toString();
    }

    /**
     * Trims each name part, then joins both with one space when both are non-empty, otherwise
     * returns whichever is non-empty, or "" if neither is. For example, " Ann " and "Lee" give
     * "Ann Lee", and null with "Lee" gives "Lee".
     */
    public String getDisplayName() {
        String fn = getFirstName();
        if (StringHelper.isNotEmpty(fn)) fn = fn.trim();
        String ln = getLastName();
        if (StringHelper.isNotEmpty(ln)) ln = ln.trim();

        if (StringHelper.isNotEmpty(fn) && StringHelper.isNotEmpty(ln)) {
                return fn + " " + ln;
        } else {
            if (StringHelper.isNotEmpty(fn))
                return fn;
            else if (StringHelper.isNotEmpty(ln))
                return ln;
            else
                return "";
        }
    }

    public String getEmail() {
        return Email;
    }

    public long getEmployeeID() {
        return employeeID;
    }

    public String getFax() {
        return _fax;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public String getHomePhoneA() {
        return HomePhoneA;
    }

    /**
     * Joins the HomePhoneA part and the number with a single space only when both are non-blank; a
     * blank part becomes "". For example, "12" and "3456" give "12 3456", and blank with "3456"
     * gives "3456". Parts are not trimmed.
     */
    public String getHomePhoneFull() {
        return
            (StringUtilis.strIsEmptyOrWhiteSpace(getHomePhoneA()) ? "" : getHomePhoneA())
            + (!StringUtilis.strIsEmptyOrWhiteSpace(HomePhoneA) && !StringUtilis.strIsEmptyOrWhiteSpace(HomePhone) ? " " : "")
            + (StringUtilis.strIsEmptyOrWhiteSpace(HomePhone) ? "" : getHomePhone());
    }

    public String getLastName() {
        return lastName;
    }
    
    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getMobilePhoneA() {
        return MobilePhoneA;
    }

    /**
     * Same joining rule as getHomePhoneFull, applied to the mobile part and number.
     */
    public String getMobilePhoneFull() {
        return
            (StringUtilis.strIsEmptyOrWhiteSpace(getMobilePhoneA()) ? "" : getMobilePhoneA())
                + (!StringUtilis.strIsEmptyOrWhiteSpace(MobilePhoneA) && !StringUtilis.strIsEmptyOrWhiteSpace(MobilePhone) ? " " : "")
                    + (StringUtilis.strIsEmptyOrWhiteSpace(MobilePhone) ? "" : getMobilePhone());
    }

    public String getPhone() {
        return _phone;
    }

    public String getWorkPhone() {
        return WorkPhone;
    }

    public String getWorkPhoneA() {
        return WorkPhoneA;
    }

    /**
     * Same joining rule as getHomePhoneFull, applied to the work part and number.
     */
    public String getWorkPhoneFull() {
        return
            (StringUtilis.strIsEmptyOrWhiteSpace(getWorkPhoneA()) ? "" : getWorkPhoneA())
            + (!StringUtilis.strIsEmptyOrWhiteSpace(WorkPhoneA) && !StringUtilis.strIsEmptyOrWhiteSpace(WorkPhone) ? " " : "")
            + (StringUtilis.strIsEmptyOrWhiteSpace(WorkPhone) ? "" : getWorkPhone());
    }

    /**
     * Reads every field by its descriptor index. An exception is printed and swallowed, so fields
     * after the failing column keep their previous values.
     */
    @Override
    public void inflateFromCursor(ICursor cursor) {

        try {
            setEmployeeID(cursor.getLong(col_employeeID.idx));
            setFirstName(cursor.getString(col_firstName.idx));
            setLastName(cursor.getString(col_lastName.idx));
            setEmail(cursor.getString(col_Email.idx));
            setHomePhone(cursor.getString(col_HomePhone.idx));
            setHomePhoneA(cursor.getString(col_HomePhoneA.idx));
            setWorkPhone(cursor.getString(col_WorkPhone.idx));
            setWorkPhoneA(cursor.getString(col_WorkPhoneA.idx));
            setMobilePhone(cursor.getString(col_MobilePhone.idx));
            setMobilePhoneA(cursor.getString(col_MobilePhoneA.idx));
            // Any nonzero integer counts as a sales rep, matching the 1 or 0 written by
            // bindInsertStatement.
            this._isSalesRep = cursor.getInteger(col_IsSalesRep.idx) != 0;
            this._isActive = cursor.getBoolean2(col_IsActive.idx);
            this._phone = cursor.getString(col_Phone.idx);
            this._fax = cursor.getString(col_Fax.idx);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isActive() {
        return this._isActive;
    }

    public boolean isSalesRep() {
        return this._isSalesRep;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setEmployeeID(long employeeID) {
        this.employeeID = employeeID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public void setHomePhoneA(String homePhoneA) {
        HomePhoneA = homePhoneA;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public void setMobilePhoneA(String mobilePhoneA) {
        MobilePhoneA = mobilePhoneA;
    }

    public void setWorkPhone(String workPhone) {
        WorkPhone = workPhone;
    }

    public void setWorkPhoneA(String workPhoneA) {
        WorkPhoneA = workPhoneA;
    }
}
