/*
 * Exposes the owner's inner list as an untyped list, forwarding reads and writes straight to it
 * and taking the lock object from owner.resolveSyncRoot. Writes reach inner directly, not through
 * the owner's insertItem, removeAt or replaceAt, so checks that a subclass adds in those overrides
 * do not run for changes made here.
 */
package com.belvovio.comparison.internal.collections2;

import com.belvovio.comparison.internal.common.lib.imaging.system.collections.CadIterator;
import com.belvovio.comparison.internal.common.lib.imaging.system.collections.UntypedList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

class SynchronizedList$2 implements UntypedList {
    /**
     * Must be set before any method is called, since every method except isSynchronized goes
     * through it.
     */
    SynchronizedList owner;

    @Override
    public boolean isReadOnly() {
        return owner.inner.isReadOnly();
    }

    @Override
    public Object get_Item(int index) {
        return owner.inner.get_Item(index);
    }

    @Override
    public void set_Item(int index, Object value) {
        owner.inner.set_Item(index, value);
    }

    @Override
    public int addItem(Object value) {
        // The size is read before the add, so the returned index is where an appended item lands:
        // on a list of 3 it returns 3.
        int index = owner.inner.size();
        owner.inner.addItem(value);
        return index;
    }

    @Override
    public void removeItem(Object value) {
        owner.inner.removeItem(value);
    }

    @Override
    public void insertItem(int index, Object value) {
        owner.inner.insertItem(index, value);
    }

    @Override
    public void removeAt(int index) {
        owner.inner.removeAt(index);
    }

    @Override
    public void clear() {
        owner.inner.clear();
    }

    @Override
    public boolean contains(Object value) {
        return owner.inner.containsItem(value);
    }

    @Override
    public int indexOf(Object value) {
        return owner.inner.indexOfItem(value);
    }

    @Override
    public int size() {
        return owner.inner.size();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return owner.resolveSyncRoot();
    }

    @Override
    public void copyTo(ArrayUtils array, int index) {
        // Unlike the other methods, this goes through owner rather than owner.inner, so an
        // override of copyToTArray on the owner is used.
        owner.copyToTArray((Object[]) ArrayUtils.unwrap(array), index);
    }

    @Override
    public CadIterator iterator() {
        return owner.inner.iterator();
    }
}
