package com.bradetia.sb.helpers

import org.json.JSONObject

/**
 * A key counts as absent when it is missing or holds JSON null; with several keys the first present
 * one wins. Without a default an absent string reads as "" (FormsDataH.JsonField keeps its members
 * empty, not null); callers that need null pass it as the default.
 */
object JSONHelper {
    private fun presentKey(json: JSONObject, keys: Array<String>): String? = keys.firstOrNull { !json.isNull(it) }

    @JvmStatic
    fun getOptionalStringValue(json: JSONObject, key: String): String? = getOptionalStringValue(json, key, "")

    @JvmStatic
    fun getOptionalStringValue(json: JSONObject, key: String, defaultValue: String?): String? =
        getOptionalStringValue(json, arrayOf(key), defaultValue)

    @JvmStatic
    fun getOptionalStringValue(json: JSONObject, keys: Array<String>, defaultValue: String?): String? =
        presentKey(json, keys)?.let { json.optString(it) } ?: defaultValue

    @JvmStatic
    fun getOptionalLongValue(json: JSONObject, keys: Array<String>, defaultValue: Long): Long =
        presentKey(json, keys)?.let { json.optLong(it, defaultValue) } ?: defaultValue

    @JvmStatic
    fun getOptionalIntegerValue(json: JSONObject, keys: Array<String>, defaultValue: Int): Int =
        presentKey(json, keys)?.let { json.optInt(it, defaultValue) } ?: defaultValue

    @JvmStatic
    fun getOptionalBooleanValue(json: JSONObject, keys: Array<String>, defaultValue: Boolean): Boolean =
        presentKey(json, keys)?.let { json.optBoolean(it, defaultValue) } ?: defaultValue
}
