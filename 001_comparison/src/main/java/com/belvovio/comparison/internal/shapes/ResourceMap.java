/*
 * Stores text entries keyed by integer index in an OrderedMap through writeEntry, and exposes them
 * read-only as an AttributeMap. It counts as having content when its name is non-empty or at least
 * one entry exists.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.AttributeMap;
import com.belvovio.comparison.internal.shapes.collections.generic.OrderedMap;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

public final class ResourceMap implements EntryWriter
{
    private OrderedMap<Integer, String> items = new OrderedMap<Integer, String>();
    private String name;

    ResourceMap()
    {

    }

    /**
     * A null value deletes the key rather than storing null, so writing null to index 3 removes
     * entry 3 and leaves the map without that key.
     */
    @Override
    public final void writeEntry(int index, String value)
    {
        if (value != null)
        {
            items.set_Item(index, value);
        }
        else
        {
            items.removeItemByKey(index);
        }
    }

    final AttributeMap<Integer, String> getMap()
    {
        return items;
    }

    /**
     * Because name is never assigned in this class, this result in practice comes from the entry
     * count alone.
     */
    final boolean hasContent()
    {
        return !StringUtil.isNullOrEmpty(name) || items.size() > 0;
    }

    public final String getName()
    {
        return name;
    }
}
