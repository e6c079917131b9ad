/*
 * Paints every pixel of a requested area in one color on a CachedData target.
 */
package com.belvovio.comparison.internal.imaging.raster;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.CachedData;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderable;

public class ColorFiller implements Renderable {
    private final CachedData target;
    private final int fillColor;

    public ColorFiller(CachedData target, int fillColor) {
        this.target = target;
        this.fillColor = fillColor;
    }

    @Override
    public void render(Rect area) {
        // One entry per pixel, width times height, all set to fillColor and written in a single
        // setPixels call; an empty area writes an empty array.
        final int[] pixels = new int[area.getHeight() * area.getWidth()];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = this.fillColor;
        }
        this.target.setPixels(area, pixels);
    }
}
