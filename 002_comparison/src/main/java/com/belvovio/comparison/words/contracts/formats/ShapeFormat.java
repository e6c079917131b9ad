/*
 * Contract for shape fill, stroke, size and rotation. Its colors are typed a_2 rather than
 * java.awt.Color, and no method throws checked exceptions.
 */
package com.belvovio.comparison.words.contracts.formats;

public interface ShapeFormat {
    com.belvovio.comparison.internal.c.a.ms.a.c.a_2 getFillColor();

    com.belvovio.comparison.internal.c.a.ms.a.c.a_2 getStrokeColor();

    boolean getFilled();

    boolean getStroked();

    double getStrokeWeight();

    double getWidth();

    double getHeight();

    double getRotation();
}
