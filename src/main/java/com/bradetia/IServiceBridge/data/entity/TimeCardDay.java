/*
 * Tracks one record per employee and calendar day, holding a dirty counter, a submitted flag and a
 * guid string. Dates are stored as text produced by DateUtils.formatISO8601Date, and every range
 * or age filter compares that text with <, >= or <=, so the filters follow the string order of
 * that format. The dirty counter changes in memory through SetDirtyInc and in the table through
 * getDirtyIncUpdateSQL under the same rule. getSubmitedUpdateSQL and getUpdateGuid mark a whole
 * date range for one employee, and the insert leaves the guid out, so getUpdateGuid is the shown
 * way to fill it.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.DateUtils;

import java.util.Calendar;

import org.json.JSONObject;

public class TimeCardDay extends IEntity {

    public static String DB_TABLE_NAME = "TimeCardDay";

    public static Endesc col_EmployeeId = new Endesc(0,"TimeCardDayEmployeeId","INTEGER");
    public static Endesc col_TimeCardDate = new Endesc(1,"TimeCardDayDate","TEXT");
    public static Endesc col_dirty = new Endesc(2,"TimeCardDayDirty","INTEGER");
    public static Endesc col_submited = new Endesc(3,"submited","INTEGER");
    public static Endesc col_Guid = new Endesc(4,"GuidStr","TEXT");






    public static String DB_TABLE_SCHEMA()
    {
         return  "CREATE TABLE IF NOT EXISTS '"+DB_TABLE_NAME+"' ( "+
                 " '"+col_EmployeeId.name+"' "+col_EmployeeId.attr+","+
                 "'"+col_TimeCardDate.name+"' "+col_TimeCardDate.attr+","+
                 "'"+col_dirty.name+"' "+col_dirty.attr+","+
                 "'"+col_submited.name+"' "+col_submited.attr+","+
                 "'"+col_Guid.name+"' "+col_Guid.attr +
                 " )";
    }

    public static String getCountSQL() {
        return "SELECT COUNT(*) as qq FROM "+DB_TABLE_NAME;
    }




    public static String getClearSQL() {

        return "DELETE FROM "+DB_TABLE_NAME;
    }

    // Deletes days older than 30 days
    public static String getClearOld() {
        // The cutoff is the current moment minus 30 days, passed through DateUtils.produceZeroHMS
        // before it is formatted.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -30);
        start = DateUtils.produceZeroHMS(start);

        return "DELETE FROM "+DB_TABLE_NAME+" WHERE "+
                col_TimeCardDate.name+"<'"+
                DateUtils.formatISO8601Date(start)+"'";
    }



    public static String getPrepareInsertSQL() {

        return  "INSERT INTO "+DB_TABLE_NAME+"("+
                col_EmployeeId.name+","+
                col_TimeCardDate.name+","+
                col_dirty.name+","+
                col_submited.name+") VALUES (?,?,?,?)";
    }


    public static String getSelectSQL(Calendar start,Calendar end) {
        return  "SELECT *"+
                " FROM "+TimeCardDay.DB_TABLE_NAME+
                " WHERE "+
                col_TimeCardDate.name+">='"+
                DateUtils.formatISO8601Date(start)+"'"+
                "    AND "+
                col_TimeCardDate.name+"<='"+
                DateUtils.formatISO8601Date(end)+"' ";
    }

    // Increments the dirty counter (and clears submitted) for inc > 0, otherwise decrements it, not below 0
    public static String getDirtyIncUpdateSQL(int inc,Calendar tcDate,long TimeCardEmplId) {

        // The default branch decrements with a floor of 0; a positive inc replaces it with an
        // increment of exactly one that also resets submited, so inc 5 adds 1, inc -3 subtracts 1,
        // and a row at 0 stays at 0.
        String SQL = "  SET "+
                col_dirty.name+"=CASE WHEN ("+col_dirty.name+"-1)<0 THEN 0 ELSE ("+col_dirty.name+"-1) END" +
                " WHERE "+
                col_TimeCardDate.name+" = '"+DateUtils.formatISO8601Date(tcDate)+"'"+
                " AND ";

        if(inc > 0) SQL = "  SET "+col_dirty.name+" = "+col_dirty.name+"+1"+" ,"+col_submited.name+"=0 "+" WHERE "+
                col_TimeCardDate.name+" = '"+DateUtils.formatISO8601Date(tcDate)+"'"+
                " AND ";

        return "UPDATE "+DB_TABLE_NAME+SQL+col_EmployeeId.name+"="+TimeCardEmplId;
    }


    public static String getSubmitedUpdateSQL(long emplId, Calendar StartDate, Calendar EndDate)
    {

    // Marks every day of the employee in the inclusive range as submitted; a later positive dirty
    // increment on one of those days sets it back to 0.
    return  "UPDATE "+DB_TABLE_NAME+
            "  SET "+
            col_submited.name+"=1 " +
            " WHERE "+
            col_TimeCardDate.name+" >= '"+DateUtils.formatISO8601Date(StartDate)+"'"+
            " AND   "+col_TimeCardDate.name+" <= '"+DateUtils.formatISO8601Date(EndDate)+"'"+
            " AND "+
            col_EmployeeId.name+"="+emplId;
    }


    public static String getUpdateGuid(long emplId, Calendar StartDate, Calendar EndDate,String GuidStr)
    {
        // Escape single quotes so the value stays a SQL string literal
        String safeGuid = GuidStr == null ? null : GuidStr.replace("'", "''");

        // A null GuidStr is concatenated as the text null, so the column then holds the string
        // 'null' rather than SQL NULL.
        return  "UPDATE "+DB_TABLE_NAME+
                "  SET "+
                col_Guid.name+"='" + safeGuid+
                "' WHERE "+
                col_TimeCardDate.name+" >= '"+DateUtils.formatISO8601Date(StartDate)+"'"+
                " AND   "+col_TimeCardDate.name+" <= '"+DateUtils.formatISO8601Date(EndDate)+"'"+
                " AND "+
                col_EmployeeId.name+"="+emplId;
    }


    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    public void SetDirtyInc(int inc)
    {
        // For example, dirty 2 with inc -1 becomes 1, dirty 0 with inc -1 stays 0, and any
        // positive inc adds exactly 1 and clears submited.
        if(inc > 0)
            setDirty(getDirty() + 1);
         else
            setDirty(getDirty() - 1 < 0 ? 0 : getDirty() - 1);

        if(inc > 0) {
            setSubmited(0);
        };
    }

    @Override
    public void bindInsertStatement(IStatement st)
    {


        // The guid is not bound, matching the four-column insert; a binding failure is printed and
        // then rethrown as a RuntimeException.
        try {
            st.bindLong(1, getEmployeeId());
            st.bind(2, DateUtils.formatISO8601Date(getTimeCardDate()));
            st.bind(3, getDirty());
            st.bind(4, getSubmited());
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }



    public String getDeleteSQL()
    {
        return "";
    }





    @Override
    public void inflateJSON(JSONObject jObj) {

    }



    public void inflateFromCursor(ICursor c)
    {
        try {

            setEmployeeId(c.getLong(col_EmployeeId.idx));
            setTimeCardDate(DateUtils.parseISO8601Date(c.getString(col_TimeCardDate.idx)));
            setDirty(c.getInteger(col_dirty.idx));
            setSubmited(c.getInteger(col_submited.idx));
            setGuid(c.getString(col_Guid.idx));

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



    public boolean isDayInPeriod(Calendar start,Calendar end)
    {
        // Calendar.compareTo compares instants, so a card date at midnight is excluded when start
        // is 09:00 on the same day; a null TimeCardDate throws NullPointerException.
        return    TimeCardDate.compareTo(start) >= 0
               && TimeCardDate.compareTo(end) <= 0;
    }

    public boolean isOlderOrEqualsToday() {

        return DateUtils.CalDateCompare(getTimeCardDate(),Calendar.getInstance())<=0;
    }




    public long getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(long employeeId) {
        EmployeeId = employeeId;
    }

    public Calendar getTimeCardDate() {
        return TimeCardDate;
    }


    public void setTimeCardDate(Calendar timeCardDate) {
        TimeCardDate = timeCardDate;
    }


    public int getDirty() {
        return dirty;
    }

    /**
     * Private, so the counter changes only through SetDirtyInc, a cursor read or the constructor.
     */
    private void setDirty(int dirty) {
        this.dirty = dirty;
    }

    public int getSubmited() {
        return submited;
    }

    public void setSubmited(int submited) {
        this.submited = submited;
    }

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    private long EmployeeId;
    private Calendar TimeCardDate;
    private int    dirty = 0;
    private int    submited = 0;
    private String Guid = "";
    public  boolean allSaved = true;



    /**
     * The boolean argument is ignored; TimeCardDate stays null until set.
     */
    public TimeCardDay(boolean dummy)
    {

        setDirty(0);
        setSubmited(0);
    }

    public TimeCardDay(ICursor c)
    {
        inflateFromCursor(c);
    }

    public TimeCardDay(JSONObject jo)
    {
        inflateJSON(jo);
    }


}
