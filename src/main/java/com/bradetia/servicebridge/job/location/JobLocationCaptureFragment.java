/*
 * Lets the user set a job's coordinates by panning a map: the camera centre at the moment the
 * capture button is pressed becomes the new location. Device fixes flow from the fused location
 * client into _locationCallback, which feeds the map's custom LocationSource and, while
 * _stickToMyLocation holds, moves the camera to follow the device. Tracking starts only after
 * fine-location permission and a location-settings check both pass, reached from the my-location
 * button, the permission result or the settings-resolution result. onResume registers a
 * connectivity listener that toggles the offline status text, and onPause removes it along with
 * location updates. The follow flag and map type are kept across recreation through the
 * saved-state bundle.
 */
package com.bradetia.servicebridge.job.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.Upload;
import com.bradetia.IServiceBridge.data.object.JobsWSParam;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.network.NetworkService;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.GeoCoordinates;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.location.data.LocationRepository;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Vector;

import javax.inject.Inject;

public class JobLocationCaptureFragment extends StateFragment {

    /**
     * Both arguments are read in onCreate; the job id selects the job that capture updates, and
     * the optional LatLng is where the camera opens, at zoom 16, on first creation.
     */
    public static final String ARG_JOB_ID = "com.bradetia.ServiceBridge.job.location.JobLocationCaptureFragment.ARG_JOB_ID";
    public static final String ARG_INITIAL_LAT_LNG = "com.bradetia.ServiceBridge.job.location.JobLocationCaptureFragment.ARG_INITIAL_LAT_LNG";
    /**
     * Saved-state keys, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_STICK = "com.bradetia.ServiceBridge.job.location.JobLocationCaptureFragment.KEY_STICK";
    private static final String KEY_MAP_TYPE = "com.bradetia.ServiceBridge.job.location.JobLocationCaptureFragment.KEY_MAP_TYPE";

    /**
     * Request code passed with the settings-resolution intent sender so that onActivityResult can
     * recognise the reply and resume tracking.
     */
    private static final int REQUEST_SETTINGS_LOCATION = 2;

    /**
     * Filled by the members injector during onAttach; capture uses it to store the new coordinates
     * under the job's location id.
     */
    @Inject
    public LocationRepository _locationRepository;

    /**
     * While true, every fix animates the camera to the device. A camera move with reason 1 clears
     * it, as does an initial LatLng on first creation; starting tracking or pressing the
     * my-location button with a known fix sets it again.
     */
    private boolean _stickToMyLocation = true;
    /**
     * Applied once the map is ready and changed by toggleLayer, then saved so a recreated fragment
     * reopens on the same layer.
     */
    private int _mapType = GoogleMap.MAP_TYPE_NORMAL;
    private long _jobId;
    private LatLng _initialLatLng;

    private TextView _statusText;

