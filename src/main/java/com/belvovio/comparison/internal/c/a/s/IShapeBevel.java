/*
 * Bevel settings made of a double width, a double height and an int bevel type, all settable.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IShapeBevel {
    double getWidth();
    void setWidth(double value);
    double getHeight();
    void setHeight(double value);
    int getBevelType();
    void setBevelType(int value);
}
