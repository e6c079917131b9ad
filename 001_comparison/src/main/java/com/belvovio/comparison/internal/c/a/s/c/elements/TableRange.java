/*
 * Reads up to nine integer cell or table positions (single, start and end column, row and table)
 * from table: attributes and skips any child elements. Every field defaults to zero, and
 * writeElement writes only the nonzero ones, so zero doubles as "absent".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TableRange extends ElementBase {
    /**
     * Each value is parsed with NumberConverter.parseInt; a stored zero means the attribute was
     * absent or explicitly 0.
     */
    private int column;
    private int row;
    private int table;
    private int startColumn;
    private int startRow;
    private int startTable;
    private int endColumn;
    private int endRow;
    private int endTable;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "table:column", // 0
        "table:row", // 1
        "table:table", // 2
        "table:start-column", // 3
        "table:start-row", // 4
        "table:start-table", // 5
        "table:end-column", // 6
        "table:end-row", // 7
        "table:end-table"); // 8

    /**
     * initFields runs first, so any of the nine attributes missing from the input stays zero.
     */
    public TableRange(XmlReader reader) {
        initFields();
        parseAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handleAttribute(String name, String value) {
                    // The case order must match ATTRIBUTE_NAMES; for example, table:end-row is
                    // index 7 and goes into endRow.
                    switch (ATTRIBUTE_NAMES.indexOf(name)) {
                        case 0:
                            // How a value that is not an integer is handled depends on
                            // NumberConverter.parseInt.
                            column = NumberConverter.parseInt(value);

                            return true;
                        case 1:
                            row = NumberConverter.parseInt(value);

                            return true;
                        case 2:
                            table = NumberConverter.parseInt(value);

                            return true;
                        case 3:
                            startColumn = NumberConverter.parseInt(value);

                            return true;
                        case 4:
                            startRow = NumberConverter.parseInt(value);

                            return true;
                        case 5:
                            startTable = NumberConverter.parseInt(value);

                            return true;
                        case 6:
                            endColumn = NumberConverter.parseInt(value);

                            return true;
                        case 7:
                            endRow = NumberConverter.parseInt(value);

                            return true;
                        case 8:
                            endTable = NumberConverter.parseInt(value);

                            return true;
                    }
                    // Any name outside the nine table attributes is reported as not handled, so
                    // parseAttributes decides what happens to it.
                    return false;
                }
            });
        // Children are passed over and not stored.
        skipChildren(reader);
    }

    /**
     * Creates a range with all nine values at zero, so writing it gives an element with no
     * attributes.
     */
    public TableRange() {
        initFields();
    }

    /**
     * The zero defaults here are the same values writeElement tests against.
     */
    private void initFields() {
        column = 0;
        row = 0;
        table = 0;
        startColumn = 0;
        startRow = 0;
        startTable = 0;
        endColumn = 0;
        endRow = 0;
        endTable = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Zero is treated as unset: column 3 writes table:column="3", but an input of
        // table:column="0" is not written back.
        if (column != 0) {
            writer.writeAttribute("table:column", NumberConverter.formatInt(column));
        }
        if (row != 0) {
            writer.writeAttribute("table:row", NumberConverter.formatInt(row));
        }
        if (table != 0) {
            writer.writeAttribute("table:table", NumberConverter.formatInt(table));
        }
        if (startColumn != 0) {
            writer.writeAttribute("table:start-column", NumberConverter.formatInt(startColumn));
        }
        if (startRow != 0) {
            writer.writeAttribute("table:start-row", NumberConverter.formatInt(startRow));
        }
        if (startTable != 0) {
            writer.writeAttribute("table:start-table", NumberConverter.formatInt(startTable));
        }
        if (endColumn != 0) {
            writer.writeAttribute("table:end-column", NumberConverter.formatInt(endColumn));
        }
        if (endRow != 0) {
            writer.writeAttribute("table:end-row", NumberConverter.formatInt(endRow));
        }
        if (endTable != 0) {
            writer.writeAttribute("table:end-table", NumberConverter.formatInt(endTable));
        }
        // Attributes are written in ATTRIBUTE_NAMES order, whatever order they had in the input.
        writer.writeEndElement();
    }
}
