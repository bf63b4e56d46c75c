/*
 * Maps one kit attached to an equipment item's service schedule onto a local SQL table, building
 * its create, select, insert, update and delete statements from the shared Endesc column
 * descriptors. Each column's index, name and type live in one Endesc, so the schema, the
 * prepared-statement parameter order and the cursor reads all line up through those same objects.
 * Instances come from a cursor row, from a JSON object, or from a Kit through fromKit, which gives
 * a fresh temporary id and display order. A kit created locally can later have its id replaced in
 * the table through getUpdateLineIdSql.
 */
package com.bradetia.servicebridge.equipment.serviceschedule.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.servicebridge.NewTempId;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * One row of EquipmentServiceScheduleKitInstance; IEntity supplies the generic insert and inflate
 * hooks overridden below.
 */
public class ServiceScheduleKitInstance extends IEntity {

    /**
     * Each descriptor's first argument is the column position that inflateFromCursor reads from,
     * so columns must keep this 0..7 order in the schema.
     */
    public static Endesc col_Id = new Endesc(0, "Id", "INTEGER");

    public static Endesc col_EquipmentItemId = new Endesc(1, "EquipmentItemId", "INTEGER");

    public static Endesc col_sku = new Endesc(2, "sku", "TEXT");

    public static Endesc col_Name = new Endesc(3, "Name", "TEXT");

    public static Endesc col_Description = new Endesc(4, "Description", "TEXT");

    public static Endesc col_Quantity = new Endesc(5, "Quantity", "TEXT");

    public static Endesc col_KitId = new Endesc(6, "KitId", "INTEGER");

    public static Endesc col_displayOrder = new Endesc(7, "DisplayOrder", "INTEGER");

    public static String DB_TABLE_NAME = "EquipmentServiceScheduleKitInstance";

    /**
     * Columns are emitted in the same order as their Endesc indexes, so a SELECT * on this table
     * returns them at the positions inflateFromCursor expects; IF NOT EXISTS lets the call repeat
     * without failing.
     */
    public static String DB_TABLE_SCHEMA()
    {
        return new StringBuilder()
                .append("CREATE TABLE ")
                .append("IF NOT EXISTS ")
                .append(DB_TABLE_NAME)
                .append(" (")
                .append(col_Id.name)               .append(" ").append(col_Id.attr).append(",")
                .append(col_EquipmentItemId.name)      .append(" ").append(col_EquipmentItemId.attr).append(",")
                .append(col_sku.name)    .append(" ").append(col_sku.attr).append(",")
                .append(col_Name.name)    .append(" ").append(col_Name.attr).append(",")
                .append(col_Description.name).append(" ").append(col_Description.attr).append(",")
                .append(col_Quantity.name).append(" ").append(col_Quantity.attr).append(",")
                .append(col_KitId.name)   .append(" ").append(col_KitId.attr).append(",")
                .append(col_displayOrder.name)    .append(" ").append(col_displayOrder.attr)
                .append(" )")
                .toString();
    }

    private long _id;
    private long _equipmentItemId;
    private String _sku;
    private String _name;
    private String _description;
    /**
     * Starts at zero so a new object never binds a null quantity before one is set.
     */
    private BigDecimal _quantity = BigDecimal.ZERO;
    private long _kitId;
    private long _displayOrder;

    public ServiceScheduleKitInstance(ICursor cursor) {
        inflateFromCursor(cursor);
    }

    public ServiceScheduleKitInstance(JSONObject jsonObj) {
        inflateJSON(jsonObj);
    }

    /**
     * The flag is not read; every field keeps its default so fromKit can fill them afterwards.
     */
    public ServiceScheduleKitInstance(boolean forKit)
    {
        // do nothing.
    }

