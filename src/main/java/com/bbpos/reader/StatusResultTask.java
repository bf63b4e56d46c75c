/*
 * Captures a result code with its message and, when run, reports both through the static
 * listener's onStatusResult callback.
 */
package com.bbpos.reader;

public class StatusResultTask implements Runnable {
    public final DeviceController2.ResultCode resultCode;
    public final String message;

    public StatusResultTask(DeviceController controller, final DeviceController2.ResultCode resultCode, final String message) {
        super();
        this.resultCode = resultCode;
        this.message = message;
    }

    @Override
    public void run() {
        DeviceController.listener.onStatusResult(this.resultCode, this.message);
    }
}
