/*
 * Gradient brush contract adding interpolation colors, blend positions and blend factors to a
 * transformable brush.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

public interface IGradientBrush extends ITransformableBrush {
    IInterpolationColor[] getInterpolationColors();

    float[] getBlendPositions();
    float[] getBlendFactors();
}
