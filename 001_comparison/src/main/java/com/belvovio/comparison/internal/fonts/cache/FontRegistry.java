/*
 * Caches fonts downloaded as binary blocks under an integer index, parses glyph data into the
 * current font, and finds the best cached match for a requested family and style. setFontIndex and
 * setCharCode set the state that the parse methods read. A font header block creates a TrueType or
 * bitmap font program, picks the matching glyph reader and caches the font under the current
 * index. Each glyph block is then read into a glyph for the current character code. A second map
 * holds glyph tables keyed by glyph key, which setGlyphKey selects.
 */
package com.belvovio.comparison.internal.fonts.cache;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.TextStyle;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.exceptions.InvalidGlyphException;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.exceptions.OverflowException2;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontmetrics.CharacterFormat;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontmetrics.CompoundGlyph;
import com.belvovio.comparison.internal.font.metrics.FontDescriptor;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontmetrics.FontProgram;
import com.belvovio.comparison.internal.font.metrics.FontSubsetInfo;
import com.belvovio.comparison.internal.font.metrics.FontTableData;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontmetrics.GlyphFlags;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontmetrics.GlyphRecord;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontmetrics.GlyphTable;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontmetrics.TrueTypeProgram;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontmetrics.TrueTypeTable;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.fontnames.FontIdRegistry;
import com.belvovio.comparison.internal.graphics.model.TextFont;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.BinaryReader;
import com.belvovio.comparison.internal.vendor.bundle.core.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

public class FontRegistry {
    protected Context fontFactory;
    /**
     * Key under which parseFontData caches the next font; it starts at 0.
     */
    private int fontIndex;
    private int glyphKey;
    protected int charCode;
    private Dictionary2<Integer, TextFont> fontCache;
    private Dictionary2<Integer, GlyphTable> glyphTables;

    public FontRegistry(Context fontFactory) {
        this.fontFactory = fontFactory;
        initCaches();
    }

    private void initCaches() {
        this.fontCache = new Dictionary2<Integer, TextFont>();
        this.glyphTables = new Dictionary2<Integer, GlyphTable>();
    }

    public int getFontIndex() {
        return fontIndex;
    }

    /**
     * The lookup runs only when the index changes. Setting the same index again keeps the current
     * font even if its cache entry was replaced, and since the index starts at 0, setting 0 first
     * does no lookup.
     */
    public void setFontIndex(int value) {
        if (this.fontIndex != value) {
            // An index with no cached font clears the current font instead of keeping the previous
            // one.
            if (fontCache.containsKey(value)) {
                this.currentFont = fontCache.get_Item(value).getSoftFont();
            } else {
                this.currentFont = null;
            }
        }
        this.fontIndex = value;
    }

    public void setGlyphKey(int value) {
        // Same rule as setFontIndex: the current glyph table is looked up only when the key
        // changes, and it is cleared when no table is stored under the new key.
        if (this.glyphKey != value) {
            if (glyphTables.containsKey(value)) {
                this.currentGlyphTable = glyphTables.get_Item(value);
            } else {
                this.currentGlyphTable = null;
            }
        }
        this.glyphKey = value;
    }

    public void setCharCode(int value) {
        this.charCode = value;
    }

    FontProgram currentFont;
    GlyphTable currentGlyphTable;
    /**
     * Glyph whose data may continue in the next block. In the bitmap case it is also the glyph
     * that a 0xFFFF code marks as fixed-pitch.
     */
    GlyphRecord pendingGlyph;

    /**
     * Reader that matches the current font's format; each font header parse replaces it.
     */
    protected LayoutRenderer glyphReader;

