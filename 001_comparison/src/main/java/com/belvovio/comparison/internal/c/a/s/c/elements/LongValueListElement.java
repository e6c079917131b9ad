/*
 * Holds an ordered list of index values. Each value is read from the val attribute of an idx
 * child, and writeElement writes each back as a cx:idx child in the same order. Values kept as
 * long can hold the full unsigned 32-bit range.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.common.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlReader;

import java.util.Iterator;

public final class LongValueListElement extends OdfElementBase {

    private ItemList<Long> values;

    public LongValueListElement(XmlReader reader) {
        this();

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Children other than idx return false and are left to parseChildren. Repeated idx
                // children each add a value, so duplicates are kept.
                switch (IDX_LOOKUP.indexOf(reader.getLocalName())) {
                    case 0:
                        // The parsed int is masked to its low 32 bits as an unsigned number. For
                        // example, val "-1" becomes 4294967295 rather than -1.
                        long idxValue = (long) XmlConvert.parseInt(reader.getAttribute("val")) & 0xFFFFFFFFL;

                        values.addItem(idxValue);
                        return true;

                    default:
                        return false;
                }

            }
        });

    }

    /**
     * Also run first by the reading constructor through this(), so the list exists before any idx
     * child is added.
     */
    public LongValueListElement() {
        values = new ItemList<Long>();
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        // The iterator is disposed in finally when it supports Disposable, so this happens even if
        // writing throws partway through the list.
        Iterator iter = values.getIterator();
        try {
            while (iter.hasNext()) {
                long v = TypeChecks.unbox(iter.next(), long.class);
                // The cx prefix is fixed for the children, whatever prefix is passed in for the
                // outer element.
                writer.writeStartElement("cx", "idx", null);

                writer.writeAttributeString("val", XmlConvert.formatLong(v));
                writer.writeEndElement();
            }
        } finally {
            if (TypeChecks.isInstance(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final void addValue(long value) {
        values.addItem(value);
    }

    /**
     * The list is turned into a primitive array through Compare.toLongArray; values keep their
     * insertion order.
     */
    public final long[] getValues() {
        return Compare.toLongArray(values);
    }

    private static final NameIndex IDX_LOOKUP = new NameIndex(
            "idx"
    );
}
