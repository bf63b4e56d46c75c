/*
 * Captures a success flag and exchange data and, when run, reports both through the static
 * listener's onReturnNfcDataExchangeResult callback.
 */
package com.bbpos.reader;

import java.util.Hashtable;

public class NfcExchangeTask implements Runnable {

    public final boolean success;
    public final Hashtable data;

    public NfcExchangeTask(DeviceController controller, boolean success, final Hashtable data) {
        super();
        this.success = success;
        this.data = data;
    }

    @Override
    public void run() {
        DeviceController.listener.onReturnNfcDataExchangeResult(this.success, this.data);
    }
}
