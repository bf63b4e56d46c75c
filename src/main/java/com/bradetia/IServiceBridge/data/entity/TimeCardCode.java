/*
 * Holds one time code row per code id and employee, with a name, parent id and type, bar color,
 * active and system flags and a code type. Values arrive either from a JSON object, with fallbacks
 * for missing keys, or from a cursor read by Endesc index. They leave through a nine-placeholder
 * insert bound in the same column order as the schema. Both select builders return only rows whose
 * IsActive is 1, sorted by TimeCodeId ascending, while getClearSQL removes every row.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class TimeCardCode extends IEntity {


    public static String DB_TABLE_NAME = "TimeCardCode";

    /**
     * The first Endesc argument is the cursor column index used by inflateFromCursor, so it must
     * match the column's position in the schema for SELECT * results to land in the right fields.
     */
    public static Endesc col_TimeCodeId = new Endesc(0,"TimeCodeId","INTEGER");
    public static Endesc col_EmployeeId = new Endesc(1,"EmployeeId","INTEGER");
    public static Endesc col_CodeName = new Endesc(2,"CodeName","TEXT");
    public static Endesc col_ParentId = new Endesc(3,"ParentId","INTEGER");
    public static Endesc col_ParentType = new Endesc(4,"ParentType","INTEGER");
    public static Endesc col_BarColor = new Endesc(5,"BarColor","INTEGER");
    public static Endesc col_Active = new Endesc(6,"IsActive","INTEGER");
    public static Endesc col_System = new Endesc(7,"IsSystem","INTEGER");
    public static Endesc col_TimeCodeType = new Endesc(8,"TimeCodeType","INTEGER");


    public static String DB_TABLE_SCHEMA()
    {
        return  "CREATE TABLE IF NOT EXISTS '"+DB_TABLE_NAME+"' ( "+
                "'"+col_TimeCodeId.name+"' "+col_TimeCodeId.attr+","+
                "'"+col_EmployeeId.name+"' "+col_EmployeeId.attr+","+
                "'"+col_CodeName.name+"' "+col_CodeName.attr+","+
                "'"+col_ParentId.name+"' "+col_ParentId.attr+","+
                "'"+col_ParentType.name+"' "+col_ParentType.attr+","+
                "'"+col_BarColor.name+"' "+col_BarColor.attr+","+
                "'"+col_Active.name+"' "+col_Active.attr+","+
                "'"+col_System.name+"' "+col_System.attr +"," +
                "'"+col_TimeCodeType.name+"' " +col_System.attr +" )";
    }

    /**
     * Deletes every row, active or not, whereas the selects below only see rows with IsActive=1.
     */
    public static String getClearSQL() {

        return "DELETE FROM "+DB_TABLE_NAME;
    }


    public static String getPrepareInsertSQL() {
        return "INSERT INTO "+DB_TABLE_NAME+"("+
                col_TimeCodeId.name+","+
                col_EmployeeId.name+","+
                col_CodeName.name+","+
                col_ParentId.name+","+
                col_ParentType.name+","+
                col_BarColor.name+","+
                col_Active.name+","+
                col_System.name+"," +
                col_TimeCodeType.name+") VALUES (?,?,?,?,?,?,?,?,?)";
    }


    /**
     * The employee id is concatenated as a number; for emplId 42 the filter reads IsActive=1 AND
     * EmployeeId=42.
     */
    public static String getSelectByEmployeeSQL(long emplId) {
        return "SELECT *"+
                " FROM "    +DB_TABLE_NAME+
                " WHERE "   +col_Active.name+"=1"+
                " AND "     +col_EmployeeId.name+"="+emplId+
                " ORDER BY "+col_TimeCodeId.name+" ASC";
    }


    /**
     * Unlike getSelectByEmployeeSQL, this returns the active codes of all employees.
     */
    public static String getSelectSQL() {

        return  "SELECT *"+
                " FROM "    +DB_TABLE_NAME+
                " WHERE "   +col_Active.name+"=1 "+
                " ORDER BY "+col_TimeCodeId.name+" ASC";
    }

    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    @Override
    public void bindInsertStatement(IStatement st)
    {
        // Booleans are written as 1L or 0L, and ParentType, BarColor and the flags go through bind
        // rather than bindLong; any exception is printed and stops binding at that position.
        try {

            st.bindLong(1, getTimeCodeId());
            st.bindLong(2, getEmployeeId());
            st.bind(3, getCodeName());
            st.bindLong(4, getParentId());
            st.bind(5, getParentType());
            st.bind(6, getBarColor());
            st.bind(7, isActive() == true?1L:0L);
            st.bind(8, isSystem() == true?1L:0L);
            st.bindLong(9, getTimeCodeType());


        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }



    public String getDeleteSQL()
    {
        return "";
    }





    @Override
    public void inflateJSON(JSONObject jObj) {

        // Missing ids, ParentType and BarColor fall back to -1, a missing TimeCodeType to 0 and
        // missing flags to false.
        setTimeCodeId      (jObj.optLong("TimeCodeId",-1));
        setEmployeeId      (jObj.optLong("EmployeeId", -1));
        setCodeName      (JSONHelper.getOptionalStringValue(jObj, "CodeName"));
        setParentId      (jObj.optLong("ParentId", -1));
        setParentType      (jObj.optInt("ParentType", -1));
        setBarColor      (jObj.optInt("BarColor", -1));
        setActive      (jObj.optBoolean("IsActive", false));
        setSystem      (jObj.optBoolean("IsSystem", false));
        setTimeCodeType(jObj.optLong("TimeCodeType", 0));
    }



    public void inflateFromCursor(ICursor c)
    {
        try {

            setTimeCodeId      (c.getLong(col_TimeCodeId.idx));
            setEmployeeId      (c.getLong(col_EmployeeId.idx));
            setCodeName(c.getString(col_CodeName.idx));
            setParentId        (c.getLong(col_ParentId.idx));
            setParentType      (c.getInteger(col_ParentType.idx));
            setBarColor        (c.getInteger(col_BarColor.idx));
            // Only a stored 1 maps to true, so 0 or any other integer reads as false, matching the
            // 1L or 0L written by bindInsertStatement.
            setActive          (c.getInteger(col_Active.idx)==1?true:false);
            setSystem          (c.getInteger(col_System.idx)==1?true:false);
            setTimeCodeType(c.getLong(col_TimeCodeType.idx));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *
     * PROPERTIES
     *
     */


    public String getCodeName() {
        return CodeName;
    }

    public void setCodeName(String codeName) {
        CodeName = codeName;
    }

    public long getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(long employeeId) {
        EmployeeId = employeeId;
    }

    public boolean isActive() {
        return Active;
    }

    public void setActive(boolean active) {
        Active = active;
    }

    public int getBarColor() {
        return BarColor;
    }

    public void setBarColor(int barColor) {
        BarColor = barColor;
    }

    public boolean isSystem() {
        return System;
    }

    public void setSystem(boolean system) {
        System = system;
    }

    public long getParentId() {
        return ParentId;
    }

    public void setParentId(long parentId) {
        ParentId = parentId;
    }

    public int getParentType() {
        return ParentType;
    }

    public void setParentType(int parentType) {
        ParentType = parentType;
    }

    public long getTimeCodeId() {
        return TimeCodeId;
    }

    public void setTimeCodeId(long timeCodeId) {
        TimeCodeId = timeCodeId;
    }

    public long getTimeCodeType() {
        return TimeCodeType;
    }

    public void setTimeCodeType(long timeCodeType) {
        TimeCodeType = timeCodeType;
    }


    /**
     * A field named System obscures java.lang.System inside this class, so an unqualified
     * System.out here resolves to this boolean and does not compile; write java.lang.System
     * instead.
     */
    private long   TimeCodeId ;
    private long   EmployeeId;
    private String   CodeName;
    private long   ParentId;
    private int    ParentType;
    private int    BarColor;
    private boolean   Active;
    private boolean   System;
    private long TimeCodeType;


    /**
     * The boolean argument is ignored and every field keeps its Java default of 0, null or false
     * until the setters fill it.
     */
    public TimeCardCode(boolean dummy)
    {

    }

    public TimeCardCode(ICursor c)
    {
        // If a read throws, the fields after it keep their defaults, since the exception is only
        // printed.
        inflateFromCursor(c);
    }

    public TimeCardCode(JSONObject jo)
    {
        inflateJSON(jo);
    }


}
