package com.bbpos.reader;

import java.util.Hashtable;

/**
 * Delivers the stored VAS status and parameter table to the listener's onVasResult. The controller
 * argument is not kept.
 */
public class SendParamsTask implements Runnable {
    public final DeviceController2.VasStatus status;
    public final Hashtable params;

    public SendParamsTask(DeviceController outer, DeviceController2.VasStatus status,
            Hashtable params) {
        this.status = status;
        this.params = params;
    }

    @Override
    public void run() {
        DeviceController.listener.onVasResult(status, params);
    }
}
