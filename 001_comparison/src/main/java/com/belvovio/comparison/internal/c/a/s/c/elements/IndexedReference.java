/*
 * Holds an element with an unsigned idx attribute and a text value, read from an XmlReader and
 * written back as the element with idx and the text inside. After the attributes, a non-empty
 * element is advanced by one node and that node's value becomes the name; idx is always written
 * and stays 0 when never set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.office.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.format.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class IndexedReference extends OdfElementBase {
    private long index;
    private String name;
    private static final NameIndex attributeNames;

    public IndexedReference(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (IndexedReference.attributeNames.indexOf(name)) {
                    case 0: {
                        IndexedReference.this.index = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // An empty element has no inner node, so name stays null.
        if (reader.isEmptyElement()) {
            return;
        }
        // Only a single read is made, so the name is the value of the first node inside the
        // element, and the reader is left on that node rather than on the end tag.
        reader.read();
        this.name = reader.getValue();
    }

    public IndexedReference() {
    }

    @Override
    public void writeTo(final String ns, final XmlWriter writer, final String name) {
        writer.writeStartElement(ns, name, null);
        // idx is written even when it is 0; there is no default to omit.
        writer.writeAttribute("idx", XmlConvert.formatLong(this.index));
        writer.writeString(this.name);
        writer.writeEndElement();
    }

    public final long getIndex() {
        return this.index;
    }

    public final void setIndex(long value) {
        this.index = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    static {
        attributeNames = new NameIndex("idx");
    }
}
