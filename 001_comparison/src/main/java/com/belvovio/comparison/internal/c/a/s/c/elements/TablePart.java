/*
 * Keeps the relationship id from an "r:id" attribute and writes it back; child content is skipped
 * on reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TablePart extends OdfElementBase {
    private String relId;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("r:id");

    public TablePart() {
    }

    public TablePart(final XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (TablePart.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        TablePart.this.relId = value;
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
        // The r prefix must be bound to the relationships namespace before r:id is written, so the
        // declaration is added here, right after the start tag, but only when the writer has no
        // prefix for that namespace yet; if an enclosing element already declared it, nothing is
        // added.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // r:id is written unconditionally, even when no id was read or set.
        writer.writeAttribute("r:id", this.relId);
        writer.writeEndElement();
    }

    public final String getRelId() {
        return this.relId;
    }

    public final void setRelId(final String value) {
        this.relId = value;
    }
}
