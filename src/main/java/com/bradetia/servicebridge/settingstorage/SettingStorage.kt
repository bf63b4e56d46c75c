package com.bradetia.servicebridge.settingstorage

interface SettingStorage {
    fun getString(key: String): String?
    fun setString(key: String, value: String?)

    fun getLong(key: String): Long
    fun setLong(key: String, value: Long)

    fun getBoolean(key: String): Boolean
    fun setBoolean(key: String, value: Boolean)

    // Removes the entry stored under the given key, whatever its value type.
    fun removeKey(key: String)

    /**
     * The getLong and getBoolean getters return non-null values, so this is the only way to tell
     * an absent key from a stored value.
     */
    fun containsKey(key: String): Boolean

    fun clear()
}
