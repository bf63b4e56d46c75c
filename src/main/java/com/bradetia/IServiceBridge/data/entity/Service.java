/*
 * Service maps one row of the Service table, or one JSON record, onto fields, and builds the SQL
 * text its persistence layer runs: table creation, clearing, insert, update, delete and selects.
 * Every SQL builder and every cursor read takes its column names and positions from the static
 * Endesc descriptors, so the descriptors, the schema text, the insert and update column lists and
 * the bind methods must stay in the same order. Insert binds ID first at position 1, while update
 * binds ID last at position 39 to fill its WHERE clause. Each constructor creates the CustomFields
 * vector before it inflates from a cursor or JSON. produceNewJoblineFromKitItem turns a kit item
 * into a JobLine, applying quantity, group pricing, the tax model setting and the job's no-charge
 * flag in that order.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.JSONHelper;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.servicebridge.devicesetting.DeviceSettingService;
import com.bradetia.servicebridge.jobpartpricinggroup.JobPartPricingGroupService;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds a service item: name and description, price, a quantity flag, three taxable flags,
 * twenty-five free-text Extra slots, charge type, unit, tax code and rate, serial number and kit
 * values. The overridden members implement what IEntityUD declares, so the shared persistence code
 * reaches this table only through them.
 */
public class Service extends IEntityUD {

    /**
     * The table name is used verbatim by every SQL builder below. It is wrapped in single quotes
     * in the schema statement but left bare in all the others.
     */
    public static String DB_TABLE_NAME = "Service";

    /**
     * Each descriptor holds a column name, a SQL type and idx, the zero-based cursor position that
     * inflateFromCursor reads. idx also follows the order of the schema and insert column lists,
     * so a new column needs the next free idx and a matching entry in each builder and bind
     * method.
     */
    public static Endesc col_ID = new Endesc(0, "ID", "INTEGER");

    public static Endesc col_itemDescription = new Endesc(1, "itemDescription", "TEXT");

    public static Endesc col_itemName = new Endesc(2, "itemName", "TEXT");

    public static Endesc col_price = new Endesc(3, "price", "FLOAT");

    public static Endesc col_useQty = new Endesc(4, "useQty", "INTEGER");

    /**
     * The taxable flags are stored as INTEGER. inflateJSON maps JSON booleans onto them as 1 or 0,
     * and the kit path copies them unchanged onto the job line.
     */
    public static Endesc col_IsTaxable1 = new Endesc(5, "IsTaxable1", "INTEGER");

    public static Endesc col_IsTaxable2 = new Endesc(6, "IsTaxable2", "INTEGER");

    public static Endesc col_IsTaxable3 = new Endesc(7, "IsTaxable3", "INTEGER");

    /**
     * Extra1 to Extra25 are generic TEXT slots that produceNewJoblineFromKitItem copies slot for
     * slot into the JobLine's Extras.
     */
    public static Endesc col_Extra1 = new Endesc(8, "Extra1", "TEXT");

    public static Endesc col_Extra2 = new Endesc(9, "Extra2", "TEXT");

    public static Endesc col_Extra3 = new Endesc(10, "Extra3", "TEXT");

    public static Endesc col_Extra4 = new Endesc(11, "Extra4", "TEXT");

    public static Endesc col_Extra5 = new Endesc(12, "Extra5", "TEXT");

    public static Endesc col_Extra6 = new Endesc(13, "Extra6", "TEXT");

    public static Endesc col_Extra7 = new Endesc(14, "Extra7", "TEXT");

    public static Endesc col_Extra8 = new Endesc(15, "Extra8", "TEXT");

    public static Endesc col_Extra9 = new Endesc(16, "Extra9", "TEXT");

    public static Endesc col_Extra10 = new Endesc(17, "Extra10", "TEXT");

    public static Endesc col_Extra11 = new Endesc(18, "Extra11", "TEXT");

    public static Endesc col_Extra12 = new Endesc(19, "Extra12", "TEXT");

    public static Endesc col_Extra13 = new Endesc(20, "Extra13", "TEXT");

    public static Endesc col_Extra14 = new Endesc(21, "Extra14", "TEXT");

    public static Endesc col_Extra15 = new Endesc(22, "Extra15", "TEXT");

    public static Endesc col_Extra16 = new Endesc(23, "Extra16", "TEXT");

    public static Endesc col_Extra17 = new Endesc(24, "Extra17", "TEXT");

    public static Endesc col_Extra18 = new Endesc(25, "Extra18", "TEXT");

    public static Endesc col_Extra19 = new Endesc(26, "Extra19", "TEXT");

    public static Endesc col_Extra20 = new Endesc(27, "Extra20", "TEXT");

    public static Endesc col_Extra21 = new Endesc(28, "Extra21", "TEXT");

    public static Endesc col_Extra22 = new Endesc(29, "Extra22", "TEXT");

    public static Endesc col_Extra23 = new Endesc(30, "Extra23", "TEXT");

    public static Endesc col_Extra24 = new Endesc(31, "Extra24", "TEXT");

    public static Endesc col_Extra25 = new Endesc(32, "Extra25", "TEXT");

    /**
     * ChargeTypeId and UnitId are INTEGER ids that both bind methods write with bindLong.
     */
    public static Endesc col_ChargeTypeId = new Endesc(33, "ChargeTypeId", "INTEGER");

    public static Endesc col_UnitId = new Endesc(34, "UnitId", "INTEGER");

    /**
     * This column is INTEGER although the field is a boolean. It is written with bindBoolean and
     * read back with getBoolean2.
     */
    public static Endesc col_isTaxIncludedInPrice = new Endesc(35, "isTaxIncludedInPrice", "INTEGER");

    public static Endesc col_taxCodeId = new Endesc(36, "taxCodeId", "INTEGER");

    public static Endesc col_taxRate = new Endesc(37, "taxRate", "FLOAT");

    /**
     * serialNumber is the last column of the schema, insert and update statements, and one of the
     * two columns getSearchSQL filters on.
     */
    public static Endesc col_serialNumber = new Endesc(38, "serialNumber", "TEXT");

