/*
 * Holds one font's names, style bits, metrics, glyph map and data source, and derives text
 * measurements and encoders from them. Widths are summed in font units from per-glyph metrics in
 * the glyph map, then converted to points by scaleToPoints, which divides by unitsPerEm /
 * fontSize. Names come from loadNames, which must run before getFileName or getDisplayName use
 * them. The vertical metrics behind getAscent, getDescent and getLineGap come from hheaMetrics,
 * which must be set first. The create methods pick an encoder class from preferGlyphIds and the
 * openType flag.
 */
package com.belvovio.comparison.internal.datetime;

import java.util.Iterator;

public final class FontFace
{
    private boolean openType;
    private boolean variable;
    private boolean symbolic;
    private String familyName;
    private String fullName;
    private String postscriptName;
    private GlyphTable glyphMap;
    /**
     * Bit flags: bit 0 is read by isBold and bit 1 by isItalic. The value is also the key
     * FontFamily stores this face under.
     */
    private int style;
    private int unitsPerEm;
    private int xMin;
    private int yMin;
    private int xMax;
    private int yMax;
    private int capHeight;
    private int stemWidth;
    private float italicAngle;
    private FontSource dataSource;
    private boolean embedAllowed;
    private boolean subsetted;
    /**
     * Filled lazily by getDisplayName.
     */
    private String cachedDisplayName;
    private boolean kerningEnabled;
    private FontMetricsCache metricsCache;
    private boolean hintingEnabled;
    /**
     * Four 64-bit words of bit flags, tested together by hasUnicodeRange.
     */
    private long unicodeRange1;
    private long unicodeRange2;
    private long unicodeRange3;
    private long unicodeRange4;
    private VerticalMetrics typoMetrics;
    private VerticalMetrics winMetrics;
    private VerticalMetrics hheaMetrics;
    private boolean hasKerning;
    
    public FontFace() {
        // Kerning is on by default; every other flag starts false and every reference starts null.
        this.kerningEnabled = true;
    }
    
    public final String getFamilyName() {
        return this.familyName;
    }
    
    public final String getFullName() {
        return this.fullName;
    }
    
    public final String getPostscriptName() {
        return this.postscriptName;
    }
    
    public final String getFileName() {
        if (this.dataSource == null) {
            return null;
        }
        if (this.dataSource instanceof FileFontSource) {
            return ((FileFontSource)this.dataSource).getFileName();
        }
        // Without a file source, a stable name is synthesised: the family-name hash, the style and
        // the full-name hash fill the first 12 of 16 bytes, which Guid then formats. Faces that
        // are equal in these three values therefore share a file name. familyName and fullName
        // must be set, or the hashCode calls throw.
        final byte[] filenameBytes = new byte[16];
        ByteUtil.writeInt32(this.familyName.hashCode(), filenameBytes, 0);
        ByteUtil.writeInt32(this.style, filenameBytes, 4);
        ByteUtil.writeInt32(this.fullName.hashCode(), filenameBytes, 8);
        final String name = new Guid(filenameBytes).toString("D");
        final String ext = this.openType ? "otf" : "ttf";
        return StringCompare.format("{0}.{1}", name, ext);
    }
    
    public final GlyphTable getGlyphMap() {
        return this.glyphMap;
    }
    
    public final void setGlyphMap(final GlyphTable value) {
        this.glyphMap = value;
    }
    
    public final int getStyle() {
        return this.style;
    }
    
    public final void setStyle(final int value) {
        this.style = value;
    }
    
    public final boolean isBold() {
        return (this.style & 0x1) != 0x0;
    }
    
    public final boolean isItalic() {
        return (this.style & 0x2) != 0x0;
    }
    
    public final int getUnitsPerEm() {
        return this.unitsPerEm;
    }
    
    public final void setUnitsPerEm(final int value) {
        this.unitsPerEm = value;
    }
    
    /**
     * Reads hheaMetrics directly; typoMetrics and winMetrics are only stored and returned here.
     */
    public final int getAscent() {
        return this.hheaMetrics.getAscent();
    }
    
    public final int getDescent() {
        return this.hheaMetrics.getDescent();
    }
    
    public final int getLineGap() {
        return this.hheaMetrics.getLineGap();
    }
    
    public final int getXMin() {
        return this.xMin;
    }
    
    public final void setXMin(final int value) {
        this.xMin = value;
    }
    
    public final int getYMin() {
        return this.yMin;
    }
    
