/*
 * Holds a single "char" attribute. The reader constructor takes it from the element's attributes
 * and skips the children, and write emits an element that carries only that attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.base.shared.system.lang.xml.XmlReader;

public class BulletChar extends ElementBase {

    private String value;

    public BulletChar(XmlReader reader) {
        parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // CHAR_NAMES has one entry, so only "char" maps to case 0; every other attribute
                // is reported as not handled.
                switch (CHAR_NAMES.indexOf(name)) {
                    case 0:
                        BulletChar.this.value = value;
                        return true;
                    default:
                        return false;
                }
            }

        });

        skipChildren(reader);
    }

    /**
     * Leaves the value null until setChar is called.
     */
    public BulletChar() {
    }

    @Override
    public void write(final String prefix, XmlWriter writer, String localName) {

        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("char", value);
        writer.writeEndElement();
    }

    public final String getChar() {
        return value;
    }

    /**
     * Replaces the value that write emits.
     */
    public final void setChar(String ch) {
        value = ch;
    }

    private static final NameIndex CHAR_NAMES = new NameIndex(
            "char"
    );
}
