/*
 * Reads an element's draw:id, svg:x, svg:y and draw:align attributes and writes them back. The id
 * is kept as a long, the coordinates as raw text, and the alignment as an integer code converted
 * through AlignmentValues. Defaults are set before parsing, so a missing draw:align leaves align
 * at 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.engine.office.system.lang.util.NumberFormatter;
import com.belvovio.comparison.internal.lib.engine.office.system.lang.util.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class PositionedShape extends OdfElementBase {
    private long id;
    private String x;
    private String y;
    private int align;

    private static final NameIndex ATTR_NAMES = new NameIndex(
        "draw:id", "svg:x", "svg:y", "draw:align");

    public PositionedShape(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (ATTR_NAMES.indexOf(attrName)) {
                    case 0:
                        // parseUnsignedLong produces the long kept in id, and writeTo turns it
                        // back into text with NumberFormatter.formatLong.
                        id = parseUnsignedLong(attrValue);
                        return true;

                    case 1:
                        x = attrValue;
                        return true;

                    case 2:
                        y = attrValue;
                        return true;

                    case 3:
                        align = AlignmentValues.parse(attrValue);
                        return true;

                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public PositionedShape() {
        initDefaults();
    }

    private void initDefaults() {
        align = 0;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("draw:id", NumberFormatter.formatLong(id));
        writer.writeAttribute("svg:x", x);
        writer.writeAttribute("svg:y", y);
        // An align of 0, which is the default from initDefaults, leaves draw:align out of the
        // output. Any other code is written through AlignmentValues.format. The other three
        // attributes are written on every call.
        if (align != 0) {
            writer.writeAttribute("draw:align", AlignmentValues.format(align));
        }

        writer.writeEndElement();
    }
}
