package com.belvovio.comparison.internal.c.a.opentype;

/**
 * OperatorBase treats format 2 specially and then requires getRoot to return a GlyphLoader.
 */
public interface FontSource
{
    /**
     * Glyph table for glyph.
     */
    FontMetricsSource getRoot();

    /**
     * Glyph-name table
     */
    GlyphTable getMetrics();

    /**
     * Load glyph and decompose path.
     * @param path path command that contains glyph data.
     * @return glyph path source.
     */
    FontProperties getTable(EqualityBase path);

    /**
     * Font name.
     */
    String getName();

    /**
     * Font data format.
     * @return integer representation of font type.
     */
    int getFormat();
}
