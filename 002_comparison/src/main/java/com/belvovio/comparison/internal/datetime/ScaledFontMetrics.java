/*
 * Converts a face's hhea ascent, descent and line gap into point values once, at construction, for
 * a given font size; subclasses add width measurement. The unadjusted ascent and descent are also
 * kept as the original values. Setters let callers override the adjusted ones.
 */
package com.belvovio.comparison.internal.datetime;

abstract class ScaledFontMetrics implements PointFontMetrics {
    protected FontFace font;
    private float ascentPoints;
    private float descentPoints;
    private float lineSpacingPoints;
    private float ascentOriginalPoints;
    private float descentOriginalPoints;
    
    ScaledFontMetrics(final FontFace font, final float fontSize) {
        this.font = font;
        this.ascentOriginalPoints = font.scaleToPoints(font.getAscent(), fontSize);
        this.descentOriginalPoints = font.scaleToPoints(font.getDescent(), fontSize);
        int ascent = font.getAscent();
        int descent = font.getDescent();
        int lineGap = font.getLineGap();
        if (this.font.isHintingEnabled()) {
            // Hinting spreads the excess of ascent plus descent over unitsPerEm between the two
            // and turns the line gap into a full line height. For ascent 1900, descent 500 and
            // unitsPerEm 2048: diff is 352, ha 176, da 176, lg 720 and tempd 368. That gives
            // ascent 2076, descent 676 and line gap 3120. Since 2076 + 1352 exceeds 3120, descent
            // is not doubled.
            final int diff = ascent + descent - this.font.getUnitsPerEm();
            final int ha = diff / 2;
            final int da = diff - ha;
            final int lg = (int)(0.3 * (ascent + descent));
            final int tempd = (lg - diff > 0) ? (lg - diff) : 0;
            ascent += ha;
            descent += da;
            lineGap = ascent + descent + tempd;
            if (ascent + 2 * descent <= lineGap) {
                descent *= 2;
            }
        }
        this.ascentPoints = font.scaleToPoints(ascent, fontSize);
        this.descentPoints = font.scaleToPoints(descent, fontSize);
        // Without hinting, this is the raw line gap, not ascent plus descent plus gap.
        this.lineSpacingPoints = font.scaleToPoints(lineGap, fontSize);
    }
    
    @Override
    public float getAscentPoints() {
        return this.ascentPoints;
    }
    
    @Override
    public void setAscentPoints(final float value) {
        this.ascentPoints = value;
    }
    
    @Override
    public float getDescentPoints() {
        return this.descentPoints;
    }
    
    @Override
    public void setDescentPoints(final float value) {
        this.descentPoints = value;
    }
    
    @Override
    public float getAscentOriginalPoints() {
        return this.ascentOriginalPoints;
    }
    
    @Override
    public float getDescentOriginalPoints() {
        return this.descentOriginalPoints;
    }
    
    @Override
    public float getLineSpacingPoints() {
        return this.lineSpacingPoints;
    }
    
    @Override
    public void setLineSpacingPoints(final float value) {
        this.lineSpacingPoints = value;
    }
}
