/*
 * Builds the POST URL for uploading a log file through the UploadLog web method. The URL carries
 * the device identifier, the file name, error and crash flags and a sequence number. Only the file
 * name is URL-encoded; the identifier is inserted as given, and the flags appear as true or false.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;

public class LogsWSParam extends WSParam {

    public LogsWSParam() {
        super("UploadLog");
    }

    public String postUploadLog(String Identifier, String FileName, boolean hasErrors, boolean hasCrashes, int Seq) {

        return getUrlPOST() + "?Method=" + getMethod() + "&Version=" + WSParam.version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                + "&SessionKey=XXX&Identifier=" + Identifier + "&FileName=" + URLUTF8Encoder.encode(FileName)
                + "&HasErrors=" + hasErrors + "&HasCrashes=" + hasCrashes + "&Seq=" + Seq + WSParam.newUUID();
    }
}
