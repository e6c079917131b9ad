/*
 * Builds a font object from a font descriptor's source files. It picks a font program range
 * (binary or ASCII) and a metrics range (pfm or afm), then creates a full Type1Font or a
 * MetricFont. It then feeds the file bytes through parsers that call back onEvent with themselves
 * as the event, and onEvent writes what they found into the font field. The shared decrypter
 * buffer carries state between steps: its eof flag records which program range was chosen, its
 * data is swapped for each pass, and a lenIV entry changes its offset. serialize must run
 * selectFontFiles before processFontPrograms, because the latter reads the fields the former sets.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.port.net.system.Document;

import java.util.Iterator;

/**
 Type1 font parser
 */
class Type1FontParser extends FontTableWriter implements ObjectSinkB {
    /**
     * File records selected from the descriptor's ranges by name; each stays null when no range
     * with that name exists.
     */
    private FontNameRecord pfbFile;
    private FontNameRecord pfaFile;
    private FontNameRecord afmFile;
    private FontNameRecord pfmFile;
    /**
     * Font being built; every callback writes into this instance, so it must be assigned before
     * any parser runs.
     */
    private Type1Font font;
    /**
     * Buffer shared by all parsers in turn; its eof flag is set during file selection and later
     * tells processFontPrograms to read pfaFile (true) or pfbFile (false).
     */
    private InputBuffer decrypter = new InputBuffer();
    /**
     * Groups 4, 6 and 8 are the ones read: the number after WX, the name after N and the text
     * after B. For a line such as "C 65 ; WX 722 ; N A ; B 15 0 706 674 ;" findAll yields matches
     * that give code "722", glyph name "A" and bounds text "15 0 706 674 ".
     */
    private static com.belvovio.comparison.internal.core.lib.port.net.system.text.regex.Regex encodingLinePattern =
            new com.belvovio.comparison.internal.core.lib.port.net.system.text.regex.Regex("(^\\W*(-?[0-9a-fA-F]*))|(WX\\W+(-?[\\d]+))|(N\\W+([^;\\W\r\n]+))|(B\\W+([^;\r\n]+))",
                    70);
    /**
     * Matches from the start of the text two word-character runs and a signed integer; for value
     * text "A V -80" the groups are "A", "V" and "-80". Every part uses *, so the match can
     * succeed with empty groups.
     */
    private static com.belvovio.comparison.internal.core.lib.port.net.system.text.regex.Regex kerningPairPattern =
            new com.belvovio.comparison.internal.core.lib.port.net.system.text.regex.Regex("^\\W*([^\\W\r\n]*)\\W*([^\\W\r\n]*)\\W*(-?[\\d]*)",
                    70);
    /**
     * Switches in this class branch on positions in this list, for example CharStrings is 22 and
     * lenIV is 51, so entries must not be reordered or inserted in the middle. A name whose
     * position has no case in a switch leaves the font unchanged.
     */
    private static final com.belvovio.comparison.internal.core.lib.port.net.lang.StringSwitchMap keywords =
            new com.belvovio.comparison.internal.core.lib.port.net.lang.StringSwitchMap("EncodingScheme", "FontName", "FamilyName", "Weight", "ItalicAngle", "UnderlinePosition",
                    "UnderlineThickness", "CapHeight", "XHeight", "Ascender", "Descender", "StdHW", "StdVW", "IsFixedPitch", "FontBBox",
                    "StartCharMetrics", "StartComposites", "StartKernPairs", "StartTrackKern", "AdobeStandardEncoding", "FontSpecific",
                    "JIS12-88-CFEncoding", "CharStrings", "version", "Notice", "FullName", "isFixedPitch", "Encoding", "PaintType", "FontType",
                    "FontMatrix", "UniqueID", "Metrics", "StrokeWidth", "RD", "ND", "NP", "Subrs", "OtherSubrs", "BlueValues", "OtherBlues",
                    "FamilyBlues", "FamilyOtherBlues", "BlueScale", "BlueShift", "BlueFuzz", "StemSnapH", "StemSnapV", "ForceBold", "LanguageGroup",
                    "password", "lenIV", "MinFeature", "RndStemUp");

    /// <summary>
    /// Create type 1 font parser
    /// </summary>
    public Type1FontParser() {
    }

    /**
     Found source font files and parse it to produce a BaseFont object

     @param descriptor font descriptor
     @return base font
     */
    @Override
    public BaseFont serialize(FontDescriptor descriptor) {
        // FontException passes through as is; any other RuntimeException is wrapped in a
        // CffParseException with the original as cause.
        try {
            selectFontFiles(descriptor);
            // A program range takes priority, giving a full font; a metrics-only descriptor gives
            // a MetricFont. When neither is found, font is not reassigned here.
            if (pfaFile != null || pfbFile != null) {
                font = new Type1Font(descriptor);
            } else if (pfmFile != null || afmFile != null) {
                font = new MetricFont(descriptor);
            }
            // Reads the selected files; the parsers' callbacks fill the font created above before
            // it is returned.
            processFontPrograms();
            return font;
        } catch (FontException e1) {
            throw e1;
        } catch (RuntimeException e) {
            throw new CffParseException("Unexpected font parsing exception", e);
        }
    }

