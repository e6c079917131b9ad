/*
 * Brush contract that supplies a single fill color.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

public interface ISolidBrush extends IBrush {
    Color getColor();
}
