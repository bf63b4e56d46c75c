package com.bradetia.IServiceBridge.data;

import com.bradetia.IServiceBridge.iservice.IStatement;

/**
 * A row synced from the backend by change time: it is inserted when its id is new, updated when it
 * is already stored, and deleted when its last change type is "D". Subclasses keep a public
 * constructor taking a boolean, used to get the SQL text by reflection.
 */
public abstract class IEntityUD extends IEntity {

    abstract public long GetId();

    abstract public long getEntityId();

    abstract public long getLastChangeMs();

    abstract public String getLastChangeType();

    abstract public String GetSelectIdsSQL(String ids);

    abstract public String GetPrepareUpdateSQL();

    abstract public void BindUpdateStatement(IStatement st, IEntityUD entity);

    abstract public String GetDeleteSQL();
}
