/*
 * Shows the job to-do list with its own toolbar hidden, and on each resume sets the detail bar
 * state and labels the title bar with the selected job.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.client.screens.FragmentJob

class TabletJobTabJobTodoItemListFragmentFragment : JobTabJobTodoItemListFragment() {

    override fun onResume() {
        super.onResume()

        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_TO_DO2)

        val controller = AppGlobal.getInstance().GC
        val job = controller.findJob(controller.selectedJobId)
        // The label is a new TextView made on the fragment's activity, not a view from this
        // layout.
        FragmentJob.setTitleBarJobLabel(TextView(this.activity), job, controller, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this._binding.jobTabJobTodoItemListFragmentToolbar.root.visibility = View.GONE
    }
}
