/*
 * Exposes a buffered list of XmlElement2 as a named node list. Index access, length and iteration
 * all forward to that list, and the untyped accessors forward to the typed ones.
 */
package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.collections.Enumerable;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.collections.generic.BufferedList;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.collections.generic.Enumerator;

import java.util.Iterator;

public class IndexedList extends NamedNodeListBase
{
    private BufferedList<XmlElement2> items;

    @Override
    public XmlElement2 itemAt(int index)
    {
        return items.get_Item(index);
    }

    @Override
    public int getLength()
    {
        return items.size();
    }

    @Override
    public Enumerator<XmlElement2> nodeIterator()
    {
        // Returns the buffered list's own item iterator without a wrapper, so iteration behaves
        // exactly as the buffered list defines it.
        return items.itemIterator();
    }

    @Override
    public Enumerable enumerator()
    {
        return nodeIterator();
    }

    @Override
    public Iterator iterator()
    {
        return nodeIterator();
    }

    @Override
    public Object get_Item(int i)
    {
        return itemAt(i);
    }
}
