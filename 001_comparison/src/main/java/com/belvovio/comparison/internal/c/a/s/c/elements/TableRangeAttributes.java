/*
 * Holds up to nine integer table coordinates, read from attributes and written back: a single
 * column, row and table, plus start and end triples of a range. The reading constructor zeroes
 * every field, converts each recognised attribute with Convert.toInt and ignores any children.
 * Zero also serves as the absent marker: writeElement emits only fields that are not zero, so an
 * attribute given as 0 in the input disappears on output. The fields are private and have no
 * setters here, so values come only from parsing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.base.system.array.xml.Convert;
import com.belvovio.comparison.internal.core.formats.base.system.array.xml.XmlReader;

public class TableRangeAttributes extends ElementBase {
    private int column;
    private int row;
    private int table;
    private int startColumn;
    private int startRow;
    private int startTable;
    private int endColumn;
    private int endRow;
    private int endTable;
    /**
     * Positions in this table are the case numbers in the parse switch; reordering the names
     * without changing the switch would assign values to the wrong fields.
     */
    private static final NameIndex RANGE_ATTRIBUTE_NAMES = new NameIndex("table:column", "table:row", "table:table", "table:start-column", "table:start-row", "table:start-table", "table:end-column", "table:end-row", "table:end-table");

    public TableRangeAttributes(XmlReader reader) {
        resetFields();
        parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                // For example, table:end-row="12" has index 7 and sets endRow to 12; unknown names
                // return false to parseAttributes.
                switch (RANGE_ATTRIBUTE_NAMES.indexOf(attributeName)) {
                    case 0:
                        TableRangeAttributes.this.column = Convert.toInt(attributeValue);
                        return true;
                    case 1:
                        TableRangeAttributes.this.row = Convert.toInt(attributeValue);
                        return true;
                    case 2:
                        TableRangeAttributes.this.table = Convert.toInt(attributeValue);
                        return true;
                    case 3:
                        TableRangeAttributes.this.startColumn = Convert.toInt(attributeValue);
                        return true;
                    case 4:
                        TableRangeAttributes.this.startRow = Convert.toInt(attributeValue);
                        return true;
                    case 5:
                        TableRangeAttributes.this.startTable = Convert.toInt(attributeValue);
                        return true;
                    case 6:
                        TableRangeAttributes.this.endColumn = Convert.toInt(attributeValue);
                        return true;
                    case 7:
                        TableRangeAttributes.this.endRow = Convert.toInt(attributeValue);
                        return true;
                    case 8:
                        TableRangeAttributes.this.endTable = Convert.toInt(attributeValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child content is not stored; the reader goes to skipChildren after the attributes are
        // read.
        skipChildren(reader);
    }

    public TableRangeAttributes() {
        resetFields();
    }

    /**
     * Zero is the only unset value, so negative numbers from the input are kept and written back
     * like any other value that is not zero.
     */
    private void resetFields() {
        this.column = 0;
        this.row = 0;
        this.table = 0;
        this.startColumn = 0;
        this.startRow = 0;
        this.startTable = 0;
        this.endColumn = 0;
        this.endRow = 0;
        this.endTable = 0;
    }

    @Override // com.belvovio.comparison.internal.core.formats.base.markup.elements.ElementBase
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Attributes are emitted in a fixed order (single cell, then start, then end), whatever
        // their order in the input.
        writer.writeStartElement(prefix, localName, null);
        if (this.column != 0) {
            writer.writeAttribute("table:column", Convert.intToString(this.column));
        }
        if (this.row != 0) {
            writer.writeAttribute("table:row", Convert.intToString(this.row));
        }
        if (this.table != 0) {
            writer.writeAttribute("table:table", Convert.intToString(this.table));
        }
        if (this.startColumn != 0) {
            writer.writeAttribute("table:start-column", Convert.intToString(this.startColumn));
        }
        if (this.startRow != 0) {
            writer.writeAttribute("table:start-row", Convert.intToString(this.startRow));
        }
        if (this.startTable != 0) {
            writer.writeAttribute("table:start-table", Convert.intToString(this.startTable));
        }
        if (this.endColumn != 0) {
            writer.writeAttribute("table:end-column", Convert.intToString(this.endColumn));
        }
        if (this.endRow != 0) {
            writer.writeAttribute("table:end-row", Convert.intToString(this.endRow));
        }
        if (this.endTable != 0) {
            writer.writeAttribute("table:end-table", Convert.intToString(this.endTable));
        }
        writer.writeEndElement();
    }
}
