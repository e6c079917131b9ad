/*
 * Holds a reference to a table in a data source: its table name, source name, object name and
 * optional user name and password, all read from table: attributes as plain strings. Child content
 * is skipped on read. writeTo always emits the first three attributes, but writes the user name
 * and password only when they are non-null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TableSource extends OdfElementBase
{
    private String tableName;
    private String sourceName;
    private String objectName;
    private String userName;
    private String password;

    /**
     * The index order here fixes the case numbers in the attribute handler.
     */
    private static final NameIndex tableAttributes = new NameIndex("table:name", "table:source-name",
            "table:object-name", "table:user-name", "table:password");

    public TableSource(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (tableAttributes.indexOf(name))
                {
                    case 0:
                        // Every value is stored as given, with no parsing or checking.
                        tableName = value;
                        return true;
                    case 1:
                        sourceName = value;
                        return true;
                    case 2:
                        objectName = value;
                        return true;
                    case 3:
                        userName = value;
                        return true;
                    case 4:
                        password = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Nested elements are discarded, so only attributes survive a round trip.
        skipChildren(reader);
    }

    public TableSource()
    {
    }

    @Override
    public void writeTo(String tagPrefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(tagPrefix, tagName, null);

        // These three are written unconditionally, even if they were never read or set.
        writer.writeAttribute("table:name", tableName);
        writer.writeAttribute("table:source-name", sourceName);
        writer.writeAttribute("table:object-name", objectName);
        // The credentials are optional and are left out when null.
        if (userName != null) writer.writeAttribute("table:user-name", userName);
        if (password != null) writer.writeAttribute("table:password", password);

        writer.writeEndElement();
    }
}
