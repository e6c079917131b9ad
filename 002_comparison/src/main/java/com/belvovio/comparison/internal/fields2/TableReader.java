/*
 * Reads WordML table elements into the document tree by two separate routes. read pushes a Table2,
 * feeds every child to readTableContent with one shared TableProperties, and closes the table with
 * finishTable, which drops it if it ended up empty. A tbl or p directly inside a table closes the
 * current Table2, reads the inner element, then opens a fresh Table2 for the remaining siblings.
 * readTable, readTableChildren and readTableChild form the second route: they push a Table node,
 * dispatch children through TABLE_ELEMENT_NAMES and close the node with endNode(5).
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.StringCompare;

/**
 * WordML reader for a table element.
 */
final class TableReader
{

    /**
     * Positions in this list are the case numbers of readTableContent.
     */
    private static final AttributeIndex tableIndex = new AttributeIndex(new String[] { "tblPr", "tblGrid", "tr", "annotation", "permStart", "permEnd", "tbl", "p", "sectPr" });

    /** Reads a table element into the current element of the document. */
    static void read(ElementReader reader) throws Exception
    {
        // The table is pushed before its children are read so that children such as tblGrid can
        // reach it as currentParent.
        reader.push(new Table2(reader.getDocument()));

        // One TableProperties instance gathers the table properties and is handed to every row, so
        // rows read later see earlier tblPr values.
        TableProperties tableProps = new TableProperties();
        XmlReader2 xmlReader = reader.xmlReader();
        String parentName = xmlReader.getLocalName();
        while (xmlReader.nextIs(parentName))
            readTableContent(reader, tableProps);

        // Leave table
        finishTable(reader);
    }

    private static void readTableContent(ElementReader reader, TableProperties tableProps) throws Exception
    {
        XmlReader2 xmlReader = reader.xmlReader();
        xmlReader.moveToElement();

        // When custom XML is present, an error is recorded and this child is not dispatched.
        if (reader.hasCustomXml())
        {
            reader.addError(1, 14, "Violation of i4i's patent #5,787,449. Custom xml will no longer be supported.");
            return;
        }

        switch (tableIndex.indexOf(xmlReader.getLocalName()))
        {
            case 0:
            {
                BookmarkReader.readTableProperties(tableProps, reader, false);
                break;
            }

            case 1:
            {
                // The grid is written into the attributes of the current parent, which must be the
                // Table2 pushed by read or by a nested-table branch.
                if (reader.currentStory().isEmpty())
                    xmlReader.skip();
                else
                    ContextWriter.writeInto(xmlReader, ((Table2)reader.currentParent()).getAttributes(), null);

                break;
            }

            case 2:
            {
                CustomXmlReader.readCustomXml(reader, tableProps);
                break;
            }

            case 3:
            {
                ObjectReader.readAnnotation(reader);
                break;
            }

            case 4:
            {
                CellContentReaderHelper.readPermStart(reader);
                break;
            }

            case 5:
            {
                CellContentReaderHelper.readPermEnd(reader);
                break;
            }

            // A table nested directly in a table.
            case 6:
            {
                // Leave first table
                finishTable(reader);

                // Create another table
                read(reader);
                // Continue with a new table
                reader.push(new Table2(reader.getDocument()));
                break;
            }

            case 7:
            {
                // Leave the table
                finishTable(reader);

                // Create paragraph
                ContentItemReader.readBlockElement(reader);

                // Create another table
                reader.push(new Table2(reader.getDocument()));
                break;
            }

            case 8:
            {
                // Section properties inside a table are skipped.
                xmlReader.skip();
                break;
            }

            default:
            {
                // After the error is recorded, the unexpected element's children are still read as
                // table content, so rows wrapped in it are not lost.
                reader.addError(16777216, 14, StringCompare.format("Unexpected element '{0}:{1}' at table level while reading WordML file.", xmlReader.getPrefix(), xmlReader.getLocalName()));

                String parentName = xmlReader.getLocalName();
                while (xmlReader.nextIs(parentName))
                    readTableContent(reader, tableProps);
                break;
            }
        }
    }

    /** Called when a table element is finished. */
    private static void finishTable(ElementReader reader)
    {
        // The cast holds because read and both nested-element branches always push a Table2 before
        // finishTable can run.
        Table2 table = (Table2)reader.currentParent();
        reader.pop(5);
        if (!table.hasContent())
            table.remove();
    }

    /**
     * Each name's position here is the case number in readTableChild.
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

    static void readTable(ElementReader reader) throws Exception {
        reader.pushNode(new Table(reader.getDocument()));
        TableProperties properties = new TableProperties();
        // Auto-fit starts as true for every table read by this route, before any tblPr child is
        // seen.
        properties.setAllowAutoFit(true);
        readTableChildren(reader, properties);
        reader.endNode(5);
    }

    static void readTableChildren(ElementReader reader, TableProperties properties) throws Exception {
        XmlReader2 XmlReader = reader.getReader();

        XmlReader.moveToElement();

        String startName = XmlReader.getLocalName();
        // moveToNextChild stops at the end of the element named startName, so each pass handles
        // one direct child.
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
                // In lightweight mode the grid content is skipped and the table gets no grid
                // attributes.
                if (reader.getLoadOptions().isLightweightMode()) {
                    XmlReader.skipContent();
                    break;
                }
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
            default:
                // Unknown elements are descended into, and their children are read as table
                // children with the same properties.
                readTableChildren(reader, properties);
                break;
        }
    }

}
