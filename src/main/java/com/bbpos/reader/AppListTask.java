/*
 * Holds a string array and, when run, passes it unchanged to the static DeviceController
 * listener's onAppListResult callback.
 */
package com.bbpos.reader;

public class AppListTask implements Runnable {

    public final String[] appList;

    public AppListTask(DeviceController controller, final String[] appList) {
        super();
        this.appList = appList;
    }

    @Override
    public void run() {
        DeviceController.listener.onAppListResult(this.appList);
    }
}
