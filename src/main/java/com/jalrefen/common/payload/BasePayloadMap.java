/*
 * Map whose entries live in two parallel lists, string keys and values at matching indexes, so
 * iteration follows insertion order and every lookup scans linearly. put adds a companion
 * "<key>Count" entry holding the size of any List value. keySet returns a copy, while values and
 * the entry views read the live lists by position.
 */
package com.jalrefen.common.payload;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BasePayloadMap implements Map, Serializable {

    /**
     * keyList and valueList must stay the same length; index i of one pairs with index i of the
     * other.
     */
    private List<String> keyList = new ArrayList<String>();
    private List<Object> valueList = new ArrayList<Object>();

    @Override
    public int size() {
        return keyList.size();
    }

    @Override
    public boolean isEmpty() {
        return keyList.size() == 0;
    }

    @Override
    public boolean containsKey(Object key) {
        // Keys are compared as strings, so Integer 5 matches key "5"; a null key throws
        // NullPointerException.
        for (String k : keyList) {
            if (k.equals(key.toString()))
                return true;
        }
        return false;
    }

    @Override
    public boolean containsValue(Object value) {
        for (Object v : valueList) {
            if (v.equals(value))
                return true;
        }
        return false;
    }

    @Override
    public Object get(Object key) {
        // With no match, index ends at keyList.size(), which the check below turns into null; keys
        // [a, b] and key c leave index 2.
        int index = 0;
        for (String k: keyList) {
            if (k.equals(key.toString())){
                break;
            }
            ++index;
        }
        if (index >= valueList.size())
            return null;
        else {
            return valueList.get(index);
        }
    }

    @Override
    public Object put(Object key, Object value) {
        synchronized (keyList) {
            // put compares with the key object itself, not toString, so a non-String key never
            // matches and the cast below throws ClassCastException.
            int index = -1;
            boolean isNew = true;
            for (String k : keyList) {
                ++index;
                if (k.equals(key)) {
                    isNew = false;
                    break;
                }
            }

            if (isNew) {
                keyList.add((String) key);
                valueList.add(value);
                // lists also get a companion "<key>Count" entry holding their size
                if (value instanceof List) {
                    keyList.add(key + "Count");
                    valueList.add(((List) value).size());
                }
                return null;
            } else {
                Object old = valueList.set(index, value);
                // a new list under the key also updates its "<key>Count" entry
                if (value instanceof List) {
                    // This recursive call re-enters the lock already held, which Java monitors
                    // allow; it replaces an existing "<key>Count" value or appends one.
                    put(key + "Count", ((List) value).size());
                }
                return old;
            }
        }
    }

    @Override
    public Object remove(Object key) {
        // keyList.remove(String) drops the first equal string, the same index the loop found, so
        // both lists lose the same position. A List value's Count entry is left in place.
        int index = 0;
        for (String k: keyList) {
            if (k.equals(key))
                break;
            ++index;
        }
        if (index >= keyList.size())
            return null;
        keyList.remove(key.toString());
        Object v = valueList.get(index);
        valueList.remove(index);
        return v;
    }

    @Override
    public void putAll(Map m) {
        // Existing keys go through put so List values refresh their Count entry; new keys are
        // appended directly and get no Count entry.
        for (Object key: m.keySet())
        {
            if (containsKey(key)) {
                put(key.toString(), m.get(key));
                continue;
            }
            keyList.add(key.toString());
            valueList.add(m.get(key));
        }
    }

    @Override
    public void clear() {
        keyList.clear();
        valueList.clear();
    }

    @Override
    public Set keySet() {
        // A fresh HashSet copy: changes to it don't reach the map, and it does not keep insertion
        // order.
        return new HashSet<String>(keyList);
    }

    @Override
    public Collection values() {
        // Returns the live valueList, not a copy.
        return valueList;
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        return new EntrySet();
    }

    Set<Entry<String, Object>> entrySet;

    final class EntrySet extends AbstractSet<Map.Entry<String, Object>>
    {
        public EntrySet()
        {

        }

        public Iterator<Entry<String, Object>> iterator()
        {
            return new EntryIterator();
        }

        public int size()
        {
            return keyList.size();
        }
    }

    final class EntryIterator implements Iterator<Entry<String, Object>>
    {
        private int cur = 0;
        /**
         * Fixed when the iterator is made, so entries put afterwards are not visited.
         */
        private int size = 0;

        EntryIterator()
        {
            this.size = keyList.size();
        }

        public final boolean hasNext()
        {
            return cur < size;
        }

        public Entry<String, Object> next(){
            // No hasNext check; past the end the Node is built but its getters throw
            // IndexOutOfBoundsException.
            Map.Entry<String, Object> entry = new Node(cur);
            ++cur;
            return entry;
        }

        public void remove()
        {
        }
    }

    final class Node implements Map.Entry<String, Object>
    {
        /**
         * Position in both lists, read on every call, so the entry shows whatever sits at that
         * index now.
         */
        private int next;

        Node(int next)
        {
            this.next = next;
        }

        public String getKey()
        {
            return keyList.get(next);
        }

        public Object getValue()
        {
            return valueList.get(next);
        }

        public Object setValue(Object value)
        {
            // Replaces only the value at this position; any "<key>Count" entry is not updated.
            return valueList.set(next, value);
        }

    }
}
