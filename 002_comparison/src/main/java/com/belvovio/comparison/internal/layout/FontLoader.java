/*
 * Fills one slot of the writer's font table, at fontIndex, with a FontEntry taken from one of
 * several sources. The sources are a TrueType program (found by name or given as a file), a
 * metrics file read by FontFileLoader, a PFM file, a fixed catalog of CID fonts, and a catalog of
 * 14 standard fonts. Each public method writes its entry back into pdfTextWriter's font table and
 * returns true on success. A failure returns false or throws IllegalStateException, and several of
 * the TrueType throws happen only when bit 70 of the graphics state's colorSpace is set. Font-unit
 * metrics are rescaled to a 1000-unit em, and fixupFontFlags runs on every success path except
 * loading from source.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.truetype.O;
import com.belvovio.comparison.internal.c.a.pd.e.truetype.U;
import com.belvovio.comparison.internal.c.a.pd.e.truetype.X;
import com.belvovio.comparison.internal.c.a.pd.e.truetype.aT;
import com.belvovio.comparison.internal.c.a.pd.e.truetype.cB;
import com.belvovio.comparison.internal.c.a.pd.e.truetype.cV;
import com.belvovio.comparison.internal.c.a.pd.e.truetype.dq;
import com.belvovio.comparison.internal.c.a.pd.e.truetype.gi;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.T;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.y;
import com.belvovio.comparison.internal.c.a.pd.e.hB.n;
import com.belvovio.comparison.internal.c.a.pd.e.hC.a_2;
import com.belvovio.comparison.internal.c.a.pd.e.hC.f;
import com.belvovio.comparison.internal.c.a.pd.e.hC.k;
import com.belvovio.comparison.internal.c.a.pd.e.hC.l;
import com.belvovio.comparison.internal.c.a.pd.e.hC.t;
import com.belvovio.comparison.internal.c.a.pd.e.jX.g;
import com.belvovio.comparison.internal.document.PdfDocument;

public final class FontLoader {
    /**
     * The embedded array is a one-element in/out flag: the caller may pass true, and name
     * resolution sets it when the font comes from the writer's fontMap. Both cmap subtables (3,1)
     * and (3,0) must come back non-null, or loading fails.
     */
    public static boolean loadTrueType(final PdfTextWriter pdfTextWriter, final int fontIndex, final String fontName, int encoding, final String fontFile, final boolean[] embedded, final boolean ignoredOption, final boolean reservedOption, final String sourcePath, final boolean loadFromSource) {
        // Runs before the entry is fetched, so fontEntry is whatever initialize leaves in the
        // slot.
        FontSlotInitializer.initialize(pdfTextWriter, fontIndex);
        final FontTable fontTable = pdfTextWriter.getFontTable();
        final FontEntry fontEntry = fontTable.entries[fontIndex];
        boolean loaded;
        // This branch hands the whole load to FontLoaderSupport.loadFont, skipping every metric
        // read below, and since loadFromSource is true it also skips fixupFontFlags at the end.
        if (fontFile == null && loadFromSource) {
            loaded = FontLoaderSupport.loadFont(pdfTextWriter, fontName, fontIndex, sourcePath);
        }
        else {
            // With no file path the font is resolved by name, which may set embedded[0]; otherwise
            // the named file is opened directly.
            final aT fontProgram = (fontFile == null) ? getTrueTypeFontProgram(embedded, fontName, pdfTextWriter) : FontLoaderSupport.openFontDescriptor(pdfTextWriter, fontName, fontFile);
            if (fontProgram == null) {
                loaded = false;
            }
            else {
                // When embedded, the bytes of the first font's stream are copied into fontData, so
                // the entry carries the raw program along with its metrics.
                if (embedded[0]) {
                    final t fontStream = t.w(fontProgram.bvK().bvO()[0].bjz().getFontStream());
                    final a_2 dataStream;
                    (dataStream = new a_2(fontStream)).cro().setPosition(0L);
                    // The read length is the stream length narrowed to int, so the copy covers the
                    // stream from position 0 to its end.
                    fontEntry.fontData = dataStream.m9((int) fontStream.getLength());
                }
                // gi programs are refused: the slot is written back unchanged and the load fails,
                // unless flag 70 turns the failure into an exception.
                if (fontProgram instanceof gi) {
                    final String entryName = fontEntry.name;
                    pdfTextWriter.getFontTable().entries[fontIndex] = fontEntry;
                    if (pdfTextWriter.getGraphicsState().colorSpace.isSet(70)) {
                        throw new IllegalStateException(A.m1("OpenType font {0}with PostScript outlines is not supported.", new Object[] { entryName }));
                    }
                    loaded = false;
                }
                else {
                    final dq trueTypeFont;
                    if ((trueTypeFont = g.m1(fontProgram, dq.class)) == null) {
                        loaded = false;
                    }
                    else {
                        // Codes are single bytes, so charCount is 256, matching the 256-entry
                        // width loop below.
                        fontEntry.type = 1;
                        fontEntry.charCount = 256;
                        // Platform 3 cmap subtables: encoding 1 is Unicode and encoding 0 is
                        // Symbol, per the TrueType cmap format.
                        final cV[] unicodeSubtables = trueTypeFont.bwY().bxZ().cT(3, 1);
                        final cV[] symbolSubtables = trueTypeFont.bwY().bxZ().cT(3, 0);
                        if (unicodeSubtables == null || symbolSubtables == null) {
                            pdfTextWriter.getFontTable().entries[fontIndex] = fontEntry;
                            if (pdfTextWriter.getGraphicsState().colorSpace.isSet(70)) {
                                throw new IllegalStateException(A.m1("{0}font contains unknown encodings.", new Object[] { fontName }));
                            }
                            loaded = false;
                        }
                        else {
                            EncodingSlot encodingSlot;
                            // Encoding 0 with a non-empty symbol subtable becomes -1 and sets flag
                            // 0x4. Encoding -1 sets the flag if a symbol subtable exists, and
                            // throws if only Unicode ones do. Any other encoding is kept as given.
                            switch (encoding) {
                                case 0: {
                                    if (y.bd(symbolSubtables).m6() > 0) {
                                        fontEntry.flags |= 0x4;
                                        encoding = -1;
                                        pdfTextWriter.getFontTable().entries[fontIndex] = fontEntry;
                                    }
                                    break;
                                }
                                case -1: {
                                    if (y.bd(symbolSubtables).m6() > 0) {
                                        fontEntry.flags |= 0x4;
                                        break;
                                    }
                                    if (y.bd(unicodeSubtables).m6() > 0) {
                                        pdfTextWriter.getFontTable().entries[fontIndex] = fontEntry;
                                        throw new IllegalStateException(A.m1("Font encoding error for font {0}", new Object[] { fontName }));
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            fontEntry.encodingIndex = encoding;
                            // A font resolved by name keeps the requested name, including any '#'
                            // suffix; a font opened from a file takes its name from its own data,
                            // cut at the first NUL by trimAtNull.
                            if (fontFile == null) {
                                fontEntry.name = String.valueOf(fontName);
                            }
                            else {
                                fontEntry.name = FontLoaderSupport.trimAtNull(trueTypeFont.bwY().bxV().m2(4));
                            }
                            fontEntry.familyName = FontLoaderSupport.trimAtNull(trueTypeFont.bwY().bxV().m2(6));
                            // The raw value is read as unsigned 16-bit. For example, 400 gives
                            // 400/65 ≈ 6.154, squared ≈ 37.87, plus 50 gives stemWeight 87; 700
                            // gives 165.
                            final float weight = (trueTypeFont.bwY().byi().m5() & 0xFFFF) / 65.0f;
                            fontEntry.stemWeight = (int) (50.0f + weight * weight);
                            fontEntry.fixedPitch = trueTypeFont.bwY().byc().m2();
                            fontEntry.weightClass = (int) trueTypeFont.bwY().byc().m6();
                            // Each metric is scaled as value × 1000 / unitsPerEm, with unitsPerEm
                            // masked to unsigned 32-bit before T.m4 is applied. For example, -200
                            // at 2048 units per em is -97.65625 before T.m4.
                            fontEntry.bboxLeft = (float) T.m4(trueTypeFont.bwY().bxU().m11() * 1000.0f / (trueTypeFont.bwY().bxU().m6() & 0xFFFFFFFFL));
                            fontEntry.bboxBottom = (float) T.m4(trueTypeFont.bwY().bxU().m12() * 1000.0f / (trueTypeFont.bwY().bxU().m6() & 0xFFFFFFFFL));
                            fontEntry.bboxRight = (float) T.m4(trueTypeFont.bwY().bxU().m13() * 1000.0f / (trueTypeFont.bwY().bxU().m6() & 0xFFFFFFFFL));
                            fontEntry.bboxTop = (float) T.m4(trueTypeFont.bwY().bxU().m14() * 1000.0f / (trueTypeFont.bwY().bxU().m6() & 0xFFFFFFFFL));
                            fontEntry.ascent = (int) T.m4(trueTypeFont.bwY().byc().m4() * 1000.0f / (trueTypeFont.bwY().bxU().m6() & 0xFFFFFFFFL));
                            fontEntry.descent = (int) T.m4(trueTypeFont.bwY().byc().m5() * 1000.0f / (trueTypeFont.bwY().bxU().m6() & 0xFFFFFFFFL));
                            // A zero cap height in the font is replaced by the fixed value 666.
                            if (trueTypeFont.bwY().byi().m32() != 0) {
                                fontEntry.capHeight = (int) T.m4(trueTypeFont.bwY().byi().m32() * 1000.0f / (trueTypeFont.bwY().bxU().m6() & 0xFFFFFFFFL));
                            }
                            else {
                                fontEntry.capHeight = 666;
                            }
                            fontEntry.xHeight = (int) T.m4(trueTypeFont.bwY().byi().m31() * 1000.0f / (trueTypeFont.bwY().bxU().m6() & 0xFFFFFFFFL));
                            fontEntry.stemV = (int) T.m4(trueTypeFont.bwY().byi().m25() * 1000.0f / (trueTypeFont.bwY().bxU().m6() & 0xFFFFFFFFL));
                            fontEntry.stemH = (int) T.m4(trueTypeFont.bwY().byi().m26() * 1000.0f / (trueTypeFont.bwY().bxU().m6() & 0xFFFFFFFFL));
                            // The encoding name depends only on whether the Unicode (3,1) subtable
                            // is present, not on the encoding chosen above.
                            if (y.bd(unicodeSubtables).m6() > 0) {
                                fontEntry.encodingName = "AdobeStandardEncoding";
                            }
                            else {
                                fontEntry.encodingName = "FontSpecific";
                            }
                            // The shared encoding slot's codes array is built lazily and once:
                            // only for a non-negative encoding, a non-symbol font, and a slot
                            // whose codes are still null. Later fonts using the same slot reuse
                            // it.
                            if (encoding >= 0) {
                                if (pdfTextWriter.getEncodingTable().slots[encoding].codes == null && (fontEntry.flags & 0x4) == 0x0) {
                                    (encodingSlot = pdfTextWriter.getEncodingTable().slots[encoding]).codes = new int[256];
                                    pdfTextWriter.getEncodingTable().slots[encoding] = encodingSlot;
                                    for (int i = 0; i < 256; ++i) {
                                        final String glyphName = pdfTextWriter.getEncodingTable().slots[encoding].names[i];
                                        (encodingSlot = pdfTextWriter.getEncodingTable().slots[encoding]).codes[i] = (short) GlyphNameTable.codeOf(glyphName);
                                        pdfTextWriter.getEncodingTable().slots[encoding] = encodingSlot;
                                    }
                                }
                            }
                            // Widths are filled only when the (3,1) subtable is non-empty;
                            // otherwise the 256 widths keep whatever the slot already held.
                            for (int j = 0; j < 256; ++j) {
                                final cV[] subtables;
                                if (y.bd(subtables = trueTypeFont.bwY().bxZ().cT(3, 1)).m6() > 0) {
                                    final cV cmapSubtable = g.m1(subtables[0], cV.class);
                                    // Symbol fonts map codes into the font's own character range
                                    final int glyphIndex = ((fontEntry.flags & 0x4) != 0x0) ? cmapSubtable.m1((char) (j + (trueTypeFont.bwY().byi().m23() & 0xFFFF & 0xFF00))) : cmapSubtable.m1((char) pdfTextWriter.getEncodingTable().slots[encoding].codes[j]);
                                    final int[] widths = fontEntry.widths;
                                    final int glyphCount = trueTypeFont.bwY().bya().m1() & 0xFFFF;
                                    final int unitsPerEm = (int) trueTypeFont.bwY().bxU().m6();
                                    int glyph = glyphIndex;
                                    // A glyph index past the font's glyph count is clamped to the
                                    // last glyph, so the advance lookup stays in range.
                                    if (glyphCount <= glyph) {
                                        glyph = glyphCount - 1;
                                    }
                                    // The advance is read as unsigned 16-bit and scaled with long
                                    // arithmetic. For example, 1229 at 2048 units per em gives
                                    // 1229000/2048 = 600.
                                    widths[j] = (int) ((trueTypeFont.bwY().byb().bxC().tT(glyph).m1 & 0xFFFF) * 1000L / unitsPerEm);
                                }
                            }
                            // The entry is stored back only after all metrics and widths are set,
                            // and only this path reports success.
                            pdfTextWriter.getFontTable().entries[fontIndex] = fontEntry;
                            loaded = true;
                        }
                    }
                }
            }
        }
        // A failed load throws only when an explicit file was given and flag 70 is set; every
        // other failure returns false.
        if (!loaded) {
            if (fontFile != null && pdfTextWriter.getGraphicsState().colorSpace.isSet(70)) {
                throw new IllegalStateException(A.m1(new String[] { "Error parsing TrueType font ", fontName }));
            }
            return false;
        }
        if (!loadFromSource) {
            pdfTextWriter.fixupFontFlags(fontIndex);
        }
        return true;
    }
    
    /**
     * Lookup order: a name of 32 or more characters that is not already embedded fails at once, or
     * throws under flag 70. Next come custom fonts for the styled name, then custom fonts for the
     * base name, then a stream in fontMap. If all of these miss, the result is null. For example,
     * "Arial#3" is tried first as "Arial,bolditalic", then as "Arial".
     */
    private static aT getTrueTypeFontProgram(final boolean[] embedded, final String fontName, final PdfTextWriter pdfTextWriter) {
        final n culture = new n("");
        aT fontProgram;
        if (fontName.length() >= 32 && !embedded[0]) {
            if (pdfTextWriter.getGraphicsState().colorSpace.isSet(70)) {
                throw new IllegalStateException(A.m1("Font name {0}contains more than 31 characters.", new Object[] { fontName }));
            }
            fontProgram = null;
        }
        else {
            // The name may carry a style suffix after '#': 1 bold, 2 italic, 3 bold italic
            final String[] nameParts = A.m6(fontName, new char[] { '#' });
            // Map the Traditional Chinese name of PMingLiU to its Latin name
            nameParts[0] = (A.b(nameParts[0], "\u65b0\u7d30\u660e\u9ad4", true, culture) == 0) ? "PMingLiU" : nameParts[0];
            String styledName = nameParts[0];
            // Only the suffixes "1", "2" and "3" add a style word; any other suffix leaves a
            // trailing comma, so "Arial#5" becomes "Arial,".
            if (y.bd(nameParts).m6() > 1) {
                styledName = A.m1(styledName, ",");
                if ("1".equals(nameParts[1])) {
                    styledName = A.m1(styledName, "bold");
                }
                if ("2".equals(nameParts[1])) {
                    styledName = A.m1(styledName, "italic");
                }
                if ("3".equals(nameParts[1])) {
                    styledName = A.m1(styledName, "bolditalic");
                }
            }
            String customFontPath;
            // The second lookup runs only when the styled name finds nothing, and the first
            // non-null path is kept in customFontPath.
            if ((customFontPath = pdfTextWriter.findCustomFont(styledName)) == null && (customFontPath = pdfTextWriter.findCustomFont(nameParts[0])) == null) {
                if (pdfTextWriter.fontMap != null && pdfTextWriter.fontMap.containsKey(nameParts[0])) {
                    final FontLoaderSupport.FontStreamSource fontStreamSource = new FontLoaderSupport.FontStreamSource((t) pdfTextWriter.fontMap.get_Item(nameParts[0]));
                    // Marking the font as embedded makes loadTrueType copy this stream's bytes
                    // into the entry's fontData.
                    embedded[0] = true;
                    fontProgram = O.b(new U(0, new X(fontStreamSource)));
                }
                else {
                    fontProgram = null;
                }
            }
            else {
                aT foundProgram = null;
                final String[] pathHolder;
                // isCollectionFile may replace the path inside the holder array, so the path to
                // open is read back from it afterwards.
                final boolean isCollection = FontLoaderSupport.isCollectionFile(pathHolder = new String[] { customFontPath });
                final String fontPath = pathHolder[0];
                if (isCollection) {
                    // Every face whose name matches the base name via A.m5 replaces the previous
                    // match, so the last matching face wins; with no match the result stays null.
                    for (final U fontFace : new cB(fontPath).bvB()) {
                        if (A.m5(fontFace.m1(), nameParts[0])) {
                            foundProgram = O.b(fontFace);
                        }
                    }
                }
                else {
                    // A single-font file is opened as face 0.
                    foundProgram = O.b(new U(0, new X(new f(fontPath))));
                }
                fontProgram = foundProgram;
            }
        }
        return fontProgram;
    }
    
    /**
     * Reads metrics from metricsPath into the slot through FontFileLoader, then fills the 256
     * widths, either from the encoding's glyph names or from each glyph's own code. A k thrown
     * while opening or loading is passed to PdfDocument.ignoreError and yields false.
     */
    public static boolean loadTrueTypeEncoding(final PdfTextWriter pdfTextWriter, final int fontIndex, final String fontName, final int encoding, final String metricsPath) {
        final n culture = new n("");
        // The glyphs array is a scratch copy of the entry's glyphs and holds at most 512, so
        // charCount must not exceed 512.
        final GlyphMetric[] glyphs = new GlyphMetric[512];
        try {
            final l metricsFile = new l(metricsPath, 3, 1);
            try {
                final com.belvovio.comparison.internal.c.a.pd.e.hC.y metricsStream = new com.belvovio.comparison.internal.c.a.pd.e.hC.y(metricsFile);
                try {
                    // An early return here still runs both finally blocks, so the stream and then
                    // the file are disposed in that order.
                    if (!FontFileLoader.load(pdfTextWriter, metricsStream, fontIndex)) {
                        return false;
                    }
                }
                finally {
                    metricsStream.dispose();
                }
            }
            finally {
                metricsFile.dispose();
            }
            final FontTable fontTable = pdfTextWriter.getFontTable();
            final FontEntry fontEntry;
            // Continues only if glyphs were loaded and, when fontName is given, the loaded name
            // compares equal to it; a null fontName accepts any loaded font.
            if ((fontEntry = fontTable.entries[fontIndex]).glyphs != null && (fontName == null || A.b(fontEntry.name, fontName, false, culture) == 0)) {
                fontEntry.encodingIndex = encoding;
                // 250 is the fallback width for unmapped codes, replaced by the width of the first
                // glyph named "space".
                int spaceWidth = 250;
                for (int i = 0; i < fontEntry.charCount; ++i) {
                    glyphs[i] = fontEntry.glyphs[i];
                    if (A.b(glyphs[i].name, "space", false, culture) == 0) {
                        spaceWidth = glyphs[i].width;
                        break;
                    }
                }
                // Each code starts at the space width and takes the width of the first glyph whose
                // name matches the code's name in the encoding slot. Codes with a null name, or a
                // name no glyph has, keep the space width.
                if (encoding != -1 && pdfTextWriter.getEncodingTable().slots[encoding] != null) {
                    for (int code = 0; code < 256; ++code) {
                        final String glyphName = pdfTextWriter.getEncodingTable().slots[encoding].names[code];
                        fontEntry.widths[code] = spaceWidth;
                        if (glyphName != null) {
                            for (int glyph = 0; glyph < fontEntry.charCount; ++glyph) {
                                glyphs[glyph] = fontEntry.glyphs[glyph];
                                if (A.b(glyphs[glyph].name, glyphName, false, culture) == 0) {
                                    fontEntry.widths[code] = glyphs[glyph].width;
                                    break;
                                }
                            }
                        }
                    }
                }
                else {
                    // Without a usable encoding, each glyph sets the width of its own code when
                    // that code is in 0..255; a later glyph with the same code overwrites an
                    // earlier one.
                    for (int code = 0; code < 256; ++code) {
                        fontEntry.widths[code] = spaceWidth;
                    }
                    for (int glyph = 0; glyph < fontEntry.charCount; ++glyph) {
                        glyphs[glyph] = fontEntry.glyphs[glyph];
                        if (glyphs[glyph].code >= 0 && glyphs[glyph].code < 256) {
                            fontEntry.widths[glyphs[glyph].code] = glyphs[glyph].width;
                        }
                    }
                }
                // Flags are fixed up before the entry is written back, matching the order used by
                // the other loaders.
                pdfTextWriter.fixupFontFlags(fontIndex);
                pdfTextWriter.getFontTable().entries[fontIndex] = fontEntry;
                return true;
            }
            return false;
        }
        catch (k ex) {
            PdfDocument.ignoreError(ex);
            return false;
        }
    }
    
    /**
     * Opens the PFM file, where an opening error yields false, and parses it into the slot with
     * PfmReader. A parse failure closes the stream and file and then throws. After a successful
     * read, the requested mode is stored, and the entry is checked for reencoding a symbol font
     * and for a name mismatch; both cases throw.
     */
    public static boolean loadPfm(final PdfTextWriter pdfTextWriter, final int fontIndex, final String fontName, int encodingMode, final String pfmPath) {
        final n culture = new n("");
        final l pfmFile;
        try {
            pfmFile = new l(pfmPath, 3, 1);
        }
        catch (k ex) {
            PdfDocument.ignoreError(ex);
            return false;
        }
        final a_2 pfmStream = new a_2(pfmFile);
        if (!PfmReader.read(pdfTextWriter, pfmStream, fontIndex)) {
            pfmStream.m16();
            pfmFile.close();
            // The stream and the file are closed before the throw, so a rejected PFM does not
            // leave them open.
            throw new IllegalStateException(A.m1(new String[] { "Error parsing PFM file", pfmPath, ". This font is not supported." }));
        }
        pfmStream.m16();
        pfmFile.close();
        final FontEntry fontEntry;
        (fontEntry = pdfTextWriter.getFontTable().entries[fontIndex]).encodingMode = encodingMode;
        if (encodingMode != 0 && fontEntry.encodingIndex == 0) {
            encodingMode = 0;
        }
        // An entry whose encodingIndex is -1 accepts only mode -1; any other mode throws.
        if (encodingMode != -1 && fontEntry.encodingIndex == -1) {
            throw new IllegalStateException(A.m1(new String[] { "Can't reencode Symbol font ", fontEntry.name, ". Please set FontEncoding to 'builtin' to have a try. If it can't work,this font is not supported." }));
        }
        // A null fontName skips the name check; otherwise the PFM's own name must compare equal to
        // it.
        if (fontName != null && A.b(fontEntry.name, fontName, false, culture) != 0) {
            throw new IllegalStateException(A.m1(new String[] { "Font name mismatch in PFM file ", pfmPath, ". Please make sure the font name is correct." }));
        }
        pdfTextWriter.fixupFontFlags(fontIndex);
        return true;
    }
    
    /**
     * Looks up the encoding among 47 catalog encodings and the font among 7 catalog fonts. An
     * unknown encoding returns false while an unknown font throws, and on a match the catalog's
     * font entry itself is placed in the slot.
     */
    public static boolean selectCidFont(final PdfTextWriter pdfTextWriter, final int fontIndex, final String fontName, final String encodingName) {
        final n culture = new n("");
        final FontCatalog fontCatalog = new FontCatalog();
        int i;
        for (i = 0; i < 47; ++i) {
            if (A.b(fontCatalog.encodings[i].name, encodingName, false, culture) == 0) {
                break;
            }
        }
        if (i == 47) {
            return false;
        }
        int j;
        for (j = 0; j < 7; ++j) {
            if (A.b(fontCatalog.fonts[j].name, fontName, false, culture) == 0) {
                break;
            }
        }
        if (j == 7) {
            throw new IllegalStateException(A.m1(new String[] { "Unknown CID font:", fontName }));
        }
        // Encoding id 4 is accepted with every CID font
        if (fontCatalog.encodings[i].id != 4) {
            // Any other encoding must carry the same id as the font's encodingId, or the pair is
            // rejected.
            if (fontCatalog.encodings[i].id != fontCatalog.fonts[j].encodingId) {
                throw new IllegalStateException(A.m1(new String[] { "Can't use encoding ", encodingName, " with font ", fontName }));
            }
        }
        pdfTextWriter.getFontTable().entries[fontIndex] = fontCatalog.fonts[j];
        return true;
    }
    
    /**
     * Takes the first of the 14 standard entries whose encodingIndex equals the requested encoding
     * and whose name compares equal to fontName. With no such entry the slot is left as it was and
     * the method returns false.
     */
    public static boolean selectBuiltinFont(final PdfTextWriter pdfTextWriter, final int fontIndex, final String fontName, final int encoding) {
        pdfTextWriter.getFontTable();
        final StandardFontCatalog standardFontCatalog;
        (standardFontCatalog = new StandardFontCatalog()).load();
        final n culture = new n("");
        for (int i = 0; i < 14; ++i) {
            if (standardFontCatalog.entries[i].encodingIndex == encoding && A.b(standardFontCatalog.entries[i].name, fontName, true, culture) == 0) {
                final FontEntry fontEntry = standardFontCatalog.entries[i];
                fontEntry.name = standardFontCatalog.entries[i].name;
                if (standardFontCatalog.entries[i].encodingName != null) {
                    fontEntry.encodingName = standardFontCatalog.entries[i].encodingName;
                }
                if (standardFontCatalog.entries[i].familyName != null) {
                    fontEntry.familyName = standardFontCatalog.entries[i].familyName;
                }
                if (standardFontCatalog.entries[i].baseName != null) {
                    fontEntry.baseName = standardFontCatalog.entries[i].baseName;
                }
                pdfTextWriter.getFontTable().entries[fontIndex] = fontEntry;
                return true;
            }
        }
        return false;
    }
}