    public final void setYMin(final int value) {
        this.yMin = value;
    }
    
    public final int getXMax() {
        return this.xMax;
    }
    
    public final void setXMax(final int value) {
        this.xMax = value;
    }
    
    public final int getYMax() {
        return this.yMax;
    }
    
    public final void setYMax(final int value) {
        this.yMax = value;
    }
    
    public final int getCapHeight() {
        return this.capHeight;
    }
    
    public final void setCapHeight(final int value) {
        this.capHeight = value;
    }
    
    public final int getStemWidth() {
        return this.stemWidth;
    }
    
    public final void setStemWidth(final int value) {
        this.stemWidth = value;
    }
    
    public final float getItalicAngle() {
        return this.italicAngle;
    }
    
    public final void setItalicAngle(final float value) {
        this.italicAngle = value;
    }
    
    public final float measureText(final String text, final float fontSize, final boolean trueType) {
        // Width accumulates as an int in font units and is scaled once at the end. With trueType,
        // each code point adds its glyph's bounds width through getLeftSideBearing; otherwise it
        // adds its advance width. For example, 1000 units at unitsPerEm 2048 and fontSize 12 gives
        // 1000 / (2048 / 12) ≈ 5.86.
        int width = 0;
        if (trueType) {
            final FontRef enumerator = new FontRef(text);
            while (enumerator.hasNext()) {
                width += this.getLeftSideBearing(enumerator.nextCodePoint());
            }
        }
        else {
            final FontRef enumerator = new FontRef(text);
            while (enumerator.hasNext()) {
                width += this.getAdvanceWidth(enumerator.nextCodePoint());
            }
        }
        return this.scaleToPoints(width, fontSize);
    }
    
    public final float getCharWidthOpenType(final int c, final float fontSize) {
        return this.scaleToPoints(this.getAdvanceWidth(c), fontSize);
    }
    
    public final float getCharWidthTrueType(final int c, final float fontSize) {
        return this.scaleToPoints(this.getLeftSideBearing(c), fontSize);
    }
    
    private int getAdvanceWidth(final int c) {
        return this.glyphMap.getGlyph(c).getAdvanceWidth();
    }
    
    private int getLeftSideBearing(final int c) {
        return this.glyphMap.getGlyph(c).getBoundsWidth();
    }
    
    public final float scaleToPoints(final float value, final float fontSize) {
        // unitsPerEm is promoted to float, so 2048 / 12 gives 170.67 rather than truncating. A
        // unitsPerEm of 0 makes the divisor 0 and the result infinite or NaN.
        return value / (this.unitsPerEm / fontSize);
    }
    
    public final void loadNames(final FontNameTable table) {
        // Names are read in order, and getRequiredName throws IllegalStateException when one is
        // missing. A failure on ID 2 or 4 therefore leaves familyName already set.
        this.familyName = table.getRequiredName(1);
        // The subfamily name must be present but is not stored.
        table.getRequiredName(2);
        this.fullName = table.getRequiredName(4);
        // ID 6 is optional and may leave postscriptName null.
        this.postscriptName = table.getName(6);
    }
    
    final boolean isSymbolic() {
        return this.symbolic;
    }
    
    final void setSymbolic(final boolean value) {
        this.symbolic = value;
    }
    
    public final boolean isOpenType() {
        return this.openType;
    }
    
    public final void setOpenType(final boolean value) {
        this.openType = value;
    }
    
    final boolean isVariable() {
        return this.variable;
    }
    
    final void setVariable(final boolean value) {
        this.variable = value;
    }
    
    final FontMetricsCache getMetricsCache() {
        return this.metricsCache;
    }
    
    final void setMetricsCache(final FontMetricsCache value) {
        this.metricsCache = value;
    }
    
    public final FontSource getDataSource() {
        return this.dataSource;
    }
    
    public final void setDataSource(final FontSource value) {
        this.dataSource = value;
    }
    
    public final boolean isEmbedAllowed() {
        return this.embedAllowed;
    }
    
    public final void setEmbedAllowed(final boolean value) {
        this.embedAllowed = value;
    }
    
    final boolean isSubsetted() {
        return this.subsetted;
    }
    
    final void setSubsetted(final boolean value) {
        this.subsetted = value;
    }
    
