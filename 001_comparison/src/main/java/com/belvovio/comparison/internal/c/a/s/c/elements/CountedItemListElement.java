/*
 * Holds a list of CellXf items with an optional count attribute, parsed from XML or built with
 * createItem, and written back as xf children under the ssml prefix. Both constructors call
 * resetFields first, so the count starts at its unset marker and the list exists before parsing
 * adds to it. writeElement omits count while it still carries the marker, then writes each item in
 * insertion order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.common.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.XmlReader;

import java.util.Iterator;

public class CountedItemListElement extends OdfElementBase
{
    private long count;
    private ItemList<CellXf> items;

    public CountedItemListElement(XmlReader reader)
    {
        // Must run before parsing, because the child handler adds to items, which would otherwise
        // be null, and an absent count attribute must leave the marker in place.
        resetFields();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (CountedItemListElement.ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        CountedItemListElement.this.count = OdfElementBase.parseUnsignedLong(value);
                        return true;
                }

                return false;
            }
        });
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (CountedItemListElement.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 1:
                        CellXf cellXf = new CellXf(reader);
                        CountedItemListElement.this.items.addItem(cellXf);
                        return true;
                }

                return false;
            }
        });
    }

    public CountedItemListElement() {
        resetFields();
    }

    private void resetFields() {
        // 4294967295 (0xFFFFFFFF) marks an unset count
        this.count = 4294967295L;
        this.items = new ItemList<>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // Only the low 32 bits are compared, so setCount(-1) also suppresses the attribute: -1 &
        // 0xFFFFFFFF equals 4294967295.
        if ((this.count & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("count", ValueConverter.formatUnsignedLong(this.count));
        }
        Iterator iterator = this.items.iterator();
        try { while (iterator.hasNext()) {
                CellXf item = (CellXf)iterator.next();
                item.writeElement("ssml", writer, "xf");
            }
        }
        finally {
            // Releases the iterator when it is Disposable, even if writing an item throws.
            if (TypeChecks.isInstance(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
        writer.writeEndElement();
    }

    /**
     * Appends after any parsed or earlier created items, so it appears last on output.
     */
    public final CellXf createItem() {
        CellXf item = new CellXf();
        this.items.addItem(item);
        return item;
    }

    /**
     * No range check is made; any value whose low 32 bits are all ones is treated as unset when
     * written.
     */
    public final void setCount(long value) {
        this.count = value;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("count", 
        "xf");
}
