/*
 * Holds multicast address entries in a private List and exposes them through the generic
 * collection interface. Queries and enumeration delegate to the list. Every mutator throws
 * NotSupportedException, because isReadOnly returns true. Its elements subclass
 * IPAddressInformation, but this class does not extend IPAddressInformationCollection, so an
 * instance cannot be passed where that type is expected.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.ms.System.NotSupportedException;

/**
 Read-only collection of MulticastIPAddressInformation instances.
 
*/
public class MulticastIPAddressInformationCollection implements IGenericCollection<MulticastIPAddressInformation>
        , IGenericEnumerable<MulticastIPAddressInformation> {
    /**
     * Single backing store, assigned in the constructor.
     */
    private List<MulticastIPAddressInformation> list;

    /**
     * Public, unlike the protected constructor of the gateway collection.
     */
    public MulticastIPAddressInformationCollection() {
        list = new List<MulticastIPAddressInformation>();
    }

    @Override
    public void addItem(MulticastIPAddressInformation item) {
        // The guard precedes the list call, so no partial change happens on rejection.
        if (isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        }
        list.addItem(item);
    }

    @Override
    public void clear() {
        if (isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        }
        list.clear();
    }

    @Override
    public boolean containsItem(MulticastIPAddressInformation item) {
        return list.containsItem(item);
    }

    @Override
    public void copyToTArray(MulticastIPAddressInformation[] array, int arrayIndex) {
        // Array bounds and null handling come from List.
        list.copyToTArray(array, arrayIndex);
    }

    @Override
    public IGenericEnumerator<MulticastIPAddressInformation> iterator() {
        return list.iterator();
    }

    @Override
    public boolean removeItem(MulticastIPAddressInformation item) {
        if (isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        }
        return list.removeItem(item);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean isReadOnly() {
        // Fixed true value that all three mutators test.
        return true;
    }
}
