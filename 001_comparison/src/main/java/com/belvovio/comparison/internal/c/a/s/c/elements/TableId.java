/*
 * Holds a single table:id attribute, read from the reader and written back as the element's only
 * attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TableId extends OdfElementBase {
    private String tableId;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:id");

    public TableId(XmlReader xmlReader){
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        TableId.this.tableId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child content is read past and discarded, so it is not kept for writing.
        this.skipChildren(xmlReader);
    }

    public TableId() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // Written with no null check, so a TableId made with the empty constructor has a null id
        // at this point.
        xmlWriter.writeAttribute("table:id", this.tableId);
        xmlWriter.writeEndElement();
    }
}
