/*
 * Holds an unsigned count attribute and a list of DataSourceLink items read from webPublishItem
 * children. The reading constructor parses count and appends one item per webPublishItem child in
 * document order. writeElement writes count only when its low 32 bits differ from the default
 * 4294967295, then writes each item before ending the element. The writing iterator is disposed in
 * a finally block when it implements Disposable.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.lib.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.lib.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.lib.runtime.system.xml.XmlValues;

import java.util.Iterator;

public class WebPublishItemList extends OdfElementBase
{
    // Fields
    private long count;
    private ItemList<DataSourceLink> items;
    /**
     * Positions are split between passes: the attribute handler matches only count at 0, and the
     * child handler only webPublishItem at 1.
     */
    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
        "count",
        "webPublishItem");

    // Constructors
    public WebPublishItemList(final XmlReader reader)
    {
        initDefaults();
        parseAttributes(
            reader,
            new AttributeValueHandler()
            {
                @Override
                public boolean handleAttribute(String key, String value)
                {
                    switch (ATTRIBUTE_KEYS.indexOf(key))
                    {
                        case 0:
                            count = parseUnsignedLong(value);
                            return true;
                        default:
                            return false;
                    }
                }
            });
        parseChildren(
            reader,
            new ElementHandler()
            {
                @Override
                public boolean handleElement(XmlReader current)
                {
                    switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
                    {
                        case 1:
                            DataSourceLink item =
                                new DataSourceLink(reader);
                            items.addItem(item);
                            return true;
                        default:
                            return false;
                    }
                }
            });
    }

    public WebPublishItemList()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        // 4294967295 is 0xFFFFFFFF, the largest unsigned 32-bit value, and writeElement treats it
        // as the not-set default.
        this.count = 4294967295L;
        this.items = new ItemList<DataSourceLink>();
    }

    // Methods
    @Override
    public void writeElement(String name, XmlWriter writer, String uri)
    {
        writer.startElement(name, uri, null);
        // Only the low 32 bits are compared, so count 5 is written as "5", while the default, or
        // any value whose low 32 bits are all ones, is omitted.
        if ((count & 0xffffffffL) != 4294967295L)
        {
            writer.writeAttribute("count", XmlValues.formatUnsignedInt(count));
        }

        Iterator<DataSourceLink> iterator = this.items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                DataSourceLink item = iterator.next();
                // Items are written in list order, which matches the order they were read.
                item.writeElement("ssml", writer, "webPublishItem");
            }
        }
        finally
        {
            // The finally block runs even if an item's writeElement throws, so a Disposable
            // iterator is released either way.
            if (TypeChecks.isInstanceOf(
                iterator,
                Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        writer.endElement();
    }
}
