/*
 * Holds a list of numFmt children plus an optional count attribute. Parsing reads count as an
 * unsigned long and turns each numFmt child into a NumberFormat2. Writing emits count only when it
 * differs from the unset marker, then every stored format in order. addNumFmt lets callers build
 * new entries that are written after parsed ones.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.engine.formats.common.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.formats.common.system.array.io.NumberParser;
import com.belvovio.comparison.internal.engine.formats.common.system.array.io.XmlReader;

import java.util.Iterator;

public class NumberFormatList extends OdfElementBase {
    private long count;
    private ItemList<NumberFormat2> numFmts;
    /**
     * Index 0 is the attribute name and index 1 the child name; the two handlers rely on those
     * positions.
     */
    private static final NameIndex attributeNames = new NameIndex("count", "numFmt");

    public NumberFormatList(XmlReader reader) {
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (NumberFormatList.attributeNames.indexOf(localName)) {
                    case 0:
                        NumberFormatList.this.count = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader2) {
                // A child named "count" falls to default, so only numFmt children are stored.
                switch (NumberFormatList.attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        NumberFormat2 item = new NumberFormat2(reader);
                        NumberFormatList.this.numFmts.addItem(item);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public NumberFormatList() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        // 0xFFFFFFFF marks an unset count
        this.count = 4294967295L;
        this.numFmts = new ItemList<>();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // Only the low 32 bits are compared with the marker: setCount(-1) or 0x1FFFFFFFFL both
        // match and write no count, while 5 is written through formatLong.
        if ((this.count & 0xffffffffL) != 4294967295L) {
            writer.writeAttribute("count", NumberParser.formatLong(this.count));
        }
        Iterator iterator = this.numFmts.iterator();
        try {
            while (iterator.hasNext()) {
                NumberFormat2 item = (NumberFormat2) iterator.next();
                // Every entry goes out as numFmt with the "ssml" namespace argument, in stored
                // order.
                item.writeElement("ssml", writer, "numFmt");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Returns the new empty entry so the caller fills it in place; it is already in the list.
     */
    public final NumberFormat2 addNumFmt() {
        NumberFormat2 numberFormat = new NumberFormat2();
        this.numFmts.addItem(numberFormat);
        return numberFormat;
    }

    public final void setCount(long value) {
        this.count = value;
    }

    public final NumberFormat2[] getNumFmts() {
        return this.numFmts.toArray(new NumberFormat2[0]);
    }
}
