/*
 * Calls the fragment's finish on tap.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.view.View

class FinishClickListener(
    val fragment: JobTodoItemDetailsFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The listener is removed first, so later taps on this view can't call finish again.
        view.setOnClickListener(null)

        fragment.finish()
    }
}
