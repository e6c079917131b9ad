/*
 * Carries one spid attribute read from the input and writes it back under the com prefix, with the
 * DrawingML compatibility namespace URI declared on the element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ShapeCompatibility extends OdfElementBase {
    private String shapeId;

    private static final NameIndex keys = new NameIndex(new String[]{"spid"});

    public ShapeCompatibility(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (keys.indexOf(name)) {
                    case 0:
                        shapeId = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        // Any child content is consumed and discarded, so only spid survives a read and write
        // round trip.
        skipChildren(reader);
    }

    public ShapeCompatibility() {
    }

    public final String getShapeId() {
        return shapeId;
    }

    public final void setShapeId(String value) {
        shapeId = value;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elemName) {
        // The prefix argument is not used; the element always carries the com prefix and its
        // namespace URI.
        writer.startElement("com", elemName, "http://schemas.openxmlformats.org/drawingml/2006/compatibility");
        writer.writeAttribute("spid", shapeId);
        writer.endElement();
    }
}
