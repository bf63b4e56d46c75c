/*
 * Write side of KeyValueStorage: each mutator returns the transaction so calls chain, as in
 * beginTransaction().remove(k).commitTransaction(), ending with commitTransaction().
 */
package com.bradetia.servicebridge.storage;

public interface KeyValueTransaction {

    KeyValueTransaction clear();

    void commitTransaction();

    KeyValueTransaction putBoolean(String _k, boolean _v);

    KeyValueTransaction putInteger(String _k, int _v);

    KeyValueTransaction putLong(String _k, long _v);

    KeyValueTransaction putString(String _k, String _v);

    KeyValueTransaction remove(String _k);
}
