// Stand-in for the BBPOS device SDK's firmware update controller (not served): no update is ever
// running, so an abort only records its reason.
package com.bbpos.bbdevice.ota;

import android.content.Context;

public class BBDeviceOTAController {
    public static BBDeviceOTAController instance;

    private String abortReason;

    public static synchronized BBDeviceOTAController getInstance(Context context, Object listener) {
        if (instance == null) {
            instance = new BBDeviceOTAController();
        }
        return instance;
    }

    public void internalFunction1(boolean abort, String reason) {
        if (abort) {
            abortReason = reason;
        }
    }
}
