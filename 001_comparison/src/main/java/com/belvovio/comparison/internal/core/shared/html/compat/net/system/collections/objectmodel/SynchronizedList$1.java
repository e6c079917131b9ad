/*
 * Non-generic collection view over a SynchronizedList: it counts, copies and enumerates the
 * owner's inner set directly, shares the owner's sync root and reports itself as unsynchronized;
 * owner must be set before use.
 */
package com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.objectmodel;

import com.belvovio.comparison.internal.core.shared.html.compat.net.system.ArrayHelper;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.ItemCollection;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.NonGenericEnumerator;

import java.util.Iterator;

class SynchronizedList$1 implements ItemCollection {
    SynchronizedList owner;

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
    public void copyTo(ArrayHelper array, int index) {
        // Unwraps the ArrayHelper to its array and copies into it from index; the cast to Object[]
        // throws if that array holds primitives rather than references.
        owner.inner.copyToTArray((Object[]) ArrayHelper.getArray(array), index);
    }

    @Override
    public NonGenericEnumerator getNonGenericEnumerator() {
        return owner.inner.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getNonGenericEnumerator();
    }
}
