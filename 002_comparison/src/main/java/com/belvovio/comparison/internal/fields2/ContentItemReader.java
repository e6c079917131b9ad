/*
 * Reads block-level WordML children such as paragraphs, tables, annotations, permission markers
 * and pictures, choosing a reader for each child by its position in itemIndex. readInto makes a
 * given list the reader's current parent for the duration of the read, and readChildren loops over
 * the children of the current element. readBlockElement handles one child and always ends with
 * finishElement. When a paragraph reports that a section ended, the open section levels are popped
 * and a fresh section and marker are pushed.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

/**
 * WordML reader for block-level elements.
 *
 */
final class ContentItemReader
{

    private static final AttributeIndex itemIndex = new AttributeIndex(new String[] { "p", "tbl", "annotation", "sectPr", "binData", "pict", "permStart", "permEnd" });

    /**
     * Reads the block elements of the current element into the given parent.
     */
    static void readInto(ElementReader reader, ChildList children) throws Exception
    {
        // The previous parent is restored afterwards, but only on normal return; an exception
        // leaves the given list current.
        ChildList prev = reader.currentParent();
        reader.setCurrent(children);

        readChildren(reader);

        reader.setCurrent(prev);
    }

    private static void readChildren(ElementReader reader) throws Exception
    {
        XmlReader2 xmlReader = reader.xmlReader();
        xmlReader.moveToElement();

        String parentName = xmlReader.getLocalName();

        while (xmlReader.nextIs(parentName))
            readBlockElement(reader);
    }

    /**
     * Reads a block element.
     */
    static void readBlockElement(ElementReader reader) throws Exception
    {
        boolean sectionFinished = false;
        XmlReader2 xmlReader = reader.xmlReader();

        // When custom XML is present, an error is recorded and no child reader runs, but
        // finishElement below still runs.
        if (reader.hasCustomXml())
        {
            reader.addError(1, 14, "Violation of i4i's patent #5,787,449. Custom xml will no longer be supported.");
        }
        else
        {
            switch (itemIndex.indexOf(xmlReader.getLocalName()))
            {
                case 5:
                {
                    // The picture is read into a temporary Paragraph whose children are then
                    // attached where the saved parent is current again; the saved parent is
                    // restored after the attach.
                    ChildList curParent = reader.currentParent();
                    reader.setCurrent(new Paragraph(reader.getDocument()));
                    ContentReader.read(reader);
                    reader.attachChildren(reader.currentParent().getChildren());
                    reader.setCurrent(curParent);
                    break;
                }

                case 0:
                    // readParagraphs is the only branch that can set sectionFinished.
                    sectionFinished = BodyReader.readParagraphs(reader);
                    break;

                case 1:
                    TableReader.read(reader);
                    break;

                case 2:
                    ObjectReader.readAnnotation(reader);
                    break;

                case 3:
                    reader.skipElement();
                    break;

                case 4:
                    reader.readPermRange();
                    break;

                case 6:
                    CellContentReaderHelper.readPermStart(reader);
                    break;

                case 7:
                    CellContentReaderHelper.readPermEnd(reader);
                    break;

                default:
                {
                    // An unrecognised element is treated as a wrapper, and its own children are
                    // read recursively as block elements.
                    readChildren(reader);

                    break;
                }

            }

            if (sectionFinished)
            {
                // Both open levels are closed before the new Section2 and SectionMarker are
                // pushed, so content read later lands in the new section.
                reader.pop(3);
                reader.pop(2);

                // A section that ends in the middle of the file is followed by a new section.
                Document2Base doc = (Document2Base)reader.getDocument();
                reader.push(new Section2(doc));
                reader.push(new SectionMarker(doc));
            }
        }

        reader.finishElement();
    }

}
