/*
 * Binds an InputViewModel to this TextInputLayout by registering observeForever callbacks on its
 * LiveData fields, pushing hint, text, input type, error, enabled state and a loading icon into
 * the layout. Text reaches the model through the model's textChangeListener and comes back through
 * the text observer. When options are present, a click opens a single-choice dialog that writes
 * the chosen label and its id back into the model. When a transformation is present, focus changes
 * swap the field between raw and transformed text, detaching the listener so the transformed form
 * is not fed back into the model. The callbacks are not tied to any lifecycle.
 */
@file:JvmName("InputViewModelKt")

package com.bradetia.servicebridge.contact.ui.edit

import android.graphics.drawable.Animatable
import android.text.InputType
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.setModel(model: InputViewModel) {
    errorIconDrawable = null
    model.title.observeForever { hint = it }
    model.text.observeForever { newText ->
        val inputText = editText?.text?.toString() ?: ""
        // Writing only when the model's value differs from what the field shows stops text the
        // user just typed from being written straight back. For example, typing "ab" gives
        // inputText "ab" and newText "ab", so nothing is set.
        if (newText != inputText) {
            editText?.setText(newText)
            // While unfocused, the field shows the transformed text. The listener is removed first
            // so that text is not reported to the model, and it stays off until focus returns.
            if (model._transformation != null && editText?.hasFocus() == false) {
                editText?.removeTextChangedListener(model.textChangeListener)
                editText?.setText(model._transformation?.invoke(newText))
            }
        }
    }
    // This is the default until the inputType observer fires. Setting an input type without the
    // multi-line flag makes a text field single-line, so maxLines and wrapping are applied again
    // after every change.
    editText?.inputType =
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
    editText?.maxLines = Integer.MAX_VALUE
    editText?.setHorizontallyScrolling(false)
    model.inputType.observeForever { inputType ->
        editText?.inputType = when (inputType) {
            InputViewModel.InputType.PhoneNumber -> InputType.TYPE_CLASS_PHONE
            InputViewModel.InputType.Email ->
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            InputViewModel.InputType.Name ->
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }
        editText?.maxLines = Integer.MAX_VALUE
        editText?.setHorizontallyScrolling(false)
    }
    model.error.observeForever { error ->
        if (error.isNullOrBlank()) {
            this.error = ""
            isErrorEnabled = false

            // Toggling the counter restores its position after the error line is hidden
            if (isCounterEnabled) {
                isCounterEnabled = false
                isCounterEnabled = true
            }
        } else {
            this.error = error
        }
    }
    model.enabled.observeForever { isEnabled = it }

    // If the LiveData already held a value, observeForever delivered it above, before this
    // listener was attached. So the initial setText is not echoed to the model.
    editText?.addTextChangedListener(model.textChangeListener)

    if (model._options.isNotEmpty()) {
        val openDialog = { view: View ->
            val keys = model._options
                .map { pair: Pair<String, Long?> -> pair.first }
                .toTypedArray()
            val selectedOption = model._selectedOption

            MaterialAlertDialogBuilder(view.context)
                .setTitle(model.title.value)
                .setSingleChoiceItems(keys, model._options.indexOfFirst { it.second == selectedOption }) { dialog, which ->
                    (model.text as MutableLiveData).value = model._options[which].first
                    // The label is written to text before the id is passed to selectedOption.
                    model.selectedOption(model._options[which].second)
                    dialog.dismiss()
                }
                .show()
        }

        editText?.setOnClickListener { v ->
            openDialog.invoke(v)
        }

        setEndIconOnClickListener { v ->
            openDialog.invoke(v)
        }
    }

    model._transformation?.let { transformation ->
        editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Setting the raw text with the listener detached keeps the model from seeing its
                // own value again. The listener is then re-attached so typing is tracked.
                editText?.removeTextChangedListener(model.textChangeListener)
                editText?.setText(model.text.value)
                editText?.addTextChangedListener(model.textChangeListener)
            } else {
                editText?.removeTextChangedListener(model.textChangeListener)
                editText?.setText(transformation.invoke(model.text.value.orEmpty()))
            }
        }
    }

    model._isLoading.observeForever { isLoading ->
        if (isLoading) {
            val tv = TypedValue()
            // With resolveRefs false, tv.data holds the resource id of the theme's small
            // progress-bar style. Its indeterminate drawable is then read and used as the spinning
            // start icon.
            context.theme.resolveAttribute(android.R.attr.progressBarStyleSmall, tv, false)
            val progressBarStyle = tv.data

            val attrs = intArrayOf(android.R.attr.indeterminateDrawable)
            val typedArray = context.obtainStyledAttributes(progressBarStyle, attrs)
            val progressDrawable = typedArray.getDrawable(0)
            typedArray.recycle()

            startIconDrawable = progressDrawable
            (progressDrawable as? Animatable)?.start()
        } else {
            startIconDrawable = null
        }
    }
}
