/*
 * Draws a job to-do item's detail screen each time a flow emits a pair of an edit flag and the
 * item. Every emission sets visibility and text again, so values left from an earlier item are
 * overwritten or hidden. It hides all three value editors first, then shows only the one that
 * matches the item's input type, and shows none if the item is marked can-not-do. Writes to the
 * fragment's _inputType and _editText fields, and detaches and reattaches the fragment's
 * _textChangeWatcher, so the fragment's handlers work on the current item. It ends by switching
 * the view switcher to child 1.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.databinding.FragmentJobTodoItemDetailsBinding
import com.bradetia.servicebridge.databinding.FragmentJobTodoItemDetailsOptionItemBinding
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItem
import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.flow.FlowCollector

class JobTodoItemDetailsCollector(
    private val fragment: JobTodoItemDetailsFragment,
    private val canNotDoText: TextView,
    private val jobTodoItemName: TextView,
    private val jobTodoItemDescription: TextView,
    private val canNotDoReasonLabel: TextView,
    private val canNotDoReasonText: TextView,
    private val binding: FragmentJobTodoItemDetailsBinding,
    private val inflater: LayoutInflater,
    private val markCanDoButton: MaterialButton,
    private val markCanNotDoButton: MaterialButton
) : FlowCollector<Pair<Boolean, JobTodoItem?>> {
    override suspend fun emit(value: Pair<Boolean, JobTodoItem?>) {
        // When the item is null, nothing is changed, so the view switcher is not moved to child 1.
        val (isEdit, todoItem) = value
        if (todoItem != null) {
            // Stored on the fragment so that its own handlers can read the current input type
            // without holding the item.
            fragment._inputType = todoItem.inputType
            canNotDoText.isVisible = todoItem.canNotBeDone
            // A required item gets a spanned name built with the red1 color; the null theme
            // argument resolves the color without a theme.
            if (todoItem.isRequired) {
                jobTodoItemName.text =
                    todoItem.getSpannableRequiredName(ResourcesCompat.getColor(fragment.resources, R.color.red1, null))
            } else {
                jobTodoItemName.text = todoItem.name
            }

            // The description is hidden when it is empty or only whitespace, and maxLines is
            // lifted so long text is not cut short.
            jobTodoItemDescription.apply {
                text = todoItem.description
                maxLines = Integer.MAX_VALUE
            }.isVisible = todoItem.description.isNotBlank()
            // Both conditions must hold. For example, canNotBeDone true with a reason of " " hides
            // both the label and the reason text.
            if (todoItem.canNotBeDone && todoItem.canNotBeDoneReason.isNotBlank()) {
                canNotDoReasonLabel.isVisible = true
                canNotDoReasonText.apply {
                    isVisible = true
                    text = todoItem.canNotBeDoneReason
                    maxLines = Integer.MAX_VALUE
                }
            } else {
                canNotDoReasonLabel.isVisible = false
                canNotDoReasonText.isVisible = false
            }
            // All editors are reset first, so moving from a Text item to a CheckBox item does not
            // leave the text field showing.
            binding.jobTodoItemDetailsFragmentValueCheckbox.isVisible = false
            binding.jobTodoItemDetailsFragmentValueEditTextLayout.isVisible = false
            binding.jobTodoItemDetailsFragmentOptionsLayout.isVisible = false
            // A can-not-do item shows no value editor at all, whatever its input type.
            if (!todoItem.canNotBeDone) {
                when (todoItem.inputType) {
                    JobTodoItem.InputType.CheckBox -> {
                        binding.jobTodoItemDetailsFragmentValueCheckbox.apply {
                            isVisible = true
                            isChecked = todoItem.getBooleanValue()
                        }
                        // Tapping the name row toggles the checkbox, but only in edit mode.
                        if (isEdit) {
                            binding.jobTodoItemDetailsFragmentNameLayout.setOnClickListener(
                                ToggleCheckboxClickListener(
                                    binding,
                                    fragment
                                )
                            )
                        }
                    }
                    is JobTodoItem.InputType.Text -> {
                        val layout = binding.jobTodoItemDetailsFragmentValueEditTextLayout
                        val editText = binding.jobTodoItemDetailsFragmentValueEditText.also {
                            fragment._editText = it
                        }
                        layout.isVisible = true
                        // In edit mode the hint tells number input apart from other text; in
                        // read-only mode it is cleared.
                        if (isEdit) {
                            if (todoItem.inputType == JobTodoItem.InputType.Text.Number) {
                                editText.hint = "Enter a number"
                            } else {
                                editText.hint = "Enter text"
                            }
                        } else {
                            editText.hint = ""
                        }
                        // Number accepts decimals and a sign, such as "-3.5". Any text type other
                        // than Number or MultiLine falls to capitalised single-line text.
                        editText.inputType = when (todoItem.inputType) {
                            JobTodoItem.InputType.Text.Number -> {
                                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                            }
                            JobTodoItem.InputType.Text.MultiLine -> {
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                            }
                            else -> {
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                            }
                        }
                        // A MultiLine field starts three lines tall, and no line limit is applied.
                        editText.minLines = if (todoItem.inputType == JobTodoItem.InputType.Text.MultiLine) 3 else 1
                        editText.maxLines = Integer.MAX_VALUE
                        // Turning off horizontal scrolling lets long text wrap instead of running
                        // off to the side.
                        editText.setHorizontallyScrolling(false)

                        layout.isCounterEnabled = true
                        // These limits (300 for MultiLine, 25 for Number, 150 otherwise) match the
                        // lengths given to the input filters below.
                        layout.counterMaxLength = when (todoItem.inputType) {
                            JobTodoItem.InputType.Text.MultiLine -> 300
                            JobTodoItem.InputType.Text.Number -> 25
                            else -> 150
                        }

                        editText.imeOptions = EditorInfo.IME_ACTION_DONE
                        layout.isEnabled = isEdit
                        // Filters and the watcher are removed before setText, so the stored value
                        // is not run through the length filter and does not reach the fragment's
                        // watcher as if typed. Both are attached again afterwards.
                        editText.filters = arrayOf<InputFilter>()
                        editText.removeTextChangedListener(fragment._textChangeWatcher)
                        editText.setText(todoItem.value)
                        // A new rejection listener is made on every emission and shared by
                        // whichever filter is chosen.
                        val editRejectListener = EditRejectMessageListener(fragment, binding)
                        editText.filters = arrayOf(
                            when (todoItem.inputType) {
                                JobTodoItem.InputType.Text.MultiLine -> {
                                    JobTodoTextItemInputFilter(300, false, editRejectListener)
                                }
                                JobTodoItem.InputType.Text.Number -> {
                                    JobTodoTextItemInputFilter(25, true, editRejectListener)
                                }
                                else -> {
                                    JobTodoTextItemInputFilter(150, false, editRejectListener)
                                }
                            }
                        )
                        editText.addTextChangedListener(fragment._textChangeWatcher)
                    }
                    is JobTodoItem.InputType.Option -> {
                        // Old rows are removed so that repeated emissions do not stack option
                        // rows.
                        binding.jobTodoItemDetailsFragmentOptionsLayout.apply {
                            isVisible = true
                            removeAllViews()
                        }
                        // Only Single adds a "(None)" row. It is checked when the value is null or
                        // blank, because `?.isNotBlank() != true` is true in both cases.
                        if (todoItem.inputType == JobTodoItem.InputType.Option.Single) {
                            val optionView = FragmentJobTodoItemDetailsOptionItemBinding.inflate(
                                inflater,
                                binding.jobTodoItemDetailsFragmentOptionsLayout,
                                false
                            ).also {
                                it.root.text = "(None)"
                                if (todoItem.value?.isNotBlank() != true)
                                    it.root.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkmark, 0)
                                // The clear action is attached only in edit mode; in read-only
                                // mode the row just shows its state.
                                if (isEdit)
                                    it.root.setOnClickListener(
                                        ClearOptionClickListener(
                                            binding,
                                            it,
                                            fragment
                                        )
                                    )
                            }
                            binding.jobTodoItemDetailsFragmentOptionsLayout.addView(optionView.root)
                        }
                        // No entries are added when availableOptions is null.
                        todoItem.availableOptions?.forEach { option ->
                            val optionView = FragmentJobTodoItemDetailsOptionItemBinding.inflate(
                                inflater,
                                binding.jobTodoItemDetailsFragmentOptionsLayout,
                                false
                            ).also {
                                it.root.text = option
                                // A row is checked when its text is in the item's selected
                                // options.
                                if (todoItem.getSelectedOptions().contains(option))
                                    it.root.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkmark, 0)
                                if (isEdit)
                                    it.root.setOnClickListener(
                                        OptionItemClickListener(
                                            todoItem,
                                            binding,
                                            it,
                                            fragment,
                                            option
                                        )
                                    )
                                // Each option row is added as soon as it is built, so rows appear
                                // in the order of availableOptions.
                                binding.jobTodoItemDetailsFragmentOptionsLayout.addView(it.root)
                            }

                        }
                    }
                }
            }
            // In edit mode exactly one mark button shows: "can do" for a can-not-do item, "can not
            // do" otherwise. In read-only mode both are hidden, though their listeners are still
            // set.
            markCanDoButton.isVisible = isEdit && todoItem.canNotBeDone
            markCanNotDoButton.isVisible = isEdit && !todoItem.canNotBeDone
            markCanDoButton.setOnClickListener(
                MarkCanDoClickListener(
                    fragment
                )
            )
            markCanNotDoButton.setOnClickListener(
                CanNotDoClickListener(
                    fragment
                )
            )
            // Read-only mode disables the editors and shows the not-editable banner with its
            // single-item label.
            if (!isEdit) {
                binding.jobTodoItemDetailsFragmentValueCheckbox.isEnabled = false
                binding.jobTodoItemDetailsFragmentValueEditTextLayout.isEnabled = false
                binding.jobTodoItemDetailsFragmentCanNotEditLayout.root.isVisible = true
                binding.jobTodoItemDetailsFragmentCanNotEditLayout.jobTodoListItemNotEditableLabelText.setText(R.string.job_todo_item_list_item_label_not_editable_single)
            }
            // Child 1 is set only when it is not already showing.
            if (binding.jobTodoItemDetailsFragmentViewSwitcher.displayedChild != 1) {
                binding.jobTodoItemDetailsFragmentViewSwitcher.displayedChild = 1
            }
        }
    }
}
