/*
 * Writes either the footnotes part or the endnotes part, chosen by noteType 0 or 1. The
 * constructor creates the part and writes its root element. Each note is then framed by
 * writeNoteStart and endNote, with the part's XML writer handed to the context through
 * registerWriter in between, and close ends the document. writeNoteProperties writes a footnotePr
 * or endnotePr element from an attribute set and can also write the separator notes kept in the
 * document's node set.
 */
package com.belvovio.comparison.internal.fields2;

final class FootnoteNotesWriter
{
    private int noteType;
    private DocumentWriter context;
    private WordprocessingXmlWriter xmlWriter;
    /**
     * Id of the note currently being written. endNote returns it and then increments it, so the
     * first note gets id 0 and the next one id 1.
     */
    private int nextNoteId;

    FootnoteNotesWriter(int noteType, DocumentWriter context) throws Exception
    {
        this.noteType = noteType;
        this.context = context;
        String partName;
        String contentType;
        String partRelId;
        String rootName;
        switch (noteType)
        {
            case 0:

                partName = "footnotes.xml";
                contentType = "application/vnd.openxmlformats-officedocument.wordprocessingml.footnotes+xml";
                partRelId = context.getPartNames().getFootnotesPartName();
                rootName = "w:footnotes";
                break;
            case 1:

                partName = "endnotes.xml";
                contentType = "application/vnd.openxmlformats-officedocument.wordprocessingml.endnotes+xml";
                partRelId = context.getPartNames().getEndnotesPartName();
                rootName = "w:endnotes";
                break;
            default:

                throw new IllegalStateException("Unknown footnote type.");
        }

        xmlWriter = this.context.createPart(partName, contentType, partRelId);

        xmlWriter.writeRootElement(rootName);
    }

    final void close()
    {
        xmlWriter.endDocument();
    }

    final void writeNoteStart(int noteKind)
    {
        // Element name and type text both depend on whether this writer produces endnotes, and the
        // id written is the current nextNoteId.
        xmlWriter.startElement(isEndnote() ? "w:endnote" : "w:footnote");
        xmlWriter.writeAttributeWithDefault("w:type", CalendarConverter.formatNoteType(noteKind, isEndnote()), "normal");
        xmlWriter.writeIntAttribute("w:id", nextNoteId);


        // The context is given this part's writer only after the note element has been opened.
        this.context.registerWriter(xmlWriter);
    }

    /**
     * Must follow writeNoteStart: it closes the note element, calls finishNote on the context, and
     * returns the id that was written before moving the counter on.
     */
    final int endNote()
    {
        xmlWriter.endElement();


        this.context.finishNote();
        return nextNoteId++;
    }

    final void writeNoteProperties(AttributeSet props, boolean withSeparators) throws Exception
    {
        // Endnote property keys are offset by 100 from the footnote ones.
        int baseKey = isEndnote() ? 100 : 0;

        // The endnote offset gives keys 2600, 2630, 2620 and 2610 for position, format, start and
        // restart, against 2500, 2530, 2520 and 2510 for footnotes.
        int posKey = baseKey + 2500;
        AttributeSet bagPos = props;
        Object posValue = props.get(posKey);

        int fmtKey = baseKey + 2530;
        AttributeSet bagFmt = props;
        Object fmtValue = props.get(fmtKey);

        int startKey = baseKey + 2520;
        AttributeSet bagStart = props;
        Object startValue = props.get(startKey);

        int restartKey = baseKey + 2510;
        AttributeSet bagRestart = props;
        Object restartValue = props.get(restartKey);

        // Nothing is written when none of the four values is set and no separators are requested.
        if (posValue == null && fmtValue == null && startValue == null && restartValue == null && !withSeparators)
            return;

        WordprocessingXmlWriter writer;
        (writer = this.context.getXmlWriter()).startElement(isEndnote() ? "w:endnotePr" : "w:footnotePr");

        if (posValue != null)
            writer.writeValElement("w:pos", BorderWriter.toFootnotePosition((Integer) posValue, true));

        if (fmtValue != null)
            writer.writeValElement("w:numFmt", CalendarConverter.toNumberFormat((Integer) fmtValue));

        if (startValue != null)
            writer.writeValElement("w:numStart", String.valueOf((Integer) startValue));

        if (restartValue != null)
            writer.writeValElement("w:numRestart", BorderWriter.toRestartRule((Integer) restartValue, true));

        if (withSeparators)
        {
            // Separators use node-set kinds 0, 1 and 2 for footnotes and 3, 4 and 5 for endnotes,
            // and writeSeparator skips any kind that has no stored element.
            writeSeparator(isEndnote() ? 3 : 0);
            writeSeparator(isEndnote() ? 4 : 1);
            writeSeparator(isEndnote() ? 5 : 2);
        }

        writer.endElement();
    }

    /**
     * Writes the stored element as a complete note in this part, using its kind as the note type,
     * then passes the new id to the context through addNoteReference.
     */
    private void writeSeparator(int kind) throws Exception
    {
        ElementNode2 element;
        if ((element = this.context.getDocumentBase().getNodeSet().getElement(kind)) == null)
            return;

        writeNoteStart(kind);


        element.writeTo(this.context);
        int noteId = endNote();


        this.context.addNoteReference(isEndnote() ? "w:endnote" : "w:footnote", noteId);
    }

    private boolean isEndnote()
    {
        if (noteType == 1)

            return true;
        return false;
    }
}
