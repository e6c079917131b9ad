/*
 * Loads footnotes and endnotes when it is constructed, reading the footnotes part first and the
 * endnotes part second, each into its own map. For each note element, readNotes reads the type and
 * id attributes. A note whose type yields no special id is read as a Footnote and stored in its
 * map under the numeric id, where getNote finds it. Other notes are read into an ElementNode2 and
 * stored in the document's node set under the id derived from their type. Type 0 means footnote
 * and type 1 means endnote in both getNote and readNotes, and any other value throws
 * IllegalStateException.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.TextUtil;
import com.belvovio.comparison.internal.datetime.UnitConverter;

final class FootnoteNoteReader
{
    private DocumentPartReaderBase docContext;
    private com.belvovio.comparison.internal.datetime.IntKeyedMap endnotes = new com.belvovio.comparison.internal.datetime.IntKeyedMap();
    private com.belvovio.comparison.internal.datetime.IntKeyedMap footnotes = new com.belvovio.comparison.internal.datetime.IntKeyedMap();
    private static final com.belvovio.comparison.internal.datetime.AttributeIndex attributeNames = new com.belvovio.comparison.internal.datetime.AttributeIndex("type", "id");


    FootnoteNoteReader(DocumentPartReaderBase docContext) throws Exception
    {
        this.docContext = docContext;
        readNotes(0);
        readNotes(1);
    }

    /**
     * noteId is the numeric id attribute value that the note was stored under during construction.
     */
    final Footnote getNote(int noteType, int noteId)
    {
        switch (noteType)
        {
            case 0:

                return (Footnote) footnotes.get(noteId);
            case 1:

                return (Footnote) endnotes.get(noteId);
            default:

                throw new IllegalStateException("Unknown footnote type.");
        }
    }

    /**
     * Chooses the part name, element name, target map and endnote flag from noteType, then reads
     * every matching element of that part.
     */
    private void readNotes(int noteType) throws Exception
    {
        String partName;
        String noteName;
        com.belvovio.comparison.internal.datetime.IntKeyedMap target;
        boolean isEndnote;
        switch (noteType)
        {
            case 0:

                partName = docContext.getPartNames().getFootnotesPartName();
                noteName = "footnote";
                target = footnotes;
                isEndnote = false;
                break;
            case 1:

                partName = docContext.getPartNames().getEndnotesPartName();
                noteName = "endnote";
                target = endnotes;
                isEndnote = true;
                break;
            default:

                throw new IllegalStateException("Unknown footnote type.");
        }

        XmlReader2 reader;
        // When the part is absent, the method returns and the map for this kind stays empty.
        if ((reader = docContext.openPart(partName)) == null)
            return;

        // The root element's own name bounds the loop, so the same code handles both the footnotes
        // root and the endnotes root.
        reader.enterRoot();
        String rootName = reader.getLocalName();

        while (reader.atElement(rootName))
        {
            if (StringCompare.equals(reader.getLocalName(), noteName))
            {
                // noteId stays -1 unless a type attribute is present, so a note without a type
                // attribute is stored as an ordinary note.
                int noteId = -1;
                String noteKey = null;
                while (reader.hasNextAttribute())
                {
                    switch (attributeNames.indexOf(reader.getLocalName()))
                    {
                        case 0:

                            // isEndnote is passed so the conversion knows which kind of note the
                            // type belongs to.
                            noteId = CalendarConverter.toNoteId(reader.getValue(), isEndnote);
                            break;
                        case 1:

                            noteKey = reader.getValue();
                            break;
                        default:

                            reader.getLocalName();
                            break;
                    }
                }

                // Notes whose id attribute is missing or empty are not stored.
                if (TextUtil.hasText(noteKey))
                {
                    // Ordinary notes are stored by id; separator-like notes go to the document's node set.
                    if (noteId == -1)
                    {
                        Footnote footnote = new Footnote(this.docContext.getDocumentBase(), noteType);
                        BodyContentReader.readWithContext(docContext, footnote);
                        // The key is the id attribute parsed as an int; for example, id "3" is
                        // stored under 3 and returned by getNote(noteType, 3).
                        target.set(UnitConverter.parseInt(noteKey), footnote);

                    }
                    else
                    {
                        // The element is keyed by the type-derived id in the node set, which is
                        // where FootnoteNotesWriter.writeSeparator later looks elements up by
                        // kind.
                        ElementNode2 element = new ElementNode2(this.docContext.getDocumentBase(), noteId);

                        BodyContentReader.readWithContext(docContext, element);

                        this.docContext.getDocumentBase().getNodeSet().setElement(noteId, element);

                    }
                }

            }
            else
            {
                reader.skipElement();
            }
        }

        // The part is finished only after all of its note elements have been handled.
        docContext.finishPart();

    }

}
