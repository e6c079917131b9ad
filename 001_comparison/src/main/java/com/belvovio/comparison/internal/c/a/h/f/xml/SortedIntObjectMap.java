/*
 * Maps int keys to objects using two parallel arrays kept sorted by key. Lookups binary-search the
 * first count keys, and a negative search result is complemented to get the insertion point.
 * insertAt shifts later entries right to keep the order. Storage starts at 16 entries and doubles
 * when full. add rejects duplicate keys, while set_Item replaces the existing value.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.c.a.h.f.a.a.ArrayHelper;
import com.belvovio.comparison.internal.c.a.h.f.a.a.UnsupportedTypeException;
import com.belvovio.comparison.internal.c.a.h.f.a.a.ArgumentOutOfRangeException2;

public class SortedIntObjectMap implements Cloneable {
    private int[] keys = new int[16];
    private Object[] values = new Object[16];
    private int count;

    /**
     * Adding an existing key throws UnsupportedTypeException. For example, keys [3, 7, 9] plus 5
     * inserts at index 1, giving [3, 5, 7, 9].
     */
    public void add(int key, Object value) {
        int i = AssociatedPerson.binarySearch(keys, 0, count, key);
        if (i >= 0) {
            throw new UnsupportedTypeException("duplicate");
        } else {
            insertAt(~i, key, value);
        }
    }

    /**
     * Shrinking below count throws. A capacity of zero or less resets to fresh 16-entry arrays,
     * and any other size copies the live entries over.
     */
    public void setCapacity(int capacity) {
        if (capacity != keys.length) {
            if (capacity < count)
                throw new ArgumentOutOfRangeException2("value");

            if (capacity > 0) {
                int[] tempKeys = new int[capacity];
                Object[] tempValues = new Object[capacity];
                if (count > 0) {
                    ArrayHelper.copy(ArrayHelper.wrap(keys), 0, ArrayHelper.wrap(tempKeys), 0, count);
                    ArrayHelper.copy(ArrayHelper.wrap(values), 0, ArrayHelper.wrap(tempValues), 0, count);
                }
                keys = tempKeys;
                values = tempValues;
            } else {
                keys = new int[16];
                values = new Object[16];
            }
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Doubling wins unless min is larger, so a full 16-entry map grows to 32.
     */
    private void grow(int min) {
        int newCapacity = keys.length == 0 ? 16 : keys.length * 2;

        if (newCapacity < min)
            newCapacity = min;

        setCapacity(newCapacity);
    }

    public Object getByIndex(int index) {
        if (index >= 0 && index < count) {
            return values[index];
        } else {
            throw new ArgumentOutOfRangeException2("index");
        }
    }

    public int getKeyByIndex(int index) {
        if (index >= 0 && index < count) {
            return keys[index];
        } else {
            throw new ArgumentOutOfRangeException2("index");
        }
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object get_Item(int key) {
        int i = indexOfKey(key);
        return i >= 0 ? values[i] : null;
    }

    public void set_Item(int key, Object obj) {
        int i = AssociatedPerson.binarySearch(keys, 0, count, key);
        if (i >= 0)
            values[i] = obj;
        else
            insertAt(~i, key, obj);
    }

    public int indexOfKey(int key) {
        int i = AssociatedPerson.binarySearch(keys, 0, count, key);
        return i >= 0 ? i : -1;
    }

    private void insertAt(int index, int key, Object obj) {
        if (count == keys.length)
            grow(count + 1);

        if (index < count) {
            ArrayHelper.copy(ArrayHelper.wrap(keys), index, ArrayHelper.wrap(keys), index + 1, count - index);
            ArrayHelper.copy(ArrayHelper.wrap(values), index, ArrayHelper.wrap(values), index + 1, count - index);
        }

        keys[index] = key;
        values[index] = obj;
        count++;
    }
}
