/*
 * Reads and writes a text-wrap setting: a wrap side code, left and right distances and an optional
 * wrap polygon child. The distances use all 32 bits set as an unset marker and are written only
 * when another value was read or stored.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.bundled.office.core.platform.system.xml.NumberConvert;
import com.belvovio.comparison.internal.bundled.office.core.platform.system.xml.XmlReader;

/**
 * Specifies how text wraps around a shape.
 */

public class TextWrapElement extends OdfElementBase {
    private int wrapText;
    private long distL;
    private long distR;
    private PathData wrapPolygon;

    private static final NameIndex attrKeys = new NameIndex("wrapText", "distL", "distR", "wrapPolygon");

    public TextWrapElement(XmlReader reader) {
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attrKeys.indexOf(name)) {
                    case 0:
                        wrapText = SideCodec.parseSide(value);
                        return true;
                    case 1:
                        distL = parseUnsignedLong(value);
                        return true;
                    case 2:
                        distR = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Only case 3 is handled, so wrapPolygon is the one recognised child and every
                // other name returns false.
                switch (attrKeys.indexOf(reader.getLocalName())) {
                    case 3:
                        // When the element has no wrapPolygon child, this field stays null and no
                        // polygon is written.
                        wrapPolygon = new PathData(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public TextWrapElement() {
        resetDefaults();

        // Starts with an empty polygon so that writeElement writes one.
        wrapPolygon = new PathData();
    }

    private void resetDefaults() {
        wrapText = 0;
        // 0xFFFFFFFF marks a distance as absent, and a parsed distance replaces it.
        distL = 0xFFFFFFFFL;
        distR = 0xFFFFFFFFL;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);

        // The wrap side is always written, even at its default of 0.
        writer.writeAttribute("wrapText", SideCodec.formatSide(wrapText));

        // Masking to the low 32 bits allows a comparison against the unset marker. For example, a
        // distL of 0 is written as 0, while the marker itself is omitted.
        if ((distL & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("distL", NumberConvert.formatUnsignedLong(distL));

        if ((distR & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("distR", NumberConvert.formatUnsignedLong(distR));

        if (wrapPolygon != null)
            wrapPolygon.writeElement("wp", writer, "wrapPolygon");

        writer.endElement();
    }
}