    public static ServiceScheduleKitInstance fromKit(Kit kit)
    {
        ServiceScheduleKitInstance kitInstance = new ServiceScheduleKitInstance(true);
        // A NewTempId value is used so the id stays negative, and differs from every other new
        // instance's, until getUpdateLineIdSql swaps in an assigned one.
        kitInstance.setId(NewTempId.INSTANCE.getNext()); // set negative id of not assigned instance.
        kitInstance.setSku(kit.getKitNumber());
        kitInstance.setName(kit.getKitName());
        kitInstance.setDescription(kit.getKitDescription());
        // A kit added from the catalog starts with a quantity of one.
        kitInstance.setQuantity(BigDecimal.ONE);
        kitInstance.setKitId(kit.getKitID());
        // Takes a second, separate value from the same counter and flips its sign for the display
        // order.
        kitInstance._displayOrder = -NewTempId.INSTANCE.getNext();

        return kitInstance;
    }

    /**
     * The clause is appended as given, so it must carry its own parentheses: "(3,5)" gives "DELETE
     * FROM EquipmentServiceScheduleKitInstance WHERE EquipmentItemId IN (3,5)".
     */
    public static String getDeleteByEquipmentItemIdSQL(StringBuilder inClause)
    {
        return new StringBuilder()
                .append("DELETE FROM ")
                .append(DB_TABLE_NAME)
                .append(" WHERE ")
                .append(col_EquipmentItemId.name)
                .append(" IN ")
                .append(inClause)
                .toString();
    }

    public static String getDeleteByIdSql(long kitInstanceId)
    {
        return new StringBuilder()
                .append("DELETE FROM ")
                .append(DB_TABLE_NAME)
                .append(" WHERE ")
                .append(col_Id.name)
                .append("=")
                .append(kitInstanceId)
                .toString();
    }

    /**
     * The seven SET columns take parameters 1 to 7 and the Id in the WHERE clause takes 8,
     * matching bindUpdateStatement.
     */
    public static String getPreparedUpdateSql()
    {
        return new StringBuilder()
                .append("UPDATE ")
                .append(DB_TABLE_NAME)
                .append(" SET ")
                .append(col_EquipmentItemId.name).append("=?,")
                .append(col_sku.name).append("=?,")
                .append(col_Name.name).append("=?,")
                .append(col_Description.name).append("=?,")
                .append(col_Quantity.name).append("=?,")
                .append(col_KitId.name).append("=?,")
                .append(col_displayOrder.name).append("=?")
                .append(" WHERE ")
                .append(col_Id.name).append("=?")
                .toString();
    }

    /**
     * Parameters 1 to 8 follow the column list in order, the order bindInsertStatement binds them
     * in.
     */
    public static String getPrepareInsertSQL()
    {
        return new StringBuilder()
                .append("INSERT INTO ")
                .append(DB_TABLE_NAME)
                .append("(")
                .append(col_Id.name).append(",")
                .append(col_EquipmentItemId.name).append(",")
                .append(col_sku.name).append(",")
                .append(col_Name.name).append(",")
                .append(col_Description.name).append(",")
                .append(col_Quantity.name).append(",")
                .append(col_KitId.name).append(",")
                .append(col_displayOrder.name)
                .append(") VALUES (?,?,?,?,?,?,?,?)")
                .toString();
    }

    /**
     * Looks the row up by SQLite's implicit rowid rather than the Id column, and adds rowid as an
     * extra trailing column after the eight table columns.
     */
    public static String getSelectByEntityId(long entityId)
    {
        return new StringBuilder()
                .append("SELECT *, rowid FROM ")
                .append(DB_TABLE_NAME)
                .append(" WHERE ")
                .append("rowid")
                .append("=")
                .append(entityId)
                .toString();
    }

    /**
     * Returns every kit for one equipment item without the rowid column.
     */
    public static String getSelectByEquipmentItemId(long equipmentItemId)
    {
        return new StringBuilder()
                .append("SELECT * FROM ")
                .append(DB_TABLE_NAME)
                .append(" WHERE ")
                .append(col_EquipmentItemId.name)
                .append("=")
                .append(equipmentItemId)
                .toString();
    }

    public static String getSelectById(long kitInstanceId)
    {
        return new StringBuilder()
                .append("SELECT *, rowid FROM ")
                .append(DB_TABLE_NAME)
                .append(" WHERE ")
                .append(col_Id.name)
                .append("=")
                .append(kitInstanceId)
                .toString();
    }

