/*
 * Runs a foreground Android service that records the device location during a configured daily
 * tracking window. The static poke and setSettings methods read the stored settings, then either
 * start the service with a poke or settings-change intent, or set an exact wake-up alarm for the
 * next window start. onStartCommand dispatches those intents; startLocationTracking takes a wake
 * lock, connects a play-services client that requests high-accuracy updates, and posts a repeating
 * runnable on a background handler thread that reads the last known fix and saves it. The static
 * Instance, _isTracking and _currentSettings tie the static entry points to the running instance,
 * and _lastCapturedLocationTime keeps a fix from being saved twice.
 */
package com.bradetia.servicebridge.devicelocation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bradetia.IServiceBridge.data.entity.LocationInfo;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.screens.ScreenDashboard;
import com.bradetia.servicebridge.client.screens.ScreenDashboardJobs;
import com.bradetia.servicebridge.helper.DateTimeHelper;
import com.bradetia.servicebridge.helper.SBWakefulBroadcastReceiver;
import com.bradetia.servicebridge.logs.SysLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class DeviceLocationService extends Service {

    /**
     * SharedPreferences file name used by onCreate, poke and setSettings, so all three read and
     * write the same stored settings.
     */
    private final static String STORAGE_KEY = "DeviceLocationServiceSettings";
    /**
     * The same id is used for the channel built in getNotificationChannel and for the builder in
     * goForeground, so the notification lands on that channel.
     */
    private final static String NOTIFICATION_CHANNEL_ID = "servicebridge://DeviceLocationService";
    private final static int NOTIFICATION_ID = R.id.notification_id_device_location_service;
    /**
     * The two request codes keep the alarm broadcast PendingIntent and the notification-tap
     * activity PendingIntent apart.
     */
    private final static int PENDING_INTENT_REQUEST_CODE = R.id.pending_intent_request_code_device_location_service_start;
    private final static int PENDING_INTENT_REQUEST_CODE_SETTING_CHANGE_REQUIRED = R.id.pending_intent_request_code_device_location_service_setting_change_required;

    /**
     * Actions that onStartCommand dispatches on; EXTRA_INTENT_ID carries an elapsed-realtime stamp
     * that is only logged.
     */
    private final static String ACTION_POKE = "com.bradetia.ServiceBridge.devicelocation.DeviceLocationService.ACTION_POKE";
    private final static String ACTION_CHANGE_SETTINGS = "com.bradetia.ServiceBridge.devicelocation.DeviceLocationService.ACTION_CHANGE_SETTINGS";
    private final static String EXTRA_INTENT_ID = "com.bradetia.ServiceBridge.devicelocation.DeviceLocationService.EXTRA_INTENT_ID";

    /**
     * Fix time, in epoch ms, of the last saved location. Both save paths store a fix only when it
     * is strictly newer, so the same cached fix returned by two reads is saved once. It is
     * volatile, so writes are seen across threads.
     */
    private volatile long _lastCapturedLocationTime = 0;

    /**
     * Rebuilt on every startLocationTracking call; it stays null until tracking first starts.
     */
    private GoogleApiClient _googleApi;
    private SharedPreferences _storage;
    private DeviceLocationTrackingSettings _currentSettings;

    /**
     * True from startLocationTracking until stopLocationTracking. handlePoke, handleSettingChange,
     * onPermissionGrantPrivate and the static isTracking read it.
     */
    private boolean _isTracking;
    /**
     * Reset to true on each start and cleared through setPermissionAsked.
     */
    public boolean _shouldAskForPermission = true;
    /**
     * Partial wake lock created in onCreate, acquired with no timeout when tracking starts, and
     * released on stop only if it is held.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Bound to a dedicated HandlerThread's looper, so the tracking runnable and the blocking
     * captureLocation call run off the main thread.
     */
    private Handler _handler;

    /**
     * One tracking tick. Outside the window it makes a final capture and stops. Otherwise it
     * schedules the next tick first, then saves the last known fix if it is newer than the last
     * saved one.
     */
    private final Runnable _trackLocation = new Runnable() {
        @Override
        public void run() {

            // Used only to tag this tick's log lines.
            long currentId = SystemClock.elapsedRealtime();
            boolean isWithinTrackingWindow = _currentSettings.isWithinTrackingWindow(LocalDateTime.now());
            String logFirst = "trackLocation|" + currentId;
            log(logFirst + "::within tracking window|" + isWithinTrackingWindow);
            // stopLocationTracking also calls stopSelf, so leaving the window ends the service.
            // The stop path sets the alarm for the next window start.
            if(!isWithinTrackingWindow) {
                captureLocation(logFirst + "::getLastLocationBeforeStop");
                stopLocationTracking();
                return;
            }

            // Minutes to milliseconds, for example 15 minutes gives 900000 ms.
            long intervalDelay = _currentSettings.getIntervalMinutes() * 60000L;

            LocalTime time = LocalTime.now();
            int millisOfDayNow = time.getMillisOfDay();
            int millisOfDayWindowEnd = _currentSettings.getTrackingIntervalEnd().getMillisOfDay();
            // Example: window end 17:00 is 61200000 ms of day and now 16:55 is 60900000, giving
            // 300000. That beats a 900000 interval, so the next tick lands at 17:00 and stops. A
            // zero or negative value means the end has passed in clock terms, and the plain
            // interval is used.
            int trackPeriodEndDelay = millisOfDayWindowEnd - millisOfDayNow;

            //the next run happens after the interval, or at the window end if that comes sooner
            long usingDelay = intervalDelay;
            if(trackPeriodEndDelay > 0 && trackPeriodEndDelay < intervalDelay) usingDelay = trackPeriodEndDelay;
            log(logFirst
                    + "::intervalDelayMs|" + intervalDelay
                    + "::trackPeriodEndDelayMs|" + trackPeriodEndDelay
                    + "::usingDelay|" + usingDelay
            );

            // Removing before reposting keeps exactly one pending tick, even when
            // updateTrackingInterval has just posted one. Rescheduling happens before the checks
            // below, so a failed check skips only this tick and not the loop.
            _handler.removeCallbacks(_trackLocation);
            _handler.postDelayed(this, usingDelay);

            // The first tick is posted right after connect() starts, so it can run before
            // onConnected and then only reschedules itself.
            if (!_googleApi.isConnected()) {
                log(logFirst + "::api is not connected");
                return;
            }
            log(logFirst + "::api is connected");

            int haspermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (haspermission != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            LocationAvailability availability;
            try {
                // Any exception counts as unavailable. Availability is only logged and does not
                // stop the last-location read below.
                availability = LocationServices.FusedLocationApi.getLocationAvailability(_googleApi);
            } catch (Exception e) {
                availability = null;
            }
            boolean available = availability != null && availability.isLocationAvailable();

            log(logFirst + "::isLocationAvailable|" + available);

            Location lastLocation;
            try {
                // An exception gives null, and the tick ends without saving.
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(_googleApi);
            } catch (Exception e) {
                lastLocation = null;
            }

            log(logFirst + "::getLastLocation|" + lastLocation);
            if(lastLocation != null) {
                log(logFirst
                        + "::getLastLocation::"
                        + lastLocation.getLatitude() + "::"
                        + lastLocation.getLongitude() + "::"
                        + lastLocation.getAccuracy() + "::"
                        + new LocalDateTime(lastLocation.getTime())
                );

                // The fix time is wrapped in a Calendar in the default time zone, and the
                // coordinates are stored as strings.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(lastLocation.getTime());
                LocationInfo info = new LocationInfo(
                        String.valueOf(lastLocation.getLatitude()),
                        String.valueOf(lastLocation.getLongitude()),
                        String.valueOf(lastLocation.getAccuracy()),
                        cal
                );

                log(logFirst
                        + "::getLastLocation::"
                        + "_lastCapturedLocationTime|" + _lastCapturedLocationTime
                        + "::getTime()|" + lastLocation.getTime()
                );
                // A strict comparison, so a fix whose time equals the last saved one is dropped.
                if(_lastCapturedLocationTime < lastLocation.getTime()) {
                    _lastCapturedLocationTime = lastLocation.getTime();
                    AppGlobal.getInstance().GC.getDBHelper().saveLocationInfo(info);
                }
            }

        }
    };

    /**
     * Receives the high-accuracy updates requested on connect. It only logs; fixes reach storage
     * through the last-location reads in the runnable and in captureLocation.
     */
    public LocationCallback _locationRequestCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location lastLocation = locationResult.getLastLocation();
            log("locationRequest::onLocationResult::"
                    + lastLocation.getLatitude() + "::"
                    + lastLocation.getLongitude() + "::"
                    + lastLocation.getAccuracy() + "::"
                    + new LocalDateTime(lastLocation.getTime())
            );
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            log("locationRequest::onLocationAvailability|" + (locationAvailability != null ? locationAvailability.isLocationAvailable() : false));
        }
    };

    /**
     * Reads one last-known fix through FusedLocationProviderClient, not the GoogleApiClient, and
     * saves it under the same newer-than rule as the runnable. A missing permission, a null fix, a
     * timeout or any exception is only logged.
     */
    private void captureLocation(String logPrefix) {
        try {
            int haspermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (haspermission == PackageManager.PERMISSION_GRANTED) {
                FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);
                Task<Location> lastLocationTask = client.getLastLocation();

                // Blocks for at most one second. Tasks.await must not be called on the main
                // thread; the runnable calls this on the handler thread.
                Location lastLocation = Tasks.await(lastLocationTask, 1, TimeUnit.SECONDS);
                if(lastLocation != null) {
                    log(logPrefix
                            + "::"
                            + lastLocation.getLatitude() + "::"
                            + lastLocation.getLongitude() + "::"
                            + lastLocation.getAccuracy() + "::"
                            + new LocalDateTime(lastLocation.getTime())
                    );

                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(lastLocation.getTime());
                    LocationInfo info = new LocationInfo(
                            String.valueOf(lastLocation.getLatitude()),
                            String.valueOf(lastLocation.getLongitude()),
                            String.valueOf(lastLocation.getAccuracy()),
                            cal
                    );

                    log(logPrefix + "::getLastLocation|" + lastLocation
                            + "::_lastCapturedLocationTime|" + _lastCapturedLocationTime
                            + "::getTime()|" + lastLocation.getTime()
                    );
                    if(_lastCapturedLocationTime < lastLocation.getTime()) {
                        _lastCapturedLocationTime = lastLocation.getTime();
                        AppGlobal.getInstance().GC.getDBHelper().saveLocationInfo(info);
                    }

                } else {
                    log(logPrefix + "::location|null");
                }
            } else {
                log(logPrefix + "::no permission");
            }
        } catch (TimeoutException e) {
            log(logPrefix + "::timed out");
        } catch (Exception e) {
            log(logPrefix + "::" + e.getMessage());
        }
    }

    /**
     * Strips the package prefix from toString() so the wake lock tag is shorter.
     */
    private static String redactPackage(String s) {
        return s.replace("com.bradetia.servicebridge", "");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so callers can't bind to it.
        return null;
    }

    /**
     * Starts tracking when the service is idle and the window is open, then always sets the alarm
     * for the next window start so the chain of wake-ups continues.
     */
    private void handlePoke() {
        log("handlePoke");
        log("handlePoke::_isTracking|" + _isTracking);

        if(!_isTracking) {
            boolean isWithinTrackingWindow = _currentSettings.isWithinTrackingWindow(LocalDateTime.now());
            log("handlePoke::isWithinTrackingWindow|" + isWithinTrackingWindow);
            if(isWithinTrackingWindow)
                startLocationTracking();
        }
        scheduleNextIntervalStart();
    }
    /**
     * Compares the settings carried by the intent with _currentSettings. When they differ, it
     * saves them, then starts, refreshes or stops tracking to match the new window. When they
     * match, it only starts tracking if the window is open and tracking is off.
     */
    private void handleSettingChange(Intent intent) {
        log("handleSettingChange");

        DeviceLocationTrackingSettings newSettings = DeviceLocationTrackingSettings.extractFromIntent(intent);

        boolean changed = !_currentSettings.sameAs(newSettings);

        boolean isWithinTracking = newSettings.isWithinTrackingWindow(LocalDateTime.now());
        if(changed) {
            log("handleSettingChange::changed|true");
            // Saved before goForeground runs, because goForeground reads the window times back
            // from storage for the notification text.
            newSettings.putToSettings(_storage);
            _currentSettings = newSettings;

            //goForeground refreshes the notification text with the new window
            if(isWithinTracking) {
                if(!_isTracking) startLocationTracking();
                else updateTrackingInterval();
                goForeground();
            }
            else if (_isTracking) {
                // This also ends the service through stopSelf.
                stopLocationTracking();
            }

            scheduleNextIntervalStart();
        } else {
            log("handleSettingChange::changed|false");
            if(isWithinTracking && !_isTracking) {
                startLocationTracking();
            }
        }
    }

    /**
     * These static accessors act on the running instance through Instance; with no instance they
     * do nothing or return false.
     */
    public static void setPermissionAsked() {
        if(Instance != null) Instance._shouldAskForPermission = false;
    }

    public static boolean isTracking() {
        return Instance != null && Instance._isTracking;
    }

    public static boolean shouldAskForPermission() {
        return Instance != null && Instance._shouldAskForPermission;
    }

    public static void onPermissionGrant() {
        if(Instance != null) Instance.onPermissionGrantPrivate();
    }

    /**
     * Only acts while tracking with a connected client and a granted permission. It redraws the
     * notification so the permission prompt gives way to the tracking text, and it makes the
     * update request that onConnected skipped because permission was missing.
     */
    private void onPermissionGrantPrivate() {
        if(!_isTracking) return;
        if(!_googleApi.isConnected()) return;
        int haspermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (haspermission != PackageManager.PERMISSION_GRANTED) return;


        goForeground();

        FusedLocationProviderApi trackLocationApi = LocationServices.FusedLocationApi;
        trackLocationApi.requestLocationUpdates(_googleApi, getLocationRequest(_currentSettings.getIntervalMinutes()), _locationRequestCallback, null);
    }

    /**
     * Asks for updates at half the tick interval, at the fastest a quarter. For example, 10
     * minutes gives an interval of 300000 ms and a fastest interval of 150000 ms. The long
     * parameter keeps the multiplication in long arithmetic.
     */
    private static LocationRequest getLocationRequest(long intervalMinutes) {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(intervalMinutes * 60000 / 2L);
        locationRequest.setFastestInterval(intervalMinutes * 60000 / 4L);
        return locationRequest;
    }

    /**
     * Marks tracking on, holds the wake lock, builds a new client whose onConnected requests
     * updates when permission is granted, starts the asynchronous connect, and posts an immediate
     * tick.
     */
    private void startLocationTracking() {
        log("startLocationTracking");
        _isTracking = true;
        _shouldAskForPermission = true;
        wakeLock.acquire();

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(LocationServices.API);

        GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
            @SuppressLint("MissingPermission")
            @Override
            public void onConnected(Bundle bundle) {
                log("startLocationTracking::onConnected");
                int haspermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (haspermission == PackageManager.PERMISSION_GRANTED) {
                    FusedLocationProviderApi trackLocationApi = LocationServices.FusedLocationApi;
                    trackLocationApi.requestLocationUpdates(_googleApi, getLocationRequest(_currentSettings.getIntervalMinutes()), _locationRequestCallback, null);
                }
            }

            @Override
            public void onConnectionSuspended(int i) {
                log("startLocationTracking::onConnectionSuspended");
            }
        };
        builder.addConnectionCallbacks(connectionCallbacks);

        GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                log("startLocationTracking::onConnectionFailed|" + connectionResult.getErrorCode());
                // A failed connection ends tracking and the service, and the stop path sets the
                // alarm for the next window.
                stopLocationTracking();
            }

        };
        builder.addOnConnectionFailedListener(connectionFailedListener);
        _googleApi = builder.build();
        _googleApi.connect();

        _handler.post(_trackLocation);
    }
    /**
     * The default stop also ends the service; onDestroy uses the false variant because the service
     * is already being destroyed.
     */
    private void stopLocationTracking() {
        stopLocationTracking(true);
    }
    private void stopLocationTracking(boolean stopSelf) {
        log("stopLocationTracking");
        _isTracking = false;
        // Drops every pending tick and quits the handler thread's looper.
        _handler.removeCallbacksAndMessages(null);
        _handler.getLooper().quit();
        _handler.removeCallbacksAndMessages(null);

        // Sets the next window-start alarm on every stop, so a stopped service is woken again when
        // the window next opens.
        scheduleNextIntervalStart();

        // The client is null before the first start, and disconnect is called only while it is
        // connected or connecting.
        if (_googleApi != null && (_googleApi.isConnected() || _googleApi.isConnecting())) {
            _googleApi.disconnect();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if(stopSelf) stopSelf();
    }

    /**
     * Runs a tick at once so the new interval takes effect now. When the client is connected and
     * permission is granted, it also renews the update request with the new interval.
     */
    private void updateTrackingInterval() {
        log("updateTrackingInterval");
        _handler.removeCallbacks(_trackLocation);
        _handler.post(_trackLocation);

        if (_googleApi == null || !_googleApi.isConnected()) return;
        int haspermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (haspermission != PackageManager.PERMISSION_GRANTED) return;

        FusedLocationProviderApi trackLocationApi = LocationServices.FusedLocationApi;
        trackLocationApi.requestLocationUpdates(_googleApi, getLocationRequest(_currentSettings.getIntervalMinutes()), _locationRequestCallback, null);
    }

    /**
     * Loads the stored settings, or seeds and saves the defaults, before goForeground runs,
     * because goForeground reads from _storage. It then publishes Instance and creates the wake
     * lock and handler thread before poke can lead to a start.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        log("onCreate");

        _storage = getSharedPreferences(STORAGE_KEY, MODE_PRIVATE);
        if(!DeviceLocationTrackingSettings.hasSettings(_storage)) {
            _currentSettings = DeviceLocationTrackingSettings.createDefault();
            _currentSettings.putToSettings(_storage);
        } else {
            _currentSettings = DeviceLocationTrackingSettings.extractFromPreferences(_storage);
        }

        // Going foreground at once meets the startForegroundService requirement that
        // startForeground follows quickly.
        goForeground();
        Instance = this;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, redactPackage(toString()) + "|WakeLock");
        HandlerThread handlerThread = new HandlerThread(getClass().getSimpleName() + "@" + hashCode() + "|Thread");
        handlerThread.start();
        _handler = new Handler(handlerThread.getLooper());

        // Inside the window, this sends ACTION_POKE back to this service, and onStartCommand then
        // starts tracking. Outside it, only the alarm is set.
        poke("DeviceLocationService.onCreate");
    }

    /**
     * Goes foreground on every start, dispatches on the action, releases the receiver's wake lock
     * for intents it delivered, and stops the service if the window is closed. START_STICKY
     * restarts give a null intent, so only the foreground call and the window check run.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        log("onStartCommand");

        goForeground();

        if(intent != null)
            log("onStartCommand::action|" + (intent.getAction() != null ? intent.getAction() : "unknown")
                    + "::id|" + (intent.hasExtra(EXTRA_INTENT_ID) ? String.valueOf(intent.getLongExtra(EXTRA_INTENT_ID, 0)) : "unknown")
            );

        if(intent != null) {
            // The two checks are separate, but an intent has one action, so at most one handler
            // runs.
            if (ACTION_CHANGE_SETTINGS.equals(intent.getAction()))
                handleSettingChange(intent);
            if (ACTION_POKE.equals(intent.getAction()))
                handlePoke();
        }

        if(intent != null)
            SBWakefulBroadcastReceiver.completeWakefulIntent(intent);

        // Uses _currentSettings, which handleSettingChange may have just replaced.
        boolean isWithinTrackingWindow = _currentSettings.isWithinTrackingWindow(LocalDateTime.now());
        if(!isWithinTrackingWindow) stopLocationTracking();

        return START_STICKY;
    }

    private void goForeground() {
        goForeground(false);
    }
    /**
     * Picks one of three texts: the tracking window when permission is granted and the location
     * setting is on, a location-setting prompt, or a permission prompt. Only the two prompts get a
     * tap intent, which opens one of two dashboard screens with an extra that marks entry from
     * this notification.
     */
    private void goForeground(boolean isLocationSettingDisabled) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

        builder.setContentTitle("Field Service GeoTracking");
        final String contentText;
        int haspermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasPermission = haspermission == PackageManager.PERMISSION_GRANTED;

        if(hasPermission && !isLocationSettingDisabled) {

            // Reads from storage, not _currentSettings, so the text shows whatever window was
            // saved last.
            DeviceLocationTrackingSettings newSettings = DeviceLocationTrackingSettings.extractFromPreferences(_storage);

            String openFrom = DateTimeHelper.formatTime(this, newSettings.getTrackingIntervalStart());
            String openTo = DateTimeHelper.formatTime(this, newSettings.getTrackingIntervalEnd());
            String companyName = AppGlobal.getInstance().GC.getCompanyName();
            // A blank company name falls back to the generic wording.
            contentText = "On behalf of "
                    + (StringHelper.isEmptyOrWhiteSpace(companyName) ? "your company" : companyName)
                    + ", Field Service is tracking your location from " + openFrom + " to " + openTo;

        } else {

            if(hasPermission && isLocationSettingDisabled) {
                contentText = "Device location setting has to be enabled for GeoTracking feature to work. Tap to enable.";
            } else {
                contentText = "Location permission needed for GeoTracking feature to work. Tap to grant permission.";
            }
            Context ctx = CoreApplication.get();
            Intent intent;
            if (AppGlobal.getInstance().GC.TM()) {
                intent = new Intent(ctx, ScreenDashboardJobs.class);
            } else {
                intent = new Intent(ctx, ScreenDashboard.class);
            }
            intent.putExtra("com.bradetia.ServiceBridge.client.screens.ImageProcessorListeningAndGeoTrackingSettingsScreen.EXTRA_ENTERED_FROM_GEO_TRACKING_NOTIFICATION", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code, so the
            // tap always carries the newly chosen screen and extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(ctx,
                    PENDING_INTENT_REQUEST_CODE_SETTING_CHANGE_REQUIRED,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pendingIntent);

        }
        builder.setContentText(contentText);
        builder.setColor(ResourcesCompat.getColor(getResources(), R.color.sb_blue, null));
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setShowWhen(false);
        // Because every goForeground call reposts under the same NOTIFICATION_ID, the notification
        // is replaced in place, and this flag keeps repeat posts from alerting again.
        builder.setOnlyAlertOnce(true);

        @SuppressLint("RestrictedApi") NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(contentText);
        builder.setStyle(style);

        startForeground(NOTIFICATION_ID, builder.build());

        log("goForeground|End");

    }

    /**
     * Set in onCreate and cleared in onDestroy after the stop; the static helpers treat null as
     * "not running".
     */
    private static DeviceLocationService Instance;

    /**
     * Does nothing when tracking is disabled. Otherwise it sets one exact RTC alarm at the next
     * window start that broadcasts to the wakeful receiver with the settings attached. The fixed
     * request code with FLAG_UPDATE_CURRENT means each call overwrites the single pending alarm
     * and its extras. From API 23, setExactAndAllowWhileIdle lets the alarm fire during Doze.
     */
    private static void scheduleNextIntervalStart(DeviceLocationTrackingSettings settings, String source) {
        log(source, "scheduleNextIntervalStart");
        if(settings.isTrackingEnabled()) {
            long toStartMillis = settings.getNextWindowStartMillisFrom(LocalDateTime.now());
            log(source, "scheduleNextIntervalStart|schedulingAt|" + new LocalDateTime(toStartMillis));

            long id = SystemClock.elapsedRealtime();
            Context ctx = CoreApplication.get();

            Intent intent = new Intent(ctx, DeviceLocationWakefulBroadcastReceiver.class);
            intent.putExtra("com.bradetia.servicebridge.devicelocation.DeviceLocationWakefulBroadcastReceiver.EXTRA_POKE_ID", id);
            settings.putToIntent(intent);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    CoreApplication.get(),
                    PENDING_INTENT_REQUEST_CODE,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            AlarmManager alarmManager = (AlarmManager)(CoreApplication.get().getSystemService(Context.ALARM_SERVICE));

            if(Build.VERSION.SDK_INT >= 23)
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,  toStartMillis, pendingIntent);
            else
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, toStartMillis, pendingIntent);
        }
    }
    /**
     * The instance variant uses the live settings and tags its log lines with this instance.
     */
    private void scheduleNextIntervalStart() {
        scheduleNextIntervalStart(_currentSettings, getClass().getSimpleName() + "@" + hashCode());
    }

    /**
     * The static form takes an explicit source tag because no instance may exist.
     */
    private static void log(String id, String message) {
        SysLog.print(id + "::" + message);
    }
    private void log(String message) {
        SysLog.print(getClass().getSimpleName() + "@" + hashCode() + "::" + message);
    }

    /**
     * Lets other code redraw the notification; passing true shows the location-setting prompt
     * instead of the tracking text.
     */
    public static void updateNotification() {
        updateNotification(false);
    }
    public static void updateNotification(boolean isLocationSettingDisabled) {
        if(Instance != null) Instance.goForeground(isLocationSettingDisabled);
    }

    /**
     * Stops tracking without stopSelf, which sets the next-window alarm, and clears Instance only
     * after cleanup.
     */
    @Override
    public void onDestroy() {
        log("onDestroy");

        stopLocationTracking(false);
        super.onDestroy();
        Instance = null;
    }

    /**
     * Works whether or not the service is running. It reads the stored settings or seeds the
     * defaults, starts the service in the foreground only when the window is open, and otherwise
     * only sets the next-window alarm.
     */
    public static void poke(String source){
        SysLog.print("DeviceLocationService::poke::" + source);

        long id = SystemClock.elapsedRealtime();
        Context ctx = CoreApplication.get();

        SharedPreferences storage = ctx.getSharedPreferences(STORAGE_KEY, MODE_PRIVATE);
        DeviceLocationTrackingSettings settings;
        if(!DeviceLocationTrackingSettings.hasSettings(storage)) {
            settings = DeviceLocationTrackingSettings.createDefault();
            settings.putToSettings(storage);
        } else {
            settings = DeviceLocationTrackingSettings.extractFromPreferences(storage);
        }

        if(settings.isWithinTrackingWindow(LocalDateTime.now())) {
            ContextCompat.startForegroundService(ctx, getPokeIntent(id));
        } else {
            scheduleNextIntervalStart(settings, "DeviceLocationService.poke");
        }
    }

    /**
     * Builds the ACTION_POKE start intent that onStartCommand dispatches to handlePoke; the id is
     * only logged.
     */
    public static Intent getPokeIntent(long id) {
        Intent intent = new Intent(CoreApplication.get(), DeviceLocationService.class);
        intent.setAction(ACTION_POKE);
        intent.putExtra(EXTRA_INTENT_ID, id);
        return intent;
    }

    /**
     * Builds, but does not register, a silent channel with no lights, vibration, sound or badge.
     * NotificationChannel exists only from API 26.
     */
    public static NotificationChannel getNotificationChannel() {
        final NotificationChannel notificationChannel;
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "GeoTracking", importance);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        notificationChannel.setSound(null, null);
        //no badge (notification dot) on the launcher icon
        notificationChannel.setShowBadge(false);
        return notificationChannel;
    }

    /**
     * Builds settings from the given values and returns at once if they match the stored ones.
     * Example: a window of 08:00 to 17:00 set at 20:00 while nothing is tracking is saved here and
     * only the alarm is set. Inside the window, or while a running instance is tracking, the
     * service is started with ACTION_CHANGE_SETTINGS instead and saves them itself in
     * handleSettingChange.
     */
    public static void setSettings(
            int deviceLocationTrackingIntervalMinutes,
            int deviceLocationTrackingStartHour,
            int deviceLocationTrackingStartMinute,
            int deviceLocationTrackingEndHour,
            int deviceLocationTrackingEndMinute,
            boolean[] deviceLocationTrackingDaysOfWeek
    ) {
        SysLog.print("DeviceLocationService::setSettings");
        long id = SystemClock.elapsedRealtime();
        Context ctx = CoreApplication.get();
        DeviceLocationTrackingSettings newSettings = DeviceLocationTrackingSettings.createWith(
                deviceLocationTrackingIntervalMinutes,
                deviceLocationTrackingStartHour,
                deviceLocationTrackingStartMinute,
                deviceLocationTrackingEndHour,
                deviceLocationTrackingEndMinute,
                deviceLocationTrackingDaysOfWeek
        );


        SharedPreferences storage = ctx.getSharedPreferences(STORAGE_KEY, MODE_PRIVATE);
        DeviceLocationTrackingSettings current;
        if(!DeviceLocationTrackingSettings.hasSettings(storage)) {
            current = DeviceLocationTrackingSettings.createDefault();
            current.putToSettings(storage);
        } else {
            current = DeviceLocationTrackingSettings.extractFromPreferences(storage);
        }

        if(current.sameAs(newSettings)) {
            return;
        }

        boolean isWithinTracking = newSettings.isWithinTrackingWindow(LocalDateTime.now());
        // True only when the new window is closed but a live instance is still tracking, so the
        // service must be reached to stop it.
        boolean needsToStop = !newSettings.isWithinTrackingWindow(LocalDateTime.now()) && Instance != null && Instance._isTracking;

        if(isWithinTracking || needsToStop) {
            Intent intent = new Intent(ctx, DeviceLocationService.class);
            intent.setAction(ACTION_CHANGE_SETTINGS);
            newSettings.putToIntent(intent);
            intent.putExtra(EXTRA_INTENT_ID, id);
            ContextCompat.startForegroundService(ctx, intent);
        } else {
            newSettings.putToSettings(storage);

            scheduleNextIntervalStart(newSettings, "DeviceLocationService::setSettings");
        }
    }

}
