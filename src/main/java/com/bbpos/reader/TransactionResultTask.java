/*
 * Captures a transaction result and its data table at construction and, when run, delivers both
 * through the static listener's onTransactionResult callback.
 */
package com.bbpos.reader;

import java.util.Hashtable;

public class TransactionResultTask implements Runnable {
    public final DeviceController2.TransactionResult result;
    public final Hashtable data;

    public TransactionResultTask(DeviceController controller, final DeviceController2.TransactionResult result, final Hashtable data) {
        super();
        this.result = result;
        this.data = data;
    }

    @Override
    public void run() {
        DeviceController.listener.onTransactionResult(this.result, this.data);
    }
}
