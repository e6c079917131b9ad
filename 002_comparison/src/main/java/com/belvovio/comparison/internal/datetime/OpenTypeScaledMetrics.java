/*
 * Scaled metrics whose widths use each glyph's advance width, through getCharWidthOpenType and
 * measureText with trueType false.
 */
package com.belvovio.comparison.internal.datetime;

final class OpenTypeScaledMetrics extends ScaledFontMetrics
{
    OpenTypeScaledMetrics(final FontFace font, final float fontSize) {
        super(font, fontSize);
    }
    
    @Override
    public final float getCharWidthPoints(final int c, final float fontSize) {
        return this.font.getCharWidthOpenType(c, fontSize);
    }
    
    @Override
    public final float getTextWidthPoints(final String text, final float fontSize) {
        return this.font.measureText(text, fontSize, false);
    }
}
