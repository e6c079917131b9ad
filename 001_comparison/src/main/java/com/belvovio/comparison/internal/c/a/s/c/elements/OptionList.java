/*
 * Keeps a collection of data points read from "pt" child elements and writes each back as c:pt
 * inside this element. Callers add empty points through addOption and read them through
 * getOptions.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.common.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.common.shared.platform.system.xml.XmlReader;

import java.util.Iterator;

/**
 * Element holding a list of "c:pt" points.
 * */
public class OptionList extends OdfElementBase
{
    public OptionList(XmlReader reader)
    {
        // The list must exist before parsing because the child handler adds to it.
        initItems();
        parseChildren(reader, new ElementHandler()
        {
        @Override
        public boolean handleElement(XmlReader childReader)
        {
            // Only "pt" children, index 0 in keys, become points; any other child makes the
            // handler return false.
            switch (keys.parse(reader.readName()))
            {
            case 0:
                {
                    DataPoint2 item = new DataPoint2(reader);
                    items.addItem(item);
                    return true;
                }
            default:
                return false;
            }
        }
        });
    }

    public OptionList()
    {
        initItems();
    }

    private ItemList<DataPoint2> items;
    private void initItems()
    {
        items = new ItemList<DataPoint2>();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(prefix, tagName, null);
        Iterator iterator = items.getIterator();
        // The finally block disposes the iterator when it is Disposable, even if writing a point
        // throws.
        try
        {
            while (iterator.hasNext())
            {
                ((DataPoint2) iterator.next()).write("c", writer, "pt");
            }
        }
        finally
        {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        writer.writeEndElement();
    }

    /**
     * Appends a new, empty point and returns it so the caller can fill it in place.
     */
    public final DataPoint2 addOption()
    {
        DataPoint2 item = new DataPoint2();
        items.addItem(item);
        return item;
    }

    public final DataPoint2[] getOptions()
    {
        return items.toArray(new DataPoint2[0]);
    }

    private static final NameIndex keys = new NameIndex(
            "pt");
}
