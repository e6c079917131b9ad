/*
 * Wraps a private List of address-information entries in the generic collection interface, with a
 * public constructor. Reads such as containsItem, size, copyToTArray and iterator pass straight to
 * the list. Each mutator consults isReadOnly first, and because that returns true, each one throws
 * NotSupportedException.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.ms.System.NotSupportedException;

/**
 Represents a collection of IPAddressInformation instances.
 
*/
public class IPAddressInformationCollection implements IGenericCollection<IPAddressInformation>, IGenericEnumerable<IPAddressInformation> {
    /**
     * Created once in the constructor and never replaced.
     */
    private List<IPAddressInformation> list;

    public IPAddressInformationCollection() {
        list = new List<IPAddressInformation>();
    }

    @Override
    public void addItem(IPAddressInformation item) {
        // Checked before delegating, so a refused add leaves the list untouched.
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
    public boolean containsItem(IPAddressInformation item) {
        return list.containsItem(item);
    }

    @Override
    public void copyToTArray(IPAddressInformation[] array, int arrayIndex) {
        // The List implementation decides what happens with a null array or an arrayIndex too
        // close to the end.
        list.copyToTArray(array, arrayIndex);
    }

    @Override
    public IGenericEnumerator<IPAddressInformation> iterator() {
        return list.iterator();
    }

    @Override
    public boolean removeItem(IPAddressInformation item) {
        if (isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        }
        // The boolean result from the list is only reachable if the read-only guard passes.
        return list.removeItem(item);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean isReadOnly() {
        // Constant true; the three guarded mutators rely on it.
        return true;
    }
}
