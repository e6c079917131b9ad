package com.belvovio.comparison.internal.c.a.i.brushes;

import com.belvovio.comparison.internal.c.a.i.ColorBlend;
import com.belvovio.comparison.internal.c.a.i.PointF;
import com.belvovio.comparison.internal.c.a.i.RectangleF;
import com.belvovio.comparison.internal.c.a.i.internal.ar.a;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute()
public final class LinearMulticolorGradientBrush extends LinearGradientBrushBase {
    private ColorBlend interpolationColors;

    /**
     * Initializes a new instance of the <see cref="LinearMulticolorGradientBrush"/> class.
     * <see cref="LinearMulticolorGradientBrush"/> represents a brush that fills an area with
     * a linear gradient that is made from a multicolor gradient.
     * For filling brushes with two-color (and one-dimensional) gradients, see <see cref="LinearGradientBrush"/>
     */
    public LinearMulticolorGradientBrush() {
        // The base constructor has already run here, with a 45 degree angle and the unit
        // rectangle.
        interpolationColors = a.b();
    }

    /**
     * Initializes a new instance of the <see cref="LinearMulticolorGradientBrush"/> class using the specified points.
     *
     * @param point1 A <see cref="PointF"/> that represents the starting point of the linear gradient.
     * @param point2 A <see cref="PointF"/> that represents the ending point of the linear gradient.
     */
    public LinearMulticolorGradientBrush(PointF point1, PointF point2) {
        // Clone() is called on both points before they reach the base, so a null point throws
        // here.
        super(point1.Clone(), point2.Clone());
        interpolationColors = a.b();
    }

    /**
     * Initializes a new instance of the <see cref="LinearMulticolorGradientBrush"/> class using the specified rectangle and angle.
     *
     * @param drawRect        A <see cref="RectangleF"/> that specifies the boundaries of the linear gradient.
     * @param angle           A <see cref="Float"/> value that represents the direction of the linear gradient, measured in degrees clockwise from the x-axis.
     * @param isAngleScalable <c>true</c> if the angle is also transformed when the gradient rectangle is transformed; otherwise, <c>false</c>.
     */
    public LinearMulticolorGradientBrush(RectangleF drawRect, float angle, boolean isAngleScalable) {
        // drawRect is passed as is, so the base sets any zero width or height on the caller's
        // object to 1.
        super(drawRect, angle, isAngleScalable);
        interpolationColors = a.b();
    }


    public ColorBlend getInterpolationColors() {
        return interpolationColors;
    }

    public void setInterpolationColors(ColorBlend value) {
        // If this call throws, the current interpolation colors are kept.
        a.a(value, "value");
        interpolationColors = value;
    }
}
