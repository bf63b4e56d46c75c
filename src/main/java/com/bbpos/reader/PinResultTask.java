/*
 * Holds a success flag and a PIN result table and, when run, forwards both to the static
 * listener's onReturnEncryptPinResult callback.
 */
package com.bbpos.reader;

import java.util.Hashtable;

public class PinResultTask implements Runnable {
    public final boolean success;
    public final Hashtable data;

    public PinResultTask(DeviceController controller, final boolean success, final Hashtable data) {
        super();
        this.success = success;
        this.data = data;
    }

    @Override
    public void run() {
        DeviceController.listener.onReturnEncryptPinResult(this.success, this.data);
    }
}
