/*
 * Immutable per-glyph record read by FontFace. The glyph index replaces code points in
 * mapGlyphsToText, while advance width and bounds width are summed by the OpenType and TrueType
 * measuring paths.
 */
package com.belvovio.comparison.internal.datetime;

public final class GlyphMetrics
{
    private int glyphIndex;
    private int leftBearing;
    private int advanceWidth;
    private int boundsWidth;
    
    public GlyphMetrics(final int glyphIndex, final int leftBearing, final int advanceWidth, final int boundsLeft, final int boundsWidth, final int boundsTop) {
        this.glyphIndex = glyphIndex;
        this.leftBearing = leftBearing;
        this.advanceWidth = advanceWidth;
        this.boundsWidth = boundsWidth;
    }
    
    public final int getGlyphIndex() {
        return this.glyphIndex;
    }
    
    public final int getLeftBearing() {
        return this.leftBearing;
    }
    
    public final int getAdvanceWidth() {
        return this.advanceWidth;
    }
    
    public final int getBoundsWidth() {
        return this.boundsWidth;
    }
}
