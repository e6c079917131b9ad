/*
 * Presents a private list of address-information entries through the generic collection interface
 * as a read-only view. isReadOnly always returns true, so addItem, clear and removeItem each throw
 * NotSupportedException before touching the list. containsItem, copyToTArray, size and iterator
 * forward straight to the list. The class has no constructor of its own, so the implicit public
 * one is used.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.List;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.NotSupportedException;

public class IPAddressInformationCollection implements IGenericCollection<IPAddressInformation>, IGenericEnumerable<IPAddressInformation>
{
    /**
     * Private, and no method here gets past the read-only check to write it, so its contents stay
     * as constructed.
     */
    private List<IPAddressInformation> items = new List<IPAddressInformation>();

    @Override
    public boolean isReadOnly()
    {
        return true;
    }

    @Override
    public void addItem(IPAddressInformation item)
    {
        // Always true, so this always throws and the add below it never runs.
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
    public boolean containsItem(IPAddressInformation item)
    {
        return items.containsItem(item);
    }

    @Override
    public void copyToTArray(IPAddressInformation[] array, int arrayIndex)
    {
        // Array, start index and their checks are handled entirely by the inner list.
        items.copyToTArray(array, arrayIndex);
    }

    @Override
    public boolean removeItem(IPAddressInformation item)
    {
        if (this.isReadOnly())
        {
            throw new NotSupportedException("The collection is read-only.");
        }
        return items.removeItem(item);
    }

    @Override
    public int size()
    {
        return items.size();
    }

    @Override
    public IGenericEnumerator<IPAddressInformation> iterator()
    {
        return items.iterator();
    }
}