    /**
     * Indexes 39 to 42 describe kit values. inflateFromCursor reads them, but the schema, insert
     * and update statements all stop at serialNumber, index 38.
     */
    public static Endesc col_qtyPerKit = new Endesc(39, "qtyPerKit", "FLOAT");

    public static Endesc col_kitPrice = new Endesc(40, "kitPrice", "FLOAT");

    public static Endesc col_kitLinkID = new Endesc(41, "kitLinkID", "INTEGER");

    public static Endesc col_kitID = new Endesc(42, "kitID", "INTEGER");

    /**
     * Builds a CREATE TABLE IF NOT EXISTS statement, so it has no effect when the table already
     * exists. Each name is wrapped in single quotes and followed by its type, for example
     * 'Service' ( 'ID' INTEGER,'itemDescription' TEXT, ... ,'serialNumber' TEXT ). The last column
     * closes the list without a trailing comma.
     */
    public static String DB_TABLE_SCHEMA() {

        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS '");

        return sb.append(Service.DB_TABLE_NAME).append("' ( '")
                .append(col_ID.name).append("' ").append(col_ID.attr).append(",'")
                .append(col_itemDescription.name).append("' ").append(col_itemDescription.attr).append(",'")
                .append(col_itemName.name).append("' ").append(col_itemName.attr).append(",'")
                .append(col_price.name).append("' ").append(col_price.attr).append(",'")
                .append(col_useQty.name).append("' ").append(col_useQty.attr).append(",'")
                .append(col_IsTaxable1.name).append("' ").append(col_IsTaxable1.attr).append(",'")
                .append(col_IsTaxable2.name).append("' ").append(col_IsTaxable2.attr).append(",'")
                .append(col_IsTaxable3.name).append("' ").append(col_IsTaxable3.attr).append(",'")
                .append(col_Extra1.name).append("' ").append(col_Extra1.attr).append(",'")
                .append(col_Extra2.name).append("' ").append(col_Extra2.attr).append(",'")
                .append(col_Extra3.name).append("' ").append(col_Extra3.attr).append(",'")
                .append(col_Extra4.name).append("' ").append(col_Extra4.attr).append(",'")
                .append(col_Extra5.name).append("' ").append(col_Extra5.attr).append(",'")
                .append(col_Extra6.name).append("' ").append(col_Extra6.attr).append(",'")
                .append(col_Extra7.name).append("' ").append(col_Extra7.attr).append(",'")
                .append(col_Extra8.name).append("' ").append(col_Extra8.attr).append(",'")
                .append(col_Extra9.name).append("' ").append(col_Extra9.attr).append(",'")
                .append(col_Extra10.name).append("' ").append(col_Extra10.attr).append(",'")
                .append(col_Extra11.name).append("' ").append(col_Extra11.attr).append(",'")
                .append(col_Extra12.name).append("' ").append(col_Extra12.attr).append(",'")
                .append(col_Extra13.name).append("' ").append(col_Extra13.attr).append(",'")
                .append(col_Extra14.name).append("' ").append(col_Extra14.attr).append(",'")
                .append(col_Extra15.name).append("' ").append(col_Extra15.attr).append(",'")
                .append(col_Extra16.name).append("' ").append(col_Extra16.attr).append(",'")
                .append(col_Extra17.name).append("' ").append(col_Extra17.attr).append(",'")
                .append(col_Extra18.name).append("' ").append(col_Extra18.attr).append(",'")
                .append(col_Extra19.name).append("' ").append(col_Extra19.attr).append(",'")
                .append(col_Extra20.name).append("' ").append(col_Extra20.attr).append(",'")
                .append(col_Extra21.name).append("' ").append(col_Extra21.attr).append(",'")
                .append(col_Extra22.name).append("' ").append(col_Extra22.attr).append(",'")
                .append(col_Extra23.name).append("' ").append(col_Extra23.attr).append(",'")
                .append(col_Extra24.name).append("' ").append(col_Extra24.attr).append(",'")
                .append(col_Extra25.name).append("' ").append(col_Extra25.attr).append(",'")
                .append(col_ChargeTypeId.name).append("' ").append(col_ChargeTypeId.attr).append(",'")
                .append(col_UnitId.name).append("' ").append(col_UnitId.attr).append(",'")
                .append(col_isTaxIncludedInPrice.name).append("' ").append(col_isTaxIncludedInPrice.attr).append(",'")
                .append(col_taxCodeId.name).append("' ").append(col_taxCodeId.attr).append(",'")
                .append(col_taxRate.name).append("' ").append(col_taxRate.attr).append(",'")
                .append(col_serialNumber.name).append("' ")
                .append(col_serialNumber.attr).append(" )")
                .toString();
    }

    /**
     * Deletes every row of the table, since no WHERE clause is added.
     */
    public static String getClearSQL() {
        StringBuilder sb = new StringBuilder("DELETE FROM ").append(Service.DB_TABLE_NAME);
        return sb.toString();
    }

    /**
     * Lists 39 columns, ID through serialNumber, in descriptor order. bindInsertStatement fills
     * positions 1 to 39 in the same order, so adding a column means adding a name here, a
     * placeholder in the VALUES list and a bind call.
     */
    public static String getPrepareInsertSQL() {
        StringBuilder sb = new StringBuilder("INSERT INTO ").append(Service.DB_TABLE_NAME)
                .append("(").append(col_ID.name)
                .append(",").append(col_itemDescription.name)
                .append(",").append(col_itemName.name)
                .append(",").append(col_price.name)
                .append(",").append(col_useQty.name)
                .append(",").append(col_IsTaxable1.name)
                .append(",").append(col_IsTaxable2.name)
                .append(",").append(col_IsTaxable3.name)
                .append(",").append(col_Extra1.name)
                .append(",").append(col_Extra2.name)
                .append(",").append(col_Extra3.name)
                .append(",").append(col_Extra4.name)
                .append(",").append(col_Extra5.name)
                .append(",").append(col_Extra6.name)
                .append(",").append(col_Extra7.name)
                .append(",").append(col_Extra8.name)
                .append(",").append(col_Extra9.name)
                .append(",").append(col_Extra10.name)
                .append(",").append(col_Extra11.name)
                .append(",").append(col_Extra12.name)
                .append(",").append(col_Extra13.name)
                .append(",").append(col_Extra14.name)
                .append(",").append(col_Extra15.name)
                .append(",").append(col_Extra16.name)
                .append(",").append(col_Extra17.name)
                .append(",").append(col_Extra18.name)
                .append(",").append(col_Extra19.name)
                .append(",").append(col_Extra20.name)
                .append(",").append(col_Extra21.name)
                .append(",").append(col_Extra22.name)
                .append(",").append(col_Extra23.name)
                .append(",").append(col_Extra24.name)
                .append(",").append(col_Extra25.name)
                .append(",").append(col_ChargeTypeId.name)
                .append(",").append(col_UnitId.name)
                .append(",").append(col_isTaxIncludedInPrice.name)
                .append(",").append(col_taxCodeId.name)
                .append(",").append(col_taxRate.name)
                .append(",").append(col_serialNumber.name);

        // The VALUES list holds the positional placeholders that bindInsertStatement fills. Their
        // count must equal the number of columns listed above.
        return sb.append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString();
    }

