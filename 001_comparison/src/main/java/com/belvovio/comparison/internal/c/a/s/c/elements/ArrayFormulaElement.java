/*
 * Holds an element with an optional boolean array attribute and a text value, read from an
 * XmlReader or built empty. Parsing fills the fields that writeElement then serializes, with array
 * emitted only when it is true.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ArrayFormulaElement extends OdfElementBase {
    private boolean array;
    private String text;
    private static final NameIndex attributeNames;

    static {
        attributeNames = new NameIndex("array");
    }

    public ArrayFormulaElement(XmlReader reader) {
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        array = XmlConvert.toBoolean(value);
                        return true;
                }
                return false;
            }
        });
        // A self-closing element has no content, so text stays null and the reader is not
        // advanced.
        if (reader.isEmptyElement()) {
            return;
        }
        // Only the single node right after the start tag supplies text, and its value is taken as
        // it is.
        reader.read();
        text = reader.getValue();
    }

    public ArrayFormulaElement() {
        initFields();
    }

    private void initFields() {
        array = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (array) {
            writer.writeAttributeString("array", array ? "1" : "0");
        }
        writer.writeString(text);
        writer.writeEndElement();
    }
}
