/*
 * Reads and writes a range marker element made of two unsigned bounds, carried as the sb and eb
 * attributes, and a t child holding text. The reader constructor fills the fields from the
 * attributes and then from the children, and writeTo writes the same three values back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.common.system.array.xml.NumberUtil;
import com.belvovio.comparison.internal.core.lib.common.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Manage Range Marker Element.
 */
public class RangeMarker extends OdfElementBase {
    private long startBound;
    private long endBound;
    private String text;


    /**
     * One name table serves both passes: indexes 0 and 1 are matched only as attribute names and
     * index 2 only as a child name, so an attribute named t falls to the default branch.
     */
    private static final NameIndex ATTRS = new NameIndex("sb", "eb", "t");

    /**
     * Initializes a new instance of the {@link RangeMarker} class.
     * @param reader XML reader.
     */
    public RangeMarker(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                switch (ATTRS.indexOf(name)) {
                    case 0:
                        // The bounds are kept in a signed long and written back through
                        // NumberUtil.toUnsignedString, so reading and writing both treat them as
                        // unsigned.
                        startBound = parseUnsignedLong(value);
                        return true;

                    case 1:
                        endBound = parseUnsignedLong(value);
                        return true;

                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean readChild(XmlReader element) {
                switch (ATTRS.indexOf(reader.getLocalName())) {
                    case 2:
                        text = reader.readText();
                        // When the t element has content, the loop keeps advancing and appending
                        // each further readText result until the reader reports node type 15.
                        if (!reader.isEmptyElement())
                            while (true)
                                if (reader.getNodeType() == 15)
                                    break;
                                else {
                                    reader.moveNext();
                                    text = StringUtil.concat(text, reader.readText());
                                }

                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new instance of the {@link RangeMarker} class.
     */
    public RangeMarker() {
    }

    /**
     * Write to specified writer.
     * @param prefix the prefix of the element.
     * @param writer XML writer to write into.
     * @param name name of the element.
     */
    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // Both bounds are written in every case, so a marker that never had sb or eb set writes 0
        // for each.
        writer.writeAttribute("sb", NumberUtil.toUnsignedString(startBound));
        writer.writeAttribute("eb", NumberUtil.toUnsignedString(endBound));
        writeText("ssml", writer, "t", text, true);

        writer.writeEndElement();
    }

}
