/*
 * Wraps a private list of gateway entries behind the generic collection interface as a fixed
 * read-only view. Every method that would change the contents first checks isReadOnly, which
 * always returns true, and so throws NotSupportedException. Lookups, copying, counting and
 * iteration go straight to the inner list. Only subclasses or code in this package can create
 * instances, because the constructor is protected.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Collections.Generic.List;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.NotSupportedException;

public class GatewayIPAddressInformationCollection implements IGenericCollection<GatewayIPAddressInformation>, IGenericEnumerable<GatewayIPAddressInformation>
{
    /**
     * Private, and every write path below throws before reaching it, so no method of this class
     * changes its contents after construction.
     */
    private List<GatewayIPAddressInformation> items = new List<GatewayIPAddressInformation>();

    protected GatewayIPAddressInformationCollection()
    {
        super();
    }

    @Override
    public boolean isReadOnly()
    {
        return true;
    }

    @Override
    public void addItem(GatewayIPAddressInformation item)
    {
        // isReadOnly is fixed at true, so this branch always throws and the add below is never
        // reached; clear and removeItem behave the same way.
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
    public boolean containsItem(GatewayIPAddressInformation item)
    {
        return items.containsItem(item);
    }

    @Override
    public void copyToTArray(GatewayIPAddressInformation[] array, int arrayIndex)
    {
        // Passes the array and start index through unchanged, so bounds and null checks are left
        // entirely to the inner list.
        items.copyToTArray(array, arrayIndex);
    }

    @Override
    public boolean removeItem(GatewayIPAddressInformation item)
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
    public IGenericEnumerator<GatewayIPAddressInformation> iterator()
    {
        return items.iterator();
    }
}
