/*
 * Maps one equipment item model between a three-column local table, JSON and prepared statements,
 * with the same layout as the category entity. Static methods supply the create and select-all
 * SQL, while instance methods supply the insert, update, delete and id-lookup SQL and bind values
 * in the placeholder order of those statements. Objects come either from a cursor row or from the
 * reflection constructor followed by inflateJSON. The change time and change type exist only on
 * objects filled from JSON.
 */
package com.bradetia.servicebridge.equipment.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class EquipmentItemModel extends IEntityUD {

    public static final long FREE_TEXT_MODEL_ID = -1;

    /**
     * Key column: first on insert, last on update, and inlined as a literal in the delete.
     */
    private long _id;
    private String _name = "";
    private boolean _isActive;

    /**
     * Filled only from JSON and not persisted, so it reads 0 and "" after a cursor load.
     */
    private  long _lastChangeMs;
    private String _lastChangeType = "";

    /**
     * The idx values 0, 1 and 2 are the cursor positions read in the cursor constructor and must
     * match the column order in DB_TABLE_SCHEMA.
     */
    public static Endesc col_Id = new Endesc(0, "Id", "INTEGER");

    public static Endesc col_Name = new Endesc(1, "Name", "TEXT");
    public static Endesc col_IsActive = new Endesc(2, "IsActive", "INTEGER");

    public static String DB_TABLE_NAME = "EquipmentItemModel";


    /**
     * Ignores its argument and leaves every field at its default for a later inflateJSON.
     */
    public EquipmentItemModel(boolean reflectionConstructor){ /*To be used with reflecion */ }

    public EquipmentItemModel(ICursor cursor) {

        try {

            // A failed read is printed rather than thrown, so the remaining fields keep "" or
            // false and the object is still created.
            _id = cursor.getLong(col_Id.idx);
            _name = cursor.getString(col_Name.idx);
            _isActive = cursor.getBoolean2(col_IsActive.idx);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static String getSelectSQL(){

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("SELECT * FROM ");
        strBuilder.append(DB_TABLE_NAME);

        return strBuilder.toString();
    }


    public static String DB_TABLE_SCHEMA() {

        StringBuilder strBuilder = new StringBuilder();


        // Produces CREATE TABLE IF NOT EXISTS 'EquipmentItemModel' ( 'Id' INTEGER,'Name'
        // TEXT,'IsActive' INTEGER ), and does nothing if the table already exists.
        strBuilder.append("CREATE TABLE IF NOT EXISTS '");
        strBuilder.append(DB_TABLE_NAME);
        strBuilder.append("' ( '");
        strBuilder.append(col_Id.name);
        strBuilder.append("' ");
        strBuilder.append(col_Id.attr);

        strBuilder.append(",'");
        strBuilder.append(col_Name.name);
        strBuilder.append("' ");
        strBuilder.append(col_Name.attr);

        strBuilder.append(",'");
        strBuilder.append(col_IsActive.name);
        strBuilder.append("' ");
        strBuilder.append(col_IsActive.attr);

        strBuilder.append(" )");

        return strBuilder.toString();
    }

    @Override
    public void bindInsertStatement(IStatement statement) {

        // Bind positions 1 to 3 match the column list and the three placeholders of
        // GetPrepareInsertSQL.
        statement.bindLong(1, _id);
        statement.bindString(2, _name);
        statement.bindBoolean(3, _isActive);
    }

    @Override
    public void BindUpdateStatement(IStatement statement, IEntityUD ent) {

        try {

            // Binds the fields of ent, not of this object; a wrong entity type raises
            // ClassCastException, which is caught and printed before any value is bound.
            EquipmentItemModel item = (EquipmentItemModel) ent;

            statement.bindString(1, item._name);
            statement.bindBoolean(2, item._isActive);

            // Fills the third placeholder, the WHERE Id=? of GetPrepareUpdateSQL.
            statement.bindLong(3, item._id);

        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    @Override
    public String GetSelectIdsSQL(String ids){

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("SELECT ");
        strBuilder.append(col_Id.name);
        strBuilder.append(" FROM ");
        strBuilder.append(DB_TABLE_NAME);
        strBuilder.append(" WHERE ");
        strBuilder.append(col_Id.name);
        strBuilder.append(" IN (");
        // The list is appended unchanged: "4,9" yields SELECT Id FROM EquipmentItemModel WHERE Id
        // IN (4,9).
        strBuilder.append(ids);
        strBuilder.append(")");

        return strBuilder.toString();
    }

    @Override
    public String GetPrepareInsertSQL() {

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("INSERT INTO ");
        strBuilder.append(DB_TABLE_NAME);

        strBuilder.append("(");

        strBuilder.append(col_Id.name);
        strBuilder.append(",");

        strBuilder.append(col_Name.name);
        strBuilder.append(",");

        strBuilder.append(col_IsActive.name);

        strBuilder.append(") VALUES (?,?,?)");

        return strBuilder.toString();
    }

    @Override
    public String GetPrepareUpdateSQL() {

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("UPDATE ");
        strBuilder.append(DB_TABLE_NAME);
        strBuilder.append(" SET  ");


        strBuilder.append(col_Name.name);
        strBuilder.append("=?");

        strBuilder.append(", ");

        strBuilder.append(col_IsActive.name);
        strBuilder.append("=?");

        strBuilder.append(" WHERE ");
        strBuilder.append(col_Id.name);
        strBuilder.append("=?");

        return strBuilder.toString();
    }

    @Override
    public String GetDeleteSQL() {

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("DELETE FROM ");
        strBuilder.append(DB_TABLE_NAME);

        strBuilder.append(" WHERE ");
        strBuilder.append(col_Id.name);
        strBuilder.append("=");
        // Uses this object's own id as a literal: an id of 12 gives DELETE FROM EquipmentItemModel
        // WHERE Id=12.
        strBuilder.append(_id);

        return strBuilder.toString();
    }

    public long GetId() {
        return _id;
    }

    @Override
    public void inflateJSON(JSONObject jsonObj)
    {
        // Missing keys give 0, "" and false; LastChangeMS defaults to 0 and LastChangeType to "I".
        _id = jsonObj.optLong("Id");
        _name = jsonObj.optString("Name");
        _isActive = jsonObj.optBoolean("IsActive");

        _lastChangeMs = jsonObj.optLong("LastChangeMS", 0L);
        _lastChangeType = JSONHelper.getOptionalStringValue(jsonObj, "LastChangeType", "I");
    }

    public long getLastChangeMs() {
        return _lastChangeMs;
    }

    public String getLastChangeType() {
        return _lastChangeType;
    }


    /**
     * Returns the same key as GetId and getId.
     */
    public long getEntityId() {
        return _id;
    }

    public long getId() { return _id; }

    public String getName() { return _name; }

    public void setName(String value) { this._name = value; }

    public boolean isActive() {
        return _isActive;
    }

}
