/*
 * Holds a black value left at 0 and a white value set to the ARGB form of Color.WHITE; neither has
 * a setter.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

import java.awt.Color;

public class PaletteIndices {
    private int blackIndex;
    private int whiteIndex = ColorConverter.toArgb(Color.WHITE);

    public int getBlackIndex() {
        return blackIndex;
    }

    public int getWhiteIndex() {
        return whiteIndex;
    }
}
