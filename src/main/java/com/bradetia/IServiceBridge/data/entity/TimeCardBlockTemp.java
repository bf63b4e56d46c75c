/*
 * Stores pairs that tie a time block id to a temporary line id, one row per pair in a two-column
 * table. Static methods build the SQL text for creating the table, pruning orphaned rows,
 * inserting through two placeholders and repointing rows from a line id to a new block id.
 * Instances carry the two values and bind them into that insert, either directly on an IStatement
 * or as a Binder list. Reading from a cursor relies on each column's Endesc index, so the cursor
 * must return TimeBlockID first and lineTempID second, as the schema order and SELECT * give.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import java.util.Vector;

import org.json.JSONObject;

public class TimeCardBlockTemp extends IEntity {


    public static String DB_TABLE_NAME = "TimeCardBlockTemp";

    public static Endesc col_TimeBlockID = new Endesc(0,"TimeBlockID","INTEGER");
    public static Endesc col_lineTempID = new Endesc(1,"lineTempID","INTEGER");



    public static String DB_TABLE_SCHEMA()
    {
        return  "CREATE TABLE IF NOT EXISTS '"+DB_TABLE_NAME+"' ( "+
                " '"+col_TimeBlockID.name+"' "+col_TimeBlockID.attr+","+
                "'"+col_lineTempID.name+"' "+col_lineTempID.attr +
                " )";
    }

    // Removes temp rows whose time block no longer exists
    public static String getCleanSQL() {
        // Only rows with a positive TimeBlockID are checked, so rows holding 0 or a negative id
        // are kept even without a matching TimeCardBlock.
        return  " DELETE FROM "+DB_TABLE_NAME+
                " WHERE "+ col_TimeBlockID.name +">0"+
                " AND NOT EXISTS("+
                "      SELECT 1 FROM "+TimeCardBlock.DB_TABLE_NAME+
                "      WHERE "+ TimeCardBlock.col_TimeBlockId.name+"="+col_TimeBlockID.name+
                " )";
    }

    public static String getPrepareInsertSQL() {
        return "INSERT INTO "+DB_TABLE_NAME+"("+
                col_TimeBlockID.name+","+
                col_lineTempID.name+") VALUES (?,?)";
    }


    /**
     * Rewrites the block id of every row carrying the given line id; for currID 7 and newID 120 it
     * yields UPDATE TimeCardBlockTemp SET TimeBlockID = 120 WHERE lineTempID = 7.
     */
    public static String getTempIDUpdateSQL(long currID,long newID) {
        return  "UPDATE "+DB_TABLE_NAME+
                " SET " + col_TimeBlockID.name+" = "+newID+
                " WHERE "+col_lineTempID.name+" = "+currID;

    }



    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    @Override
    public void bindInsertStatement(IStatement st)
    {

        // Positions 1 and 2 follow the placeholder order of getPrepareInsertSQL; an exception is
        // only printed, so the statement may be left partly bound.
        try {

            st.bindLong(1, getTimeBlockID());
            st.bindLong(2, getLineTempID());

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }



    public String getDeleteSQL()
    {
        return "DELETE FROM "+DB_TABLE_NAME+" WHERE "+col_TimeBlockID.name+" = "+getTimeBlockID()+" AND "+col_lineTempID.name+" = "+getLineTempID();
    }






    @Override
    public void inflateJSON(JSONObject jObj) {

    }



    /**
     * A failed read is printed and leaves the remaining fields at their current values, which are
     * 0 when called from the cursor constructor.
     */
    public void inflateFromCursor(ICursor c)
    {
        try {

            setTimeBlockID      (c.getLong(col_TimeBlockID.idx));
            setLineTempID (c.getLong(col_lineTempID.idx));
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

    private long TimeBlockID = 0;
    private long  lineTempID = 0;


    public long getTimeBlockID() {
        return TimeBlockID;
    }

    public void setTimeBlockID(long timeBlockID) {
        TimeBlockID = timeBlockID;
    }

    public long getLineTempID() {
        return lineTempID;
    }

    public void setLineTempID(long lineTempID) {
        this.lineTempID = lineTempID;
    }


    public Vector getPrepareInsertStatementBinders() {

        Vector out = new Vector();

        out.addElement(Binder.fromLong(1, getTimeBlockID()));
        out.addElement(Binder.fromLong(2, getLineTempID()));

        return out;
    }


    public TimeCardBlockTemp(boolean dummy)
    {

    }

    public TimeCardBlockTemp(ICursor c)
    {
        inflateFromCursor(c);
    }

    public TimeCardBlockTemp(JSONObject jo)
    {
        inflateJSON(jo);
    }

    public TimeCardBlockTemp(long timeBlockID,long lineTempID)
    {
        TimeBlockID = timeBlockID;
        this.lineTempID = lineTempID;
    }


}
