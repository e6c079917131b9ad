/*
 * Builds one table row from a row element and its children. readTableRow clones the incoming table
 * properties, registers a new TableRow with the reader and records the rsidTr revision id. It then
 * lets readRowChildren and readRowChild dispatch the children by position in tableRowNames.
 * Afterwards it moves the reader to phase 6 and, outside inline state, applies context and fills
 * two default ids.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

final class TablePropertyReader
{
    static void readTableRow(final ElementReader reader, TableProperties props) throws Exception {
        final int propId = 4400;
        // The deep clone gives each row its own property set, so values parsed for this row, such
        // as 4400 or trPr content, go into the copy rather than the caller's object.
        props = (TableProperties) props.deepClone();
        final TableProperties tableProperties = props;
        final TableRow row = new TableRow(reader.getDocumentContext(), props);
        reader.addRow(row);
        // In inline state the row's attributes are not read, so 4400 keeps whatever the clone
        // carried.
        if (!reader.getState().isInline()) {
            final XmlReader2 xml = reader.getXml();
            while (xml.hasNextChild()) {
                int rsid;
                // Integer.MIN_VALUE marks an unparsable revision id
                if ("rsidTr".equals(xml.getLocalName()) && (rsid = ValueParser.parseRevisionId(xml.getValue())) != Integer.MIN_VALUE) {
                    final Integer revisionId = rsid;
                    final int propId2 = propId;
                    final TableProperties set = tableProperties;
                    props.set(propId2, revisionId);
                }
            }
        }
        TablePropertyReader.readRowChildren(reader, props);
        reader.setPhase(6);
        if (!reader.getState().isInline()) {
            ContextWriter.applyContext(row, reader.properties);
            final DocumentStyles styles = reader.getDocumentContext().getStyles();
            final TableProperties tableProperties2 = props;
            // When the table's first row reports preferred width 11 and the styles lack entry 105,
            // ids 4020 and 4320 default to 10, but only where absent; for example, a 4320 already
            // set to 5 stays 5 while a missing 4020 becomes 10.
            if (row.getTable().getFirstRow().getAttrs().getPreferredWidth() == 11 && !styles.contains(105)) {
                final int propId3 = 4020;
                final Integer n = 10;
                final TableProperties tableProperties3 = tableProperties2;
                if (!tableProperties2.contains(4020)) {
                    tableProperties2.set(propId3, n);
                }
                final int propId4 = 4320;
                final TableProperties tableProperties4 = tableProperties2;
                if (!tableProperties2.contains(4320)) {
                    tableProperties2.set(propId4, n);
                }
            }
        }
    }
    
    /**
     * Steps past the start tag, then dispatches each child to readRowChild while the reader
     * reports a start within the captured element name.
     */
    static void readRowChildren(final ElementReader reader, final TableProperties props) throws Exception {
        final XmlReader2 xml;
        (xml = reader.getXml()).skipStart();
        final String localName = xml.getLocalName();
        while (xml.isStartOf(localName)) {
            readRowChild(reader, props);
        }
    }
    
    /**
     * Dispatches one row child by its index in tableRowNames; moveFrom ranges pass true and moveTo
     * ranges pass false to the shared range readers.
     */
    static void readRowChild(final ElementReader reader, final TableProperties props) throws Exception {
        final XmlReader2 xml = reader.getXml();
        switch (TablePropertyReader.tableRowNames.indexOf(xml.getLocalName())) {
            case 0: {
                TablePropertiesReader.readTablePropertiesExceptions(reader, props);
                break;
            }
            case 5: {
                CommentRangeReader.readCommentRangeStart(reader);
                break;
            }
            case 6: {
                CommentRangeReader.readCommentRangeEnd(reader);
                break;
            }
            case 1: {
                TableRowPropertiesReader.readTableRowProperties(reader, props);
                break;
            }
            case 2: {
                TableCellParser.parseCell(reader);
                break;
            }
            case 7: {
                BorderWriter.readPermStart(reader);
                break;
            }
            case 8: {
                BorderWriter.readPermEnd(reader);
                break;
            }
            case 3: {
                BorderWriter.readBookmarkStart(reader);
                break;
            }
            case 4: {
                BorderWriter.readBookmarkEnd(reader);
                break;
            }
            case 9: {
                TrackedChangeReader.readRangeStart(reader, true);
                break;
            }
            case 10: {
                TrackedChangeReader.readRangeEnd(reader, true);
                break;
            }
            case 11: {
                TrackedChangeReader.readRangeStart(reader, false);
                break;
            }
            case 12: {
                TrackedChangeReader.readRangeEnd(reader, false);
                break;
            }
            case 13: {
                final SdtReader sdtReader;
                (sdtReader = SdtReader.forOwnerB(props)).readSdt(reader);
                break;
            }
            case 14: {
                final BlockSdtReader blockSdt;
                (blockSdt = BlockSdtReader.forOwner(props)).read(reader);
                break;
            }
            // An unlisted element is not skipped: its children are read as row children through
            // readRowChildren, so wrappers around cells still reach parseCell.
            default: {
                TablePropertyReader.readRowChildren(reader, props);
                break;
            }
        }
    }
    
    /**
     * Order matters, because readRowChild's case labels are indices into this list.
     */
    private static final AttributeIndex tableRowNames = new AttributeIndex("tblPrEx", "trPr", "tc", "bookmarkStart", "bookmarkEnd", "commentRangeStart", "commentRangeEnd", "permStart", "permEnd", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "sdt", "customXml");
}
