package com.bbpos.reader;

/**
 * Passes a request to start EMV processing to the static DeviceController listener.
 */
public class RequestStartEmvTask implements Runnable {
    public RequestStartEmvTask(DeviceController outer) {
    }

    @Override
    public void run() {
        DeviceController.listener.onRequestStartEmv();
    }
}
