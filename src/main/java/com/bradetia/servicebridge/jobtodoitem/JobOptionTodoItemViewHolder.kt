/*
 * Binds one option-type to-do item into a list row, filling name, description, selected options
 * and the can-not-do section from the item. A click on the row reports the item id to the
 * listener. Each branch sets visibility explicitly, so a recycled row never keeps state from an
 * item it showed before. The can-not-do state takes priority and hides the value text even when
 * options are selected.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItem
import com.bradetia.servicebridge.jobtodoitem.data.RoomTypeConverters

class JobOptionTodoItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val _nameText: TextView = view.findViewById(R.id.job_todo_item_option_list_item_name)
    private val _descriptionText: TextView = view.findViewById(R.id.job_todo_item_option_list_item_description)
    private val _valueText: TextView = view.findViewById(R.id.job_todo_item_option_list_item_value_text)
    private val _canNotDoLayout: View = view.findViewById(R.id.job_todo_item_option_list_item_can_not_do_layout)
    private val _canNotDoReasonText: TextView = view.findViewById(R.id.job_todo_item_option_list_item_can_not_do_reason_text)
    private val _requiredAsteriskColor: Int = ResourcesCompat.getColor(view.context.resources, R.color.red1, null)
    private val _canNotBeDoneReasonTextColor: Int = ResourcesCompat.getColor(view.context.resources, R.color.grey4, null)

    fun bind(jobTodoItem: JobTodoItem, listener: JobTodoItemViewHolder.JobTodoItemListItemListener) {
        val jobTodoItemId: String = jobTodoItem.id
        view.setOnClickListener {
            listener.onNavigateToDetails(jobTodoItemId)
        }

        // Lists under 6 entries show in full; longer ones keep the first 4 plus "...", so at most
        // 5 lines appear (for example, 7 options become 4 names and "...").
        val selectedOptions: List<String> = if (jobTodoItem.getSelectedOptions().size < 6) {
            jobTodoItem.getSelectedOptions()
        } else {
            val suffixList: MutableList<String> = jobTodoItem.getSelectedOptions().take(4).toMutableList()
            suffixList.add("...")
            suffixList
        }
        // This joined text is also checked below to decide whether the value row is shown at all.
        val selectedOptionsValue: String = RoomTypeConverters.splitList(selectedOptions, "\n")
        _valueText.text = selectedOptionsValue

        // If the job todo item is required, display the name as required. Otherwise, display the name as is.
        _nameText.text = if (jobTodoItem.isRequired) {
            jobTodoItem.getSpannableRequiredName(_requiredAsteriskColor)
        } else {
            jobTodoItem.name
        }

        // If the description is not blank, display the description.
        // Otherwise, do not display the description.
        if (jobTodoItem.description.isNotBlank()) {
            _descriptionText.visibility = View.VISIBLE
            _descriptionText.text = jobTodoItem.description
        } else {
            _descriptionText.visibility = View.GONE
        }

        // A can-not-do item shows its reason section instead of the selected options.
        if (jobTodoItem.canNotBeDone) {
            _canNotDoLayout.visibility = View.VISIBLE

            // Display the "can Not Be Done Reason" if it exists. Otherwise, hide it.
            if (jobTodoItem.canNotBeDoneReason.isNotBlank()) {
                _canNotDoReasonText.visibility = View.VISIBLE
                val canNotDoReasonLabel: String = itemView.context.getString(R.string.job_todo_item_details_label_can_not_do_reason)
                // Builds "label reason", with only the reason part coloured by the grey colour
                // resolved once in the constructor.
                _canNotDoReasonText.text = SpannableStringBuilder(canNotDoReasonLabel)
                    .append(" ")
                    .append(jobTodoItem.canNotBeDoneReason, ForegroundColorSpan(_canNotBeDoneReasonTextColor), 0)
            } else {
                _canNotDoReasonText.visibility = View.GONE
            }

            // Hidden even if options exist, because the can-not-do section replaces the value for
            // such items.
            _valueText.visibility = View.GONE
        } else {
            // Both are reset because this row may previously have shown a can-not-do item.
            _canNotDoLayout.visibility = View.GONE
            _canNotDoReasonText.visibility = View.GONE

            // Display value in case the jobTodoItem can be done.
            // Value should not be displayed if there are no selected options.
            _valueText.visibility = if (selectedOptionsValue.isBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
}