    /**
     Find source files that needed for serialization
     @param descriptor
     */
    private void selectFontFiles(FontDescriptor descriptor) {
        // A null descriptor is reported as a FontWarning before any range is read.
        if ((descriptor == null))
            throw new FontWarning("Font creation error. Could not find the font.");
        // A descriptor with exactly one unnamed range is taken as a binary program, and the eof
        // flag is cleared to mark it.
        if ((descriptor.getRanges().length == 1) && (descriptor.getRanges()[0].getName() == null)) {
            pfbFile = descriptor.getRanges()[0];
            this.decrypter.setEof(false);
        } else {
            // The loop runs from the last range to the first, so when names repeat the lowest
            // index is assigned last and wins. With ranges [pfbX, pfbY], pfbY is set at i1 = 1 and
            // then replaced by pfbX at i1 = 0.
            for (int i1 = descriptor.getRanges().length - 1; i1 >= 0; i1--) {
                // This check is outside the else-if chain, but it still competes with the pfa
                // branch for the eof flag. Whichever program range has the lowest index sets the
                // flag last. For ranges [pfa, pfb], the pfb at index 1 clears it, then the pfa at
                // index 0 sets it, so the ASCII program is parsed.
                if (com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.equals(descriptor.getRanges()[i1].getName(), Border2.pfbKey())) {
                    pfbFile = descriptor.getRanges()[i1];
                    this.decrypter.setEof(false);
                }
                // Setting eof to true is how processFontPrograms later knows to read pfaFile
                // instead of pfbFile.
                if (com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.equals(descriptor.getRanges()[i1].getName(), Border2.pfaKey())) {
                    pfaFile = descriptor.getRanges()[i1];
                    this.decrypter.setEof(true);
                } else if (com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.equals(descriptor.getRanges()[i1].getName(), Border2.afmKey())) {
                    afmFile = descriptor.getRanges()[i1];
                } else if (com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.equals(descriptor.getRanges()[i1].getName(), Border2.pfmKey())) {
                    pfmFile = descriptor.getRanges()[i1];
                }
            }
        }
    }

    /**
     Parse the font programs and metrics of the selected font files
     */
    private void processFontPrograms() {
        // Only a font created as Type1Font and not a MetricFont gets its program parsed; a
        // MetricFont skips straight to the metrics pass.
        if (com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.isInstance(font, Type1Font.class) && !com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.isInstance(font, MetricFont.class)) {
            // The eof flag set during selection decides which program file is opened.
            ParseToken token = decrypter.isEof() ? pfaFile.getFont() : pfbFile.getFont();
            com.belvovio.comparison.internal.core.lib.port.net.system.io.Stream stream = token.createEnumerator();
            try {
                // The whole stream is read into one array from position 0; its length is cast to
                // int, so the file must fit in an int-sized array.
                stream.setPosition(0);
                byte[] bytes = new byte[(int) stream.getLength()];
                stream.read(bytes, 0, (int) stream.getLength());
                // The first pass works on the raw program file bytes.
                decrypter.setData(bytes);

                // The subroutine pass runs first. Its callback, applySubrs, applies its entries
                // and stores the processor's data as the font data that the next pass reads.
                HintSubroutineProcessor subrProcessor = new HintSubroutineProcessor(decrypter);
                // Registering this object routes the processor's event to onEvent; the finally
                // block removes the listener even when the pass throws.
                subrProcessor.setListener(this);
                try {
                    subrProcessor.runSubroutines();
                } finally {
                    subrProcessor.setListener(null);
                }
                int index = 0;
                // The second pass parses the bytes stored by applySubrs, not the raw file, so it
                // depends on the subroutine pass having delivered its event.
                decrypter.setData(font.getFontData().getData());
                ProcedureParser procedureParser = new ProcedureParser(decrypter);
                procedureParser.setListener(this);
                try {
                    // The one-element array serves as an in/out index: match starts at offset 0
                    // and writes the final position back into it.
                    int[] indexRef = new int[]{index};
                    procedureParser.match(0, indexRef);
                    int index1 = indexRef[0];
                } finally {
                    procedureParser.setListener(null);
                }
            } finally {
                // The stream is closed only when the token reports itself valid.
                if ((token != null) && token.isValid())
                    stream.close();
            }
        }

        // The metrics pass runs for both font kinds; a pfm record is used in preference to an afm
        // record when both are present.
        ParseToken token = null;
        if (pfmFile != null)
            token = pfmFile.getFont();
        else if (afmFile != null)
            token = afmFile.getFont();
        if (token != null) {
            com.belvovio.comparison.internal.core.lib.port.net.system.io.Stream stream = token.createEnumerator();
            try {
                stream.setPosition(0);
                byte[] bytes = new byte[(int) stream.getLength()];
                stream.read(bytes, 0, (int) stream.getLength());
                // The buffer's data is replaced again, now by the metrics file bytes.
                decrypter.setData(bytes);

                // The same AfmFontParser reads the chosen record whether it came from the pfm or
                // the afm name; its callback reaches applyParsedEntries.
                AfmFontParser afmParser = new AfmFontParser(decrypter);
                afmParser.setFontInfo(this);
                try {
                    afmParser.parseMetrics();
                } finally {
                    afmParser.setFontInfo(null);
                }
            } finally {
                if (token.isValid())
                    stream.close();
            }

        }
        // For a font named ZapfDingbats the glyph name table is replaced after both passes have
        // run; the cast requires the metrics object to be a Type1Metrics.
        if ("ZapfDingbats".equals(font.getName())) {
            ((Type1Metrics) font.getMetrics()).setGlyphNames(ZapfDingbatsGlyphNames.getInstance());
        }
    }

