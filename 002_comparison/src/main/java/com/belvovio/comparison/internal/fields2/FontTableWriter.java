package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.PackagePart;
import com.belvovio.comparison.internal.datetime.TextUtil;
import com.belvovio.comparison.internal.datetime.UnitConverter;

class FontTableWriter
{
    private DocumentWriter context;
    private WordprocessingXmlWriter xmlWriter;
    private FontTable2 fonts;
    /**
     * Numbers embedded font parts across all entries of one table, starting at 1, so the first
     * face written becomes fonts/font1.odttf and the next one fonts/font2.odttf.
     */
    private int fontFileCounter = 1;


    static void writeFontTable(DocumentWriter documentWriter) throws Exception
    {
        FontTableWriter tableWriter;

        (tableWriter = new FontTableWriter(documentWriter)).xmlWriter.writeFontsPart();
        for (FontEntry entry : tableWriter.fonts)
        {
            FontTableWriter fontWriter = tableWriter;

            tableWriter.xmlWriter.startElement("w:font");
            fontWriter.xmlWriter.writeAttribute("w:name", entry.getName());
            // The alternate name is written only when it has text. Cutting it at a NUL also
            // updates the stored entry, so later reads of getAltName see the shortened value.
            if (TextUtil.hasText(entry.getAltName()))
            {
                // Only the part before the first NUL character is kept.
                if (entry.getAltName().indexOf("\0") >= 0)
                   entry.setAltName(entry.getAltName().substring(0, 0 + entry.getAltName().indexOf("\0")));
                fontWriter.xmlWriter.writeValElement("w:altName", entry.getAltName().replace("\0", ";"));
            }
            if (entry.getPanose() != null)
                fontWriter.xmlWriter.writeValElement("w:panose1", TextUtil.toHexString(entry.getPanose()));
            // In document format 2 the charset is written through writeCharacterSet from the
            // entry's character-set string. Every other format writes w:charset as a hex string of
            // the entry's numeric charset.
            if (fontWriter.xmlWriter.getDocumentFormat() == 2)
            {
                fontWriter.xmlWriter.writeCharacterSet("w:charset", "w:characterSet", entry.getCharacterSet());

            }
            else
            {
                fontWriter.xmlWriter.writeValElement("w:charset", UnitConverter.toCharsetHex(entry.getCharset()));

            }
            fontWriter.xmlWriter.writeValElement("w:family", CalendarConverter.formatFamily(entry.getFamily()));
            // notTrueType is written only for entries that are not TrueType, which matches the
            // inverted flag the reader stores.
            if (!entry.isTrueType())
                fontWriter.xmlWriter.writeEmptyElement("w:notTrueType");

            fontWriter.xmlWriter.writeValElement("w:pitch", PitchParser.toWord(entry.getPitch()));
            // The signature is written as six values read at offsets 0, 4, 8, 12, 16 and 20, which
            // are the same offsets the reader fills from usb0 to csb1.
            if (entry.getSignature() != null)
            {
                byte[] bytes = entry.getSignature();
                FontTableWriter embedWriter = fontWriter;

                fontWriter.xmlWriter.startElement("w:sig");
                embedWriter.xmlWriter.writeAttribute("w:usb0", ValueParser.readUInt32(bytes, 0));
                embedWriter.xmlWriter.writeAttribute("w:usb1", ValueParser.readUInt32(bytes, 4));
                embedWriter.xmlWriter.writeAttribute("w:usb2", ValueParser.readUInt32(bytes, 8));
                embedWriter.xmlWriter.writeAttribute("w:usb3", ValueParser.readUInt32(bytes, 12));
                embedWriter.xmlWriter.writeAttribute("w:csb0", ValueParser.readUInt32(bytes, 16));
                embedWriter.xmlWriter.writeAttribute("w:csb1", ValueParser.readUInt32(bytes, 20));
                embedWriter.xmlWriter.endElement();

            }
            EmbeddedFont[] embeddedFonts;
            if ((embeddedFonts = entry.getEmbeddedFonts()) != null)
            {
                EmbeddedFont[] fontsArr = embeddedFonts;
                FontTableWriter embedWriter = fontWriter;

                EmbeddedFont[] fontsCopy = fontsArr;
                int length = fontsArr.length;
                for (int index = 0; index < length; index++)
                {
                    EmbeddedFont embeddedFont;
                    EmbeddedFont fontBytesObj;
                    // Null slots and faces without data are passed over and do not use up a part
                    // number.
                    if ((embeddedFont = fontsCopy[index]) != null && (fontBytesObj = embeddedFont.getData()) != null)
                    {
                        String partName = new StringBuilder("fonts/font").append(UnitConverter.toDecimalString(embedWriter.fontFileCounter++)).append(".odttf").toString();
                        EmbeddedFont fontData = fontBytesObj;
                        FontTableWriter embedCtx = embedWriter;

                        String[] partIdHolder = {null};
                        // createEmbeddedPart returns the new relationship id through the
                        // one-element array partIdHolder. The returned part supplies the key from
                        // which the font key is computed.
                        PackagePart part = embedCtx.context.getPartFactory().createEmbeddedPart(embedCtx.xmlWriter.getDocument(), partName, "application/vnd.openxmlformats-officedocument.obfuscatedFont", embedCtx.context.getPartNames().getFont(), partIdHolder);
                        String relId = partIdHolder[0];
                        String fontKey = FontObfuscator.computeFontKey(fontData, part.getKey());


                        WordprocessingXmlWriter out = embedCtx.xmlWriter;
                        int style;
                        String elementName;

                        // Styles 0 to 3 select the embed element. Any other style throws
                        // IllegalArgumentException, and by then the part for that face has already
                        // been created.
                        switch (style = fontData.getStyle())
                        {
                            case 0:

                                elementName = "w:embedRegular";
                                break;
                            case 1:

                                elementName = "w:embedBold";
                                break;
                            case 2:

                                elementName = "w:embedItalic";
                                break;
                            case 3:

                                elementName = "w:embedBoldItalic";
                                break;
                            default:

                                throw new IllegalArgumentException("fontStyle");
                        }
                        out.startElement(elementName);
                        embedCtx.xmlWriter.writeAttribute("r:id", relId);
                        // The relationship id, the subsetted flag and the computed key are all
                        // written on the embed element.
                        embedCtx.xmlWriter.writeOnOffFlag("w:subsetted", fontData.isSubsetted());
                        embedCtx.xmlWriter.writeAttribute("w:fontKey", fontKey);
                        embedCtx.xmlWriter.endElement();


                    }
                }
            }
            // Closes the font element after its optional signature and embed children.
            fontWriter.xmlWriter.endElement();
        }
        // The document is ended only after every entry has been written.
        tableWriter.xmlWriter.endDocument();

    }

