/*
 * Keeps a read-AID result table and, when run, hands it to the static listener's
 * onReturnReadAIDResult callback.
 */
package com.bbpos.reader;

import java.util.Hashtable;

public class ReadAidResultTask implements Runnable {
    public final Hashtable result;

    public ReadAidResultTask(DeviceController controller, final Hashtable result) {
        super();
        this.result = result;
    }

    @Override
    public void run() {
        DeviceController.listener.onReturnReadAIDResult(this.result);
    }
}