    /**
     * Replaces a row's id in place; for example old -4 and new 120 give "UPDATE
     * EquipmentServiceScheduleKitInstance SET Id=120 WHERE Id=-4".
     */
    public static String getUpdateLineIdSql(long oldLineId, long newLineId)
    {
        StringBuilder query = new StringBuilder();
        query.append("UPDATE ");
        query.append(DB_TABLE_NAME);
        query.append(" SET ");
        query.append(col_Id.name);
        query.append("=");
        query.append(newLineId);
        query.append(" WHERE ");
        query.append(col_Id.name);
        query.append("=");
        query.append(oldLineId);

        return query.toString();
    }

    @Override
    public String GetPrepareInsertSQL()
    {
        return getPrepareInsertSQL();
    }

    @Override
    public void bindInsertStatement(IStatement st)
    {
        try {
            st.bindLong(1, _id);
            st.bindLong(2, _equipmentItemId);
            st.bindString(3, _sku);
            st.bindString(4, _name);
            st.bindString(5, _description);
            st.bindBigDecimal(6, _quantity);
            st.bindLong(7, _kitId);
            st.bindLong(8, _displayOrder);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public void bindUpdateStatement(IStatement st)
    {
        // Binds in SET order first and the id last, for the WHERE clause.
        try {
            st.bindLong(1, _equipmentItemId);
            st.bindString2(2, _sku);
            st.bindString2(3, _name);
            st.bindString2(4, _description);
            st.bindBigDecimal(5, _quantity);
            st.bindLong(6, _kitId);
            st.bindLong(7, _displayOrder);
            st.bindLong(8, _id);
        } catch (Exception ignored) {
        }
    }

    public String getDescription() {
        return _description;
    }

    public long getDisplayOrder() {
        return _displayOrder;
    }

    public long getEquipmentItemId() {
        return _equipmentItemId;
    }

    public long getId() {
        return _id;
    }

    public long getKitId() {
        return _kitId;
    }

    public String getName() {
        return _name;
    }

    public BigDecimal getQuantity() {
        return _quantity;
    }

    public String getSku() {
        return _sku;
    }

    @Override
    public void inflateFromCursor(ICursor cursor)
    {
        try {
            // Lets IEntity read its own state before the columns of this table are read by index.
            super.inflateFromCursor(cursor);
            _id = cursor.getLong(col_Id.idx);
            _equipmentItemId = cursor.getLong(col_EquipmentItemId.idx);
            _sku = cursor.getString(col_sku.idx);
            _name = cursor.getString(col_Name.idx);
            _description = cursor.getString(col_Description.idx);
            // Any exception below is printed and swallowed, leaving the fields not yet read at
            // their earlier values.
            _quantity = cursor.getBigDecimal(col_Quantity.idx);
            _kitId = cursor.getLong(col_KitId.idx);
            _displayOrder = cursor.getLong(col_displayOrder.idx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateJSON(JSONObject jsonObj)
    {
        // Missing numeric keys read as 0 and missing text keys as empty strings; _equipmentItemId
        // is not read here and stays at its prior value (0 for a new object) until
        // setEquipmentItemId.
        _id = jsonObj.optLong("KitInstId");
        _sku = jsonObj.optString("KitNumber", "");
        _name = jsonObj.optString("KitName", "");
        _description = jsonObj.optString("Explanation", "");
        // The quantity is parsed by ServiceSchedule.parseAmount rather than read directly.
        _quantity = ServiceSchedule.parseAmount(jsonObj, "Qty");
        _kitId = jsonObj.optLong("KitId");
        _displayOrder = jsonObj.optLong("Order");
    }

    public void setDescription(String description) {
        _description = description;
    }

    public void setEquipmentItemId(long equipmentItemId) {
        _equipmentItemId = equipmentItemId;
    }

    public void setId(long id) {
        _id = id;
    }

    public void setKitId(long kitId) {
        _kitId = kitId;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setQuantity(BigDecimal quantity) {
        _quantity = quantity;
    }

    public void setSku(String sku) {
        _sku = sku;
    }
}
