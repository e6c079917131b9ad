package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.common.core.system.array.xml.NumberConverter;
import com.belvovio.comparison.internal.engine.common.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

/**
 * An element carrying the integer attributes table:column, table:row and table:table.
 */
public class TableDimensions extends OdfElementBase {
    /**
     * Absent attributes keep the int default 0, and writeElement still writes them as "0".
     */
    private int column;
    private int row;
    private int table;

    private static final NameIndex tableAttrNames = new NameIndex("table:column", "table:row", "table:table");

    /**
     * Initializes a new instance of the {@link TableDimensions} class from an XML stream.
     *
     * @param reader An XML stream reader.
     */
    public TableDimensions(XmlReader reader) {
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Cases 0, 1 and 2 follow the name order in tableAttrNames, so reordering that
                // list changes which field gets set.
                switch (tableAttrNames.indexOf(name)) {
                case 0:
                    column = NumberConverter.parseInt(value);
                    return true;
                case 1:
                    row = NumberConverter.parseInt(value);
                    return true;
                case 2:
                    table = NumberConverter.parseInt(value);
                    return true;
                // Attributes other than the three table names return false and are not stored.
                default:
                    return false;
                }
            }
        });

        // Child content is not kept, and skipping it leaves the reader past this element.
        skipChildren(reader);
    }

    /**
     * Initializes a new instance of the {@link TableDimensions} class.
     */
    public TableDimensions() {
    }

    /**
     * Writes the element to an XML stream.
     *
     * @param prefix A namespace prefix.
     * @param writer An  XML stream writer.
     * @param elementName An element name.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        // All three attributes are written on every call, in column, row, table order, whatever
        // was read.
        writer.writeAttribute("table:column", NumberConverter.formatInt(column));
        writer.writeAttribute("table:row", NumberConverter.formatInt(row));
        writer.writeAttribute("table:table", NumberConverter.formatInt(table));

        writer.writeEndElement();
    }
}
