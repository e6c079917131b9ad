/*
 * Holds a list of math containers, read from "e" child elements and written back as m:e children
 * inside one element named by the caller. Reading creates the empty list and then appends one
 * container for each matching child. addEntry appends an empty container for content built in
 * code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shapes.collections.lists.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.shapes.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

import java.util.Iterator;

public class MathEntries extends OdfElementBase {
    /**
     * Never null after either constructor, because initDefaults creates it.
     */
    private ItemList<OMathContainer> entries;

    private static final NameIndex ATTRIBUTE_NAMES =
            new NameIndex("e");

    public MathEntries(final XmlReader reader) {
        initDefaults();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleReader(XmlReader childReader) {
                // Only the local name "e" (index 0) is taken. Other children return false and are
                // left to parseChildren.
                final int index = ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
                switch (index) {
                    case 0:
                        final OMathContainer mathEntry = new OMathContainer(reader);
                        entries.addItem(mathEntry);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public MathEntries() {
        initDefaults();
    }

    private void initDefaults() {
        entries = new ItemList<>();
    }

    @Override
    public void writeContents(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);

        {
            // An empty list still produces the start and end element, with no children between
            // them.
            final Iterator<OMathContainer> enumerator = entries.getEnumerator();
            try {
                while (enumerator.hasNext()) {
                    final OMathContainer item = enumerator.next();
                    item.writeContents("m", writer, "e");
                }
            } finally {
                if (TypeChecks.isInstanceOf(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        writer.writeEndElement();
    }

    /**
     * Adds no duplicate check, since any number of entries is allowed.
     */
    public final OMathContainer addEntry() {
        final OMathContainer mathEntry = new OMathContainer();
        this.entries.addItem(mathEntry);
        return mathEntry;
    }

    /**
     * Returns the current entries as an array of OMathContainer.
     */
    public final OMathContainer[] getEntries() {
        return this.entries.toArray(new OMathContainer[0]);
    }
}
