/*
 * Holds a success flag and a data table and, when run, passes them to onStatusChanged only if the
 * static listener is an EmvSwipeControllerListener; for other listener types the task does
 * nothing.
 */
package com.bbpos.reader;

import java.util.Hashtable;

public class StatusChangedTask implements Runnable {
    public final boolean success;
    public final Hashtable data;

    public StatusChangedTask(DeviceController controller, final boolean success, final Hashtable data) {
        super();
        this.success = success;
        this.data = data;
    }

    @Override
    public void run() {
        DeviceController2.DeviceListener listener = DeviceController.listener;
        if (listener instanceof EmvSwipeController.EmvSwipeControllerListener) {
            ((EmvSwipeController.EmvSwipeControllerListener) listener).onStatusChanged(this.success, this.data);
        }
    }
}
