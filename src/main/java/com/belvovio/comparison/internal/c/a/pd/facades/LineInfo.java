/*
 * Holds a line's color and visibility, which a new instance sets to black and visible.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import java.awt.Color;

public final class LineInfo
{
    private Color color;
    private boolean visible;
    public LineInfo()
    {
        super();
        color = Color.BLACK;
        visible = true;
    }
}
