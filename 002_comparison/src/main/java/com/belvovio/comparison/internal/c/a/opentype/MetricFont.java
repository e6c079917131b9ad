/*
 * A font with metrics and descriptor data but no glyph data: every glyph lookup and getGlyphSource
 * throw MetricFontException. The name and style flags are taken from the root FontDescriptor2's
 * font name, weight and italic angle.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.lang.StringUtil;

/**
 A font that provides metrics only, without glyph data.
 */
public class MetricFont extends FontBase {
    MetricFont(FontDescriptor definition) {
        super(definition);
    }

    @Override
    GlyphSource getGlyphSource() {
        throw new MetricFontException("Metric font doesn't support glyphs retrieval");
    }

    @Override
    public GlyphTable getMetrics() {
        return super.getMetrics();
    }

    @Override
    public String getName() {
        // Casts the root to FontDescriptor2, so any other root type fails with ClassCastException.
        return ((FontDescriptor2) getRoot()).getFontName();
    }

    @Override
    public int getFlags() {
        return computeStyleFlags();
    }

    @Override
    public FontProperties findGlyphByName(String name) {
        throw new MetricFontException("Metric font doesn't support glyphs retrieval");
    }

    @Override
    public FontProperties findGlyph(EqualityBase key) {
        throw new MetricFontException("Metric font doesn't support glyphs retrieval");
    }

    /**
     * The weight is lowercased before searching. Bold adds 2. A non-zero angle or "italic" or
     * "oblique" adds 4. If neither applies, the result is 1. For example, "Bold Oblique" gives 6.
     */
    private int computeStyleFlags() {
        int retVal = 0;

        String weight = ((FontDescriptor2) getRoot()).getWeight();
        double angle = ((FontDescriptor2) getRoot()).getItalicAngle();
        // The italic angle is checked only when a weight is set, so a null weight with angle -12
        // still yields 1.
        if (weight != null) {
            String weight2 = StringUtil.toLower(weight);
            if (StringUtil.indexOf(weight2, "bold") != -1) {
                retVal |= 0b0000_0000_0000_0000_0000_0000_0000_0010;
            }

            if (angle != 0.0 || (StringUtil.indexOf(weight2, "italic") != -1) ||
                    (StringUtil.indexOf(weight2, "oblique") != -1)) {
                retVal |= 0b0000_0000_0000_0000_0000_0000_0000_0100;
            }
        }

        if (retVal == 0) {
            retVal = 0b0000_0000_0000_0000_0000_0000_0000_0001;
        }

        return retVal;
    }
}
