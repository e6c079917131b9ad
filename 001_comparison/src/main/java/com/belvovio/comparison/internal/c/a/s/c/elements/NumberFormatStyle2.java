/*
 * Reads "number:style", converted through LengthModeEnum with the value parsed from "short" as
 * default, and a raw "number:calendar" string; child content is skipped. Writing leaves out a
 * style equal to that default and a null calendar.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.XmlReader;

public class NumberFormatStyle2 extends OdfElementBase {
    private int numberStyle;
    private String calendar;
    public static final int SHORT = LengthModeEnum.parse("short");

    /**
     * Both names keep their prefix, so matching compares the full prefixed text passed to the
     * handler.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("number:style", "number:calendar");

    public NumberFormatStyle2(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0:
                        // Only index 0 is converted; the calendar is kept as text with no check.
                        numberStyle = LengthModeEnum.parse(value);
                        return true;
                    case 1:
                        calendar = value;
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    public NumberFormatStyle2() {
        resetDefaults();
    }

    /**
     * Both constructors run this before parsing, so an absent style attribute leaves SHORT.
     */
    private void resetDefaults() {
        numberStyle = SHORT;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Because the default is omitted, an explicit number:style="short" in the input is not
        // written back; both forms read as the same value.
        if (numberStyle != SHORT)
            writer.writeAttribute("number:style", LengthModeEnum.format(numberStyle));
        if (calendar != null) {
            // The data-style namespace is declared with the number prefix only when the writer has
            // no prefix bound to that URI yet, and only when a calendar is written.
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null)
                writer.writeNamespacedAttribute("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            writer.writeAttribute("number:calendar", calendar);
        }
        writer.writeEndElement();
    }
}
