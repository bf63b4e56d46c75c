package com.bradetia.servicebridge.jobtodoitem

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItem
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class JobTextTodoItemViewHolder(
    private val view: View,
    val focusGainListener: (EditText, String) -> Unit,
    val onTextChangedListener: (String, JobTodoItem.InputType, String) -> Unit,
    onTextChangeDismissed: (String) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * The filters are built once per holder and swapped in bind. Their limits match the
     * counterMaxLength chosen there, and each one receives onTextChangeDismissed.
     */
    private val numberLineFilter: InputFilter =
        JobTodoTextItemInputFilter(
            25,
            true,
            onTextChangeDismissed
        )

    private val singleLineLengthFilter: InputFilter =
        JobTodoTextItemInputFilter(
            150,
            false,
            onTextChangeDismissed
        )

    private val multiLineLengthFilter: InputFilter =
        JobTodoTextItemInputFilter(
            300,
            false,
            onTextChangeDismissed
        )

    /**
     * Input type of the bound item, read by the watcher. It is null until the first bind.
     */
    private var _inputType: JobTodoItem.InputType? = null

    private val _nameText = view.findViewById<TextView>(R.id.job_todo_item_text_list_item_name)
    private val _descriptionText = view.findViewById<TextView>(R.id.job_todo_item_text_list_item_description)
    private val _canNotDoLayout = view.findViewById<View>(R.id.job_todo_item_text_list_item_can_not_do_layout)
    private val _canNotDoReasonText = view.findViewById<TextView>(R.id.job_todo_item_text_list_item_can_not_do_reason_text)
    private val _valueEditLayout = view.findViewById<TextInputLayout>(R.id.job_todo_item_text_list_item_value_edit_layout)
    val valueEdit = view.findViewById<TextInputEditText>(R.id.job_todo_item_text_list_item_value_edit)

    /**
     * Colour of the asterisk on required item names.
     */
    private val _requiredAsteriskColor = ResourcesCompat.getColor(view.context.resources, R.color.red1, null)

    /**
     * Colour of the can-not-do reason text that follows its label.
     */
    private val _canNotBeDoneReasonTextColor = ResourcesCompat.getColor(view.context.resources, R.color.grey4, null)

    /**
     * Called for each item this holder shows. When enabled is false, the hint is cleared and the
     * input layout is disabled, but a row click still navigates to the details.
     */
    fun bind(jobTodoItem: JobTodoItem, listener: JobTodoItemViewHolder.JobTodoItemListItemListener, enabled: Boolean) {
        val jobTodoId = jobTodoItem.id

        //Needed by the text watcher to report the current input type
        _inputType = jobTodoItem.inputType

        view.setOnClickListener { listener.onNavigateToDetails(jobTodoId) }

        if (enabled)
            valueEdit.hint =
                if (jobTodoItem.inputType == JobTodoItem.InputType.Text.Number)
                    "Enter a number"
                else
                    "Enter text"
        else
            valueEdit.hint = ""

        val isNumberInputType = jobTodoItem.inputType == JobTodoItem.InputType.Text.Number
        val isMultilineType = jobTodoItem.inputType == JobTodoItem.InputType.Text.MultiLine

        // Number items take signed decimals such as -3.5. Both text types capitalize sentences,
        // and only MultiLine adds the multi-line flag.
        valueEdit.inputType = if (isNumberInputType)
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        else if (isMultilineType)
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        else
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES

        valueEdit.minLines = if (isMultilineType) 3 else 1
        // Unlimited maxLines with horizontal scrolling turned off shows long text wrapped instead
        // of scrolled sideways. minLines only sets the starting height.
        valueEdit.maxLines = Integer.MAX_VALUE
        valueEdit.setHorizontallyScrolling(false)

        _valueEditLayout.isCounterEnabled = true
        // Kept equal to the limit of the filter chosen further down, so the counter and the filter
        // agree.
        _valueEditLayout.counterMaxLength = if (isMultilineType)
            300
        else if (isNumberInputType)
            25
        else
            150

        valueEdit.imeOptions = EditorInfo.IME_ACTION_DONE

        _valueEditLayout.isEnabled = enabled

        // setText runs the current filters. Clearing them first stops the previous item's filter
        // from trimming this item's stored value; for example, 200 characters of stored text would
        // otherwise be cut to 25 by a number filter.
        valueEdit.filters = arrayOf()

        //Detach the watcher so that setting the stored value does not report a change
        valueEdit.removeTextChangedListener(_textChangeWatcher)
        valueEdit.setText(jobTodoItem.value)

        //Apply different filters based on current InputType.
        valueEdit.filters = arrayOf(
            if (isMultilineType)
                multiLineLengthFilter
            else if (isNumberInputType)
                numberLineFilter
            else
                singleLineLengthFilter
        )

        // The watcher is shared across binds, so its id must point at the current item before it
        // is attached again.
        _textChangeWatcher.jobTodoId = jobTodoId

        valueEdit.addTextChangedListener(_textChangeWatcher)

        if (jobTodoItem.isRequired)
            // Required items show the name built by getSpannableRequiredName with the red asterisk
            // colour.
            _nameText.text = jobTodoItem.getSpannableRequiredName(_requiredAsteriskColor)
        else
            _nameText.text = jobTodoItem.name

        if (!jobTodoItem.description.isBlank()) {
            _descriptionText.text = jobTodoItem.description
            _descriptionText.visibility = View.VISIBLE
        } else {
            _descriptionText.visibility = View.GONE
        }

        //Show text only if can not be done type is selected
        if (jobTodoItem.canNotBeDone) {
            _canNotDoLayout.visibility = View.VISIBLE
            _valueEditLayout.visibility = View.GONE
            if (!jobTodoItem.canNotBeDoneReason.isBlank()) {
                _canNotDoReasonText.visibility = View.VISIBLE
                // The text reads as the label string, a space, then the reason in grey.
                _canNotDoReasonText.text = SpannableStringBuilder(itemView.context.getString(R.string.job_todo_item_details_label_can_not_do_reason))
                    .append(" ")
                    .append(jobTodoItem.canNotBeDoneReason, ForegroundColorSpan(_canNotBeDoneReasonTextColor), 0)
            } else {
                _canNotDoReasonText.visibility = View.GONE
            }
        } else {
            // Items that can be done show the value field and hide both can-not-do views.
            _canNotDoLayout.visibility = View.GONE
            _canNotDoReasonText.visibility = View.GONE
            _valueEditLayout.visibility = View.VISIBLE
        }

        // The listener is replaced on every bind and captures this item's id and number flag.
        valueEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                focusGainListener(valueEdit, jobTodoId)
            } else if (isNumberInputType) {
                // On focus loss of a number item, a bare ".", "-." or "-" is not a number and is cleared. The
                // watcher is detached so the clearing is not passed to onTextChangedListener.
                when (valueEdit.text.toString()) {
                    "." -> {
                        valueEdit.removeTextChangedListener(_textChangeWatcher)

                        valueEdit.setText("")

                        valueEdit.addTextChangedListener(_textChangeWatcher)
                    }
                    "-." -> {
                        valueEdit.removeTextChangedListener(_textChangeWatcher)

                        valueEdit.setText("")

                        valueEdit.addTextChangedListener(_textChangeWatcher)
                    }
                    "-" -> {
                        valueEdit.removeTextChangedListener(_textChangeWatcher)

                        valueEdit.setText("")

                        valueEdit.addTextChangedListener(_textChangeWatcher)
                    }
                }
            }
        }
    }

    /**
     * A single watcher instance per holder lets bind remove and re-add the same object.
     */
    private val _textChangeWatcher = object : TextWatcher {
        var jobTodoId: String = ""

        override fun afterTextChanged(s: Editable?) {
            s?.let {
                // This reports the id, input type and full text after each change made while the
                // watcher is attached. bind sets _inputType before the first attach.
                onTextChangedListener(jobTodoId, _inputType!!, it.toString())
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    }

}
