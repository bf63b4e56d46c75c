/*
 * Carries a cancel success flag and, when run, reports it through onCancelResult only if the
 * static listener is an EmvSwipeControllerListener; other listener types get nothing.
 */
package com.bbpos.reader;

public class CancelResultTask implements Runnable {
    public final boolean success;

    public CancelResultTask(DeviceController controller, boolean success) {
        super();
        this.success = success;
    }

    @Override
    public void run() {
        DeviceController2.DeviceListener listener = DeviceController.listener;
        if (listener instanceof EmvSwipeController.EmvSwipeControllerListener) {
            ((EmvSwipeController.EmvSwipeControllerListener)
                    listener).onCancelResult(this.success);
        }
    }
}
