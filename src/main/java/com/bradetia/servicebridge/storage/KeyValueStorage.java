/*
 * Read side of a named key-value store: typed getters take a default as their second argument, and
 * writes go through a transaction from beginTransaction().
 */
package com.bradetia.servicebridge.storage;

import java.util.Map;

public interface KeyValueStorage {

    boolean contains(String _k);

    boolean getBoolean(String _k, boolean _d);

    int getInteger(String _k, int _d);

    long getLong(String _k, long _d);

    Map<String, ?> getAll();

    String getString(String _k, String _d);

    KeyValueTransaction beginTransaction();
}
