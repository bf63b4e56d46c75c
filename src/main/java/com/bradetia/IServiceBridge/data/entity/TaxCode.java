/*
 * Holds one tax code (id, active flag, name, type id and rate) and builds the SQL for the TaxCode
 * table. The static builders produce a schema with quoted names, an unconditional clear, a row
 * count, a name-ordered select, and a select of the active codes plus one chosen code. Instances
 * are filled from a cursor or from JSON and written through a prepared insert. The type id is not
 * read from JSON: the two-argument constructor sets it from the parent, and inflateJSON leaves it
 * alone. The active flag is stored as 1 or 0 and reads back as true only for 1.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;
import com.bradetia.sb.helpers.StringHelper;

import org.json.JSONObject;

public class TaxCode extends IEntity {


    //-------------------------------------------------------------
    // DB Structure
    //

    public static String DB_TABLE_NAME = "TaxCode";
    public static Endesc col_TaxCodeId = new Endesc(0, "TaxCodeId", "INTEGER");
    public static Endesc col_Active = new Endesc(1, "Active", "INTEGER");
    public static Endesc col_TaxCodeName = new Endesc(2, "TaxCodeName", "TEXT");
    public static Endesc col_TaxTypeId = new Endesc(3, "TaxTypeId", "INTEGER");
    public static Endesc col_TaxRate= new Endesc(4, "TaxRate", "FLOAT");


    public static String DB_TABLE_SCHEMA() {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE IF NOT EXISTS \'");
        sb.append(DB_TABLE_NAME);
        sb.append("\' ( \'");
        // Each name is wrapped in single quotes, which gives "CREATE TABLE IF NOT EXISTS 'TaxCode'
        // ( 'TaxCodeId' INTEGER,'Active' INTEGER," and so on, ending with "'TaxRate' FLOAT )".
        sb.append( col_TaxCodeId.name).append("\' ").append(col_TaxCodeId.attr).append(",\'");
        sb.append( col_Active.name).append("\' ").append(col_Active.attr).append(",\'");
        sb.append( col_TaxCodeName.name).append("\' ").append(col_TaxCodeName.attr).append(",\'");
        sb.append( col_TaxTypeId.name).append("\' ").append(col_TaxTypeId.attr).append(",\'");
        sb.append( col_TaxRate.name).append("\' ").append(col_TaxRate.attr).append(" )");

        return sb.toString();
    }

    public static String getClearSQL() {
        StringBuilder sb = new StringBuilder();
        // Unlike the link tables, this clear has no WHERE clause and removes every row.
        sb.append("DELETE FROM ").append(DB_TABLE_NAME);
        return sb.toString();
    }

    public static String getCountSQL() {
        StringBuilder sb = new StringBuilder();
        // The count comes back in a single column aliased qq.
        sb.append("SELECT COUNT(*) as qq FROM ").append(DB_TABLE_NAME);
        return sb.toString();
    }

    public static String getPrepareInsertSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO ");
        sb.append(DB_TABLE_NAME);
        sb.append("(");
        sb.append(col_TaxCodeId.name).append(",");
        sb.append(col_Active.name).append(",");
        sb.append(col_TaxCodeName.name).append(",");
        sb.append(col_TaxTypeId.name).append(",");
        sb.append(col_TaxRate.name).append(") VALUES (?,?,?,?,?)");

        return sb.toString();
    }

    // Active tax codes, plus the given tax code even when it is inactive
    public static String getSelectByTypeSQL(long includeNotAvailable) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ").append(DB_TABLE_NAME);
        // For example, includeNotAvailable 7 gives "SELECT * FROM TaxCode WHERE Active=1 OR
        // TaxCodeId=7 ORDER BY TaxCodeName ASC".
        sb.append(" WHERE ").append(col_Active.name).append("=1 OR ").append(col_TaxCodeId.name).append("=").append(includeNotAvailable);
        sb.append(" ORDER BY ").append(col_TaxCodeName.name).append(" ASC");
        return sb.toString();
    }

    public static String getSelectSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ");
        sb.append(DB_TABLE_NAME);
        sb.append(" ORDER BY ").append(col_TaxCodeName.name).append(" ASC");
        return sb.toString();
    }


    //-------------------------------------------------------------
    // Entity
    //

    private boolean Active;
    private long TaxCodeId;
    private String TaxCodeName;
    private long TaxTypeId;
    /**
     * The rate is a boxed Double, so it is null until it is set, for example after the boolean
     * constructor.
     */
    private Double TaxRate;


    //-------------------------------------------------------------
    // Constructors
    //

    public TaxCode(boolean i) {

    }

    public TaxCode(ICursor cursor) {
        inflateFromCursor(cursor);
    }

    public TaxCode(JSONObject jsonObj){
        super();
        inflateJSON(jsonObj);
    }

    public TaxCode(JSONObject jsonObj, long parentId){
        super();
        // inflateJSON never writes TaxTypeId, so the parent id set here is the value the object
        // keeps.
        setTaxTypeId(parentId);
        inflateJSON(jsonObj);
    }

    public String getDeleteSQL() {
        return "";
    }

    //-------------------------------------------------------------
    // Accessors
    //

    public long getTaxCodeId() {
        return TaxCodeId;
    }

    public String getTaxCodeName() {
        return TaxCodeName;
    }

    public String getTaxCodeNameAndRate(){
        // Joins the name, " - ", the rate formatted by StringHelper.formatReal, and "%"; a null
        // name appears as the text "null".
        return getTaxCodeName() + " - " + StringHelper.formatReal(getTaxRate()) + "%";
    }

    public Double getTaxRate() {
        return TaxRate;
    }

    public long getTaxTypeId() {
        return TaxTypeId;
    }

    public boolean isActive() {
        return Active;
    }

    public void setActive(boolean active) {
        this.Active = active;
    }

    public void setTaxCodeId(long taxCodeId) {
        this.TaxCodeId = taxCodeId;
    }

    public void setTaxCodeName(String taxCodeName) {
        this .TaxCodeName = taxCodeName;
    }

    public void setTaxRate(Double taxRate) {
        this.TaxRate = taxRate;
    }

    public void setTaxTypeId(long taxTypeId) {
        this.TaxTypeId = taxTypeId;
    }


    //-------------------------------------------------------------
    // Entity implementation
    //

    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    @Override
    public void bindInsertStatement(IStatement insertStatement) {

        try {
            insertStatement.bindLong(1, getTaxCodeId());
            // Active is stored as 1L or 0L; inflateFromCursor maps 1 back to true and any other
            // value to false.
            insertStatement.bind(2, isActive() ? 1L : 0L);
            insertStatement.bind(3, getTaxCodeName());
            insertStatement.bindLong(4, getTaxTypeId());
            insertStatement.bind(5, getTaxRate());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateFromCursor(ICursor cursor) {
        try {
            // The reads go by descriptor idx and depend on SELECT * returning the columns in
            // schema order; an exception is printed and the rest of the fields keep their earlier
            // values.
            setTaxCodeId(cursor.getLong( col_TaxCodeId.idx));
            setActive(cursor.getInteger( col_Active.idx) == 1);
            setTaxCodeName(cursor.getString( col_TaxCodeName.idx));
            setTaxTypeId(cursor.getLong( col_TaxTypeId.idx));
            setTaxRate(cursor.getDoubleClass( col_TaxRate.idx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateJSON(JSONObject jsonObj) {
        // A missing TaxCodeId gives 0, and a missing Active gives false through optBoolean.
        setTaxCodeId(jsonObj.optLong("TaxCodeId", 0));
        setActive(jsonObj.optBoolean("Active"));
        setTaxCodeName(JSONHelper.getOptionalStringValue(jsonObj, "TaxCodeName"));
        // The rate arrives as text and is parsed with Double.valueOf; text that is not a number
        // throws NumberFormatException, and because this method has no try/catch the exception
        // reaches the constructor's caller.
        setTaxRate(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj,"TaxRate")));
    }

}
