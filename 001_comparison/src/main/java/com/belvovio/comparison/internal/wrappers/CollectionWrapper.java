/*
 * Presents a java.util.Collection as a GenericCollection by forwarding each call to the wrapped
 * collection. The collection is stored, not copied, so changes made through either side show in
 * the other.
 */
package com.belvovio.comparison.internal.wrappers;

import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.ArrayHelper;
import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.collections.Enumerator;
import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.collections.generic.GenericCollection;
import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.collections.generic.GenericEnumerator;

import java.util.Collection;
import java.util.Iterator;

public class CollectionWrapper<E> implements GenericCollection<E> {

    private Collection<E> collection;

    /**
     * Package-private: MapAdapter builds these over its map's keySet and values views.
     */
    CollectionWrapper(Collection<E> collection) {
        this.collection = collection;
    }

    @Override
    public int size() {
        return this.collection.size();
    }

    @Override
    public boolean isReadOnly() {
        // Always reports false. Whether add or remove actually work depends on the wrapped
        // collection.
        return false;
    }

    @Override
    public void addItem(E item) {
        this.collection.add(item);
    }

    @Override
    public void clear() {
        this.collection.clear();
    }

    @Override
    public boolean containsItem(E item) {
        return this.collection.contains(item);
    }

    @Override
    public void copyToTArray(E[] array, int arrayIndex) {
        // Copies size() elements from a snapshot array into the destination, starting at
        // arrayIndex. The destination needs at least arrayIndex + size() slots.
        ArrayHelper.copy(ArrayHelper.wrap(collection.toArray()), 0, ArrayHelper.wrap(array), arrayIndex, size());
    }

    @Override
    public boolean removeItem(E item) {
        return collection.remove(item);
    }

    @Override
    public GenericEnumerator<E> getGenericEnumerator() {
        // The collection's own iterator is returned as-is, with no IteratorWrapper around it. That
        // iterator therefore has to implement GenericEnumerator for this cast to succeed.
        return (GenericEnumerator<E>) collection.iterator();
    }

    @Override
    public Enumerator getEnumerator() {
        return getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getGenericEnumerator();
    }
}
