/*
 * Models a tracked cell entry with an optional table:id attribute and up to two children, a cell
 * address and a change-track table cell. Each child is built from the reader when its element
 * appears, and other children are skipped. write emits the attribute and then whichever children
 * exist, always in that fixed order, whatever order they were read in.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.spreadsheet.system.collections.StringSwitchMap;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.Strings;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlWriter;

public class ChangeTrackCell extends FormElementBase {
    /**
     * Null unless the attribute was read; write omits table:id when it is null.
     */
    private String tableId;
    private CellAddress cellAddress;
    private ChangeTrackTableCell changeTrackTableCell;
    private CellAddress.CellAddressFactory cellAddressFactory;
    private CellAddress.CellAddressAccessor cellAddressAccessor;
    private ChangeTrackTableCell.Factory changeTrackTableCellFactory;
    private ChangeTrackTableCell.Accessor changeTrackTableCellAccessor;

    @Override
    protected void readXml(XmlReader reader) {
        String currentTagName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // after an unknown element is skipped the reader has already advanced
        boolean wasRead = false;
        while ((wasRead && !reader.isEndReached() || reader.next())
                && (reader.getEventType() != 15 || !Strings.nameMatches(reader.getName(), currentTagName))) {
            wasRead = false;
            if (reader.getEventType() == 1) {
                // Indices 0 and 1 are the child element names. Index 2 is the table:id attribute,
                // so a child with that name falls to default and is skipped.
                switch (CHANGE_TRACK_CELL_ATTRIBUTES.indexOf(reader.getName())) {
                    case 0:
                        // A repeated cell-address or change-track-table-cell child replaces the
                        // earlier one, so only the last is kept.
                        cellAddress = new CellAddress(reader);
                        break;

                    case 1:
                        changeTrackTableCell = new ChangeTrackTableCell(reader);
                        break;

                    default:
                        reader.readUnknown();
                        wasRead = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributePrefix())) {
                String name = getAttributeName(reader);
                // Only entry 2 is an attribute; an attribute bearing one of the child names
                // changes nothing.
                switch (CHANGE_TRACK_CELL_ATTRIBUTES.indexOf(name)) {
                    case 2: {
                        tableId = reader.getAttributeValue();
                        break;
                    }
                }
            }
        }
        reader.moveToContent();
    }

    public ChangeTrackCell(XmlReader reader) {
        readElement(reader);
    }

    public ChangeTrackCell() {
        init();
    }

    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
        cellAddressFactory = new CellAddress.CellAddressFactory() {
        };
        cellAddressAccessor = new CellAddress.CellAddressAccessor() {
        };
        changeTrackTableCellFactory = new ChangeTrackTableCell.Factory() {
        };
        changeTrackTableCellAccessor = new ChangeTrackTableCell.Accessor() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String namespace, XmlWriter writer, String elementName) {
        writer.writeStartElement(namespace, elementName, null);
        // Children are written under the table prefix with the names cell-address and
        // change-track-table-cell, the same names readXml accepts.
        if (tableId != null) {
            writer.writeAttribute("table:id", tableId);
        }
        if (cellAddress != null) {
            cellAddress.write("table", writer, "cell-address");
        }
        if (changeTrackTableCell != null) {
            changeTrackTableCell.write("table", writer, "change-track-table-cell");
        }
        writer.writeEndElement();
    }

    private static final StringSwitchMap CHANGE_TRACK_CELL_ATTRIBUTES = new StringSwitchMap("cell-address", "change-track-table-cell", "table:id");
}
