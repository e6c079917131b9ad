/*
 * Wraps a private List of gateway address entries behind the generic collection interface. Queries
 * and enumeration pass straight to that list, while the three mutators first ask isReadOnly.
 * Because isReadOnly always returns true, addItem, clear and removeItem throw
 * NotSupportedException before they reach the list.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.ms.System.NotSupportedException;

/**
 
 Read-only collection of GatewayIPAddressInformation instances.
 
*/
public class GatewayIPAddressInformationCollection implements IGenericCollection<GatewayIPAddressInformation>
        , IGenericEnumerable<GatewayIPAddressInformation> {
    /**
     * Backing store created in the constructor; every member reads or changes the entries only
     * through this field.
     */
    private List<GatewayIPAddressInformation> list;

    /**
     * Protected, so only subclasses or code in the same package can construct an instance.
     */
    protected GatewayIPAddressInformationCollection() {
        list = new List<GatewayIPAddressInformation>();
    }

    @Override
    public void addItem(GatewayIPAddressInformation item) {
        // The guard runs before delegation, so a rejected call leaves the list exactly as it was.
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
    public boolean containsItem(GatewayIPAddressInformation item) {
        return list.containsItem(item);
    }

    @Override
    public void copyToTArray(GatewayIPAddressInformation[] array, int arrayIndex) {
        // Checks on a null array or an out-of-range arrayIndex are left to the List
        // implementation.
        list.copyToTArray(array, arrayIndex);
    }

    @Override
    public IGenericEnumerator<GatewayIPAddressInformation> iterator() {
        return list.iterator();
    }

    @Override
    public boolean removeItem(GatewayIPAddressInformation item) {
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
        // The mutator guards depend on this fixed answer; returning false would let addItem, clear
        // and removeItem change the list.
        return true;
    }
}
