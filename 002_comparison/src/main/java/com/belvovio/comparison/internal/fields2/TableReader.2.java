package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

final class TableReader {
    /**
     * The case numbers in readTableChild are positions in this list, so its order must not change
     * without renumbering them.
     */
    private static final AttributeIndex TABLE_ELEMENT_NAMES
            = new AttributeIndex(
            "tblPr",
            "tblGrid",
            "tr",
            "bookmarkStart",
            "bookmarkEnd",
            "commentRangeStart",
            "commentRangeEnd",
            "permStart",
            "permEnd",
            "sdt",
            "customXml",
            "moveFromRangeStart",
            "moveFromRangeEnd",
            "moveToRangeStart",
            "moveToRangeEnd");

    /**
     * Pushes the Table node before reading its children so that nested readers attach to it.
     * allowAutoFit starts true and holds unless the table properties override it.
     */
    static void readTable(ElementReader reader) throws Exception {
        reader.pushNode(new Table(reader.getDocument()));
        // One TableProperties object is shared by every child element, including rows, sdt and
        // customXml content.
        TableProperties properties = new TableProperties();
        properties.setAllowAutoFit(true);
        readTableChildren(reader, properties);
        reader.endNode(5);
    }

    static void readTableChildren(ElementReader reader, TableProperties properties) throws Exception {
        XmlReader2 XmlReader = reader.getReader();

        // Returns to the owning element in case the reader sits on an attribute. Otherwise
        // getLocalName would give the attribute's name.
        XmlReader.moveToElement();

        // The name is captured before the loop because getLocalName reports the child's name once
        // the reader moves into it.
        String startName = XmlReader.getLocalName();
        while (XmlReader.moveToNextChild(startName)) {
            readTableChild(reader, properties);
        }
    }

    static void readTableChild(ElementReader reader, TableProperties properties) throws Exception {
        XmlReader2 XmlReader = reader.getReader();
        DocumentSettings settings = reader.getDocumentSettings();
        switch (TABLE_ELEMENT_NAMES.indexOf(XmlReader.getLocalName())) {
            case 0:
                TablePropertiesReader.readTableProperties(reader, properties);
                break;
            case 1:
                // In lightweight mode the grid is skipped and the table gets no grid columns.
                if (reader.getLoadOptions().isLightweightMode()) {
                    XmlReader.skipContent();
                    break;
                }
                // The cast requires the current node to be a Table. It holds here because the
                // default branch recurses without pushing a node.
                ContextWriter.readTableGrid(XmlReader, ((Table) reader.getCurrentNode()).getAttributes(), settings);
                break;
            case 2:
                TablePropertyReader.readTableRow(reader, properties);
                break;
            case 3: // bookmarkStart
                BorderWriter.readBookmarkStart(reader);
                break;
            case 4: // bookmarkEnd
                BorderWriter.readBookmarkEnd(reader);
                break;
            case 5: // commentRangeStart
                CommentRangeReader.readCommentRangeStart(reader);
                break;
            case 6: // commentRangeEnd
                CommentRangeReader.readCommentRangeEnd(reader);
                break;
            case 7: // permStart
                BorderWriter.readPermStart(reader);
                break;
            case 8: // permEnd
                BorderWriter.readPermEnd(reader);
                break;
            case 9: // sdt
                SdtReader.forOwnerA(properties).readSdt(reader);
                break;
            case 10: // customXml
                CustomXmlReader.forProperties(properties).readCustomXml(reader);
                break;
            case 11: // moveFromRangeStart
                TrackedChangeReader.readRangeStart(reader, true);
                break;
            case 12: // moveFromRangeEnd
                TrackedChangeReader.readRangeEnd(reader, true);
                break;
            case 13: // moveToRangeStart
                TrackedChangeReader.readRangeStart(reader, false);
                break;
            case 14: // moveToRangeEnd
                TrackedChangeReader.readRangeEnd(reader, false);
                break;
            // An element not in the list is treated as a wrapper. Its children are read as if they
            // were direct children of the table.
            default:
                readTableChildren(reader, properties);
                break;
        }
    }

}