    // called back by the parsers this object listens to
    @Override
    public final void onEvent(Object event) {
        // The event is the parser object itself, so the branch is chosen by its runtime type; an
        // event of any other type is ignored.
        if (com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.isInstance(event, AfmFontParser.class)) {
            applyParsedEntries(event);
        } else if (com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.isInstance(event, ProcedureParser.class)) {
            applyCharStrings(event);
        } else if (com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.isInstance(event, HintSubroutineProcessor.class)) {
            applySubrs(event);
        }
    }

    /**
     Apply parsed tokens form .AFM file to Type1Font
     @param object AfmFontParser
     */
    private void applyParsedEntries(Object object) {
        // Each parsed metrics item is routed by its name's position in keywords. Names without a
        // case, such as StartComposites (16) and StartTrackKern (18), are skipped.
        for (NamedValue value : ((AfmFontParser) object).getFontInfo().getItems()) {
            switch (this.keywords.indexOf(value.getName())) {
                case 0: // EncodingScheme
                    // The encoding scheme is applied only to a MetricFont; a full font takes its
                    // encoding from the Encoding entry in its program.
                    if (com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.isInstance(font, MetricFont.class)) {
                        String s = (String) value.getValue();
                        switch (this.keywords.indexOf(s)) {
                            // A scheme name that matches neither case, such as JIS12-88-CFEncoding
                            // (21), leaves the encoding as it was.
                            case 19: // AdobeStandardEncoding
                                ((Type1Metrics) font.getMetrics()).getEncoding().setStandardEncoding();
                                break;
                            // The encoding is cleared first, so if no CMap is cached under the
                            // font name it stays empty. Otherwise each code in the CMap is mapped
                            // to the CMap's glyph name for that code.
                            case 20: // FontSpecific
                                ((Type1Metrics) font.getMetrics()).getEncoding().clear();
                                ICMap cMap = CMapCatalog.getInstance().getCache().findCMap(font.getName());
                                if (cMap != null) {
                                    Iterator codes = cMap.getCharMap().getCodes();
                                    try {
                                        while (codes.hasNext()) {
                                            int code = com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.castTo(codes.next(), int.class).intValue();
                                            ((Type1Metrics) font.getMetrics()).getEncoding().setGlyph(code, cMap.getGlyphName(code));
                                        }
                                    } finally {
                                        // release the enumerator if it holds resources
                                        if (com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.isInstance(codes,
                                                com.belvovio.comparison.internal.core.lib.port.net.system.Disposable.class)) {
                                            ((com.belvovio.comparison.internal.core.lib.port.net.system.Disposable) codes).dispose();
                                        }
                                    }
                                }
                                break;
                        }
                    }
                    break;
                case 1: // FontName
                    ((FontDescriptor2) font.getDescriptor()).setFontName((String) value.getValue());
                    break;
                case 2: // FamilyName
                    ((FontDescriptor2) font.getDescriptor()).setFamilyName((String) value.getValue());
                    break;
                case 3: // Weight
                    ((FontDescriptor2) font.getDescriptor()).setWeight((String) value.getValue());
                    break;
                // getNumberValue returns -Double.MAX_VALUE when the value is neither a double nor
                // a parseable string, and that sentinel is stored as given.
                case 4: // ItalicAngle
                    ((FontDescriptor2) font.getDescriptor()).setItalicAngle(getNumberValue(value));
                    break;
                case 5: // UnderlinePosition
                    ((FontDescriptor2) font.getDescriptor()).setUnderlinePosition(getNumberValue(value));
                    break;
                case 6: // UnderlineThickness
                    ((FontDescriptor2) font.getDescriptor()).setUnderlineThickness(getNumberValue(value));
                    break;
                case 7: // CapHeight
                    ((FontDescriptor2) font.getDescriptor()).setStemV(getNumberValue(value));
                    break;
                case 8: // XHeight
                    ((FontDescriptor2) font.getDescriptor()).setStemH(getNumberValue(value));
                    break;
                case 9: // Ascender
                    ((FontDescriptor2) font.getDescriptor()).capHeightCache = getNumberValue(value);
                    break;
                case 10: // Descender
                    ((FontDescriptor2) font.getDescriptor()).ascentCache = getNumberValue(value);
                    break;
                case 11: // StdHW
                    ((FontDescriptor2) font.getDescriptor()).setCapHeight(getNumberValue(value));
                    break;
                case 12: // StdVW
                    ((FontDescriptor2) font.getDescriptor()).setXHeight(getNumberValue(value));
                    break;
                case 13: // IsFixedPitch
                    ((FontDescriptor2) font.getDescriptor()).setFixedPitch(getBooleanValue(value));
                    break;
                case 14: // FontBBox
                    // The bounds are replaced only when the text splits into exactly four numbers.
                    // For "-166 -225 1000 931" the box is (-166, -225, 1000, 931). Any other
                    // count, or a FormatException, keeps the previous bounds.
                    String[] tokens = com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.split((String) value.getValue(), ' ', '\t');
                    if (tokens.length == 4)
                        try {
                            ((FontDescriptor2) font.getDescriptor()).setBounds(new BoundingBox(NumberParser.parseDouble(tokens[0]),
                                    NumberParser.parseDouble(tokens[1]), NumberParser.parseDouble(tokens[2]), NumberParser.parseDouble(tokens[3])));
                        } catch (com.belvovio.comparison.internal.core.lib.port.net.system.FormatException ignored) {
                        }
                    break;
                case 15: // StartCharMetrics
                    // The value is a list of metric lines; only items with index 0, the string
                    // kind, are read.
                    for (NamedValue metric : ((ArtifactOwner) value.getValue()).getItems()) {
                        if (metric.getIndex() == 0)
                        {
                            String s = (String) metric.getValue();
                            // Every match is visited and a later successful group overwrites an
                            // earlier one, so the last WX, N or B on the line wins.
                            com.belvovio.comparison.internal.core.lib.port.net.system.text.regex.MatchCollection matches = encodingLinePattern.findAll(s);
                            // These start empty, so a line without an N part adds metrics under an
                            // empty glyph name.
                            String code = com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.EMPTY;
                            String glyphName = com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.EMPTY;
                            String boundsText = com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.EMPTY;
                            BoundingBox bounds = null;
                            Iterator matchIterator = matches.iterator();
                            try {
                                while (matchIterator.hasNext()) {
                                    com.belvovio.comparison.internal.core.lib.port.net.system.text.regex.Match match =
                                            (com.belvovio.comparison.internal.core.lib.port.net.system.text.regex.Match) matchIterator.next();
                                    if (match.getGroups().getGroup(4).isSuccess())
                                        code = match.getGroups().getGroup(4).getValue();
                                    if (match.getGroups().getGroup(6).isSuccess())
                                        glyphName = match.getGroups().getGroup(6).getValue();
                                    if (match.getGroups().getGroup(8).isSuccess())
                                        boundsText = com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.normalize(match.getGroups().getGroup(8).getValue());
                                }
                            } finally {
                                // release the enumerator if it holds resources
                                if (com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.isInstance(matchIterator,
                                        com.belvovio.comparison.internal.core.lib.port.net.system.Disposable.class)) {
                                    ((com.belvovio.comparison.internal.core.lib.port.net.system.Disposable) matchIterator).dispose();
                                }
                            }
                            // bounds stays null when the line has no B part or its text is not
                            // exactly four parseable numbers.
                            if (!com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.isEmpty(boundsText)) {
                                tokens = com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.split(boundsText, ' ', '\t');
                                if (tokens.length == 4)
                                    try {
                                        bounds = new BoundingBox(NumberParser.parseDouble(tokens[0]),
                                                NumberParser.parseDouble(tokens[1]), NumberParser.parseDouble(tokens[2]),
                                                NumberParser.parseDouble(tokens[3]));
                                    } catch (com.belvovio.comparison.internal.core.lib.port.net.system.FormatException ignored) {
                                    }
                            }
                            // If the code text fails to parse with a FormatException, the glyph is
                            // skipped and a warning with its name is logged; the loop continues
                            // with the next line.
                            try {
                                ((FontDescriptor2) font.getDescriptor()).addGlyphMetrics(new GlyphName(glyphName),
                                        com.belvovio.comparison.internal.core.lib.port.net.system.Int32.parse(code), bounds);
                            } catch (com.belvovio.comparison.internal.core.lib.port.net.system.FormatException e) {
                                Logger.warn(com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.format("Error happened during parsing glyph {0} metrics", glyphName));
                            }
                        }
                    }
                    break;
                case 17: // StartKernPairs
                    // Kerning lines are read the same way as char metrics: only index-0 items,
                    // each matched once from the start.
                    for (NamedValue metric : ((ArtifactOwner) value.getValue()).getItems()) {
                        if (metric.getIndex() == 0)
                        {
                            String s = (String) metric.getValue();
                            com.belvovio.comparison.internal.core.lib.port.net.system.text.regex.Match match = kerningPairPattern.match(s);
                            // Both glyph names and the amount come straight from the groups and
                            // can be empty. A FormatException while parsing the amount drops that
                            // pair with a warning naming both glyphs.
                            if (match.isSuccess()) {
                                String glyph1 = match.getGroups().getGroup(1).getValue();
                                String glyph2 = match.getGroups().getGroup(2).getValue();
                                String value3 = match.getGroups().getGroup(3).getValue();
                                try {
                                    ((FontDescriptor2) font.getDescriptor()).addKerningPair(new GlyphName(glyph1), new GlyphName(glyph2),
                                            NumberParser.parseDouble(value3));
                                } catch (com.belvovio.comparison.internal.core.lib.port.net.system.FormatException e) {
                                    Logger.warn(com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.format("Error happened during parsing kerning pair glyph1: {0}; glyph2: {1}",
                                            glyph1, glyph2));
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     Apply procedures found in font program to Type1Font

     @param object ProcedureParser
     */
    private void applyCharStrings(Object object) {
        // Each procedure entry is routed through applyEntry, which recurses into nested
        // dictionaries.
        for (NamedValue value : ((ProcedureParser) object).getProcedures()) {
            applyEntry(font, value);
        }
    }

    /**
     Apply subroutines found in font program to Type1Font
     @param object HintSubroutineProcessor
     */
    private void applySubrs(Object object) {
        HintSubroutineProcessor subrProcessor = (HintSubroutineProcessor) object;
        // The entries are applied before the data is stored, so a lenIV entry among them changes
        // the decrypter offset before the second pass.
        for (NamedValue value : subrProcessor.getSubrState())
            applyEntry(font, value);
        // This stored data is what processFontPrograms feeds to the ProcedureParser.
        font.getFontData().setData(subrProcessor.getData());
    }

    /**
     Apply found entries to Type1Font

     @param font       the target font
     @param artifactOwner ArtifactOwner
     */
    private static void applyNamedData(Type1Font font, ArtifactOwner artifactOwner) {
        // The entry array and name index are built anew, replacing any earlier table. Only items
        // with index 8 carry bytes; others get a named entry with no data. For items [a (index 8),
        // b (other)] the result is entries [a with bytes, b without] and index {a: 0, b: 1}.
        font.getFontData().getEntries().entries = new NamedData[artifactOwner.getItems().size()];
        font.getFontData().getEntries().entryIndex = new com.belvovio.comparison.internal.core.lib.port.collections.Hashtable();
        for (int i1 = 0; i1 < artifactOwner.getItems().size(); i1++) {
            NamedValue value = artifactOwner.getItems().get(i1);
            NamedData namedData = new NamedData();
            namedData.setName(value.getName());
            if (value.getIndex() == 8)
                namedData.setData((byte[]) ((byte[]) value.getValue()));
            font.getFontData().getEntries().entries[i1] = namedData;
            font.getFontData().getEntries().entryIndex.set_Item(namedData.getName(), i1);
        }
    }

    /**
     Apply found subrs to Type1Font
     @param font Type1Font
     @param slotList SlotList
     */
    private static void applyCharStringTable(Type1Font font, SlotList slotList) {
        // A new subroutine array is sized by the number of slots, and each slot's level is its
        // position. For three slots at levels 0, 2 and 5, positions 0 and 2 are filled, position 1
        // stays null, and level 5 is dropped as out of range.
        font.getFontData().getPrivateDict().setSubrHolders(new ByteHolderArray());
        font.getFontData().getPrivateDict().getSubrs().items = new ByteHolder[slotList.getSlots().size()];
        for (int i1 = 0; i1 < slotList.getSlots().size(); i1++) {
            ValueSlot slot = slotList.getSlots().get(i1);
            ByteHolder holder = new ByteHolder();
            // A slot whose value is not a byte array still gets a holder, just with no data.
            if ((slot.getValue() != null) && (com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.isInstance(slot.getValue(), byte[].class)))
                holder.setData((byte[]) ((byte[]) slot.getValue()));
            if ((slot.getLevel() >= 0) && (slot.getLevel() < font.getFontData().getPrivateDict().getSubrs().items.length))
                font.getFontData().getPrivateDict().getSubrs().items[slot.getLevel()] = holder;
        }
    }

    /**
     Apply found data entry to Type1Font

     @param font
     @param item
     */
    private void applyEntry(Type1Font font, NamedValue item) {
        // Index 3 marks a nested dictionary. CharStrings becomes the named glyph table, and any
        // other nested dictionary is walked entry by entry with the same switch.
        if (item.getIndex() == 3)
        {
            switch (this.keywords.indexOf(item.getName())) {
                case 22: // CharStrings
                    applyNamedData(this.font, (ArtifactOwner) item.getValue());
                    break;
                default:
                    applyEntries(font, (ArtifactOwner) item.getValue());
                    break;
            }
        } else {
            // The remaining entries are scalars, arrays or slot lists, each converted by the
            // getter for its expected kind. A value of the wrong kind becomes that getter's
            // fallback (empty string, Integer.MIN_VALUE, -Double.MAX_VALUE, false or an empty
            // array).
            switch (this.keywords.indexOf(item.getName())) {
                case 1: // FontName
                    font.getFontData().setFontName(getStringValue(item));
                    break;
                case 2: // FamilyName
                    font.getFontData().getInfo().setFamilyName(getStringValue(item));
                    break;
                case 3: // Weight
                    font.getFontData().getInfo().setWeight(getStringValue(item));
                    break;
                case 4: // ItalicAngle
                    font.getFontData().getInfo().setItalicAngle(getDoubleValue(item));
                    break;
                case 5: // UnderlinePosition
                    font.getFontData().getInfo().setUnderlinePosition(getDoubleValue(item));
                    break;
                case 6: // UnderlineThickness
                    font.getFontData().getInfo().setUnderlineThickness(getDoubleValue(item));
                    break;
                case 11: // StdHW
                    font.getFontData().getPrivateDict().setStdHW(getStringValue(item));
                    break;
                case 12: // StdVW
                    font.getFontData().getPrivateDict().setStdVW(getStringValue(item));
                    break;
                case 14: // FontBBox
                    font.getFontData().getBounds().setFontBBox(getDoubleArrayValue(item));
                    break;
                case 23: // version
                    font.getFontData().getInfo().setVersion(getStringValue(item));
                    break;
                case 24: // Notice
                    font.getFontData().getInfo().setNotice(getStringValue(item));
                    break;
                case 25: // FullName
                    font.getFontData().getInfo().setFullName(getStringValue(item));
                    break;
                case 26: // isFixedPitch
                    font.getFontData().getInfo().setFixedPitch(getBooleanValue(item));
                    break;
                case 27: // Encoding
                    // A named encoding (index 0) must be StandardEncoding; any other name throws
                    // NotSupportedException and stops the parse.
                    if (item.getIndex() == 0)
                    {
                        String s = getStringValue(item);
                        if ("StandardEncoding".equals(s)) {
                            ((Type1Metrics) font.getMetrics()).getEncoding().setStandardEncoding();
                        } else
                            throw new com.belvovio.comparison.internal.core.lib.port.net.system.NotSupportedException(com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.format("The encoding named '{0}' is not supporded", s));

                    } else if (item.getIndex() == 4)
                    {
                        // In an explicit encoding (index 4), a slot with count 1 holds a "start
                        // step end" range to fill with .notdef. A slot with count 2 maps the code
                        // given by its level to the decoded glyph name.
                        for (ValueSlot slot : ((SlotList) item.getValue()).getSlots()) {
                            if (slot.getCount() == 1) {
                                final int nTwoRep = 1;
                                final int nThreeRep = 2;
                                final int nGlyphRep = 3;
                                // The three groups are start, step and end. For "0 1 255" codes 0
                                // through 255, 256 in all, are set to .notdef; text that does not
                                // match leaves the encoding unchanged.
                                com.belvovio.comparison.internal.core.lib.port.net.system.text.regex.Match match =
                                        new com.belvovio.comparison.internal.core.lib.port.net.system.text.regex.Regex("(\\d+)\\s(\\d+)\\s(\\d+)").match(
                                                com.belvovio.comparison.internal.core.lib.port.net.system.text.TextEncoding.getEncoding().decode((byte[]) ((byte[]) slot.getValue())));
                                if (match.getGroups().getGroup(nTwoRep).isSuccess() && match.getGroups().getGroup(nThreeRep).isSuccess() &&
                                        match.getGroups().getGroup(nGlyphRep).isSuccess()) {
                                    int start = Integer.parseInt(match.getGroups().getGroup(nTwoRep).getValue());
                                    int step = Integer.parseInt(match.getGroups().getGroup(nThreeRep).getValue());
                                    int end = Integer.parseInt(match.getGroups().getGroup(nGlyphRep).getValue());
                                    // A positive step is required, otherwise the loop would never
                                    // advance. The long counter keeps i4 += step from wrapping
                                    // past the int range when end is near Integer.MAX_VALUE.
                                    if (step > 0) {
                                        for (long i4 = start; i4 <= end; i4 += step) {
                                            ((Type1Metrics) font.getMetrics()).getEncoding().setGlyph((int) i4, ".notdef");
                                        }
                                    }
                                }
                            } else if (slot.getCount() == 2)
                                ((Type1Metrics) font.getMetrics()).getEncoding().setGlyph(slot.getLevel(),
                                        com.belvovio.comparison.internal.core.lib.port.net.system.text.TextEncoding.getEncoding().decode(
                                                (byte[]) ((byte[]) slot.getValue())));
                        }
                    }
                    break;
                case 28: // PaintType
                    font.getFontData().setPaintType(getIntValue(item));
                    break;
                case 29: // FontType
                    font.getFontData().setFontType(getIntValue(item));
                    break;
                case 30: // FontMatrix
                    font.getFontData().getMatrix().setFontMatrix(getDoubleArrayValue(item));
                    break;
                case 31: // UniqueID
                    font.getFontData().setUniqueId(getIntValue(item));
                    break;
                case 32: // Metrics
                    font.getFontData().getMetricsInfo().setMetrics(getStringValue(item));
                    break;
                case 33: // StrokeWidth
                    font.getFontData().setStrokeWidth(getIntValue(item));
                    break;
                case 34: // RD
                    font.getFontData().getPrivateDict().setRd(getStringValue(item));
                    break;
                case 35: // ND
                    font.getFontData().getPrivateDict().setNd(getStringValue(item));
                    break;
                case 36: // NP
                    font.getFontData().getPrivateDict().setNp(getStringValue(item));
                    break;
                case 37: // Subrs
                    // The subroutine table is built from a slot list; getBinaryValue returns null
                    // when the entry is not of that kind.
                    applyCharStringTable(this.font, getBinaryValue(item));
                    break;
                case 38: // OtherSubrs
                    font.getFontData().getPrivateDict().setNp(item.getValue().toString());
                    break;
                case 39: // BlueValues
                    font.getFontData().getPrivateDict().setBlueValues(getDoubleArrayValue(item));
                    break;
                case 40: // OtherBlues
                    font.getFontData().getPrivateDict().setOtherBlues(getDoubleArrayValue(item));
                    break;
                case 41: // FamilyBlues
                    font.getFontData().getPrivateDict().setFamilyBlues(getDoubleArrayValue(item));
                    break;
                case 42: // FamilyOtherBlues
                    font.getFontData().getPrivateDict().setFamilyOtherBlues(getDoubleArrayValue(item));
                    break;
                case 43: // BlueScale
                    font.getFontData().getPrivateDict().setBlueScale(getDoubleValue(item));
                    break;
                case 44: // BlueShift
                    font.getFontData().getPrivateDict().setBlueShift(getIntValue(item));
                    break;
                case 45: // BlueFuzz
                    font.getFontData().getPrivateDict().setBlueFuzz(getIntValue(item));
                    break;
                case 46: // StemSnapH
                    font.getFontData().getPrivateDict().setStemSnapH(getStringValue(item));
                    break;
                case 47: // StemSnapV
                    font.getFontData().getPrivateDict().setStemSnapV(getStringValue(item));
                    break;
                case 48: // ForceBold
                    font.getFontData().getPrivateDict().setForceBold(getBooleanValue(item));
                    break;
                case 49: // LanguageGroup
                    font.getFontData().getPrivateDict().setLanguageGroup(getIntValue(item));
                    break;
                case 50: // password
                    font.getFontData().getPrivateDict().setPassword(getIntValue(item));
                    break;
                case 51: // lenIV
                    font.getFontData().getPrivateDict().setLenIV(getIntValue(item));
                    // lenIV also moves the shared decrypter's offset, so bytes read from it
                    // afterwards are offset by the new value.
                    this.decrypter.setOffset(font.getFontData().getPrivateDict().getLenIV());
                    break;
                case 52: // MinFeature
                    font.getFontData().getPrivateDict().setMinFeature(getStringValue(item));
                    break;
                case 53: // RndStemUp
                    font.getFontData().getPrivateDict().setForceBold(getBooleanValue(item));
                    break;
            }
        }
    }

    /**
     Get double array value from NamedValue
     @param item NamedValue
     @return double[]
     */
    private static double[] getDoubleArrayValue(NamedValue item) {
        // Only index-5 values, text holding numbers, are converted. The text is normalized and
        // split on spaces and tabs, and empty tokens are counted out before the array is sized.
        // For "-20 0 700 720" the result is {-20, 0, 700, 720}.
        try {
            if (item.getIndex() == 5)
            {
                String s = (String) item.getValue();
                if (s.length() > 0) {
                    String[] tokens = com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.split(com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.normalize(s), ' ', '\t');
                    int count = 0;
                    for (String token : tokens)
                        if (!com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.isEmpty(token))
                            count++;
                    double[] values = new double[count];
                    int i = 0;
                    for (String token : tokens)
                        if (!com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.isEmpty(token))
                            values[i++] = NumberParser.parseDouble(token);
                    return values;
                }
            }
        } catch (com.belvovio.comparison.internal.core.lib.port.net.system.FormatException e) {
            // On a FormatException the partly filled array is discarded and the empty array below
            // is returned.
            Logger.warn(com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.format("Error happened during parsing array: {0}", (String) item.getValue()));
        }
        // An empty string or any other value kind also ends here, with an empty array.
        return new double[]{};
    }

    /**
     Get string value from NamedValue
     @param item NamedValue
     @return String
     */
    private static String getStringValue(NamedValue item) {
        // Only index-0 values are strings; any other kind yields the empty string, not null.
        if (item.getIndex() == 0) {
            return (String) item.getValue();
        } else {
            return com.belvovio.comparison.internal.core.lib.port.net.system.StringHelper.EMPTY;
        }
    }

    /**
     Get int value from NamedValue
     @param item NamedValue
     @return int
     */
    private static int getIntValue(NamedValue item) {
        // Indices 1 and 2 are the numeric kinds. A Double is converted to int and an Integer is
        // returned as is; anything else yields Integer.MIN_VALUE, which callers store without
        // checking.
        if ((item.getIndex() == 2) || (item.getIndex() == 1)) {
            if (com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.isInstance(item.getValue(), Double.class)) {
                return com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.convert(com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.castTo(item.getValue(), double.class),
                        14);
            } else if (com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.isInstance(item.getValue(), Integer.class)) {
                return com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.castTo(item.getValue(), int.class);
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     Get double value from NamedValue
     @param item NamedValue
     @return double
     */
    private static double getDoubleValue(NamedValue item) {
        // Only an index-2 Double counts; integers and strings yield the -Double.MAX_VALUE
        // sentinel.
        if ((item.getIndex() == 2) && com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.isInstance(item.getValue(), Double.class)) {
            return com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.castTo(item.getValue(), double.class);
        }
        return -Double.MAX_VALUE;
    }

    /**
     Get double value from named value
     @param item NamedValue
     @return Double
     */
    private static double getNumberValue(NamedValue item) {
        // Unlike getDoubleValue, this also accepts a numeric string (index 0), such as a metrics
        // value.
        if ((item.getIndex() == 2) && com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.isInstance(item.getValue(), Double.class)) {
            return com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.castTo(item.getValue(), double.class);
        } else if ((item.getIndex() == 0) && com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.isInstance(item.getValue(), String.class)) {
            // The one-element array is seeded with the sentinel and is the out-parameter of
            // tryParse. Whatever tryParse leaves there is returned; its success flag is not read.
            double[] result = new double[]{-Double.MAX_VALUE};
            com.belvovio.comparison.internal.core.lib.port.net.system.Doubles.tryParse(NumberParser.normalizeDecimal((String) item.getValue()), 167,
                    com.belvovio.comparison.internal.core.lib.port.net.system.globalization.Culture.getInvariant(), result);
            return result[0];
        }
        return -Double.MAX_VALUE;
    }

    /**
     Get boolean value from NamedValue
     @param item NamedValue
     @return boolean
     */
    private static boolean getBooleanValue(NamedValue item) {
        // Only index-0 strings are parsed; a FormatException or any other value kind yields false.
        if (item.getIndex() == 0 && com.belvovio.comparison.internal.core.lib.port.net.lang.Operators.isInstance(item.getValue(), String.class)) {
            try {
                return Document.parseBoolean((String) item.getValue());
            } catch (com.belvovio.comparison.internal.core.lib.port.net.system.FormatException ignored) {
            }
        }
        return false;
    }

    /**
     Get binary value from NamedValue
     @param item NamedValue
     @return SlotList
     */
    private static SlotList getBinaryValue(NamedValue item) {
        // Index 4 marks a slot list; for any other kind null is returned and the caller receives
        // it unchanged.
        if (item.getIndex() == 4) {
            return (SlotList) item.getValue();
        }
        return null;
    }

    /**
     Apply values from NamedValue list
     @param font       the target font
     @param artifactOwner NamedValue list
     */
    private void applyEntries(Type1Font font, ArtifactOwner artifactOwner) {
        // Entries of a nested dictionary go back through applyEntry, so recursion depth follows
        // the nesting depth of the parsed data.
        for (NamedValue value : artifactOwner.getItems()) {
            applyEntry(font, value);
        }
    }
}
