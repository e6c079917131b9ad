/*
 * Paints text in up to three layers and measures the space they need. initStrokes builds the main
 * line stroke and a shadow stroke from either a color or a Paint; setShadow builds the outline
 * fill layer and the offset by which outline and shadow layers are shifted. draw paints the
 * outline when it is enabled and built, then the shadow when shadowEnabled is set, then the main
 * stroke at the given position, returning the main stroke's result, or false when there is none.
 * measure requires initStrokes to have run, and with outline enabled also setShadow.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.render.layout.platform.system.drawing.DrawingEffect;
import com.belvovio.comparison.internal.sheet.render.layout.platform.system.drawing.Font;
import com.belvovio.comparison.internal.sheet.render.layout.platform.system.drawing.Paint;
import com.belvovio.comparison.internal.sheet.render.layout.platform.system.drawing.Position;
import com.belvovio.comparison.internal.sheet.render.layout.platform.system.drawing.StringFormat;

/**
 * Draws shape text with optional fill, outline, and shadow effects.
 */
class ShapePainter {

    protected boolean initialized;
    protected boolean outlineEnabled;
    protected boolean shadowEnabled;
    protected boolean dirty;
    protected Position offset;
    protected ArgbColor color;
    protected int lineWidth;
    protected DrawingEffect effect = null;
    protected Brush2 mainStroke = null;
    protected Brush2 outlineFill = null;
    protected Brush2 highlightFill = null;
    protected Brush2 shadowStroke;

    /**
     * Defaults are black, outline off and line width 2; no strokes or fills exist until
     * initStrokes or setShadow runs.
     */
    public ShapePainter() {
        color = ArgbColor.fromRgb(0, 0, 0);
        outlineEnabled = false;
        dirty = false;
        lineWidth = 2;
    }

    /**
     * Both overloads replace mainStroke and shadowStroke together from the same inputs, differing
     * only in taking a single color or a Paint.
     */
    public void initStrokes(ArgbColor strokeColor, ArgbColor shadowColor, int width) {
        LineStyle lineStyle = new LineStyle();
        lineStyle.init(strokeColor, shadowColor, width);
        this.mainStroke = lineStyle;

        ShadowStyle sStroke = new ShadowStyle();
        sStroke.init(strokeColor, shadowColor, width);
        this.shadowStroke = sStroke;
    }

    public void initStrokes(Paint paint, ArgbColor shadowColor,
                            int width) {
        LineStyle line = new LineStyle();
        line.init(paint, shadowColor, width);
        this.mainStroke = line;

        ShadowStyle strShadow = new ShadowStyle();
        strShadow.init(paint, shadowColor, width);
        this.shadowStroke = strShadow;
    }

    /**
     * Drops the fills built by setShadow, so draw then skips the outline layer even while outline
     * is enabled.
     */
    public void reset() {
        this.highlightFill = null;
        this.outlineFill = null;
    }

    public void setEnabled(boolean enabled) {
        outlineEnabled = enabled;
    }

    /**
     * Builds the outline fill from the shadow color with the given radius and offset, plus a
     * second fill kept in highlightFill. It also stores the offset that draw and measure apply to
     * the outline and shadow layers, and replaces lineWidth with radius.
     */
    public void setShadow(ArgbColor shadowColor, int radius, Position offset) {
        FillStyle border = new FillStyle();
        border.init(shadowColor, shadowColor, radius, offset.getX(), offset.getY());
        this.color = shadowColor;
        FillStyle fill = new FillStyle();
        fill.init(ArgbColor.fromRgb(shadowColor.getA() & 0xFF, 255, 255), ArgbColor.fromArgb(0, 0, 0, 0), 0,
                offset.getX(), offset.getY());
        this.highlightFill = fill;
        this.offset = offset;
        this.outlineFill = border;
        this.initialized = true;
        this.dirty = false;
        this.lineWidth = radius;
    }

    public boolean draw(Canvas2 g, Font font, int x, int y, String text,
                        Position textPointF, StringFormat format) {

        // Outline and shadow are painted first, shifted by offset, so the main stroke painted last
        // sits on top of them.
        if (outlineEnabled && (outlineFill != null)) {
            outlineFill.draw(g, font, x, y, text, new Position(textPointF.getX() + (offset.getX()),
                    textPointF.getY() + (offset.getY())), format);
        }

        if (shadowEnabled) {
            shadowStroke.draw(g, font, x, y, text, new Position(textPointF.getX() + (offset.getX()),
                    textPointF.getY() + (offset.getY())), format);
        }

        if (mainStroke != null) {
            return mainStroke.draw(g, font, x, y, text, textPointF, format);
        }
        return false;
    }

    public boolean measure(Canvas2 g, Font font, int x, int y, String text,
                           Position location, StringFormat format, float[] textWidth, float[] textHeight) {
        float primaryWidth = 0, primaryHeight = 0;
        float secondaryWidth = 0, secondaryHeight = 0;
        float textBoxWidth = 0, textBoxHeight = 0;

        float[] primaryWidthHolder = new float[]{0};
        float[] primaryHeightHolder = new float[]{0};

        boolean ok = mainStroke.measure(g, font, x, y, text,
                location, format, primaryWidthHolder, primaryHeightHolder);

        primaryWidth = primaryWidthHolder[0];
        primaryHeight = primaryHeightHolder[0];

        // A failed main measurement returns at once, leaving textWidth and textHeight untouched.
        if (!ok) {
            return false;
        }

        if (outlineEnabled) {
            float[] secondaryWidthHolder = new float[]{0};
            float[] secondaryHeightHolder = new float[]{0};

            boolean ok2 = outlineFill.measure(g, font, x, y, text,
                    location, format, secondaryWidthHolder, secondaryHeightHolder);
            secondaryWidth = secondaryWidthHolder[0];
            secondaryHeight = secondaryHeightHolder[0];

            if (!ok2) {
                return false;
            }

            float[] textBoxWidthHolder = new float[]{0};
            float[] textBoxHeightHolder = new float[]{0};
            // The offset's extent is added to the outline size only when measureOffset succeeds; a
            // failure there keeps the unshifted outline size instead of failing the call.
            boolean ok3 = TextMeasurer2.measureOffset(g, offset.getX(), offset.getY(),
                    textBoxWidthHolder, textBoxHeightHolder);
            textBoxWidth = textBoxWidthHolder[0];
            textBoxHeight = textBoxHeightHolder[0];
            if (ok3) {
                secondaryWidth += textBoxWidth;
                secondaryHeight += textBoxHeight;
            }
        }

        // Primary wins if it is larger in either dimension, and then both of its dimensions are
        // used: primary 50x10 against secondary 40x12 gives 50x10. With outline off, secondary
        // stays 0 by 0, so the result is the primary size.
        if ((primaryWidth > secondaryWidth) || (primaryHeight > secondaryHeight)) {
            textWidth[0] = primaryWidth;
            textHeight[0] = primaryHeight;
        } else {
            textWidth[0] = secondaryWidth;
            textHeight[0] = secondaryHeight;
        }

        return true;
    }

}
