/*
 * Holds a pair of color stops and exposes them as AWT colors through ColorProvider. The
 * constructor writes both arguments into StrokeFactory instances that the object creates for
 * itself, rather than keeping the arguments. Each getter converts its stop on every call.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

import java.awt.Color;

public class GradientColors extends ColorFormatBase implements HtmlPart
{
    private StrokeFactory firstColor = new StrokeFactory();
    private StrokeFactory secondColor = new StrokeFactory();

    GradientColors (StrokeFactory leftColor, StrokeFactory rightColor)
    {
        leftColor.cloneTo(this.firstColor);
        rightColor.cloneTo(this.secondColor);
    }

    @Override
    public Color getColor1 ()
    {
        return StrokeFactory.toAwtColor(getFirstColorStop());
    }

    StrokeFactory getFirstColorStop ()
    {
        return this.firstColor;
    }

    @Override
    public Color getColor2 ()
    {
        return StrokeFactory.toAwtColor(getSecondColorStop());
    }

    StrokeFactory getSecondColorStop ()
    {
        return this.secondColor;
    }
}
