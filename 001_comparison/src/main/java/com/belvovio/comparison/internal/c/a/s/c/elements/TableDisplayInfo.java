/*
 * Models a table-display element with a table name and two three-state flags, read from attributes
 * and written back. Child content is skipped when reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class TableDisplayInfo extends OdfElementBase {
    private String tableName;
    /**
     * display and showDetails use -1 for "not set". Otherwise 1 means true and any other value
     * means false.
     */
    private byte display;
    private byte showDetails;

    public TableDisplayInfo(com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        tableName = value;
                        return true;
                    }
                    case 1: {
                        display = parseBooleanFlag(value);
                        return true;
                    }
                    case 2: {
                        showDetails = parseBooleanFlag(value);
                        return true;
                    }
                    default:
                        return false;

                }
            }
        });
        // Any child elements are discarded, so a round trip keeps only the three attributes.
        skipChildren(reader);

    }

    public TableDisplayInfo() {
        initDefaults();
    }

    private void initDefaults() {
        // Both flags start unset, so the writer leaves them out unless an attribute set them.
        display = (byte) -1;
        showDetails = (byte) -1;
    }

    /**
     * table:name is always written. Each flag is written only when it is not -1: for example,
     * display 1 writes "true" and display 0 writes "false".
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        // <code>name</code> Attribute
        writer.writeAttributeString("table:name", tableName);

        // <code>display</code> Attributes
        if (display != -1)
            writer.writeAttributeString("table:display", display == 1 ? "true" : "false");

        // <code>showDetails</code> Attributes
        if (showDetails != -1)
            writer.writeAttributeString("table:show-details", showDetails == 1 ? "true" : "false");

        writer.writeEndElement();
    }

    /**
     * Attribute names are matched in their literal prefixed form, such as "table:name".
     */
    private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("table:name",
            "table:display", "table:show-details");
}
