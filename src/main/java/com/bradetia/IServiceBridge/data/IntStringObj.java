/*
 * Pairs a long with a string, both read from columns 0 and 1 of a cursor.
 */
package com.bradetia.IServiceBridge.data;

import com.bradetia.IServiceBridge.iservice.ICursor;

public class IntStringObj{

    public long      IntVal = 0;
	public String    StrVal = "";

	public IntStringObj() {
		
	}

    public IntStringObj(int _id, String _name) {
        IntVal = _id;
        StrVal = _name;
    }

	public IntStringObj(ICursor cursor) {
		inflateFromCursor(cursor);
	}

    /**
     * IntVal is assigned first, so if reading column 1 fails, the new number is kept with the old
     * string and the exception is only printed.
     */
    public void inflateFromCursor(ICursor cursor){
        try{
            IntVal = cursor.getLong(0);
            StrVal = cursor.getString(1);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
