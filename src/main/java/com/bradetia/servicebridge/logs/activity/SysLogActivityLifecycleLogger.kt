/*
 * Turns each activity lifecycle callback into one call of the two-argument log. It passes the
 * activity as the object and a fixed label naming the callback, so every line is tied to the
 * instance that raised it.
 */
package com.bradetia.servicebridge.logs.activity

import android.app.Activity
import android.os.Bundle

import com.bradetia.servicebridge.logs.LogService

class SysLogActivityLifecycleLogger(private val logService: LogService) : ActivityLifecycleLogger {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only the presence of a saved bundle is logged, so a first creation gives
        // savedInstanceState|false and a recreation gives savedInstanceState|true; the bundle's
        // contents are never written.
        logService.log(
            activity,
            "onActivityCreated()::savedInstanceState|" + (savedInstanceState != null)
        )
    }

    override fun onActivityStarted(activity: Activity) {
        logService.log(activity, "onActivityStarted()")
    }

    override fun onActivityResumed(activity: Activity) {
        logService.log(activity, "onActivityResumed()")
    }

    override fun onActivityPaused(activity: Activity) {
        logService.log(activity, "onActivityPaused()")
    }

    override fun onActivityStopped(activity: Activity) {
        logService.log(activity, "onActivityStopped()")
    }

    /**
     * The outState bundle is not logged here, only the label.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        logService.log(activity, "onActivitySaveInstanceState()")
    }

    override fun onActivityDestroyed(activity: Activity) {
        logService.log(activity, "onActivityDestroyed()")
    }
}
