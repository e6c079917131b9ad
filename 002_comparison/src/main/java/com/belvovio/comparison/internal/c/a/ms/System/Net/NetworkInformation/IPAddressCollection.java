package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.ms.System.Net.IPAddress;
import com.belvovio.comparison.internal.c.a.ms.System.NotSupportedException;

/**
 Provides Internet Protocol (IP) address information for a System.Net.NetworkInformation object.
 
*/
public class IPAddressCollection implements IGenericCollection<IPAddress>, IGenericEnumerable<IPAddress> {
    private IGenericList<IPAddress> list;

    /**
     Initializes a new instance of the IPAddressCollection class.
     
    */
    public IPAddressCollection() {
        list = new List<IPAddress>();
    }

    /**
     Gets the number of System.Net.IPAddress instances in the collection.
     
     @return 
    */
    @Override
    public int size() {
        return list.size();
    }

    /**
     Gets a value that indicates whether collection is read-only.
     
     @return 
    */
    @Override
    public boolean isReadOnly() {
        // The read-only state comes from the backing list, unlike the sibling collections, which
        // return true outright. Whether the mutators work therefore depends on the list.
        return list.isReadOnly();
    }

    /**
     Returns an enumerator that can iterate through the collection.
     
     @return 
    */
    @Override
    public IGenericEnumerator<IPAddress> iterator() {
        return list.iterator();
    }

    /**
     Adds an System.Net.IPAddress to the collection.
     
     @param item 
    */
    @Override
    public void addItem(IPAddress item) {
        // Checked before delegating, so a read-only collection throws NotSupportedException with
        // this message rather than whatever the list itself would do.
        if (isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        }
        list.addItem(item);
    }

    /**
     Indicates whether the specified System.Net.IPAddress is found in the collection.
     
     @param item 
     @return 
    */
    @Override
    public boolean containsItem(IPAddress item) {
        return list.containsItem(item);
    }

    /**
     Copies the elements of the collection to an System.Net.IPAddress array, starting at the specified index of the target array.
     
     @param array 
     @param arrayIndex 
    */
    @Override
    public void copyToTArray(IPAddress[] array, int arrayIndex) {
        // Index and capacity checks are left to the backing list.
        list.copyToTArray(array, arrayIndex);
    }

    /**
     Removes the first occurrence of an System.Net.IPAddress from the collection.
     
     @param item 
     @return 
    */
    @Override
    public boolean removeItem(IPAddress item) {
        // Same guard as addItem. When allowed, it returns whether the first matching address was
        // removed.
        if (isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        }
        return list.removeItem(item);
    }

    /**
     Removes all IP address information from the collection.
     
    */
    @Override
    public void clear() {
        if (isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        }
        list.clear();
    }
}
