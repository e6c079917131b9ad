/*
 * A color paired with its float position in a gradient.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

public interface IInterpolationColor {
    Color getColor();
    float getPosition();
}
