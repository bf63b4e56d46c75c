package com.bbpos.reader;

/**
 * Runnable that reports an initialized session to the static listener.
 */
public class SessionInitializedTask implements Runnable {
    public SessionInitializedTask(DeviceController outer) {
    }

    @Override
    public void run() {
        DeviceController.listener.onSessionInitialized();
    }
}
