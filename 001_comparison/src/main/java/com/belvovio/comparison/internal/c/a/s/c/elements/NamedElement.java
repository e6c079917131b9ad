/*
 * Holds one optional svg:name attribute read from an XmlReader and writes it back on an element
 * whose prefix and name the caller supplies. Child content is skipped when reading and is never
 * written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class NamedElement extends ElementBase {
    /**
     * Null when the attribute was absent or the no-argument constructor was used; in that case
     * writeElement emits no svg:name.
     */
    private String name;
    private static final NameIndex NAME_KEY;

    public NamedElement(XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only svg:name matches; every other attribute returns false.
                switch (NAME_KEY.indexOf(name)) {
                    case 0:
                        NamedElement.this.name = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public NamedElement() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.name != null) {
            writer.writeAttributeString("svg:name", this.name);
        }

        writer.writeEndElement();
    }

    static {
        NAME_KEY = new NameIndex("svg:name");
    }
}
