/*
 * Holds the single optional "w:original" attribute of an element, skips all children, and writes
 * the attribute back only when it was present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class OriginalElement extends OdfElementBase {
    private String original;
    /**
     * The attribute is read and written as "w:original".
     */
    private static final NameIndex ORIGINAL_KEYS = new NameIndex("w:original");

    public OriginalElement(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (OriginalElement.ORIGINAL_KEYS.indexOf(name)) {
                    case 0:
                        original = value;
                        return true;
                }
                return false;
            }
        });
        // Nested content is consumed and not stored, so writeTo always produces an element with no
        // children.
        skipChildren(reader);
    }

    public OriginalElement() {
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(elementPrefix, localName, null);
        // A null value means the attribute was absent on read or the no-argument constructor was
        // used.
        if (original != null) {
            writer.writeAttribute("w:original", original);
        }
        writer.writeEndElement();
    }


}
