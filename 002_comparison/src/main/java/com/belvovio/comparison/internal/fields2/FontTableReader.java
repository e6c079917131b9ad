package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.TextUtil;

final class FontTableReader
{
    /**
     * Positions in this index are the case labels used below: 0 is the font element, 1 to 11 are
     * its child elements, and 12 to 17 are the attributes of sig, which fill the 24-byte signature
     * four bytes at a time.
     */
    private static final com.belvovio.comparison.internal.datetime.AttributeIndex fontTagNames = new com.belvovio.comparison.internal.datetime.AttributeIndex("font", "altName", "panose1",
            "charset", "family", "notTrueType", "pitch", "sig", "embedRegular", "embedBold", "embedItalic", "embedBoldItalic", "usb0", "usb1", "usb2", "usb3", "csb0", "csb1");

    static void readFontTable(DocumentPartReaderBase readerContext) throws Exception
    {
        // When the reader options skip fonts, nothing is added to the font collection and no part
        // is opened.
        if (readerContext.getReaderOptions().isFontsSkipped())
            return;

        XmlReader2 reader;
        // When the font table part is absent, openPart yields null and the method returns without
        // calling finishPart, because nothing was opened.
        if ((reader = readerContext.openPart(readerContext.getPartNames().getFontTablePartName())) == null)
            return;

        // Entries are appended to the collection returned by getStyles, which here is typed as a
        // FontTable2.
        FontTable2 fontTable = readerContext.getDocumentBase().getStyles();


        // atElement moves through the children of the named element and stops at its end tag, so
        // each branch either reads the child or skips it.
        while (reader.atElement("fonts"))
        {
            switch (fontTagNames.indexOf(reader.getLocalName()))
            {
                case 0:

                    final DocumentPartReaderBase ctx = readerContext;
                    final XmlReader2 fontReader = readerContext.reader();
                    // The entry is named from the name attribute, with an empty string when that
                    // attribute is absent, before any child is read.
                    FontEntry entry = new FontEntry(fontReader.getAttribute("name", ""));

                    while (fontReader.atElement("font"))
                    {
                        switch (fontTagNames.indexOf(fontReader.getLocalName()))
                        {
                            case 1:

                                final XmlReader2 aliasReader = fontReader;
                                entry.setAltName(fontReader.getAttribute("val", null));
                                break;
                            case 2:

                                final XmlReader2 panoseReader = fontReader;
                                entry.setPanose(ValueParser.parsePanose(fontReader.getAttribute("val", null), 10));
                                break;
                            case 3:

                                final XmlReader2 charsetReader = fontReader;
                                String charsetValue;
                                // A non-empty val attribute wins and is parsed as a numeric
                                // charset. Only when val is empty or missing is characterSet read,
                                // and only a non-empty characterSet is stored. That case also
                                // resets the context's shared font table state.
                                if (TextUtil.hasText(charsetValue = fontReader.getAttribute("val", null)))
                                    entry.setCharset(ValueParser.parseCharset(charsetValue));
                                else
                                {
                                    String characterSet;
                                    if (TextUtil.hasText(characterSet = fontReader.getAttribute("characterSet", "")))
                                    {
                                        entry.setCharacterSet(characterSet);
                                        ctx.getFontTableState().reset();
                                    }
                                }
                                break;
                            case 4:

                                final XmlReader2 familyReader = fontReader;
                                // A missing val attribute is passed as null, and what that yields
                                // is left to the family and pitch helpers.
                                entry.setFamily(CalendarConverter.parseFamily(fontReader.getAttribute("val", null)));
                                break;
                            case 5:

                                // The flag is stored inverted: a set notTrueType flag makes
                                // isTrueType false.
                                entry.isTrueType(!fontReader.readFlag());
                                break;
                            case 6:

                                final XmlReader2 pitchReader = fontReader;
                                entry.setPitch(PitchParser.parse(fontReader.getAttribute("val", null)));
                                break;
                            case 7:

                                // A new zero-filled 24-byte array is allocated for each sig
                                // element, so any usb or csb attribute that is left out stays
                                // zero. usb0 to usb3 are written at offsets 0, 4, 8 and 12, and
                                // csb0 and csb1 at offsets 16 and 20.
                                entry.setSignature(new byte[24]);
                                while (fontReader.hasNextAttribute())
                                {
                                    switch (fontTagNames.indexOf(fontReader.getLocalName()))
                                    {
                                        case 12:

                                            ValueParser.parseSignature(fontReader.getValue(), entry.getSignature(), 0);
                                            break;
                                        case 13:

                                            ValueParser.parseSignature(fontReader.getValue(), entry.getSignature(), 4);
                                            break;
                                        case 14:

                                            ValueParser.parseSignature(fontReader.getValue(), entry.getSignature(), 8);
                                            break;
                                        case 15:

                                            ValueParser.parseSignature(fontReader.getValue(), entry.getSignature(), 12);
                                            break;
                                        case 16:

                                            ValueParser.parseSignature(fontReader.getValue(), entry.getSignature(), 16);
                                            break;
                                        case 17:

                                            ValueParser.parseSignature(fontReader.getValue(), entry.getSignature(), 20);
                                            break;
                                        default:

                                            // Attributes that are not in the index have no effect
                                            // on the signature, and the loop moves on to the next
                                            // attribute.
                                            fontReader.getLocalName();
                                            break;
                                    }
                                }
                                break;
                            case 8:

                                // The four embed elements map in order to style numbers 0 to 3:
                                // regular, bold, italic and bold italic. FontTableWriter maps
                                // these numbers back to the same element names.
                                readEmbeddedFont(ctx, fontReader, entry, 0);
                                break;
                            case 9:

                                readEmbeddedFont(ctx, fontReader, entry, 1);
                                break;
                            case 10:

                                readEmbeddedFont(ctx, fontReader, entry, 2);
                                break;
                            case 11:

                                readEmbeddedFont(ctx, fontReader, entry, 3);
                                break;
                            default:

                                // Children that are not known are skipped so the loop can reach
                                // the next sibling.
                                fontReader.skipElement();
                                break;
                        }
                    }
                    // The entry is added only after all its children are processed, so a font
                    // element with no children still produces an entry that holds just its name.
                    fontTable.add(entry);
                    break;
                default:

                    // Children of fonts other than font are skipped whole.
                    reader.skipElement();
                    break;
            }
        }
        // The part is closed only after every child of the root has been consumed.
        readerContext.finishPart();
    }

    /**
     * Loads one embedded face. The id attribute locates the related part's bytes, an optional
     * fontKey is applied to those bytes, and the decoded font is added to the entry with the given
     * style and the subsetted flag, which defaults to false when the attribute is absent.
     */
    private static void readEmbeddedFont(DocumentPartReaderBase readerContext, XmlReader2 reader, FontEntry entry, int style) throws Exception
    {
        XmlReader2 fontReader = reader;
        String relId = reader.getAttribute("id", null);
        String fontKey = reader.getAttribute("fontKey", null);
        boolean subsetted = reader.getBooleanAttribute("subsetted", false);


        byte[] fontBytes = readerContext.getPartBytes(relId);
        // Embedded fonts are stored obfuscated with the given key.
        if (fontKey != null)
            FontObfuscator.applyKey(fontBytes, fontKey);

        // applyKey's result is not used, so the key is applied to fontBytes itself, and it has to
        // run before the bytes are handed to readFontBytes.
        entry.addEmbeddedFont(readerContext.readFontBytes(fontBytes), 1, style, subsetted);
    }
}
