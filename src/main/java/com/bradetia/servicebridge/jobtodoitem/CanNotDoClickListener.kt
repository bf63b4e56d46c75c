/*
 * Handles a tap on the can-not-do control. When AppGlobal's GC.TM() returns true, it asks an
 * enclosing tablet reason fragment to mark the item; otherwise it launches the reason activity for
 * a result.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.content.Intent
import android.view.View
import com.bradetia.servicebridge.client.AppGlobal

class CanNotDoClickListener(
    val fragment: JobTodoItemDetailsFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (AppGlobal.getInstance().GC.TM()) {
            val canNotDoFragment =
                fragment.parentFragment as? TabletJobTodoItemDetailsCanNotDoReasonFragment
            // If the parent is any other fragment type, the safe cast yields null and the tap does
            // nothing.
            canNotDoFragment?.onMarkAsCanNotDo()
        } else {
            // Request code 5 lets the fragment match the returned result to this launch.
            fragment.startActivityForResult(
                Intent(fragment.requireContext(), JobTodoItemCanNotDoReasonActivity::class.java),
                5
            )
        }
    }
}
