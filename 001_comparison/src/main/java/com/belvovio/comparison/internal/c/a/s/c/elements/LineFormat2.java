/*
 * Reads and writes a border-line element with a style attribute and an optional color child,
 * written under "ssml". Style is held as the int code from BorderStyleValues and defaults to the
 * code for "none". It is only written when it differs from that code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class LineFormat2 extends OdfElementBase {

    private int style;
    private ColorChoice color;
    /**
     * Code for "none", computed once when the class loads. It serves both as the default and as
     * the marker for leaving the style out on write.
     */
    public static final int NONE = BorderStyleValues.parseBorderStyle("none");
    /**
     * Position 0 is used as an attribute name and position 1 as a child element name.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("style", "color");

    public LineFormat2(final XmlReader reader) {
        super();
        // Sets the "none" default before parsing, so a missing style attribute reads as "none".
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attributeName, final String attributeValue) {
                switch (LineFormat2.CHILD_NAMES.indexOf(attributeName)) {
                    case 0: {
                        style = BorderStyleValues.parseBorderStyle(attributeValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                switch (LineFormat2.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 1: {
                        color = new ColorChoice(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public LineFormat2() {
        super();
        initDefaults();
    }

    private void initDefaults() {
        style = LineFormat2.NONE;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tagName) {
        writer.writeStartElement(prefix, tagName, null);
        // A style explicitly parsed as "none" is also omitted, since it cannot be told apart from
        // the default.
        if (style != LineFormat2.NONE) {
            writer.writeAttributeString("style", BorderStyleValues.formatBorderStyle(style));
        }
        if (color != null) {
            color.writeElement("ssml", writer, "color");
        }
        writer.writeEndElement();
    }
}
