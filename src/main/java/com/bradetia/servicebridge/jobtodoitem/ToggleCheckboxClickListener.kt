/*
 * Flips the value checkbox in the UI, then toggles the model value on a background coroutine. Both
 * flip their own state, so they stay in step only if they start equal.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.view.View
import com.bradetia.servicebridge.databinding.FragmentJobTodoItemDetailsBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ToggleCheckboxClickListener(
    val binding: FragmentJobTodoItemDetailsBinding,
    val fragment: JobTodoItemDetailsFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        binding.jobTodoItemDetailsFragmentValueCheckbox.toggle()
        GlobalScope.launch {
            fragment._model.toggleValue()
        }
    }
}
