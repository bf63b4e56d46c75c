/*
 * Holds a single long id read from column 0 of a cursor; a failed read is printed and leaves the
 * id at its prior value, 0 for a new object.
 */
package com.bradetia.IServiceBridge.data;

import com.bradetia.IServiceBridge.iservice.ICursor;

public class EntityId {
	
	private long Id;
	
	public long getId() {
		return Id;
	}
	
	public void setId(long id) {
		this.Id = id;
	}
	
	public EntityId(ICursor cursor) {
		inflateFromCursor(cursor);
	}
	
	public EntityId(long id) {
		setId(id);
	}
	
	public void inflateFromCursor(ICursor cursor){
		try{
			setId(cursor.getLong(0));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
