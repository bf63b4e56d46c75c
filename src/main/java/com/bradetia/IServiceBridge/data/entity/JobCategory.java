/*
 * Keeps job categories, an id and a name per row, in a local JobCategory table. Rows are filled
 * from a cursor or from JSON that also carries a last-change time and type. It supplies the SQL
 * and bindings for insert, update by id, delete by id and lookup of existing ids, which its
 * IEntityUD base type works with.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class JobCategory extends IEntityUD {
    public static String DB_TABLE_NAME = "JobCategory";
    public static Endesc col_Id      = new Endesc(0, "Id", "INTEGER");
    public static Endesc col_Name    = new Endesc(1, "Name", "TEXT");

    public static String DB_TABLE_SCHEMA(){ return "CREATE TABLE IF NOT EXISTS '"+DB_TABLE_NAME+"' ( '"+
            col_Id.name + "' " + col_Id.attr +
            ",'" + col_Name.name + "' " + col_Name.attr +
            " )";}

    public static String getSelectSQL(){
        // COLLATE NOCASE makes the sort ignore letter case, so "apple" comes before "Banana".
        return "SELECT * FROM "+DB_TABLE_NAME+" ORDER BY "+col_Name.name+" COLLATE NOCASE";
    }

    private long _id = 0;
    private String _name = "";
    private long _lastChangeMs = 0;
    private String _lastChangeType = "";

    /**
     * Only the two stored columns are read; the last-change fields stay at 0 and an empty string.
     */
    public JobCategory(ICursor cursor){
        try {
            _id = cursor.getLong(col_Id.idx);
            _name = cursor.getString(col_Name.idx);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public JobCategory(boolean reflectionConstructor){

    }


    @Override
    public String GetPrepareUpdateSQL() {
        return "UPDATE "+DB_TABLE_NAME+" SET  "+col_Name.name+"=? WHERE "+col_Id.name+"=?";
    }

    /**
     * Binds from the passed entity rather than this one, name first and id second to match SET
     * then WHERE; a non-JobCategory argument throws ClassCastException, which is printed and not
     * rethrown.
     */
    @Override
    public void BindUpdateStatement(IStatement st, IEntityUD entity){
        try{
            JobCategory JC = (JobCategory)entity;
            st.bindString(1, JC._name);
            st.bindLong(2, JC._id);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public String GetDeleteSQL() {
        return "DELETE FROM "+DB_TABLE_NAME+" WHERE "+col_Id.name+"="+_id;
    }

    @Override
    public long getEntityId() {
        return getId();
    }

    public String getName() {
        return _name;
    }

    @Override
    public long GetId() {
        return this._id;
    }

    public long getId() {
        return this._id;
    }


    @Override
    public long getLastChangeMs() {
        return _lastChangeMs;
    }

    @Override
    public String getLastChangeType() {
        return _lastChangeType;
    }

    @Override
    public String GetPrepareInsertSQL() {
        return "INSERT INTO " + DB_TABLE_NAME + "(" + col_Id.name + "," + col_Name.name + ") VALUES (?,?)";
    }

    @Override
    public void bindInsertStatement(IStatement st) {
        st.bindLong(1, _id);
        st.bindString(2, _name);
    }

    /**
     * idsList is inserted verbatim, so the caller must pass a comma-separated list; e.g. "3,7"
     * gives SELECT Id FROM JobCategory WHERE Id IN (3,7).
     */
    @Override
    public String GetSelectIdsSQL(String idsList) {
        return "SELECT "+col_Id.name+" FROM "+DB_TABLE_NAME+" WHERE "+col_Id.name+" IN ("+idsList+")";
    }

    @Override
    public void inflateJSON(JSONObject json) {
        // optLong and optString return 0 and an empty string when a key is missing.
        _id = json.optLong("Id");
        _name = json.optString("Name");

        _lastChangeMs = json.optLong("LastChangeMS", 0);
        _lastChangeType = JSONHelper.getOptionalStringValue(json, "LastChangeType", "I");
    }
}
