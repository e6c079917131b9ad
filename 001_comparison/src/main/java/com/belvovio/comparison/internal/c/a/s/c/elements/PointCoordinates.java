/*
 * Holds an x and a y double read from child elements of the same names. Each starts as NaN, so an
 * absent child stays NaN, and both are written back as text children under the cdr prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.format.model.platform.system.xml.Converter;
import com.belvovio.comparison.internal.engine.format.model.platform.system.xml.XmlReader;

public class PointCoordinates extends OdfElementBase {

    private double x;
    private double y;

    public PointCoordinates(XmlReader reader) {
        init();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        // The child's text is a node of its own, so read() moves onto it before
                        // getValue and parseDouble take the number.
                        reader.read();
                        PointCoordinates.this.x = parseDouble(reader.getValue());
                        break;
                    }
                    case 1: {
                        reader.read();
                        PointCoordinates.this.y = parseDouble(reader.getValue());
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public PointCoordinates() {
        init();
    }

    /**
     * NaN is the unset state, distinct from any parsed number, including 0.
     */
    private void init() {
        this.x = Double.NaN;
        this.y = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Both coordinates are written on every call, NaN ones included, and always with the cdr
        // prefix whatever prefix the caller passes for the outer element.
        writeText("cdr", writer, "x", Converter.formatDouble(this.x), false);
        writeText("cdr", writer, "y", Converter.formatDouble(this.y), false);
        writer.writeEndElement();
    }

    public final double getX() {
        return x;
    }

    public final void setX(double x) {
        this.x = x;
    }

    public final double getY() {
        return y;
    }

    public final void setY(double y) {
        this.y = y;
    }

    private static final NameIndex NAMES = new NameIndex(
            "x",
            "y"
    );
}
