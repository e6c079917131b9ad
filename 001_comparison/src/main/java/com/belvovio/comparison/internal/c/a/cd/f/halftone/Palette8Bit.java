package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.graphics.model.Color2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.GraphicsObject;

public class Palette8Bit extends GraphicsObject {
    /**
     Holds black-filled color palette with 256 colors.
     */
    static Color2[] blackPalette = new Color2[256];

    static
    {
        for (int i = 0; i < blackPalette.length; i++)
        {
            blackPalette[i] = new Color2(0, 0, 0);
        }
    }

    /**
     Gets the image palette which defines all colors that can be used in an indexed image.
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
    private final int bitDepth = 8;

    @Override
    public int getBitDepth() {
        return 8;
    }

    /**
     The constructor for filling colors with black colors when object is initialized.
     */
    public Palette8Bit() {
        initPalette();
    }

    /**
     Fill the palette (which contains 256 colors) with black colors.
     */
    private void initPalette() {
        this.palette = new Color2[256];
        ArrayUtils.copy(blackPalette, 0, this.palette, 0, this.palette.length);
    }

    /**
     Creates a copy of current instance.

     @return Copy of current instance.
     */
    @Override
    public Object copy() {
        Palette8Bit copy = new Palette8Bit();
        copyTo(copy);
        return copy;
    }
}
