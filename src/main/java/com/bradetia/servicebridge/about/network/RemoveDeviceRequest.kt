/*
 * Describes a Request identified only by its name, "RemoveDevice"; both parameter maps are null,
 * so it carries no body or URL data.
 */
package com.bradetia.servicebridge.about.network

import androidx.collection.SimpleArrayMap

import com.bradetia.core.network2.Request

class RemoveDeviceRequest : Request {
    override val name: String
        get() = TAG
    override val bodyParams: SimpleArrayMap<String, String>?
        get() = null
    override val urlParams: SimpleArrayMap<String, String>?
        get() = null

    companion object {
        private const val TAG = "RemoveDevice"
    }
}
