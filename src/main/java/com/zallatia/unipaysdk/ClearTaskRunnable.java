/*
 * Clears the manager's current task and task-thread references; notifyTaskStopped posts it so this
 * happens on the main thread.
 */
package com.zallatia.unipaysdk;

public class ClearTaskRunnable implements Runnable {
    public ClearTaskRunnable (UniMagManager manager){
        this.manager = manager;
    }

    final UniMagManager manager;
    @Override
    public void run() {
        manager._state_task = null;
        manager._state_task_thread = null;
    }
}
