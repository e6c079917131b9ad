/*
 * Wraps exactly one PointElement, which is read from a pt child and always written back as a:pt.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ValueHolder extends ElementBase {
    private PointElement point;
    private static final NameIndex pointKey;

    public ValueHolder(XmlReader reader) {
        // Set before parsing so that point is never null: without a pt child, an empty
        // PointElement is kept and still written.
        this.point = new PointElement();
        this.parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (ValueHolder.pointKey.indexOf(reader.getLocalName())) {
                    case 0:
                        // If several pt children appear, each replaces the one before it, so the
                        // last one wins.
                        ValueHolder.this.point = new PointElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ValueHolder() {
        this.point = new PointElement();
    }

    @Override
    public void writeElement(String ns, XmlWriter xw, String name) {
        xw.writeStartElement(ns, name, null);
        // The prefix is fixed at a, whatever ns was passed in.
        this.point.writeElement("a", xw, "pt");
        xw.writeEndElement();
    }

    /**
     * Returns the held instance itself, so callers can edit the point in place.
     */
    public final PointElement getPoint() {
        return this.point;
    }

    static {
        pointKey = new NameIndex(new String[]{"pt"});
    }
}
