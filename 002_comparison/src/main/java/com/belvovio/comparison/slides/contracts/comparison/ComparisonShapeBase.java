/*
 * Abstract contract for a positioned shape: a ShapeStyle plus x, y, width and height as floats.
 * Each position and size setter is declared to throw Exception, so code that calls them through
 * this type must handle it, even though ComparisonTable's overrides throw nothing and pass each
 * value straight to its wrapped table.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.contracts.styles.ShapeStyle;

@Deprecated
public abstract class ComparisonShapeBase extends ComparisonPresentationComponentBase
{
    @Public
    public abstract ShapeStyle getStyle();

    @Public
    public abstract void setStyle(ShapeStyle value);

    @Public
    public abstract float getY();

    @Public
    public abstract void setY(float value)
        throws Exception;

    @Public
    public abstract float getX();

    @Public
    public abstract void setX(float value)
        throws Exception;

    @Public
    public abstract float getWidth();

    @Public
    public abstract void setWidth(float value)
        throws Exception;

    @Public
    public abstract float getHeight();

    @Public
    public abstract void setHeight(float value)
        throws Exception;
}
