/*
 * Reads and writes an element carrying a text style name and a display mode, ignoring any child
 * content. Display is kept as the int that NameStyle.parse returns and starts at the value for
 * "number". It is written back through NameStyle.toName only when it differs from that value, and
 * the style name is written only when set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shapes.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class TextDisplayStyle extends OdfElementBase {
    private java.lang.String styleName;
    private int display;

    public static final int DEFAULT_DISPLAY = NameStyle.parse("number");

    private static final NameIndex ATTRIBUTE_NAMES =
            new NameIndex("text:style-name", "text:display");

    public TextDisplayStyle(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                final int index = ATTRIBUTE_NAMES.indexOf(name);
                // Names are matched with their prefix. Any other attribute returns false and is
                // left to parseAttributes.
                switch (index) {
                    case 1:
                        display = NameStyle.parse(value);
                        return true;

                    case 0:
                        styleName = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        // Skips the children so the reader moves past this element's content without storing any
        // of it.
        skipChildren(reader);
    }

    public TextDisplayStyle() {
        initDefaults();
    }

    private void initDefaults() {
        display = DEFAULT_DISPLAY;
    }

    @Override
    public void writeContents(final java.lang.String prefix, final XmlWriter writer, final java.lang.String name) {
        writer.writeStartElement(prefix, name, null);

        if (styleName != null) {
            writer.writeAttribute("text:style-name", styleName);
        }
        // A display read as "number" equals the default and is therefore not written back.
        if (display != DEFAULT_DISPLAY) {
            writer.writeAttribute("text:display", NameStyle.toName(display));
        }

        writer.writeEndElement();
    }
}
