/*
 * Holds a success flag and a data table and, when run, passes them to onDataReceived only if the
 * static listener is an EmvSwipeControllerListener; for any other listener type the task does
 * nothing.
 */
package com.bbpos.reader;

import java.util.Hashtable;

public class DataReceivedTask implements Runnable {

    public final boolean success;
    public final Hashtable data;

    public DataReceivedTask(DeviceController controller, boolean success, final Hashtable data) {
        super();
        this.success = success;
        this.data = data;
    }

    @Override
    public void run() {
        DeviceController2.DeviceListener listener = DeviceController.listener;
        if (listener instanceof EmvSwipeController.EmvSwipeControllerListener) {
            ((EmvSwipeController.EmvSwipeControllerListener) listener)
                    .onDataReceived(this.success, this.data);
        }
    }
}
