/*
 * Supplies a three-entry RGB palette of white, cyan and magenta, built in the constructor and
 * reported as two channels through getChannelCount.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.GraphicsObject;
import com.belvovio.comparison.internal.graphics.model.Color2;

public class ThreeColorPalette extends GraphicsObject {
    private final int channelCount = 2;
    private Color2[] colors;

    public ThreeColorPalette() {
        initColors();
    }

    private void initColors() {
        // Every component is 0 or 255, and entry 0 is white.
        colors = new Color2[] {new Color2(255, 255, 255), new Color2(0, 255, 255), new Color2(255, 0, 255)};
    }

    @Override
    public Color2[] getColors() {
        return colors;
    }

    @Override
    public void setColors(Color2[] colors) {
        // Stores the caller's array itself, so its later edits show through getColors.
        this.colors = colors;
    }

    @Override
    public int getChannelCount() {
        return 2;
    }

    @Override
    public Object copy() {
        // The new instance starts with the default colors before the inherited copyTo runs on it.
        ThreeColorPalette dup = new ThreeColorPalette();
        copyTo(dup);
        return dup;
    }
}
