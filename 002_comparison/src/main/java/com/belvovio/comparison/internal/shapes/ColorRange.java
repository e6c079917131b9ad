/*
 * Holds a from color, a to color and a useAlpha flag, all set once at construction and exposed
 * either as AWT colors or as the StrokeFactory objects the range keeps.
 */
package com.belvovio.comparison.internal.shapes;

import java.awt.Color;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

public class ColorRange extends ColorFormatBase implements IColorRange {

    private StrokeFactory fromRgb = new StrokeFactory();
    private StrokeFactory toRgb = new StrokeFactory();
    private boolean useAlpha;

    /**
     * copyTo writes the arguments into the StrokeFactory instances created by the field
     * initializers. The package getters return those instances directly.
     */
    ColorRange(StrokeFactory from, StrokeFactory to, boolean useAlpha) {
        from.copyTo(fromRgb);
        to.copyTo(toRgb);
        this.useAlpha = useAlpha;
    }

    @Override
    public Color getFromColor() {
        return StrokeFactory.toColor(getFromRgb());
    }

    StrokeFactory getFromRgb() {
        return fromRgb;
    }

    @Override
    public Color getToColor() {
        return StrokeFactory.toColor(getToRgb());
    }

    StrokeFactory getToRgb() {
        return toRgb;
    }

    @Override
    public boolean getUseAlpha() {
        return useAlpha;
    }

}
