/*
 * Holds one positional parameter for a prepared statement: the position, the value and a type tag.
 * bindStatment later uses the tag to pick the matching IStatement bind overload. The factories
 * normalise values before binding: booleans become 1 or 0, and dates and times become their
 * toString text tagged as strings. A bind failure is logged together with the statement's SQL text
 * and does not reach the caller.
 */
package com.bradetia.IServiceBridge.data;

import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.servicebridge.logs.SysLog;

import java.time.LocalDate;
import java.time.LocalTime;

import org.joda.time.LocalDateTime;

public class Binder {

    /**
     * _int and _Int (and likewise _double and _Double) differ in how bindStatment passes the
     * value. The lower-case tags unbox it to a primitive, while the capitalised ones pass the
     * boxed object to the wrapper-typed overload.
     */
    public static class BindValueTypes {
        final public static int _int = 0;
        final public static int _String = 1;
        final public static int _Double = 2;
        final public static int _double = 3;
        final public static int _Int = 4;
        final public static int _Long = 5;
        final public static int Null = 6;
    }

    public int place;
    public Object value;
    public int valueType;

    /**
     * The type comes from the caller and is not checked against the value here. A mismatch, such
     * as an Integer tagged _Double, only surfaces at bind time as a logged ClassCastException.
     */
    public Binder(int inplace, int inParam, int type) {
        place = inplace;
        value = new Integer(inParam);
        valueType = type;
    }

    public Binder(int inplace, Integer inParam, int type) {
        place = inplace;
        value = inParam;
        valueType = type;
    }

    public Binder(int inplace, String inParam, int type) {
        place = inplace;
        value = inParam;
        valueType = type;
    }

    public Binder(int inplace, Double inParam, int type) {
        place = inplace;
        value = inParam;
        valueType = type;
    }

    public Binder(int inplace, double inParam, int type) {
        place = inplace;
        value = new Double(inParam);
        valueType = type;
    }

    private Binder() {
    }

    /**
     * Create binder from integer type parameter
     * @param bindIdx bind position
     * @param value value which will be bind
     * @return Binder instance
     */
    public static Object fromInteger(int bindIdx, int value) {
        Binder retval = new Binder();
        retval.place = bindIdx;
        retval.value = value;
        retval.valueType = Binder.BindValueTypes._int;
        return retval;
    }

    public static Binder fromBoolean(int bindIdx, boolean value) {
        Binder retval = new Binder();
        retval.place = bindIdx;
        // Booleans are stored as 1 or 0 and tagged _int, so they bind through the int overload.
        retval.value = (value ? 1 : 0);
        retval.valueType = Binder.BindValueTypes._int;
        return retval;
    }

    public static Binder fromString(int bindIdx, String value) {
        Binder retval = new Binder();
        retval.place = bindIdx;
        retval.value = value;
        retval.valueType = Binder.BindValueTypes._String;
        return retval;
    }

    public static Binder fromLocalDateTime(int bindIdx, LocalDateTime value) {
        Binder retval = new Binder();
        retval.place = bindIdx;
        // A null date-time still gets the _String tag, so bindStatment calls bind with a null
        // String rather than bindNull.
        if (value != null)
            retval.value = value.toString();
        else
            retval.value = null;
        retval.valueType = Binder.BindValueTypes._String;
        return retval;
    }

    public static Binder fromLocalTime(int bindIdx, LocalTime value) {
        Binder retval = new Binder();
        retval.place = bindIdx;
        retval.valueType = Binder.BindValueTypes._String;
        if (value != null)
            retval.value = value.toString();
        else
            retval.value = null;
        return retval;
    }

    public static Binder fromLocalDate(int bindIdx, LocalDate value) {
        Binder retval = new Binder();
        retval.place = bindIdx;
        retval.valueType = Binder.BindValueTypes._String;
        if (value != null)
            retval.value = value.toString();
        else
            retval.value = null;
        return retval;
    }

    public static Binder fromDouble(int bindIdx, double value) {
        Binder retval = new Binder();
        retval.place = bindIdx;
        retval.value = value;
        retval.valueType = Binder.BindValueTypes._double;
        return retval;
    }

    public static Binder fromLong(int bindIdx, long value) {
        Binder retval = new Binder();
        retval.place = bindIdx;
        retval.value = value;
        retval.valueType = Binder.BindValueTypes._Long;
        return retval;
    }

    /**
     * value is left null; the Null tag makes bindStatment call bindNull instead of any typed
     * overload.
     */
    public static Binder fromNull(int bindIdx) {
        Binder retval = new Binder();
        retval.place = bindIdx;
        retval.valueType = Binder.BindValueTypes.Null;
        return retval;
    }

    public void bindStatment(IStatement st) {
        try {
            // A valueType outside 0..6 matches no case, so nothing is bound and nothing is logged.
            switch (valueType) {
                case BindValueTypes._int:
                    // The cast to int unboxes through Integer, so it succeeds only if value is an
                    // Integer. A Long or a null value throws here and ends up in the log.
                    st.bind(place, (int) value);
                    break;

                case BindValueTypes._String:
                    st.bind(place, (String) value);
                    break;

                case BindValueTypes._Double:
                    st.bind(place, (Double) value);
                    break;

                case BindValueTypes._double:
                    st.bind(place, (double) value);
                    break;

                case BindValueTypes._Int:
                    st.bind(place, (Integer) value);
                    break;

                case BindValueTypes._Long:
                    st.bind(place, (long) value);
                    break;

                case BindValueTypes.Null:
                    st.bindNull(place);
                    break;
            }
        } catch (Exception ex) {
            SysLog.print("Binder.bindStatment: " + ex.getMessage());
            // The SQL text is printed after the message to show which statement the failing
            // parameter belonged to.
            SysLog.print(st.toSQLString(), false, true);
        }
    }

}
