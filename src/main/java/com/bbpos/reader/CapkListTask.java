/*
 * Holds a CAPK list and, when run, hands it unchanged to the static listener's onReturnCAPKList
 * callback.
 */
package com.bbpos.reader;

import java.util.List;

public class CapkListTask implements Runnable {
    public final List capkList;

    public CapkListTask(DeviceController controller, final List list) {
        super();
        this.capkList = list;
    }

    @Override
    public void run() {
        DeviceController.listener.onReturnCAPKList(this.capkList);
    }
}
