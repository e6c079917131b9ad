/*
 * Collection of strings kept in a single list wrapper, exposed through the Dictionary and
 * Enumerable interfaces. Size, copying and enumeration all go straight to that list. The
 * collection reports itself as unsynchronized and uses itself as the sync root.
 */
package com.belvovio.comparison.internal.collections.bits;

import com.belvovio.comparison.internal.core.net.system.collections.ByteStreamWrapper;
import com.belvovio.comparison.internal.core.net.system.collections.Dictionary;
import com.belvovio.comparison.internal.core.net.system.collections.Enumerable;
import com.belvovio.comparison.internal.core.net.system.collections.Iterable;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.core.net.system.util.common.SerializableAttribute;

import java.util.Iterator;

/// <summary>
/// Collection of strings backed by a list.
/// </summary>
@SerializableAttribute
public class StringList implements Dictionary<String>, Enumerable<String> {
    private ByteStreamWrapper entries = new ByteStreamWrapper();

    @Override
    public int size() {
        return this.entries.size();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        // The instance itself is the lock object, unlike OrderedDictionary, which hands out its
        // list's root.
        return this;
    }

    @Override
    public void copyTo(ArrayBase array, int index) {
        // With no entries it returns before touching the array, so an empty list leaves the array
        // untouched whatever the index.
        if (entries.size() == 0) {
            return;
        }

        this.entries.copyTo(array, index);
    }

    @Override
    public Iterable getEnumerator() {
        return this.entries.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
