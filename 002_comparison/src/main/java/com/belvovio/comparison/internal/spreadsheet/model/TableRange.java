/*
 * Holds nine integer attributes of an element (column, row and table, plus start and end triples
 * of each), read from and written to XML. readAttributes parses each one with
 * ValueConverter.parseInt into its field. elementNames holds only attribute names, so every child
 * element is skipped. Every field defaults to 0, and write emits a field only when it is non-zero,
 * so an attribute given as 0 and an absent one read back the same and neither is written.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.spreadsheet.core.collections.NameIndex;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.StringUtil;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.xml.XmlReader;

public class TableRange extends FormElementBase {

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
     * Positions 0 to 8 here are the case labels in readAttributes, e.g. "table:start-row" is 4 and
     * sets startRow.
     */
    private static final NameIndex elementNames = new NameIndex("table:column", "table:row", "table:table", "table:start-column", "table:start-row",
            "table:start-table", "table:end-column", "table:end-row", "table:end-table");

    @Override
    protected void readContent(XmlReader reader) {
        boolean isSkipping = false;
        String currentTagName = reader.getName();
        readAttributes(reader);
        // An empty element keeps only the attributes just read.
        if (reader.isEmpty()) return;

        // node type 1 starts a child element, 15 ends an element
        while ((isSkipping && reader.isEof() == false || reader.read())
                && (reader.getNodeType() != 15 || StringUtil.equalsName(reader.getName(), currentTagName) == false)) {
            // After skipElement the loop condition does not call read(), so the node following the
            // skipped element is examined here instead of being passed over.
            isSkipping = false;
            if (reader.getNodeType() == 1) {
                // No child name can match a case, so each child element goes to the default branch
                // and is skipped.
                switch (elementNames.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        isSkipping = true;
                        break;
                }
                continue;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getQualifiedName())) continue;
            // Attribute names outside the table match no case and leave every field unchanged.
            switch (elementNames.indexOf(getAttributeName(reader))) {
                case 0:
                    column = ValueConverter.parseInt(reader.getValue());
                    break;
                case 1:
                    row = ValueConverter.parseInt(reader.getValue());
                    break;
                case 2:
                    table = ValueConverter.parseInt(reader.getValue());
                    break;
                case 3:
                    startColumn = ValueConverter.parseInt(reader.getValue());
                    break;
                case 4:
                    startRow = ValueConverter.parseInt(reader.getValue());
                    break;
                case 5:
                    startTable = ValueConverter.parseInt(reader.getValue());
                    break;
                case 6:
                    endColumn = ValueConverter.parseInt(reader.getValue());
                    break;
                case 7:
                    endRow = ValueConverter.parseInt(reader.getValue());
                    break;
                case 8:
                    endTable = ValueConverter.parseInt(reader.getValue());
                    break;
            }
        }
        // Moves back from the attributes to the element before readContent checks isEmpty.
        reader.moveToElement();
    }

    public TableRange(XmlReader reader) {
        readElement(reader);
    }

    public TableRange() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Zero doubles as "not set", since write omits any field still at 0.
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
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.xml.XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        // Attributes go out in this fixed order, whatever the input order; with startRow 5 and all
        // other fields 0, only table:start-row is written.
        if (column != 0) writer.addAttribute("table:column", ValueConverter.formatInt(column));
        if (row != 0) writer.addAttribute("table:row", ValueConverter.formatInt(row));
        if (table != 0) writer.addAttribute("table:table", ValueConverter.formatInt(table));
        if (startColumn != 0) writer.addAttribute("table:start-column", ValueConverter.formatInt(startColumn));
        if (startRow != 0) writer.addAttribute("table:start-row", ValueConverter.formatInt(startRow));
        if (startTable != 0) writer.addAttribute("table:start-table", ValueConverter.formatInt(startTable));
        if (endColumn != 0) writer.addAttribute("table:end-column", ValueConverter.formatInt(endColumn));
        if (endRow != 0) writer.addAttribute("table:end-row", ValueConverter.formatInt(endRow));
        if (endTable != 0) writer.addAttribute("table:end-table", ValueConverter.formatInt(endTable));
        writer.endElement();
    }
}
