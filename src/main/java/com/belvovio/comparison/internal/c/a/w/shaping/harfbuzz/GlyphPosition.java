/*
 * Plain record of a glyph's x and y advances and offsets.
 */
package com.belvovio.comparison.internal.c.a.w.shaping.harfbuzz;

class GlyphPosition
{
    int xAdvance;
    int yAdvance;
    int xOffset;
    int yOffset;
}
