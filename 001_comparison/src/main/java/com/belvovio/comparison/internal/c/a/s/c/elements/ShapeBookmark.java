/*
 * Holds a bookmark that pairs a shape id with a bookmark name, read from two attributes and
 * written back as an element carrying both attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.bundled.office.shapes.system.array.util.NumericConverter;
import com.belvovio.comparison.internal.bundled.office.shapes.system.array.util.XmlReader;

public class ShapeBookmark extends OdfElementBase {
    private long spid;
    private String bmkName;

    public ShapeBookmark(final XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0:
                        // The parsed id is stored in a long and written back through formatLong.
                        spid = parseUnsignedLong(value);
                        return true;
                    case 1:
                        bmkName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Any nested child elements are skipped, so such content is dropped and not written back.
        skipChildren(reader);
    }

    public ShapeBookmark() {
    }

    @Override
    public void writeXml(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Both attributes are written on every call with no default check; a spid that was never
        // read is written from its initial value 0.
        writer.writeAttribute("spid", NumericConverter.formatLong(spid));
        writer.writeAttribute("bmkName", bmkName);
        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTES = new NameIndex
            (
                    "spid",
                    "bmkName"
            );
}
