/*
 * Reads and writes an element with an unsigned ptCount attribute, an optional name and a list of
 * pt children held as IndexedReference objects. Reading collects every pt in document order, and
 * addPoint appends new ones for code that builds the element. ptCount is a separate stored value:
 * adding points does not update it, so callers keep it in step through setPointCount.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.documents.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.documents.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.documents.runtime.system.xml.XmlReader;

import java.util.Iterator;

public class NumberingLevelItem extends OdfElementBase {

    /**
     * Held in a long and written as unsigned text; starts at 0 when no attribute is read.
     */
    private long pointCount;
    private String name;
    private ItemList<IndexedReference> points;
    /**
     * Indexes 0 and 1 are attributes; 2 is the only child element.
     */
    private static final NameIndex NAMES = new NameIndex("ptCount", "name", "pt");

    public NumberingLevelItem(XmlReader reader) {
        // The list must exist before parseChildren adds points to it.
        initPoints();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (NAMES.indexOf(localName)) {
                    case 0:
                        NumberingLevelItem.this.pointCount = parseUnsignedLong(value);
                        return true;
                    case 1:
                        NumberingLevelItem.this.name = value;
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        IndexedReference reference = new IndexedReference(reader);
                        NumberingLevelItem.this.points.addItem(reference);
                        // Each repeated pt element adds one more entry.
                        return true;
                }
                // Other child names are reported as not handled.
                return false;
            }
        });
    }

    public NumberingLevelItem() {
        initPoints();
    }

    private void initPoints() {
        this.points = new ItemList<IndexedReference>();
    }

    @Override
    public void writeTo(String namespace, XmlWriter writer, String localName) {
        writer.writeStartElement(namespace, localName, null);
        // ptCount is written even when 0; a newly built item writes ptCount="0".
        writer.writeAttribute("ptCount", ValueConverter.toUnsignedString(this.pointCount));
        // name is optional and is omitted while null.
        if (this.name != null) {
            writer.writeAttribute("name", this.name);
        }
        Iterator<IndexedReference> iterator = this.points.getItemIterator();
        try {
            while (iterator.hasNext()) {
                IndexedReference point = iterator.next();
                // Points use the fixed "cx" prefix, whatever namespace the parent was given.
                point.writeTo("cx", writer, "pt");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Creates an empty point, appends it after the existing points and returns it for the caller
     * to fill in.
     */
    public final IndexedReference addPoint() {
        IndexedReference point = new IndexedReference();
        this.points.addItem(point);
        return point;
    }

    public final long getPointCount() {
        return this.pointCount;
    }

    /**
     * The value is not checked against the number of points held.
     */
    public final void setPointCount(long value) {
        this.pointCount = value;
    }

    public final IndexedReference[] getPoints() {
        return this.points.toArray(new IndexedReference[0]);
    }
}
