/*
 * Reads a glossary document body into doc parts. readBody walks the glossaryDocument element,
 * sends background content to AlternateContentReader, and turns each docPart inside docParts into
 * a DocPartWriter that is attached to this reader. A docPart's properties element fills the
 * current DocPartWriter's gallery, category, description, behavior, types, style, name and guid.
 * Its body element triggers finishDocPart and endSection. The currentDocPart field carries the
 * part being built through the nested loops, and element and attribute names are matched by their
 * position in elementNames.
 */
package com.belvovio.comparison.internal.fields2;

final class GlossaryDocumentWriter extends DocumentPartReaderBase
{
    /**
     * Passed to the base class and to every DocPartWriter, and used again when each part's body is
     * finished.
     */
    private GlossaryContext glossaryContext;
    /**
     * Replaced at each docPart element, and every property read after that goes to this object
     * until the next docPart starts.
     */
    private DocPartWriter currentDocPart;
    /**
     * Positions are the case labels below: decorated, val and all (14 to 16) are matched against
     * attribute names, and the rest against element names.
     */
    private static final com.belvovio.comparison.internal.datetime.AttributeIndex elementNames = new com.belvovio.comparison.internal.datetime.AttributeIndex("background", "docParts"
            , "docPart", "docPartPr", "docPartBody", "behaviors", "category", "description", "guid", "name", "style", "types", "behavior", "gallery", "decorated", "val", "all",
            "type");

    /**
     * All arguments go to the base reader; the glossary context is also kept for creating and
     * finishing doc parts.
     */
    GlossaryDocumentWriter(com.belvovio.comparison.internal.datetime.DocumentModel documentModel, com.belvovio.comparison.internal.datetime.PackagePart sourceInfo, GlossaryContext glossaryContext,
                           ReaderSettings readerOptions, MeasureContext measureContext) throws Exception
    {
        super(documentModel, sourceInfo, glossaryContext, readerOptions, measureContext);
        this.glossaryContext = glossaryContext;
    }

    @Override
    final boolean isStreamingOnly()
    {
        return false;
    }

