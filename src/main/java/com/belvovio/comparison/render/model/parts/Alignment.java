package com.belvovio.comparison.render.model.parts;

/**
 * Horizontal alignment of text.
 */
public enum Alignment
{
    NONE,
    LEFT,
    CENTER,
    RIGHT,
    JUSTIFY,
    FULL_JUSTIFY
}
