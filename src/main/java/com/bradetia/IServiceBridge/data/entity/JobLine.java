/*
 * Models one line of a job (description, price, quantity, tax, service-contract coverage, 25
 * free-text extras, third-party billers and custom fields) and maps it to the local JobLine table.
 * A line is filled from a database cursor by fixed column index, from a streaming Gson JsonReader,
 * or from an org.json JSONObject. It is written back through positional bindings whose positions
 * must match the SQL strings built by the static helpers. Totals come from the price and an
 * adjusted quantity, where a flat-fee line counts as quantity 1 and contract coverage can reduce
 * the charge. The tExtra fields keep a snapshot of the extras so that later edits can be detected.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.ExceptionLog;
import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.iview.ICustomFieldsOwner;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.entity.Entity2;
import com.bradetia.sb.helpers.JSONHelper;
import com.bradetia.sb.helpers.StringHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobLine extends IEntity implements ICustomFieldsOwner.ICustomFieldsEntity, Entity2 {

    /**
     * Every SQL builder in this class concatenates this name. It is public, static and not final,
     * so reassigning it changes the table that all later generated SQL targets.
     */
    public static String DB_TABLE_NAME = "JobLine";
    /**
     * Each Endesc pairs a cursor index with a column name and a SQLite type. inflateFromCursor
     * reads by the index, not by the name, so the query that produced the cursor must return
     * columns in exactly this order, for example a SELECT * on a table created by DB_TABLE_SCHEMA.
     */
    public static Endesc col_jobID = new Endesc(0, "jobID", "INTEGER");
    public static Endesc col_lineID = new Endesc(1, "lineID", "INTEGER");
    public static Endesc col_description = new Endesc(2, "description", "TEXT");
    public static Endesc col_explanation = new Endesc(3, "explanation", "TEXT");
    /**
     * Money and quantity columns are declared FLOAT. They are read back through getDoubleClass
     * into boxed Double fields.
     */
    public static Endesc col_price = new Endesc(4, "price", "FLOAT");
    public static Endesc col_quantity = new Endesc(5, "quantity", "FLOAT");
    public static Endesc col_lineTax = new Endesc(6, "lineTax", "FLOAT");
    public static Endesc col_lineTotal = new Endesc(7, "lineTotal", "FLOAT");
    /**
     * Holds 0 for a service line and 1 for anything else, as the two JSON parsers encode it.
     * isFlatFee depends on this value.
     */
    public static Endesc col_lineType = new Endesc(8, "lineType", "INTEGER");
    public static Endesc col_scheduleId = new Endesc(9, "scheduleId", "INTEGER");
    public static Endesc col_useQty = new Endesc(10, "useQty", "INTEGER");
    public static Endesc col_serialNumber = new Endesc(11, "serialNumber", "TEXT");
    public static Endesc col_IsTaxable1 = new Endesc(12, "IsTaxable1", "INTEGER");
    public static Endesc col_IsTaxable2 = new Endesc(13, "IsTaxable2", "INTEGER");
    public static Endesc col_IsTaxable3 = new Endesc(14, "IsTaxable3", "INTEGER");
    public static Endesc col_TaxRate1 = new Endesc(15, "TaxRate1", "FLOAT");
    public static Endesc col_TaxRate2 = new Endesc(16, "TaxRate2", "FLOAT");
    public static Endesc col_TaxRate3 = new Endesc(17, "TaxRate3", "FLOAT");
    public static Endesc col_KitInstId = new Endesc(18, "KitInstId", "INTEGER");
    /**
     * The SQL column is named "PartId" with a capital P, while the descriptor is named col_partId.
     * Any hand-written SQL must use the column spelling.
     */
    public static Endesc col_partId = new Endesc(19, "PartId", "INTEGER");
    /**
     * Extra1 to Extra25 take indices 20 to 44 in order. getExtraFieldValue and setExtraFieldValue
     * reach the same fields by the numbers 1 to 25.
     */
    public static Endesc col_Extra1 = new Endesc(20, "Extra1", "TEXT");
    public static Endesc col_Extra2 = new Endesc(21, "Extra2", "TEXT");
    public static Endesc col_Extra3 = new Endesc(22, "Extra3", "TEXT");
    public static Endesc col_Extra4 = new Endesc(23, "Extra4", "TEXT");
    public static Endesc col_Extra5 = new Endesc(24, "Extra5", "TEXT");
    public static Endesc col_Extra6 = new Endesc(25, "Extra6", "TEXT");
    public static Endesc col_Extra7 = new Endesc(26, "Extra7", "TEXT");
    public static Endesc col_Extra8 = new Endesc(27, "Extra8", "TEXT");
    public static Endesc col_Extra9 = new Endesc(28, "Extra9", "TEXT");
    public static Endesc col_Extra10 = new Endesc(29, "Extra10", "TEXT");
    public static Endesc col_Extra11 = new Endesc(30, "Extra11", "TEXT");
    public static Endesc col_Extra12 = new Endesc(31, "Extra12", "TEXT");
    public static Endesc col_Extra13 = new Endesc(32, "Extra13", "TEXT");
    public static Endesc col_Extra14 = new Endesc(33, "Extra14", "TEXT");
    public static Endesc col_Extra15 = new Endesc(34, "Extra15", "TEXT");
    public static Endesc col_Extra16 = new Endesc(35, "Extra16", "TEXT");
    public static Endesc col_Extra17 = new Endesc(36, "Extra17", "TEXT");
    public static Endesc col_Extra18 = new Endesc(37, "Extra18", "TEXT");
    public static Endesc col_Extra19 = new Endesc(38, "Extra19", "TEXT");
    public static Endesc col_Extra20 = new Endesc(39, "Extra20", "TEXT");
    public static Endesc col_Extra21 = new Endesc(40, "Extra21", "TEXT");
    public static Endesc col_Extra22 = new Endesc(41, "Extra22", "TEXT");
    public static Endesc col_Extra23 = new Endesc(42, "Extra23", "TEXT");
    public static Endesc col_Extra24 = new Endesc(43, "Extra24", "TEXT");
    public static Endesc col_Extra25 = new Endesc(44, "Extra25", "TEXT");
    /**
     * The four ServCon columns and CoverageMode hold the service-contract coverage that
     * CalcLineTotalForJobTotal subtracts from the line charge.
     */
    public static Endesc col_ServConCovChrg = new Endesc(45, "ServConCovChrg", "FLOAT");
    public static Endesc col_ServConCovQty = new Endesc(46, "ServConCovQty", "FLOAT");
    /**
     * Booleans such as this one and IsInvoiced are stored as INTEGER 0 or 1 and are converted back
     * when read from the cursor.
     */
    public static Endesc col_ServConCovMatch = new Endesc(47, "ServConCovMatch", "INTEGER");
    public static Endesc col_ServConLineId = new Endesc(48, "ServConLineId", "INTEGER");
    public static Endesc col_CoverageMode = new Endesc(49, "CoverageMode", "INTEGER");
    public static Endesc col_ChargeTypeId = new Endesc(50, "ChargeTypeId", "INTEGER");
    public static Endesc col_UnitId = new Endesc(51, "UnitId", "INTEGER");
    public static Endesc col_OSEquipmentId = new Endesc(52, "OSEquipmentId", "INTEGER");
    public static Endesc col_OSEquipmentManufacturer = new Endesc(53, "OSEquipmentManufacturer", "TEXT");
    public static Endesc col_OSEquipmentModelNumber = new Endesc(54, "OSEquipmentModelNumber", "TEXT");
    public static Endesc col_OSEquipmentSerialNumber = new Endesc(55, "OSEquipmentSerialNumber", "TEXT");
    public static Endesc col_IsInvoiced = new Endesc(56, "IsInvoiced", "INTEGER");
    public static Endesc col_isTaxIncludedInPrice = new Endesc(57, "isTaxIncludedInPrice", "INTEGER");
    public static Endesc col_taxCodeId = new Endesc(58, "taxCodeId", "INTEGER");
    public static Endesc col_taxRate = new Endesc(59, "taxRate", "FLOAT");
    public static Endesc col_kitLinkId = new Endesc(60, "kitLinkId", "INTEGER");
    public static Endesc col_displayOrder = new Endesc(61, "displayOrder", "INTEGER");
    /**
     * Index 62 is read by inflateFromCursor into LockItems. The line can also get this flag from
     * the JSON parsers.
     */
    public static Endesc col_LockItems = new Endesc(62, "LockItems", "INTEGER");

    /**
     * jobID and lineID together identify a row in getDeleteSQL and getPrepareUpdateSQL.
     * getPrepareExtraUpdateSQL filters on lineID only.
     */
    private long jobID;
    private long lineID;

    private String description = "";
    private String explanation = "";
    /**
     * The boxed Doubles start at 0.0 so that getPrice().doubleValue() and the quantity getters can
     * be called on a freshly built line before any data is loaded.
     */
    private Double price = 0.0d;
    private Double quantity = 0.0d;
    private Double lineTax = 0.0d;
    private Double lineTotal = 0.0d;
    /**
     * 0 marks a service line. Both parsers set 0 only when LineType equals "service", ignoring
     * case.
     */
    private int lineType;
    private long scheduleId;
    /**
     * A 0/1 flag. A service line (lineType 0) with useQty 0 is a flat fee, and its quantity is
     * treated as 1.
     */
    private int useQty;
    private String serialNumber = "";

    /**
     * The IsTaxable flags are stored as ints, 1 or 0, because the parsers convert JSON booleans
     * that way.
     */
    private int IsTaxable1;
    private int IsTaxable2;
    private int IsTaxable3;
    private Double TaxRate1 = 0.0d;
    private Double TaxRate2 = 0.0d;
    private Double TaxRate3 = 0.0d;
    private long KitInstId = 0;
    private long PartId = 0;

    private String Extra1 = "", Extra2 = "", Extra3 = "", Extra4 = "", Extra5 = "", Extra6 = "", Extra7 = "", Extra8 = "",
            Extra9 = "", Extra10 = "", Extra11 = "", Extra12 = "", Extra13 = "", Extra14 = "", Extra15 = "", Extra16 = "",
            Extra17 = "", Extra18 = "", Extra19 = "", Extra20 = "", Extra21 = "", Extra22 = "", Extra23 = "", Extra24 = "", Extra25 = "";

    private Double ServConCovChrg = 0.0d;
    private Double ServConCovQty = 0.0d;
    /**
     * When true on a contract-adjusted line, CalcLineTotalForJobTotal returns 0 for the line.
     */
    private boolean ServConCovMatch;
    /**
     * A value above 0, together with a non-zero CoverageMode, makes IsServConAdjusted true.
     */
    private long ServConLineId = 0;
    /**
     * CalcLineTotalForJobTotal acts on 1 (covered quantity) and 2 (covered charge). 0 turns
     * coverage off, and any other value leaves the charge unchanged.
     */
    private int CoverageMode = 0;
    private long ChargeTypeId = 0;
    private long UnitId = 0;

    private long OSEquipmentId = 0;
    private String OSEquipmentManufacturer = "", OSEquipmentModelNumber = "", OSEquipmentSerialNumber = "";
    /**
     * The underscored fields carry the per-line tax model that recalculateLineGlobalTaxes reads
     * and can clear.
     */
    private boolean _isInvoiced = false;
    private boolean _isTaxIncludedInPrice;
    private long _taxCodeId;
    private double _taxRate;
    /**
     * Filled from the JSON key "KitPartId", which is separate from KitInstId.
     */
    private long _kitLinkId;
    /**
     * Filled from the JSON key "Order". The cursor reads it through getInteger and widens it to
     * long.
     */
    private long _displayOrder;
    private boolean LockItems;

    // temp fields
    public long tempLineID = 0;

    /**
     * Snapshot of Extra1 to Extra25 taken by initTempExtraFieldsValues and compared by
     * isExtraFieldsChanged. These fields are never persisted.
     */
    public String tExtra1 = "",    tExtra2 = "",   tExtra3="",    tExtra4="",    tExtra5="",
                    tExtra6="",    tExtra7="",     tExtra8="",    tExtra9="",    tExtra10="",
                    tExtra11="",   tExtra12="",    tExtra13="",   tExtra14="",   tExtra15="",
                    tExtra16="",   tExtra17="",    tExtra18="",   tExtra19="",   tExtra20="";
    public String tExtra21="",     tExtra22="" ,   tExtra23="",   tExtra24="" ,  tExtra25="";
    /**
     * Price used for display totals. setPrice overwrites it on every call, so a custom display
     * value has to be assigned after the price is set.
     */
    public Double displayPrice;

    /**
     * Raw Vector of ThirdPartyBiller objects. GetLineTPBShare casts each element, so any other
     * element type fails with ClassCastException.
     */
    public Vector ThirdPartyBillers;
    /**
     * Raw Vector of CustomField objects. inflateFromReader replaces it, while inflateJSON appends
     * to it.
     */
    public Vector CustomFields = new Vector();

    /**
     * Every constructor creates both vectors so that later code can iterate them without null
     * checks.
     */
    public JobLine() {
        ThirdPartyBillers = new Vector();
        CustomFields = new Vector();
    }

    /**
     * The boolean argument is ignored. The result is the same as the no-argument constructor.
     */
    public JobLine(boolean dummy) {
        ThirdPartyBillers = new Vector();
        CustomFields = new Vector();
    }

    /**
     * Builds a line from the cursor's current row, using the fixed Endesc indices.
     */
    public JobLine(ICursor cursor) {
        ThirdPartyBillers = new Vector();
        CustomFields = new Vector();
        inflateFromCursor(cursor);
    }

    /**
     * Builds a line from a JSONObject. jobID stays 0 because inflateJSON never sets it.
     */
    public JobLine(JSONObject jsonObj) {
        ThirdPartyBillers = new Vector();
        CustomFields = new Vector();
        inflateJSON(jsonObj);
    }

    /**
     * Sets jobID before parsing. inflateJSON does not read a job ID from the JSON, so this value
     * survives.
     */
    public JobLine(JSONObject jsonObj, long jobID) {
        ThirdPartyBillers = new Vector();
        CustomFields = new Vector();
        setJobID(jobID);
        inflateJSON(jsonObj);
    }

    /**
     * Charge the line adds to the job total: adjusted quantity times price, less any contract
     * coverage. Example: price 50 and quantity 3 give 150. Covered charge 40 in mode 2 gives 110.
     * Covered quantity 2 in mode 1 gives 50 × (3 − 2) = 50. A coverage match gives 0. A line that
     * is not contract-adjusted returns 150 unchanged.
     */
    public double CalcLineTotalForJobTotal() {
        double rValue = (getQtyAdjusted() * getPrice());
        if (IsServConAdjusted()) {

            // A full coverage match zeroes the line whatever mode is set.
            if (ServConCovMatch) {
                rValue = 0;
            } else{
                // The covered charge is capped at the line's full charge, so the result never
                // drops below 0. With price 50, quantity 3 and covered charge 200, dTemp becomes
                // 150 and the result becomes 0.
                if (getCoverageMode() == 2) {
                    //Covered Charges
                    double dTemp = (getServConCovChrg().doubleValue() > getPrice().doubleValue()*getQtyAdjusted()) ? (getPrice().doubleValue()*getQtyAdjusted()) : getServConCovChrg().doubleValue();
                    // getPrice() and the Double from getServConCovChrg are unboxed here, so a null
                    // in either throws NullPointerException.
                    rValue = getPrice() * getQtyAdjusted() - dTemp;
                }

                // The covered quantity is capped at the adjusted quantity. Covered quantity 5 on a
                // quantity of 3 gives dTemp 3 and a charge of 0.
                if (getCoverageMode() == 1) {
                    //Covered Quantity
                    double dTemp = (getServConCovQty().doubleValue() > getQtyAdjusted()) ? getQtyAdjusted() : getServConCovQty().doubleValue();
                    rValue = getPrice() * (getQtyAdjusted() - dTemp);
                }
            }
        }
        return rValue;
    }

    /**
     * BigDecimal version without contract coverage. The price is scaled to 7 places, multiplied by
     * the adjusted quantity and rounded HALF_UP to 2 places. Example: price 19.995 and quantity 3
     * give 59.985, which rounds to 59.99.
     */
    public BigDecimal CalcLineTotalForJobTotalDecimal() {
        BigDecimal qty = getQtyAdjustedDecimal();

        BigDecimal rValue = BigDecimal.valueOf(getPrice().doubleValue()).setScale(7, RoundingMode.HALF_UP).multiply(qty).setScale(2, RoundingMode.HALF_UP);

        return rValue;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public double GetLineTPBShare() {
        // Sums getPercent over every biller on the line. An empty vector returns 0.0, and two
        // billers at 30 and 20 return 50.0.
        double dCost = 0.0;
        for (int i = 0; i < ThirdPartyBillers.size(); i++) {
            ThirdPartyBiller tpb = (ThirdPartyBiller) ThirdPartyBillers.elementAt(i);
            dCost += tpb.getPercent();
        }
        return dCost;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public boolean IsServConAdjusted() {
        // A line counts as contract-adjusted only when it points to a contract line (ID above 0)
        // and has a non-zero coverage mode. A negative ServConLineId never qualifies.
        return ((getServConLineId() > 0) && (getCoverageMode() != 0));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static String DB_TABLE_SCHEMA() {
        // Column names are wrapped in single quotes, which SQLite accepts as identifiers here. The
        // columns are listed from jobID to displayOrder in the same order as their Endesc indices.
        // IF NOT EXISTS means an existing table is left as it is, so a new column is never added
        // by this statement.
        return "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' (" +
                "  '"
                + col_jobID.name + "' " + col_jobID.attr
                + ",'" + col_lineID.name + "' " + col_lineID.attr
                + ",'" + col_description.name + "' " + col_description.attr
                + ",'" + col_explanation.name + "' " + col_explanation.attr
                + ",'" + col_price.name + "' " + col_price.attr
                + ",'" + col_quantity.name + "' " + col_quantity.attr
                + ",'" + col_lineTax.name + "' " + col_lineTax.attr
                + ",'" + col_lineTotal.name + "' " + col_lineTotal.attr
                + ",'" + col_lineType.name + "' " + col_lineType.attr
                + ",'" + col_scheduleId.name + "' " + col_scheduleId.attr
                + ",'" + col_useQty.name + "' " + col_useQty.attr
                + ",'" + col_serialNumber.name + "' " + col_serialNumber.attr
                + ",'" + col_IsTaxable1.name + "' " + col_IsTaxable1.attr
                + ",'" + col_IsTaxable2.name + "' " + col_IsTaxable2.attr
                + ",'" + col_IsTaxable3.name + "' " + col_IsTaxable3.attr
                + ",'" + col_TaxRate1.name + "' " + col_TaxRate1.attr
                + ",'" + col_TaxRate2.name + "' " + col_TaxRate2.attr
                + ",'" + col_TaxRate3.name + "' " + col_TaxRate3.attr
                + ",'" + col_KitInstId.name + "' " + col_KitInstId.attr
                + ",'" + col_partId.name + "' " + col_partId.attr
                + ",'" + col_Extra1.name + "' " + col_Extra1.attr
                + ",'" + col_Extra2.name + "' " + col_Extra2.attr
                + ",'" + col_Extra3.name + "' " + col_Extra3.attr
                + ",'" + col_Extra4.name + "' " + col_Extra4.attr
                + ",'" + col_Extra5.name + "' " + col_Extra5.attr
                + ",'" + col_Extra6.name + "' " + col_Extra6.attr
                + ",'" + col_Extra7.name + "' " + col_Extra7.attr
                + ",'" + col_Extra8.name + "' " + col_Extra8.attr
                + ",'" + col_Extra9.name + "' " + col_Extra9.attr
                + ",'" + col_Extra10.name + "' " + col_Extra10.attr
                + ",'" + col_Extra11.name + "' " + col_Extra11.attr
                + ",'" + col_Extra12.name + "' " + col_Extra12.attr
                + ",'" + col_Extra13.name + "' " + col_Extra13.attr
                + ",'" + col_Extra14.name + "' " + col_Extra14.attr
                + ",'" + col_Extra15.name + "' " + col_Extra15.attr
                + ",'" + col_Extra16.name + "' " + col_Extra16.attr
                + ",'" + col_Extra17.name + "' " + col_Extra17.attr
                + ",'" + col_Extra18.name + "' " + col_Extra18.attr
                + ",'" + col_Extra19.name + "' " + col_Extra19.attr
                + ",'" + col_Extra20.name + "' " + col_Extra20.attr
                + ",'" + col_Extra21.name + "' " + col_Extra21.attr
                + ",'" + col_Extra22.name + "' " + col_Extra22.attr
                + ",'" + col_Extra23.name + "' " + col_Extra23.attr
                + ",'" + col_Extra24.name + "' " + col_Extra24.attr
                + ",'" + col_Extra25.name + "' " + col_Extra25.attr
                + ",'" + col_ServConCovChrg.name + "' " + col_ServConCovChrg.attr
                + ",'" + col_ServConCovQty.name + "' " + col_ServConCovQty.attr
                + ",'" + col_ServConCovMatch.name + "' " + col_ServConCovMatch.attr
                + ",'" + col_ServConLineId.name + "' " + col_ServConLineId.attr
                + ",'" + col_CoverageMode.name + "' " + col_CoverageMode.attr
                + ",'" + col_ChargeTypeId.name + "' " + col_ChargeTypeId.attr
                + ",'" + col_UnitId.name + "' " + col_UnitId.attr
                + ",'" + col_OSEquipmentId.name + "' " + col_OSEquipmentId.attr
                + ",'" + col_OSEquipmentManufacturer.name + "' " + col_OSEquipmentManufacturer.attr
                + ",'" + col_OSEquipmentModelNumber.name + "' " + col_OSEquipmentModelNumber.attr
                + ",'" + col_OSEquipmentSerialNumber.name + "' " + col_OSEquipmentSerialNumber.attr
                + ",'" + col_IsInvoiced.name + "' " + col_IsInvoiced.attr
                + ",'" + col_isTaxIncludedInPrice.name + "' " + col_isTaxIncludedInPrice.attr
                + ",'" + col_taxCodeId.name + "' " + col_taxCodeId.attr
                + ",'" + col_taxRate.name + "' " + col_taxRate.attr
                + ",'" + col_kitLinkId.name + "' " + col_kitLinkId.attr
                + ",'" + col_displayOrder.name + "' " + col_displayOrder.attr
                + " )";
    }

    /**
     * Binds positions 1 to 62 in the column order of getPrepareInsertSQL. If any bind throws, the
     * exception is printed and the remaining positions stay unbound, because the loop is a
     * straight sequence in one try block.
     */
    @Override
    public void bindInsertStatement(IStatement st) {
        try {
            // Positions 1 and 2 are the job and line keys. Moving them would shift every later
            // position.
            st.bindLong(1, getJobID());
            st.bindLong(2, getLineID());
            st.bind(3, getDescription());
            st.bind(4, getExplanation());
            st.bind(5, getPrice());
            st.bind(6, getQuantity());
            st.bind(7, getLineTax());
            st.bind(8, getLineTotal());
            st.bind(9, getLineType());

            st.bindLong(10, getScheduleId());
            st.bind(11, getUseQty());
            st.bind(12, getSerialNumber());
            st.bind(13, getIsTaxable1());
            st.bind(14, getIsTaxable2());
            st.bind(15, getIsTaxable3());
            st.bind(16, getTaxRate1());
            st.bind(17, getTaxRate2());
            st.bind(18, getTaxRate3());

            st.bindLong(19, getKitInstId());
            st.bindLong(20, getPartId());
            st.bind(21, getExtra1());
            st.bind(22, getExtra2());
            st.bind(23, getExtra3());
            st.bind(24, getExtra4());
            st.bind(25, getExtra5());
            st.bind(26, getExtra6());
            st.bind(27, getExtra7());
            st.bind(28, getExtra8());
            st.bind(29, getExtra9());
            st.bind(30, getExtra10());
            st.bind(31, getExtra11());
            st.bind(32, getExtra12());
            st.bind(33, getExtra13());
            st.bind(34, getExtra14());
            st.bind(35, getExtra15());
            st.bind(36, getExtra16());
            st.bind(37, getExtra17());
            st.bind(38, getExtra18());
            st.bind(39, getExtra19());
            st.bind(40, getExtra20());
            st.bind(41, getExtra21());
            st.bind(42, getExtra22());
            st.bind(43, getExtra23());
            st.bind(44, getExtra24());
            st.bind(45, getExtra25());

            st.bind(46, getServConCovChrg());
            st.bind(47, getServConCovQty());
            // The boolean is bound as 1L or 0L so the INTEGER column gets the same 0/1 encoding
            // that inflateFromCursor expects.
            st.bind(48, (isServConCovMatch()) ? 1L : 0L);
            st.bindLong(49, getServConLineId());
            st.bind(50, getCoverageMode());
            st.bindLong(51, getChargeTypeId());
            st.bindLong(52, getUnitId());
            st.bindLong(53, getOSEquipmentId());
            st.bind(54, getOSEquipmentManufacturer());
            st.bind(55, getOSEquipmentModelNumber());
            st.bind(56, getOSEquipmentSerialNumber());
            st.bind(57, (_isInvoiced) ? 1L : 0L);
            // This flag goes through bindBoolean, unlike the 1L/0L encoding at positions 48 and
            // 57. inflateFromCursor reads it back with getBoolean2.
            st.bindBoolean(58, _isTaxIncludedInPrice);
            st.bindLong(59, _taxCodeId);
            st.bindDouble(60, _taxRate);
            st.bindLong(61, _kitLinkId);
            st.bindLong(62, _displayOrder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same 62 positions and values as bindInsertStatement, returned as a Binder list instead of
     * being applied at once. The two methods must stay in step. The third Binder argument pairs 0
     * with int values, 1 with text and 2 with Double values throughout this file.
     */
    public Vector getPrepareInsertStatementBinders() {
        Vector binders = new Vector();

        binders.addElement(Binder.fromLong(1, getJobID()));
        binders.addElement(Binder.fromLong(2, getLineID()));
        binders.addElement(new Binder(3, getDescription(), 1));
        binders.addElement(new Binder(4, getExplanation(), 1));
        binders.addElement(new Binder(5, getPrice(), 2));
        binders.addElement(new Binder(6, getQuantity(), 2));
        binders.addElement(new Binder(7, getLineTax(), 2));
        binders.addElement(new Binder(8, getLineTotal(), 2));
        binders.addElement(new Binder(9, getLineType(), 0));

        binders.addElement(Binder.fromLong(10, getScheduleId()));
        binders.addElement(new Binder(11, getUseQty(), 0));
        binders.addElement(new Binder(12, getSerialNumber(), 1));
        binders.addElement(new Binder(13, getIsTaxable1(), 0));
        binders.addElement(new Binder(14, getIsTaxable2(), 0));
        binders.addElement(new Binder(15, getIsTaxable3(), 0));
        binders.addElement(new Binder(16, getTaxRate1(), 2));
        binders.addElement(new Binder(17, getTaxRate2(), 2));
        binders.addElement(new Binder(18, getTaxRate3(), 2));

        binders.addElement(Binder.fromLong(19, getKitInstId()));
        binders.addElement(Binder.fromLong(20, getPartId()));
        binders.addElement(new Binder(21, getExtra1(), 1));
        binders.addElement(new Binder(22, getExtra2(), 1));
        binders.addElement(new Binder(23, getExtra3(), 1));
        binders.addElement(new Binder(24, getExtra4(), 1));
        binders.addElement(new Binder(25, getExtra5(), 1));
        binders.addElement(new Binder(26, getExtra6(), 1));
        binders.addElement(new Binder(27, getExtra7(), 1));
        binders.addElement(new Binder(28, getExtra8(), 1));
        binders.addElement(new Binder(29, getExtra9(), 1));
        binders.addElement(new Binder(30, getExtra10(), 1));
        binders.addElement(new Binder(31, getExtra11(), 1));
        binders.addElement(new Binder(32, getExtra12(), 1));
        binders.addElement(new Binder(33, getExtra13(), 1));
        binders.addElement(new Binder(34, getExtra14(), 1));
        binders.addElement(new Binder(35, getExtra15(), 1));
        binders.addElement(new Binder(36, getExtra16(), 1));
        binders.addElement(new Binder(37, getExtra17(), 1));
        binders.addElement(new Binder(38, getExtra18(), 1));
        binders.addElement(new Binder(39, getExtra19(), 1));
        binders.addElement(new Binder(40, getExtra20(), 1));
        binders.addElement(new Binder(41, getExtra21(), 1));
        binders.addElement(new Binder(42, getExtra22(), 1));
        binders.addElement(new Binder(43, getExtra23(), 1));
        binders.addElement(new Binder(44, getExtra24(), 1));
        binders.addElement(new Binder(45, getExtra25(), 1));

        binders.addElement(new Binder(46, getServConCovChrg(), 2));
        binders.addElement(new Binder(47, getServConCovQty(), 2));
        // The boolean becomes the int 1 or 0 with type code 0, matching the INTEGER column.
        binders.addElement(new Binder(48, (isServConCovMatch()) ? 1 : 0, 0));
        binders.addElement(Binder.fromLong(49, getServConLineId()));
        binders.addElement(new Binder(50, getCoverageMode(), 0));
        binders.addElement(Binder.fromLong(51, getChargeTypeId()));
        binders.addElement(Binder.fromLong(52, getUnitId()));
        binders.addElement(Binder.fromLong(53, getOSEquipmentId()));
        binders.addElement(new Binder(54, getOSEquipmentManufacturer(), 1));
        binders.addElement(new Binder(55, getOSEquipmentModelNumber(), 1));
        binders.addElement(new Binder(56, getOSEquipmentSerialNumber(), 1));
        binders.addElement(new Binder(57, (_isInvoiced) ? 1 : 0, 0));
        // Long, boolean and double values use the typed factories instead of the code-based
        // constructor.
        binders.addElement(Binder.fromBoolean(58, _isTaxIncludedInPrice));
        binders.addElement(Binder.fromLong(59, _taxCodeId));
        binders.addElement(Binder.fromDouble(60, _taxRate));
        binders.addElement(Binder.fromLong(61, _kitLinkId));
        binders.addElement(Binder.fromLong(62, _displayOrder));
        return binders;
    }

    /**
     * Reads each field by its fixed Endesc index. The first exception stops the rest of the reads,
     * prints the stack trace and leaves those fields at their earlier values.
     */
    @Override
    public void inflateFromCursor(ICursor cursor) {
        try {

            setJobID(cursor.getLong(col_jobID.idx));
            setDescription(cursor.getString(col_description.idx));
            setExplanation(cursor.getString(col_explanation.idx));
            setLineID(cursor.getLong(col_lineID.idx));
            setLineType(cursor.getInteger(col_lineType.idx));
            setLineTax(cursor.getDoubleClass(col_lineTax.idx));
            setLineTotal(cursor.getDoubleClass(col_lineTotal.idx));
            setPrice(cursor.getDoubleClass(col_price.idx));
            setQuantity(cursor.getDoubleClass(col_quantity.idx));
            setScheduleId(cursor.getLong(col_scheduleId.idx));
            setUseQty(cursor.getInteger(col_useQty.idx));
            setSerialNumber(cursor.getString(col_serialNumber.idx));

            setIsTaxable1(cursor.getInteger(col_IsTaxable1.idx));
            setIsTaxable2(cursor.getInteger(col_IsTaxable2.idx));
            setIsTaxable3(cursor.getInteger(col_IsTaxable3.idx));

            setTaxRate1(cursor.getDoubleClass(col_TaxRate1.idx));
            setTaxRate2(cursor.getDoubleClass(col_TaxRate2.idx));
            setTaxRate3(cursor.getDoubleClass(col_TaxRate3.idx));

            setKitInstId(cursor.getLong(col_KitInstId.idx));
            setPartId(cursor.getLong(col_partId.idx));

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

            setServConCovChrg(cursor.getDoubleClass(col_ServConCovChrg.idx));
            setServConCovQty(cursor.getDoubleClass(col_ServConCovQty.idx));
            // Only the exact value 1 counts as true here. Any stored integer other than 1,
            // including 2, reads as false.
            setServConCovMatch((cursor.getInteger(col_ServConCovMatch.idx) == 1) ? true : false);
            setServConLineId(cursor.getLong(col_ServConLineId.idx));
            setCoverageMode(cursor.getInteger(col_CoverageMode.idx));
            setChargeTypeId(cursor.getLong(col_ChargeTypeId.idx));
            setUnitId(cursor.getLong(col_UnitId.idx));
            setOSEquipmentId(cursor.getLong(col_OSEquipmentId.idx));
            setOSEquipmentManufacturer(cursor.getString(col_OSEquipmentManufacturer.idx));
            setOSEquipmentModelNumber(cursor.getString(col_OSEquipmentModelNumber.idx));
            setOSEquipmentSerialNumber(cursor.getString(col_OSEquipmentSerialNumber.idx));
            // IsInvoiced uses a non-zero test instead, so 2 would read as true, unlike
            // ServConCovMatch and LockItems.
            setInvoiced((cursor.getInteger(col_IsInvoiced.idx) != 0));

            // The tax fields are assigned directly, bypassing the setters. This matters only if a
            // setter later gains side effects.
            _isTaxIncludedInPrice = cursor.getBoolean2(col_isTaxIncludedInPrice.idx);
            _taxCodeId            = cursor.getLong(col_taxCodeId.idx);
            _taxRate              = cursor.getDouble(col_taxRate.idx);
            _kitLinkId            = cursor.getLong(col_kitLinkId.idx);
            _displayOrder         = cursor.getInteger(col_displayOrder.idx);
            // LockItems also requires exactly 1 to be true.
            setLockItems((cursor.getInteger(col_LockItems.idx) == 1) ? true : false);

        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
    }

    /**
     * Streams one JSON object into this line. Before reading, it sets lineID to -1, lineType to 1,
     * scheduleId to -1 and tempLineID to -1, so an absent or null key leaves those defaults.
     * Billers and custom fields are gathered in local vectors and linked to the line ID only after
     * the object is closed, because LineId may appear after the arrays. Unknown keys are skipped.
     */
    @Override
    public void inflateFromReader(JsonReader reader) throws Exception {
        String name = null;
        Vector lineTpbs = new Vector();
        Vector customFields = new Vector();

        setLineID(-1);
        setLineType(1);
        setScheduleId(-1);
        tempLineID = -1;

        reader.beginObject();

        while (reader.hasNext()) {

            name = reader.nextName();

            // A JSON null for any key is consumed and ignored, so the field keeps its earlier
            // value or default.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }

            // The description comes from the key "Description15". A plain "Description" key is
            // skipped by the final else.
            if (name.equals("Description15")) {
                setDescription(reader.nextString());
            } else if (name.equals("Explanation")) {
                setExplanation(reader.nextString());
            } else if (name.equals("LineId")) {
                setLineID(reader.nextLong());
            } else if (name.equals("LineType")) {
                // "Service" in any case maps to 0, and any other string, such as "Part", maps to
                // 1.
                setLineType(reader.nextString().toLowerCase().equals("service") ? 0 : 1);
            } else if (name.equals("LineTax")) {
                setLineTax(reader.nextDouble());
            } else if (name.equals("LineTotal")) {
                setLineTotal(reader.nextDouble());
            } else if (name.equals("Price")) {
                setPrice(reader.nextDouble());
            } else if (name.equals("Qty")) {
                setQuantity(reader.nextDouble());
            } else if (name.equals("ScheduleId")) {
                setScheduleId(reader.nextLong());
            } else if (name.equals("UseQty")) {
                // The JSON boolean is stored as the int 1 or 0.
                setUseQty(reader.nextBoolean() ? 1 : 0);
            } else if (name.equals("SerialNumber")) {
                setSerialNumber(reader.nextString());
            } else if (name.equals("IsTaxable1")) {
                setIsTaxable1(reader.nextBoolean() ? 1 : 0);
            } else if (name.equals("IsTaxable2")) {
                setIsTaxable2(reader.nextBoolean() ? 1 : 0);
            } else if (name.equals("IsTaxable3")) {
                setIsTaxable3(reader.nextBoolean() ? 1 : 0);
            } else if (name.equals("TaxRate1")) {
                setTaxRate1(reader.nextDouble());
            } else if (name.equals("TaxRate2")) {
                setTaxRate2(reader.nextDouble());
            } else if (name.equals("TaxRate3")) {
                setTaxRate3(reader.nextDouble());
            } else if (name.equals("KitInstId")) {
                setKitInstId(reader.nextLong());
            } else if (name.equals("PartId")) {
                setPartId(reader.nextLong());
            } else if (name.equals("Extra1")) {
                setExtra1(reader.nextString());
            } else if (name.equals("Extra2")) {
                setExtra2(reader.nextString());
            } else if (name.equals("Extra3")) {
                setExtra3(reader.nextString());
            } else if (name.equals("Extra4")) {
                setExtra4(reader.nextString());
            } else if (name.equals("Extra5")) {
                setExtra5(reader.nextString());
            } else if (name.equals("Extra6")) {
                setExtra6(reader.nextString());
            } else if (name.equals("Extra7")) {
                setExtra7(reader.nextString());
            } else if (name.equals("Extra8")) {
                setExtra8(reader.nextString());
            } else if (name.equals("Extra9")) {
                setExtra9(reader.nextString());
            } else if (name.equals("Extra10")) {
                setExtra10(reader.nextString());
            } else if (name.equals("Extra11")) {
                setExtra11(reader.nextString());
            } else if (name.equals("Extra12")) {
                setExtra12(reader.nextString());
            } else if (name.equals("Extra13")) {
                setExtra13(reader.nextString());
            } else if (name.equals("Extra14")) {
                setExtra14(reader.nextString());
            } else if (name.equals("Extra15")) {
                setExtra15(reader.nextString());
            } else if (name.equals("Extra16")) {
                setExtra16(reader.nextString());
            } else if (name.equals("Extra17")) {
                setExtra17(reader.nextString());
            } else if (name.equals("Extra18")) {
                setExtra18(reader.nextString());
            } else if (name.equals("Extra19")) {
                setExtra19(reader.nextString());
            } else if (name.equals("Extra20")) {
                setExtra20(reader.nextString());
            } else if (name.equals("Extra21")) {
                setExtra21(reader.nextString());
            } else if (name.equals("Extra22")) {
                setExtra22(reader.nextString());
            } else if (name.equals("Extra23")) {
                setExtra23(reader.nextString());
            } else if (name.equals("Extra24")) {
                setExtra24(reader.nextString());
            } else if (name.equals("Extra25")) {
                setExtra25(reader.nextString());
            } else if (name.equals("ServConCovChrg")) {
                setServConCovChrg(reader.nextDouble());
            } else if (name.equals("ServConCovQty")) {
                setServConCovQty(reader.nextDouble());
            } else if (name.equals("ServConCovMatch")) {
                setServConCovMatch(reader.nextBoolean());
            } else if (name.equals("ServConLineId")) {
                setServConLineId(reader.nextLong());
            } else if (name.equals("CoverageMode")) {
                setCoverageMode(reader.nextInt());
            } else if (name.equals("ChargeTypeId")) {
                setChargeTypeId(reader.nextLong());
            } else if (name.equals("UnitId")) {
                setUnitId(reader.nextLong());
            } else if (name.equals("ThirdPartyBillers")) {
                reader.beginArray();
                while (reader.hasNext()) {
                    ThirdPartyBiller tpb = new ThirdPartyBiller(true);
                    tpb.inflateFromReader(reader);
                    lineTpbs.addElement(tpb);
                }
                reader.endArray();
            } else if (name.equals("TempLineId")) {
                tempLineID = reader.nextLong();
            } else if (name.equals("OSEquipId")) {
                setOSEquipmentId(reader.nextLong());
            } else if (name.equals("OSEquipManufac")) {
                setOSEquipmentManufacturer(reader.nextString());
            } else if (name.equals("OSEquipModelNo")) {
                setOSEquipmentModelNumber(reader.nextString());
            } else if (name.equals("OSEquipSerialNumber")) {
                setOSEquipmentSerialNumber(reader.nextString());
            } else if (name.equals("IsInvoiced")) {
                setInvoiced(reader.nextBoolean());
            } else if (name.equals("LockItems")) {
                setLockItems(reader.nextBoolean());
            } else if (name.equals("IsTaxIncludedInPrice")) {
                _isTaxIncludedInPrice = reader.nextBoolean();
            } else if (name.equals("TaxCodeId")) {
                _taxCodeId = reader.nextLong();
            } else if (name.equals("TaxRate")) {
                _taxRate = reader.nextDouble();
            } else if (name.equals("KitPartId")) {
                _kitLinkId = reader.nextLong();
            } else if (name.equals("Order")) {
                _displayOrder = reader.nextLong();
            } else if (name.equals("CustomFields")) {
                reader.beginArray();
                while (reader.hasNext()) {
                    reader.beginObject();
                    CustomField customField = new CustomField(true);
                    while (reader.hasNext()) {
                        name = reader.nextName();
                        // Nulls inside a custom field are skipped the same way as at the top
                        // level.
                        if (reader.peek() == JsonToken.NULL) {
                            reader.skipValue();
                            continue;
                        }
                        if (name.equals("Id")) {
                            customField.setID(String.valueOf(reader.nextLong()));
                        } else if (name.equals("Value")) {
                            customField.setValue(reader.nextString());
                        } else {
                            reader.skipValue();
                        }
                    }
                    // A custom field with an empty value is dropped and never reaches
                    // CustomFields.
                    if (StringHelper.isNotEmpty(customField.getValue())) {
                        customFields.add(customField);
                    }
                    // endObject must run after the inner loop drains every key of the element, or
                    // the array read goes out of step.
                    reader.endObject();
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }

        reader.endObject();

        // Runs after the whole object is read, so the order of LineType, UseQty and Qty in the
        // JSON does not matter. Example: LineType "service", UseQty false and Qty 4 end with
        // quantity 1.
        if (isFlatFee())
            setQuantity(1.0d);

        // Each biller gets the final line ID and a job ID of -1. A missing LineId leaves the
        // billers pointing at -1.
        for (int i = 0; i < lineTpbs.size(); i++) {
            ThirdPartyBiller lineTpb = (ThirdPartyBiller) lineTpbs.get(i);
            lineTpb.setJobLineID(getLineID());
            lineTpb.setJobID(-1);
        }
        // Replaces any billers the line held before. It does not add to them.
        ThirdPartyBillers = lineTpbs;

        // Parent type 8 tags the field as belonging to a job line, and the parent ID is the line
        // ID parsed above.
        for (CustomField customField : (Vector<CustomField>) customFields) {
            customField.setParentType(8);
            customField.setParentId(getLineID());
        }
        CustomFields = customFields;
    }

    /**
     * JSONObject counterpart of inflateFromReader, with defaults passed per key. Unlike the reader
     * version, it appends billers and custom fields to the existing vectors instead of replacing
     * them, and it never touches jobID.
     */
    @Override
    public void inflateJSON(JSONObject jsonObj) {
        setDescription(JSONHelper.getOptionalStringValue(jsonObj, "Description15"));
        setExplanation(JSONHelper.getOptionalStringValue(jsonObj, "Explanation"));
        // With no LineId key, the line ID is -1, as in the reader version.
        setLineID(jsonObj.optLong("LineId", -1));
        // Any value other than "service", ignoring case, gives line type 1.
        setLineType(JSONHelper.getOptionalStringValue(jsonObj, "LineType").toLowerCase().equals("service") ? 0 : 1);
        // Numeric fields are read as strings and parsed. A value that is not numeric makes
        // Double.valueOf throw NumberFormatException, which reaches the caller because this method
        // catches nothing at this point.
        setLineTax(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, "LineTax", "0.0")));
        setLineTotal(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, "LineTotal", "0.0")));
        setPrice(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, "Price", "0.0")));
        setQuantity(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, "Qty", "0.0")));
        setScheduleId(jsonObj.optLong("ScheduleId", -1));
        setUseQty(jsonObj.optBoolean("UseQty", false) ? 1 : 0);
        setSerialNumber(JSONHelper.getOptionalStringValue(jsonObj, "SerialNumber"));
        setIsTaxable1(jsonObj.optBoolean("IsTaxable1", false) ? 1 : 0);
        setIsTaxable2(jsonObj.optBoolean("IsTaxable2", false) ? 1 : 0);
        setIsTaxable3(jsonObj.optBoolean("IsTaxable3", false) ? 1 : 0);
        setTaxRate1(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, "TaxRate1", "0.0")));
        setTaxRate2(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, "TaxRate2", "0.0")));
        setTaxRate3(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, "TaxRate3", "0.0")));
        setKitInstId(jsonObj.optLong("KitInstId", 0));
        setPartId(jsonObj.optLong("PartId", 0));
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
        setServConCovChrg(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, "ServConCovChrg", "0.0")));
        setServConCovQty(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, "ServConCovQty", "0.0")));
        // The opt calls without defaults give false or 0 when a key is missing.
        setServConCovMatch(jsonObj.optBoolean("ServConCovMatch"));
        setServConLineId(jsonObj.optLong("ServConLineId"));
        setCoverageMode(jsonObj.optInt("CoverageMode"));
        setChargeTypeId(jsonObj.optLong("ChargeTypeId"));
        setUnitId(jsonObj.optLong("UnitId"));

        // Evaluated after line type and use-quantity are set, so a flat-fee line ends with
        // quantity 1 whatever Qty said.
        if (isFlatFee())
            setQuantity(new Double(1.0d));

        JSONArray jTPBs = jsonObj.optJSONArray("ThirdPartyBillers");
        if (jTPBs != null) {
            for (int i = 0; i < jTPBs.length(); i++) {
                JSONObject jTPB = jTPBs.optJSONObject(i);

                if (jTPB == null)
                    return;

                // Billers are built with job ID -1 and the line ID parsed above, so LineId has to
                // be set before this loop.
                ThirdPartyBillers.addElement(new ThirdPartyBiller(jTPB, -1, getLineID()));
            }
        }

        // tempLineID defaults to -1, as in the reader version.
        tempLineID       = jsonObj.optLong("TempLineId", -1);
        setOSEquipmentId(jsonObj.optLong("OSEquipId", 0));
        setOSEquipmentManufacturer(JSONHelper.getOptionalStringValue(jsonObj, "OSEquipManufac"));
        setOSEquipmentModelNumber(JSONHelper.getOptionalStringValue(jsonObj, "OSEquipModelNo"));
        setOSEquipmentSerialNumber(JSONHelper.getOptionalStringValue(jsonObj, "OSEquipSerialNumber"));
        setInvoiced(jsonObj.optBoolean("IsInvoiced"));
        setLockItems(jsonObj.optBoolean("LockItems", false));
        _isTaxIncludedInPrice = jsonObj.optBoolean("IsTaxIncludedInPrice");
        _taxCodeId            = jsonObj.optLong("TaxCodeId");
        // With no "TaxRate" key, the rate defaults to 0.
        _taxRate              = jsonObj.optDouble("TaxRate", 0.0d);
        _kitLinkId            = jsonObj.optLong("KitPartId");
        _displayOrder         = jsonObj.optLong("Order");


        // Each entry is parsed in its own try block, so one malformed entry is printed and skipped
        // without stopping the rest.
        JSONArray jsonCustomFields = jsonObj.optJSONArray("CustomFields");
        if (jsonCustomFields != null) {
            for (int i = 0; i < jsonCustomFields.length(); i++) {
                try {
                    JSONObject jsonCustomField = jsonCustomFields.getJSONObject(i);
                    CustomField customField = new CustomField(true);
                    customField.setParentType(8);
                    // optString gives an empty string for a missing Id, so such a field is kept
                    // with an empty ID as long as its value is non-empty.
                    customField.setID(jsonCustomField.optString("Id"));
                    customField.setValue(jsonCustomField.optString("Value"));
                    customField.setParentId(getLineID());
                    // As in the reader version, a custom field with an empty value is not kept.
                    if (StringHelper.isNotEmpty(customField.getValue())) {
                        CustomFields.add(customField);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the single placeholder of getPreparedJobLineTPBDeleteSQL with the line ID. Any
     * exception is swallowed without output.
     */
    public static void bindJobLineTPBDeleteSQLStatement(IStatement st, JobLine line) {
        try {
            st.bindLong(1, line.getLineID());
        } catch (Exception e) {
        }
    }

    /**
     * Deletes every biller row whose job-line column matches the bound line ID.
     */
    public static String getPreparedJobLineTPBDeleteSQL() {
        return "DELETE FROM " + ThirdPartyBiller.DB_TABLE_NAME +
                " WHERE " + ThirdPartyBiller.col_jobLineID.name + " = ?";
    }

    // removes the lines whose job no longer exists
    public static String getCleanSQL() {
        // The LEFT JOIN keeps every line row. Rows whose job has no match in Jobs carry NULL in
        // Jobs' job ID, and the distinct job IDs of those rows feed the IN list.
        return "DELETE FROM " + DB_TABLE_NAME +
                " WHERE " + col_jobID.name + " IN (SELECT distinct(" + DB_TABLE_NAME + "." + col_jobID.name + ")" +
                " FROM " + DB_TABLE_NAME + " LEFT JOIN " + "Jobs" + " ON " + "Jobs" + "." + Job.col_jobID.name +
                "=" + DB_TABLE_NAME + "." + col_jobID.name +
                " WHERE " + "Jobs" + "." + Job.col_jobID.name + " IS NULL)";
    }

    /**
     * Numbers are concatenated straight into the SQL. Example: (42, -3) gives UPDATE JobLine SET
     * jobID = 42 WHERE jobID = -3, which moves every line of job -3.
     */
    public static String getJobIdUpdateSQL(long newJobID, long oldJobID) {
        return "UPDATE " + DB_TABLE_NAME +
                " SET " + col_jobID.name + " = " + newJobID +
                " WHERE " + col_jobID.name + " = " + oldJobID;
    }

    /**
     * Rewrites KitInstId on every matching row, across all jobs.
     */
    public static String getKitInstIdUpdateSQL(long newKitInstID, long oldKitInstID) {
        return "UPDATE " + DB_TABLE_NAME +
                " SET " + col_KitInstId.name + " = " + newKitInstID +
                " WHERE " + col_KitInstId.name + " = " + oldKitInstID;
    }

    /**
     * Renumbers a line ID only in jobs whose scheduleID matches, using a subquery on Jobs. Lines
     * with the same old ID in other schedules keep it.
     */
    public static String getScheduleUpdateSQL(long scheduleID, long newLineID, long oldLineID) {
        return "UPDATE " + DB_TABLE_NAME +
                " SET " + col_lineID.name + " = " + newLineID +
                " WHERE " + col_lineID.name + " = " + oldLineID +
                " AND " + col_jobID.name + " IN (  select " + Job.col_jobID.name + " from " + "Jobs" +
                " where " + Job.col_scheduleID.name + "=" + scheduleID + ")";
    }

    /**
     * Renames one line ID within one job. Example: (7, -2, 15) sets lineID 15 where jobID = 7 and
     * lineID = -2.
     */
    public static String getTempIDUpdateSQL(long jobID, long lineTempID, long lineIDnew) {
        return "UPDATE " + DB_TABLE_NAME +
                " SET " + col_lineID.name + " = " + lineIDnew +
                " WHERE " + col_jobID.name + " = " + jobID +
                " AND " + col_lineID.name + " = " + lineTempID;
    }

    /**
     * Counts the job's lines with a negative ID, such as the -1 both parsers assign when LineId is
     * absent. The count is returned in the column CNT.
     */
    public static String getMinusIDCount(long jobId) {
        return "SELECT COUNT(*) AS CNT  " +
                "FROM " + DB_TABLE_NAME +
                " WHERE " + col_jobID.name + " = " + jobId + " AND " + col_lineID.name + "<0";
    }

    /**
     * Price is narrowed to float before the multiplication, so the result carries float precision.
     * There is no rounding and no coverage adjustment.
     */
    public double calcLineTotal() {
        return getQtyAdjusted() * getPrice().floatValue();
    }

    public long getChargeTypeId() {
        return ChargeTypeId;
    }

    public int getCoverageMode() {
        return CoverageMode;
    }

    /**
     * Deletes exactly this line, matched by job ID and line ID, with both values concatenated into
     * the SQL.
     */
    public String getDeleteSQL() {
        return "DELETE FROM " + DB_TABLE_NAME +
                " WHERE " + col_jobID.name + " = " + getJobID() +
                " AND " + col_lineID.name + " = " + getLineID();
    }

    public String getDescription() {
        return description;
    }

    /**
     * Puts the serial number in front when it is present. Serial "SN12" with description "Pump"
     * gives "SN12 - Pump", and an empty serial gives just "Pump".
     */
    public String getDescriptionWithSerial() {
        return (!StringUtilis.strIsEmpty(getSerialNumber()) ? getSerialNumber() + " - " : "") + getDescription();
    }

    public long getDisplayOrder() {
        return _displayOrder;
    }

    public String getExplanation() {
        return explanation;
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

    /**
     * Maps 1 to 25 onto Extra1 to Extra25. Any other index returns null.
     */
    @Override
    public String getExtraFieldValue(int fieldIndex) {
        switch(fieldIndex) {
            case 1: { return getExtra1(); }
            case 2: { return getExtra2(); }
            case 3: { return getExtra3(); }
            case 4: { return getExtra4(); }
            case 5: { return getExtra5(); }
            case 6: { return getExtra6(); }
            case 7: { return getExtra7(); }
            case 8: { return getExtra8(); }
            case 9: { return getExtra9(); }
            case 10: { return getExtra10(); }
            case 11: { return getExtra11(); }
            case 12: { return getExtra12(); }
            case 13: { return getExtra13(); }
            case 14: { return getExtra14(); }
            case 15: { return getExtra15(); }
            case 16: { return getExtra16(); }
            case 17: { return getExtra17(); }
            case 18: { return getExtra18(); }
            case 19: { return getExtra19(); }
            case 20: { return getExtra20(); }
            case 21: { return getExtra21(); }
            case 22: { return getExtra22(); }
            case 23: { return getExtra23(); }
            case 24: { return getExtra24(); }
            case 25: { return getExtra25(); }
            default: { return null; }
        }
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

    public long getJobID() {
        return jobID;
    }

    public long getKitInstId() {
        return KitInstId;
    }

    public long getKitLinkId() {
        return _kitLinkId;
    }

    public long getLineID() {
        return lineID;
    }

    public Double getLineTax() {
        return lineTax;
    }

    public Double getLineTotal() {
        return lineTotal;
    }

    /**
     * Prefers displayPrice over price and multiplies in float precision. OtherUtils.round2 then
     * rounds the product. Any exception, such as a null price, gives 0.0.
     */
    public double getLineTotalToDisplay() {
        try {
            return OtherUtils.round2((displayPrice != null ? displayPrice.floatValue() : getPrice().floatValue()) * getQtyAdjusted());
        } catch (Exception xx) {
            return 0.0d;
        }
    }

    /**
     * Unlike CalcLineTotalForJobTotalDecimal, this result is not rounded. A 7-place price times a
     * 7-place quantity has scale 14, or scale 7 for a flat fee with quantity 1. Example: 2.5 × 4
     * gives 10.00000000000000. Errors give BigDecimal.ZERO.
     */
    public BigDecimal getLineTotalToDisplayDecimal() {
        try {
            BigDecimal qty = getQtyAdjustedDecimal();

            BigDecimal price = BigDecimal.valueOf(displayPrice != null ? displayPrice.doubleValue() : getPrice().doubleValue()).setScale(7, RoundingMode.HALF_UP);

            BigDecimal rValue = price.multiply(qty);
            return rValue;
        }
        catch (Exception ex) {
            return BigDecimal.ZERO;
        }
    }


    public int getLineType() {
        return lineType;
    }

    public long getOSEquipmentId() {
        return OSEquipmentId;
    }

    public String getOSEquipmentManufacturer() {
        return OSEquipmentManufacturer;
    }

    public String getOSEquipmentModelNumber() {
        return OSEquipmentModelNumber;
    }

    public String getOSEquipmentSerialNumber() {
        return OSEquipmentSerialNumber;
    }

    public long getPartId() {
        return PartId;
    }

    /**
     * Positions 1 to 25 carry the extras and position 26 carries the line ID, matching the SET
     * list and the WHERE clause of getPrepareExtraUpdateSQL.
     */
    public Vector getPrepareExtraUpdateBinders() {
        Vector binders = new Vector();

        binders.addElement(new Binder(1,   getExtra1(),  1));
        binders.addElement(new Binder(2,   getExtra2(),  1));
        binders.addElement(new Binder(3,   getExtra3(),  1));
        binders.addElement(new Binder(4,   getExtra4(),  1));
        binders.addElement(new Binder(5,   getExtra5(),  1));
        binders.addElement(new Binder(6,   getExtra6(),  1));
        binders.addElement(new Binder(7,   getExtra7(),  1));
        binders.addElement(new Binder(8,   getExtra8(),  1));
        binders.addElement(new Binder(9,   getExtra9(),  1));
        binders.addElement(new Binder(10,  getExtra10(), 1));
        binders.addElement(new Binder(11,  getExtra11(), 1));
        binders.addElement(new Binder(12,  getExtra12(), 1));
        binders.addElement(new Binder(13,  getExtra13(), 1));
        binders.addElement(new Binder(14,  getExtra14(), 1));
        binders.addElement(new Binder(15,  getExtra15(), 1));
        binders.addElement(new Binder(16,  getExtra16(), 1));
        binders.addElement(new Binder(17,  getExtra17(), 1));
        binders.addElement(new Binder(18,  getExtra18(), 1));
        binders.addElement(new Binder(19,  getExtra19(), 1));
        binders.addElement(new Binder(20,  getExtra20(), 1));
        binders.addElement(new Binder(21,  getExtra21(), 1));
        binders.addElement(new Binder(22,  getExtra22(), 1));
        binders.addElement(new Binder(23,  getExtra23(), 1));
        binders.addElement(new Binder(24,  getExtra24(), 1));
        binders.addElement(new Binder(25,  getExtra25(), 1));
        binders.addElement(Binder.fromLong(26, getLineID()));

        return binders;
    }

    /**
     * The WHERE clause filters on lineID alone, so a line ID shared by several jobs updates all of
     * those rows.
     */
    public static String getPrepareExtraUpdateSQL() {
        return "UPDATE " + DB_TABLE_NAME +
                " SET " + col_Extra1.name + "=?," + col_Extra2.name + "=?," + col_Extra3.name + "=?," +
                col_Extra4.name + "=?," + col_Extra5.name + "=?," + col_Extra6.name + "=?," +
                col_Extra7.name + "=?," + col_Extra8.name + "=?," + col_Extra9.name + "=?," +
                col_Extra10.name + "=?," + col_Extra11.name + "=?," + col_Extra12.name + "=?," +
                col_Extra13.name + "=?," + col_Extra14.name + "=?," + col_Extra15.name + "=?," +
                col_Extra16.name + "=?," + col_Extra17.name + "=?," + col_Extra18.name + "=?," +
                col_Extra19.name + "=?," + col_Extra20.name + "=?," + col_Extra21.name + "=?," +
                col_Extra22.name + "=?," + col_Extra23.name + "=?," + col_Extra24.name + "=?," +
                col_Extra25.name + "=?" +
                " WHERE " + col_lineID.name + "=?";
    }

    /**
     * Instance hook that returns the same string as the static builder.
     */
    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    /**
     * Lists the 62 columns that bindInsertStatement and getPrepareInsertStatementBinders fill at
     * positions 1 to 62. Any added column needs a placeholder and a binder at the same position in
     * all three places.
     */
    public static String getPrepareInsertSQL() {
        return "INSERT INTO " + DB_TABLE_NAME + "(" +
                col_jobID.name + "," + col_lineID.name + "," + col_description.name + "," + col_explanation.name + "," +
                col_price.name + "," + col_quantity.name + "," + col_lineTax.name + "," + col_lineTotal.name + "," +
                col_lineType.name + "," + col_scheduleId.name + "," + col_useQty.name + "," + col_serialNumber.name + "," +
                col_IsTaxable1.name + "," + col_IsTaxable2.name + "," + col_IsTaxable3.name + "," +
                col_TaxRate1.name + "," + col_TaxRate2.name + "," + col_TaxRate3.name + "," + col_KitInstId.name + "," +
                col_partId.name + "," +
                col_Extra1.name + "," + col_Extra2.name + "," + col_Extra3.name + "," + col_Extra4.name + "," +
                col_Extra5.name + "," + col_Extra6.name + "," + col_Extra7.name + "," + col_Extra8.name + "," +
                col_Extra9.name + "," + col_Extra10.name + "," + col_Extra11.name + "," + col_Extra12.name + "," +
                col_Extra13.name + "," + col_Extra14.name + "," + col_Extra15.name + "," + col_Extra16.name + "," +
                col_Extra17.name + "," + col_Extra18.name + "," + col_Extra19.name + "," + col_Extra20.name + "," +
                col_Extra21.name + "," + col_Extra22.name + "," + col_Extra23.name + "," + col_Extra24.name + "," +
                col_Extra25.name + "," +

                col_ServConCovChrg.name + "," + col_ServConCovQty.name + "," + col_ServConCovMatch.name + "," + col_ServConLineId.name + "," +
                col_CoverageMode.name + "," + col_ChargeTypeId.name + "," + col_UnitId.name + "," +
                col_OSEquipmentId.name + "," + col_OSEquipmentManufacturer.name + "," + col_OSEquipmentModelNumber.name + "," + col_OSEquipmentSerialNumber.name + "," +
                col_IsInvoiced.name + "," + col_isTaxIncludedInPrice.name + "," + col_taxCodeId.name + "," + col_taxRate.name + "," + col_kitLinkId.name + "," + col_displayOrder.name +

                ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Positions 1 to 20 follow the SET order of getPrepareUpdateSQL, and positions 21 and 22 are
     * the WHERE keys. Description, line type, extras and several other columns are not part of
     * this update.
     */
    public Vector getPrepareUpdateBinders() {
        Vector binders = new Vector();

        binders.addElement(new Binder(1, getExplanation(), 1));
        binders.addElement(new Binder(2, getPrice(), 2));
        binders.addElement(new Binder(3, getQuantity(), 2));
        binders.addElement(Binder.fromLong(4, getServConLineId()));
        binders.addElement(new Binder(5, getServConCovChrg(), 2));
        binders.addElement(new Binder(6, getServConCovQty(), 2));
        binders.addElement(new Binder(7, (isServConCovMatch()) ? 1 : 0, 0));

        binders.addElement(Binder.fromLong(8,  getOSEquipmentId()));
        binders.addElement(new Binder(9, getOSEquipmentManufacturer(), 1));
        binders.addElement(new Binder(10, getOSEquipmentModelNumber(), 1));
        binders.addElement(new Binder(11, getOSEquipmentSerialNumber(), 1));

        binders.addElement(new Binder(12, getTaxRate1(), 2));
        binders.addElement(new Binder(13, getTaxRate2(), 2));
        binders.addElement(new Binder(14, getTaxRate3(), 2));

        binders.addElement(new Binder(15, (_isInvoiced) ? 1 : 0, 0));

        binders.addElement(Binder.fromBoolean(16, _isTaxIncludedInPrice));
        binders.addElement(Binder.fromLong(17, _taxCodeId));
        binders.addElement(Binder.fromDouble(18, _taxRate));
        binders.addElement(Binder.fromLong(19, _kitLinkId));
        binders.addElement(Binder.fromLong(20, _displayOrder));

        binders.addElement(Binder.fromLong(21, getJobID()));
        binders.addElement(Binder.fromLong(22, getLineID()));

        return binders;
    }

    /**
     * Updates only the listed columns of the row matched by job ID and line ID. Its positions must
     * stay in step with getPrepareUpdateBinders.
     */
    public String getPrepareUpdateSQL() {
        return "UPDATE " + DB_TABLE_NAME +
                " SET  " + col_explanation.name + " = ?," +
                col_price.name + " = ?," +
                col_quantity.name + " = ?," +
                col_ServConLineId.name + " = ?," +
                col_ServConCovChrg.name + " = ?," +
                col_ServConCovQty.name + " = ?," +
                col_ServConCovMatch.name + " = ?," +
                col_OSEquipmentId.name + " = ?," +
                col_OSEquipmentManufacturer.name + " = ?," +
                col_OSEquipmentModelNumber.name + " = ?," +
                col_OSEquipmentSerialNumber.name + " = ?," +
                col_TaxRate1.name + " = ?," + col_TaxRate2.name + " = ?," + col_TaxRate3.name + " = ?," +
                col_IsInvoiced.name + " = ?," +
                col_isTaxIncludedInPrice.name + " = ?," +
                col_taxCodeId.name + " = ?," +
                col_taxRate.name + " = ?," +
                col_kitLinkId.name + " = ?," +
                col_displayOrder.name + " = ?" +
                " WHERE " + col_jobID.name + " = ?" +
                " AND " + col_lineID.name + " = ?";
    }


    public Double getPrice() {
        return price;
    }

    /**
     * A flat-fee line with quantity 0 counts as 1. Otherwise the quantity passes through float, so
     * 0.1 comes back as about 0.10000000149.
     */
    public double getQtyAdjusted() {
        return ((getQuantity().floatValue() == 0) && isFlatFee()) ? 1.0 : getQuantity().floatValue();
    }

    /**
     * BigDecimal version: ONE for a flat-fee line with quantity 0, otherwise the double quantity
     * scaled to 7 places, so 2.5 becomes 2.5000000.
     */
    public BigDecimal getQtyAdjustedDecimal() {
        return ((getQuantity().floatValue() == 0) && isFlatFee()) ? BigDecimal.ONE : BigDecimal.valueOf(getQuantity().doubleValue()).setScale(7, RoundingMode.HALF_UP);
    }

    public Double getQuantity() {
        return this.quantity;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public Double getServConCovChrg() {
        return ServConCovChrg;
    }

    public Double getServConCovQty() {
        return ServConCovQty;
    }

    public long getServConLineId() {
        return ServConLineId;
    }

    public long getTaxCodeId() {
        return _taxCodeId;
    }

    public double getTaxRate() {
        return _taxRate;
    }

    public Double getTaxRate1() {
        return TaxRate1;
    }

    public Double getTaxRate2() {
        return TaxRate2;
    }

    public Double getTaxRate3() {
        return TaxRate3;
    }

    public long getUnitId() {
        return UnitId;
    }

    public int getUseQty() {
        return useQty;
    }

    /**
     * Copies the current extras into the tExtra fields. Call it before editing, so that
     * isExtraFieldsChanged compares against this snapshot.
     */
    public void initTempExtraFieldsValues() {
        tExtra1 = getExtra1();
        tExtra2 = getExtra2();
        tExtra3 = getExtra3();
        tExtra4 = getExtra4();
        tExtra5 = getExtra5();
        tExtra6 = getExtra6();
        tExtra7 = getExtra7();
        tExtra8 = getExtra8();
        tExtra9 = getExtra9();
        tExtra10 = getExtra10();
        tExtra11 = getExtra11();
        tExtra12 = getExtra12();
        tExtra13 = getExtra13();
        tExtra14 = getExtra14();
        tExtra15 = getExtra15();
        tExtra16 = getExtra16();
        tExtra17 = getExtra17();
        tExtra18 = getExtra18();
        tExtra19 = getExtra19();
        tExtra20 = getExtra20();
        tExtra21 = getExtra21();
        tExtra22 = getExtra22();
        tExtra23 = getExtra23();
        tExtra24 = getExtra24();
        tExtra25 = getExtra25();
    }

    /**
     * Returns true as soon as any extra differs from its snapshot. Once a difference is found, the
     * later comparisons are skipped. A fresh line, whose fields all start as "", reports false.
     */
    public boolean isExtraFieldsChanged() {
        boolean flag = !StringUtilis.strEqual(Extra1, tExtra1);
        if (!flag && !StringUtilis.strEqual(Extra2, tExtra2)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra3, tExtra3)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra4, tExtra4)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra5, tExtra5)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra6, tExtra6)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra7, tExtra7)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra8, tExtra8)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra9, tExtra9)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra10, tExtra10)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra11, tExtra11)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra12, tExtra12)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra13, tExtra13)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra14, tExtra14)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra15, tExtra15)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra16, tExtra16)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra17, tExtra17)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra18, tExtra18)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra19, tExtra19)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra20, tExtra20)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra21, tExtra21)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra22, tExtra22)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra23, tExtra23)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra24, tExtra24)) { flag = true; }
        if (!flag && !StringUtilis.strEqual(Extra25, tExtra25)) { flag = true; }
        return flag;
    }

    /**
     * True only for a service line (lineType 0) that does not use quantity.
     */
    public boolean isFlatFee() {
        return getLineType() == 0 && getUseQty() == 0;
    }

    public boolean isInvoiced() {
        return _isInvoiced;
    }

    public boolean isLockItems() {
        return LockItems;
    }

    public boolean isServConCovMatch() {
        return ServConCovMatch;
    }

    public boolean isTaxIncludedInPrice() {
        return _isTaxIncludedInPrice;
    }

    public void setChargeTypeId(long newChargeTypeId) {
        ChargeTypeId = newChargeTypeId;
    }

    public void setCoverageMode(int newCoverageMode) {
        CoverageMode = newCoverageMode;
    }

    public void setDescription(String itemDescription) {
        this.description = itemDescription;
    }

    public void setDisplayOrder(long displayOrder) {
        _displayOrder = displayOrder;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setExtra1(String extra1) {
        Extra1 = extra1;
    }

    public void setExtra10(String extra10) {
        Extra10 = extra10;
    }

    public void setExtra11(String extra11) {
        Extra11 = extra11;
    }

    public void setExtra12(String extra12) {
        Extra12 = extra12;
    }

    public void setExtra13(String extra13) {
        Extra13 = extra13;
    }

    public void setExtra14(String extra14) {
        Extra14 = extra14;
    }

    public void setExtra15(String extra15) {
        Extra15 = extra15;
    }

    public void setExtra16(String extra16) {
        Extra16 = extra16;
    }

    public void setExtra17(String extra17) {
        Extra17 = extra17;
    }

    public void setExtra18(String extra18) {
        Extra18 = extra18;
    }

    public void setExtra19(String extra19) {
        Extra19 = extra19;
    }

    public void setExtra2(String extra2) {
        Extra2 = extra2;
    }

    public void setExtra20(String extra20) {
        Extra20 = extra20;
    }

    public void setExtra21(String extra21) {
        Extra21 = extra21;
    }

    public void setExtra22(String extra22) {
        Extra22 = extra22;
    }

    public void setExtra23(String extra23) {
        Extra23 = extra23;
    }

    public void setExtra24(String extra24) {
        Extra24 = extra24;
    }

    public void setExtra25(String extra25) {
        Extra25 = extra25;
    }

    public void setExtra3(String extra3) {
        Extra3 = extra3;
    }

    public void setExtra4(String extra4) {
        Extra4 = extra4;
    }

    public void setExtra5(String extra5) {
        Extra5 = extra5;
    }

    public void setExtra6(String extra6) {
        Extra6 = extra6;
    }

    public void setExtra7(String extra7) {
        Extra7 = extra7;
    }

    public void setExtra8(String extra8) {
        Extra8 = extra8;
    }

    public void setExtra9(String extra9) {
        Extra9 = extra9;
    }

    /**
     * An index outside 1 to 25 falls through the switch and changes nothing.
     */
    public void setExtraFieldValue(int fieldIndex, String value) {
        switch(fieldIndex) {
            case 1:  { setExtra1 (value); break; }
            case 2:  { setExtra2 (value); break; }
            case 3:  { setExtra3 (value); break; }
            case 4:  { setExtra4 (value); break; }
            case 5:  { setExtra5 (value); break; }
            case 6:  { setExtra6 (value); break; }
            case 7:  { setExtra7 (value); break; }
            case 8:  { setExtra8 (value); break; }
            case 9:  { setExtra9 (value); break; }
            case 10: { setExtra10(value); break; }
            case 11: { setExtra11(value); break; }
            case 12: { setExtra12(value); break; }
            case 13: { setExtra13(value); break; }
            case 14: { setExtra14(value); break; }
            case 15: { setExtra15(value); break; }
            case 16: { setExtra16(value); break; }
            case 17: { setExtra17(value); break; }
            case 18: { setExtra18(value); break; }
            case 19: { setExtra19(value); break; }
            case 20: { setExtra20(value); break; }
            case 21: { setExtra21(value); break; }
            case 22: { setExtra22(value); break; }
            case 23: { setExtra23(value); break; }
            case 24: { setExtra24(value); break; }
            case 25: { setExtra25(value); break; }
        }
    }

    public void setInvoiced(boolean newValue) {
        _isInvoiced = newValue;
    }

    public void setIsTaxable1(int isTaxable1) {
        IsTaxable1 = isTaxable1;
    }

    public void setIsTaxable2(int isTaxable2) {
        IsTaxable2 = isTaxable2;
    }

    public void setIsTaxable3(int isTaxable3) {
        IsTaxable3 = isTaxable3;
    }

    public void setJobID(long itemID) {
        this.jobID = itemID;
    }

    public void setKitInstId(long kitInstId) {
        KitInstId = kitInstId;
    }

    public void setKitLinkId(long kitLinkId) {
        _kitLinkId = kitLinkId;
    }

    public void setLineID(long itemID) {
        lineID = itemID;
    }

    public void setLineTax(Double lineTax) {
        this.lineTax = lineTax;
    }

    public void setLineTotal(Double lineTotal) {
        this.lineTotal = lineTotal;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setLockItems(boolean lockItems) {
        LockItems = lockItems;
    }

    public void setOSEquipmentId(long newId) {
        OSEquipmentId = newId;
    }

    public void setOSEquipmentManufacturer(String newName) {
        OSEquipmentManufacturer = newName;
    }

    public void setOSEquipmentModelNumber(String newNumber) {
        OSEquipmentModelNumber = newNumber;
    }

    public void setOSEquipmentSerialNumber(String newNumber) {
        OSEquipmentSerialNumber = newNumber;
    }

    public void setPartId(long partId) {
        PartId = partId;
    }

    /**
     * Every price change also resets displayPrice. This includes the cursor and JSON loads and
     * recalculateLineGlobalTaxes.
     */
    public void setPrice(Double price) {
        this.price = price;
        displayPrice = price;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setServConCovChrg(Double servConCovChrg) {
        ServConCovChrg = servConCovChrg;
    }

    public void setServConCovMatch(boolean servConCovMatch) {
        ServConCovMatch = servConCovMatch;
    }

    public void setServConCovQty(Double servConCovQty) {
        ServConCovQty = servConCovQty;
    }

    public void setServConLineId(long servConLineId) {
        ServConLineId = servConLineId;
    }

    public void setTaxCodeId(long taxCodeId) {
        _taxCodeId = taxCodeId;
    }

    public void setTaxIncludedInPrice(boolean isTaxIncludedInPrice) {
        _isTaxIncludedInPrice = isTaxIncludedInPrice;
    }

    public void setTaxRate(double taxRate) {
        _taxRate = taxRate;
    }

    public void setTaxRate1(Double taxRate1) {
        TaxRate1 = taxRate1;
    }

    public void setTaxRate2(Double taxRate2) {
        TaxRate2 = taxRate2;
    }

    public void setTaxRate3(Double taxRate3) {
        TaxRate3 = taxRate3;
    }

    public void setUnitId(long newUnitId) {
        UnitId = newUnitId;
    }

    public void setUseQty(int useQty) {
        this.useQty = useQty;
    }

    /**
     * Copies only Extra1 to Extra25 from the other line. The CustomFields vector is left as it is.
     * A null argument throws NullPointerException, which is logged through ExceptionLog instead of
     * being thrown.
     */
    public void updateCustomFields(JobLine jobLine) {
        try {
            setExtra1(jobLine.getExtra1());
            setExtra2(jobLine.getExtra2());
            setExtra3(jobLine.getExtra3());
            setExtra4(jobLine.getExtra4());
            setExtra5(jobLine.getExtra5());
            setExtra6(jobLine.getExtra6());
            setExtra7(jobLine.getExtra7());
            setExtra8(jobLine.getExtra8());
            setExtra9(jobLine.getExtra9());
            setExtra10(jobLine.getExtra10());
            setExtra11(jobLine.getExtra11());
            setExtra12(jobLine.getExtra12());
            setExtra13(jobLine.getExtra13());
            setExtra14(jobLine.getExtra14());
            setExtra15(jobLine.getExtra15());
            setExtra16(jobLine.getExtra16());
            setExtra17(jobLine.getExtra17());
            setExtra18(jobLine.getExtra18());
            setExtra19(jobLine.getExtra19());
            setExtra20(jobLine.getExtra20());
            setExtra21(jobLine.getExtra21());
            setExtra22(jobLine.getExtra22());
            setExtra23(jobLine.getExtra23());
            setExtra24(jobLine.getExtra24());
            setExtra25(jobLine.getExtra25());
        } catch (Exception ex) {
            ExceptionLog.printMessage(ex, new StringBuilder("Error in JobLine.update: "));
        }
    }

    /**
     * Adjusts the price and tax code of one line from the job's tax calculation type. When tax is
     * included in the price, type 0 strips the tax at 2 places, type 1 keeps the price, and any
     * other type strips it at 7 places and clears the tax code and rate. When tax is not included,
     * type 2 clears the code and rate. The price is always written back, which also resets
     * displayPrice.
     */
    public static void recalculateLineGlobalTaxes(JobLine line, Job job) {
        final RoundingMode FINAL_ROUND_MODE = RoundingMode.HALF_UP;
        // A null price throws NullPointerException on unboxing, before any change is made.
        BigDecimal priceDec = BigDecimal.valueOf(line.getPrice()).setScale(7, FINAL_ROUND_MODE);
        // The rate is scaled to 4 places, so 7.5 becomes 7.5000. Dividing by 100 always gives an
        // exact decimal, so the divide call without a rounding mode cannot throw here.
        BigDecimal taxDec = BigDecimal.valueOf(line.getTaxRate()).setScale(4, FINAL_ROUND_MODE);

        if (line.isTaxIncludedInPrice()) {
            if (job.getTaxCalculationType() == 0) {
                // Strips included tax at 2 places: 107.50 at 7.5% gives 107.50 / 1.075 = 100.00,
                // and 19.99 at 20% gives 16.66.
                priceDec = priceDec.divide(taxDec.divide(new BigDecimal(100)).add(BigDecimal.ONE), 2, FINAL_ROUND_MODE);
            }
            else if (job.getTaxCalculationType() == 1) {
                // price is kept as it is
            }
            else {
                // Same strip at 7 places, so 19.99 at 20% gives 16.6583333. The line's tax code
                // and rate are then cleared.
                priceDec = priceDec.divide(taxDec.divide(new BigDecimal(100)).add(BigDecimal.ONE), 7, FINAL_ROUND_MODE);
                line.setTaxCodeId(0);
                line.setTaxRate(0);
            }
        }
        else {
            // A price without included tax stays as it is. Only calculation type 2 clears the
            // line's tax code and rate.
            if (job.getTaxCalculationType() == 2) {
                line.setTaxCodeId(0);
                line.setTaxRate(0);
            }
        }

        // The price is written back even when unchanged, so displayPrice is always reset to the
        // final price.
        line.setPrice(priceDec.doubleValue());
    }
}
