/*
 * Brush contract adding a transformation matrix and an integer wrap mode.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D.Matrix;

public interface ITransformableBrush extends IBrush {
    Matrix getTransformationMatrix();
    int getWrapMode();
}
