/*
 * Holds an RGB color as three Java bytes, zero (black) unless set, with copying and component-wise
 * equality.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.commondefinitions;

import com.belvovio.comparison.internal.imaging.engine.cad.core.runtime.ValueType;

/// <summary>
/// RGB color with byte components, black by default
/// </summary>
public class ColorRGB extends ValueType<ColorRGB> {
    public byte Red = 0;
    public byte Green = 0;
    public byte Blue = 0;

    public ColorRGB() {
    }

    public ColorRGB(byte r, byte g, byte b) {
        Red = r;
        Green = g;
        Blue = b;
    }

    /**
     * Overwrites each component of the given instance; Clone builds a black instance and fills it
     * this way.
     */
    @Override
    public void CloneTo(ColorRGB c) {
        c.Red = Red;
        c.Green = Green;
        c.Blue = Blue;
    }

    @Override
    public ColorRGB Clone() {
        ColorRGB cc = new ColorRGB();
        CloneTo(cc);
        return cc;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean matches(ColorRGB c) {
        return c.Red == Red && c.Green == Green && c.Blue == Blue;
    }

    /**
     * Equal when all three components match; null or any non-ColorRGB is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ColorRGB))
            return false;

        return matches((ColorRGB) o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Delegates to val1.equals, so val1 must not be null.
     */
    public static boolean isEquals(ColorRGB val1, ColorRGB val2) {
        return val1.equals(val2);
    }
}
