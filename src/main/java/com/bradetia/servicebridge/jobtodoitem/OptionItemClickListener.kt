/*
 * Handles a tap on one option row. Checkmarks change in the UI at once, and the model is updated
 * afterwards on a background coroutine. Single-choice items uncheck every TextView row and check
 * the tapped one, while other input types flip only the tapped row. In the model, only Multi items
 * toggle the option; every other type sets it.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.view.View
import android.widget.TextView
import androidx.core.view.forEach
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.databinding.FragmentJobTodoItemDetailsBinding
import com.bradetia.servicebridge.databinding.FragmentJobTodoItemDetailsOptionItemBinding
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OptionItemClickListener(
    val jobTodoItem: JobTodoItem,
    val binding: FragmentJobTodoItemDetailsBinding,
    val optionBinding: FragmentJobTodoItemDetailsOptionItemBinding,
    val fragment: JobTodoItemDetailsFragment,
    val option: String
) : View.OnClickListener {

    override fun onClick(view: View) {

        if (jobTodoItem.inputType == JobTodoItem.InputType.Option.Single) {
            // This lambda parameter shadows the option field, which the coroutine below still
            // uses.
            binding.jobTodoItemDetailsFragmentOptionsLayout.forEach { option ->
                (option as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            optionBinding.root.apply {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkmark, 0)
            }
        } else if (optionBinding.root.compoundDrawables[2] == null) {
            optionBinding.root.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkmark, 0)
        } else {
            optionBinding.root.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        GlobalScope.launch {
            if (jobTodoItem.inputType == JobTodoItem.InputType.Option.Multi) {
                fragment._model.toggleOptionValue(option)
            } else {
                fragment._model.setOptionValue(option)
            }
        }
    }
}
