package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.StringCompare;

/**
 * WordML reader for a table element.
 */
final class TableReader
{

    /**
     * Order fixes the case numbers used in readTableContent.
     */
    private static final AttributeIndex tableIndex = new AttributeIndex(new String[] { "tblPr", "tblGrid", "tr", "annotation", "permStart", "permEnd", "tbl", "p", "sectPr" });

    /** Reads a table element into the current element of the document. */
    static void read(ElementReader reader) throws Exception
    {
        // The table is pushed before any content so that child readers attach to it. Every push
        // here is matched by a finishTable pop.
        reader.push(new Table2(reader.getDocument()));

        TableProperties tableProps = new TableProperties();
        XmlReader2 xmlReader = reader.xmlReader();
        // Children are read until the end of the element the reader is on now.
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
                // The grid is written into the table only when the current story has content.
                // Otherwise it is skipped.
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
                // Pushing a fresh table keeps the stack balanced for the finishTable call made in
                // read. If the fresh table gets no content, that call removes it.
                break;
            }

            // A paragraph splits the table. The part read so far is closed, the paragraph is read
            // at block level, and a new table is opened for the rows that follow.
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
                reader.addError(16777216, 14, StringCompare.format("Unexpected element '{0}:{1}' at table level while reading WordML file.", xmlReader.getPrefix(), xmlReader.getLocalName()));

                // After the error, the unknown element's children are still read as table content,
                // so rows wrapped in it are kept.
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
        Table2 table = (Table2)reader.currentParent();
        reader.pop(5);
        // Empty tables are removed. This covers the fresh tables opened after a split that
        // received no rows.
        if (!table.hasContent())
            table.remove();
    }

}
