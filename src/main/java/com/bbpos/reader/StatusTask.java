package com.bbpos.reader;

public class StatusTask implements Runnable {

    public final boolean success;
    public final String message;

    public StatusTask(DeviceController controller, boolean z, final String s) {
        super();
        this.success = z;
        this.message = s;
    }

    @Override
    public void run() {
        DeviceController.listener.onSuccessMessage(this.success, this.message);
    }
}
