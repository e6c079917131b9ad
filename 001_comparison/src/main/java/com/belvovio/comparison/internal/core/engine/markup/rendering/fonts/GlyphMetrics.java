/*
 * Reads a font program's metrics through its encoding and scales them from font units to a given
 * font size. Results are kept 1000 times larger, and FontMetrics divides them back. Glyph lookups
 * go through the font program's char map, and this class reports no kerning table and no font
 * name.
 */
package com.belvovio.comparison.internal.core.engine.markup.rendering.fonts;

import com.belvovio.comparison.internal.core.engine.markup.rendering.platform.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.engine.markup.rendering.platform.support.TypeUtils;
import com.belvovio.comparison.internal.core.engine.markup.rendering.encoding.EncodingHelper;

public class GlyphMetrics {
    /**
     * Stores units per em divided by 1000, so dividing by it scales by size over units per em and
     * also multiplies by 1000; 2048 units, for example, gives 2.048.
     */
    private final float unitsPerEm;
    private EncodingHelper encoding;

    public GlyphMetrics(final EncodingHelper encoding) {
        this.setEncoding(encoding);
        this.unitsPerEm = encoding.getFontProgram().getUnitsPerEm() / 1000.0f;
    }

    public EncodingHelper getEncoding() {
        return this.encoding;
    }

    private void setEncoding(final EncodingHelper encoding) {
        this.encoding = encoding;
    }

    public String getFontName() {
        return null;
    }

    public char getGlyphIndex(final char ch) {
        return this.getEncoding().getFontProgram().getCharMap().getGlyph(ch).getGlyphIndex();
    }

    public boolean hasGlyph(final char ch) {
        return this.getEncoding().getFontProgram().getCharMap().findGlyph(ch) != null;
    }

    public int scaleAscender(final int size) {
        return TypeUtils.toFixed(this.getEncoding().getFontProgram().getAscender() * size / this.unitsPerEm, 13);
    }

    public int scaleDescender(final int size) {
        return TypeUtils.toFixed(this.getEncoding().getFontProgram().getDescender() * size / this.unitsPerEm, 13);
    }

    public int scaleLineHeight(final int size) {
        // Line height is also scaled by 0.75, and cap height below by 1.5; both pass 14 to toFixed
        // instead of 13.
        return TypeUtils.toFixed(this.getEncoding().getFontProgram().getLineHeight() * size * 0.75 / this.unitsPerEm, 14);
    }

    public int scaleCapHeight(final int size) {
        return TypeUtils.toFixed(this.getEncoding().getFontProgram().getCapHeight() * size * 1.5 / this.unitsPerEm, 14);
    }

    public int scaleBaseline(final int size) {
        // The baseline offset is negated before scaling.
        return TypeUtils.toFixed(-this.getEncoding().getFontProgram().getBaselineOffset() * size / this.unitsPerEm, 13);
    }

    public int scaleWidthHint(final int size) {
        return TypeUtils.toFixed(this.getEncoding().getFontProgram().getWidthHint() * size / this.unitsPerEm, 13);
    }

    public int getScaledAdvance(final int glyphIndex, final int size) {
        // The glyph index is cast back to char and looked up with the same char map getGlyph call
        // used for characters.
        return TypeUtils.toFixed(this.getEncoding().getFontProgram().getCharMap().getGlyph((char) glyphIndex).getAdvanceWidth() * size / this.unitsPerEm, 13);
    }

    public boolean hasKerningTable() {
        return false;
    }

    public ItemMap<Integer, ItemMap<Integer, Integer>> getKerningPairs() {
        return null;
    }
}
