/*
 * Declares a row cursor over query results. The movement methods first, last, next and position
 * each return a boolean. The typed getters read a column of the current row by index or by name.
 * Some index and name overloads differ in whether they declare checked exceptions, so call sites
 * must handle them differently.
 */
package com.bradetia.IServiceBridge.iservice;

import java.time.LocalDate;
import java.time.LocalTime;

import java.math.BigDecimal;

import org.joda.time.LocalDateTime;

public interface ICursor {
    int getPosition() throws Exception;
    boolean isEmpty() throws Exception;
    void close() throws Exception;
    boolean first() throws Exception;
    boolean last() throws Exception;
    boolean next() throws Exception;
    boolean position(int i) throws Exception;
    /**
     * isNull(int) declares Exception while isNull(String) does not. The same split separates
     * getBoolean(int) from the getBoolean2 overloads.
     */
    boolean isNull(int icn) throws Exception;
    boolean isNull(String cn);
    boolean getBoolean(int icn) throws Exception;
    boolean getBoolean2(String cn);
    boolean getBoolean2(int icn);
    double getDouble(int icn);
    double getDouble(String cn);
    String getString(int icn);
    String getString(String cn);
    String getString2(int icn);
    String getString2(String cn);
    /**
     * The Class and Nullable getters return boxed types that can carry null, unlike the primitive
     * getDouble, getLong and getInteger.
     */
    Double getDoubleClass(int icn);
    Double getDoubleClass(String cn);
    long getLong(int icn);
    long getLong(String cn);
    Long getLongClass(int icn) throws Exception;
    Long getLongNullable(String cn);
    int getInteger(int icn);
    int getInteger(String cn);
    int getColumnIndex(String cn);
    BigDecimal getBigDecimal(int icn);
    /**
     * Both getDateTime overloads return the Joda LocalDateTime, whether the column is given by
     * index or by name.
     */
    LocalDateTime getDateTime(int icn);
    LocalDateTime getDateTime(String cn);
    /**
     * The index overloads return Joda types, but getLocalDate(String) and getLocalTime(String)
     * return java.time types. Switching between an index and a name changes the result type.
     */
    org.joda.time.LocalDate getLocalDate(int icn);
    org.joda.time.LocalTime getLocalTime(int icn);
    LocalDate getLocalDate(String cn);
    LocalTime getLocalTime(String cn);
}
