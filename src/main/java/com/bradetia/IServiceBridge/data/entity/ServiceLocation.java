/*
 * Maps rows of the ServiceLocation table, one per location id with district, region, store, an
 * active flag and a sales-tax rate, to objects and back. The static helpers build the CREATE,
 * clear and insert SQL from six Endesc descriptors. The instance methods build update, delete,
 * count and id-lookup SQL. Data enters from a cursor row or JSON. The active flag is kept as a
 * boolean in memory and as an integer 1 or 0 in the table. The update binds another instance's
 * fields into the SET clause before the key. GetId and getDeleteSQL use LocationID, while
 * GetDeleteSQL uses entityId.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class ServiceLocation extends IEntityUD {
    public static String DB_TABLE_NAME = "ServiceLocation";

    //--- COLUMNS ---
    public static Endesc col_LocationID = new Endesc(0, "LocationID", "INTEGER");
    public static Endesc col_District = new Endesc(1, "District", "TEXT");
    public static Endesc col_Region = new Endesc(2, "Region", "TEXT");
    public static Endesc col_Store = new Endesc(3, "Store", "TEXT");
    public static Endesc col_Active = new Endesc(4, "Active", "INTEGER");
    public static Endesc col_SalesTax = new Endesc(5, "SalesTax", "FLOAT");

    //-- properties --
    private long LocationID = 0;
    private String District = "";
    private String Region = "";
    private String Store = "";
    private boolean Active = false;
    /**
     * Boxed Double, because inflateFromCursor stores the result of getDoubleClass and the JSON
     * path stores Double.valueOf.
     */
    private Double SalesTax = 0.0;

    //ID/TS
    private long entityId = 0;
    private long lastChangeMs = 0;
    private String lastChangeType = "";


    /**
     * Leaves the defaults: LocationID 0, empty strings, Active false, SalesTax 0.0, and the ID/TS
     * fields 0 and "".
     */
    public ServiceLocation(boolean init) {
        super();
    }


    /**
     * Get SQL CREATE statement for Data table
     */
    public static String DB_TABLE_SCHEMA() {
        return "" +
                "CREATE TABLE IF NOT EXISTS '"+ DB_TABLE_NAME+"' (  " +
                "'"+col_LocationID .name+"' "+col_LocationID.attr+","+
                "'"+col_District .name+"' "+col_District.attr+","+
                "'"+col_Region .name+"' "+col_Region.attr+","+
                "'"+col_Store .name+"' "+col_Store.attr+","+
                "'"+col_Active .name+"' "+col_Active.attr+","+
                "'"+col_SalesTax .name+"' "+col_SalesTax.attr+" "+
                ")";
    }

    /**
     * Get SQL clear Data table content
     */
    public static String getClearSQL() {   return "DELETE FROM " + DB_TABLE_NAME;  }

    /** Get SQL INSERT statement (without values) */
    public static String getPrepareInsertSQL() {
        return "" +
                "INSERT INTO "+DB_TABLE_NAME +
                "("+
                col_LocationID.name +","+
                col_District.name +","+
                col_Region.name +","+
                col_Store.name +","+
                col_Active.name +","+
                col_SalesTax.name +
                ") VALUES (?,?,?,?,?,?)";
    }

    @Override
    public long GetId() {  return getLocationID(); }

    @Override
    public void inflateFromCursor(ICursor cursor) {
        try {
            // Reads stop at the first exception, which is printed; later fields keep their
            // previous values.
            setLocationID(cursor.getLong(col_LocationID.idx));
            setDistrict(cursor.getString(col_District.idx));
            setRegion(cursor.getString(col_Region.idx));
            setStore(cursor.getString(col_Store.idx));
            // Only the integer 1 reads as true, so 0, 2 or any other number makes the location
            // inactive.
            setActive(cursor.getInteger(col_Active.idx)==1);
            setSalesTax(cursor.getDoubleClass(col_SalesTax.idx));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public void bindInsertStatement(IStatement st) {
        try {
            // Positions 1 to 6 match the column list of getPrepareInsertSQL in order.
            int i = 1;
            st.bindLong(i++, getLocationID());
            st.bind(i++, getDistrict());
            st.bind(i++, getRegion());
            st.bind(i++, getStore());
            // Writes true as 1 and false as 0, the form inflateFromCursor turns back into a
            // boolean.
            st.bind(i++, isActive()?1L:0L);
            st.bind(i++, getSalesTax());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------JSON
    @Override
    public void inflateJSON(JSONObject jsonObj){
        // The JSON key is LocationId with a lowercase d. A missing key gives -1 here, unlike the
        // other longs, which default to 0.
        setLocationID (jsonObj.optLong("LocationId",-1));
        setDistrict(JSONHelper.getOptionalStringValue(jsonObj,"District"));
        setRegion(JSONHelper.getOptionalStringValue(jsonObj,"Region"));
        setStore(JSONHelper.getOptionalStringValue(jsonObj,"Store"));
        // optBoolean returns false when Active is absent.
        setActive(jsonObj.optBoolean("Active"));
        // SalesTax is taken as a string with "0.0" as the fallback and parsed with Double.valueOf.
        // No try block surrounds it, so a non-numeric string throws NumberFormatException out of
        // this method.
        setSalesTax(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj,"SalesTax", "0.0")));

        setEntityId(jsonObj.optLong("EntityId",0));
        setLastChangeMs(jsonObj.optLong("LastChangeMS",0));
        setLastChangeType(JSONHelper.getOptionalStringValue(jsonObj,"LastChangeType","I"));
    }

    //bind Update: SET clause first
    @Override
    public void BindUpdateStatement(IStatement st, IEntityUD incomingE) {
        try {
            // Values come from incomingE. A wrong type is caught as ClassCastException and
            // printed, so nothing is bound.
            ServiceLocation UE=(ServiceLocation)incomingE;

            // Positions 1 to 5 fill the SET columns District through SalesTax of
            // GetPrepareUpdateSQL, and position 6 fills WHERE LocationID. Both must change
            // together.
            int i = 1;
            st.bind(i++, UE.getDistrict());
            st.bind(i++, UE.getRegion());
            st.bind(i++, UE.getStore());
            st.bind(i++, UE.isActive()?1L:0L);
            st.bind(i++, UE.getSalesTax());

            //WHERE clause
            st.bindLong(i++, UE.getLocationID());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Delete location WHERE ID=this ID */
    public String getDeleteSQL() {
        return "" +
                "DELETE FROM "+DB_TABLE_NAME+
                " WHERE "+col_LocationID .name+" = "+getLocationID();
    }

    /** Count rows in data table */
    public String GetCountSQL() {   return "SELECT COUNT(*) as q FROM " + DB_TABLE_NAME;  }

    @Override
    public String GetPrepareUpdateSQL() {

        return "" +
                "UPDATE "+DB_TABLE_NAME+" " +
                "SET "+
                " "+col_District .name+"=?"+","+
                col_Region .name+"=?"+","+
                col_Store .name+"=?"+","+
                col_Active .name+"=?"+","+
                col_SalesTax .name+"=?"+
                " WHERE "+col_LocationID .name+"=?";
    }

    /**
     * Keys on entityId instead of LocationID, so a location built with the boolean constructor
     * deletes WHERE LocationID=0.
     */
    @Override
    public String GetDeleteSQL() {
        return "" +
                "DELETE FROM "+DB_TABLE_NAME+
                " WHERE "+col_LocationID .name+"="+getEntityId();
    }

    /**
     * Returns only LocationID for rows whose id appears in the comma-separated entityIds; "10,20"
     * gives IN (10,20).
     */
    @Override
    public String GetSelectIdsSQL(String entityIds) {
        return "" +
                "SELECT "+col_LocationID.name+" FROM "+DB_TABLE_NAME+
                " WHERE "+col_LocationID .name+" IN (" + entityIds + ")";
    }

    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    public long getLocationID() {
        return LocationID;
    }
    public void setLocationID(long locationID) {
        LocationID = locationID;
    }

    public String getDistrict() {
        return District;
    }
    public void setDistrict(String address1) {
        District = address1;
    }

    public String getRegion() {
        return Region;
    }
    public void setRegion(String address2) {
        Region = address2;
    }

    public String getStore() {
        return Store;
    }
    public void setStore(String city) {
        Store = city;
    }

    public boolean isActive() {
        return Active;
    }
    public void setActive(boolean zoneActive) {
        Active = zoneActive;
    }

    public Double getSalesTax() {
        return SalesTax;
    }
    public void setSalesTax(Double taxRate1) {
        SalesTax = taxRate1;
    }

    @Override
    public long getEntityId() {
        return entityId;
    }
    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    @Override
    public long getLastChangeMs() {
        return lastChangeMs;
    }
    public void setLastChangeMs(long entityLastChangeMs) {
        this.lastChangeMs = entityLastChangeMs;
    }

    @Override
    public String getLastChangeType() {
        return lastChangeType;
    }
    public void setLastChangeType(String entityLastChangeType) {
        this.lastChangeType = entityLastChangeType;
    }


    //----- CONSTRUCTORS ---
    /** Instance object based on DB cursor*/
    public ServiceLocation(ICursor cursor) {  inflateFromCursor(cursor); }
    /** Instance object based on JSON*/
    public ServiceLocation(JSONObject jsonObj) {  inflateJSON(jsonObj); }

}
