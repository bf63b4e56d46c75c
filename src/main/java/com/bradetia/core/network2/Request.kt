/*
 * A named backend call with optional URL query and form body parameters.
 */
package com.bradetia.core.network2

import androidx.collection.SimpleArrayMap

interface Request {
    val bodyParams: SimpleArrayMap<String, String>?
    val name: String
    val urlParams: SimpleArrayMap<String, String>?
}
