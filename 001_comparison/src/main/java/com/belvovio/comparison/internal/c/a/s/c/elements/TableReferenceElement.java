/*
 * Holds a table reference made of a name and an index. The name is stored as an integer through
 * AuditOptionMap and converted back to a string on write. The index is parsed as an unsigned value
 * into a long. Reading skips nested content, and writeElement always writes both attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlReader;

public class TableReferenceElement extends OdfElementBase {

    private int tableName;
    private long tableIndex;

    public TableReferenceElement(XmlReader reader) {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (TABLE_LOOKUP.indexOf(name)) {
                    case 0:
                        // The name is not kept as text. It is stored as the index
                        // AuditOptionMap.indexOfOption returns, and writing depends on nameOf
                        // turning that index back into a name.
                        tableName = AuditOptionMap.indexOfOption(value);
                        return true;
                    case 1:
                        tableIndex = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    public TableReferenceElement() {
        initDefaults();
    }

    /**
     * tableName starts at 0 in both constructors. tableIndex is not set here and keeps the long
     * default of 0.
     */
    private void initDefaults() {
        tableName = 0;
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);
        // Both attributes are written even if neither was read, using the defaults from
        // initDefaults and field initialisation.
        writer.writeAttributeString("table:name", AuditOptionMap.nameOf(tableName));
        writer.writeAttributeString("table:index", XmlConvert.formatLong(tableIndex));
        writer.writeEndElement();
    }

    private static final NameIndex TABLE_LOOKUP = new NameIndex(
            "table:name",
            "table:index"
    );
}
