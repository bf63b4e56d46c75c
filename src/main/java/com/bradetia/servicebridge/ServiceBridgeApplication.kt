/*
 * Sets up the application process at start. onCreate first runs one-time migrations of external
 * files and legacy settings. It then registers activity and fragment lifecycle logging, clears
 * some cached data files once, creates a fixed set of services and starts listening for time zone
 * changes. Each one-time step is guarded by a flag in its own SharedPreferences file. Finally it
 * tags crash reports with the device identifier and wraps the default uncaught exception handler
 * so a stack trace is written through AppLogService before the previous handler runs. Dependencies
 * are injected as Providers, so each service is built only when a step calls get().
 */
package com.bradetia.servicebridge

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View

import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.bradetia.core.applciation.CoreApplication
import com.bradetia.core.applciation.Service
import com.bradetia.core.network.NetworkService
import com.bradetia.servicebridge.backgroundrefresh.BackgroundDownloadService
import com.bradetia.servicebridge.camera.CameraImageProcessService
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService
import com.bradetia.servicebridge.devicelocation.DeviceLocationService
import com.bradetia.servicebridge.di.AggregatorEntryPoint
import com.bradetia.servicebridge.estimatestatusschema.EstimateSchemaService
import com.bradetia.servicebridge.file.FileService
import com.bradetia.servicebridge.logs.AppLogService
import com.bradetia.servicebridge.logs.SysLog
import com.bradetia.servicebridge.logs.activity.ActivityLifecycleLogger
import com.bradetia.servicebridge.logs.fragment.FragmentLifecycleLogger
import com.bradetia.servicebridge.service.alarm.SbAlarmService
import com.bradetia.servicebridge.sync.SyncStateService
import com.bradetia.servicebridge.taskreminder.TaskReminderService
import com.bradetia.servicebridge.user.UserService
import com.google.android.libraries.places.api.Places
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.hilt.EntryPoints
import dagger.hilt.android.HiltAndroidApp

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Objects
import java.util.TimeZone

import javax.inject.Inject
import javax.inject.Provider

import org.joda.time.DateTimeZone

/**
 * Hilt generates the Hilt_ServiceBridgeApplication base and performs field injection during
 * super.onCreate(), so none of the Provider fields below may be read before that call; onCreate
 * keeps that order.
 */
@HiltAndroidApp
class ServiceBridgeApplication : Hilt_ServiceBridgeApplication() {

    /**
     * The same device info service feeds both the settings migration and the crash reporting user
     * id, and it is built on its first get().
     */
    @Inject lateinit var deviceInfoService: Provider<DeviceInfoService>
    @Inject lateinit var userService: Provider<UserService>
    /**
     * This provider is only asked for an instance when external storage is mounted and the storage
     * migration has not yet run, so ordinary starts do not construct FileService from here.
     */
    @Inject lateinit var fileServiceProvider: Provider<FileService>
    @Inject lateinit var activityLifecycleLogger: Provider<ActivityLifecycleLogger>
    @Inject lateinit var fragmentLifecycleLogger: Provider<FragmentLifecycleLogger>

    /**
     * Resolved on first access and then cached; the lazy delegate is synchronized by default, so
     * concurrent first reads get the same entry point.
     */
    val appComponent: AggregatorEntryPoint by lazy {
        EntryPoints.get(this, AggregatorEntryPoint::class.java)
    }

