/*
 * Shows a day's job route on a Google map: a polyline through the route points, a clustered
 * numbered marker per located job, optional unnumbered markers for anytime jobs, and optionally
 * the device position. Four asynchronous sources meet in drawRoute: the route from RouteFactory,
 * the map from getMapAsync, the first layout pass and the GoogleApiClient connection. drawRoute
 * draws only once both route and map exist, then fitObjectsToScreen frames the camera unless state
 * was restored. Showing the device location runs a permission request, then a location settings
 * check, then fused location updates, storing the choice in SharedPreferences.
 */
package com.bradetia.servicebridge.dailyroute;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.fragment.dailyroute.JobLocation;
import com.bradetia.sb.ui.fragment.dailyroute.Route;
import com.bradetia.sb.ui.fragment.dailyroute.RouteFactory;
import com.bradetia.sb.ui.fragment.dailyroute.SBClusterRenderer;
import com.bradetia.sb.ui.fragment.dailyroute.SBNonHierarchicalDistanceBasedAlgorithm;
import com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog;
import com.bradetia.servicebridge.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DailyRouteFragment extends StateFragment {
  /**
   * Map item for one job, carrying the job id and its route order number; anytime jobs use
   * NO_ORDER_NUMBER. Title, snippet and z-index are left null.
   */
  public abstract static class DailyRouteClusterItem implements ClusterItem {
  
    private final int _number;
    private final long _jobId;
  
    /**
     * number is the order drawn on the marker icon, or NO_ORDER_NUMBER when the icon should carry
     * no number.
     */
    public DailyRouteClusterItem(int number, long jobId) {
      _number = number;
      _jobId = jobId;
    }
  
    public long getJobId() {
      return _jobId;
    }
  
    public int getNumber() {
      return _number;
    }
  
    /**
     * Abstract so addMarkers and addAnytimeMarkers can capture each job's LatLng in an anonymous
     * subclass.
     */
    @Override
    public abstract LatLng getPosition();

    @Override
    public String getTitle() {
      return null;
    }

    @Override
    public String getSnippet() {
      return null;
    }

    @Override
    public Float getZIndex() {
      return null;
    }
  }

  /**
   * Maps a job status id to the drawable that getMarkerImage uses as the icon background; statuses
   * 3 and 6 share the same drawable.
   */
  private static final LongSparseArray<Integer> JobStatusIdToMarkerDrawableId = new LongSparseArray<Integer>() {{
    put(1L, R.drawable.job_marker_assigned);
    put(4L, R.drawable.job_marker_in_progress);
    put(2L, R.drawable.job_marker_suspended);
    put(3L, R.drawable.job_marker_completed);
    put(6L, R.drawable.job_marker_completed);
  }};
  
  /* My Location constants */
  private static final String KEY_PREFERENCE_SHOW_DEVICE_LOCATION = "com.bradetia.ServiceBridge.dailyroute.DailyRouteFragment.KEY_PREFERENCE_SHOW_DEVICE_LOCATION";
  /**
   * Camera zoom used when centering on the device location alone.
   */
  private static final int MY_LOCATION_ZOOM_LEVEL = 14;
  
  /* Saved instance state keys */
  private static final String KEY_ARE_ANYTIME_JOBS_SHOWING = "com.bradetia.ServiceBridge.dailyroute.DailyRouteFragment.KEY_ARE_ANYTIME_JOBS_SHOWING";
  
  /* Order numbers constants */
  public static final int NO_ORDER_NUMBER = -1;
  
  /**
   * Whether anytime-job markers are on the map; flipped by showAnyTimeJobs and carried across
   * recreation through onSaveInstanceState.
   */
  private boolean _areAnytimeJobsShowing;
  private ClusterManager<DailyRouteClusterItem> _clusterManager;
  /**
   * Latest fix from the fused provider; fitObjectsToScreen includes it, and it is cleared when the
   * user turns device location off.
   */
  private Location _deviceLastLocation;
  /**
   * Only ever set to true, so the listener's automatic camera fit happens at most once per
   * fragment instance.
   */
  private boolean _deviceLocationAutoFitDone;
  private FusedLocationProviderClient _fusedLocationProvider;
  private GoogleApiClient _googleApiClient = null;
  private GoogleMap _googleMap = null;
  /**
   * Route delivered by RouteFactory; null until its callback runs.
   */
  private Route _route;
  /**
   * Makes drawRoute add the polyline and markers once per view; reset in onDestroyView so a new
   * view is drawn again.
   */
  private boolean _routeDrawn = false;
  /**
   * True when created from saved state; the drawing callbacks then skip fitObjectsToScreen, so the
   * camera is not moved automatically.
   */
  private boolean _restored = false;
  public SharedPreferences _settings;
  /**
   * User choice to show the device location, read from and written back to _settings; defaults to
   * true.
   */
  private boolean _shouldShowDeviceLocation;
  /**
   * Set by the first global layout pass; fitObjectsToScreen waits for it because a bounds camera
   * update with padding needs the map to have been laid out.
   */
  private boolean _viewLaidOut = false;
  
  /**
   * Receives fused location updates while they are requested from onResume or
   * toggleShowMyLocation; removed in onPause and when display is turned off.
   */
  private final LocationCallback _deviceLocationListener = new LocationCallback() {
    @Override
    public void onLocationResult(LocationResult locationResult) {
      _deviceLastLocation = locationResult.getLastLocation();
      
      // Fits only when location display is on, the map exists and the host is resumed, so a fix
      // arriving on a paused screen does not animate the camera or use up the single automatic
      // fit.
      if (!_deviceLocationAutoFitDone && _shouldShowDeviceLocation && _googleMap != null) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
          _deviceLocationAutoFitDone = true;
          
          fitObjectsToScreen();
        }
      }
    }
  };
  
  /**
   * High-accuracy request built in the constructor and shared by the settings checks and the
   * update requests.
   */
  private final LocationRequest _deviceLocationRequest;
  
  /* Permissions Ids */
  private static final int REQUEST_SETTINGS_LOCATION = 2;
  /**
   * Matched in onRequestPermissionsResult; REQUEST_SETTINGS_LOCATION above is matched in
   * onActivityResult for the settings resolution dialog.
   */
  private static final int REQUEST_PERMISSION_SHOW_MY_LOCATION = 7;
  
  public DailyRouteFragment() {
    _deviceLocationRequest = new LocationRequest();
    _deviceLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    // Interval and fastest interval are both 30 000 ms, so updates are requested every 30 seconds
    // and are not delivered faster, even when other apps request more often.
    _deviceLocationRequest.setInterval(30 * 1000);
    _deviceLocationRequest.setFastestInterval(30 * 1000);
  }
  
  /**
   * Adds one unnumbered item per anytime job to the existing _clusterManager, so drawRoute must
   * have created it. Items appear once the manager clusters, which showAnyTimeJobs triggers with
   * cluster() and camera-idle events trigger through the listener set in drawRoute.
   */
  private void addAnytimeMarkers() {
    if (_route.getAnytimeJobLocations() != null) {
      List<JobLocation> anytimeJobLocations = _route.getAnytimeJobLocations();
      
      for (int i = 0; i < anytimeJobLocations.size(); i++) {
        final LatLng jobLocation = anytimeJobLocations.get(i).getLocation();
        final long jobId = anytimeJobLocations.get(i).getJobId();
        
        // NO_ORDER_NUMBER makes the renderer draw the icon without a number and sorts these jobs
        // first in a cluster's dialog.
        DailyRouteClusterItem marker = new DailyRouteClusterItem(NO_ORDER_NUMBER, jobId) {
          @Override
          public LatLng getPosition() {
            return jobLocation;
          }
        };
        _clusterManager.addItem(marker);
      }
    }
  }
  
  /**
   * Adds a numbered item for each scheduled job; jobs whose location is null get no marker, and
   * fitObjectsToScreen skips them the same way.
   */
  private void addMarkers() {
    if (_route.getJobLocations() != null) {
      List<JobLocation> jobLocations = _route.getJobLocations();
      
      for (int i = 0; i < jobLocations.size(); i++) {
        final LatLng jobLocation = jobLocations.get(i).getLocation();
        final long jobId = jobLocations.get(i).getJobId();
        
        if (jobLocation != null) {
          DailyRouteClusterItem marker = new DailyRouteClusterItem(jobLocations.get(i).number, jobId) {
            @Override
            public LatLng getPosition() {
              return jobLocation;
            }
          };
          _clusterManager.addItem(marker);
        }
      }
    }
  }
  
  /**
   * Called from the route callback, onConnected, the layout listener and onMapReady; the first
   * call that finds both route and map does the drawing, and later calls return at the _routeDrawn
   * check.
   */
  private void drawRoute() {
    if (_routeDrawn || _route == null || _googleMap == null) {
      return;
    }
    
    _routeDrawn = true;
    
    _googleMap.stopAnimation();
    
    if (_route.getRoutePoints() != null && !_route.getRoutePoints().isEmpty()) {
      // Line width is 3dp in pixels; for example density 2.0 gives 6 px.
      _googleMap.addPolyline(new PolylineOptions()
        .addAll(_route.getRoutePoints())
        .color(ResourcesCompat.getColor(getResources(), R.color.sb_blue, null))
        .width(3 * getResources().getDisplayMetrics().density));
    }
  
    // Job id to status id lookup for the renderer. It is filled from both lists so that anytime
    // markers added later by showAnyTimeJobs also find their status; an id in both lists keeps the
    // anytime entry because that one is put last.
    final SimpleArrayMap<Long, Long> jobIdToJobStatusIdMap = new SimpleArrayMap<>();
    
    if (_route.getJobLocations() != null) {
      for (final JobLocation location : _route.getJobLocations()) {
        jobIdToJobStatusIdMap.put(location.getJobId(), location.getStatus());
      }
    }
  
    if (_route.getAnytimeJobLocations() != null) {
      for (final JobLocation location : _route.getAnytimeJobLocations()) {
        jobIdToJobStatusIdMap.put(location.getJobId(), location.getStatus());
      }
    }
    
    // A new manager is made on each drawing, tied to the current _googleMap, and replaces the
    // previous one that showAnyTimeJobs works on.
    _clusterManager = new ClusterManager<>(getActivity(), _googleMap);
    _clusterManager.setAlgorithm(new SBNonHierarchicalDistanceBasedAlgorithm<DailyRouteClusterItem>());
    _clusterManager.setRenderer(new SBClusterRenderer<DailyRouteClusterItem>(getActivity(), _googleMap, _clusterManager) {
      @Override
      public boolean shouldRenderAsCluster(Cluster<DailyRouteClusterItem> cluster) {
        // A lone item is drawn as its own marker; two or more grouped items become one cluster
        // marker.
        return cluster.getSize() > 1;
      }
  
      @Override
      public void onBeforeClusterItemRendered(DailyRouteClusterItem item, MarkerOptions markerOptions) {
        // The icon is set only while the fragment is attached, because getMarkerImage needs
        // getResources().
        if (isAdded()) {
          // NO_ORDER_NUMBER becomes null, so anytime jobs get an icon without a number.
          markerOptions.icon(getMarkerImage(
            item.getNumber() == NO_ORDER_NUMBER ? null : item.getNumber(),
            jobIdToJobStatusIdMap.get(item.getJobId())));
        }
      }
    });
    
    // Set up the cluster click listener
    _clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<DailyRouteClusterItem>() {
      @Override
      public boolean onClusterClick(Cluster<DailyRouteClusterItem> cluster) {
        // Copies the cluster's items into a list so they can be sorted by order number.
        ArrayList<DailyRouteClusterItem> jobInfoItems = new ArrayList<>();
        
        for (DailyRouteClusterItem item : cluster.getItems()) {
          jobInfoItems.add(item);
        }
  
        // Sort list according to job numbers
        Collections.sort(jobInfoItems, new Comparator<DailyRouteClusterItem>() {
          @Override
          public int compare(DailyRouteClusterItem lhs, DailyRouteClusterItem rhs) {
            // Ascending by order number; for example numbers 3, -1, 1 sort to -1, 1, 3, so anytime
            // jobs (NO_ORDER_NUMBER) come first.
            return lhs.getNumber() < rhs.getNumber() ? -1 : (lhs.getNumber() == rhs.getNumber() ? 0 : 1);
          }
        });
  
        // Parallel arrays: index i holds the job id and order number of the i-th sorted item.
        long[] jobIds = new long[cluster.getSize()];
        int[] orderNumbers = new int[cluster.getSize()];
    
        int index = 0;
    
        for (DailyRouteClusterItem item : jobInfoItems) {
          jobIds[index] = item.getJobId();
          orderNumbers[index] = item.getNumber();
          index++;
        }
    
        // Same argument keys as the single-item and not-located dialogs; ARG_KEY_HIDE_ACTIONS is
        // false here and true only for the not-located list.
        Bundle arguments = new Bundle();
        arguments.putString("com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_TITLE", getString(R.string.daily_route_fragment_job_info_list_dialog_found_jobs_title));
        arguments.putLongArray("com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_KEY_JOB_IDS", jobIds);
        arguments.putIntArray("com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_KEY_JOB_ORDER_NUMBERS", orderNumbers);
        arguments.putBoolean("com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_KEY_HIDE_ACTIONS", false);
    
        RouteJobInfoListDialog dialog = new RouteJobInfoListDialog();
        dialog.setArguments(arguments);
        // The "dialog" tag lets onPause find and remove it.
        dialog.show(getChildFragmentManager(), "dialog");
        
        // Returning false leaves the click unconsumed.
        return false;
      }
    });
  
    // Set up the cluster item click listener
    _clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<DailyRouteClusterItem>() {
      @Override
      public boolean onClusterItemClick(DailyRouteClusterItem dailyRouteClusterItem) {
        // A single tapped marker opens the same dialog with one-element arrays.
        long jobId = dailyRouteClusterItem.getJobId();
        int jobNumber = dailyRouteClusterItem.getNumber();
        
        Bundle arguments = new Bundle();
        arguments.putString("com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_TITLE", getString(R.string.daily_route_fragment_job_info_list_dialog_found_jobs_title));
        arguments.putLongArray("com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_KEY_JOB_IDS", new long[] {jobId});
        arguments.putIntArray("com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_KEY_JOB_ORDER_NUMBERS", new int[] {jobNumber});
        arguments.putBoolean("com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_KEY_HIDE_ACTIONS", false);
  
        RouteJobInfoListDialog dialog = new RouteJobInfoListDialog();
        dialog.setArguments(arguments);
        dialog.show(getChildFragmentManager(), "dialog");
  
        return false;
      }
    });
    
    // The manager reclusters when the camera stops moving and passes marker clicks to the
    // listeners above.
    _googleMap.setOnCameraIdleListener(_clusterManager);
    
    _googleMap.setOnMarkerClickListener(_clusterManager);
    
    // Scheduled markers are always added; anytime markers only when that toggle is on, including a
    // value restored from saved state.
    addMarkers();
    
    if (_areAnytimeJobsShowing) {
      addAnytimeMarkers();
    }
    
    notifyDataLoaded();
  }
  
  /**
   * Decodes the status drawable and copies it into a mutable ARGB_8888 bitmap, because a Canvas
   * can only draw into a mutable bitmap, then draws the number in the bubble when number is
   * non-null.
   */
  private BitmapDescriptor getMarkerImage(Integer number, long jobStatus) {
    String numberString = null;
    
    if (number != null) {
      numberString = String.valueOf(number);
    }
    
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), JobStatusIdToMarkerDrawableId.get(jobStatus))
        .copy(Bitmap.Config.ARGB_8888, true);
    
    float density = getResources().getDisplayMetrics().density;
    
    Canvas canvas = new Canvas(bitmap);
    TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.BLACK);
    // 11dp text size in pixels; for example density 2.0 gives 22 px.
    paint.setTextSize(11 * density);
    
    if (numberString != null) {
      Rect rect = new Rect();
      paint.getTextBounds(numberString, 0, numberString.length(), rect);
      
      //                                            22dp
      //                 13dp                        |          14dp
      //      3dp           11dp                     |        |        3dp
      // |<-----|<--------------------------------><-><------------------>|
      //  ______ ______ _________________________ _____ ____________________
      // | __   |      |\                       /    __|                   |
      // |/  \  |      | \                     /  __/  |                   |
      // |    \ |      |  \  |<-number-width->|/ _/    |                   |
      // |    / |      |   \______________________/    _|10dp               |32dp
      // |\__/  |______|________________________________|                   |
      // |      |  /      </////////////////////\>     |                   |
      // | ____ | /     <</////////////////////\\>>    |                   |
      // |______|/______<<<_________________________>>>_|___________________|
      //                  |<////////////////////////>|
      //                              14dp
      
      float width = 14 * density;
      
      // Centers the text in a 14dp box starting 3dp from the left, with the baseline derived from
      // 22dp. At density 2.0 with text bounds 12 by 16 px: width is 28, x = 6 + (28 - 12) / 2 = 14
      // and y = 44 - (28 - 16) / 2 = 38.
      canvas.drawText(numberString,
                      (3 * density) + ((width - rect.width()) / 2),
                      (22 * density) - ((width - rect.height()) / 2),
                      paint);
    }
    
    return BitmapDescriptorFactory.fromBitmap(bitmap);
  }
  
  /**
   * Shows the message in the status TextView, or hides the view with GONE; needs a live view
   * because it goes through getView().
   */
  private void setStatusMessage(boolean visible, String messsage) {
    TextView textView = (TextView) getView().findViewById(R.id.daily_route_fragment_status_text);
    textView.setText(messsage);
    textView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
  
  public boolean areAnytimeJobsShowing() {
    return _areAnytimeJobsShowing;
  }
  
  /**
   * Frames the camera. With no route, no first layout yet, or nothing visible to show, it centers
   * on the device fix at MY_LOCATION_ZOOM_LEVEL; otherwise it fits bounds around located scheduled
   * jobs, visible anytime jobs and the device fix.
   */
  public void fitObjectsToScreen() {
    if (_googleMap == null) {
      return;
    }
  
    // A later animateCamera call in this method replaces this animation when it runs.
    if (_deviceLastLocation != null) {
      _googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
        new CameraPosition(new LatLng(_deviceLastLocation.getLatitude(), _deviceLastLocation.getLongitude()), MY_LOCATION_ZOOM_LEVEL, 0, 0)));
    }
    
    // Falls back when the route is missing, the view has not had its first layout, or there are no
    // scheduled job locations while anytime jobs are hidden or empty.
    if (_route == null || !_viewLaidOut ||
      ((_route.getJobLocations() == null || (_route.getJobLocations() != null && _route.getJobLocations().size() == 0)) &&
        (!_areAnytimeJobsShowing || (_route.getAnytimeJobLocations() == null || (_route.getAnytimeJobLocations() != null && _route.getAnytimeJobLocations().isEmpty()))))) {
      
      // We do not have any job locations or points to fit on screen. So let's just fit on my location
      if (_deviceLastLocation != null) {
        _googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
          new CameraPosition(new LatLng(_deviceLastLocation.getLatitude(), _deviceLastLocation.getLongitude()), MY_LOCATION_ZOOM_LEVEL, 0, 0)));
      }
      
      return;
    }
    
    // Records whether any point was included, because LatLngBounds.Builder.build() throws when no
    // point was added.
    boolean fitObjects = false;
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    
    if (_route.getJobLocations() != null) {
      for (JobLocation jobLocation : _route.getJobLocations()) {
        if (jobLocation.getLocation() != null) {
          builder.include(jobLocation.getLocation());
          fitObjects = true;
        }
      }
    }
    
    if (_areAnytimeJobsShowing && _route.getAnytimeJobLocations() != null) {
      for (JobLocation jobLocation : _route.getAnytimeJobLocations()) {
        builder.include(jobLocation.getLocation());
        fitObjects = true;
      }
    }
    
    if (_deviceLastLocation != null) {
      builder.include(new LatLng(_deviceLastLocation.getLatitude(), _deviceLastLocation.getLongitude()));
      fitObjects = true;
    }
    
    // Padding is 40dp in pixels, truncated to int; for example density 2.625 gives 105 px and 1.5
    // gives 60 px.
    if (fitObjects) {
      _googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
          builder.build(),
        Float.valueOf(40 * getResources().getDisplayMetrics().density).intValue()));
    }
  }

  /**
   * _routeDrawn is tested first; drawRoute sets it only after finding a non-null route, so the
   * later terms read a route.
   */
  public boolean hasAnyTimeJobs() {
    return _routeDrawn && _route.getAnytimeJobLocations() != null && !_route.getAnytimeJobLocations().isEmpty();
  }
  
  /**
   * True once the current view has its route drawn; reset in onDestroyView.
   */
  public boolean hasSomethingToFit() {
    return _routeDrawn;
    
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case REQUEST_SETTINGS_LOCATION:
        switch (resultCode) {
          default:
            _shouldShowDeviceLocation = false;
            _settings.edit().putBoolean(KEY_PREFERENCE_SHOW_DEVICE_LOCATION, _shouldShowDeviceLocation).apply();
            notifyDataLoaded();
            break;
          case Activity.RESULT_OK:
            _shouldShowDeviceLocation = true;
            _settings.edit().putBoolean(KEY_PREFERENCE_SHOW_DEVICE_LOCATION, _shouldShowDeviceLocation).apply();
            notifyDataLoaded();
            break;
        }
        break;
      default:
        break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // Preferences file named after the class, opened with mode 0 (private).
    _settings = CoreApplication.get().getSharedPreferences(DailyRouteFragment.class.getSimpleName(), 0);
    
    _shouldShowDeviceLocation = _settings.getBoolean(KEY_PREFERENCE_SHOW_DEVICE_LOCATION, true);
    
    _fusedLocationProvider = LocationServices.getFusedLocationProviderClient(getActivity());
    
    // onDone receives the route and an optional status message; a null message hides the status
    // text.
    new RouteFactory().build(new RouteFactory.JobLocationFactoryListener() {
      @Override
      public void onDone(Route result, String statusMessage) {
        // A route may arrive after the view is destroyed. The steps below use getView(), so for
        // such late results the route is only stored and drawn once a new view exists.
        _route = result;
        
        if (_isViewDestroyed) {
          return;
        }
        
        drawRoute();
        
        // _restored is assigned at the end of onCreate, so this check reflects saved state only
        // when onDone runs after onCreate returns.
        if (!_restored) {
          DailyRouteFragment.this.fitObjectsToScreen();
        }
        
        if (statusMessage != null) {
          setStatusMessage(true, statusMessage);
        } else {
          setStatusMessage(false, "");
        }
        
        // Any not-located job reveals the banner and its list button.
        if (_route.getNotLocatedJobs().size() > 0) {
          showNotLocatedJobsFound();
        }
      }
    });
    
    // Connected in onStart and disconnected in onStop; onConnected is one more trigger for
    // drawRoute.
    _googleApiClient = new GoogleApiClient.Builder(getActivity())
        .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
          @Override
          public void onConnected(Bundle bundle) {
            DailyRouteFragment.this.drawRoute();
  
            if (!_restored) {
              DailyRouteFragment.this.fitObjectsToScreen();
            }
          }
          
          @Override
          public void onConnectionSuspended(int i) {
          }
        })
        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
          @Override
          public void onConnectionFailed(ConnectionResult connectionResult) {
          }
        })
        .addApi(LocationServices.API)
        .build();
    
    // Only the anytime toggle is restored; the route itself is rebuilt by RouteFactory above.
    if (savedInstanceState != null) {
      _restored = true;
      _areAnytimeJobsShowing = savedInstanceState.getBoolean(KEY_ARE_ANYTIME_JOBS_SHOWING);
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view =  inflater.inflate(R.layout.fragment_daily_route, container, false);
    
    // One-shot listener: after the first layout it sets _viewLaidOut, unregisters itself, then
    // retries drawing and fitting, which needed the laid-out size.
    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      public void onGlobalLayout() {
        _viewLaidOut = true;
        
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        
        DailyRouteFragment.this.drawRoute();
        
        if (!_restored) {
          DailyRouteFragment.this.fitObjectsToScreen();
        }
      }
    });
    
    return view;
  }
  
  @Override
  public void onDestroyView() {
    // Resets per-view state so the next view draws the route again on the new map and
    // fitObjectsToScreen waits for a new layout.
    super.onDestroyView();
    
    _routeDrawn = false;
    _viewLaidOut = false;
    _googleMap = null;
  }
  
  @Override
  public void onPause() {
    // Stops location updates while paused; onResume requests them again.
    _fusedLocationProvider.removeLocationUpdates(_deviceLocationListener);
  
    // Removes any job list dialog added under the "dialog" tag.
    Fragment dialog = getChildFragmentManager().findFragmentByTag("dialog");
    if (dialog != null) {
      getChildFragmentManager().beginTransaction().remove(dialog).commit();
    }
    
    super.onPause();
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PERMISSION_SHOW_MY_LOCATION:
        // Empty arrays, which Android delivers when the request is interrupted, change nothing.
        if (permissions.length > 0) {
          // Denied: display is turned off and stored. When shouldShowRequestPermissionRationale
          // returns false after a denial, the system will not show the prompt again, so a dialog
          // offers the app settings screen instead.
          if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            _shouldShowDeviceLocation = false;
            _settings.edit().putBoolean(KEY_PREFERENCE_SHOW_DEVICE_LOCATION, _shouldShowDeviceLocation).apply();
            notifyDataLoaded();
            
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
              AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    
              String message = "Please enable <b>Location</b> permission in <b>Permissions</b> section of the app settings to make current location visible";
              builder.setMessage(Html.fromHtml(message));
              builder.setPositiveButton("settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  Intent intent = new Intent();
                  intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                  // NEW_TASK is required because the settings screen is started from the
                  // application context rather than from an activity.
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                  intent.setData(uri);
                  CoreApplication.get().startActivity(intent);
                }
              });
              builder.setNeutralButton("cancel", null);
              builder.show();
            }
          } else {
            // Granted: display is turned on and stored.
            _shouldShowDeviceLocation = true;
            _settings.edit().putBoolean(KEY_PREFERENCE_SHOW_DEVICE_LOCATION, _shouldShowDeviceLocation).apply();
            notifyDataLoaded();
          }
        }
        break;
      default:
        break;
    }
  }
  
  @Override
  public synchronized void onResume() {
    super.onResume();
    
    SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.daily_route_fragment_map_fragment);
    // Asynchronous: onMapReady may run after the code below, and it reassigns _googleMap on each
    // resume.
    mapFragment.getMapAsync(new OnMapReadyCallback() {
      @Override
      public void onMapReady(GoogleMap googleMap) {
        _googleMap = googleMap;
        
        _googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        _googleMap.getUiSettings().setCompassEnabled(false);
        _googleMap.getUiSettings().setMapToolbarEnabled(false);
        _googleMap.getUiSettings().setRotateGesturesEnabled(false);
        _googleMap.getUiSettings().setTiltGesturesEnabled(false);
  
        // The my-location layer is enabled only with fine location permission, since
        // setMyLocationEnabled(true) throws SecurityException without it.
        if (_shouldShowDeviceLocation) {
          if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
              == PackageManager.PERMISSION_GRANTED) {
            _googleMap.setMyLocationEnabled(true);
          } else {
            _googleMap.setMyLocationEnabled(false);
          }
        } else {
          _googleMap.setMyLocationEnabled(false);
        }
  
        drawRoute();
        
        if (!_restored) {
          DailyRouteFragment.this.fitObjectsToScreen();
        }
      }
    });
  
    // Without permission this only asks; the answer arrives in onRequestPermissionsResult.
    if (_shouldShowDeviceLocation) {
      if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
        requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_SHOW_MY_LOCATION);
      } else {
        // The settings check is built from the same request used for updates, so it tests exactly
        // the settings that request needs.
        ArrayList<LocationRequest> requests = new ArrayList<>();
        
        if (_deviceLocationRequest != null) {
          requests.add(_deviceLocationRequest);
        }
        
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
          .addAllLocationRequests(requests);
        
        SettingsClient client = LocationServices.getSettingsClient(getActivity());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnCompleteListener(getActivity(), new OnCompleteListener<LocationSettingsResponse>() {
          @Override
          public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
            try {
              // Throws ApiException when the device settings do not satisfy the request.
              task.getResult(ApiException.class);
              
              FragmentActivity activity = getActivity();
              
              // Activity and permission are checked again because the task completes
              // asynchronously.
              if (activity != null) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                  == PackageManager.PERMISSION_GRANTED) {
                  // A null Looper delivers callbacks on the calling thread's looper, here the main
                  // thread.
                  _fusedLocationProvider.requestLocationUpdates(_deviceLocationRequest, _deviceLocationListener, null);
                  
                  if (_googleMap != null) {
                    _googleMap.setMyLocationEnabled(true);
                  }
                }
              }
            } catch (ApiException exception) {
              switch (exception.getStatusCode()) {
                // The user can change settings through a system dialog; its result returns to
                // onActivityResult with REQUEST_SETTINGS_LOCATION.
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                  try {
                    ResolvableApiException resolvable = (ResolvableApiException) exception;
      
                    PendingIntent intent = resolvable.getResolution();
      
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                      activity
                          .startIntentSenderFromFragment(DailyRouteFragment.this, intent.getIntentSender(), REQUEST_SETTINGS_LOCATION, null, 0, 0, 0, null);
                    }
                  } catch (Exception e) {
                  }
                  break;
                // Any other status code leaves location display as it is.
                default:
                  break;
              }
            }
          }
        });
      }
    }
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    
    outState.putBoolean(KEY_ARE_ANYTIME_JOBS_SHOWING, _areAnytimeJobsShowing);
  }
  
  @Override
  public void onStart() {
    super.onStart();
    
    // Paired with disconnect in onStop; a successful connection calls onConnected, which draws the
    // route.
    _googleApiClient.connect();
  }
  
  @Override
  public void onStop() {
    super.onStop();
    
    _googleApiClient.disconnect();
  }
  
  public boolean shouldShowDeviceLocation() {
    return _shouldShowDeviceLocation;
  }
  
  /**
   * Flips the anytime toggle. Turning on adds their markers, reclusters and refits the camera;
   * turning off clears all items and re-adds only scheduled ones. drawRoute must already have
   * created _clusterManager, which hasAnyTimeJobs reflects.
   */
  public void showAnyTimeJobs() {
    _areAnytimeJobsShowing = !_areAnytimeJobsShowing;
    
    if (_areAnytimeJobsShowing) {
      addAnytimeMarkers();
      _clusterManager.cluster();
      fitObjectsToScreen();
    } else {
      // clearItems removes every item, so scheduled markers are re-added before reclustering.
      _clusterManager.clearItems();
      addMarkers();
      _clusterManager.cluster();
    }
    
    notifyDataLoaded();
  }
  
  @Override
  public boolean isScrollable() {
    return true;
  }
  
  /**
   * Shows the not-located banner and wires its button to a job list dialog with actions hidden;
   * needs a live view because it goes through getView().
   */
  public void showNotLocatedJobsFound() {
    View notLocatedJobsMessageLayout = getView().findViewById(R.id.daily_route_fragment_not_located_jobs_message_layout);
    notLocatedJobsMessageLayout.setVisibility(View.VISIBLE);
    
    TextView notLocatedJobText = (TextView) notLocatedJobsMessageLayout.findViewById(R.id.daily_route_fragment_not_located_jobs_message_text);
    boolean isOnline = GC.isOnline();
    
    String notLocatedJobMessage = "Some job locations could not be found";
    
    // The suffix is added only when GC.isOnline() returns false.
    if (!isOnline) {
      notLocatedJobMessage += " due to no internet connection";
    }
    
    notLocatedJobText.setText(notLocatedJobMessage);
    
    getView().findViewById(R.id.daily_route_fragment_show_not_located_jobs_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Arrays are filled from the route at tap time, in list order without sorting.
        long[] jobIds = new long[_route.getNotLocatedJobs().size()];
        int[] orderNumbers = new int[_route.getNotLocatedJobs().size()];
        
        for (int i = 0; i < _route.getNotLocatedJobs().size(); i++) {
          jobIds[i] = _route.getNotLocatedJobs().get(i)._jobId;
          orderNumbers[i] = _route.getNotLocatedJobs().get(i)._jobNumber;
        }
        
        Bundle arguments = new Bundle();
        arguments.putString("com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_TITLE", getString(R.string.daily_route_fragment_job_info_list_dialog_not_found_jobs_title));
        arguments.putLongArray("com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_KEY_JOB_IDS", jobIds);
        arguments.putIntArray("com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_KEY_JOB_ORDER_NUMBERS", orderNumbers);
        arguments.putBoolean("com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_KEY_HIDE_ACTIONS", true);
        
        RouteJobInfoListDialog dialog = new RouteJobInfoListDialog();
        dialog.setArguments(arguments);
        dialog.show(getChildFragmentManager(), "dialog");
      }
    });
  }
  
  @SuppressWarnings({"MissingPermission"})
  public void toggleShowMyLocation() {
    if (!_shouldShowDeviceLocation) {
      
      if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
        
        requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
          REQUEST_PERMISSION_SHOW_MY_LOCATION);
        
      } else {
        
        ArrayList<LocationRequest> requests = new ArrayList<>();
        
        if (_deviceLocationRequest != null) {
          requests.add(_deviceLocationRequest);
        }
        
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addAllLocationRequests(requests);
        
        SettingsClient client = LocationServices.getSettingsClient(getActivity());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnCompleteListener(getActivity(), new OnCompleteListener<LocationSettingsResponse>() {
          @Override
          public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
            try {
              task.getResult(ApiException.class);
              
              // The choice is stored only after settings pass; on RESOLUTION_REQUIRED,
              // onActivityResult stores the outcome instead.
              _shouldShowDeviceLocation = true;
              _settings.edit().putBoolean(KEY_PREFERENCE_SHOW_DEVICE_LOCATION, _shouldShowDeviceLocation).apply();
              notifyDataLoaded();
              
              if (_googleMap != null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
                _googleMap.setMyLocationEnabled(true);
              }
              
              _fusedLocationProvider.requestLocationUpdates(_deviceLocationRequest, _deviceLocationListener, null);
            } catch (ApiException exception) {
              switch (exception.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                  try {
                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                    PendingIntent pendingIntent = resolvable.getResolution();
                    
                    getActivity()
                        .startIntentSenderFromFragment(DailyRouteFragment.this, pendingIntent.getIntentSender(), REQUEST_SETTINGS_LOCATION, null, 0, 0, 0, null);
                  } catch (Exception e) {
                  }
                  break;
                default:
                  break;
              }
            }
          }
        });
      }
    } else {
      _shouldShowDeviceLocation = false;
      _settings.edit().putBoolean(KEY_PREFERENCE_SHOW_DEVICE_LOCATION, _shouldShowDeviceLocation).apply();
      
      notifyDataLoaded();
      
      if (_googleMap != null) {
        _googleMap.setMyLocationEnabled(false);
      }
      
      _fusedLocationProvider.removeLocationUpdates(_deviceLocationListener);
      // Cleared so fitObjectsToScreen stops including the old position.
      _deviceLastLocation = null;
    }
  }
}
