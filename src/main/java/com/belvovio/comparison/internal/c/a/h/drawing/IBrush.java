/*
 * Base brush contract; getType reports the brush kind as an int.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

public interface IBrush {
    int getType();
}
