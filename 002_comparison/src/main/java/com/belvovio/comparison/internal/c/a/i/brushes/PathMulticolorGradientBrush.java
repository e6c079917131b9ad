package com.belvovio.comparison.internal.c.a.i.brushes;

import com.belvovio.comparison.internal.c.a.i.ColorBlend;
import com.belvovio.comparison.internal.c.a.i.GraphicsPath;
import com.belvovio.comparison.internal.c.a.i.PointF;
import com.belvovio.comparison.internal.c.a.i.internal.ar.a;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute()
public final class PathMulticolorGradientBrush extends PathGradientBrushBase {
    private ColorBlend interpolationColors;

    /**
     * Initializes a new instance of the <see cref="PathMulticolorGradientBrush"/> class using the specified points.
     *
     * @param points An array of points defining the gradient path.
     */
    public PathMulticolorGradientBrush(PointF[] points) {
        // The base validates points before interpolationColors is set.
        super(points);
        interpolationColors = a.b();
    }

    /**
     * Initializes a new instance of the <see cref="PathMulticolorGradientBrush"/> class using the specified <see cref="GraphicsPath"/> object.
     *
     * @param path A <see cref="GraphicsPath"/> object that defines the falloff path for the gradient.
     */
    public PathMulticolorGradientBrush(GraphicsPath path) {
        // The base rejects a null path before interpolationColors is set.
        super(path);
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
