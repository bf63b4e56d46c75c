/*
 * Wraps a JsonReader and reads a value from it at most once. Later getValue calls return the
 * cached value and ignore their factory; if the cached value is null, they throw
 * IllegalStateException.
 */
package com.bradetia.core.network2

import com.google.gson.stream.JsonReader

internal class ValueProvider(private val _reader: JsonReader) {
    public var isValueRead: Boolean = false
        private set

    private var _value: Any? = null

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(valueFactory: (JsonReader) -> T): T {
        if (isValueRead) {
            return (_value ?: throw IllegalStateException()) as T
        }

        val value = valueFactory(_reader)
        _value = value
        isValueRead = true
        return value
    }
}
