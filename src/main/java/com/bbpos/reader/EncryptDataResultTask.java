/*
 * Holds a success flag together with its result table and, when run, reports both through the
 * static listener's onReturnEncryptDataResult callback.
 */
package com.bbpos.reader;

import java.util.Hashtable;

public class EncryptDataResultTask implements Runnable {
    public final boolean success;
    public final Hashtable data;

    public EncryptDataResultTask(DeviceController controller, final boolean success, final Hashtable data) {
        super();
        this.success = success;
        this.data = data;
    }

    @Override
    public void run() {
        DeviceController.listener.onReturnEncryptDataResult(this.success, this.data);
    }
}
