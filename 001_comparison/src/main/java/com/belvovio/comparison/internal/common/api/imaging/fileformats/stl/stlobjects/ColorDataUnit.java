/*
 * Holds a colour as three channel bytes and a use flag, and converts the channels to packed ARGB.
 */
package com.belvovio.comparison.internal.common.api.imaging.fileformats.stl.stlobjects;

import com.belvovio.comparison.internal.imaging.CadColor;

public class ColorDataUnit {
    /**
     * toArgb does not read this flag.
     */
    private boolean useColor;
    private byte r;
    private byte g;
    private byte b;


    public final boolean getUseColor() {
        return useColor;
    }

    public final void setUseColor(boolean Use_Color) {
        useColor = Use_Color;
    }

    public final byte getR() {
        return r;
    }

    public final void setR(byte R) {
        r = R;
    }

    public final byte getG() {
        return g;
    }

    public final void setG(byte G) {
        g = G;
    }

    public final byte getB() {
        return b;
    }

    public final void setB(byte B) {
        b = B;
    }

    final int toArgb() {
        // scale 5-bit channels to 8 bits
        int red = ((255 * (getR() & 0xFF)) / 31);
        int green = ((255 * (getG() & 0xFF)) / 31);
        int blue = ((255 * (getB() & 0xFF)) / 31);
        return CadColor.fromRgb(red, green, blue).toArgb();
    }
}
