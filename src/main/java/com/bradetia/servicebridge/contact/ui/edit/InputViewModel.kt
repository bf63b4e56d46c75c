/*
 * Backs one form field as LiveData for its title, text, error, limit, input type and enabled
 * state, set up through chained calls that return the same instance. Typed text enters through
 * textChangeListener, which writes text and revalidates, and errors stay cleared until
 * validationEnabled is set. As a picker, options and selectedOption resolve the shown text from
 * whichever arrives last.
 */
package com.bradetia.servicebridge.contact.ui.edit

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bradetia.sb.helpers.StringHelper

class InputViewModel(val id: String) {
    private companion object {
        @Deprecated("")
        private const val KEY_SELECTED_OPTION = "KEY_SELECTED_OPTION"

        @Deprecated("")
        private const val KEY_INITIAL_VALUE = "KEY_INITIAL_VALUE"

        @Deprecated("")
        private const val KEY_CURRENT_VALUE = "KEY_CURRENT_VALUE"

        @Deprecated("")
        private const val KEY_VALIDATION_ENABLED = "KEY_VALIDATION_ENABLED"
    }

    sealed class InputType {
        object Name : InputType()
        object PhoneNumber : InputType()
        object Email : InputType()
    }

    val title = MutableLiveData<CharSequence>()
    val text = MutableLiveData<String>()
    /**
     * A value of 0 or 1, or none at all, turns the length check in runValidation off.
     */
    val limit = MutableLiveData<Int>()
    val inputType = MutableLiveData<InputType>()
    val error = MutableLiveData<String>()

    private val _enabled = MutableLiveData<Boolean>()
    val enabled: LiveData<Boolean> = _enabled

    private var _originalTitle = ""
    private var _required = false
    private var initialValue: String = ""

    // Pairs of option display name and option id
    internal var _options: List<Pair<String, Long?>> = emptyList()
    internal var _selectedOption: Long? = null

    internal val _isLoading = MutableLiveData(false)
    internal var _transformation: ((String) -> (String))? = null

    /**
     * Setting this in either direction reruns validation at once, so turning it off also clears
     * any shown error.
     */
    var validationEnabled: Boolean = false
        set(value) {
            field = value
            runValidation()
        }

    val textChangeListener: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            val newValue = editable?.toString() ?: ""

            // Skips the write when nothing changed, so observers of text are not notified again
            // with the same value.
            if (newValue != text.value) {
                text.value = editable?.toString()
            }
            runValidation()
        }

        override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            // No-op
        }

        override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            // No-op
        }
    }

    /**
     * A later failing check replaces an earlier message: with limit 10 and a 12-character invalid
     * email the error ends as "Invalid Email", not the length message.
     */
    private fun runValidation() {
        if (validationEnabled.not()) {
            error.value = ""
            return
        }

        val newValue = text.value ?: ""
        var errorText = ""

        if (_required && newValue.isBlank()) {
            errorText = "Please enter $_originalTitle"
        }

        if (errorText.isBlank()) {
            val max = limit.value ?: 0
            when {
                max > 1 && newValue.length > max -> {
                    errorText = "$_originalTitle is too long"
                }
            }
        }

        // An empty email is left to the required check, so an optional blank email field shows no
        // error.
        if (inputType.value is InputType.Email && newValue.isNotEmpty()) {
            if (StringHelper.isSB360EmailAddress(newValue).not()) {
                errorText = "Invalid Email"
            }
        }

        error.value = errorText
    }

    fun enabled(enabled: Boolean): InputViewModel {
        _enabled.value = enabled
        return this
    }

    fun initialValue(initialValue: String) {
        this.initialValue = initialValue
        text.value = initialValue
    }

    fun inputType(inputType: InputType): InputViewModel {
        this.inputType.value = inputType
        return this
    }

    fun limit(max: Int = 0): InputViewModel {
        limit.value = max
        return this
    }

    fun loading(isLoading: Boolean) {
        _isLoading.value = isLoading
    }

    fun options(options: List<Pair<String, Long?>>): InputViewModel {
        _options = options

        // Re-resolves an earlier selection against the new list; if its id is missing, the text
        // stays as it was.
        _selectedOption
            ?.let { searchOptionId ->
                this._options.firstOrNull { (_, optionId) -> optionId == searchOptionId }
            }
            ?.let { (optionName, _) -> text(optionName) }

        return this
    }

    fun required(isRequired: Boolean = true): InputViewModel {
        // Redraws from the stored plain title so the asterisk appears or disappears; a title set
        // later also picks up the flag.
        if (_required != isRequired) {
            _required = isRequired
            title(_originalTitle)
        }

        return this
    }

    /**
     * The saved current value overrides the initial value, a saved option then overrides both if
     * options already hold it, and validation is switched on last so it checks the restored text.
     */
    fun restore(bundle: Bundle) {
        bundle.getString(KEY_INITIAL_VALUE)
            ?.let { initialValue(it) }

        bundle.getString(KEY_CURRENT_VALUE)
            ?.also { text.value = it }

        if (bundle.containsKey(KEY_SELECTED_OPTION)) {
            selectedOption(bundle.getLong(KEY_SELECTED_OPTION))
        }

        validationEnabled = bundle.getBoolean(KEY_VALIDATION_ENABLED)
    }

    fun save(bundle: Bundle) {
        bundle.putString(KEY_INITIAL_VALUE, initialValue)
        // A null text is stored as null, and restore skips it, leaving the initial value as the
        // text.
        bundle.putString(KEY_CURRENT_VALUE, text.value)
        _selectedOption?.let { bundle.putLong(KEY_SELECTED_OPTION, it) }
        bundle.putBoolean(KEY_VALIDATION_ENABLED, validationEnabled)
    }

    fun selectedOption(optionId: Long?): InputViewModel {
        _selectedOption = optionId
        // An id not in the options keeps the current text but is remembered, so a later options
        // call fills in its name.
        return when (optionId) {
            null -> text("")
            else -> _options
                .firstOrNull { (_, id) -> id == optionId }
                ?.let { (optionName, _) -> text(optionName) }
                ?: this
        }
    }

    fun text(newText: String): InputViewModel {
        text.value = newText
        return this
    }

    /**
     * The plain title is kept apart so required can rebuild it and error messages name the field
     * without the asterisk.
     */
    fun title(newTitle: String): InputViewModel {
        _originalTitle = newTitle

        // Required fields get a red asterisk after the title
        title.value = when (_required) {
            true -> SpannableStringBuilder()
                .append(newTitle)
                .append(" ")
                .append("*", ForegroundColorSpan(Color.RED), 0)
            false -> newTitle
        }

        return this
    }

    fun unfocusedTextTransformation(transformation: (String) -> (String)): InputViewModel {
        _transformation = transformation
        return this
    }
}
