/*
 * Collects a downloaded font's bytes in chunks, then parses the joined bytes into a TrueType or
 * bitmap font program and caches it under a string name, next to the integer-keyed cache of
 * FontRegistry. Calls must run in order: startFontData, any number of parseFontData chunks, then
 * buildCachedFont. Glyphs are added in two steps: parseGlyphData builds a pending glyph from one
 * block, and applyGlyphData attaches it to the current font. selectFont switches the current font
 * by name. The glyph reader and current font chosen in buildCachedFont are the superclass fields,
 * so later glyph parsing runs through them.
 */
package com.belvovio.comparison.internal.fonts.cache;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.TextStyle;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.encoding.AsciiDecoder;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.exceptions.OverflowException2;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontmetrics.CharacterFormat;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontmetrics.CompoundGlyph;
import com.belvovio.comparison.internal.font.metrics.FontDescriptor;
import com.belvovio.comparison.internal.font.metrics.FontSubsetInfo;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontmetrics.FontTable;
import com.belvovio.comparison.internal.font.metrics.FontTableData;
import com.belvovio.comparison.internal.font.metrics.FontValueMaps;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontmetrics.GlyphRecord;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontmetrics.ScalingTechnology;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontmetrics.TrueTypeProgram;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontmetrics.TrueTypeTable;
import com.belvovio.comparison.internal.graphics.model.TextFont;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.BinaryReader;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

public class EmbeddedFontLoader extends FontRegistry {
    private String fontName;
    /**
     * Separate from the superclass's private glyphKey, so setting it here does not change the key
     * that addGlyphTable uses.
     */
    private int glyphKey;
    private CadMap<String, TextFont> fontsByName = new Dictionary2<String, TextFont>();
    /**
     * Raw chunks of the font being downloaded. Only startFontData creates this list, so that call
     * must come before parseFontData or buildCachedFont.
     */
    private ItemCollection<byte[]> dataChunks;
    /**
     * Last bitmap glyph read. It is passed to the glyph reader as the reference for the next
     * glyph, and it is the glyph that a 0xFFFF code marks as fixed-pitch.
     */
    private GlyphRecord previousGlyph;

    public EmbeddedFontLoader(Context fontFactory) {
        super(fontFactory);
    }

    public final void startFontData(String fontName, int glyphKey) {
        this.fontName = fontName;
        this.glyphKey = glyphKey;
        // A fresh list keeps bytes from an earlier font out of this one's concatenation.
        this.dataChunks = new ItemList<byte[]>();
    }

    @Override
    public void parseFontData(byte[] data) {
        // Unlike the superclass, no parsing happens here; the chunk is only buffered until
        // buildCachedFont joins all of them.
        this.dataChunks.addItem(data);
    }

    public final void buildCachedFont() {
        // With no chunks nothing is cached, but the current font, key and name are still reset
        // below.
        if (this.dataChunks.size() != 0) {
            byte[] fontBytes = concatFontData();

            BinaryReader reader = new BinaryReader(new MemoryStream(fontBytes));
            // Header layout: one skipped byte, a length byte, a 16-bit flags value, a
            // scaling-technology byte, one skipped byte, then a 16-bit alternate name index. The
            // 0xFFFF masks keep only the low 16 bits of each unsigned read.
            reader.readByte();
            int length = reader.readByte() & 0xFF;
            int flags = FontValueMaps.getFontFlagCode(reader.readUnsignedInt() & 0xFFFF);
            int scalingTech = ScalingTechnology.fromCode(reader.readByte() & 0xFF & 0xFF);
            reader.readByte();

            int altNameIdx = reader.readUnsignedInt() & 0xFFFF;
            FontTable fontTable;
            // Scaling technology 1 builds a TrueType table of type 6 that carries both the header
            // length and the flags. Technology 0 builds a bitmap table of type 4 that carries the
            // flags only. Any other value throws.
            if (scalingTech == 1) {
                TrueTypeTable trueType = new TrueTypeTable(6);
                trueType.setLength(length);
                trueType.setFlags(flags);
                TrueTypeProgram trueTypeFont = new TrueTypeProgram(trueType, this.fontName, altNameIdx);

                // This glyph reader is the one parseGlyphData later uses for this font's glyphs.
                this.glyphReader = new ContentSource();
                this.currentFont = trueTypeFont;
                fontTable = trueType;
            } else {
                if (scalingTech != 0) {
                    throw new OverflowException2("Only Bitmap (254) and TrueType (1) font scaling technologieas are supported.");
                }

                FontTableData bitmapTable = new FontTableData(4);
                bitmapTable.setFlags(flags);
                FontSubsetInfo bitmapFont = new FontSubsetInfo(bitmapTable, this.fontName, altNameIdx);

                this.glyphReader = new BitmapContentSource();
                this.currentFont = bitmapFont;
                fontTable = bitmapTable;
            }

            // Segments follow until the 0xFF 0xFF tag
            String tag = AsciiDecoder.getInstance().decode(reader.readBytes(2));
            // The terminator is decoded the same way as each tag, so the two are compared as
            // strings. Every other tag is handed to the glyph reader, which reads that segment
            // into the font table.
            String last2Zeros = AsciiDecoder.getInstance().decode(new byte[]{(byte) 0xFF, (byte) 0xFF});
            while (!StringUtils.areEqual(last2Zeros, tag)) {
                this.glyphReader.readSegment(reader, fontTable, tag);
                tag = AsciiDecoder.getInstance().decode(reader.readBytes(2));
            }

            TextFont cachedFont;
            // If no font program is current, a 12-point Courier New font from the context's font
            // provider is cached in its place.
            if (this.currentFont == null) {
                cachedFont = new TextFont(this.fontFactory.getFontProvider().createFont("Courier New", 12, TextStyle.FLAG_NONE));
            } else {
                cachedFont = new TextFont(this.currentFont);
            }

            // Cached under the name given to startFontData; findFont and selectFont look it up by
            // that name.
            this.fontsByName.addItem(this.fontName, cachedFont);
        }
        // After this reset, glyph data applies to no font until selectFont or setFontIndex picks
        // one.
        this.currentFont = null;
        this.glyphKey = -1;
        this.fontName = null;
    }

