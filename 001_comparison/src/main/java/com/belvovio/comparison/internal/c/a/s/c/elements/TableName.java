/*
 * Reads and writes a single table:name attribute and ignores any child content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TableName extends OdfElementBase {
    /**
     * The key is the full qualified name, and writeElement uses the same string as the attribute
     * name.
     */
    private static final NameIndex KEYS = new NameIndex("table:name");
    private String tableName;

    public TableName(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String s, String s2) {
                switch (KEYS.indexOf(s)) {
                    case 0:
                        tableName = s2;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    /**
     * Leaves tableName null, because no default is assigned.
     */
    public TableName() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String wrapperName) {
        writer.writeStartElement(prefix, wrapperName, null);
        // The attribute is written on every call, whatever tableName holds.
        writer.writeAttributeString("table:name", tableName);
        writer.writeEndElement();
    }
}
