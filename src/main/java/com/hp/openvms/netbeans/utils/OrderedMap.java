/*
 * Map with unique keys that iterates its key/value pairs in the order the keys were first put.
 */
package com.hp.openvms.netbeans.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderedMap {

    /**
     * LinkedHashMap keeps first-insertion order; putting an existing key replaces its value
     * without moving the key.
     */
    private final LinkedHashMap map = new LinkedHashMap();

    public void put(Object key, Object value) {
        map.put(key, value);
    }

    public int size() {
        return map.size();
    }

    /** Iterator over OrderedMap.Pair. */
    public Iterator iterator() {
        // Copies the entries into new Pairs, so puts made after the call do not show up, and the
        // iterator's remove affects only the copy.
        List l = new ArrayList();
        for (Object o : map.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            l.add(new Pair(e.getKey(), e.getValue()));
        }
        return l.iterator();
    }

    public static class Pair {
        private final Object key;
        private final Object value;

        Pair(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        public Object getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }
    }
}
