/*
 * Converts one font's metrics from GlyphMetrics into integer sizes for a fixed font size and style
 * flags, mainly so text can be measured. The GlyphMetrics scale methods return 1000 times the
 * size-scaled value, and each getter here divides by 1000. getCharWidth turns a character into a
 * width, using set fallbacks for space characters the font does not cover, and caches the result.
 * getStringWidth adds those widths. The metrics, size and flags are set only in the constructor,
 * so cached widths stay valid for the instance's life.
 */
package com.belvovio.comparison.internal.core.engine.markup.rendering.fonts;

import com.belvovio.comparison.internal.core.engine.markup.rendering.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.markup.rendering.platform.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.engine.markup.rendering.platform.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.engine.markup.rendering.platform.support.TypeUtils;
import com.belvovio.comparison.internal.core.engine.markup.rendering.encoding.EncodingHelper;

public class FontMetrics {
    /**
     * Holds the result of getCharWidth for each character, including zero and fallback widths; it
     * is filled lazily and never cleared.
     */
    private final ItemMap<Character, Integer> widthCache;
    private final int fontSize;
    private final int styleFlags;
    private GlyphMetrics metrics;

    public FontMetrics(final GlyphMetrics metrics, final int fontSize, final int styleFlags) {
        this.setMetrics(metrics);
        this.fontSize = fontSize;
        this.styleFlags = styleFlags;
        this.widthCache = new ItemMap<Character, Integer>();
    }

    public GlyphMetrics getMetrics() {
        return this.metrics;
    }

    private void setMetrics(final GlyphMetrics value) {
        this.metrics = value;
    }

    public EncodingHelper getEncoding() {
        return this.getMetrics().getEncoding();
    }

    public int getAscent() {
        return this.getMetrics().scaleAscender(this.fontSize) / 1000;
    }

    public int getBaseline() {
        return this.getMetrics().scaleBaseline(this.fontSize) / 1000;
    }

    public int getCapHeight() {
        return this.getMetrics().scaleCapHeight(this.fontSize) / 1000;
    }

    public int getLineHeight() {
        return this.getMetrics().scaleLineHeight(this.fontSize) / 1000;
    }

    public int getWidthHint() {
        return this.getMetrics().scaleWidthHint(this.fontSize) / 1000;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public int getStyleFlags() {
        return this.styleFlags;
    }

    public int getKerning(final char ch1, final char ch2) {
        final ItemMap<Integer, Integer> kernInner;
        // The table maps the first char code to an inner map from the second char code to a
        // kerning value in thousandths of the font size; a missing inner map or pair gives 0.
        if ((kernInner = this.getKerningTable().get_Item((int) ch1)) != null && kernInner.containsKey((int) ch2)) {
            // Integer division truncates toward zero, so a pair value of -50 at size 12 gives -600
            // / 1000 = 0.
            return kernInner.get_Item((int) ch2) * this.getFontSize() / 1000;
        }
        return 0;
    }

    public int getWidth(final int glyphIndex) {
        // An advance of 1024 units in a 2048-unit em at size 12 gives 6000 from getScaledAdvance.
        // Dividing by 1000 gives 6.0 before TypeUtils.toFixed.
        return TypeUtils.toFixed(this.getMetrics().getScaledAdvance(glyphIndex, this.fontSize) / 1000.0f, 13);
    }

    public char getGlyphIndex(final char ch) {
        return this.getMetrics().getGlyphIndex(ch);
    }

    public boolean hasGlyph(final char ch) {
        return this.getMetrics().hasGlyph(ch);
    }

    public boolean supportsKerning() {
        return this.getMetrics().hasKerningTable();
    }

    @Override
    public String toString() {
        final CssStringBuilder builder = new CssStringBuilder();
        builder.appendChar('{');
        builder.appendInt(this.fontSize);
        builder.appendChar('}');
        return builder.toString();
    }

    public int getCharWidth(final char character) {
        int value;
        final Integer[] ref = {value=0};
        if (this.widthCache.tryGetValue(character, ref)) {
            return value=ref[0];

        }
        // Line breaks, tab and no-break space measure as a space, through a recursive call that
        // also caches the space width.
        if (character == '\n' || character == '\r' || character == '\t' || character == '\u00a0') {
            value = this.getCharWidth(' ');
        } else if (character >= '\u202a' && character <= '\u202e') {
            value = 0;
        } else {
            // -1 marks a character the font lacks; a glyph width of zero or less also falls into
            // the fallbacks below.
            value = (this.hasGlyph(character) ? this.getWidth(this.getGlyphIndex(character)) : -1);
            if (value <= 0) {
                // fallback widths for space-like characters the font does not cover
                final int size = this.getFontSize();
                final int half = size / 2;
                // Example at size 12: space gives 12, U+2004 gives 4, U+2006 gives 2, U+2009 gives
                // 2 after integer division, U+200A gives 1.
                if (character == ' ') {
                    value = size;
                } else if (character == '\u2000') {
                    value = half;
                } else if (character == '\u2001') {
                    value = size;
                } else if (character == '\u2002') {
                    value = size / 2;
                } else if (character == '\u2003') {
                    value = this.getFontSize();
                } else if (character == '\u2004') {
                    value = size / 3;
                } else if (character == '\u2005') {
                    value = size / 4;
                } else if (character == '\u2006') {
                    value = size / 6;
                } else if (character == '\u2007') {
                    // U+2007 and U+2008 take the widths of '0' and '.', each resolved and cached
                    // by recursion.
                    value = this.getCharWidth('0');
                } else if (character == '\u2008') {
                    value = this.getCharWidth('.');
                } else if (character == '\u2009') {
                    value = size / 5;
                } else if (character == '\u200a') {
                    value = size / 10;
                } else if (character == '\u200b') {
                    value = 0;
                } else if (character == '\u202f') {
                    value = this.getCharWidth(' ') / 2;
                } else if (character == '\u2060') {
                    value = 0;
                } else if (character == '\u3000') {
                    value = this.getCharWidth(' ') * 2;
                } else if (character == '\ufeff') {
                    value = 0;
                } else {
                    value = this.getWidth(this.getGlyphIndex(character));
                }
            }
        }
        // Every path stores its result here, including zero and fallback widths, so later calls
        // skip the font.
        this.widthCache.set_Item(character, value);

        return value;
    }

    public int getStringWidth(final String text) {
        if (text == null) {
            return 0;
        }
        int sum = 0;
        final int length = text.length();
        final char[] chars = StringUtils.toCharArray(text, 0, length);
        // Widths are added one character at a time through the cache; getKerning is not applied
        // between neighbours.
        for (int i = 0; i < length; ++i) {
            sum += this.getCharWidth(chars[i]);
        }
        return sum;
    }

    private ItemMap<Integer, ItemMap<Integer, Integer>> getKerningTable() {
        // With no kerning table an empty map stands in, so getKerning always has a map to look up;
        // getKerningPairs is called only when a table is reported.
        return this.getMetrics().hasKerningTable() ? this.getMetrics().getKerningPairs() : new ItemMap<Integer, ItemMap<Integer, Integer>>();
    }
}
