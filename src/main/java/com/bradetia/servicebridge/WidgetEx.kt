/*
 * View helpers: hiding an EditText's soft keyboard, and mapping a Boolean to VISIBLE or GONE,
 * never INVISIBLE.
 */
package com.bradetia.servicebridge

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat

fun EditText.hideKeyboard() {
    // Does nothing when the input method service is unavailable.
    ContextCompat.getSystemService(context, InputMethodManager::class.java)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

val Boolean.asViewVisibility: Int
    get() = if (this) View.VISIBLE else View.GONE
