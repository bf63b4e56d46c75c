package com.bradetia.IServiceBridge;

import com.bradetia.servicebridge.logs.SysLog;

public final /* synthetic */ class DBService$$ExternalSyntheticOutline0 {
    public static /* synthetic */ void m(Exception exception, StringBuilder sb) {
        sb.append(exception.getMessage());
        SysLog.print(sb.toString());
    }
}
