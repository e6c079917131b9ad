package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.graphics.model.Color2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.GraphicsObject;

public class CustomPalette extends GraphicsObject {
    /**
     Color values in a palette, one for each color.
     */
    private Color2[] palette;

    @Override
    public Color2[] getPalette() {
        return this.palette;
    }

    @Override
    public void setPalette(Color2[] value) {
        this.palette = value;
    }

    /**
     The number of bits per sample, or per pixel for indexed images.
     */
    private int bitDepth;

    @Override
    public int getBitDepth() {
        return bitDepth;
    }

    public final void setBitDepth(int value) {
        bitDepth = value;
    }

    /**
     Class constructor that will receive an array of color and create an image's palette.

     @param paletteColors Array of colors.
     */
    public CustomPalette(Color2[] paletteColors) {
        this.palette = paletteColors;
    }

    public CustomPalette(Color2[] paletteColors, int bitDepth) {
        this.palette = paletteColors;
        this.bitDepth = bitDepth;
    }

    /**
     Creates a copy of current instance.

     @return Copy of current instance.
     */
    @Override
    public Object copy() {
        return new CustomPalette(this.palette, this.bitDepth);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.palette.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (ObjectUtils.getType(this) != ObjectUtils.getType(obj)) {
            return false;
        }

        CustomPalette other = (CustomPalette) obj;
        if (ObjectUtils.areEqual(palette, other.palette) && bitDepth == other.bitDepth) {
            return true;
        }

        return false;
    }

}
