package com.bbpos.reader;

public class CancelResultTask implements Runnable {
    public final boolean success;

    public CancelResultTask(DeviceController controller, boolean z) {
        super();
        this.success = z;
    }

    @Override
    public void run() {
        DeviceController2.Listener listener = DeviceController.listener;
        if (listener instanceof ExtendedController.ExtendedListener) {
            ((ExtendedController.ExtendedListener)
                    listener).onCancelResult(this.success);
        }
    }
}
