/*
 * Reads a database range: four "text:" attributes for table name, table type, database name and
 * condition, plus an optional "connection-resource" child kept as an ImageDataLink. tableType is
 * an integer code produced by SourceType.parseSourceType and turned back into text by
 * SourceType.formatSourceType on write. writeElement always emits the table name. It writes the
 * other attributes and the child only when they are set, and it treats a table type of 0 as the
 * default to omit.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.shared.runtime.system.xml.XmlReader;

/**
 * This class represents a database range in an ODF document.
 */
public class DatabaseRange extends OdfElementBase
{
    private String tableName;
    private int tableType;
    private String databaseName;
    private String condition;
    private ImageDataLink connectionResource;

    private static final NameIndex ATTRIBUTES = new NameIndex(
        "text:table-name",
        "text:table-type",
        "text:database-name",
        "text:condition",
        "connection-resource");

    public DatabaseRange(XmlReader reader)
    {
        // Sets tableType to 0 before attributes are parsed, so a missing "text:table-type" leaves
        // it at 0.
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attrName, String attrValue)
            {
                // Indexes 0 to 3 are matched as attributes. Index 4 is matched only as a child
                // name.
                switch (ATTRIBUTES.indexOf(attrName))
                {
                    case 0: // TableName
                        tableName = attrValue;
                        return true;
                    case 1: // TableType
                        tableType = SourceType.parseSourceType(attrValue);
                        return true;
                    case 2: // DatabaseName
                        databaseName = attrValue;
                        return true;
                    case 3: // Condition
                        condition = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Only the "connection-resource" child is claimed. Every other child returns
                // false.
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 4: // ConnectionResource
                        connectionResource = new ImageDataLink(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public DatabaseRange()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        tableType = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Written even when tableName is null, unlike the optional fields after it.
        writer.writeAttribute("text:table-name", this.tableName);
        // A code of 0 is not written, so whatever name parses to 0 comes back as no attribute at
        // all.
        if (this.tableType != 0)
        {
            writer.writeAttribute("text:table-type", SourceType.formatSourceType(this.tableType));
        }

        if (this.databaseName != null)
        {
            writer.writeAttribute("text:database-name", this.databaseName);
        }

        if (this.condition != null)
        {
            writer.writeAttribute("text:condition", this.condition);
        }

        if (this.connectionResource != null)
        {
            // The child is written under the "form" prefix.
            this.connectionResource.writeElement("form", writer, "connection-resource");
        }

        writer.writeEndElement();
    }
}
