package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.graphics.model.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.GraphicsObject;

public class Palette3Bit extends GraphicsObject {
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
    private final int bitDepth = 3;

    @Override
    public int getBitDepth() {
        return 3;
    }

    /**
     The constructor for filling the palette with its default colors when object is initialized.
     */
    public Palette3Bit() {
        initPalette();
    }

    /**
     Fill the palette with its eight default colors.
     */
    private void initPalette() {
        this.palette = new Color2[]
                       {
                               new Color2(0, 0, 0),
                               new Color2(255, 0, 0),
                               new Color2(0, 255, 0),
                               new Color2(255, 255, 0),
                               new Color2(0, 0, 255),
                               new Color2(255, 0, 255),
                               new Color2(0, 255, 255),
                               new Color2(255, 255, 255)
                       };
    }

    /**
     Creates a copy of current instance.

     @return Copy of current instance.
     */
    @Override
    public Object copy() {
        Palette3Bit copy = new Palette3Bit();
        copyTo(copy);
        return copy;
    }
}
