package com.bradetia.IServiceBridge;

public final /* synthetic */ class BGUpdater$$ExternalSyntheticOutline0 {
    public static /* synthetic */ String m(StringBuilder sb, String str, long number) {
        sb.append(str);
        sb.append(number);
        return sb.toString();
    }
}
