/*
 * Plain holder for one job's map point, its job id and its sub-status, as filled in by
 * RouteFactory.
 */
package com.bradetia.sb.ui.fragment.dailyroute;

import com.google.android.gms.maps.model.LatLng;

public class JobLocation {

    private LatLng _location;
    private long _status;
    private long _jobId;
    /**
     * Stays 0 for anytime locations; RouteFactory sets it to the job's 1-based position among
     * today's jobs, counting jobs that could not be located.
     */
    public int number;

    public long getJobId() {
        return this._jobId;
    }

    public LatLng getLocation() {
        return this._location;
    }

    public long getStatus() {
        return this._status;
    }

    public void setJobId(long value) {
        this._jobId = value;
    }

    public void setLocation(LatLng location) {
        this._location = location;
    }

    public void setStatus(long value) {
        this._status = value;
    }

}