    public final void selectFont(String fontName) {
        // An unknown name leaves the current font unchanged instead of clearing it.
        if (fontsByName.get_Item(fontName) != null) {
            this.currentFont = fontsByName.get_Item(fontName).getSoftFont();
        }
    }

    @Override
    public void parseGlyphData(byte[] data) {
        BinaryReader reader = new BinaryReader(new MemoryStream(data));
        int charFormat = reader.readByte() & 0xFF;
        // TrueType glyphs need character class 0 and a TrueType current font, and bitmap glyphs
        // need class 4 and a bitmap current font. Any other combination throws.
        if (charFormat == CharacterFormat.toCharacterClass(0)
                && TypeUtils.isOfType(this.currentFont, TrueTypeProgram.class)) {
            CompoundGlyph ttGlyph = new CompoundGlyph(0);
            ttGlyph.setCharCode(this.charCode);
            // Character code 100 is stored on the glyph as 0xFF, while applyGlyphData still adds
            // the glyph under the raw charCode.
            if (ttGlyph.getCharCode() == 100) {
                ttGlyph.setCharCode(0xFF);
            }
            this.glyphReader.readGlyphWithPrevious(reader, ttGlyph, null);
            this.pendingGlyph = ttGlyph;
        } else if (charFormat == CharacterFormat.toCharacterClass(4)
                && TypeUtils.isOfType(this.currentFont, FontSubsetInfo.class)) {
            FontDescriptor bmGlyph = new FontDescriptor(4);
            // Code 0xFFFF with an earlier glyph present marks that earlier glyph as fixed-pitch
            // and sets no pending glyph. The block is still read into a new descriptor below.
            if (this.charCode == 0xFFFF && previousGlyph != null) {
                ((FontDescriptor) this.previousGlyph)
                        .setFixedPitch(true);
            } else {
                this.pendingGlyph = bmGlyph;
            }

            bmGlyph.setCharCode(this.charCode);
            this.glyphReader.readGlyphWithPrevious(reader, bmGlyph, previousGlyph);

            // previousGlyph advances in every case except that marker, so the marker's descriptor
            // never becomes the reference for the next glyph.
            if (this.charCode != 0xFFFF || previousGlyph == null)
                this.previousGlyph = bmGlyph;
        } else {
            throw new OverflowException2(StringUtils.concat(new String[]{"Only Bitmap (0) and TrueType (1) character formats are supported, but it is ",
                    NumberParser.intToString(charFormat)}));
        }
    }

    /**
     * Must follow parseGlyphData. The pending glyph is cleared at the end, so a second call adds
     * nothing.
     */
    public final void applyGlyphData() {
        if (TypeUtils.isOfType(this.pendingGlyph, CompoundGlyph.class)) {
            ((TrueTypeProgram) this.currentFont).addGlyph(
                    (CompoundGlyph) this.pendingGlyph, this.charCode);
        } else if (this.pendingGlyph != null) {
            // A bitmap glyph is keyed by the code stored on the glyph, and charCode is overwritten
            // with that code. The font is activated before its first glyph is added.
            this.charCode = ((FontDescriptor) this.pendingGlyph).getCharCode();
            if (!this.currentFont.isActive()) {
                this.currentFont.setActive(true);
            }

            ((FontSubsetInfo) this.currentFont).addGlyph(
                    (FontDescriptor) this.pendingGlyph, this.charCode
            );
        }
        this.pendingGlyph = null;
    }

    public final TextFont findFont(String fontName) {
        // Returns null for a name that has no cached font.
        if (!fontsByName.containsKey(fontName)) return null;
        return fontsByName.get_Item(fontName);
    }

    public final void removeFont(String fontName) {
        fontsByName.removeItemByKey(fontName);
    }

    /**
     * Makes two passes over the chunks. The first sums their lengths to size the result, and the
     * second copies each chunk at the running offset. For example, chunks of 3 and 5 bytes give an
     * 8-byte array, with the second chunk starting at index 3.
     */
    protected final byte[] concatFontData() {
        int totalLength = 0;
        Iterator iterator = dataChunks.iterator();
        try {
            while (iterator.hasNext()) {
                totalLength += ((byte[]) iterator.next()).length;
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        byte[] result = new byte[totalLength];
        int destPos = 0;
        Iterator chunkIterator = dataChunks.iterator();
        try {
            while (chunkIterator.hasNext()) {
                byte[] chunk = (byte[]) chunkIterator.next();
                ArrayUtils.copy(chunk, 0, result, destPos, chunk.length);
                destPos += chunk.length;
            }
        } finally {
            if (TypeUtils.isInstance(chunkIterator, Disposable.class)) {
                ((Disposable) chunkIterator).dispose();
            }
        }
        return result;
    }
}
