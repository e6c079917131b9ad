/*
 * Font contract giving a family name, plus ascent and descent for a given size.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

public interface ITrueTypeFont {
    String getFamilyName();

    float getDescent(float size);
    float getAscent(float size);
}
