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
        DeviceController2.Listener listener = DeviceController.listener;
        if (listener instanceof ExtendedController.ExtendedListener) {
            ((ExtendedController.ExtendedListener) listener).onStatusChanged(this.success, this.data);
        }
    }
}