    private boolean _connectivityLastState;
    /**
     * The change may be reported off the main thread, so the view update is posted to the UI
     * thread; the status text is shown only while disconnected.
     */
    private final NetworkService.ConnectivityListener _connectivityListener = new NetworkService.ConnectivityListener() {

        @Override
        public void onConnectivityChange(final boolean connected) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    _connectivityLastState = connected;
                    _statusText.setVisibility(connected ? View.GONE : View.VISIBLE);
                }
            });
        }
    };
    private FusedLocationProviderClient _fusedLocationProviderClient;
    /**
     * For each result, the last fix is cached so the my-location button can recentre without
     * waiting, the searching snackbar is dismissed because a fix ends the search, the fix goes to
     * the map's location layer if that layer is active, and the camera follows only while
     * sticking.
     */
    private final LocationCallback _locationCallback = new LocationCallback() {

        public void onLocationResult(LocationResult locationResult) {
            _lastKnownLocation = locationResult.getLastLocation();
            if (_locationSearchSnackbar != null) {
                _locationSearchSnackbar.dismiss();
            }
            if (_onLocationChangedListener != null) {
                LocationSource.OnLocationChangedListener onLocationChangedListener = _onLocationChangedListener;
                Location location = locationResult.getLastLocation();
                onLocationChangedListener.onLocationChanged(location);
            }
            if (_map != null && _stickToMyLocation) {
                _map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude())));
            }
        }
    };
    /**
     * Set by the LocationSource's activate and cleared by deactivate; while null, fixes are not
     * forwarded to the map.
     */
    private LocationSource.OnLocationChangedListener _onLocationChangedListener;

    private Snackbar _locationSearchSnackbar;

    /**
     * Built once in onCreate and used both for requesting updates and for the settings checks, so
     * the settings checked match the updates requested.
     */
    private LocationRequest _deviceLocationRequest;
    /**
     * Stays null until the first fix; the my-location button uses this to choose between starting
     * tracking and simply recentring.
     */
    private Location _lastKnownLocation;

    private GoogleMap _map;

    /**
     * Each caller checks fine-location permission before calling this. The snackbar is indefinite
     * and stays until the first fix dismisses it, and it needs the fragment's view to exist.
     */
    @SuppressLint("MissingPermission")
    private void startTrackingDeviceLocation() {
        _stickToMyLocation = true;
        _fusedLocationProviderClient.requestLocationUpdates(_deviceLocationRequest, _locationCallback, null);
        _locationSearchSnackbar = Snackbar.make(getView().findViewById(R.id.job_location_capture_fragment_map), "Searching for location...", Snackbar.LENGTH_INDEFINITE);
        _locationSearchSnackbar.show();
    }

    /**
     * Reached after the system settings-resolution dialog closes; tracking starts only if the user
     * accepted and permission is still granted.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTINGS_LOCATION && resultCode == Activity.RESULT_OK && ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            startTrackingDeviceLocation();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection happens here so _locationRepository is set before onCreate and any capture.
        super.onAttach(context);
        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Updates are requested every 5000 ms with priority 100. Saved state overrides the
        // defaults: a missing stick key gives true, and a missing map type keeps the current
        // value.
        super.onCreate(bundle);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(100);
        locationRequest.setInterval(5000);
        this._deviceLocationRequest = locationRequest;
        this._fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
        Bundle arguments = getArguments();
        if (arguments != null) {
            this._jobId = arguments.getLong(ARG_JOB_ID);
            this._initialLatLng = arguments.getParcelable(ARG_INITIAL_LAT_LNG);
        }
        if (bundle != null) {
            this._stickToMyLocation = bundle.getBoolean(KEY_STICK, true);
            this._mapType = bundle.getInt(KEY_MAP_TYPE, this._mapType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_job_location_capture, viewGroup, false);
    }



    @Override
    public void onPause() {
        super.onPause();
        this._fusedLocationProviderClient.removeLocationUpdates(this._locationCallback);
        CoreApplication.get().requestService(NetworkService.class).removeConnectivityListener(this._connectivityListener);
    }

    /**
     * Request code 8 is the one the my-location button uses. On a grant the same settings check as
     * the button runs; on a denial with no rationale to show, a dialog offers the app's details
     * settings page; on a denial where a rationale would be shown, nothing happens.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 8 && permissions.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The list holds the request only when it is non-null, so the settings request can
                // be empty.
                ArrayList<LocationRequest> arrayList = new ArrayList<>();
                LocationRequest locationRequest = this._deviceLocationRequest;
                if (locationRequest != null) {
                    arrayList.add(locationRequest);
                }
                LocationServices.getSettingsClient(getActivity()).checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).build()).addOnCompleteListener(getActivity(), new OnCompleteListener<LocationSettingsResponse>() {
                    @Override
                    public void onComplete(Task<LocationSettingsResponse> task) {
                        try {
                            // getResult throws ApiException when the current settings don't
                            // satisfy the request, which sends control to the catch block.
                            task.getResult(ApiException.class);
                            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                                startTrackingDeviceLocation();
                            }
                        } catch (ApiException e) {
                            // Only RESOLUTION_REQUIRED leads to the system dialog, whose answer
                            // arrives in onActivityResult; any other status leaves tracking off.
                            if (e.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                                try {
                                    getActivity().startIntentSenderFromFragment(JobLocationCaptureFragment.this, ((ResolvableApiException) e).getResolution().getIntentSender(), REQUEST_SETTINGS_LOCATION, null, 0, 0, 0, null);
                                } catch (Exception unused) {
                                }
                            }
                        }
                    }
                });
            } else if (!shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                new AlertDialog.Builder(getActivity()).setMessage(Html.fromHtml("Please enable <b>Location</b> permission in <b>Permissions</b> section of the app settings to make current location visible")).setPositiveButton("settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // NEW_TASK is added because the intent is started from the application
                        // object rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        CoreApplication.get().startActivity(intent);
                    }
                }).setNeutralButton("cancel", (DialogInterface.OnClickListener)null).show();
            }
        }
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        this._connectivityLastState = CoreApplication.get().requestService(NetworkService.class).addConnectivityListener(this._connectivityListener);
        this._statusText.setVisibility(this._connectivityLastState ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean(KEY_STICK, this._stickToMyLocation);
        bundle.putInt(KEY_MAP_TYPE, this._mapType);
    }

    @Override
    public void onViewCreated(View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);

        // The status text must be bound here because onResume, which runs after this, sets its
        // visibility.
        this._statusText = (TextView) view.findViewById(R.id.job_location_capture_fragment_status_text);

        view.findViewById(R.id.job_location_capture_fragment_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                JobLocationCaptureFragment.this.getActivity().finish();
            }
        });
        // The captured point is the camera target, which is the centre of the map. Coordinates are
        // stored as strings, for example 45.5 becomes "45.5". The upload is queued before the try,
        // so it goes out even if a later database step throws; such an exception skips the
        // remaining steps, but setCapturedLocation and finish still run.
        view.findViewById(R.id.job_location_capture_fragment_capture_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                Job job = GC.findJob(_jobId);
                if (job != null && _map != null) {
                    CameraPosition cameraPosition = _map.getCameraPosition();
                    LatLng latLng = cameraPosition.target;

                    // sending new coordinates to BE
                    String url = JobsWSParam.postUpdateWorkOrderCoordinates(JobLocationCaptureFragment.this._jobId, String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
                    Upload upload = new Upload(url, Upload.UploadType.GET, "", job.getJobID(), Upload.OperType.JOB_UPDATE_COORDINATES, 0, job.getJobID(), -1L, -1L);
                    GC.getDBHelper().executeUpload(upload);

                    // saving new lat and lng to db
                    try {
                        GC.getDBHelper()
                                .dbService()
                                .executePlainSQL(Job.getUpdateCapturedCoordinates(job.getJobID(), String.valueOf(latLng.latitude), String.valueOf(latLng.longitude)));
                        _locationRepository.updateCoordinates(job.getLocationId(), new GeoCoordinates(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude)));

                        // update work order coordinates in db
                        GC.getDBHelper()
                                .dbService()
                                .executePlainSQL(Job.getUpdateLocationCoordinates(job.getJobID(), String.valueOf(latLng.latitude), String.valueOf(latLng.longitude)));

                        // updating lat and lng of cached jobs at the same location
                        Vector<Job> allJobs = GC.getJobsCash();
                        // Matching is by location id, so if three cached jobs share the captured
                        // job's location, all three receive the new latitude and longitude
                        // strings.
                        for (int i = 0; i < allJobs.size(); i++) {
                            Job jobFromList = allJobs.get(i);
                            if (jobFromList.getLocationId() == job.getLocationId()) {
                                jobFromList.setLatitude(String.valueOf(latLng.latitude));
                                jobFromList.setLongitude(String.valueOf(latLng.longitude));
                            }
                        }

                    } catch (Exception e) {

                    }
                    job.setCapturedLocation(latLng);
                }
                // Runs whether or not a job was found or the map was ready, so in those cases
                // capture closes the screen just as cancel does.
                JobLocationCaptureFragment.this.getActivity().finish();
            }
        });
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.job_location_capture_fragment_map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            @SuppressLint("MissingPermission")
            public void onMapReady(GoogleMap googleMap) {
                // Until this point _map is null, and the location callback, capture and
                // toggleLayer all check for that.
                JobLocationCaptureFragment.this._map = googleMap;
                GoogleMap map = _map;
                Objects.requireNonNull(map);

                int mapType;
                mapType = map.getMapType();

                // Applies the restored or toggled map type only when it differs from the map's
                // current type.
                if (mapType != JobLocationCaptureFragment.this._mapType) {
                    int mapType2 = JobLocationCaptureFragment.this._mapType;
                    Objects.requireNonNull(map);
                    map.setMapType(mapType2);
                }
                // Only when there is no saved state, so a recreated fragment does not move the
                // camera again; clearing the follow flag keeps the first fix from pulling the
                // camera away from the job's position.
                if (bundle == null && JobLocationCaptureFragment.this._initialLatLng != null) {
                    JobLocationCaptureFragment.this._stickToMyLocation = false;
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(JobLocationCaptureFragment.this._initialLatLng, 16.0f, 0.0f, 0.0f));
                    Objects.requireNonNull(map);
                    map.moveCamera(cameraUpdate);
                }
                // Replaces the map's own location provider, so the my-location dot moves only on
                // fixes delivered through _locationCallback.
                LocationSource locationSource = new LocationSource() {
                    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
                        JobLocationCaptureFragment.this._onLocationChangedListener = onLocationChangedListener;
                    }

                    public void deactivate() {
                        JobLocationCaptureFragment.this._onLocationChangedListener = null;
                    }
                };
                Objects.requireNonNull(map);
                map.setLocationSource(locationSource);
                // Enables the my-location layer and its button; the button's listener below is
                // what starts tracking.
                JobLocationCaptureFragment.this._map.setMyLocationEnabled(true);

                GoogleMap.OnCameraMoveStartedListener onCameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener() {
                    @Override
                    public void onCameraMoveStarted(int reason) {
                        // Only a camera move with reason 1 stops following; moves with any other
                        // reason leave the flag unchanged.
                        if (reason == 1) {
                            JobLocationCaptureFragment.this._stickToMyLocation = false;
                        }
                    }
                };
                Objects.requireNonNull(map);
                map.setOnCameraMoveStartedListener(onCameraMoveStartedListener);

                GoogleMap.OnMyLocationButtonClickListener onMyLocationButtonClickListener = new GoogleMap.OnMyLocationButtonClickListener() {
                    @Override
                    public boolean onMyLocationButtonClick() {
                        // Without permission, the click requests it with code 8 and returns true
                        // to mark the click as handled; onRequestPermissionsResult then continues
                        // the flow.
                        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 8);
                            return true;
                        }
                        ArrayList<LocationRequest> arrayList = new ArrayList<>();
                        LocationRequest locationRequest = JobLocationCaptureFragment.this._deviceLocationRequest;
                        if (locationRequest != null) {
                            arrayList.add(locationRequest);
                        }
                        LocationServices.getSettingsClient(getActivity()).checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).build()).addOnCompleteListener(getActivity(), new OnCompleteListener<LocationSettingsResponse>() {
                            @Override
                            public void onComplete(Task<LocationSettingsResponse> task) {
                                try {
                                    task.getResult(ApiException.class);
                                    // On a press before any fix arrives, tracking starts; on a
                                    // later press, following is turned back on and the camera
                                    // jumps to the last fix.
                                    if (JobLocationCaptureFragment.this._lastKnownLocation == null) {
                                        startTrackingDeviceLocation();
                                    } else {
                                        _stickToMyLocation = true;
                                        _map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(_lastKnownLocation.getLatitude(), _lastKnownLocation.getLongitude())));
                                    }
                                } catch (ApiException e) {
                                    if (e.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                                        try {
                                            getActivity().startIntentSenderFromFragment(JobLocationCaptureFragment.this, ((ResolvableApiException) e).getResolution().getIntentSender(), REQUEST_SETTINGS_LOCATION, null, 0, 0, 0, null);
                                        } catch (Exception unused) {
                                        }
                                    }
                                }
                            }
                        });
                        return true;
                    }
                };
                Objects.requireNonNull(map);
                map.setOnMyLocationButtonClickListener(onMyLocationButtonClickListener);
            }
        });
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    /**
     * Does nothing before the map is ready. Otherwise it alternates the layer: type 1 becomes 4,
     * and any other type becomes 1, so 4 goes back to 1. The choice is stored so that it survives
     * recreation.
     */
    public void toggleLayer() {
        GoogleMap googleMap = this._map;
        if (googleMap != null) {
            int i = 1;
            int mapType;
            mapType = googleMap.getMapType();
            if (mapType == 1) {
                i = 4;
            }
            Objects.requireNonNull(googleMap);
            googleMap.setMapType(i);
            this._mapType = i;
        }
    }
}
