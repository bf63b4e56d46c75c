/*
 * When run, passes the stored report string to the static listener's onReturnEmvReport callback.
 */
package com.bbpos.reader;

public class EmvReportTask implements Runnable {
    public final String report;

    public EmvReportTask(DeviceController controller, final String report) {
        super();
        this.report = report;
    }

    @Override
    public void run() {
        DeviceController.listener.onReturnEmvReport(this.report);
    }
}
