/*
 * Carries a database-range reference: table name, table type, database name, condition and row
 * number as attributes, plus an optional connection-resource child. Parsing overwrites the
 * defaults from initDefaults. writeElement always emits the table name but writes the other
 * attributes only when they differ from those defaults, then writes the child under the "form"
 * prefix if present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DatabaseRange4 extends OdfElementBase {

    private String tableName;
    private int tableType;
    private String databaseName;
    private String condition;
    /**
     * 4294967295L, the largest unsigned 32-bit value, marks the row number as not set.
     */
    private long rowNumber;
    private ImageDataLink connectionResource;
    /**
     * Positions 0 to 4 are matched as attribute names and position 5 as a child element name, so
     * one list serves both parsing passes.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:table-name", "text:table-type", "text:database-name", "text:condition", "text:row-number", "connection-resource");

    public DatabaseRange4(final XmlReader reader) {
        super();
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attributeName, final String attributeValue) {
                switch (DatabaseRange4.ATTRIBUTE_NAMES.indexOf(attributeName)) {
                    case 0: {
                        tableName = attributeValue;
                        return true;
                    }
                    case 1: {
                        // Whatever SourceType.parseSourceType returns is stored; 0 is the value
                        // left out on write.
                        tableType = SourceType.parseSourceType(attributeValue);
                        return true;
                    }
                    case 2: {
                        databaseName = attributeValue;
                        return true;
                    }
                    case 3: {
                        condition = attributeValue;
                        return true;
                    }
                    case 4: {
                        // Parsed as unsigned. A parsed value equal to the not-set marker is
                        // dropped on write, just like a missing one.
                        rowNumber = OdfElementBase.parseUnsignedLong(attributeValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                switch (DatabaseRange4.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 5: {
                        connectionResource = new ImageDataLink(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public DatabaseRange4() {
        super();
        initDefaults();
    }

    private void initDefaults() {
        tableType = 0;
        // This not-set marker is what writeElement checks, through the low 32 bits.
        rowNumber = 4294967295L;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tagName) {
        writer.writeStartElement(prefix, tagName, null);
        // Written without a null check, unlike the optional attributes below.
        writer.writeAttributeString("text:table-name", tableName);
        if (tableType != 0) {
            writer.writeAttributeString("text:table-type", SourceType.formatSourceType(tableType));
        }
        if (databaseName != null) {
            writer.writeAttributeString("text:database-name", databaseName);
        }
        if (condition != null) {
            writer.writeAttributeString("text:condition", condition);
        }
        // Masking with 0xFFFFFFFFL compares only the low 32 bits, so the default 4294967295 is
        // skipped. A row number of 7 differs from the marker and is written.
        if ((rowNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("text:row-number", XmlConvert.toString(rowNumber));
        }
        if (connectionResource != null) {
            connectionResource.writeElement("form", writer, "connection-resource");
        }
        writer.writeEndElement();
    }
}
