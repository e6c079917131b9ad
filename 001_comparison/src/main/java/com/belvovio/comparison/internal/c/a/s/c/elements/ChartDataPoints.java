/*
 * Holds one properties child and an ordered list of entry children, filled by parsing dPr and e
 * elements or through setProperties and addEntry. writeTo emits them as one element whose children
 * are dPr first, then every e in insertion order, all under the "m" prefix. Both constructors
 * create the entry list first, so addEntry, getEntries and writeTo never see a null list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ChartDataPoints extends OdfElementBase {
    private MathDelimiter properties;
    private com.belvovio.comparison.internal.core.documents.ooxml.collections.generic.ItemList<OMathContainer> entries;
    private static final com.belvovio.comparison.internal.holder.NameIndex tagNames = new com.belvovio.comparison.internal.holder.NameIndex("dPr", "e");

    public ChartDataPoints(com.belvovio.comparison.internal.core.documents.ooxml.system.runtime.xml.XmlReader reader) {
        initEntries();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.core.documents.ooxml.system.runtime.xml.XmlReader nested) {
                // A second dPr replaces the first because the field is simply reassigned. e
                // elements accumulate in document order. Unlisted names return false and are not
                // stored.
                switch (tagNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        properties = new MathDelimiter(reader);
                        break;
                    }
                    case 1: {
                        OMathContainer entry = new OMathContainer(reader);
                        entries.addItem(entry);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ChartDataPoints() {
        initEntries();
    }

    private void initEntries() {
        entries = new com.belvovio.comparison.internal.core.documents.ooxml.collections.generic.ItemList<OMathContainer>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // dPr is optional and written only when present. An empty entry list produces no e
        // children.
        if (properties != null) {
            properties.writeTo("m", writer, "dPr");
        }
        Iterator iterator = entries.itemIterator();
        try {
            while (iterator.hasNext()) {
                ((OMathContainer) iterator.next()).writeTo("m", writer, "e");
            }
        } finally {
            // Disposing in finally releases the iterator even if an entry's writeTo throws partway
            // through the list.
            if (com.belvovio.comparison.internal.holder.TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    public final void setProperties(MathDelimiter value) {
        properties = value;
    }

    public final void addEntry(OMathContainer entry) {
        entries.addItem(entry);
    }

    public final MathDelimiter getProperties() {
        return properties;
    }

    /**
     * Returns the entries as an array in the order they were added or parsed.
     */
    public final OMathContainer[] getEntries() {
        return entries.toArray(new OMathContainer[0]);
    }
}
