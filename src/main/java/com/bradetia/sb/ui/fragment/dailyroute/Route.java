/*
 * Result object that RouteFactory fills in onPostExecute and passes to its listener: decoded route
 * points, numbered stops for today, anytime job locations and jobs that could not be located. The
 * setters keep the given list itself, and the getters return that same live list.
 */
package com.bradetia.sb.ui.fragment.dailyroute;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Route {

    /**
     * _jobNumber is -1 for an anytime job and the 1-based stop number for one of today's jobs, so
     * a caller can tell the two apart.
     */
    public static class JobIdJobNumberPair {
        public long _jobId;
        public int _jobNumber;
    }

    private List<LatLng> _routePoints = new ArrayList<LatLng>();

    private List<JobLocation> _jobLocations = new ArrayList<JobLocation>();
    private List<JobLocation> _anytimeJobLocations = new ArrayList<JobLocation>();

    private List<JobIdJobNumberPair> _notLocatedJobs = new ArrayList<JobIdJobNumberPair>();

    public List<JobLocation> getAnytimeJobLocations() {
        return _anytimeJobLocations;
    }

    public List<JobLocation> getJobLocations() {
        return this._jobLocations;
    }

    public List<JobIdJobNumberPair> getNotLocatedJobs() {
        return this._notLocatedJobs;
    }

    public List<LatLng> getRoutePoints() {
        return this._routePoints;
    }

    public void setAnytimeJobLocations(List<JobLocation> anytimeJobLocations) {
        this._anytimeJobLocations = anytimeJobLocations;
    }

    public void setNotLocatedJobs(List<JobIdJobNumberPair> notLocatedJobs) {
        this._notLocatedJobs = notLocatedJobs;
    }

    public void setRoutePoints(List<LatLng> value) {
        this._routePoints = value;
    }

    /**
     * Replaces the list that getJobLocations returns.
     */
    public void setStopLocations(List<JobLocation> value) {
        this._jobLocations = value;
    }
}
