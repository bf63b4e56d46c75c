/*
 * Declares the seven activity lifecycle callbacks, with the same signatures as
 * Application.ActivityLifecycleCallbacks, without extending that interface.
 */
package com.bradetia.servicebridge.logs.activity

import android.app.Activity
import android.os.Bundle

/**
 * See [android.app.Application.ActivityLifecycleCallbacks] for more details on the callbacks
 */
interface ActivityLifecycleLogger {

    /**
     * savedInstanceState is null when the activity starts fresh rather than being recreated.
     */
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)

    fun onActivityStarted(activity: Activity)

    fun onActivityResumed(activity: Activity)

    fun onActivityPaused(activity: Activity)

    fun onActivityStopped(activity: Activity)

    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle)

    fun onActivityDestroyed(activity: Activity)
}
