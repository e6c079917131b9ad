/*
 * A gradient texture fill, described by colour stops plus blend positions and blend factors.
 */
package com.belvovio.comparison.internal.css.units;

public interface GradientPaint extends TextureFill {
   GradientStop2[] getStops();

   float[] getBlendPositions();

   float[] getBlendFactors();
}
