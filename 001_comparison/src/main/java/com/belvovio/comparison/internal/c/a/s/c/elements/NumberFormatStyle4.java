/*
 * Reads a number-format element with textual, possessive-form, style and calendar attributes,
 * ignoring any children. It writes back only the attributes that differ from their defaults.
 * Before writing textual, possessive-form or calendar, it makes sure the writer has a prefix bound
 * to the namespace URI that attribute needs.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.shared.core.runtime.base.xml.XmlReader;
import com.belvovio.comparison.internal.engine.shared.core.runtime.base.xml.XmlValues;
import com.belvovio.comparison.internal.holder.NameIndex;

public class NumberFormatStyle4 extends OdfElementBase {
    private boolean textual;
    private boolean possessiveForm;
    private int style;
    private String calendar;
    /**
     * Parsed from "short". writeElement omits number:style when the stored style equals it.
     */
    public static final int DEFAULT_STYLE = LengthModeEnum.parse("short");
    private static final NameIndex ATTRIBUTE_NAMES =
            new NameIndex("number:textual", "number:possessive-form", "number:style", "number:calendar");

    public NumberFormatStyle4(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (NumberFormatStyle4.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        NumberFormatStyle4.this.textual = XmlValues.parseBoolean(value);
                        return true;
                    }
                    case 1: {
                        NumberFormatStyle4.this.possessiveForm = XmlValues.parseBoolean(value);
                        return true;
                    }
                    case 2: {
                        NumberFormatStyle4.this.style = LengthModeEnum.parse(value);
                        return true;
                    }
                    case 3: {
                        NumberFormatStyle4.this.calendar = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child content is skipped and not stored, so writing never reproduces any children.
        this.skipChildren(reader);
    }

    public NumberFormatStyle4() {
        this.initFields();
    }

    private void initFields() {
        this.textual = false;
        this.possessiveForm = false;
        this.style = DEFAULT_STYLE;
    }

    @Override
    public void writeElement(String tagName, XmlWriter writer, String name) {
        writer.writeStartElement(tagName, name, null);
        if (this.textual) {
            // If the writer has no prefix yet for the text namespace URI, it is declared under
            // odftext. The same check is repeated before possessive-form.
            if (writer.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.addNamespace("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            // Inside this branch textual is true, so the attribute is only ever written as "true".
            writer.writeAttribute("number:textual", this.textual ? "true" : "false");
        }
        if (this.possessiveForm) {
            if (writer.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.addNamespace("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:possessive-form", this.possessiveForm ? "true" : "false");
        }
        // style is written without any namespace check, unlike textual, possessive-form and
        // calendar.
        if (this.style != DEFAULT_STYLE) {
            writer.writeAttribute("number:style", LengthModeEnum.format(this.style));
        }
        if (this.calendar != null) {
            // Binds the datastyle namespace URI to the number prefix only when the writer has no
            // prefix for it yet.
            if (writer.findPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
                writer.addNamespace("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            writer.writeAttribute("number:calendar", this.calendar);
        }
        writer.endElement();
    }
}
