// Stand-in for the company's backend API: its record store, one collection per entity, keyed by id.
package stubs.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    static final class Record {
        final Map<String, Object> data;
        long modified;
        boolean removed;

        Record(Map<String, Object> data, long modified) {
            this.data = data;
            this.modified = modified;
        }

        String id(String idKey) {
            return idOf(data, idKey);
        }
    }

    static final Comparator<String> ID_ORDER = (a, b) -> {
        Long x = asLong(a), y = asLong(b);
        if (x != null && y != null) return Long.compare(x, y);
        return a.compareTo(b);
    };

    private final Map<String, Map<String, Record>> collections = new LinkedHashMap<>();
    private final Map<String, String> idKeys;
    private long clock;

    Store(Map<String, String> idKeys) {
        this.idKeys = idKeys;
    }

    synchronized long tick() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    String idKey(String collection) {
        return idKeys.getOrDefault(collection, "Id");
    }

    static Long asLong(Object v) {
        if (v instanceof Number) return ((Number) v).longValue();
        if (v == null) return null;
        try {
            return Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String idOf(Map<String, Object> data, String idKey) {
        StringBuilder b = new StringBuilder();
        for (String k : idKey.split(",")) {
            Object v = get(data, k);
            if (v == null) return null;
            if (b.length() > 0) b.append('-');
            b.append(v);
        }
        return b.toString();
    }

    static Object get(Map<String, Object> data, String key) {
        if (data.containsKey(key)) return data.get(key);
        for (Map.Entry<String, Object> e : data.entrySet())
            if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        return null;
    }

    private Map<String, Record> coll(String name) {
        return collections.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    synchronized List<Record> all(String collection) {
        List<Record> l = new ArrayList<>(coll(collection).values());
        String key = idKey(collection);
        l.sort((a, b) -> ID_ORDER.compare(String.valueOf(a.id(key)), String.valueOf(b.id(key))));
        return l;
    }

    synchronized Record find(String collection, String id) {
        Record r = id == null ? null : coll(collection).get(id);
        return r == null || r.removed ? null : r;
    }

    synchronized Record put(String collection, Map<String, Object> data) {
        String key = idKey(collection);
        String id = idOf(data, key);
        if (id == null) {
            id = nextId(collection);
            data.put(key, asLong(id) != null ? (Object) asLong(id) : id);
        }
        Record r = new Record(data, tick());
        coll(collection).put(id, r);
        return r;
    }

    synchronized Record touch(Record r) {
        r.modified = tick();
        return r;
    }

    synchronized boolean remove(String collection, String id) {
        Record r = find(collection, id);
        if (r == null) return false;
        r.removed = true;
        r.modified = tick();
        return true;
    }

    synchronized String nextId(String collection) {
        long max = 0;
        for (String id : coll(collection).keySet()) {
            Long n = asLong(id);
            if (n != null && n > max) max = n;
        }
        return String.valueOf(Math.max(max, 1000) + 1);
    }
}
