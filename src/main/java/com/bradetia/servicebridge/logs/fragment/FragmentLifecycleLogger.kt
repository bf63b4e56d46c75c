/*
 * Declares one method per fragment lifecycle event. Each takes the host Activity before the
 * arguments that androidx's FragmentLifecycleCallbacks supplies, so an implementation can tie
 * every fragment event to its activity. Methods are declared in the order a fragment normally
 * passes through them, from pre-attach to destroy.
 */
package com.bradetia.servicebridge.logs.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * See [androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks] for more details on the callbacks
 */
interface FragmentLifecycleLogger {

    /**
     * Called before onFragmentAttached for the same fragment, with the Context the fragment is
     * attaching to.
     */
    fun onFragmentPreAttached(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment,
        context: Context
    )

    fun onFragmentAttached(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment,
        context: Context
    )

    /**
     * savedInstanceState is null on a fresh creation and non-null when the fragment is restored.
     */
    fun onFragmentCreated(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment,
        savedInstanceState: Bundle?
    )

    /**
     * Only reached by fragments that create a view; view is that newly created root view.
     */
    fun onFragmentViewCreated(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment,
        view: View,
        savedInstanceState: Bundle?
    )

    fun onFragmentStarted(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment
    )

    fun onFragmentResumed(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment
    )

    fun onFragmentPaused(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment
    )

    fun onFragmentStopped(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment
    )

    fun onFragmentSaveInstanceState(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment,
        outState: Bundle
    )

    /**
     * Runs before onFragmentDestroyed, because a fragment can lose its view and go on living, so
     * the two events are separate.
     */
    fun onFragmentViewDestroyed(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment
    )

    fun onFragmentDestroyed(
        activity: Activity,
        fragmentManager: FragmentManager,
        fragment: Fragment
    )
}
