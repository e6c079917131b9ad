/*
 * Holds per-font decoding state: header fields, numeric state, a glyph data box and a charstring
 * index, all created at construction. FontBuilder creates one as the default table and one for
 * each entry of the font matrix index.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class FontContext {
    private FontInfo header = new FontInfo();
    private NumericState bounds = new NumericState();
    private IntBox glyphData = new IntBox();
    private CffIndex charStrings = new CffIndex();

    FontContext(boolean isDefault) {
    }

    public final FontInfo getHeader() {
        return this.header;
    }

    public final NumericState getBounds() {
        return this.bounds;
    }

    public final IntBox getGlyphData() {
        return this.glyphData;
    }

    final CffIndex getCharStrings() {
        return this.charStrings;
    }
}
