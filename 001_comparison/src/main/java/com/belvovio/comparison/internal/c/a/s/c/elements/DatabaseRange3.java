/*
 * Reads a database-range element's two table attributes from an XmlReader and writes them back.
 * The reading constructor matches each attribute name against ATTR_NAMES and keeps the two known
 * values, and it skips all child elements. writeTo emits both attributes under whatever prefix and
 * element name the caller passes in.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.model.dotnet.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class DatabaseRange3 extends OdfElementBase {
    private String databaseName;
    private String databaseTableName;

    public DatabaseRange3(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // The NameIndex position picks the field: 0 is the database name and 1 the table
                // name. Any other attribute returns false and is left unclaimed.
                switch (DatabaseRange3.ATTR_NAMES.indexOf(name)) {
                    case 0:
                        DatabaseRange3.this.databaseName = value;
                        return true;
                    case 1:
                        DatabaseRange3.this.databaseTableName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child elements are read past and discarded, so they never appear in writeTo's output.
        this.skipChildren(reader);
    }

    /**
     * Both fields stay null and the class has no setters, so writeTo on such an instance passes
     * null for both attributes.
     */
    public DatabaseRange3() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, (String) null);
        writer.writeAttributeString("table:database-name", this.databaseName);
        writer.writeAttributeString("table:database-table-name", this.databaseTableName);
        writer.writeEndElement();
    }

    private static final NameIndex ATTR_NAMES = new NameIndex(new String[]{"table:database-name", "table:database-table-name"});
}
