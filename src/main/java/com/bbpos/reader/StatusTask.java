/*
 * Holds a success flag and a message and, when run, forwards them to the static listener's
 * onSuccessMessage.
 */
package com.bbpos.reader;

public class StatusTask implements Runnable {

    public final boolean success;
    public final String message;

    public StatusTask(DeviceController controller, boolean success, final String message) {
        super();
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        DeviceController.listener.onSuccessMessage(this.success, this.message);
    }
}
