/*
 * Maps characters to glyph indexes through the font context's cmap. putChar adds a mapping to it,
 * and lookupGlyph queries its current subtable. getGlyph only delegates to lookupGlyph.
 */
package com.belvovio.comparison.internal.c.a.opentype;

public class GlyphMapper implements CharToGlyphMapper {
    private OpenTypeFont font;
    private char[] charBuffer = null;

    GlyphMapper(OpenTypeFont backingFont) {
        this.font = backingFont;
    }

    @Override
    public final void putChar(int glyph, char codePoint) {
        font.getContext().getCmap().addMapping(codePoint, glyph);
    }

    @Override
    public final EqualityBase getGlyph(char codePoint) {
        return lookupGlyph(codePoint);
    }

    /**
     * Returns null when the cmap has no subtable. An index at or above font.getIndexToLocFormat()
     * is replaced by 0.
     */
    @Override
    public final EqualityBase lookupGlyph(char codePoint) {
        CmapSubtable cmaps = font.getContext().getCmap().getSubtable();
        if (cmaps != null) {
            int glyphIndex = cmaps.getGlyphIndex(codePoint);
            if (glyphIndex < font.getIndexToLocFormat()) {
                // single-byte codes may be mapped into the U+F000 area
                if (glyphIndex == 0 && codePoint < 0x100) {
                    // Code 0x41 with index 0 is retried as 0xF041, and that result is returned as
                    // is.
                    glyphIndex = cmaps.getGlyphIndex((char) (codePoint + 0xf000));
                }
            } else {
                glyphIndex = 0;
            }
            return new IntValue(glyphIndex);
        }
        return null;
    }

}
