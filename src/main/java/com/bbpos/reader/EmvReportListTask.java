/*
 * Keeps the report-list table given at construction and, when run, hands it to the static
 * listener's onReturnEmvReportList callback.
 */
package com.bbpos.reader;

import java.util.Hashtable;

public class EmvReportListTask implements Runnable {
    public final Hashtable reportList;

    public EmvReportListTask(DeviceController controller, final Hashtable reportList) {
        super();
        this.reportList = reportList;
    }

    @Override
    public void run() {
        DeviceController.listener.onReturnEmvReportList(this.reportList);
    }
}
