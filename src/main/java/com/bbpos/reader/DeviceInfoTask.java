/*
 * Captures a device-info table and, when run, delivers it unchanged to the static listener through
 * onReturnDeviceInfo.
 */
package com.bbpos.reader;

import java.util.Hashtable;

public class DeviceInfoTask implements Runnable {
    public final Hashtable deviceInfo;

    public DeviceInfoTask(DeviceController controller, final Hashtable deviceInfo) {
        super();
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        DeviceController.listener.onReturnDeviceInfo(this.deviceInfo);
    }
}
