/*
 * Helpers that read a JobTodoItem's value as a boolean or an option list, and label its name with
 * a coloured required asterisk.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItem

fun JobTodoItem.getBooleanValue() = value.equals("true", true)

/**
 * "a;b" gives ["a", "b"]; an empty string gives [""], and null gives an empty list.
 */
fun JobTodoItem.getSelectedOptions() = value?.split(";") ?: listOf()

fun JobTodoItem.getSpannableRequiredName(requiredColor: Int) = SpannableStringBuilder("$name ")
    .append("*", ForegroundColorSpan(requiredColor), 0)
