/*
 * Builds the data for a daily route map on a background thread from the cached job list and hands
 * it to a listener. Unscheduled jobs become anytime locations with no stop number, while today's
 * qualifying jobs become numbered stops. A job's coordinates come from its captured location
 * first, then from its stored latitude and longitude, and otherwise from the geocoding service
 * when online. Directions requests are sent only when every stop of today is located, and their
 * encoded step polylines are decoded into one list of route points. The task's fields are filled
 * in doInBackground and packed into a Route in onPostExecute, along with any message for the user.
 */
package com.bradetia.sb.ui.fragment.dailyroute;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.bradetia.IServiceBridge.JTHelper;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.fragment.dailyroute.Route.JobIdJobNumberPair;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.service.AndroidWebService;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteFactory {

    /**
     * Receives the finished Route and a message for the user, which is null when nothing needs
     * reporting; it is called from onPostExecute.
     */
    public interface JobLocationFactoryListener {
        void onDone(Route result, String message);
    }

    /**
     * Returns at once and calls the listener later. Because the task runs on AsyncTask's thread
     * pool, several builds can run side by side, each with its own copies of the fields below.
     */
    @SuppressLint("StaticFieldLeak")
    public void build(JobLocationFactoryListener listener) {
        new AsyncTask<Object, Object, Object>() {
            private boolean _showMessage = false;
            // A later failure replaces the text, except for the final check for unplaced stops,
            // which appends a line to it.
            private String _message = null;

            private List<LatLng> _routePoints = new ArrayList<LatLng>();
            private List<JobLocation> _jobLocations = new ArrayList<JobLocation>();
            // Created at the start of doInBackground, before any early return, so onPostExecute
            // never reads it as null.
            private List<JobLocation> _anytimeJobLocations;
            private List<JobIdJobNumberPair> _notLocatedJobs = new ArrayList<JobIdJobNumberPair>();

            @Override
            public Object doInBackground(Object... params) {
                ArrayList<Job> todayJobs = new ArrayList<>();
                ArrayList<Job> locationsJobs = new ArrayList<>();
                // Iterates over a copy of the cached list, so both passes below see the same jobs.
                ArrayList<Job> jobs = new ArrayList<>(AppGlobal.getInstance().GC.getJobsCash());

                for (Job job : jobs) {
                    // Anytime jobs are the user's own jobs with no start date and display order 0,
                    // in one of the five sub-statuses also used for today's jobs.
                    if (job.isMyJob()
                            && job.getStartDate() == null
                            && job.getDisplayOrder() == 0
                            && (job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Assigned
                            || job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_InProgress
                            || job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Suspended
                            || job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Completed
                            || job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Finished)
                    ){
                        locationsJobs.add(job);
                    }
                }

                _anytimeJobLocations = new ArrayList<>();
                for (Job job : locationsJobs) {
                    JobLocation location = new JobLocation();
                    location.setJobId(job.getJobID());
                    location.setStatus(job.getSubStatusID());

                    String latitude;
                    String longitude;
                    // A captured location wins over the stored latitude and longitude strings.
                    if (job.getCapturedLocation() != null) {
                        latitude = String.valueOf(job.getCapturedLocation().latitude);
                        longitude = String.valueOf(job.getCapturedLocation().longitude);
                    } else {
                        latitude = job.getLatitude();
                        longitude = job.getLongitude();
                    }

                    // Geocoding is tried when either coordinate is blank.
                    if (StringHelper.isEmptyOrWhiteSpace(latitude) || StringHelper.isEmptyOrWhiteSpace(longitude)) {
                        try {
                            LatLng latLng = null;
                            // When offline, geocoding is skipped and the job goes straight to the
                            // not-located list.
                            if (AppGlobal.getInstance().GC.isOnline()) {
                                latLng = geocodeAddress(job.getFullAddressOneLine());
                            }

                            if (latLng != null) {
                                location.setLocation(latLng);
                                _anytimeJobLocations.add(location);
                            } else {
                                // Number -1 marks an anytime job, which has no stop number.
                                _notLocatedJobs.add(new JobIdJobNumberPair() {{
                                    _jobId = job.getJobID();
                                    _jobNumber = -1;
                                }});
                            }
                        } catch (Exception e) {
                            // An exception thrown in this block leaves the job out of both lists.
                            e.printStackTrace();
                        }
                    } else {
                        double lat = Double.valueOf(latitude);
                        double lng = Double.valueOf(longitude);
                        location.setLocation(new LatLng(lat, lng));
                        _anytimeJobLocations.add(location);
                    }

                }

                // Today's stops come from the same copy, in list order, which sets their stop
                // numbers.
                for (int i = 0; i < jobs.size(); i++) {
                    Job job = jobs.get(i);
                    if (JTHelper.checkIfItemForToday(job.getStartDate(), job.getStartTime(), job.getDisplayOrder(), AppGlobal.getInstance().GC)) {
                        // Skips jobs where isCreated() is true and the job id is not positive.
                        if (!(job.isCreated() && !(job.getJobID() > 0))) {
                            if ((job.isRegular() || job.isEstimate()) && job.isMyJob()) {
                                if (job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Assigned
                                        || job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_InProgress
                                        || job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Suspended
                                        || job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Completed
                                        || job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Finished) {
                                    todayJobs.add(job);
                                }
                            }
                        }
                    }
                }

                // With nothing for today, no route is built; onPostExecute still delivers the
                // anytime locations and the not-located jobs with a null message.
                if (todayJobs.size() == 0) {
                    _showMessage = true;
                    return null;
                }

                // Kept apart from _notLocatedJobs so that its emptiness alone decides whether the
                // route is requested.
                List<JobIdJobNumberPair> errorJobs = new ArrayList<JobIdJobNumberPair>();

                // Receives only located jobs, in todayJobs order, so its order matches
                // _jobLocations.
                GoogleDirectionsAPIRequestBuilder requestBuilder = new GoogleDirectionsAPIRequestBuilder();

                for (int i = 0; i < todayJobs.size(); i++) {
                    Job job = todayJobs.get(i);

                    JobLocation location = new JobLocation();
                    location.setJobId(job.getJobID());
                    location.setStatus(job.getSubStatusID());
                    // For example, with today's jobs A, B and C where only B cannot be located,
                    // _jobLocations holds numbers 1 and 3, and B is reported with number 2.
                    location.number = i + 1;

                    String latitude;
                    String longitude;
                    if (job.getCapturedLocation() != null) {
                        latitude = String.valueOf(job.getCapturedLocation().latitude);
                        longitude = String.valueOf(job.getCapturedLocation().longitude);
                    } else {
                        latitude = job.getLatitude();
                        longitude = job.getLongitude();
                    }

                    if (!StringHelper.isEmptyOrWhiteSpace(latitude) && !StringHelper.isEmptyOrWhiteSpace(longitude)) {
                        double lat = Double.valueOf(latitude);
                        double lng = Double.valueOf(longitude);
                        location.setLocation(new LatLng(lat, lng));
                        _jobLocations.add(location);
                        requestBuilder.addJob(job);
                    } else {
                        LatLng latLng = null;
                        if (AppGlobal.getInstance().GC.isOnline()) {
                            try {
                                latLng = geocodeAddress(job.getFullAddressOneLine());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (latLng != null) {
                            location.setLocation(latLng);
                            _jobLocations.add(location);
                            requestBuilder.addJob(job);
                        } else {
                            // The anonymous initializer can only read effectively final locals, so
                            // the loop index is copied first.
                            int finalI = i;
                            errorJobs.add(new JobIdJobNumberPair() {{
                                _jobId = job.getJobID();
                                _jobNumber = finalI + 1;
                            }});
                        }
                    }

                }

                // Today's failures are added after the anytime failures, which carry number -1.
                _notLocatedJobs.addAll(errorJobs);
                // The route is only requested when every job of the day has a location
                if (errorJobs.isEmpty()) {
                    // The builder may return several requests; they are sent one after another,
                    // and their legs are read in order.
                    List<Request> requestList = requestBuilder.build();
                    // Advances once per leg across all responses, so leg n of the whole sequence
                    // is matched to entry n of _jobLocations.
                    int jobIndexInLocations = 0;
                    for (int i = 0; i < requestList.size(); i++) {
                        Request request = requestList.get(i);
                        try (
                                Response response = AndroidWebService.HttpClient.newCall(request).execute()) {
                            String body = response.body().string();
                            JSONObject jsonObject = new JSONObject(body);

                            // Status values are checked before "routes" is read; either one stops
                            // all remaining requests and keeps the points gathered so far.
                            if (jsonObject.optString("status").equals("NOT_FOUND")) {
                                _showMessage = true;
                                _message = "One or more addresses could not be found";
                                break;
                            }
                            if (jsonObject.optString("status").equals("ZERO_RESULTS")) {
                                _showMessage = true;
                                _message = "Could not connect all the addresses with a single route";
                                break;
                            }

                            JSONArray routes = jsonObject.getJSONArray("routes");
                            // Only the first route is used.
                            JSONObject route = routes.getJSONObject(0);
                            JSONArray legs = route.getJSONArray("legs");

                            for (int j = 0; j < legs.length(); j++) {
                                JSONObject leg = legs.getJSONObject(j);
                                JSONArray steps = leg.getJSONArray("steps");
                                for (int k = 0; k < steps.length(); k++) {
                                    JSONObject step = steps.getJSONObject(k);
                                    String encoded = step.getJSONObject("polyline").getString("points");

                                    // Decode the encoded polyline of this step
                                    int index = 0;
                                    int length = encoded.length();
                                    int lat = 0;
                                    int lng = 0;

                                    List<LatLng> polyLine = new ArrayList<LatLng>();

                                    // Each point is two variable-length values, a latitude delta
                                    // and then a longitude delta, each added to a running total.
                                    while (index < length) {
                                        int shift = 0;
                                        // Each character minus 63 gives a 6-bit group whose 0x20
                                        // bit means more groups follow. Starting at 1 and
                                        // subtracting one more from each group cancels those
                                        // continuation bits in the sum, so chunk >= 0x1f is the
                                        // same as the group having its 0x20 bit set.
                                        int result = 1;
                                        int chunk;
                                        do {
                                            chunk = (int) encoded.charAt(index++) - 63 - 1;
                                            result += chunk << shift;
                                            shift += 5;
                                        } while (chunk >= 0x1f);
                                        // The low bit holds the sign: when it is set the value is
                                        // ~(result >> 1), so a result of 3 gives -2 and 4 gives 2.
                                        lat += (((result) & 1) != 0 ? ~(result >> 1) : (result >> 1));

                                        shift = 0;
                                        result = 1;
                                        do {
                                            chunk = (int) encoded.charAt(index++) - 63 - 1;
                                            result += chunk << shift;
                                            shift += 5;
                                        } while (chunk >= 0x1f);
                                        lng += (((result) & 1) != 0 ? ~(result >> 1) : (result >> 1));

                                        // Totals are in units of 1e-5 degrees; for example, a
                                        // latitude total of 3812345 becomes 38.12345.
                                        LatLng latLng = new LatLng((double) lat * 1e-5, (double) lng * 1e-5);
                                        polyLine.add(latLng);
                                    }

                                    // Steps are appended in order, so _routePoints forms one
                                    // continuous line across all legs and requests.
                                    _routePoints.addAll(polyLine);
                                }

                                // A stop that has no coordinates yet takes the start of its
                                // matching leg.
                                JSONObject _locationObject = leg.getJSONObject("start_location");
                                if (_jobLocations.get(jobIndexInLocations).getLocation() == null) {
                                    _jobLocations.get(jobIndexInLocations).setLocation(new LatLng(_locationObject.getDouble("lat"), _locationObject.getDouble("lng")));
                                }
                                // On the last leg of the last response, the leg's end belongs to
                                // the stop after it; for example, 3 stops give 2 legs, and the
                                // second leg's end fills stop index 2.
                                if ((i == (requestList.size() - 1)) && (j == (legs.length() - 1))) {
                                    if (todayJobs.size() > jobIndexInLocations + 1) {
                                        JSONObject _endLocationObject = leg.getJSONObject("end_location");
                                        if (_jobLocations.get(jobIndexInLocations + 1).getLocation() == null) {
                                            _jobLocations.get(jobIndexInLocations + 1).setLocation(new LatLng(_endLocationObject.getDouble("lat"), _endLocationObject.getDouble("lng")));
                                        }
                                    }
                                }

                                // Incremented after each leg's start is read, so each leg fills
                                // the next stop.
                                jobIndexInLocations++;
                            }

                            response.close();
                        } catch (IOException e) {
                            _showMessage = true;
                            _message = "Network error. Please check your internet connection and reenter this screen";
                        } catch (JSONException e) {
                            e.printStackTrace();
                            _showMessage = true;
                            _message = "Could not build the route for today's jobs";
                            break;
                        }
                    }
                }

                // Reports at most once, however many stops lack coordinates.
                for (JobLocation location : _jobLocations) {
                    if (location.getLocation() == null) {
                        _showMessage = true;
                        if (_message == null) {
                            _message = "One or more job address could not be placed on the map";
                        } else {
                            _message += "\nOne or more job address could not be placed on the map";
                        }
                        break;
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                // Runs on the main thread, also after an early return, so the lists may be empty
                // but are never null.
                Route result = new Route();
                result.setRoutePoints(_routePoints);
                result.setStopLocations(_jobLocations);
                result.setAnytimeJobLocations(_anytimeJobLocations);
                result.setNotLocatedJobs(_notLocatedJobs);
                listener.onDone(result, _message);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{null});
    }

    /**
     * Returns the first result's coordinates for the one-line address, or null on any failure,
     * such as an empty results array, bad JSON or a network error, since every exception is caught
     * below.
     */
    private LatLng geocodeAddress(String address) {
        LatLng result = null;
        try {
            String serviceApi = "/maps/api/geocode/json?address=" + URLUTF8Encoder.encode(address);
            // The URL is parsed and then rebuilt from its encoded path and query, so the request
            // carries the encoded form under the same host.
            HttpUrl baseURL = HttpUrl.parse(GoogleDirectionsAPIRequestBuilder.getHOST() + serviceApi);
            String baseURLString = baseURL.encodedPath() + "?" + baseURL.encodedQuery();
            String serviceAddress = GoogleDirectionsAPIRequestBuilder.getHOST();
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(serviceAddress + baseURLString + "&key=YOUR_GOOGLE_MAPS_API_KEY");
            okhttp3.Request request = requestBuilder.build();

            try (Response response = AndroidWebService.HttpClient.newCall(request).execute()) {
                String body = response.body().string();
                response.close();

                JSONObject jsonObject = new JSONObject(body);
                JSONArray results = jsonObject.getJSONArray("results");

                // Takes the first match only.
                JSONObject resultObject = results.getJSONObject(0);
                JSONObject geometry = resultObject.getJSONObject("geometry");
                JSONObject location = geometry.getJSONObject("location");
                result = new LatLng(Double.valueOf(location.getString("lat")), Double.valueOf(location.getString("lng")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
