/*
 * Holds an AID data table and, when run, passes it unchanged to the static listener's
 * onReadAidData callback.
 */
package com.bbpos.reader;

import java.util.Hashtable;

public class ReadAidTask implements Runnable {
    public final Hashtable aidData;

    public ReadAidTask(DeviceController controller, final Hashtable aidData) {
        super();
        this.aidData = aidData;
    }

    @Override
    public void run() {
        DeviceController.listener.onReadAidData(this.aidData);
    }
}
