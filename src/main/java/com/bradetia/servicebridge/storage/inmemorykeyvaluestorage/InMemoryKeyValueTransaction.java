/*
 * Applies each change at once to the static maps of InMemoryKeyValueStorage, and returns itself so
 * calls can be chained. Changes are therefore visible to readers before commitTransaction is
 * called, and they cannot be rolled back.
 */
package com.bradetia.servicebridge.storage.inmemorykeyvaluestorage;

import com.bradetia.servicebridge.storage.KeyValueTransaction;

public class InMemoryKeyValueTransaction implements KeyValueTransaction
{
    /**
     * Empties the maps shared by every InMemoryKeyValueStorage instance, not only the one that
     * began this transaction.
     */
    public KeyValueTransaction clear() {
        InMemoryKeyValueStorage.IntegerValues.clear();
        InMemoryKeyValueStorage.LongValues.clear();
        InMemoryKeyValueStorage.BooleanValues.clear();
        InMemoryKeyValueStorage.StringValues.clear();
        return this;
    }

    public KeyValueTransaction putBoolean(String key, boolean value) {
        // Writing a key here leaves any entry with the same key in the other three maps, so one
        // key can hold values of several types at once.
        InMemoryKeyValueStorage.BooleanValues.put(key, value);
        return this;
    }

    public KeyValueTransaction putInteger(String key, int value) {
        InMemoryKeyValueStorage.IntegerValues.put(key, value);
        return this;
    }

    public KeyValueTransaction putLong(String key, long value) {
        InMemoryKeyValueStorage.LongValues.put(key, value);
        return this;
    }

    public KeyValueTransaction putString(String key, String value) {
        InMemoryKeyValueStorage.StringValues.put(key, value);
        return this;
    }

    public KeyValueTransaction remove(String key) {
        // The key is removed from all four maps because this method cannot know which type the key
        // was stored under.
        InMemoryKeyValueStorage.IntegerValues.remove(key);
        InMemoryKeyValueStorage.LongValues.remove(key);
        InMemoryKeyValueStorage.BooleanValues.remove(key);
        InMemoryKeyValueStorage.StringValues.remove(key);
        return this;
    }

    // Values are written immediately, so there is nothing to commit
    public void commitTransaction() {
    }
}
