/*
 * Supplies an eight-entry RGB palette (white, cyan, magenta, blue, yellow, green, red and black),
 * built in the constructor and reported as three channels through getChannelCount.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.GraphicsObject;
import com.belvovio.comparison.internal.graphics.model.Color2;

public class EightColorPalette extends GraphicsObject {
    private final int channelCount = 3;
    private Color2[] colors;

    public EightColorPalette() {
        initColors();
    }

    private void initColors() {
        // Every component is 0 or 255; entry 0 is white and entry 7 is black.
        colors = new Color2[] {new Color2(255, 255, 255), new Color2(0, 255, 255), new Color2(255, 0, 255),
                new Color2(0, 0, 255), new Color2(255, 255, 0), new Color2(0, 255, 0), new Color2(255, 0, 0),
                new Color2(0, 0, 0)};
    }

    @Override
    public Color2[] getColors() {
        return colors;
    }

    @Override
    public void setColors(Color2[] colors) {
        // Keeps the caller's array itself, so later edits to that array show through getColors.
        this.colors = colors;
    }

    @Override
    public int getChannelCount() {
        return 3;
    }

    @Override
    public Object copy() {
        // The new instance starts with the default colors before the inherited copyTo runs on it.
        EightColorPalette dup = new EightColorPalette();
        copyTo(dup);
        return dup;
    }
}
