/*
 * Exposes a private list of multicast address entries through the generic collection interface as
 * a read-only view. isReadOnly always returns true, so addItem, clear and removeItem each throw
 * NotSupportedException first. Lookups, copying, counting and iteration delegate to the list.
 * Because the element type is MulticastIPAddressInformation, this class is not interchangeable
 * with IPAddressInformationCollection, even though its elements extend IPAddressInformation.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.List;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.NotSupportedException;

public class MulticastIPAddressInformationCollection implements IGenericCollection<MulticastIPAddressInformation>, IGenericEnumerable<MulticastIPAddressInformation>
{
    /**
     * Private, and every mutator throws before reaching it, so this class never changes its
     * contents after construction.
     */
    private List<MulticastIPAddressInformation> items = new List<MulticastIPAddressInformation>();

    @Override
    public boolean isReadOnly()
    {
        return true;
    }

    @Override
    public void addItem(MulticastIPAddressInformation item)
    {
        // isReadOnly returns a constant true, so this branch is always taken.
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
    public boolean containsItem(MulticastIPAddressInformation item)
    {
        return items.containsItem(item);
    }

    @Override
    public void copyToTArray(MulticastIPAddressInformation[] array, int arrayIndex)
    {
        items.copyToTArray(array, arrayIndex);
    }

    @Override
    public boolean removeItem(MulticastIPAddressInformation item)
    {
        if (this.isReadOnly())
        {
            throw new NotSupportedException("The collection is read-only.");
        }
        // Unreachable after the throw above; the boolean result of the list's remove never reaches
        // a caller.
        return items.removeItem(item);
    }

    @Override
    public int size()
    {
        return items.size();
    }

    @Override
    public IGenericEnumerator<MulticastIPAddressInformation> iterator()
    {
        return items.iterator();
    }
}
