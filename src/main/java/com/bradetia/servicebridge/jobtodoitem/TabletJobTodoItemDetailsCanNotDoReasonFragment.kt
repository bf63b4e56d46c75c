/*
 * Holds a child fragment spot that opens on JobTodoItemDetailsFragment and, through
 * onMarkAsCanNotDo, switches to JobTodoItemCanNotDoReasonFragment on the child back stack. onBack
 * pops that stack to return to the details, and each resume sets the detail bar to the to-do
 * details state.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.client.AppGlobal

class TabletJobTodoItemDetailsCanNotDoReasonFragment : Fragment() {

    /**
     * True means a child entry was popped; false means the stack was empty and back is left to the
     * caller.
     */
    fun onBack(): Boolean {
        return when {
            this.childFragmentManager.backStackEntryCount > 0 -> {
                this.childFragmentManager.popBackStack()
                true
            }
            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.fragment_tablet_job_todo_item_details_can_not_do_reason,
            container,
            false
        )
    }

    fun onMarkAsCanNotDo() {
        // Each call pushes a new back stack entry, and the four fade animations cover entering,
        // leaving and both directions of a pop.
        childFragmentManager.beginTransaction()
            .addToBackStack(null)
            .setCustomAnimations(
                R.anim.fade_in_quick,
                R.anim.fade_out_quick,
                R.anim.fade_in_quick,
                R.anim.fade_out_quick
            )
            .replace(
                R.id.tablet_job_todo_item_details_can_not_do_reason_fragment_fragment_spot,
                JobTodoItemCanNotDoReasonFragment::class.java,
                null
            )
            .commit()
    }

    override fun onResume() {
        super.onResume()

        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_TODO_DETAILS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On recreation the restored child is already in place, so adding it again would stack a
        // second details fragment.
        if (savedInstanceState == null) {
            this.childFragmentManager.beginTransaction()
                .add(
                    R.id.tablet_job_todo_item_details_can_not_do_reason_fragment_fragment_spot,
                    JobTodoItemDetailsFragment::class.java,
                    null
                )
                .commit()
        }
    }
}