    @Override
    protected final void readBody() throws Exception
    {
        // The loop stops at the glossaryDocument end tag, and children other than background and
        // docParts are skipped.
        while (this.reader().atElement("glossaryDocument"))
        {
            switch (elementNames.indexOf(this.reader().getLocalName()))
            {
                case 0:

                    AlternateContentReader.readAlternateContent(this);
                    break;
                case 1:

                    final GlossaryDocumentWriter glossaryDocumentReader1 = this;
                    while (glossaryDocumentReader1.reader().atElement("docParts"))
                    {
                        switch (elementNames.indexOf(glossaryDocumentReader1.reader().getLocalName()))
                        {
                            case 2:

                                final GlossaryDocumentWriter glossaryDocumentReader2 = glossaryDocumentReader1;
                                // A new DocPartWriter is created and attached before any child of
                                // docPart is read, so the properties and the body both work on the
                                // same object.
                                glossaryDocumentReader1.currentDocPart = new DocPartWriter(glossaryDocumentReader2.glossaryContext);
                                glossaryDocumentReader2.attachDocPartWriter(glossaryDocumentReader2.currentDocPart);
                                while (glossaryDocumentReader2.reader().atElement("docPart"))
                                {
                                    switch (elementNames.indexOf(glossaryDocumentReader2.reader().getLocalName()))
                                    {
                                        case 4:

                                            // finishDocPart runs before endSection. If docPartPr
                                            // appears after docPartBody, its values still go to
                                            // the same currentDocPart.
                                            glossaryDocumentReader2.finishDocPart(glossaryDocumentReader2.glossaryContext);
                                            glossaryDocumentReader2.endSection();
                                            break;
                                        case 3:

                                            final GlossaryDocumentWriter glossaryDocumentReader3 = glossaryDocumentReader2;
                                            while (glossaryDocumentReader3.reader().atElement("docPartPr"))
                                            {
                                                switch (elementNames.indexOf(glossaryDocumentReader3.reader().getLocalName()))
                                                {
                                                    // Inside category, a gallery child sets the gallery
                                                    // through toGallery and a name child sets the
                                                    // category text; other children are skipped.
                                                    case 6:

                                                        final GlossaryDocumentWriter glossaryDocumentReader4 = glossaryDocumentReader3;
                                                        while (glossaryDocumentReader4.reader().atElement("category"))
                                                        {
                                                            switch (elementNames.indexOf(glossaryDocumentReader4.reader().getLocalName()))
                                                            {
                                                                case 13:

                                                                    XmlReader2 reader;
                                                                    glossaryDocumentReader4.currentDocPart.setGallery(CalendarConverter.toGallery((reader = glossaryDocumentReader4.reader()).getAttribute("val",
                                                                            null)));
                                                                    break;
                                                                case 9:

                                                                    XmlReader2 reader2;
                                                                    glossaryDocumentReader4.currentDocPart.setCategory((reader2 = glossaryDocumentReader4.reader()).getAttribute("val",
                                                                            null));
                                                                    break;
                                                                default:

                                                                    glossaryDocumentReader4.reader().skipElement();
                                                                    break;
                                                            }
                                                        }
                                                        break;
                                                    case 7:

                                                        XmlReader2 reader3;
                                                        // A description with no val attribute passes null to
                                                        // setDescription.
                                                        glossaryDocumentReader3.currentDocPart.setDescription((reader3 = glossaryDocumentReader3.reader()).getAttribute("val", null));
                                                        break;
                                                    case 5:

                                                        final GlossaryDocumentWriter glossaryDocumentReader5 = glossaryDocumentReader3;
                                                        // Each behavior child's val attribute is converted
                                                        // and passed to setBehavior; other children are
                                                        // skipped.
                                                        while (glossaryDocumentReader5.reader().atElement("behaviors"))
                                                        {
                                                            switch (elementNames.indexOf(glossaryDocumentReader5.reader().getLocalName()))
                                                            {
                                                                case 12:

                                                                    XmlReader2 reader4;
                                                                    glossaryDocumentReader5.currentDocPart.setBehavior(CalendarConverter.toBehavior((reader4 = glossaryDocumentReader5.reader()).getAttribute("val", null)));
                                                                    break;
                                                                default:

                                                                    glossaryDocumentReader5.reader().skipElement();
                                                                    break;
                                                            }
                                                        }
                                                        break;
                                                    case 11:

                                                        final GlossaryDocumentWriter glossaryDocumentReader6 = glossaryDocumentReader3;
                                                        // all is read from the types element's own
                                                        // attributes before its children. Other attributes
                                                        // are ignored because the switch has no default. For
                                                        // example, a types element whose all attribute reads
                                                        // as true, holding one type child, still ends with
                                                        // type 7.
                                                        boolean all = false;
                                                        while (glossaryDocumentReader6.reader().hasNextAttribute())
                                                        {
                                                            switch (elementNames.indexOf(glossaryDocumentReader6.reader().getLocalName()))
                                                            {
                                                                case 16:

                                                                    all = glossaryDocumentReader6.reader().getBoolean();
                                                                    break;
                                                            }
                                                        }
                                                        while (glossaryDocumentReader6.reader().atElement("types"))
                                                        {
                                                            switch (elementNames.indexOf(glossaryDocumentReader6.reader().getLocalName()))
                                                            {
                                                                case 17:

                                                                    XmlReader2 reader5;
                                                                    // Each type child's val is converted and passed to
                                                                    // setType in document order.
                                                                    glossaryDocumentReader6.currentDocPart.setType(CalendarConverter.toType((reader5 = glossaryDocumentReader6.reader()).getAttribute("val",
                                                                            null)));
                                                                    break;
                                                                default:

                                                                    glossaryDocumentReader6.reader().skipElement();
                                                                    break;
                                                            }
                                                        }
                                                        // The "all" attribute overrides any individual type read above.
                                                        if (all)
                                                        {
                                                            glossaryDocumentReader6.currentDocPart.setType(7);
                                                        }
                                                        break;
                                                    case 10:

                                                        XmlReader2 reader6;
                                                        // A style element's val attribute, or null when
                                                        // absent, becomes the doc part's style.
                                                        glossaryDocumentReader3.currentDocPart.setStyle((reader6 = glossaryDocumentReader3.reader()).getAttribute("val", null));
                                                        break;
                                                    case 9:

                                                        final GlossaryDocumentWriter glossaryDocumentReader7 = glossaryDocumentReader3;
                                                        // The name element's data is taken from its
                                                        // attributes: decorated goes to setDecorated and val
                                                        // goes to setNameValue.
                                                        while (glossaryDocumentReader7.reader().hasNextAttribute())
                                                        {
                                                            switch (elementNames.indexOf(glossaryDocumentReader7.reader().getLocalName()))
                                                            {
                                                                case 14:

                                                                    glossaryDocumentReader7.currentDocPart.setDecorated(glossaryDocumentReader7.reader().getBoolean());
                                                                    break;
                                                                case 15:

                                                                    glossaryDocumentReader7.currentDocPart.setNameValue(glossaryDocumentReader7.reader().getValue());
                                                                    break;
                                                            }
                                                        }
                                                        break;
                                                    case 8:

                                                        XmlReader2 reader7;
                                                        // The guid text is wrapped in a GuidValue, and a
                                                        // missing val passes null to its constructor.
                                                        glossaryDocumentReader3.currentDocPart.setGuid(new com.belvovio.comparison.internal.datetime.GuidValue((reader7 = glossaryDocumentReader3.reader()).getAttribute("val", null)));
                                                        break;
                                                    default:

                                                        // Unknown children of docPartPr are skipped so the
                                                        // loop can reach the next sibling.
                                                        glossaryDocumentReader3.reader().skipElement();
                                                        break;
                                                }
                                            }
                                            break;
                                        default:

                                            glossaryDocumentReader2.reader().skipElement();
                                            break;
                                    }
                                }
                                // popLevel(30) runs once for each docPart after its end tag,
                                // whether or not a body element was present.
                                glossaryDocumentReader2.popLevel(30);
                                break;
                            default:

                                // Children of docParts other than docPart are skipped whole.
                                glossaryDocumentReader1.reader().skipElement();
                                break;
                        }
                    }
                    break;
                default:

                    this.reader().skipElement();
                    break;
            }
        }
    }
}
