/*
 * Declares a prepared SQL statement. Parameters are bound by index, then execute or executeInsert
 * runs the statement; executeInsert returns a long. prepare, reset, close and both execute methods
 * declare Exception, while the typed bindX methods do not.
 */
package com.bradetia.IServiceBridge.iservice;

import java.time.LocalDate;
import java.time.LocalTime;

import java.math.BigDecimal;

import org.joda.time.LocalDateTime;

public interface IStatement {
    void prepare() throws Exception;
    void close() throws Exception;
    void reset() throws Exception;
    void execute() throws Exception;
    void bindBoolean(int icn, boolean vl);
    void bindNull(int icn);
    void bindLong(int icn, long vl);
    void bindDouble(int icn, double vl);
    void bindString(int icn, String vl);
    void bindString2(int icn, String vl);
    /**
     * Takes the Joda LocalDateTime, not the java.time type.
     */
    void bindDateTime(int icn, LocalDateTime vl);
    /**
     * LocalDate and LocalTime each have a Joda and a java.time overload, so a bare null argument
     * will not compile; use bindNull instead.
     */
    void bindLocalDate(int icn, org.joda.time.LocalDate vl);
    void bindLocalTime(int icn, org.joda.time.LocalTime vl);
    void bindLocalDate(int icn, LocalDate vl);
    void bindLocalTime(int icn, LocalTime vl);
    void bindInteger(int icn, int vl);
    long executeInsert() throws Exception;
    void bindBigDecimal(int icn, BigDecimal vl);

    /**
     * These bind overloads declare Exception, unlike the typed bindX methods. A bare null argument
     * matches the Long, Double, Integer and String forms alike, so it needs a cast to compile.
     */
    void bind(int icn, Long is) throws Exception;
    void bind(int icn, Double is) throws Exception;
    void bind(int icn, Integer is) throws Exception;
    void bind(int icn, long is) throws Exception;
    void bind(int icn, double is) throws Exception;
    void bind(int icn, String is) throws Exception;

    String toSQLString();
}
