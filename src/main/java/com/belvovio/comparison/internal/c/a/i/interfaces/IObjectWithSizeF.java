/*
 * Exposes an object's width and height as float values.
 */
package com.belvovio.comparison.internal.c.a.i.interfaces;

public interface IObjectWithSizeF {
    float getWidthF();

    float getHeightF();
}
