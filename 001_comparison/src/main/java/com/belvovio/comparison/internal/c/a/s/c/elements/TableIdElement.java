/*
 * Reads and writes an element whose only data is a table:id attribute, matched and written by that
 * full prefixed name as a single string.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.ooxml.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TableIdElement extends ElementBase
{
    private String tableId;
    
    public TableIdElement(final XmlReader reader) {
        super();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                // Only an attribute named exactly "table:id" is kept, and any other name returns
                // false.
                switch (TableIdElement.CHILD_NAMES.indexOf(name)) {
                    case 0: {
                        TableIdElement.this.tableId = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child elements are skipped so that the reader ends past this element.
        this.skipChildren(reader);
    }
    
    public TableIdElement() {
    }
    
    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String tag) {
        writer.writeStartElement(ns, tag, null);
        // The attribute is left out when no id was read or set.
        if (this.tableId != null) {
            writer.writeAttribute("table:id", this.tableId);
        }
        writer.writeEndElement();
    }
    
    private static final NameIndex CHILD_NAMES;
    
    static {
        CHILD_NAMES = new NameIndex("table:id");
    }
}
