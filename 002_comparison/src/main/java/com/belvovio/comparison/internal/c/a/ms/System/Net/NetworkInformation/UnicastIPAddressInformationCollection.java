/*
 * Wraps an internal List in the collection and enumerable interfaces. Queries, copying and
 * iteration pass straight through to the list, while every mutating method first asks isReadOnly.
 * Because isReadOnly returns true unconditionally, addItem, clear and removeItem each throw
 * NotSupportedException. The list field is private and is created empty, so no element can enter
 * the collection through this class.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.ms.System.NotSupportedException;

/**
 * Stores a set of UnicastIPAddressInformation instances.
 */
public class UnicastIPAddressInformationCollection implements IGenericCollection<UnicastIPAddressInformation>, IGenericEnumerable<UnicastIPAddressInformation> {
    /**
     * Backing store. It is written only through the guarded mutators, so it stays as the
     * constructor left it.
     */
    private List<UnicastIPAddressInformation> list;

    public UnicastIPAddressInformationCollection() {
        this.list = new List<UnicastIPAddressInformation>();
    }

    public void addItem(UnicastIPAddressInformation element) {
        if (this.isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        } else {
            this.list.addItem(element);
        }
    }

    public void clear() {
        if (this.isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        } else {
            this.list.clear();
        }
    }

    /**
     * containsItem, size, copyToTArray and iterator never check isReadOnly, so they always run,
     * and they run against the empty list.
     */
    public boolean containsItem(UnicastIPAddressInformation element) {
        return this.list.containsItem(element);
    }

    public void copyToTArray(UnicastIPAddressInformation[] array, int index) {
        this.list.copyToTArray(array, index);
    }

    public IGenericEnumerator<UnicastIPAddressInformation> iterator() {
        return this.list.iterator();
    }

    public boolean removeItem(UnicastIPAddressInformation element) {
        if (this.isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        } else {
            return this.list.removeItem(element);
        }
    }

    public int size() {
        return this.list.size();
    }

    public boolean isReadOnly() {
        return true;
    }
}
