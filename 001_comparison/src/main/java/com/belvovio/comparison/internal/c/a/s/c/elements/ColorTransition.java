/*
 * Holds a pair of colour strings taken from the "tocolor" and "fromcolor" attributes of an
 * element, and writes them back as attributes of a new element. The reading constructor matches
 * attribute names against a fixed table and stores the raw text without converting it. Any child
 * content goes to skipChildren instead of being kept. The setters let callers fill in or change
 * either value before writeTo runs.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.engine.office.system.lang.util.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ColorTransition extends OdfElementBase {
    private String toColor;
    private String fromColor;

    private static final NameIndex COLOR_NAMES = new NameIndex(
        "tocolor", "fromcolor");

    public ColorTransition (XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                // Index 0 and 1 follow the order of the table. Any other name returns false, so
                // only these two attributes are stored.
                switch (COLOR_NAMES.indexOf(attrName)) {
                    case 0:
                        toColor = attrValue;
                        return true;

                    case 1:
                        fromColor = attrValue;
                        return true;

                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public ColorTransition() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Both attributes are written on every call, in this order.
        writer.writeAttribute("tocolor", toColor);
        writer.writeAttribute("fromcolor", fromColor);
        writer.writeEndElement();
    }

    public final String getToColor() {
        return toColor;
    }

    public final void setToColor(String toColor) {
        this.toColor = toColor;
    }

    public final String getFromColor() {
        return fromColor;
    }

    public final void setFromColor(String fromColor) {
        this.fromColor = fromColor;
    }
}
