/*
 * Keeps key-value data in memory in four static maps, one per value type, and the transactions
 * from beginTransaction write straight into those same maps. Because the maps are static, every
 * instance shares one data set no matter which id it was built with, and the static clear empties
 * it for all of them. Typed reads look only in the map of their own type, while contains and
 * getAll look across all four.
 */
package com.bradetia.servicebridge.storage.inmemorykeyvaluestorage;

import com.bradetia.servicebridge.storage.KeyValueStorage;
import com.bradetia.servicebridge.storage.KeyValueTransaction;

import java.util.HashMap;
import java.util.Map;

public class InMemoryKeyValueStorage implements KeyValueStorage {

    public static Map<String, Integer> IntegerValues = new HashMap<>();
    public static Map<String, Long> LongValues = new HashMap<>();
    public static Map<String, Boolean> BooleanValues = new HashMap<>();
    public static Map<String, String> StringValues = new HashMap<>();

    /**
     * The id is not stored, so two instances built with different ids still read and write the
     * same maps.
     */
    public InMemoryKeyValueStorage(String id) {
    }

    public static void clear() {
        IntegerValues.clear();
        LongValues.clear();
        BooleanValues.clear();
        StringValues.clear();
    }

    public KeyValueTransaction beginTransaction() {
        return new InMemoryKeyValueTransaction();
    }

    public boolean contains(String key){
        boolean contains = IntegerValues.containsKey(key);
        // Each later map is checked only while no earlier map has the key.
        if (!contains) contains = LongValues.containsKey(key);
        if (!contains) contains = BooleanValues.containsKey(key);
        if (!contains) contains = StringValues.containsKey(key);
        return contains;
    }

    public Map<String, ?> getAll(){
        HashMap<String, Object> map = new HashMap<>();
        // Later putAll calls overwrite earlier ones, so a key stored both as integer 1 and as
        // string "x" appears in the result as "x".
        map.putAll(IntegerValues);
        map.putAll(LongValues);
        map.putAll(BooleanValues);
        map.putAll(StringValues);
        return map;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return BooleanValues.containsKey(key) ? BooleanValues.get(key) : defaultValue;
    }

    public int getInteger(String key, int defaultValue){
        // Only IntegerValues is consulted, so a key written with putLong returns defaultValue here
        // rather than a converted number.
        return IntegerValues.containsKey(key) ? IntegerValues.get(key) : defaultValue;
    }

    public long getLong(String key, long defaultValue){
        return LongValues.containsKey(key) ? LongValues.get(key) : defaultValue;
    }

    public String getString(String key, String defaultValue){
        return StringValues.containsKey(key) ? StringValues.get(key) : defaultValue;
    }
}
