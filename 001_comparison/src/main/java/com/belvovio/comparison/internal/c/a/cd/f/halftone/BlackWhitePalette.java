/*
 * Provides a two-entry palette, white at index 0 and black at index 1, as a GraphicsObject that
 * reports a channel count of 1; PclImageDecoder.createPaletteForBits returns it for 2 bits. The
 * array is built on construction and getColors hands out that same array, so writes to it change
 * the palette.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.GraphicsObject;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.color.Color;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class BlackWhitePalette extends GraphicsObject
{

    private final int colorCount = 1;

    private Color[] colors;

    public BlackWhitePalette()
    {
        initColors();
    }

    private void initColors()
    {
        colors = new Color[] { new Color(255, 255, 255), new Color(0, 0, 0) };
    }

    @Override
    public Color[] getColors()
    {
        return this.colors;
    }

    @Override
    public void setColors(Color[] colors)
    {
        // Stores the caller's array reference itself, so later changes to that array show through
        // this palette.
        this.colors = colors;
    }

    @Override
    public int getChannelCount()
    {
        return colorCount;
    }

    @Override
    public Object copy()
    {
        BlackWhitePalette pi = new BlackWhitePalette();
        copyColorsTo(pi);
        return pi;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        // Requires the exact same runtime class, so subclasses never compare equal; colorCount is
        // a constant, so only the colour arrays can differ.
        if (ObjectUtils.classOf(this) != ObjectUtils.classOf(obj)) {
            return false;
        }

        BlackWhitePalette other = (BlackWhitePalette) obj;
        if (!ObjectUtils.equal(this.colors, other.colors)) {
            return false;
        }
        if (this.colorCount != other.colorCount) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

}
