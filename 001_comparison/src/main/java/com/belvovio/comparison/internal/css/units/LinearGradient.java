/*
 * Gradient paint along a line, given by start and end colours and points, an angle and a spread
 * setting, on top of GradientPaint's stops and blends.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.drawing.PointF;

public interface LinearGradient extends GradientPaint {
   LayoutBounds getSpread();

   ArgbColor getStartColor();

   ArgbColor getEndColor();

   PointF getStartPoint();

   PointF getEndPoint();

   float getAngle();
}
