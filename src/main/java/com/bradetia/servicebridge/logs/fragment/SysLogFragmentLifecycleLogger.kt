/*
 * Implements the fragment logger by sending each callback to the vararg log, with a label as the
 * message and the activity, fragment manager and fragment as arguments in that order. Context and
 * View parameters are dropped. Bundles are reduced to a boolean or a count before logging, so no
 * saved state values reach the log. Unlike the activity logger, it uses the message form of log
 * rather than the object-and-label form.
 */
package com.bradetia.servicebridge.logs.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.bradetia.servicebridge.logs.LogService

class SysLogFragmentLifecycleLogger(private val logService: LogService) : FragmentLifecycleLogger {

    override fun onFragmentPreAttached(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment,
        context: Context
    ) {
        // Every callback in this class passes the same three arguments in this order; only the
        // message differs.
        logService.log("onFragmentPreAttached()", activity, fragmentManager, fragment)
    }

    override fun onFragmentAttached(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment,
        context: Context
    ) {
        logService.log("onFragmentAttached()", activity, fragmentManager, fragment)
    }

    override fun onFragmentCreated(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment,
        savedInstanceState: Bundle?
    ) {
        // Logs savedInstanceState|false on a fresh creation and savedInstanceState|true when
        // restoring.
        logService.log(
            "onFragmentCreated()::savedInstanceState|" + (savedInstanceState != null),
            activity,
            fragmentManager,
            fragment
        )
    }

    override fun onFragmentViewCreated(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment,
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The view is not logged; as in onFragmentCreated, only whether a saved bundle exists is
        // recorded.
        logService.log(
            "onFragmentViewCreated()::savedInstanceState|" + (savedInstanceState != null),
            activity,
            fragmentManager,
            fragment
        )
    }


    override fun onFragmentStarted(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment
    ) {
        logService.log("onFragmentStarted()", activity, fragmentManager, fragment)
    }


    override fun onFragmentResumed(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment
    ) {
        logService.log("onFragmentResumed()", activity, fragmentManager, fragment)
    }


    override fun onFragmentPaused(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment
    ) {
        logService.log("onFragmentPaused()", activity, fragmentManager, fragment)
    }


    override fun onFragmentStopped(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment
    ) {
        logService.log("onFragmentStopped()", activity, fragmentManager, fragment)
    }


    override fun onFragmentSaveInstanceState(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment,
        outState: Bundle
    ) {
        // Bundle.size() counts the keys already in outState, so a bundle holding three entries
        // logs onFragmentSaveInstanceState()::outStateSize|3 and an empty one logs 0.
        logService.log(
            "onFragmentSaveInstanceState()::outStateSize|" + outState.size(),
            activity,
            fragmentManager,
            fragment
        )
    }


    override fun onFragmentViewDestroyed(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment
    ) {
        logService.log("onFragmentViewDestroyed()", activity, fragmentManager, fragment)
    }


    override fun onFragmentDestroyed(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment
    ) {
        logService.log("onFragmentDestroyed()", activity, fragmentManager, fragment)
    }

}
