/*
 * Appends an exception's message to the caller's builder, after any text already there, then
 * prints the whole text through SysLog.
 */
package com.bradetia.IServiceBridge;

import com.bradetia.servicebridge.logs.SysLog;

public final /* synthetic */ class ExceptionLog {
    public static /* synthetic */ void printMessage(Exception exception, StringBuilder sb) {
        sb.append(exception.getMessage());
        SysLog.print(sb.toString());
    }
}
