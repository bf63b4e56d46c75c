/*
 * Keeps an activity covered by a blocking progress dialog while the camera image processing
 * service has pending work, and, while GeoTracking is active, checks on each resume that device
 * location settings and the fine location permission allow it. onCreate builds the dialog and
 * notes whether the launching intent carried the notification extra. onResume registers the
 * work-done listener and starts an asynchronous settings check, whose callback chooses between a
 * permission request, an explanatory dialog or a settings resolution. onPause removes the
 * listener. Permission answers with request code 9 and resolution answers with
 * REQUEST_SETTINGS_LOCATION return through onRequestPermissionsResult and onActivityResult.
 */
package com.bradetia.servicebridge.client.screens;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.camera.CameraImageProcessService;
import com.bradetia.servicebridge.devicelocation.DeviceLocationService;
import com.bradetia.servicebridge.logs.SysLog;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "RedundantIfStatement", "UnusedParameters", "UnnecessaryLocalVariable", "unused"})
public abstract class ImageProcessorListeningAndGeoTrackingSettingsScreen extends AppCompatActivity
{
    // Only the presence of this key in the launching intent's extras is checked; its value is
    // never read.
    public static final String EXTRA_ENTERED_FROM_GEO_TRACKING_NOTIFICATION = "com.bradetia.ServiceBridge.client.screens.ImageProcessorListeningAndGeoTrackingSettingsScreen.EXTRA_ENTERED_FROM_GEO_TRACKING_NOTIFICATION";

    // Step values choose both the dialog text and what the positive button does in
    // showGeoTrackingPermissionDialog.
    private static final int GEO_TRACKING_PERMISSION_DIALOG_STEP_APP_PERMISSION = 0;
    private static final int GEO_TRACKING_PERMISSION_DIALOG_STEP_LOCATION_SETTING = 1;
    // Passed to startResolutionForResult so onActivityResult can recognise the answer from the
    // location settings resolution.
    private static final int REQUEST_SETTINGS_LOCATION = 102;

    // Created in onCreate, shown in onResume only when the service has work, and dismissed in
    // onPause or by the work-done listener.
    private ProgressDialog _imageProcessDialog;
    private boolean _enteredFromGeoTrackingNotification;
    // Set once a notification entry has triggered a permission request or resolution, so that
    // entry alone does not prompt again on later resumes of this instance.
    private boolean _enterFromNotificationConsumed;

    // Registered with the service in onResume and removed in onPause, so it only dismisses the
    // dialog while this activity is in the foreground.
    private final Runnable _imageProcessDoneListener = new Runnable() {
        @Override
        public void run()
        {
            _imageProcessDialog.dismiss();
        }
    };