    public void parseFontData(byte[] fontData) {
        BinaryReader reader = new BinaryReader(new MemoryStream(fontData));
        // The header starts with a 16-bit alternate name index, followed by a format byte.
        int altNameIdx = reader.readUnsignedInt() & 0xFFFF;
        int charFormat = reader.readByte() & 0xFF & 0xFF;

        // Formats 0 and 1 both build a TrueType table, with the table type following the format,
        // and format 4 builds a bitmap font. Formats 2 and 3 throw an error that names the format,
        // and any other value throws a generic one.
        if (charFormat == CharacterFormat.toFontFormat(0)
                || charFormat == CharacterFormat.toFontFormat(1)) {
            TrueTypeTable trueTypeTable = new TrueTypeTable(charFormat == CharacterFormat.toFontFormat(0) ? 0 : 1);
            TrueTypeProgram tt = new TrueTypeProgram(trueTypeTable, fontIndex);
            this.glyphReader = new ContentSource();
            this.glyphReader.readFontHeader(reader, trueTypeTable, altNameIdx);
            this.currentFont = tt;
        } else if (charFormat == CharacterFormat.toFontFormat(4)) {
            FontTableData fontTableData = new FontTableData(4);
            FontSubsetInfo fontSubset = new FontSubsetInfo(fontTableData, fontIndex);

            this.glyphReader = new BitmapContentSource();
            this.glyphReader.readFontHeader(reader, fontTableData, altNameIdx);
            this.currentFont = fontSubset;
        } else if (charFormat == CharacterFormat.toFontFormat(2)
                || charFormat == CharacterFormat.toFontFormat(3)) {
            int formatKind = charFormat == CharacterFormat.toFontFormat(2) ? 2 : 3;
            throw new OverflowException2(StringUtils.format("{0} fonts are not supported.",
                    new Object[]{CharacterFormat.getFontFormatName(formatKind)}));
        } else {
            throw new OverflowException2(StringUtils.format("Font format {0} is not supported.", new Object[]{Integer.valueOf(charFormat)}));
        }

        TextFont cachedFont;
        if (this.currentFont == null) {
            cachedFont = new TextFont(this.fontFactory.getFontProvider().createFont("Courier New", 12, TextStyle.FLAG_NONE));
        } else {
            cachedFont = new TextFont(this.currentFont);
        }

        // Caches under the index set before this call. Unlike putFont, this always adds and never
        // replaces.
        fontCache.addItem(this.fontIndex, cachedFont);

        // A font name that is a number gets registered under that number
        int[] out = {0};
        // For example, a font name of "123" registers that name under id 123 in FontIdRegistry,
        // and a non-numeric name registers nothing.
        boolean convertSucceeded = NumberParser.tryParse(currentFont.getHeader().getFontName(), out);
        int postScriptNameID = out[0];
        if (convertSucceeded) {
            FontIdRegistry.register(postScriptNameID, currentFont.getHeader().getFontName());
        }
    }

