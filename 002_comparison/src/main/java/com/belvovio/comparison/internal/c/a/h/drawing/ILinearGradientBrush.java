/*
 * Linear gradient contract: bounding rectangle, start and end colors, start and end points, and an
 * angle, on top of the gradient members.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.PointF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.RectangleF;

public interface ILinearGradientBrush extends IGradientBrush {
    RectangleF getRect();
    Color getStartColor();
    Color getEndColor();
    PointF getStartPoint();
    PointF getEndPoint();
    float getAngle();
}