    // Passes a null resolvable, so it suits only the app-permission step; the location-setting
    // step calls methods on the resolvable.
    private void showGeoTrackingPermissionDialog(int step)
    {
        showGeoTrackingPermissionDialog(step, null);
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{		
		super.onActivityResult(requestCode, resultCode, data);
        // The notification is refreshed only when the user accepted the settings change and fine
        // location is already granted.
        if (requestCode == REQUEST_SETTINGS_LOCATION && resultCode == RESULT_OK
        		&& ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            DeviceLocationService.updateNotification();
        }
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        _imageProcessDialog = new ProgressDialog(this);
        _imageProcessDialog.setIndeterminate(true);
        _imageProcessDialog.setMessage("Finishing up precessing taken photos");
        _imageProcessDialog.setCancelable(false);
        Intent intent = getIntent();
        
        if (intent != null) {
            Bundle extras = intent.getExtras();

            // containsKey is used, so an extra with any value, even null, marks the entry as
            // coming from the notification.
            if (extras != null && extras.containsKey(EXTRA_ENTERED_FROM_GEO_TRACKING_NOTIFICATION)) {
                _enteredFromGeoTrackingNotification = true;
            }

        }
    }

    @Override
    public void onPause()
    {
        // The listener is detached before dismissing so it does not fire against a paused
        // activity.
        CoreApplication.get().requestService(CameraImageProcessService.class).removeWorkDoneListener(_imageProcessDoneListener);
        _imageProcessDialog.dismiss();

        super.onPause();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
        // 9 is the request code used by every requestPermissions call in this class.
        case 9: {
        	// When the request is cancelled both arrays are empty, so grantResults[0] is read only
        	// after this length check.
        	if (permissions.length > 0) {
        		// If request is canceled, the result arrays are empty.
        		if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        			DeviceLocationService.onPermissionGrant();
        			// High accuracy with an interval of 300000 ms, i.e. five minutes; the same
        			// request is built in onResume.
        			LocationRequest locationRequest = new LocationRequest();
        			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        			locationRequest.setInterval(300000L);

        			List<LocationRequest> requests = new ArrayList<LocationRequest>();
        			requests.add(locationRequest);

        			LocationServices
        			.getSettingsClient(this)
        			.checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build())
        			.addOnCompleteListener(this, new OnCompleteListener<LocationSettingsResponse>() {
						@Override
						public void onComplete(Task<LocationSettingsResponse> task) {
							try {
								// getResult throws ApiException when the settings do not satisfy
								// the request; reaching the next line means they do.
								task.getResult(ApiException.class);
								DeviceLocationService.onPermissionGrant();
							} catch (ApiException exception) {
								switch(exception.getStatusCode()) {
								// Only RESOLUTION_REQUIRED is acted on: the notification is
								// updated with true and the system settings dialog is launched,
								// with the answer arriving in onActivityResult. Other status codes
								// do nothing.
								case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
									// Location settings are not satisfied. But could be fixed by showing the
									// user a dialog.
									try {
										// Show the dialog by calling startResolutionForResult(),
										// and check the result in onActivityResult().
										DeviceLocationService.updateNotification(true);
										ResolvableApiException resolvable = (ResolvableApiException) exception;
										resolvable.startResolutionForResult(
												ImageProcessorListeningAndGeoTrackingSettingsScreen.this, REQUEST_SETTINGS_LOCATION);
									} catch (Exception e) {
										// Ignore the error.
									}
									break;
								}
							}
						}
					});
        		} else {
        			// On API 23 and above, a denial for which no rationale should be shown sends
        			// the user to the app settings page, since asking again through the system
        			// prompt would not appear.
        			if ((Build.VERSION.SDK_INT >= 23) && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
		            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		            	builder.setMessage(Html.fromHtml("Please enable <b>Location</b> permission in <b>Permissions</b> section of the app settings for GeoTracking to work"))
		            	.setPositiveButton("settings", new DialogInterface.OnClickListener() {

		            	    public void onClick(DialogInterface dialog, int id) {
		            			// Opens this package's application details page;
		            			// FLAG_ACTIVITY_NEW_TASK is set because the activity is started
		            			// through the application object rather than this activity.
		            			Intent intent = new Intent();
		            			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		            			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            			Uri uri = Uri.fromParts("package", getPackageName(), null);
		            			intent.setData(uri);
		            			CoreApplication.get().startActivity(intent);
		            	    }
		            	}).setNeutralButton("cancel", null)
		            	.show();
			    	}
        		}
        	}
	    }
	    }
	}
    
    @Override
    public void onResume()
    {
        super.onResume();

        CameraImageProcessService imageProcessService = CoreApplication.get().requestService(CameraImageProcessService.class);

        // The blocking dialog appears only while work is pending; the listener added right after
        // dismisses it when the service reports completion.
        if (imageProcessService.hasWork()) {
        	_imageProcessDialog.show();
        	imageProcessService.addOnWorkDoneListener(_imageProcessDoneListener);
        }

        // Location settings are checked only while tracking is active, so nothing is prompted when
        // GeoTracking is off.
        if (DeviceLocationService.isTracking()) {
        	LocationRequest locationRequest = new LocationRequest();
        	locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        	locationRequest.setInterval(300000L);

        	List<LocationRequest> requests = new ArrayList<LocationRequest>();
        	requests.add(locationRequest);

        	LocationServices
        	.getSettingsClient(this)
        	.checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build())
        	.addOnCompleteListener(this, new OnCompleteListener<LocationSettingsResponse>() {
        		@Override
        		public void onComplete(Task<LocationSettingsResponse> task) {
        			// isSuccess turns false on any ApiException, while resolvable is filled only
        			// for RESOLUTION_REQUIRED, so a failure can leave it null.
        			boolean isSuccess = true;
        			ResolvableApiException resolvable = null;
        			try {
        				LocationSettingsResponse response = task.getResult(ApiException.class);
                        LocationSettingsStates states = response.getLocationSettingsStates();
                        // States may be null, in which case null is logged; the value is used only
                        // for logging.
                        Boolean isLocationUsable = states != null ? states.isLocationUsable() : null;
                        SysLog.print(ImageProcessorListeningAndGeoTrackingSettingsScreen.this, "onResume::checkLocationSettings::onComplete::result::settingStates::isLocationUsable|" + isLocationUsable);
        			} catch (ApiException exception) {
        				int statusCode = exception.getStatusCode();
        				SysLog.print(ImageProcessorListeningAndGeoTrackingSettingsScreen.this, "onResume::checkLocationSettings::onComplete::catch::statusCode|" + statusCode);
        				isSuccess = false;
        				switch(statusCode) {
        				case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
        					// Location settings are not satisfied. But could be fixed by showing the
        					// user a dialog.
        					try {
        						resolvable = (ResolvableApiException) exception;
        					} catch (Exception e) {
        						// Ignore the error.
        					}
        					break;
        				}
        			}

        	        // Prompting happens when the service says to ask, or when the notification
        	        // entry has not yet been consumed. For example, a first resume from the
        	        // notification with permission missing requests it directly and sets the
        	        // consumed flag.
        	        if (DeviceLocationService.shouldAskForPermission() || (!_enterFromNotificationConsumed && _enteredFromGeoTrackingNotification)) {
        	        	DeviceLocationService.setPermissionAsked();
        	        	// Missing permission is requested directly for a notification entry;
        	        	// otherwise the user first sees an explanatory dialog.
        	        	if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        	        		if (_enteredFromGeoTrackingNotification) {
        	        			_enterFromNotificationConsumed = true;
        	        			ActivityCompat.requestPermissions(ImageProcessorListeningAndGeoTrackingSettingsScreen.this,
        	                			new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
        	                			9);
        	        		} else {
        	        			showGeoTrackingPermissionDialog(GEO_TRACKING_PERMISSION_DIALOG_STEP_APP_PERMISSION);
        	        		}
        	        	} else if (!isSuccess) {
        	        		DeviceLocationService.onPermissionGrant();
        	        		if (_enteredFromGeoTrackingNotification) {
        	        			_enterFromNotificationConsumed = true;
        	        			try {
        	        				resolvable.startResolutionForResult(
        	        						ImageProcessorListeningAndGeoTrackingSettingsScreen.this, REQUEST_SETTINGS_LOCATION);
        	                    } catch (Exception e) {
        	                        // Ignore the error.
        	                    }
        	        		} else if (resolvable != null) {
        	        			showGeoTrackingPermissionDialog(GEO_TRACKING_PERMISSION_DIALOG_STEP_LOCATION_SETTING, resolvable);
        	        		}
        	        	}
        	        }

        	        // Runs on every completion, passing true whenever the settings check failed,
        	        // whatever prompting took place above.
        	        DeviceLocationService.updateNotification(!isSuccess);
        		}
        	});
        }
    }

    // Builds a two-button dialog: for the app-permission step the positive button requests fine
    // location with code 9, and for any other step it launches the settings resolution with
    // REQUEST_SETTINGS_LOCATION.
    private void showGeoTrackingPermissionDialog(final int step, final ResolvableApiException resolvable)
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("Location Permission");

    	String positiveButtonName;
    	String message;
    	
    	// Any step value other than the app-permission step gets the location-setting text and
    	// button.
    	if (step == GEO_TRACKING_PERMISSION_DIALOG_STEP_APP_PERMISSION) {
    		positiveButtonName = "Allow";
    		message =
    				"GeoTracking feature is configured for this device, but the permission to use device location is disabled.\n\n" + 
                    "Allow Field Service to use device location?";
    	} else {
    		positiveButtonName = "Enable";
    		message =
    				"GeoTracking feature is configured for this device, but device location tracking setting is disabled.\n\n" + 
    				"Enable device loation tracking setting?";
    	}
    	
    	builder.setMessage(message);

    	// A null listener means Cancel only closes the dialog, leaving permission and settings
    	// unchanged until the next resume.
    	builder.setNeutralButton("Cancel", null);
    	builder.setPositiveButton(positiveButtonName, new DialogInterface.OnClickListener() {
    	    @Override
    	    public void onClick(final DialogInterface dialog, final int which) {
    	    	if (step == GEO_TRACKING_PERMISSION_DIALOG_STEP_APP_PERMISSION) {
    	    		ActivityCompat.requestPermissions(ImageProcessorListeningAndGeoTrackingSettingsScreen.this,
        	                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
        	                9);
    	    	} else {
    	    		try {
                        resolvable.startResolutionForResult(
                        		ImageProcessorListeningAndGeoTrackingSettingsScreen.this, REQUEST_SETTINGS_LOCATION);
                    } catch (Exception e) {
                        // Ignore the error.
                    }
    	    	}
    	    }
    	});

    	builder.show();
    }
}
