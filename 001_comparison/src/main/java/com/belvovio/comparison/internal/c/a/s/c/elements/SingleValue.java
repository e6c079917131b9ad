/*
 * Holds one unsigned number taken from a v attribute and writes it back as v, skipping any
 * children of the element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.common.runtime.system.text.NumberConverter;
import com.belvovio.comparison.internal.core.formats.common.runtime.system.text.XmlReader;

public class SingleValue extends OdfElementBase {

    private long value;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("v");

    public SingleValue(XmlReader reader) {
        ParseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attributeLocalName, String attributeValue) {
                switch (ATTRIBUTE_NAMES.indexOf(attributeLocalName)) {
                case 0:
                    // Kept in a long; if v is absent the field keeps its initial 0.
                    value = parseUnsignedLong(attributeValue);
                    return true;
                }
                return false;
            }
        });

        SkipChildren(reader);
    }

    public SingleValue() {

    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // Always written, so an element read without v, or built with the no-argument constructor,
        // comes out as v="0".
        writer.writeAttribute("v", NumberConverter.toLongString(value));
        writer.endElement();
    }
}