    public void parseGlyphData(byte[] glyphCharData) {
        BinaryReader reader = new BinaryReader(new MemoryStream(glyphCharData));

        int charFormat = (reader.readByte() & 0xFF);

        // Glyph data of formats 2 and 3 is skipped
        if (charFormat != CharacterFormat.toCharacterFormat(2) && charFormat != CharacterFormat.toCharacterFormat(3)) {
            // A true flag means the block continues the pending glyph instead of starting a new
            // one.
            boolean isContinuation = reader.readBoolean();

            // A block whose format differs from the current font's is dropped without error. A
            // current font must already be set, because its header is read here.
            if (charFormat == CharacterFormat.toCharacterFormat(this.currentFont.getHeader().getFormat())) {
                if (EnumHelper.matches(GlyphFlags.class, this.currentFont.getHeader().getFormat(), GlyphFlags.class, 0L)
                        || EnumHelper.matches(GlyphFlags.class, this.currentFont.getHeader().getFormat(), GlyphFlags.class, 1L)) {
                    CompoundGlyph ttGlyph = null;

                    if (isContinuation) {
                        // A continuation with no pending glyph has nothing to attach to, so it
                        // throws.
                        if (this.pendingGlyph == null) {
                            throw new InvalidGlyphException("Character continuation for unknown character has met.");
                        }

                        ttGlyph = (CompoundGlyph) this.pendingGlyph;
                    } else {
                        // A new glyph is registered with the font under charCode before its data
                        // is read. Code 32 is stored on the glyph as 0xFF.
                        ttGlyph = new CompoundGlyph(this.currentFont.getHeader().getFormat());
                        ttGlyph.setCharCode(this.charCode);
                        if (ttGlyph.getCharCode() == 32) {
                            ttGlyph.setCharCode(0xFF);
                        }

                        ((TrueTypeProgram) this.currentFont)
                                .addGlyph(ttGlyph, this.charCode);
                    }
                    this.glyphReader.readGlyph(reader, ttGlyph);
                    // An incomplete glyph stays pending so that the next continuation block
                    // appends to it; a complete glyph clears the pending slot.
                    if (ttGlyph.isComplete()) {
                        this.pendingGlyph = null;
                    } else {
                        this.pendingGlyph = ttGlyph;
                    }
                } else if (charFormat == CharacterFormat.toCharacterFormat(4)) {
                    FontDescriptor bmGlyph = null;
                    if (isContinuation) {
                        bmGlyph = (FontDescriptor) this.pendingGlyph;
                    } else {
                        // Code 0xFFFF is not a new character: it marks the pending glyph as
                        // fixed-pitch and reads this block's data into that glyph.
                        if (this.charCode == 0xFFFF) {
                            bmGlyph = (FontDescriptor) this.pendingGlyph;
                            bmGlyph.setFixedPitch(true);
                        } else {
                            bmGlyph = new FontDescriptor(this.currentFont.getHeader().getFormat());
                            ((FontSubsetInfo) this.currentFont)
                                    .addGlyph(bmGlyph, this.charCode);
                            bmGlyph.setCharCode(this.charCode);
                            if (bmGlyph.getCharCode() == 32) {
                                bmGlyph.setCharCode(0xFF);
                            }

                        }
                    }
                    this.glyphReader.readGlyph(reader, bmGlyph);
                    // After the 0xFFFF marker the pending glyph stays as it was, so a later marker
                    // still refers to the same glyph.
                    if (this.charCode != 0xFFFF) {
                        this.pendingGlyph = bmGlyph;
                    }
                }
            }
        }
    }

    /**
     * Returns null when no font is cached under the index.
     */
    public TextFont getFontByIndex(int index) {
        if (fontCache.containsKey(index))
            return fontCache.get_Item(index);
        return null;
    }

    /**
     * Replaces an existing entry or adds a new one, so this call never depends on whether the key
     * is already present.
     */
    public void putFont(int key, TextFont fontToPut) {
        if (fontCache.containsKey(key)) {
            fontCache.set_Item(key, fontToPut);
        } else {
            fontCache.addItem(key, fontToPut);
        }
    }

