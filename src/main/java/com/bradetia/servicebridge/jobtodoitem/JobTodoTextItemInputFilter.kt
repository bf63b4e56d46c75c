/*
 * Rejects an edit when the text it would produce exceeds maxLength or, with digitsOnly, holds a
 * second '.' or a character other than digits, '.' and '-'. A rejected edit reports a message
 * through onTextChangeDismissed and keeps the old text.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.text.InputFilter
import android.text.Spanned

class JobTodoTextItemInputFilter(
    private val maxLength: Int,
    private val digitsOnly: Boolean,
    val onTextChangeDismissed: (String) -> Unit,
) : InputFilter {

    private companion object {

        private val numberRegEx = "[^0123456789.-]".toRegex()
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        destination: Spanned?,
        destinationStart: Int,
        destinationEnd: Int,
    ): CharSequence? {
        var dismissChanges = false
        // Stays as the number message unless the length check fires.
        var errorMessage = "Value must be a number"

        // Text as it would read after the edit is applied
        val input = "${
            if (destination?.isNotEmpty() == true && destinationStart > 0) {
                destination.subSequence(0, destinationStart).toString()
            } else ""
        }${
            if (source?.isNotEmpty() == true) {
                source.subSequence(start, end).toString()
            } else ""
        }${
            if (destination?.isNotEmpty() == true && destinationEnd < destination.length) {
                destination.subSequence(destinationEnd, destination.length).toString()
            } else ""
        }"

        // Length is checked first, so an edit that is both too long and not numeric reports "Value
        // too long". With maxLength 5, adding "56" to "1234" gives "123456", which fails on
        // length.
        when {
            input.length > this@JobTodoTextItemInputFilter.maxLength -> {
                errorMessage = "Value too long"
                dismissChanges = true
            }
            this@JobTodoTextItemInputFilter.digitsOnly
                    && input.count { it == '.' } > 1 -> dismissChanges = true
            this@JobTodoTextItemInputFilter.digitsOnly
                    && input.contains(numberRegEx) -> dismissChanges = true
        }

        return when (true) {
            dismissChanges -> {
                this@JobTodoTextItemInputFilter.onTextChangeDismissed(errorMessage)
                // Giving back the replaced span keeps the old text in place. A pure insertion has
                // an empty span, so "" adds nothing, while returning null accepts the edit.
                if (destination != null && destinationEnd - destinationStart > 0) {
                    destination.subSequence(destinationStart, destinationEnd).toString()
                } else ""
            }
            else -> null
        }
    }
}
