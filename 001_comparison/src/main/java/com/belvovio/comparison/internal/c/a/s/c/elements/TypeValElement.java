/*
 * Reads an element with w:type and w:val attributes, ignores its children, and writes the two
 * attributes back; writeElement omits w:type when it is 0 and w:val when it is null, so missing
 * attributes stay missing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TypeValElement extends OdfElementBase {
    private int type;
    private String value;

    public TypeValElement(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Names are matched against the index's own spellings, "w:type" and "w:val". Any
                // other name returns false.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        type = (TextEnum.parseValue(value));
                        return true;
                    }
                    case 1: {
                        // The outer qualifier is needed because the handler's value parameter
                        // hides the field of the same name.
                        TypeValElement.this.value = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child content is skipped and not stored, so it never appears in the written element.
        skipChildren(reader);
    }

    public TypeValElement() {
        initDefaults();
    }

    private void initDefaults() {
        // 0 is the value writeElement treats as unset.
        type = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (type != 0) {
            writer.writeAttribute("w:type", TextEnum.formatValue(type));
        }
        if (value != null) {
            writer.writeAttribute("w:val", value);
        }

        writer.writeEndElement();
    }

    /**
     * A name's position in this table is its case number in the attribute handler.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "w:type",
            "w:val"
    );
}
