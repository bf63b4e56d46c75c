/*
 * Base class for stored entities. It keeps an optional database row id read from the "rowid"
 * column, and subclasses supply the insert SQL, the parameter binding for it and the filling of
 * fields from JSON.
 */
package com.bradetia.IServiceBridge.data;

import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import org.json.JSONObject;

public abstract class IEntity {

    public static final String ENTITY_ID_COLUMN_NAME = "rowid";
    /**
     * null means no row id has been set or found in a cursor.
     */
    private Long _entityId = null;

    public void inflateFromCursor(ICursor cursor) {
        try {
            int id = cursor.getColumnIndex(ENTITY_ID_COLUMN_NAME);
            // getColumnIndex returns -1 when the cursor has no "rowid" column, and in that case
            // the existing id is kept.
            if (id != -1) {
                setDBEntityId(cursor.getLong(id));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Long getDBEntityId() {
        return _entityId;
    }

    public void setDBEntityId(Long entityId) {
        this._entityId = entityId;
    }

    abstract public String GetPrepareInsertSQL();

    abstract public void bindInsertStatement(IStatement st);

    abstract public void inflateJSON(JSONObject json);


    public enum SyncStatus {
        Created(0), Submited(1), Synced(2);

        private int _id = 0;

        SyncStatus(int id) {
            this._id = id;
        }

        public int getId() {
            return this._id;
        }

        /**
         * Any id other than 1 or 2, including 0 and unknown values, maps to Created.
         */
        public static SyncStatus fromId(int id) {
            SyncStatus result = Created;

            switch (id) {
                case 1:
                    result = Submited;
                    break;

                case 2:
                    result = Synced;
                    break;
            }

            return result;
        }
    }
}
