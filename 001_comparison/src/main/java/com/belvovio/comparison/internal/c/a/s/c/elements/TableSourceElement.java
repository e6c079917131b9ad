/*
 * Reads the table:name, table:expression and table:base-cell-address attributes of an element,
 * skipping its children, and writes them back. The fields start null. The name and expression are
 * written on every call, while the base cell address appears only when it is set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TableSourceElement extends OdfElementBase {
    private String tableName;
    private String expression;
    private String baseCellAddress;
    private static final NameIndex attributeNames;

    static {
        // Positions 0 to 2 select which field handleAttribute fills, and other names make it
        // return false.
        attributeNames = new NameIndex("table:name", "table:expression", "table:base-cell-address");
    }

    public TableSourceElement(XmlReader reader) {
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        tableName = value;
                        return true;
                    case 1:
                        expression = value;
                        return true;
                    case 2:
                        baseCellAddress = value;
                        return true;
                }
                return false;
            }
        });
        // Any nested content is discarded, so a round trip keeps only the three attributes.
        skipChildren(reader);
    }

    public TableSourceElement() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttributeString("table:name", tableName);
        writer.writeAttributeString("table:expression", expression);
        // A null base cell address leaves the attribute out entirely rather than writing an empty
        // value.
        if (baseCellAddress != null) {
            writer.writeAttributeString("table:base-cell-address", baseCellAddress);
        }
        writer.writeEndElement();
    }
}
