/*
 * Holds a list of applications and, when run, passes it to the static listener's
 * onRequestSelectApplication so a choice can be made.
 */
package com.bbpos.reader;

import java.util.ArrayList;

public class SelectApplicationTask implements Runnable {

    public final ArrayList applications;

    public SelectApplicationTask(DeviceController controller, final ArrayList applications) {
        super();
        this.applications = applications;
    }

    @Override
    public void run() {
        DeviceController.listener.onRequestSelectApplication(this.applications);
    }
}