    public final String getDisplayName() {
        // The cache is rebuilt only while it lacks text, so a later setStyle or name change does
        // not alter a name already built.
        if (!StringUtil.hasText(this.cachedDisplayName)) {
            // Joined as fullName-familyName-style. For example, "X Bold" and "X" give "X
            // Bold-X-Bold" if formatStyle yields "Bold".
            this.cachedDisplayName = joinWithDash(new String[] { this.fullName, this.familyName, UnitConverter.formatStyle(this.style) });
        }
        return this.cachedDisplayName;
    }
    
    public final boolean isKerningEnabled() {
        return this.kerningEnabled;
    }
    
    public final void setKerningEnabled(final boolean value) {
        this.kerningEnabled = value;
    }
    
    public final boolean isHintingEnabled() {
        return this.hintingEnabled;
    }
    
    public final void setHintingEnabled(final boolean value) {
        this.hintingEnabled = value;
    }
    
    public final VerticalMetrics getTypoMetrics() {
        return this.typoMetrics;
    }
    
    public final void setTypoMetrics(final VerticalMetrics value) {
        this.typoMetrics = value;
    }
    
    public final VerticalMetrics getWinMetrics() {
        return this.winMetrics;
    }
    
    public final void setWinMetrics(final VerticalMetrics value) {
        this.winMetrics = value;
    }
    
    public final VerticalMetrics getHheaMetrics() {
        return this.hheaMetrics;
    }
    
    public final void setHheaMetrics(final VerticalMetrics value) {
        this.hheaMetrics = value;
    }
    
    public final boolean hasKerning() {
        return this.hasKerning;
    }
    
    public final void setHasKerning(final boolean value) {
        this.hasKerning = value;
    }
    
    public final String mapGlyphsToText(final String text) {
        final StringBuilder builder = new StringBuilder();
        final Iterator iterator = new FontRef(text).iterator();
        while (iterator.hasNext()) {
            final int code = (Integer)iterator.next();
            // Each code point that has a glyph is replaced by the character for its glyph index,
            // and other code points are kept. For example, 65 with glyph index 36 becomes
            // character 36.
            final GlyphMetrics glyphMetrics = this.glyphMap.findGlyph(code);
            CharUtil.append(builder, CharUtil.fromCodePoint((glyphMetrics == null) ? code : glyphMetrics.getGlyphIndex()));
        }
        return builder.toString();
    }
    
    public final FontEncoder createRendererWithOptions(final boolean preferGlyphIds, final boolean subsetFontNames, final boolean trimLongEntries) {
        // preferGlyphIds overrides the format check. subsetFontNames reaches only the OpenType
        // encoder, and trimLongEntries reaches only the TrueType one.
        if (preferGlyphIds) {
            return new GlyphIdFontEncoder(this);
        }
        if (this.openType) {
            return new OpenTypeFontEncoder(this, subsetFontNames);
        }
        return new TrueTypeFontEncoder(this, trimLongEntries);
    }
    
    public final FontEncoder createRenderer(final boolean preferGlyphIds) {
        return this.createRendererWithOptions(preferGlyphIds, false, false);
    }
    
    public final FontEncoder createSimpleRenderer(final boolean preferGlyphIds) {
        // Picks only by the openType flag and passes false to either encoder.
        if (this.openType) {
            return new OpenTypeFontEncoder(this, false);
        }
        return new SimpleTrueTypeFontEncoder(this, false);
    }
    
    public static String joinWithDash(final String[] values) {
        final String separator = "-";
        final StringBuilder builder = new StringBuilder();
        // A separator follows every element except the last, so {"a","b","c"} gives "a-b-c"; an
        // empty array appends nothing.
        for (int i = 0; i < values.length; ++i) {
            CharUtil.append(builder, values[i]);
            if (i < values.length - 1) {
                CharUtil.append(builder, separator);
            }
        }
        return builder.toString();
    }
    
    final boolean hasUnicodeRange(final int bitIndex) {
        // Delegates the bit lookup across all four range words to UnicodeRanges.isBitSet.
        return UnicodeRanges.isBitSet(bitIndex, this.unicodeRange1, this.unicodeRange2, this.unicodeRange3, this.unicodeRange4);
    }
    
    final void setUnicodeRanges(final long unicodeRange1, final long unicodeRange2, final long unicodeRange3, final long unicodeRange4) {
        this.unicodeRange1 = unicodeRange1;
        this.unicodeRange2 = unicodeRange2;
        this.unicodeRange3 = unicodeRange3;
        this.unicodeRange4 = unicodeRange4;
    }
}
