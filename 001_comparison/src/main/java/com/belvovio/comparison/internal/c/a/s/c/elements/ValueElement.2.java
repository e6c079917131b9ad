/*
 * Stores a single "val" attribute as an integer code from TabAlignEnum and writes it back as the
 * matching name; child content is skipped on reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ValueElement extends OdfElementBase {
    private int value;
    private static final NameIndex NAMES = new NameIndex("val");

    public ValueElement() {
    }

    public ValueElement(final XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (ValueElement.NAMES.indexOf(name)) {
                    case 0: {
                        ValueElement.this.value = TabAlignEnum.indexOf(value);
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

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // val is written every time, so an element made with the default constructor writes
        // TabAlignEnum.nameOf(0).
        writer.writeAttribute("val", TabAlignEnum.nameOf(this.value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * setValue takes the integer code, not the name; the code is turned into a name through
     * TabAlignEnum.nameOf only when the element is written.
     */
    public final void setValue(final int value) {
        this.value = value;
    }
}
