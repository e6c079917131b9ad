/*
 * Adapts a java.util.Iterator to GenericEnumerator by forwarding next, hasNext and remove. reset
 * is not supported and always throws.
 */
package com.belvovio.comparison.internal.wrappers;

import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.ResourceReleaser;
import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.collections.generic.GenericEnumerator;

import java.util.Iterator;

public class IteratorWrapper<E> implements GenericEnumerator<E> {
    private Iterator<E> iterator;

    public IteratorWrapper(Iterator<E> iterator) {
        this.iterator = iterator;
    }

    @Override
    public E next() {
        return iterator.next();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException("reset");
    }

    @Override
    public void dispose() {
        // Drops the iterator reference before releasing this object. Any later next, hasNext or
        // remove call then throws NullPointerException.
        iterator = null;
        ResourceReleaser.release(this);
    }

    @Override
    public void remove() {
        iterator.remove();
    }
}
