/*
 * Base for iterable property collections: iterator() returns the subclass's getEnumerator result
 * directly, so each IGenericEnumerator also serves as the Java Iterator.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerator;

import java.util.Iterator;

public abstract class PropertyCollection<T> implements Iterable<T> {
    protected PropertyCollection() {
    }

    abstract IGenericEnumerator<T> getEnumerator();

    @Override
    public final Iterator<T> iterator() {
        return getEnumerator();
    }
}
