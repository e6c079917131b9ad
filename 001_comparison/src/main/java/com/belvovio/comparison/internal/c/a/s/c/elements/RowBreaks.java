/*
 * Models a page-break table: two unsigned counters and an ordered list of break entries read from
 * brk children. The reading constructor sets zero defaults, then fills the counters from
 * attributes and the list from children. writeElement writes the counters back unchanged and
 * writes each entry as "brk" with the "ssml" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;

import java.util.Iterator;

/// <summary>
/// Table of page breaks with count, manualBreakCount and brk children
/// class RowBreaks
/// 
/// </summary>
public class RowBreaks extends OdfElementBase {
    /**
     * The counters hold exactly what was read or left at 0. Nothing recomputes them from the
     * breaks list, so adding entries does not change count.
     */
    private long count;
    private long manualBreakCount;

    /**
     * Break entries
     * 
     */
    private com.belvovio.comparison.internal.c.a.s.a.a.ItemList<ColumnElement> breaks;

    public RowBreaks(com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Indices 0 and 1 are the counter attributes and index 2 is the brk child; a child
                // named like a counter falls to default.
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        count = parseUnsignedLong(value);
                        return true;
                    }
                    case 1: {
                        manualBreakCount = parseUnsignedLong(value);
                        return true;
                    }
                    default:
                        return false;

                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader current) {
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 2: {
                        // Each brk child is parsed into a ColumnElement and appended, so
                        // duplicates and document order are kept.
                        ColumnElement column = new ColumnElement(reader);
                        breaks.addItem(column);
                        return true;
                    }
                    default:
                        return false;

                }
            }
        });
    }

    public RowBreaks() {
        initDefaults();
    }

    private void initDefaults() {
        count = 0;
        manualBreakCount = 0;
        breaks = new com.belvovio.comparison.internal.c.a.s.a.a.ItemList<ColumnElement>();
    }

    /**
     * Page breaks
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        // Only the low 32 bits are tested. A count of 0 is omitted, and a count of 3 writes "3".
        if ((count & 0xffffffffL) != 0)
            writer.writeAttributeString("count", ValueConverter.toUnsignedString(count));

        // Number of manual breaks
        if ((manualBreakCount & 0xffffffffL) != 0)
            writer.writeAttributeString("manualBreakCount", ValueConverter.toUnsignedString(manualBreakCount));

        // Entries are written in list order, and the iterator is disposed in the finally block
        // even if a write throws.
        Iterator iterator = breaks.getIterator();
        try {
            while (iterator.hasNext()) {
                ColumnElement item = (ColumnElement) iterator.next();
                item.writeElement("ssml", writer, "brk");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        writer.writeEndElement();
    }

    private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("count",
            "manualBreakCount", "brk");
}
