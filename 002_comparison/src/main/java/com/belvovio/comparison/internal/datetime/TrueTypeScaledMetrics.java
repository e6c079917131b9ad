/*
 * Scaled metrics whose widths use each glyph's bounds width, through getCharWidthTrueType and
 * measureText with trueType true.
 */
package com.belvovio.comparison.internal.datetime;

final class TrueTypeScaledMetrics extends ScaledFontMetrics
{
    TrueTypeScaledMetrics(final FontFace font, final float fontSize) {
        super(font, fontSize);
    }
    
    @Override
    public final float getCharWidthPoints(final int c, final float fontSize) {
        return this.font.getCharWidthTrueType(c, fontSize);
    }
    
    @Override
    public final float getTextWidthPoints(final String text, final float fontSize) {
        return this.font.measureText(text, fontSize, true);
    }
}
