package com.bradetia.servicebridge.jobtodoitem

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItem
import com.bradetia.servicebridge.widget.CheckableImageView

class JobTodoItemViewHolder(_view: View) : RecyclerView.ViewHolder(_view) {

    private val _checkBoxLayout: View =
        _view.findViewById(R.id.job_todo_item_list_item_checkbox_layout)
    /**
     * The checkbox is looked up inside its layout; the layout, not the checkbox, receives the
     * clicks.
     */
    private val _checkBox: CheckableImageView =
        _checkBoxLayout.findViewById(R.id.job_todo_item_list_item_checkbox)
    private val _nameText: TextView =
        _view.findViewById(R.id.job_todo_item_list_item_name)
    private val _descriptionText: TextView =
        _view.findViewById(R.id.job_todo_item_list_item_description)
    private val _canNotDoLayout: View =
        _view.findViewById(R.id.job_todo_item_list_item_can_not_do_layout)
    private val _canNotDoReasonText: TextView =
        _view.findViewById(R.id.job_todo_item_list_item_can_not_do_reason_text)
    private val _rightSideLayout: View =
        _view.findViewById(R.id.job_todo_item_list_item_right_layout)

    /**
     * The colors are resolved once per holder rather than on every bind.
     */
    private val _requiredAsteriskColor =
        ResourcesCompat.getColor(_view.context.resources, R.color.red1, null)
    private val _canNotBeDoneReasonTextColor =
        ResourcesCompat.getColor(_view.context.resources, R.color.grey4, null)

    interface JobTodoItemListItemListener {
        fun onLeftSideClicked(jobTodoItemId: String)
        fun onNavigateToDetails(jobTodoItemId: String)
    }

    internal fun bind(
        jobTodoItem: JobTodoItem,
        listener: JobTodoItemListItemListener,
        enabled: Boolean
    ) {
        val jobTodoItemId = jobTodoItem.id

        _checkBox.setChecked(jobTodoItem.getBooleanValue())
        if (jobTodoItem.isRequired) {
            _nameText.text = jobTodoItem.getSpannableRequiredName(_requiredAsteriskColor)
        } else {
            _nameText.text = jobTodoItem.name
        }

        // A description that is only whitespace counts as blank and hides the view.
        if (!jobTodoItem.description.isBlank()) {
            _descriptionText.text = jobTodoItem.description
            _descriptionText.visibility = View.VISIBLE
        } else {
            _descriptionText.visibility = View.GONE
        }

        if (jobTodoItem.canNotBeDone) {
            _canNotDoLayout.visibility = View.VISIBLE

            // INVISIBLE rather than GONE keeps the checkbox's space, so the name stays in the same
            // position as in other rows.
            _checkBox.visibility = View.INVISIBLE
            // This clears the listener a recycled row may still hold from a doable item.
            _checkBoxLayout.setOnClickListener(null)
            _checkBoxLayout.isClickable = false

            if (!jobTodoItem.canNotBeDoneReason.isBlank()) {
                _canNotDoReasonText.visibility = View.VISIBLE
                // This builds the label, a space, and then the reason text colored with the grey
                // color; no span flags are passed.
                _canNotDoReasonText.text = SpannableStringBuilder(
                    itemView.context.getString(R.string.job_todo_item_details_label_can_not_do_reason)
                )
                    .append(" ")
                    .append(
                        jobTodoItem.canNotBeDoneReason,
                        ForegroundColorSpan(_canNotBeDoneReasonTextColor),
                        0
                    )
            } else {
                _canNotDoReasonText.visibility = View.GONE
            }
        } else {
            _canNotDoLayout.visibility = View.GONE
            _canNotDoReasonText.visibility = View.GONE

            _checkBox.visibility = View.VISIBLE
            _checkBoxLayout.setOnClickListener { listener.onLeftSideClicked(jobTodoItemId) }
        }

        // These lines run after both branches because setOnClickListener also makes a view
        // clickable; the next line must come after it to turn clicks off when the row is disabled
        // or the item cannot be done.
        _checkBox.isEnabled = enabled
        _checkBoxLayout.isClickable = enabled && !jobTodoItem.canNotBeDone

        // The right side always navigates to the details, even when the row is disabled or the
        // item cannot be done.
        _rightSideLayout.setOnClickListener { listener.onNavigateToDetails(jobTodoItemId) }
    }
}