    /**
     * Scores each cached font. A family-name match earns 16 and is the only way to score more.
     * After that, a size equal after rounding, or a header format above 1 (where size is ignored),
     * earns 8. Once size has matched, italic earns 4, bold 1 and the precalculated flag 2, each
     * counted on its own. The highest score wins, and ties go to the font met first. For example,
     * matching family, size and precalculated with wrong italic and bold gives 16+8+2=26.
     */
    public TextFont findMatchingFont(String familyName, boolean bold, boolean italic, float size, boolean precalculated) {
        TextFont traversedFont = null;
        int points = 0;
        int iterations = 0;
        int maxVal = 0;
        int idOfRef = 0;
        // Scores: family 16, size 8, style 4, precalculated 2, weight 1
        Iterator iterator = fontCache.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                int i = TypeUtils.unbox(iterator.next(), int.class).intValue();
                traversedFont = fontCache.get_Item(i);
                if (StringUtils.areEqual(traversedFont.getFontProgram().getHeader().getFontName(), familyName)) {
                    points += 16;
                    if (traversedFont.getFontProgram().getHeader().getFormat() > 1
                            || sizeDistance(traversedFont.getSize(), size) == 0) {
                        points += 8;
                        if (isItalicStyle(traversedFont.getFontProgram().getHeader().getStyle()) == italic) {
                            points += 4;
                            if (isBoldWeight(traversedFont.getFontProgram().getHeader().getWeight()) == bold) {
                                points += 1;
                                if (traversedFont.getFontProgram().getHeader().isPrecalculated() == precalculated) {
                                    points += 2;
                                }
                            } else {
                                if (traversedFont.getFontProgram().getHeader().isPrecalculated() == precalculated) {
                                    points += 2;
                                }
                            }
                        } else {
                            if (isBoldWeight(traversedFont.getFontProgram().getHeader().getWeight()) == bold) {
                                points += 1;
                                if (traversedFont.getFontProgram().getHeader().isPrecalculated() == precalculated) {
                                    points += 2;
                                }
                            } else {
                                if (traversedFont.getFontProgram().getHeader().isPrecalculated() == precalculated) {
                                    points += 2;
                                }
                            }
                        }
                    }
                }
                if (iterations == 0) {
                    maxVal = points;
                    idOfRef = i;
                } else {
                    if (points > maxVal) {
                        maxVal = points;
                        idOfRef = i;
                    }
                }
                // Reset for each font, so every key is scored from zero.
                points = 0;
                ++iterations;
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        TextFont result = null;
        // The score reaches 24 only when both the family (16) and the size step (8) matched. An
        // empty cache leaves maxVal at 0 and returns null.
        if (maxVal >= 24) {
            result = fontCache.get_Item(idOfRef);
        }
        return result;
    }

    /**
     * Stored under the glyph key last set through setGlyphKey; GlyphTable reads its contents from
     * the whole block.
     */
    public final void addGlyphTable(byte[] data) {
        MemoryStream stream = new MemoryStream(data);
        BinaryReader reader = new BinaryReader(stream);
        GlyphTable glyphTable = new GlyphTable(reader);
        this.glyphTables.addItem(this.glyphKey, glyphTable);
    }

    public final void clearGlyphTables() {
        this.glyphTables.clear();
    }

    /**
     * Removes every table whose flag equals isTrueType. Keys are collected first and removed in a
     * second pass, so the map is not changed while its keys are being iterated.
     */
    public final void removeGlyphTables(boolean isTrueType) {
        ItemCollection<Integer> toRemove = new ItemList<Integer>();
        Iterator iterator = this.glyphTables.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                int i = TypeUtils.unbox(iterator.next(), int.class).intValue();
                if (this.glyphTables.get_Item(Integer.valueOf(i)).getFlag() == isTrueType) {
                    toRemove.addItem(i);
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator removeIterator = toRemove.iterator();
        try {
            while (removeIterator.hasNext()) {
                int item = TypeUtils.unbox(removeIterator.next(), int.class).intValue();
                this.glyphTables.removeItemByKey(item);
            }
        } finally {
            if (TypeUtils.isInstance(removeIterator, Disposable.class)) {
                ((Disposable) removeIterator).dispose();
            }
        }
    }

    public final void removeCurrentGlyphTable() {
        this.glyphTables.removeItemByKey(this.glyphKey);
    }

    public final void setCurrentGlyphFlag(boolean value) {
        // Needs a table stored under the current glyph key, because the lookup result is used
        // directly.
        GlyphTable currentGlyphTable = this.glyphTables.get_Item(this.glyphKey);
        currentGlyphTable.setFlag(value);
    }

    /**
     * Rounds the absolute difference, so 12 and 12.4 give 0 (a match) while 12 and 12.6 give 1.
     */
    private static int sizeDistance(float f, float s) {
        return TypeUtils.toInt(MathUtils.round(MathUtils.abs(f - s)));
    }

    /**
     * Weights above 7 count as bold, so 7 is not bold and 8 is.
     */
    private static boolean isBoldWeight(int weight) {
        return weight > 7;
    }

    /**
     * Styles 1 and 2 both count as italic; every other value, including 0, does not.
     */
    private static boolean isItalicStyle(int style) {
        return style == 1 || style == 2;
    }
}