    /**
     * Creates the font table part and reads three settings from the document. fonts comes from
     * FontEmbeddingCollector only when embedTrueTypeFonts is true. Otherwise the existing entries
     * are used, and if embedSystemFonts or subsetFonts is set, a warning is raised. For example,
     * embedTrueTypeFonts false with subsetFonts true writes the fonts without embedding them and
     * issues the warning.
     */
    private FontTableWriter(DocumentWriter context) throws Exception
    {
        this.context = context;

        xmlWriter = context.createPart("fontTable.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml", context.getPartNames().getFontTablePartName());
        DocumentBase base;
        RtfDocumentProperties props;


        boolean embedTrueTypeFonts = (props = (base = this.context.getDocumentBase()).getSettings()).embedTrueTypeFonts;
        boolean embedSystemFonts = props.embedSystemFonts;
        boolean subsetFonts = props.subsetFonts;
        fonts = embedTrueTypeFonts ? FontEmbeddingCollector.create(base, subsetFonts, embedSystemFonts) : base.getStyles().getFontEntries();
        if (!embedTrueTypeFonts && (embedSystemFonts || subsetFonts))
        {
            context.warn(262144, "Fonts are not embedded, despite either 'EmbedSystemFonts' or 'SaveSubsetFonts' is set to 'true' due to 'EmbedTrueTypeFonts' option is set to 'false'.");
        }
    }
}
