/*
 * Models an XML element with an optional count attribute and a list of border child elements, read
 * from an XmlReader and written back through an XmlWriter. The reading constructor resets defaults
 * first, then lets the base class walk attributes and children through the two handlers; anything
 * a handler rejects returns false and is left to the base class. Writing emits count only when it
 * differs from the unset marker, then writes each border in the order it was read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.common.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.lib.common.runtime.system.base.Convert;
import com.belvovio.comparison.internal.core.lib.common.runtime.system.base.XmlReader;

import java.util.Iterator;

public class Columns2 extends OdfElementBase
{
    /**
     * The unset marker is 4294967295 (all 32 low bits set), and writeElement omits the attribute
     * in that case; a count of 5 passes the mask test and is written as "5".
     */
    private long count;
    private ItemList<CellBordersElement> items;
    private static final NameIndex attributeNames;
    
    static {
        // Attribute and child names share one index: 0 is the count attribute and 1 the border
        // child, so each handler accepts only its own slot.
        attributeNames = new NameIndex("count", "border");
    }
    
    public Columns2(final XmlReader reader) {
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (Columns2.attributeNames.indexOf(name)) {
                    case 0: {
                        Columns2.this.count = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader current) {
                // Matches on the constructor's reader rather than the handler argument; each
                // border child becomes a CellBordersElement appended in document order.
                switch (Columns2.attributeNames.indexOf(reader.getLocalName())) {
                    case 1: {
                        final CellBordersElement cellBorders = new CellBordersElement(reader);
                        Columns2.this.items.addItem(cellBorders);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public Columns2() {
        this.resetDefaults();
    }
    
    /**
     * Both constructors call this, so a missing count attribute leaves the unset marker and the
     * border list exists before any child is added.
     */
    private void resetDefaults() {
        this.count = 4294967295L;
        this.items = new ItemList<CellBordersElement>();
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        if ((this.count & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("count", Convert.toString(this.count));
        }
        // The finally block disposes the iterator when it implements Disposable, even if writing a
        // border throws.
        final Iterator iterator = this.items.getIterator();
        try {
            while (iterator.hasNext()) {
                final CellBordersElement cellBorders = (CellBordersElement)iterator.next();
                cellBorders.writeElement("ssml", writer, "border");
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
