/*
 * A typed list of strings backed by a ByteStreamWrapper. Adding, membership tests, indexed reads,
 * counting, copying and enumeration are all passed straight to that list.
 */
package com.belvovio.comparison.internal.collections;

import com.belvovio.comparison.internal.core.platform.net.runtime.collections.ByteStreamWrapper;
import com.belvovio.comparison.internal.core.platform.net.runtime.collections.CopyableCollection;
import com.belvovio.comparison.internal.core.platform.net.runtime.collections.Enumerable;
import com.belvovio.comparison.internal.core.platform.net.runtime.collections.Enumerator;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.core.platform.net.runtime.InternalCollection;

import java.util.Iterator;

@InternalCollection
public class StringCollection implements CopyableCollection<String>, Enumerable<String> {
    /**
     * The only storage. The collection uses itself, not this list, as its sync root.
     */
    private ByteStreamWrapper strings = new ByteStreamWrapper();

    public StringCollection() {
    }

    /**
     * Casts the stored element to String, so an element of any other type throws
     * ClassCastException here.
     */
    public String get_Item(int index) {
        return (String) this.strings.get_Item(index);
    }

    @Override
    public int size() {
        return this.strings.size();
    }

    /**
     * Returns whatever the backing list's addItem returns. Duplicates are not checked here, so
     * whether they are kept depends on the backing list.
     */
    public int addItem(String value) {
        return this.strings.addItem(value);
    }

    public boolean contains(String value) {
        return this.strings.contains(value);
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    /**
     * An empty collection returns before the backing list's copyTo is called, whatever array and
     * index are passed.
     */
    @Override
    public void copyTo(ArrayUtil array, int index) {
        if (this.strings.size() == 0) return;
        this.strings.copyTo(array, index);
    }

    @Override
    public Enumerator enumerator() {
        return this.strings.enumerator();
    }

    @Override
    public Iterator iterator() {
        return enumerator();
    }


}
