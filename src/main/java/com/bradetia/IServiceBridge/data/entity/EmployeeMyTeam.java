/*
 * Maps one team member between a local SQL table, a JSON object and a Java object. The static
 * column descriptors give each column its name, SQL type and position. The schema, insert, select
 * and delete strings are all built from those descriptors, so the CREATE column order, the insert
 * column list, the bind order and the cursor read positions line up. An object is filled either
 * from a cursor row or from JSON, and is written back by binding its getters into the prepared
 * insert. The "Full" getters join the area and number parts of each phone for display.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class EmployeeMyTeam extends IEntity {
  public static String DB_TABLE_NAME = "EmployeeMyTeam";
  /**
   * The first Endesc argument is the zero-based column position that inflateFromCursor reads.
   * Positions 0 to 9 follow the order in which DB_TABLE_SCHEMA creates the columns. A new column
   * needs the next index and must be added to the schema, the insert list, the binding and both
   * inflate methods together.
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

  public static String DB_TABLE_SCHEMA() {
    // Quotes each column name and appends its attr. Because of IF NOT EXISTS, running this against
    // a table that already exists leaves that table's columns unchanged, so adding a descriptor
    // does not alter an existing table.
    return new StringBuilder("CREATE TABLE IF NOT EXISTS '").append(EmployeeMyTeam.DB_TABLE_NAME).append("' ( ")
      .append(" '").append(col_employeeID.name).append("' ").append(col_employeeID.attr)
      .append(",'").append(col_firstName.name).append("' ").append(col_firstName.attr)
      .append(",'").append(col_lastName.name).append("' ").append(col_lastName.attr)
      .append(",'").append(col_Email.name).append("' ").append(col_Email.attr)
      .append(",'").append(col_HomePhone.name).append("' ").append(col_HomePhone.attr)
      .append(",'").append(col_HomePhoneA.name).append("' ").append(col_HomePhoneA.attr)
      .append(",'").append(col_WorkPhone.name).append("' ").append(col_WorkPhone.attr)
      .append(",'").append(col_WorkPhoneA.name).append("' ").append(col_WorkPhoneA.attr)
      .append(",'").append(col_MobilePhone.name).append("' ").append(col_MobilePhone.attr)
      .append(",'").append(col_MobilePhoneA.name).append("' ").append(col_MobilePhoneA.attr).append(" )").toString();
  }

  /**
   * Has no WHERE clause, so it empties every row of the table.
   */
  public static String getClearSQL() {
    return new StringBuilder("DELETE FROM ").append(EmployeeMyTeam.DB_TABLE_NAME).toString();
  }

  public static String getPrepareInsertSQL() {
    // Lists the ten columns in descriptor order with ten placeholders. bindInsertStatement fills
    // them as parameters 1 to 10 in the same order, so the two must change together.
    return new StringBuilder("INSERT INTO ")
      .append(EmployeeMyTeam.DB_TABLE_NAME).append("(")
      .append(col_employeeID.name).append(",").append(col_firstName.name).append(",")
      .append(col_lastName.name).append(",").append(col_Email.name).append(",")
      .append(col_HomePhone.name).append(",").append(col_HomePhoneA.name).append(",")
      .append(col_WorkPhone.name).append(",").append(col_WorkPhoneA.name).append(",")
      .append(col_MobilePhone.name).append(",")
      .append(col_MobilePhoneA.name).append(") VALUES (?,?,?,?,?,?,?,?,?,?)").toString();
  }

  public static String getSelectSQL() {
    // SELECT * returns columns in table order, which lets inflateFromCursor read by descriptor
    // index. Rows come back sorted by first name, ascending.
    return new StringBuilder("SELECT * FROM ").append(EmployeeMyTeam.DB_TABLE_NAME)
        .append(" ORDER BY ").append(EmployeeMyTeam.col_firstName.name).append(" ASC").toString();
  }

  private String Email;

  private long employeeID;
  private String firstName;
  private String HomePhone;
  private String HomePhoneA;
  private String lastName;
  private String MobilePhone;
  private String MobilePhoneA;
  private String WorkPhone;
  private String WorkPhoneA;

  /**
   * The boolean is never read. The result has a zero ID and null strings and is meant to be filled
   * through the setters.
   */
  public EmployeeMyTeam(boolean toPreventOverrideCostructor) {};

  public EmployeeMyTeam(ICursor cursor) {
    inflateFromCursor(cursor);
  }

  public EmployeeMyTeam(JSONObject jsonObj) {
    inflateJSON(jsonObj);
  }

  @Override
  public String GetPrepareInsertSQL() {
    return getPrepareInsertSQL();
  }

  @Override
  public void bindInsertStatement(IStatement st) {
    try {
      // Parameter indexes start at 1, so employeeID goes to the first placeholder and MobilePhoneA
      // to the tenth.
      int paramIdx = 1;
      st.bindLong(paramIdx++, getEmployeeID());
      st.bind(paramIdx++, getFirstName());
      st.bind(paramIdx++, getLastName());
      st.bind(paramIdx++, getEmail());
      st.bind(paramIdx++, getHomePhone()); 
      st.bind(paramIdx++, getHomePhoneA());
      st.bind(paramIdx++, getWorkPhone());
      st.bind(paramIdx++, getWorkPhoneA());
      st.bind(paramIdx++, getMobilePhone());
      st.bind(paramIdx++, getMobilePhoneA());
    } catch (Exception e) {
      // Any exception from a bind is printed and swallowed. The statement keeps the parameters
      // bound before the failure, and the caller is not told.
      e.printStackTrace();
    }
  }

  public String getDeleteSQL() {
    // Embeds the numeric ID directly in the text; for example, ID 42 gives DELETE FROM
    // EmployeeMyTeam WHERE employeeID=42.
    return new StringBuilder("DELETE FROM ").append(EmployeeMyTeam.DB_TABLE_NAME)
        .append(" WHERE ").append(EmployeeMyTeam.col_employeeID.name).append("=").append(getEmployeeID()).toString();
  }

  public String getEmail() {
    return Email;
  }

  public long getEmployeeID() {
    return employeeID;
  }

  public String getEmployeeName() {
    // Joins first and last name with one space; for example, Ann and Lee give "Ann Lee".
    return firstName + " " + lastName;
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

  public String getHomePhoneFull() {
    // Puts a space between the area part and the number only when the helper finds both non-blank.
    // For example, area 020 and number 5551234 give "020 5551234". The number alone gives
    // "5551234", the area alone gives "020", and both blank give an empty string.
    return ((StringUtilis.strIsEmptyOrWhiteSpace(HomePhoneA) ? "" : HomePhoneA)
        + (!StringUtilis.strIsEmptyOrWhiteSpace(HomePhoneA) && !StringUtilis.strIsEmptyOrWhiteSpace(HomePhone) ? " " : "")
        + (!StringUtilis.strIsEmptyOrWhiteSpace(HomePhone) ? HomePhone : ""));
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

  public String getMobilePhoneFull() {
    // Uses the same joining rule as getHomePhoneFull, applied to the mobile pair.
    return ((StringUtilis.strIsEmptyOrWhiteSpace(MobilePhoneA) ? "" : MobilePhoneA)
        + (!StringUtilis.strIsEmptyOrWhiteSpace(MobilePhoneA) && !StringUtilis.strIsEmptyOrWhiteSpace(MobilePhone) ? " " : "")
        + (!StringUtilis.strIsEmptyOrWhiteSpace(MobilePhone) ? MobilePhone : ""));
  }

  public String getWorkPhone() {
    return WorkPhone;
  }

  public String getWorkPhoneA() {
    return WorkPhoneA;
  }

  public String getWorkPhoneFull() {
    // Uses the same joining rule, applied to the work pair.
    return ((StringUtilis.strIsEmptyOrWhiteSpace(WorkPhoneA) ? "" : WorkPhoneA)
        + (!StringUtilis.strIsEmptyOrWhiteSpace(WorkPhoneA) && !StringUtilis.strIsEmptyOrWhiteSpace(WorkPhone) ? " " : "")
        + (!StringUtilis.strIsEmptyOrWhiteSpace(WorkPhone) ? WorkPhone : ""));
  }

  /**
   * 'EmployeeMyTeam' - DB table for 'EmployeeMyTeam' domain Object
   * This method loads data from Cursor to Domain Object.
   * cursor - set of columns and rows from select query from 'EmployeeMyTeam' DB table.
   * 
   * @param cursor
   */
  public void inflateFromCursor(ICursor cursor) {
    // Reads each column by its descriptor index, so the cursor must come from a SELECT * on this
    // table. If a read throws, the error is printed; fields set before it keep their new values
    // and later fields keep their old ones.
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
    } catch (Exception e) { e.printStackTrace(); }
  }

  /**
   * This method loads data from JSON to Domain Object.
   * jsonObj - JSONObject with data that have to been loaded.
   * 
   * @param jsonObj
   */
  public void inflateJSON(JSONObject jsonObj) {
    // Each of the first three lookups passes two candidate keys and a default argument: -1 for the
    // ID and an empty string for the names. The email and phone fields use a single key and no
    // default argument.
    setEmployeeID(JSONHelper.getOptionalLongValue(jsonObj, new String[] {"_employeeID", "EmployeeId"}, -1));
    setFirstName(JSONHelper.getOptionalStringValue(jsonObj, new String[] {"_firstName", "FirstName"}, ""));
    setLastName(JSONHelper.getOptionalStringValue(jsonObj, new String[] {"_lastName", "LastName"}, ""));
    setEmail(JSONHelper.getOptionalStringValue(jsonObj, "Email"));
    setHomePhone(JSONHelper.getOptionalStringValue(jsonObj, "HomePhone"));
    setHomePhoneA(JSONHelper.getOptionalStringValue(jsonObj, "HomePhoneA"));
    setWorkPhone(JSONHelper.getOptionalStringValue(jsonObj, "WorkPhone"));
    setWorkPhoneA(JSONHelper.getOptionalStringValue(jsonObj, "WorkPhoneA"));
    setMobilePhone(JSONHelper.getOptionalStringValue(jsonObj, "MobilePhone"));
    setMobilePhoneA(JSONHelper.getOptionalStringValue(jsonObj, "MobilePhoneA"));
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
