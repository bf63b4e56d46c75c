/*
 * Appends the shared version, platform and app-version query fields to a request string that is
 * being built.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;

public final class PosRequestHeader {

    /**
     * Each string argument is written after a value, so it supplies the next key. With the
     * callers' arguments, the output is <version>&_cn=<platform>&_cv=<appVersion>&SessionKey=XXX.
     */
    public static void appendRequestHeader(StringBuilder sb, String version, String cn, String cv){
        sb.append(WSParam.version());
        sb.append(version);
        sb.append(GlobalController.GCPublic().getDevice().getPlatformName());
        sb.append(cn);
        sb.append(GlobalController.GCPublic().getAppController().getAppVersion());
        sb.append(cv);
    }
}
