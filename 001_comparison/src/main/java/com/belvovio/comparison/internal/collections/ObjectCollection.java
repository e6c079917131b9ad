/*
 * Enumerates the entries of an ObjectStore that it creates and owns: enumerator() and iterator()
 * both return that store's entries() enumerator.
 */
package com.belvovio.comparison.internal.collections;

import com.belvovio.comparison.internal.core.platform.net.runtime.collections.Enumerable;
import com.belvovio.comparison.internal.core.platform.net.runtime.collections.Enumerator;
import com.belvovio.comparison.internal.core.platform.net.runtime.collections.ObjectStore;
import com.belvovio.comparison.internal.core.platform.net.runtime.InternalCollection;

import java.util.Iterator;

@InternalCollection
public class ObjectCollection implements Enumerable {
    /**
     * Created empty by the constructor, and no method here adds to it, so iteration yields only
     * what the store itself holds.
     */
    private ObjectStore items;

    public ObjectCollection() {
        this.items = new ObjectStore();
    }

    @Override
    public Enumerator enumerator() {
        return items.entries();
    }

    @Override
    public Iterator iterator() {
        return enumerator();
    }
}
