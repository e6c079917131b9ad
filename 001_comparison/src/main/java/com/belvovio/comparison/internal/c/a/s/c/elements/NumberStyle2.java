/*
 * Holds a number style code and an optional calendar name for a data-style element. The code is
 * parsed and formatted through LengthModeEnum and defaults to the code of "short"; it is written
 * only when it differs from that default. Children are skipped on read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class NumberStyle2 extends OdfElementBase {

    private int numberStyle;
    private String calendar;

    /**
     * Computed once when the class loads. Both initDefaults and writeTo compare against it.
     */
    public static final int defaultStyle = LengthModeEnum.parse("short");

    private final static NameIndex attributeNames = new NameIndex("number:style", "number:calendar");

    public NumberStyle2(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0: {
                        numberStyle = LengthModeEnum.parse(attrValue);
                        return true;
                    }
                    case 1: {
                        calendar = attrValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }

            }
        });
        skipChildren(reader);
    }

    public NumberStyle2() {
        initDefaults();
    }

    private void initDefaults() {

        this.numberStyle = defaultStyle;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {

        writer.writeStartElement(prefix, localName, null);

        // A style read as "short" equals the default, so it is not written back even when it was
        // explicit in the input.
        if (this.numberStyle != defaultStyle) {

            writer.writeAttribute("number:style", LengthModeEnum.format(this.numberStyle));

        }
        if (this.calendar != null) {

            // Declares the datastyle namespace on this element when the writer has no prefix bound
            // to it yet. The declaration comes before the attribute, so the number:calendar
            // attribute written next has its prefix defined.
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
                writer.writeAttributeString("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");

            }
            writer.writeAttribute("number:calendar", this.calendar);

        }
        writer.writeEndElement();

    }

}
