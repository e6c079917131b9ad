package com.belvovio.comparison.internal.pdf.model;

/**
 * Container for common glyphs information in the screen coordinate system.
 */
public class ScreenGlyphs extends Glyphs
{

    public ScreenGlyphs(Font2 f, Color2 c, Point2 o, String t, Bounds b)
    {
        // The origin is interpreted in Screen coordinates, so getAscent subtracts the font ascent
        // and getDescent adds the descent.
        super(f, c, o, t, b, com.belvovio.comparison.internal.core.shared.pdf.engine.layout.NodeUtils.CoordinateSystem.Screen);
    }

}
