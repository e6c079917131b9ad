/*
 * Collects repeated outline-level-style children into a list in input order and writes each back
 * under the text prefix. resetDefaults creates the list before parsing, so the handler can append
 * to it. An element with no such children writes an empty container.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

// Holds a list of outline-level-style child elements.
public class OutlineLevelStyles extends OdfElementBase {
    private ItemList<ListLevel> outlineStyles;

    private static final NameIndex attrNames = new NameIndex("outline-level-style");

    public OutlineLevelStyles(XmlReader reader) {
        resetDefaults();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (attrNames.indexOf(reader.getLocalName())) {
                    case 0:
                        ListLevel listLevel = new ListLevel(reader);
                        // Every occurrence is appended, so duplicates are kept rather than
                        // replaced.
                        outlineStyles.addItem(listLevel);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public OutlineLevelStyles() {
        resetDefaults();
    }

    private void resetDefaults() {
        outlineStyles = new ItemList<ListLevel>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // The enumerator is untyped, so each item is cast back to ListLevel as it is written.
        Iterator iterator = outlineStyles.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((ListLevel) iterator.next()).writeElement("text", writer, "outline-level-style");
            }
        } finally {
            // The finally block disposes the iterator when it implements Disposable, even if a
            // child write throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
