/*
 * Holds an update-AID result table and, when run, passes it to the static listener's
 * onReturnUpdateAIDResult callback.
 */
package com.bbpos.reader;

import java.util.Hashtable;

public class UpdateAidResultTask implements Runnable {
    public final Hashtable result;

    public UpdateAidResultTask(DeviceController controller, final Hashtable result) {
        super();
        this.result = result;
    }

    @Override
    public void run() {
        DeviceController.listener.onReturnUpdateAIDResult(this.result);
    }
}
