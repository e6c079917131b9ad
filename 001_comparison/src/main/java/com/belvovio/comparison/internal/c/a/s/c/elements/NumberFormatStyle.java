/*
 * Holds a number style code and an optional calendar name for one number-format element. Both
 * constructors first set the style to the code for "short". The XML constructor then overwrites
 * the style and the calendar from attributes and skips any children. writeTo omits the style while
 * it still equals that code and writes the calendar only when it is set, so a default instance
 * writes an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.document.system.lang.common.XmlReader;

/**
 * A number format part with style and calendar attributes.
 */
public class NumberFormatStyle extends OdfElementBase {
    private int numberStyle;
    private String calendar;

    /**
     * Computed once by parsing "short". This code is both the starting value and the value that
     * writeTo leaves out.
     */
    public static final int SHORT_STYLE_INDEX = LengthModeEnum.parse("short");

    private static final NameIndex CHILD_NAMES = new NameIndex(
            "number:style",
            "number:calendar");

    public NumberFormatStyle(final XmlReader reader) {
        this.initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (CHILD_NAMES.indexOf(attrName)) {
                    case 0:
                        // An unrecognized style keyword becomes whatever LengthModeEnum.parse
                        // returns for it, not the "short" default.
                        numberStyle = LengthModeEnum.parse(attrValue);
                        break;
                    case 1:
                        calendar = attrValue;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        skipChildren(reader);
    }

    private void initDefaults() {
        this.numberStyle = SHORT_STYLE_INDEX;
    }

    public NumberFormatStyle() {
        this.initDefaults();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String tagName) {
        writer.writeStartElement(prefix, tagName, null);
        if (numberStyle != SHORT_STYLE_INDEX) {
            writer.writeAttribute("number:style", LengthModeEnum.format(numberStyle));
        }
        if (calendar != null) {
            // Before number:calendar is written, the datastyle namespace URI is bound to the
            // number prefix on this element if the writer has no prefix in scope for it, so the
            // prefix used next has a declaration.
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
                writer.writeAttributeNs("xmlns", "number", null,
                        "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            writer.writeAttribute("number:calendar", calendar);
        }
        writer.writeEndElement();
    }
}
