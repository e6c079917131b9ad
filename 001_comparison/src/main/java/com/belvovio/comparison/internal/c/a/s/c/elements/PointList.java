/*
 * Keeps an ordered list of DiagramPointElement children, filled from pt elements by the reader
 * constructor or through addPoint. writeElement writes each point back as a pt element under the
 * dgm prefix, in list order. Both constructors create the list first, so points is never null, and
 * an empty list writes an element with no children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.system.array.a.XmlReader;

import java.util.Iterator;

public class PointList extends OdfElementBase {
    private ItemList<DiagramPointElement> points;
    private static final NameIndex ELEMENT_NAMES = new NameIndex(new String[]{
            "pt"
    });

    public PointList(XmlReader reader) {
        resetDefaults();

        // Every pt child is appended in document order; other children return false and are left
        // to parseChildren.
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        DiagramPointElement point = new DiagramPointElement(reader);
                        PointList.this.points.addItem(point);
                        return true;
                }
                return false;
            }
        });
    }

    public PointList() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.points = new ItemList<>();
    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String name) {
        writer.writeStartElement(namespace, name, null);

        // The iterator is disposed in the finally block when it implements Disposable, so disposal
        // also happens if writing a point throws.
        Iterator pointsIterator = this.points.getEnumerator();
        try {
            while (pointsIterator.hasNext()) {
                DiagramPointElement point = (DiagramPointElement) pointsIterator.next();
                point.writeElement("dgm", writer, "pt");
            }
        } finally {
            if (TypeChecks.isInstanceOf(pointsIterator, Disposable.class)) {
                ((Disposable) pointsIterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final void addPoint(DiagramPointElement point) {
        this.points.addItem(point);
    }

    /**
     * Returns the points in the order they were added or parsed.
     */
    public final DiagramPointElement[] getPoints() {
        return this.points.toArray(new DiagramPointElement[0]);
    }
}
