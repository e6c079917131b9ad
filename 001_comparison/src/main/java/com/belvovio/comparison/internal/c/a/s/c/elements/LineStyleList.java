/*
 * Holds an ordered list of line property sets read from ln child elements and writes them back as
 * a:ln elements. Callers can also append new empty entries and read them all. The reader
 * constructor parses children in document order, and the empty constructor starts with an empty
 * list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.engine.lib.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.lib.shapes.system.array.xml.XmlReader;

import java.util.Iterator;

public class LineStyleList extends OdfElementBase {
    private ItemList<LineProperties> lines;

    public LineStyleList(XmlReader reader) {
        // The list is created first because the parse handler appends to it.
        initLines();
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (LINE_NAME.indexOf(reader.getLocalName())) {
                    case 0:
                        LineProperties prop = new LineProperties(reader);
                        lines.addItem(prop);
                        break;
                    // Other child names return false and are left to parseChildren.
                    default:
                        return false;
                }
                return true;
            }
        });

    }

    public LineStyleList() {
        initLines();
    }

    private void initLines() {
        this.lines = new ItemList<LineProperties>();
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(elementPrefix, elementName, (String) null);
        Iterator<LineProperties> localIter = lines.getIterator();
        try {
            while (localIter.hasNext()) {
                LineProperties item = localIter.next();
                // Every entry is written as ln under the a prefix, in stored order, whatever
                // prefix the container uses.
                item.writeTo("a", writer, "ln");
            }
        } finally {
            if (TypeChecks.isInstanceOf(localIter, Disposable.class)) {
                ((Disposable) localIter).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * The new LineProperties is appended at the end and returned so the caller can fill it in. It
     * is written after all earlier entries.
     */
    public final LineProperties addLine() {
        LineProperties result = new LineProperties();
        lines.addItem(result);
        return result;
    }

    public final LineProperties[] getLines() {
        // Returns the entries in the order they were added; with no entries the array is empty.
        return lines.toArray(new LineProperties[0]);
    }

    private static final NameIndex LINE_NAME = new NameIndex("ln");
}
