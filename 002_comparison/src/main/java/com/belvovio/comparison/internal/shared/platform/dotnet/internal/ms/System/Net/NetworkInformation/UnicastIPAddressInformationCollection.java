/*
 * A collection of UnicastIPAddressInformation entries backed by a private List that the
 * constructor creates empty. Lookups, copying, iteration and size forward straight to that list.
 * addItem, clear and removeItem check isReadOnly first, and since it always returns true they
 * always throw NotSupportedException before touching the list.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotSupportedException;

public class UnicastIPAddressInformationCollection implements IGenericCollection<UnicastIPAddressInformation>, IGenericEnumerable<UnicastIPAddressInformation> {
    /**
     * Only addItem inserts into this list, and the read-only check stands in front of it, so the
     * list stays as the constructor left it.
     */
    private List<UnicastIPAddressInformation> addresses;

    public  UnicastIPAddressInformationCollection() {
        this.addresses = new List<UnicastIPAddressInformation>();
    }

    @Override
    public void addItem(UnicastIPAddressInformation address) {
        if (this.isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        }

        this.addresses.addItem(address);
    }

    @Override
    public void clear() {
        if (this.isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        }

        this.addresses.clear();
    }

    @Override
    public boolean containsItem(UnicastIPAddressInformation address) {
        return this.addresses.containsItem(address);
    }

    /**
     * The list performs the copy, so the limits on array and offset are its rules.
     */
    @Override
    public void copyToTArray(UnicastIPAddressInformation[] array, int offset) {
        this.addresses.copyToTArray(array, offset);
    }

    /**
     * Hands out the list's enumerator directly.
     */
    @Override
    public IGenericEnumerator<UnicastIPAddressInformation> iterator() {
        return this.addresses.iterator();
    }

    @Override
    public boolean removeItem(UnicastIPAddressInformation address) {
        if (this.isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        }

        return this.addresses.removeItem(address);
    }

    @Override
    public int size() {
        return this.addresses.size();
    }

    /**
     * Fixed at true; the three mutators rely on this to refuse changes.
     */
    @Override
    public boolean isReadOnly() {
        return true;
    }
}
