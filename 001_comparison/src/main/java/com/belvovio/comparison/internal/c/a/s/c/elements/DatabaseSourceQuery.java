/*
 * Reads the table:database-name and table:query-name attributes of a database source query
 * element, skips its children and writes the element back with the same two attributes.
 * FunctionBase creates one of these for a database-source-query child and writes it with the
 * "table" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class DatabaseSourceQuery extends OdfElementBase
{
    private String databaseName;
    private String queryName;

    public DatabaseSourceQuery(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attr, String value)
            {
                // ATTRIBUTES gives each qualified name its position, so index 0 is the database
                // name and 1 the query name. Any other attribute returns false and is not stored
                // here.
                switch (ATTRIBUTES.indexOf(attr))
                {
                    case 0x00:
                        databaseName = value;
                        return true;
                    case 0x01:
                        queryName = value;
                        return true;
                }

                return false;
            }
        });

        skipChildren(reader);
    }

    public DatabaseSourceQuery()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        writer.writeAttributeString("table:database-name", databaseName);
        writer.writeAttributeString("table:query-name", queryName);

        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTES = new NameIndex("table:database-name",
        "table:query-name");
}
