package com.bradetia.IServiceBridge.data.object;

/**
 * One dashboard counter: the job list filter it opens and how many jobs it holds.
 */
public class DashBoardJob {

    private int status;
    private int count;

    public DashBoardJob(int status, int count) {
        this.status = status;
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }
}
