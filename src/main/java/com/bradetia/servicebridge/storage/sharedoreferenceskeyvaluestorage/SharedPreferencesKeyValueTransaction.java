/*
 * Gathers changes in one SharedPreferences.Editor and passes each call through, returning itself
 * for chaining. Nothing reaches the stored preferences until commitTransaction. Under Editor rules
 * a clear is applied before the puts at commit, whatever order the calls were made in.
 */
package com.bradetia.servicebridge.storage.sharedoreferenceskeyvaluestorage;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.bradetia.servicebridge.storage.KeyValueTransaction;

public class SharedPreferencesKeyValueTransaction implements KeyValueTransaction {

    public SharedPreferences.Editor _editor;

    /**
     * The editor is committed later in commitTransaction rather than in this constructor, which is
     * why the lint warning about an uncommitted editor is suppressed.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferencesKeyValueTransaction(SharedPreferences sharedPreferences) {
        _editor = sharedPreferences.edit();
    }

    public KeyValueTransaction clear() {
        // Because the Editor applies clear first at commit, clear().putString("k", "v") still
        // leaves "k" stored.
        _editor.clear();
        return this;
    }

    public void commitTransaction() {
        // Editor.commit writes synchronously on the calling thread.
        _editor.commit();
    }

    public KeyValueTransaction putBoolean(String key, boolean value) {
        _editor.putBoolean(key, value);
        return this;
    }

    public KeyValueTransaction putInteger(String key, int value) {
        _editor.putInt(key, value);
        return this;
    }

    public KeyValueTransaction putLong(String key, long value) {
        _editor.putLong(key, value);
        return this;
    }

    public KeyValueTransaction putString(String key, String value) {
        _editor.putString(key, value);
        return this;
    }

    public KeyValueTransaction remove(String key) {
        _editor.remove(key);
        return this;
    }
}
