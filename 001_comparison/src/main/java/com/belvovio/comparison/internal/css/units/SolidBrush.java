/*
 * Wraps one ArgbColor as a single-color paint source, and getPaint converts the held color. The
 * two copy methods build a new brush from a copy of that color, but only while this brush is not
 * disposed. Dispose refuses an explicit disposal when modifiable is false.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.vendor.render.html.platform.runtime.system.StringUtils;
import com.belvovio.comparison.internal.vendor.render.html.platform.runtime.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.vendor.render.html.platform.runtime.system.drawing.Point2D2;

import java.awt.Paint;

/**
 * Defines a brush of a single color.
 */
public final class SolidBrush extends Point2D2
{

    // When false, disposing the brush is rejected.
    boolean modifiable = true;
    private final ArgbColor color = new ArgbColor();    

    @Override
    protected Paint getPaint()
    {
        return color.toPaint();
    }    

    public SolidBrush(ArgbColor value)
    {
        // Fills the brush's own final color instance through copyTo, rather than keeping the value
        // passed in.
        value.copyTo(color);
    }

    public ArgbColor getColor()
    {
        return color;
    }

    @Override
    public Object deepClone()
    {
        if (isDisposed())
            throw new UnsupportedTypeException("Parameter is invalid.");

        ArgbColor value = color.copy();
        // Unlike copy, deepClone also sets the copied color's name to its ARGB value formatted
        // with the {0:x} pattern.
        value.name = StringUtils.format("{0:x}",new Object[] { Integer.valueOf(value.toArgb()) });
        return new SolidBrush(value);
    }

    public SolidBrush copy()
    {
        if (isDisposed())
            throw new UnsupportedTypeException("Parameter is invalid.");

        return new SolidBrush(color.copy());
    }

    @Override
    protected void dispose(boolean disposing)
    {
        // The check needs both conditions, so a call with disposing false still releases resources
        // on a brush that is not modifiable.
        if (!modifiable && disposing)
            throw new UnsupportedTypeException("This SolidBrush object can't be modified.");
        else
            releaseResources();
    }    

}
