/*
 * When run, asks the static DeviceController listener for the terminal time.
 */
package com.bbpos.reader;

public class TerminalTimeTask implements Runnable {

    public TerminalTimeTask(DeviceController controller) {
        super();
    }

    @Override
    public void run() {
        DeviceController.listener.onRequestTerminalTime();
    }
}