    /**
     * For any term other than "...", this matches the term anywhere in serialNumber or itemName;
     * "..." returns every row. Results are sorted by itemName in both cases. searchStr must not be
     * null, because equals is called on it. For example, O'Brien gives SELECT * FROM Service WHERE
     * serialNumber LIKE '%O''Brien%' OR itemName LIKE '%O''Brien%' ORDER BY itemName.
     */
    public static String getSearchSQL(String searchStr) {

        StringBuilder sb = new StringBuilder("SELECT * FROM ").append(Service.DB_TABLE_NAME);
        // The literal "..." is the only value that turns filtering off. An empty string still adds
        // the WHERE clause, and LIKE '%%' then matches every non-null value. A % or _ in the term
        // still acts as a LIKE wildcard.
        if (!searchStr.equals("...")) {
            // quotes are doubled so the term stays inside the LIKE literal
            String escaped = searchStr.replace("'", "''");
            sb.append(" WHERE ");
            sb.append(col_serialNumber.name).append(" LIKE '%").append(escaped).append("%' OR ");
            sb.append(col_itemName.name).append(" LIKE '%").append(escaped).append("%'");
        }

        // ORDER BY is appended after the optional WHERE clause so that it applies with or without
        // a filter.
        sb.append(" ORDER BY ").append(col_itemName.name);
        return sb.toString();
    }

    /**
     * Builds a lookup by the ID column. For example, 42 gives SELECT * FROM Service WHERE ID=42.
     */
    public static String getSelectSQL(long id) {
        StringBuilder sb = new StringBuilder("SELECT * FROM ").append(Service.DB_TABLE_NAME).append(" WHERE ");
        return sb.append(col_ID.name).append("=").append(id).toString();
    }

