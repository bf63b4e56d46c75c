/*
 * Backs key-value storage with an Android SharedPreferences file named by the id and opened
 * through the application context. Reads go directly to SharedPreferences. Writes go through a
 * SharedPreferencesKeyValueTransaction that wraps an editor of the same preferences, and a write
 * shows up in these reads only after that transaction commits.
 */
package com.bradetia.servicebridge.storage.sharedoreferenceskeyvaluestorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.storage.KeyValueStorage;
import com.bradetia.servicebridge.storage.KeyValueTransaction;

import java.util.Map;

public class SharedPreferencesKeyValueStorage implements KeyValueStorage {

    private SharedPreferences _sharedPreferences;

    public SharedPreferencesKeyValueStorage(String id) {
        // MODE_PRIVATE keeps the file to this app, and instances created with the same id share
        // one preferences file.
        _sharedPreferences = CoreApplication.get().getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    public KeyValueTransaction beginTransaction() {
        return new SharedPreferencesKeyValueTransaction(_sharedPreferences);
    }

    public boolean contains(String key){
        return _sharedPreferences.contains(key);
    }

    public Map<String, ?> getAll() {
        return _sharedPreferences.getAll();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return _sharedPreferences.getBoolean(key, defaultValue);
    }

    public int getInteger(String key, int defaultValue) {
        // SharedPreferences.getInt throws ClassCastException when the key holds another type,
        // unlike the in-memory storage, which returns the default.
        return _sharedPreferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return _sharedPreferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return _sharedPreferences.getString(key, defaultValue);
    }
}