    /**
     * Forwards every activity callback unchanged to the activity logger and also hooks fragment
     * logging into each FragmentActivity; a single instance serves all activities of the process.
     */
    class ActivityLifecycleLoggerCallbacks(
        private val activityLifecycleLogger: ActivityLifecycleLogger,
        private val fragmentLifecycleLogger: FragmentLifecycleLogger
    ) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityLifecycleLogger.onActivityCreated(activity, savedInstanceState)
        }

        override fun onActivityStarted(activity: Activity) {
            activityLifecycleLogger.onActivityStarted(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            activityLifecycleLogger.onActivityResumed(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            activityLifecycleLogger.onActivityPaused(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            activityLifecycleLogger.onActivityStopped(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            activityLifecycleLogger.onActivitySaveInstanceState(activity, outState)
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityLifecycleLogger.onActivityDestroyed(activity)
        }

        /**
         * The platform calls this hook before the activity's own onCreate, so fragments restored
         * during onCreate are already observed. Passing true makes the registration recursive, so
         * child fragments are logged as well.
         */
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is FragmentActivity) {
                val fragmentManager = activity.supportFragmentManager
                if (fragmentManager != null) {
                    val fragmentCallbacks = FragmentLifecycleLoggerCallbacks(fragmentLifecycleLogger, activity)
                    fragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
                }
            }
        }
    }

    /**
     * One instance is created per FragmentActivity and carries that activity, so each fragment
     * event reaching the logger names its host activity as well as the fragment manager that
     * reported it.
     */
    class FragmentLifecycleLoggerCallbacks(
        private val fragmentLifecycleLogger: FragmentLifecycleLogger,
        private val activity: Activity
    ) : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
            fragmentLifecycleLogger.onFragmentPreAttached(activity, fm, f, context)
        }

        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
            fragmentLifecycleLogger.onFragmentAttached(activity, fm, f, context)
        }

        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            fragmentLifecycleLogger.onFragmentCreated(activity, fm, f, savedInstanceState)
        }

        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            fragmentLifecycleLogger.onFragmentViewCreated(activity, fm, f, v, savedInstanceState)
        }

        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            fragmentLifecycleLogger.onFragmentStarted(activity, fm, f)
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            fragmentLifecycleLogger.onFragmentResumed(activity, fm, f)
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            fragmentLifecycleLogger.onFragmentPaused(activity, fm, f)
        }

        override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
            fragmentLifecycleLogger.onFragmentSaveInstanceState(activity, fm, f, outState)
        }

        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            fragmentLifecycleLogger.onFragmentStopped(activity, fm, f)
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            fragmentLifecycleLogger.onFragmentViewDestroyed(activity, fm, f)
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            fragmentLifecycleLogger.onFragmentDestroyed(activity, fm, f)
        }
    }

    /**
     * Both loggers are taken from their providers once here and shared by every activity and
     * fragment callback created later.
     */
    private fun attachLifecycleLogging() {
        val activityLifecycleLogger = activityLifecycleLogger.get()
        val fragmentLifecycleLogger = fragmentLifecycleLogger.get()
        val activityLifecycleCallbacks = ActivityLifecycleLoggerCallbacks(activityLifecycleLogger, fragmentLifecycleLogger)
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    /**
     * Deletes four cached data files from the private files directory at most once per install;
     * the presence of the fixed_1 key marks the work as done. File.delete returns false for a
     * missing file without throwing, so on a fresh install the first run just records the flag. An
     * exception before the flag is written skips it, so the deletion is tried again on the next
     * start.
     */
    private fun attemptGoogleMapsCrashFix() {
        try {
            val sharedPrefs = getSharedPreferences("google_bug_154855417", 0)
            if (!sharedPrefs.contains("fixed_1")) {
                val zoomTablesFile = File(filesDir, "ZoomTables.data")
                val savedClientParameters = File(filesDir, "SavedClientParameters.data.cs")
                // Both variants of this file name end in the package name, so the names differ per
                // application id.
                val serverControlledParametersManager = File(
                    filesDir,
                    "DATA_ServerControlledParametersManager.data." + packageName
                )
                val serverControlledParametersManagerV1 = File(
                    filesDir,
                    "DATA_ServerControlledParametersManager.data.v1." + packageName
                )
                zoomTablesFile.delete()
                savedClientParameters.delete()
                serverControlledParametersManager.delete()
                serverControlledParametersManagerV1.delete()
                // The edit extension applies asynchronously by default, so the flag is visible in
                // memory at once but reaches disk later.
                sharedPrefs.edit { putBoolean("fixed_1", true) }
            }
        } catch (e: Exception) {
            // we ignore any errors
        }
    }

    /**
     * Copies the app-specific external files directory into FileService's private directories
     * once, then deletes the external directory only if nothing failed. Top-level directories map
     * to private subdirectories of the same name, and top-level files go to the root private
     * directory; anything nested deeper is not copied. Example: a/x.jpg, a/y.jpg and b.txt become
     * private a/x.jpg, a/y.jpg and root b.txt, and the source is deleted; if a/ also held a folder
     * c/, allCopied turns false and the source stays.
     */
    private fun attemptMigrateExternalStorage() {
        try {
            val sharedPrefs = getSharedPreferences("external_storage_migration", 0)
            if (sharedPrefs != null && !sharedPrefs.contains("attempt_1")) {
                try {
                    val storageState = Environment.getExternalStorageState()
                    if (Environment.MEDIA_MOUNTED == storageState) {
                        val fileService = fileServiceProvider.get()
                        val androidDirectory = getExternalFilesDir(null)
                        if (androidDirectory != null) {
                            val androidDirectoryFiles = androidDirectory.listFiles()
                            // Starts true only when the directory could be listed; a null listing
                            // leaves the source in place.
                            var allCopied = androidDirectoryFiles != null
                            if (androidDirectoryFiles != null) {
                                for (f in androidDirectoryFiles) {
                                    if (f.isDirectory) {
                                        val dirName = f.name
                                        val destinationDirectory = fileService.getPrivateSubDirectory(dirName)
                                        val filesInTheDir = f.listFiles()
                                        if (filesInTheDir == null) allCopied = false
                                        if (filesInTheDir != null) {
                                            for (filePath in filesInTheDir) {
                                                if (!filePath.isFile) allCopied = false
                                                if (filePath.isFile) {
                                                    try {
                                                        val fileName = filePath.name
                                                        val destinationFile = File(destinationDirectory, fileName)
                                                        // Overwrite is false, so copyTo throws when the
                                                        // destination already exists; that counts as a
                                                        // failed copy and keeps the source directory from
                                                        // being deleted.
                                                        filePath.copyTo(destinationFile, false)
                                                    } catch (e: Exception) {
                                                        allCopied = false
                                                        e.printStackTrace()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (f.isFile) {
                                        val rootDirectory = fileService.rootPrivateDirectory
                                        try {
                                            val destinationFile = File(rootDirectory, f.name)
                                            f.copyTo(destinationFile, false)
                                        } catch (e: Exception) { allCopied = false }
                                    }
                                }
                            }
                            // The source is removed only when every file was copied and no
                            // deeper directories were skipped.
                            if (allCopied) androidDirectory.deleteRecursively()
                        }
                    }
                } catch (ignore: Exception) {}
                // Written even when the storage check, listing or copying failed inside the inner
                // try, so the copy is attempted once; only an exception reaching the outer handler
                // leaves the flag unset for the next start.
                sharedPrefs.edit { putBoolean("attempt_1", true) }
            }
        } catch (exception: Exception) {
            // ignore any exceptions in here.
        }
    }

    /**
     * Copies selected values from the ServiceCeoPrefs preferences into the device info and user
     * services, guarded by attempt_1 in setting_migration so it runs once per install. Nothing
     * here catches exceptions, so one thrown by a service setter leaves onCreate before the flag
     * at the end is written.
     */
    private fun attemptMigrateSettings() {
        val sharedPrefs = getSharedPreferences("setting_migration", 0)
        if (sharedPrefs != null && !sharedPrefs.contains("attempt_1")) {
            val oldSettings = getSharedPreferences("ServiceCeoPrefs", 0)
            if (oldSettings != null) {

                // Runs the block only when the old preferences hold the key, so absent keys leave
                // the services untouched; each block then applies its own test, so a stored
                // AUTO_LOGIN of false migrates nothing either.
                val doMigration = { preferences: SharedPreferences,
                                    key: String,
                                    block: (SharedPreferences, String) -> Unit ->
                    if (preferences.contains(key)) {
                        block(preferences, key)
                    }
                }

                doMigration(oldSettings, "DEVICE_ID") { preferences, key ->
                    val identifier = preferences.getString(key, null)
                    if (identifier != null) {
                        deviceInfoService.get().setMigratedDeviceIdentifier(identifier)
                    }
                }
                doMigration(oldSettings, "SID") { preferences, key ->
                    val sessionKey = preferences.getString(key, null)
                    if (sessionKey != null) {
                        userService.get().setMigratedSessionKey(sessionKey)
                    }
                }
                // Only a true value triggers the setter, which takes no argument; false and absent
                // are treated alike.
                doMigration(oldSettings, "DEVICE_NOT_ACTIVATED") { preferences, key ->
                    val notActive = preferences.getBoolean(key, false)
                    if (notActive) {
                        userService.get().setMigratedSubscriptionNotActive()
                    }
                }
                doMigration(oldSettings, "AUTO_LOGIN") { preferences, key ->
                    val autoLogin = preferences.getBoolean(key, false)
                    if (autoLogin) {
                        userService.get().setMigratedNoPinRequired()
                    }
                }
                doMigration(oldSettings, "LAST_PIN") { preferences, key ->
                    val lastPin = preferences.getString(key, null)
                    if (lastPin != null) {
                        userService.get().setMigratedLastPinUsed(lastPin)
                    }
                }

            }
            // Written whether or not the old file held any of the keys, so the legacy preferences
            // are read at most once per install.
            sharedPrefs.edit { putBoolean("attempt_1", true) }
        }
    }

    /**
     * The receiver registered here stays registered for the life of the process, since nothing
     * unregisters it.
     */
    private fun registerTimezoneChange() {
        val timezoneChangeFilter = IntentFilter(Intent.ACTION_TIMEZONE_CHANGED)
        val listener: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The extra is used only in log text; the Joda default is rebuilt from the JVM
                // default TimeZone rather than from this value.
                val tz = intent.getStringExtra("time-zone")
                try {
                    val timeZone = TimeZone.getDefault()
                    val zone = DateTimeZone.forTimeZone(timeZone)
                    // Joda-Time keeps its own cached default zone separate from
                    // java.util.TimeZone, so without this call DateTime values created afterwards
                    // would still use the zone captured earlier.
                    DateTimeZone.setDefault(zone)
                    // ok now that we have the proper timezone, lets schedule a datasync so that all dates get recalculated
                    SysLog.print(this, "TIMEZONE_CHANGED received, changed default timezone to ${tz!!}")
                    AppGlobal.getInstance().GC.lastJobDeltaSyncMs = 0
                    // we force the delta sync here
                    val jobService = Intent(this@ServiceBridgeApplication, BackgroundDownloadService::class.java)
                    // From API 26 a background app may not start services with startService, so
                    // startForegroundService is used there, and the started service must then call
                    // startForeground promptly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(jobService)
                    } else {
                        startService(jobService)
                    }
                } catch (e: Exception) {
                    SysLog.print(this, "TIMEZONE_CHANGED Could not recognize timezone id ${tz!!}")
                }
            }
        }
        registerReceiver(listener, timezoneChangeFilter)
    }

    /**
     * Steps run in a fixed order: FsmIntercom.init comes first, then the two migrations. Running
     * the migrations early fills the device and user services from legacy settings before any
     * later step reads them, for example the device identifier used for crash reports at the end.
     */
    override fun onCreate() {
        super.onCreate()
        FsmIntercom.init()

        attemptMigrateExternalStorage()
        attemptMigrateSettings()

        // now we setup some global stuff
        attachLifecycleLogging()
        attemptGoogleMapsCrashFix()
        Places.initializeWithNewPlacesApiEnabled(applicationContext, getString(R.string.setting_google_sdks_key))
        SysLog.print("=Application Started=")
        // The !! and the casts throw if the service lookup returns null or another type, which
        // stops start-up; reset and restore each run once on every process start.
        var service: Service = requestService(SbAlarmService::class.java)!!
        (service as SbAlarmService).reset()
        service = requestService(TaskReminderService::class.java)!!
        (service as TaskReminderService).restore()
        requestService(CameraImageProcessService::class.java) // just to trigger the creation of the service
        requestService(EstimateSchemaService::class.java) // just to trigger the creation of the service
        requestService(SyncStateService::class.java) // just to trigger the creation of the service
        // Requested like the three above without using the result, so the network service is also
        // created during start-up.
        requestService(NetworkService::class.java)
        DeviceLocationService.poke("ServiceBridgeApplication.onCreate")
        // we need to listen for timezone changes
        registerTimezoneChange()

        // tag crash reports with the device identifier
        val firebaseApp = FirebaseApp.initializeApp(this) ?: FirebaseApp.getInstance()

        val crashlytics = firebaseApp.get(FirebaseCrashlytics::class.java)
        // requireNonNull throws a NullPointerException with this message if the Crashlytics
        // component is not registered, so start-up stops rather than continuing without crash
        // tagging.
        Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.")
        val identifier: String = deviceInfoService.get().identifier
        crashlytics.setUserId(identifier)

        // Captured before the replacement is installed so the new handler can delegate to it; the
        // wrapper only adds the log write and then passes the thread and throwable to the previous
        // handler.
        val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            try {
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                // Printing into a StringWriter yields the full stack trace, including causes, as
                // one string for the log service.
                e.printStackTrace(pw)
                val errorMessage: String = sw.toString()
                // Looked up at crash time through CoreApplication rather than held from start-up;
                // any failure in the lookup or the write is swallowed so the previous handler is
                // still reached.
                val appLogService = CoreApplication.get().requestService(AppLogService::class.java)!! as AppLogService
                appLogService.writeBeforeCrash(errorMessage)
            } catch (_: Exception) {
                //ok
            }
            defaultHandler!!.uncaughtException(t, e)
        }
    }

    /**
     * These mutable values live on the Application instance, so they persist across activities but
     * go back to these defaults whenever the process restarts.
     */
    var jobTodoItemDetailsJobTodoItemId: String = ""
    var jobTodoItemsJobId: Long = 0

}