    /**
     * Fills the statement built by GetPrepareUpdateSQL. Positions 1 to 38 follow its SET list from
     * itemDescription to serialNumber, and position 39 is the ID for the WHERE clause. ent is cast
     * to Service. A wrong type or a failing bind is caught and printed, which leaves that position
     * and every later one unbound.
     */
    @Override
    public void BindUpdateStatement(IStatement st, IEntityUD ent) {
        try {
            Service S = (Service) ent;

            st.bind(1, S.getItemDescription());
            st.bind(2, S.getItemName());
            st.bind(3, S.getPrice());
            st.bind(4, S.getUseQty());
            st.bind(5, S.getIsTaxable1());
            st.bind(6, S.getIsTaxable2());
            st.bind(7, S.getIsTaxable3());
            st.bind(8, S.getExtra1());
            st.bind(9, S.getExtra2());
            st.bind(10, S.getExtra3());
            st.bind(11, S.getExtra4());
            st.bind(12, S.getExtra5());
            st.bind(13, S.getExtra6());
            st.bind(14, S.getExtra7());
            st.bind(15, S.getExtra8());
            st.bind(16, S.getExtra9());
            st.bind(17, S.getExtra10());
            st.bind(18, S.getExtra11());
            st.bind(19, S.getExtra12());
            st.bind(20, S.getExtra13());
            st.bind(21, S.getExtra14());
            st.bind(22, S.getExtra15());
            st.bind(23, S.getExtra16());
            st.bind(24, S.getExtra17());
            st.bind(25, S.getExtra18());
            st.bind(26, S.getExtra19());
            st.bind(27, S.getExtra20());
            st.bind(28, S.getExtra21());
            st.bind(29, S.getExtra22());
            st.bind(30, S.getExtra23());
            st.bind(31, S.getExtra24());
            st.bind(32, S.getExtra25());
            st.bindLong(33, S.getChargeTypeId());
            st.bindLong(34, S.getUnitId());
            st.bindBoolean(35, _isTaxIncludedInPrice);
            st.bindLong(36, _taxCodeId);
            st.bindDouble(37, _taxRate);
            st.bindString(38, _serialNumber);
            // ID goes last because the update statement ends with WHERE ID=?.
            st.bindLong(39, S.getID());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes by entityId, the value inflateJSON takes from EntityId, rather than by the ID column
     * value that getDeleteSQL uses.
     */
    @Override
    public String GetDeleteSQL() {
        StringBuilder sb = new StringBuilder("DELETE FROM ").append(Service.DB_TABLE_NAME).append(" WHERE ");
        sb.append(col_ID.name).append("=").append(getEntityId());
        return sb.toString();
    }

    /**
     * Reports the ID column value as the entity's id to IEntityUD callers.
     */
    @Override
    public long GetId() {
        return getID();
    }

    /**
     * Delegates to the static builder, so instance callers and static callers get the same text.
     */
    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    /**
     * SET lists the same 38 non-key columns as the insert, in the same order, each as name=?, and
     * ends with WHERE ID=?. BindUpdateStatement relies on this order for positions 1 to 39.
     */
    @Override
    public String GetPrepareUpdateSQL() {

        StringBuilder sb = new StringBuilder("UPDATE ").append(Service.DB_TABLE_NAME).append(" SET  ");

        sb = sb.append(col_itemDescription.name).append("=?,")
                .append(col_itemName.name).append("=?,")
                .append(col_price.name).append("=?,")
                .append(col_useQty.name).append("=?,")
                .append(col_IsTaxable1.name).append("=?,")
                .append(col_IsTaxable2.name).append("=?,")
                .append(col_IsTaxable3.name).append("=?,")
                .append(col_Extra1.name).append("=?,")
                .append(col_Extra2.name).append("=?,")
                .append(col_Extra3.name).append("=?,")
                .append(col_Extra4.name).append("=?,")
                .append(col_Extra5.name).append("=?,")
                .append(col_Extra6.name).append("=?,")
                .append(col_Extra7.name).append("=?,")
                .append(col_Extra8.name).append("=?,")
                .append(col_Extra9.name).append("=?,")
                .append(col_Extra10.name).append("=?,")
                .append(col_Extra11.name).append("=?,")
                .append(col_Extra12.name).append("=?,")
                .append(col_Extra13.name).append("=?,")
                .append(col_Extra14.name).append("=?,")
                .append(col_Extra15.name).append("=?,")
                .append(col_Extra16.name).append("=?,")
                .append(col_Extra17.name).append("=?,")
                .append(col_Extra18.name).append("=?,")
                .append(col_Extra19.name).append("=?,")
                .append(col_Extra20.name).append("=?,")
                .append(col_Extra21.name).append("=?,")
                .append(col_Extra22.name).append("=?,")
                .append(col_Extra23.name).append("=?,")
                .append(col_Extra24.name).append("=?,")
                .append(col_Extra25.name).append("=?,")
                .append(col_ChargeTypeId.name).append("=?,")
                .append(col_UnitId.name).append("=?,")
                .append(col_isTaxIncludedInPrice.name).append("=?,")
                .append(col_taxCodeId.name).append("=?,")
                .append(col_taxRate.name).append("=?,")
                .append(col_serialNumber.name).append("=?");

        return sb.append(" WHERE ").append(col_ID.name).append("=?").toString();
    }

    /**
     * ids is appended verbatim inside IN ( ), so it must already be a comma-separated list. For
     * example, "1,2,3" gives SELECT ID FROM Service WHERE ID IN (1,2,3).
     */
    @Override
    public String GetSelectIdsSQL(String ids) {
        StringBuilder sb = new StringBuilder("SELECT ").append(col_ID.name).append(" FROM ").append(Service.DB_TABLE_NAME).append(" WHERE ");
        return sb.append(col_ID.name).append(" IN (").append(ids).append(")").toString();
    }

    /**
     * Fills positions 1 to 39 in the column order of getPrepareInsertSQL, starting with ID. Any
     * exception is caught and printed, so a failed bind stops the remaining binds without
     * reporting to the caller.
     */
    @Override
    public void bindInsertStatement(IStatement st) {
        try {
            // ID is bound explicitly, so the row stores the id this object holds.
            st.bindLong(1, getID());
            st.bind(2, getItemDescription());
            st.bind(3, getItemName());
            st.bind(4, getPrice());
            st.bind(5, getUseQty());
            st.bind(6, getIsTaxable1());
            st.bind(7, getIsTaxable2());
            st.bind(8, getIsTaxable3());
            st.bind(9, getExtra1());
            st.bind(10, getExtra2());
            st.bind(11, getExtra3());
            st.bind(12, getExtra4());
            st.bind(13, getExtra5());
            st.bind(14, getExtra6());
            st.bind(15, getExtra7());
            st.bind(16, getExtra8());
            st.bind(17, getExtra9());
            st.bind(18, getExtra10());
            st.bind(19, getExtra11());
            st.bind(20, getExtra12());
            st.bind(21, getExtra13());
            st.bind(22, getExtra14());
            st.bind(23, getExtra15());
            st.bind(24, getExtra16());
            st.bind(25, getExtra17());
            st.bind(26, getExtra18());
            st.bind(27, getExtra19());
            st.bind(28, getExtra20());
            st.bind(29, getExtra21());
            st.bind(30, getExtra22());
            st.bind(31, getExtra23());
            st.bind(32, getExtra24());
            st.bind(33, getExtra25());
            st.bindLong(34, getChargeTypeId());
            st.bindLong(35, getUnitId());
            // bindBoolean writes the tax-in-price flag into the INTEGER column that getBoolean2
            // reads back.
            st.bindBoolean(36, _isTaxIncludedInPrice);
            st.bindLong(37, _taxCodeId);
            st.bindDouble(38, _taxRate);
            st.bindString(39, _serialNumber);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private long ID;
    private String itemDescription;
    private String itemName;
    /**
     * getPrice returns 0.0 rather than null until price is set. itemName and itemDescription start
     * as null.
     */
    private Double price = new Double(0.0);
    private int useQty;
    private int IsTaxable1;
    private int IsTaxable2;
    private int IsTaxable3;
    /**
     * The Extras start empty, so any slot that is never set holds an empty string rather than null
     * when it is bound or copied.
     */
    private String Extra1 = "";
    private String Extra2 = "";
    private String Extra3 = "";
    private String Extra4 = "";
    private String Extra5 = "";
    private String Extra6 = "";
    private String Extra7 = "";
    private String Extra8 = "";
    private String Extra9 = "";
    private String Extra10 = "";
    private String Extra11 = "";
    private String Extra12 = "";
    private String Extra13 = "";
    private String Extra14 = "";
    private String Extra15 = "";
    private String Extra16 = "";
    private String Extra17 = "";
    private String Extra18 = "";
    private String Extra19 = "";
    private String Extra20 = "";
    private String Extra21 = "";
    private String Extra22 = "";
    private String Extra23 = "";
    private String Extra24 = "";
    private String Extra25 = "";
    private long ChargeTypeId;
    private long UnitId;

    /**
     * The inflate methods assign these tax and serial fields directly rather than through setters,
     * and both bind methods read them directly.
     */
    private boolean _isTaxIncludedInPrice;
    private long _taxCodeId;
    private double _taxRate;
    /**
     * _serialNumber starts as null, so toString prints "null" for it until it is set.
     */
    private String _serialNumber;

    /**
     * Returns entityId, which is separate from the ID column value and is set from the JSON
     * EntityId key.
     */
    @Override
    public long getEntityId() {
        return entityId;
    }

    public long getChargeTypeId() {
        return ChargeTypeId;
    }

    /**
     * Unlike GetDeleteSQL, this builds the DELETE on the ID column value.
     */
    public String getDeleteSQL() {
        StringBuilder sb = new StringBuilder("DELETE FROM ").append(Service.DB_TABLE_NAME).append(" WHERE ");
        sb.append(col_ID.name).append("=").append(getID());
        return sb.toString();
    }

    public String getExtra1() {
        return Extra1;
    }

    public String getExtra10() {
        return Extra10;
    }

    public String getExtra11() {
        return Extra11;
    }

    public String getExtra12() {
        return Extra12;
    }

    public String getExtra13() {
        return Extra13;
    }

    public String getExtra14() {
        return Extra14;
    }

    public String getExtra15() {
        return Extra15;
    }

    public String getExtra16() {
        return Extra16;
    }

    public String getExtra17() {
        return Extra17;
    }

    public String getExtra18() {
        return Extra18;
    }

    public String getExtra19() {
        return Extra19;
    }

    public String getExtra2() {
        return Extra2;
    }

    public String getExtra20() {
        return Extra20;
    }

    public String getExtra21() {
        return Extra21;
    }

    public String getExtra22() {
        return Extra22;
    }

    public String getExtra23() {
        return Extra23;
    }

    public String getExtra24() {
        return Extra24;
    }

    public String getExtra25() {
        return Extra25;
    }

    public String getExtra3() {
        return Extra3;
    }

    public String getExtra4() {
        return Extra4;
    }

    public String getExtra5() {
        return Extra5;
    }

    public String getExtra6() {
        return Extra6;
    }

    public String getExtra7() {
        return Extra7;
    }

    public String getExtra8() {
        return Extra8;
    }

    public String getExtra9() {
        return Extra9;
    }

    public long getID() {
        return ID;
    }

    public int getIsTaxable1() {
        return IsTaxable1;
    }

    public int getIsTaxable2() {
        return IsTaxable2;
    }

    public int getIsTaxable3() {
        return IsTaxable3;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getItemName() {
        return itemName;
    }

    public long getKitID() {
        return kitID;
    }

    public long getKitLinkID() {
        return kitLinkID;
    }

    public Double getKitPrice() {
        return KitPrice;
    }

    /**
     * The change stamp and change type come only from inflateJSON or their setters. After the
     * cursor path they stay at 0 and an empty string.
     */
    @Override
    public long getLastChangeMs() {
        return lastChangeMs;
    }

    @Override
    public String getLastChangeType() {
        return lastChangeType;
    }

    public Double getPrice() {
        return price;
    }

    public Double getQtyPerKit() {
        return qtyPerKit;
    }

    public String getSerialNumber() {
        return _serialNumber;
    }

    public long getTaxCodeId() {
        return _taxCodeId;
    }

    public double getTaxRate() {
        return _taxRate;
    }

    public long getUnitId() {
        return UnitId;
    }

    public int getUseQty() {
        return useQty;
    }

    /**
     * Reads each column at its descriptor's idx, so the cursor must list its columns in descriptor
     * order, including the kit columns at 39 to 42. Exceptions are caught and printed, so a
     * failing read leaves that field and every later one at its default.
     */
    @Override
    public void inflateFromCursor(ICursor cursor) {
        try {
            setID(cursor.getLong(col_ID.idx));
            setItemDescription(cursor.getString(col_itemDescription.idx));
            setItemName(cursor.getString(col_itemName.idx));
            setPrice(cursor.getDoubleClass(col_price.idx));
            setUseQty(cursor.getInteger(col_useQty.idx));
            // The kit values are read between useQty and the taxable flags. The read order does
            // not matter, because each read uses a descriptor's idx rather than a running
            // position.
            setQtyPerKit(cursor.getDoubleClass(col_qtyPerKit.idx));
            setKitPrice(cursor.getDoubleClass(col_kitPrice.idx));
            setKitLinkID(cursor.getLong(col_kitLinkID.idx));
            setKitID(cursor.getLong(col_kitID.idx));
            setIsTaxable1(cursor.getInteger(col_IsTaxable1.idx));
            setIsTaxable2(cursor.getInteger(col_IsTaxable2.idx));
            setIsTaxable3(cursor.getInteger(col_IsTaxable3.idx));
            setExtra1(cursor.getString(col_Extra1.idx));
            setExtra2(cursor.getString(col_Extra2.idx));
            setExtra3(cursor.getString(col_Extra3.idx));
            setExtra4(cursor.getString(col_Extra4.idx));
            setExtra5(cursor.getString(col_Extra5.idx));
            setExtra6(cursor.getString(col_Extra6.idx));
            setExtra7(cursor.getString(col_Extra7.idx));
            setExtra8(cursor.getString(col_Extra8.idx));
            setExtra9(cursor.getString(col_Extra9.idx));
            setExtra10(cursor.getString(col_Extra10.idx));
            setExtra11(cursor.getString(col_Extra11.idx));
            setExtra12(cursor.getString(col_Extra12.idx));
            setExtra13(cursor.getString(col_Extra13.idx));
            setExtra14(cursor.getString(col_Extra14.idx));
            setExtra15(cursor.getString(col_Extra15.idx));
            setExtra16(cursor.getString(col_Extra16.idx));
            setExtra17(cursor.getString(col_Extra17.idx));
            setExtra18(cursor.getString(col_Extra18.idx));
            setExtra19(cursor.getString(col_Extra19.idx));
            setExtra20(cursor.getString(col_Extra20.idx));
            setExtra21(cursor.getString(col_Extra21.idx));
            setExtra22(cursor.getString(col_Extra22.idx));
            setExtra23(cursor.getString(col_Extra23.idx));
            setExtra24(cursor.getString(col_Extra24.idx));
            setExtra25(cursor.getString(col_Extra25.idx));
            setChargeTypeId(cursor.getLong(col_ChargeTypeId.idx));
            setUnitId(cursor.getLong(col_UnitId.idx));
            _isTaxIncludedInPrice = cursor.getBoolean2(col_isTaxIncludedInPrice.idx);
            _taxCodeId = cursor.getLong(col_taxCodeId.idx);
            _taxRate = cursor.getDouble(col_taxRate.idx);
            _serialNumber = cursor.getString(col_serialNumber.idx);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Where two key spellings are listed, both are passed to JSONHelper together with a default:
     * ID -1, text "", price "0.0", kit link 0. Prices arrive as strings and go through
     * Double.valueOf, which throws NumberFormatException on non-numeric text. This method does not
     * catch that exception, so the JSON constructor fails with it.
     */
    @Override
    public void inflateJSON(JSONObject jsonObj) {
        // A record with neither id key gets -1, and the custom fields built below take that value
        // as their parent id.
        setID(JSONHelper.getOptionalLongValue(jsonObj, new String[]{"_id", "Id"}, -1L));
        setItemDescription(JSONHelper.getOptionalStringValue(jsonObj, new String[]{"_description", "Description"}, ""));
        setItemName(JSONHelper.getOptionalStringValue(jsonObj, new String[]{"_name", "Name"}, ""));
        // Price arrives as text. When the key is missing, the default "0.0" parses to 0.0.
        setPrice(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, new String[]{"_price", "Price"}, "0.0")));
        // UseQty is a JSON boolean stored as 1 or 0. produceNewJoblineFromKitItem treats 0 as a
        // fixed quantity of one.
        setUseQty(JSONHelper.getOptionalBooleanValue(jsonObj, new String[]{"_useQty", "UseQty"}, false) ? 1 : 0);
        setQtyPerKit(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, new String[]{"_qtyPerKit", "QtyPerKit"}, "0.0")));
        // The kit price is read from the same _price/Price keys as price, so after JSON inflation
        // the two hold the same value.
        setKitPrice(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, new String[]{"_price", "Price"}, "0.0")));
        setKitLinkID(JSONHelper.getOptionalLongValue(jsonObj, new String[]{"_kitLinkId", "KitLinkId"}, 0L));
        // The taxable flags use a single fixed key each, and a missing key counts as false, stored
        // as 0.
        setIsTaxable1(jsonObj.optBoolean("Taxable1", false) ? 1 : 0);
        setIsTaxable2(jsonObj.optBoolean("Taxable2", false) ? 1 : 0);
        setIsTaxable3(jsonObj.optBoolean("Taxable3", false) ? 1 : 0);
        setExtra1(JSONHelper.getOptionalStringValue(jsonObj, "Extra1"));
        setExtra2(JSONHelper.getOptionalStringValue(jsonObj, "Extra2"));
        setExtra3(JSONHelper.getOptionalStringValue(jsonObj, "Extra3"));
        setExtra4(JSONHelper.getOptionalStringValue(jsonObj, "Extra4"));
        setExtra5(JSONHelper.getOptionalStringValue(jsonObj, "Extra5"));
        setExtra6(JSONHelper.getOptionalStringValue(jsonObj, "Extra6"));
        setExtra7(JSONHelper.getOptionalStringValue(jsonObj, "Extra7"));
        setExtra8(JSONHelper.getOptionalStringValue(jsonObj, "Extra8"));
        setExtra9(JSONHelper.getOptionalStringValue(jsonObj, "Extra9"));
        setExtra10(JSONHelper.getOptionalStringValue(jsonObj, "Extra10"));
        setExtra11(JSONHelper.getOptionalStringValue(jsonObj, "Extra11"));
        setExtra12(JSONHelper.getOptionalStringValue(jsonObj, "Extra12"));
        setExtra13(JSONHelper.getOptionalStringValue(jsonObj, "Extra13"));
        setExtra14(JSONHelper.getOptionalStringValue(jsonObj, "Extra14"));
        setExtra15(JSONHelper.getOptionalStringValue(jsonObj, "Extra15"));
        setExtra16(JSONHelper.getOptionalStringValue(jsonObj, "Extra16"));
        setExtra17(JSONHelper.getOptionalStringValue(jsonObj, "Extra17"));
        setExtra18(JSONHelper.getOptionalStringValue(jsonObj, "Extra18"));
        setExtra19(JSONHelper.getOptionalStringValue(jsonObj, "Extra19"));
        setExtra20(JSONHelper.getOptionalStringValue(jsonObj, "Extra20"));
        setExtra21(JSONHelper.getOptionalStringValue(jsonObj, "Extra21"));
        setExtra22(JSONHelper.getOptionalStringValue(jsonObj, "Extra22"));
        setExtra23(JSONHelper.getOptionalStringValue(jsonObj, "Extra23"));
        setExtra24(JSONHelper.getOptionalStringValue(jsonObj, "Extra24"));
        setExtra25(JSONHelper.getOptionalStringValue(jsonObj, "Extra25"));
        // optLong returns 0 for a missing key, so an absent ChargeTypeId or UnitId becomes 0.
        setChargeTypeId(jsonObj.optLong("ChargeTypeId"));
        setUnitId(jsonObj.optLong("UnitId"));

        // Sync metadata defaults: EntityId 0, LastChangeMS 0 and LastChangeType "I". The
        // change-stamp key is spelled LastChangeMS.
        setEntityId(jsonObj.optLong("EntityId", 0L));
        setLastChangeMs(jsonObj.optLong("LastChangeMS", 0L));
        setLastChangeType(JSONHelper.getOptionalStringValue(jsonObj, "LastChangeType", "I"));


        // org.json defaults apply here: a missing IsTaxIncludedInPrice is false, TaxCodeId is 0,
        // TaxRate is NaN and SerialNumber is an empty string.
        _isTaxIncludedInPrice = jsonObj.optBoolean("IsTaxIncludedInPrice");
        _taxCodeId = jsonObj.optLong("TaxCodeId");
        _taxRate = jsonObj.optDouble("TaxRate");
        _serialNumber = jsonObj.optString("SerialNumber");


        // CustomFields must already exist at this point, which is why every constructor creates it
        // before inflating. Each entry takes this object's ID as its parent id, so ID has to be
        // set first, as it is at the top of this method.
        JSONArray customFields = jsonObj.optJSONArray("CustomFields");
        if (customFields != null) {
            for (int i = 0; i < customFields.length(); i++) {
                JSONObject jobj = customFields.optJSONObject(i);
                // Array entries that are not JSON objects are skipped.
                if (jobj != null) {
                    CustomField cf = new CustomField(true);
                    cf.setID(jobj.optString("Id"));
                    cf.setValue(jobj.optString("Value"));
                    cf.setParentType(7);
                    cf.setParentId(this.getID());
                    // only custom fields with a value are kept
                    if (StringHelper.isNotEmpty(cf.getValue())) {
                        CustomFields.add(cf);
                    }
                }
            }
        }
    }

    public boolean isTaxIncludedInPrice() {
        return _isTaxIncludedInPrice;
    }

    /**
     * Builds one JobLine for this kit item within mainJob. The job id and kit instance come from
     * ki; names, ids, serial number, flags, unit, charge type and Extras come from this service;
     * the schedule and the three tax rates come from mainJob. The price starts as the kit price,
     * may be replaced by a group price, then becomes 0 on a no-charge job, and the line total is
     * computed from the final price.
     */
    public JobLine produceNewJoblineFromKitItem(Job mainJob, KitInstance ki, GlobalController GC) {
        JobLine NewJL = new JobLine(true);
        NewJL.setJobID(ki.getJobID());//Link it to the father Job
        NewJL.setKitInstId(ki.getKitInstID());//Link to the KitInstance
        NewJL.setKitLinkId(getKitLinkID());
        NewJL.setDescription(getItemName());
        NewJL.setExplanation(getItemDescription());
        // The service ID is used as both the part id and the line id.
        NewJL.setPartId(getID());
        NewJL.setLineID(getID());
        NewJL.setLineType(0);
        // The schedule comes from the main job rather than from the kit instance.
        NewJL.setScheduleId(mainJob.getScheduleID());
        NewJL.setUseQty(getUseQty());
        NewJL.setSerialNumber(_serialNumber);

        // The quantity is qtyPerKit times the kit instance quantity; for example, 2.0 per kit and
        // 3 kits give 6.0. qtyPerKit is unboxed here, so it must not be null.
        double QpK = getQtyPerKit();
        double actQty = QpK * ki.getQty();
        NewJL.setQuantity(new Double(actQty));

        // When useQty is 0, the line quantity is fixed at 1.0 whatever the kit counts are,
        // replacing the product computed above.
        if (getUseQty() == 0) {
            NewJL.setQuantity(new Double(1.0));
        }
        // The kit price, not the base price, is the starting line price.
        NewJL.setPrice(getKitPrice());
        // group price for kit line items
        try {
            // The price is replaced only when price groups are enabled and the job's price group
            // has an entry for this kit link. Any exception from the service lookup or the calls
            // is caught, which keeps the kit price.
            JobPartPricingGroupService groupPriceService = CoreApplication.get().requestService(JobPartPricingGroupService.class);
            if (groupPriceService.isPriceGroupsEnabled() && groupPriceService.hasKitLinkPriceForGroup(NewJL.getKitLinkId(), mainJob.getPriceGroupId())) {
                NewJL.setPrice(groupPriceService.getKitLinkPriceForZone(NewJL.getKitLinkId(), mainJob.getPriceGroupId()));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //recalculate tax fields when the device uses tax model type 1
        DeviceSettingService deviceSettingService = CoreApplication.get().requestService(DeviceSettingService.class);
        // Only tax model type 1 copies the tax-in-price flag, tax code and rate onto the line and
        // recalculates its taxes. This runs before the no-charge step, so the recalculation sees
        // the kit or group price.
        boolean isNewTaxModal = deviceSettingService.getTaxModelType() == 1;
        if (isNewTaxModal) {
            NewJL.setTaxIncludedInPrice(isTaxIncludedInPrice());
            NewJL.setTaxCodeId(_taxCodeId);
            NewJL.setTaxRate(getTaxRate());
            JobLine.recalculateLineGlobalTaxes(NewJL, mainJob);
        }
        // A no-charge job zeroes the price after group pricing, so this overrides any price set
        // above.
        if (mainJob.isServNoCharge()) //No Charge for service
            NewJL.setPrice(0.0);
        // The line total is quantity times the final price. For example, 6.0 × 12.5 gives 75.0, a
        // useQty of 0 gives 1.0 × 12.5 = 12.5, and a no-charge job gives 0.0.
        double LineValue = NewJL.getPrice();
        double LineTot = NewJL.getQuantity() * LineValue;
        NewJL.setLineTotal(new Double(LineTot));
        NewJL.setIsTaxable1(getIsTaxable1());
        NewJL.setIsTaxable2(getIsTaxable2());
        NewJL.setIsTaxable3(getIsTaxable3());
        // The tax rates come from the job, while the taxable flags come from this service.
        NewJL.setTaxRate1(mainJob.getTaxRate1());
        NewJL.setTaxRate2(mainJob.getTaxRate2());
        NewJL.setTaxRate3(mainJob.getTaxRate3());

        NewJL.setUnitId(getUnitId());

        NewJL.setChargeTypeId(getChargeTypeId());

        // The Extras map slot for slot, Extra1 to Extra25.
        NewJL.setExtra1(getExtra1());
        NewJL.setExtra2(getExtra2());
        NewJL.setExtra3(getExtra3());
        NewJL.setExtra4(getExtra4());
        NewJL.setExtra5(getExtra5());

        NewJL.setExtra6(getExtra6());
        NewJL.setExtra7(getExtra7());
        NewJL.setExtra8(getExtra8());
        NewJL.setExtra9(getExtra9());
        NewJL.setExtra10(getExtra10());

        NewJL.setExtra11(getExtra11());
        NewJL.setExtra12(getExtra12());
        NewJL.setExtra13(getExtra13());
        NewJL.setExtra14(getExtra14());
        NewJL.setExtra15(getExtra15());

        NewJL.setExtra16(getExtra16());
        NewJL.setExtra17(getExtra17());
        NewJL.setExtra18(getExtra18());
        NewJL.setExtra19(getExtra19());
        NewJL.setExtra20(getExtra20());

        NewJL.setExtra21(getExtra21());
        NewJL.setExtra22(getExtra22());
        NewJL.setExtra23(getExtra23());
        NewJL.setExtra24(getExtra24());
        NewJL.setExtra25(getExtra25());
        // CustomField.copy receives this service's custom fields and the main job's id, and its
        // result replaces the line's CustomFields vector.
        NewJL.CustomFields = CustomField.copy(this.CustomFields, 8, -1L, mainJob.getJobID());


        return NewJL;
    }

    public void setChargeTypeId(long tmpChargeTypeId) {
        ChargeTypeId = tmpChargeTypeId;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public void setExtra1(String newExtra1) {
        Extra1 = newExtra1;
    }

    public void setExtra10(String newExtra10) {
        Extra10 = newExtra10;
    }

    public void setExtra11(String newExtra11) {
        Extra11 = newExtra11;
    }

    public void setExtra12(String newExtra12) {
        Extra12 = newExtra12;
    }

    public void setExtra13(String newExtra13) {
        Extra13 = newExtra13;
    }

    public void setExtra14(String newExtra14) {
        Extra14 = newExtra14;
    }

    public void setExtra15(String newExtra15) {
        Extra15 = newExtra15;
    }

    public void setExtra16(String newExtra16) {
        Extra16 = newExtra16;
    }

    public void setExtra17(String newExtra17) {
        Extra17 = newExtra17;
    }

    public void setExtra18(String newExtra18) {
        Extra18 = newExtra18;
    }

    public void setExtra19(String newExtra19) {
        Extra19 = newExtra19;
    }

    public void setExtra2(String newExtra2) {
        Extra2 = newExtra2;
    }

    public void setExtra20(String newExtra20) {
        Extra20 = newExtra20;
    }

    public void setExtra21(String newExtra21) {
        Extra21 = newExtra21;
    }

    public void setExtra22(String newExtra22) {
        Extra22 = newExtra22;
    }

    public void setExtra23(String newExtra23) {
        Extra23 = newExtra23;
    }

    public void setExtra24(String newExtra24) {
        Extra24 = newExtra24;
    }

    public void setExtra25(String newExtra25) {
        Extra25 = newExtra25;
    }

    public void setExtra3(String newExtra3) {
        Extra3 = newExtra3;
    }

    public void setExtra4(String newExtra4) {
        Extra4 = newExtra4;
    }

    public void setExtra5(String newExtra5) {
        Extra5 = newExtra5;
    }

    public void setExtra6(String newExtra6) {
        Extra6 = newExtra6;
    }

    public void setExtra7(String newExtra7) {
        Extra7 = newExtra7;
    }

    public void setExtra8(String newExtra8) {
        Extra8 = newExtra8;
    }

    public void setExtra9(String newExtra9) {
        Extra9 = newExtra9;
    }

    public void setID(long newID) {
        ID = newID;
    }

    public void setIsTaxable1(int newIsTaxable1) {
        IsTaxable1 = newIsTaxable1;
    }

    public void setIsTaxable2(int newIsTaxable2) {
        IsTaxable2 = newIsTaxable2;
    }

    public void setIsTaxable3(int newIsTaxable3) {
        IsTaxable3 = newIsTaxable3;
    }

    public void setItemDescription(String newItemDescription) {
        itemDescription = newItemDescription;
    }

    public void setItemName(String newItemName) {
        itemName = newItemName;
    }

    public void setKitID(long kitID) {
        this.kitID = kitID;
    }

    public void setKitLinkID(long kitLinkID) {
        this.kitLinkID = kitLinkID;
    }

    public void setKitPrice(Double kitPrice) {
        KitPrice = kitPrice;
    }

    public void setLastChangeMs(long lastChangeMs) {
        this.lastChangeMs = lastChangeMs;
    }

    public void setLastChangeType(String lastChangeType) {
        this.lastChangeType = lastChangeType;
    }

    public void setPrice(Double newPrice) {
        price = newPrice;
    }

    public void setQtyPerKit(Double qtyPerKit) {
        this.qtyPerKit = qtyPerKit;
    }

    public void setTaxCodeId(long taxId) {
        _taxCodeId = taxId;
    }

    public void setTaxRate(double taxRate) {
        _taxRate = taxRate;
    }

    public void setUnitId(long newUnitId) {
        UnitId = newUnitId;
    }

    public void setUseQty(int newUseQty) {
        useQty = newUseQty;
    }

    /**
     * Shows the serial number, two spaces, then the item name, for example "SN1  Filter change". A
     * null field prints as "null".
     */
    @Override
    public String toString() {
        return _serialNumber + "  " + itemName;
    }

    /**
     * qtyPerKit starts at 0.0 because produceNewJoblineFromKitItem unboxes it into a double, and a
     * null would throw there for an object built without inflation.
     */
    private Double qtyPerKit = 0.0;
    private long kitLinkID;
    private long kitID;
    private long entityId;
    private long lastChangeMs;
    /**
     * lastChangeType starts as an empty string, and inflateJSON sets "I" when the key is missing.
     */
    private String lastChangeType = "";
    public Double realPrice;
    private Double KitPrice = 0.0;
    public boolean _ServConCovMatch;
    public Double _qty = new Double(1);
    public Double _taxRate1 = 0.0;
    public Double _taxRate2 = 0.0;
    public Double _taxRate3 = 0.0;
    public Double _ServConCovChrg = 0.0;
    public Double _ServConCovQty = 0.0;
    public long _ServConLineId = 0;
    public long _CoverageMode = 0;

    /**
     * CustomFields is created before inflating so that callers always get a non-null vector,
     * although the cursor path adds no custom fields.
     */
    public Service(ICursor tmpCursor) {
        CustomFields = new Vector();
        inflateFromCursor(tmpCursor);
    }

    /**
     * CustomFields must exist before inflateJSON runs, because it appends to the vector.
     */
    public Service(JSONObject tmpObj) {
        CustomFields = new Vector();
        inflateJSON(tmpObj);
    }

    /**
     * A raw Vector of CustomField entries that inflateJSON fills and that
     * produceNewJoblineFromKitItem passes to CustomField.copy.
     */
    public Vector CustomFields;

    /**
     * Builds a service with only the field defaults and an empty CustomFields vector.
     */
    public Service(boolean noInflate) {
        CustomFields = new Vector();
    }

}
