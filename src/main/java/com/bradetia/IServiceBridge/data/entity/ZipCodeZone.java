/*
 * Maps a zip-code-to-zone record, with state code and city, between a local SQL table, a cursor
 * and JSON, and builds insert, update, delete and zip lookup SQL. The descriptors give cursor
 * positions 0 to 4, following the schema order ZCZoneID, ZCZipCode, ZCZID, stateCode, cityName.
 * Insert binds in that order. Update binds the four data columns first and the id last, for its
 * WHERE clause. The entity id, last change time and change type come only from JSON and have no
 * table column.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class ZipCodeZone extends IEntityUD {

    private long Id;
    private long ZoneID ;
    private String ZipCode ;

    /**
     * These start as empty strings, so a dummy-built zone binds "" rather than null for state and
     * city.
     */
    private String _stateCode = "";
    private String _cityName = "";


    /**
     * The id is the third column (index 2), after zone and zip code, in the schema, the insert
     * list and the cursor reads alike.
     */
    public static Endesc col_ID = new Endesc(2, "ZCZID", "INTEGER");
    public static Endesc col_zoneID = new Endesc(0, "ZCZoneID", "INTEGER");
    public static Endesc col_zipCode = new Endesc(1, "ZCZipCode", "TEXT");

    public static Endesc col_stateCode = new Endesc(3, "stateCode", "TEXT");
    public static Endesc col_cityName = new Endesc(4, "cityName", "TEXT");


    public static String DB_TABLE_NAME = "ZipCodeZone";

    /**
     * The boolean is never read, and every field keeps its default.
     */
    public ZipCodeZone(boolean dummy) {
    }

    public static String DB_TABLE_SCHEMA() {
        return "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ( " +
                "'" + col_zoneID.name + "' " + col_zoneID.attr + ","  +
                "'" + col_zipCode.name + "' " + col_zipCode.attr  + "," +
                "'" + col_ID.name + "' " + col_ID.attr + ","  +
                "'" + col_stateCode.name + "' " + col_stateCode.attr  + "," +
                "'" + col_cityName.name + "' " + col_cityName.attr
                +  " )";
    }


    @Override
    public void   bindInsertStatement(IStatement statment) {
        try
        {
            statment.bindLong( 1  ,getZoneID () );
            statment.bind(       2  ,getZipCode () );
            statment.bindLong(       3  ,getId () );
            statment.bind(       4  ,_stateCode );
            statment.bind(       5  ,_cityName );

        } catch (Exception ex)
        {
            ex.printStackTrace ();
        }
    }


    @Override
    public void   BindUpdateStatement(IStatement statment, IEntityUD entity) {
        try
        {
            ZipCodeZone obj = (ZipCodeZone) entity;
            statment.bindLong( 1  ,obj.getZoneID () );
            statment.bind(       2  ,obj.getZipCode () );
            statment.bind(       3  ,obj.getStateCode () );
            statment.bind(       4  ,obj.getCityName () );

            // The id goes last because it fills the WHERE placeholder of GetPrepareUpdateSQL.
            statment.bindLong( 5  ,obj.getId () );

        } catch (Exception ex)
        {
            ex.printStackTrace ();
        }
    }


    public static String getPrepareInsertSQL()   {
        return  "INSERT INTO " + DB_TABLE_NAME +"(" +
                ( col_zoneID.name+","
                        + col_zipCode.name+"," +
                        (""+ col_ID.name)+","+ col_stateCode.name+"," +
                        col_cityName.name+ ") ") +
                "VALUES (?,?,?,?,?)";
    }

    @Override
    public String GetPrepareInsertSQL() {return getPrepareInsertSQL();}


    public static String getClearSQL() {
        return "DELETE FROM " +  DB_TABLE_NAME;
    }


    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        // A null passes through, and string concatenation in the callers turns it into the text
        // null. "a'b" becomes "a''b".
        return value == null ? null : value.replace("'", "''");
    }


    public static String searchZoneID(String zipCode) {
        // Prefix match: "123" gives WHERE ZCZipCode like '123%', which matches 12345.
        return "SELECT * FROM " +  DB_TABLE_NAME +"  WHERE "+col_zipCode.name+" like '"+escapeSql(zipCode)+"%'";
    }


    public static String getByZipCodeSQL(String zipCode) {
        // Exact match on the full zip code string.
        return "SELECT * FROM " +  DB_TABLE_NAME +" WHERE "+col_zipCode.name+"='"+escapeSql(zipCode)+"'";
    }


    public String getDeleteSQL() {
        return null;
    }

    @Override
    public String GetPrepareUpdateSQL() {
        // The id is left out of SET and moved to the fifth placeholder, in the WHERE clause.
        return "UPDATE "+ DB_TABLE_NAME +" SET  "+
                (col_zoneID.name+"=?,"+
                        col_zipCode.name+"=?,"+
                        col_stateCode.name+"=?,"+
                        col_cityName.name+"=?"
                        + " WHERE "+col_ID.name+"=?");
    }

    @Override
    public  String GetDeleteSQL() {
        // Uses this instance's id, a long, so only digits are added to the SQL.
        return "DELETE FROM "+ DB_TABLE_NAME+" WHERE "+col_ID.name+"="+   getId() ;
    }


    public ZipCodeZone(ICursor curs) {
        inflateFromCursor(curs);
    }

    public ZipCodeZone(JSONObject jsob) {
        inflateJSON(jsob);
    }


    public String getCityName() {
        return _cityName;
    }


    /**
     * entityId, lastChangeMs and lastChangeType are set only by inflateJSON or their setters,
     * never from the cursor.
     */
    private long entityId = 0;

    @Override
    public long getEntityId() {
        return entityId;
    }


    @Override
    public long GetId() {
        return getId();
    }


    public long getId() {
        return Id;
    }


    private long lastChangeMs = 0;

    @Override
    public long getLastChangeMs() {
        return lastChangeMs;
    }


    /**
     * Defaults to "" here, but inflateJSON sets "I" when LastChangeType is missing.
     */
    private String lastChangeType = "";

    @Override
    public String getLastChangeType() {
        return lastChangeType;
    }

    public String getStateCode() {
        return _stateCode;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public long getZoneID() {
        return ZoneID;
    }

    @Override
    public void inflateFromCursor(ICursor curs) {
        try {
            // Each value is read at its descriptor index, so this relies on SELECT * returning the
            // columns in schema order. If a read throws, the values already read stay set and the
            // later ones keep their previous values.
            setZoneID        ( curs.getLong      (col_zoneID     .idx    ));
            setZipCode       ( curs.getString    (col_zipCode    .idx    ));
            setId            ( curs.getLong      (col_ID    .idx    ));
            _stateCode         = curs.getString    (col_stateCode.idx    );
            _cityName         = curs.getString    (col_cityName.idx    );

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void inflateJSON(JSONObject json) {
        // Accepts either "ZoneID" or "ZoneId". If "ZoneID" is present but cannot be read as a
        // number, the zone becomes 0 and "ZoneId" is not tried.
        if (json.has("ZoneID")) { /// check for different name for field
            setZoneID(json.optLong("ZoneID", 0));
        } else {
            setZoneID(json.optLong("ZoneId", 0));
        }


        setZipCode(JSONHelper.getOptionalStringValue(json,"ZipCode"));

        setId(json.optLong("Id", 0));
        setEntityId(json.optLong("EntityId", 0));
        setLastChangeMs(json.optLong("LastChangeMS", 0));
        setLastChangeType(JSONHelper.getOptionalStringValue(json,"LastChangeType", "I"));

        // The JSON keys "StateCode" and "City" differ from the column names. optString gives ""
        // for a missing key.
        _stateCode        = json.optString        ("StateCode" );
        _cityName        = json.optString        ("City" );

    }


    public void setEntityId(long id) {
        entityId = id;
    }


    public void setId(long id) {
        Id = id;
    }


    public void setLastChangeMs(long ms) {
        lastChangeMs = ms;
    }


    public void setLastChangeType(String type) {
        lastChangeType = type;
    }


    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }


    public void setZoneID(long zoneID) {
        ZoneID = zoneID;
    }


    @Override
    public String GetSelectIdsSQL(String ids) {
        // ids is placed as-is inside IN (...), so the caller must pass a comma-separated list such
        // as "1,2,3".
        return "SELECT " + col_ID.name + " FROM " + DB_TABLE_NAME + " WHERE " + col_ID.name + " IN (" + ids + ")";
    }
}
