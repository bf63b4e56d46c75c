/*
 * Handles a click by calling the view model's markAsCanDo in a GlobalScope coroutine, so the click
 * returns at once.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.view.View
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MarkCanDoClickListener(
    val fragment: JobTodoItemDetailsFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        GlobalScope.launch {
            fragment._model.markAsCanDo()
        }
    }
}
