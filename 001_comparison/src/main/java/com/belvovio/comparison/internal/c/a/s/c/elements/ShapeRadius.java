/*
 * Holds one radius attribute parsed as an unsigned 16-bit number; it defaults to 10 and is written
 * only when it differs from that default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.engine.runtime.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.engine.runtime.lang.xml.XmlReader;

public class ShapeRadius extends OdfElementBase {
    private int radius;

    private static final NameIndex ATTRIBUTES = new NameIndex("radius");

    public ShapeRadius(XmlReader xmlReader) {
        initDefaults();
        parseAttributes(xmlReader, (name, value) ->
        {
            switch (ATTRIBUTES.lookup(name)) {
                case 0:
                    radius = ValueConverter.toUInt16(value);

                    return true;
            }
            return false;
        });
        skipChildren(xmlReader);
    }

    public ShapeRadius() {
        super();
        initDefaults();
    }

    private void initDefaults() {
        this.radius = 10;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The mask keeps the low 16 bits before the comparison. Example: a parsed radius of 25
        // gives 25 & 65535 = 25, which is not 10, so radius="25" is written; the default of 10 is
        // omitted.
        if ((this.radius & 65535) != 10)
            writer.writeAttribute("radius", ValueConverter.fromUInt16(this.radius));
        writer.writeEndElement();
    }
}
