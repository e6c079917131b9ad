/*
 * Exposes the owner's inner list as an untyped collection, passing size, copyTo and iteration
 * straight to it and taking its lock object from owner.resolveSyncRoot.
 */
package com.belvovio.comparison.internal.collections2;

import com.belvovio.comparison.internal.common.lib.imaging.system.collections.CadIterator;
import com.belvovio.comparison.internal.common.lib.imaging.system.collections.UntypedCollection;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

class SynchronizedList$1 implements UntypedCollection {
    /**
     * Must be set before use, since every method except isSynchronized reads it.
     */
    SynchronizedList owner;

    @Override
    public int size() {
        return owner.inner.size();
    }

    @Override
    public boolean isSynchronized() {
        // Reports false even though a lock object is available through getSyncRoot.
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return owner.resolveSyncRoot();
    }

    @Override
    public void copyTo(ArrayUtils array, int index) {
        owner.inner.copyToTArray((Object[]) ArrayUtils.unwrap(array), index);
    }

    @Override
    public CadIterator iterator() {
        return owner.inner.iterator();
    }
}
