/*
 * Wraps a generic list of IPAddress values behind the collection interface and takes its read-only
 * state from that list instead of fixing it. Each mutator calls isReadOnly first and throws
 * NotSupportedException when the list reports read-only; otherwise it changes the list. Queries,
 * copying, counting and iteration forward directly to the list.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.List;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.IPAddress;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.NotSupportedException;

public class IPAddressCollection implements IGenericCollection<IPAddress>, IGenericEnumerable<IPAddress>
{
    /**
     * Declared through the list interface; being private and assigned only here, it is always this
     * one List instance that isReadOnly consults.
     */
    private IGenericList<IPAddress> items = new List<IPAddress>();

    @Override
    public boolean isReadOnly()
    {
        // Unlike the gateway, information and multicast collections, read-only status is
        // delegated, so add, clear and remove succeed whenever the inner list accepts writes.
        return items.isReadOnly();
    }

    @Override
    public void addItem(IPAddress item)
    {
        if (this.isReadOnly())
        {
            throw new NotSupportedException("The collection is read-only.");
        }
        items.addItem(item);
    }

    @Override
    public void clear()
    {
        if (this.isReadOnly())
        {
            throw new NotSupportedException("The collection is read-only.");
        }
        items.clear();
    }

    @Override
    public boolean containsItem(IPAddress item)
    {
        return items.containsItem(item);
    }

    @Override
    public void copyToTArray(IPAddress[] array, int arrayIndex)
    {
        items.copyToTArray(array, arrayIndex);
    }

    @Override
    public boolean removeItem(IPAddress item)
    {
        if (this.isReadOnly())
        {
            throw new NotSupportedException("The collection is read-only.");
        }
        // Returns the list's own result, so an address that is not present gives false rather than
        // an exception.
        return items.removeItem(item);
    }

    @Override
    public int size()
    {
        return items.size();
    }

    @Override
    public IGenericEnumerator<IPAddress> iterator()
    {
        return items.iterator();
    }
}
